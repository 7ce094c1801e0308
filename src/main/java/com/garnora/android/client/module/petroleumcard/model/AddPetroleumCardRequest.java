package com.garnora.android.client.module.petroleumcard.model;

import com.garnora.android.client.model.ModelJsonDataRequest;

/**
 * Form of an added or edited fuel card. id is set only when editing.
 */
public class AddPetroleumCardRequest implements ModelJsonDataRequest {
    public String id;
    public String oilCardType;
    public String phone;
    public String cardNumber;
    public String description;

    public void setId(String id) {
        this.id = id;
    }

    public void setOilCardType(String oilCardType) {
        this.oilCardType = oilCardType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
