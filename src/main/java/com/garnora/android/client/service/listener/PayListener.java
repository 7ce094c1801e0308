/*
 * Callback that shows a payment popup and reacts to a finished payment by its trade number.
 */
package com.garnora.android.client.service.listener;

public interface PayListener {

    void afterPay(String outTradeNo);

    void showPayPopuWindow();

}
