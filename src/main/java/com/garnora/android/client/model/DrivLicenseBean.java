/*
 * License image request carrying base64 data, an image URL, a type code and an old URL.
 */
package com.garnora.android.client.model;

public class DrivLicenseBean extends ModelJsonRequest {

    public String base64;
    public String imageUrl;
    public String typeCode;
    public String oldUrl;

}
