/*
 * Commodity type entry with name, code, picture and sequence; commodityDTOList is held as one
 * string, not a list.
 */
package com.garnora.android.client.model;

public class CommodityTypeBean implements ModelJsonDataRequest {
    public String id;
    public String name;
    public String sequence;
    public String operatorId;
    public String code;
    public String pictureUrl;
    public String type;

    public String commodityDTOList;
}
