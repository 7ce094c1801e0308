/*
 * Serializable wrapper holding a single QR code string.
 */
package com.garnora.android.client.module.orderpage.entity;

import java.io.Serializable;

public class QrCodeBean implements Serializable {
    public String qrCode;
}
