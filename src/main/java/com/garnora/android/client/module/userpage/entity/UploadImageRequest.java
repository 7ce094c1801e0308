package com.garnora.android.client.module.userpage.entity;

import com.garnora.android.client.model.ModelJsonDataRequest;

/**
 * JSON request carrying image data as base64 text, a type code and an older URL.
 */
public class UploadImageRequest implements ModelJsonDataRequest {
    public String base64;
    public String typeCode;
    public String oldUrl;
}
