/*
 * One city as returned: the same five fields as CityBean, but plainly serializable.
 */
package com.garnora.android.client.module.mallpage.entity.response;

import java.io.Serializable;

public class CityResponse implements Serializable {

    public  String id;
    public  String name;
    public  String initial;
    public  String status;
    public String operatorId;
}
