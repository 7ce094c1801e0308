/*
 * Search keyword data: an id plus hot keyword and keyword history lists, each with a getter and
 * setter that pass the list reference through.
 */
package com.garnora.android.client.model;

import java.io.Serializable;
import java.util.List;

public class HotGoodsBean implements Serializable {
    public String uuid;
    public List<String> hotkeyword;
    /**
     * Private, unlike uuid and hotkeyword, so only its accessors reach it.
     */
    private List<String> keywordHistry;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public List<String> getHotkeyword() {
        return hotkeyword;
    }

    public void setHotkeyword(List<String> hotkeyword) {
        this.hotkeyword = hotkeyword;
    }

    public List<String> getKeywordHistry() {
        return keywordHistry;
    }

    public void setKeywordHistry(List<String> keywordHistry) {
        this.keywordHistry = keywordHistry;
    }


}
