package com.garnora.android.client.model;

import java.io.Serializable;

/**
 * Extra data of a JPush message: {payload: {action, orderId, storeOrderId, id}}. The action code
 * (C0001, C0002, C0101...) says what the ids refer to.
 */
public class JpushBean implements Serializable {

    private InnerJpushBean payload;

    public InnerJpushBean getPayload() {
        return payload;
    }

    public static class InnerJpushBean implements Serializable {
        private String action;
        private String orderId;
        private String storeOrderId;
        private String id;

        public String getAction() {
            return action;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getStoreOrderId() {
            return storeOrderId;
        }

        public String getId() {
            return id;
        }
    }
}
