package com.garnora.android.client.module.petroleumcard.model;

import com.garnora.android.client.model.ModelJsonDataRequest;

/**
 * A fuel card provider: code is the card type ("SNPN" 中石化, "CNPC" 中石油), shown with its name
 * and logo.
 */
public class PetroleumCardProviderBean implements ModelJsonDataRequest {

    private String code;
    private String name;
    private String headImageUrl;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }
}
