/*
 * City entry with name, initial, parent name, coordinates and hot, display, used and status
 * values, all as strings.
 */
package com.garnora.android.client.model;

import java.io.Serializable;

public class HotCityResponse implements Serializable {
    public String initial;
    public String name;
    public String status;
    public String display;
    public String latitude;
    public String longitude;
    public String parentName;
    public String hot;
    public String id;
    public String used;
}
