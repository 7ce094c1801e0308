/*
 * Carries a head image URL set by the constructor, plus a nickName that stays null until assigned.
 */
package com.garnora.android.client.module.userpage.event;

import java.io.Serializable;

/**
 * 个人信息显示
 */
public class ModifyHeadImage implements Serializable {

    public String headUrl;
    public String nickName;

    public ModifyHeadImage(String headUrl) {
        this.headUrl = headUrl;
    }
}
