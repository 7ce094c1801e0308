package com.garnora.android.client.module.userpage.entity;

import java.io.Serializable;

/**
 * Serializable response holding only the URL of the uploaded image.
 */
public class UploadImageResponse implements Serializable {

    public String imageUrl;
}
