/*
 * Callback that receives the position of the clicked item.
 */
package com.garnora.android.client.service.listener;

public interface MyClickListener {

    void myClick(int position);

}
