package com.garnora.android.client.model;

import java.io.Serializable;

/**
 * An insurance company offered for car insurance: id, name, logo and remark.
 */
public class InsuracesBean implements Serializable {
    private String id;
    private String name;
    private String imageUrl;
    private String remark;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getRemark() {
        return remark;
    }
}
