/*
 * Base for cached data records, holding a long timestamp plus current and maximum page numbers
 * through plain getters and setters; each value is zero until set, and the generic list cache
 * class extends it.
 */
package com.garnora.android.client.model.cache;

import java.io.Serializable;

/**
 * 所有CacheData的基类
 */
public class BaseCacheData implements Serializable {
    private long time;

    public long getTime() {
        return time;
    }
    public void setTime(long time) {
        this.time = time;
    }

    private int dataPage;
    private int maxPage;
    public int getDataPage() {
        return dataPage;
    }
    public void setDataPage(int dataPage) {
        this.dataPage = dataPage;
    }
    public int getMaxPage() {
        return maxPage;
    }
    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }
}
