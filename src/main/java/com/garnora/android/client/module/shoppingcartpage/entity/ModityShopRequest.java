/*
 * Carries a cart item's id and its new count, posted by the quantity buttons.
 */
package com.garnora.android.client.module.shoppingcartpage.entity;

import com.garnora.android.client.model.ModelJsonDataRequest;

public class ModityShopRequest implements ModelJsonDataRequest {
    public String count;
    public String id;
}
