/*
 * Request adding an id, a QR code string and a store id to BaseRequest's fields.
 */
package com.garnora.android.client.module.userpage.entity;

import com.garnora.android.client.chbase.model.BaseRequest;

public class MallQrRequest extends BaseRequest {
    public String id;
    public String qrCode;
    public String storeId;
}
