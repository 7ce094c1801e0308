/*
 * Plain data holder for a named address entry and its map of sub-addresses.
 */
package com.garnora.android.client.common;

import java.util.Map;

public class ServerAddressBean {
    public String name;
    public String saveKey;
    public String defailtUrl;
    public Map<String, String> subAddressMap;
}
