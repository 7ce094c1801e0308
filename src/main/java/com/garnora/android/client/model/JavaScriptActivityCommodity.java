package com.garnora.android.client.model;

/**
 * What an activity web page passes to JavaScriptObject.goodsClick: vc names the action
 * ("service", "product", "gotoNative") and params its target.
 */
public class JavaScriptActivityCommodity {

    private String vc;
    private ParamsBean params;

    public String getVc() {
        return vc;
    }

    public ParamsBean getParams() {
        return params;
    }

    /**
     * productId for "product"; desc names the native page for "gotoNative".
     */
    public static class ParamsBean {
        private String desc;
        private String productId;

        public String getDesc() {
            return desc;
        }

        public String getProductId() {
            return productId;
        }
    }
}
