/*
 * Charge option read from JSON, with price, amount and texts kept as strings and payType as an
 * int.
 */
package com.garnora.android.client.model;

public class ChargeTpyeBean implements ModelJsonDataRequest {
    public String price;
    public String amount;
    public String description;
    public String title;
    public String id;
    public int payType;
}
