package com.garnora.android.client.model.insurance;

import java.io.Serializable;

/**
 * An uploaded insurance picture: its url and its type, "1" ID card front, "2" ID card back,
 * "3" driving licence front page, "4" driving licence back page.
 */
public class PicsBean implements Serializable {

    private String url;
    private String type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
