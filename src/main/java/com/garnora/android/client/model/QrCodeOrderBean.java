/*
 * Record of one QR-code voucher for a service: its code, service name, validity and consumption
 * dates, consumed car and store name, all plain strings with getters and setters.
 */
package com.garnora.android.client.model;

import java.io.Serializable;

public class QrCodeOrderBean implements Serializable {
    private String uuid;
    /**
     * The field starts with a capital letter while its accessors are getQrCode and setQrCode, so
     * binding by field sees QrCode and binding by accessor sees qrCode.
     */
    private String QrCode;
    private String serviceName;
    private String validDate;
    private String consumeDate;
    private String consumeCar;
    private String storeName;

    public String getQrCode() {
        return QrCode;
    }

    /**
     * No this. is needed here, because the parameter qrCode differs from the field QrCode only in
     * case.
     */
    public void setQrCode(String qrCode) {
        QrCode = qrCode;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getConsumeDate() {
        return consumeDate;
    }

    public void setConsumeDate(String consumeDate) {
        this.consumeDate = consumeDate;
    }

    public String getConsumeCar() {
        return consumeCar;
    }

    public void setConsumeCar(String consumeCar) {
        this.consumeCar = consumeCar;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
