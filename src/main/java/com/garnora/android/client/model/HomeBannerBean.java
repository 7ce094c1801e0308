package com.garnora.android.client.model;

import java.io.Serializable;

/**
 * One advertisement of a banner: its picture, and the action a tap starts (BannerPresenter.jumpTo:
 * typeCode is the action type, content its target, act_type the id that goes with it).
 */
public class HomeBannerBean implements Serializable {
    public String typeCode;
    public String title;
    public String content;
    public String act_type;
    private String picture;

    public String getPicture() {
        return picture;
    }
}
