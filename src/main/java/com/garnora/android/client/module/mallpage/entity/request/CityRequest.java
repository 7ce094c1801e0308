/*
 * A BaseRequest subtype that identifies a city by id and name.
 */
package com.garnora.android.client.module.mallpage.entity.request;

import com.garnora.android.client.chbase.model.BaseRequest;

public class CityRequest extends BaseRequest {

    public String id;
    public String name;
}
