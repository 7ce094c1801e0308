/*
 * Coordinates and city name as strings, posted over the event bus.
 */
package com.garnora.android.client.module.homepage.entity;

import java.io.Serializable;

public class LocationMessage  implements Serializable {

    public String latitude;
    public String longitude;
    public String city;
}
