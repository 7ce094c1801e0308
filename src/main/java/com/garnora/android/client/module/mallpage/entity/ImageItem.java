/*
 * A picture's id and URL, serializable for use inside review items.
 */
package com.garnora.android.client.module.mallpage.entity;

import java.io.Serializable;

public class ImageItem implements Serializable{
    public String pictureId;
    public String pictureUrl;
}
