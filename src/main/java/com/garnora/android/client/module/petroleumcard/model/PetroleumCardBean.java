package com.garnora.android.client.module.petroleumcard.model;

import com.garnora.android.client.model.ModelJsonDataRequest;

/**
 * One fuel card of the user, as the api/users/oilcards calls return it. position is not sent by
 * the server: the list screen stamps the row index on it before a delete or edit.
 */
public class PetroleumCardBean implements ModelJsonDataRequest {

    private String id;
    //卡类型 SNPN中石化 CNPC中石油
    private String oilCardType;
    private String cardNumber;
    //备注姓名
    private String description;
    private String phone;
    private String oilCardHeadImageUrl;
    private int position;

    public String getId() {
        return id;
    }

    public String getOilCardType() {
        return oilCardType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getDescription() {
        return description;
    }

    public String getPhone() {
        return phone;
    }

    public String getOilCardHeadImageUrl() {
        return oilCardHeadImageUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
