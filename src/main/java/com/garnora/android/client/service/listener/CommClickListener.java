/*
 * Click callback offered in two forms, with or without an item position.
 */
package com.garnora.android.client.service.listener;

public interface CommClickListener {

    void myClick(int position);
    
    void myClick();

}
