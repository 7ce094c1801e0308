/*
 * Serializable holder for a single image URL returned by a photo request.
 */
package com.garnora.android.client.module.device.entity;

import java.io.Serializable;

public class TakePhotoResponse implements Serializable{
    public String url;
}
