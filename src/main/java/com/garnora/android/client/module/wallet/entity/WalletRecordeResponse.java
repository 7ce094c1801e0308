/*
 * Paged wallet record response whose untyped rows are converted to WalletRecordBean objects by
 * getRows.
 */
package com.garnora.android.client.module.wallet.entity;

import com.garnora.android.client.base.BaseModle;
import com.garnora.android.client.model.AndroidJsonBinder;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public class WalletRecordeResponse extends BaseModle {

    public String count;
    public String first;
    public String last;
    public String page;
    public String pages;
    private Object rows;

    /**
     * rows goes to the binder without a null check, so the caller gets whatever fromJson returns,
     * with no empty-list fallback.
     */
    public List<WalletRecordBean> getRows() {
        AndroidJsonBinder mapper = AndroidJsonBinder.buildNonDefaultBinder();
        return mapper.fromJson(mapper.toJson(rows),
                new TypeReference<List<WalletRecordBean>>() {
                });
    }
}
