/*
 * Serializable picture entry of a commodity detail, with URL, operator, sequence and description
 * as strings.
 */
package com.garnora.android.client.model;

import java.io.Serializable;

public class CommodityPictureBean implements Serializable {
    public String commodityDetailId;
    public String pictureUrl;
    public String operatorId;
    public String sequence;
    public String description;

}
