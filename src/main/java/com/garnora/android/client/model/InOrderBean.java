/*
 * Order request holding an order id, a reserve time and item details.
 */
package com.garnora.android.client.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InOrderBean implements ModelJsonDataRequest {

    public String orderId;
    public String reserveTime;
    /**
     * Starts as an empty list.
     */
    public List<Details> details =new ArrayList<>();

    public class Details implements Serializable {
        /**
         * Each new detail defaults to type "COMMODITY" and count "1"; callers set the store, shelf
         * and detail ids.
         */
        public String typeCode ="COMMODITY";
        public String storeId;
        public String shelfId;
        public String commodityDetailId;
        public String count = "1";

    }

}
