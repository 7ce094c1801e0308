/*
 * Carries one city's id, name, initial, status and operator id as a BaseRequest subtype.
 */
package com.garnora.android.client.module.mallpage.entity;

import com.garnora.android.client.chbase.model.BaseRequest;

public class CityBean extends BaseRequest {

    public String id;
    public String name;
    public String initial;
    public String status;
    public String operatorId;

}
