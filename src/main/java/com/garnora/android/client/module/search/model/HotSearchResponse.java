/*
 * One hot-search entry, with id, name and typeCode, all strings; it is Serializable.
 */
package com.garnora.android.client.module.search.model;

import java.io.Serializable;

/**
 * @description: 热门搜索返回实体
 */

public class HotSearchResponse implements Serializable{

    public String id;
    public String name;
    public String typeCode;

}
