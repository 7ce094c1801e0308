/*
 * Payload-free event; OrderListFragment listens for it on RxBus and starts an automatic refresh of
 * its list when one arrives.
 */
package com.garnora.android.client.module.orderpage.event;

import java.io.Serializable;

public class RefreshOrderListEvent implements Serializable {


    public RefreshOrderListEvent() {

    }
}
