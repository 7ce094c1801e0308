package com.garnora.android.client.user.entity;

import java.io.Serializable;

/**
 * One of the user's cars: owner, phone, model (mode), licence plate and the default flag
 * (selected "1"), plus the owner and car details an insurance order needs. The owner's name
 * (owner) is also the user's and the owner's name of the insurance forms.
 */
public class VehicleBean implements Serializable {
    public String id;
    public String owner;
    public String phone;
    public String mode;
    public String license;
    public String selected;
    private String ownerIDCard;
    private String identificationNumber;
    private String insuredArea;
    private String engineNumber;
    private String registrationDate;
    private String vehicleIdentificationCode;

    public String getUserName() {
        return owner;
    }

    public String getPhone() {
        return phone;
    }

    public String getOwnerName() {
        return owner;
    }

    public String getOwnerIDCard() {
        return ownerIDCard;
    }

    public String getIdentificationNumber() {
        return identificationNumber;
    }

    public String getInsuredArea() {
        return insuredArea;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public String getVehicleIdentificationCode() {
        return vehicleIdentificationCode;
    }
}
