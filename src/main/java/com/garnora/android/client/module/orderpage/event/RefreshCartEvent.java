/*
 * Payload-free event object; subscribers react to its type alone.
 */
package com.garnora.android.client.module.orderpage.event;

import java.io.Serializable;

public class RefreshCartEvent implements Serializable {
    public RefreshCartEvent() {

    }
}
