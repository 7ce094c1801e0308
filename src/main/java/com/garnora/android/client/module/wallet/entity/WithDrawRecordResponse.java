/*
 * Paged withdrawal record response; it implements Serializable itself instead of extending
 * BaseModle, and getRows turns the untyped rows into WithDrawasRecordBean objects.
 */
package com.garnora.android.client.module.wallet.entity;

import com.garnora.android.client.model.AndroidJsonBinder;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WithDrawRecordResponse implements Serializable {
    public String count;
    public String first;
    public String last;

    public String page;
    public String pages;

    private Object rows;

    /**
     * 接口返回的提现记录
     */
    public List<WithDrawasRecordBean> getRows() {
        // Copying into a list created up front means callers never get null, even when the binder
        // returns null for the parsed rows.
        List<WithDrawasRecordBean> result = new ArrayList<WithDrawasRecordBean>();
        AndroidJsonBinder mapper = AndroidJsonBinder.buildNonDefaultBinder();
        List<WithDrawasRecordBean> rowList = mapper.fromJson(mapper.toJson(rows),
                new TypeReference<List<WithDrawasRecordBean>>() {
                });
        if (rowList != null) {
            result.addAll(rowList);
        }
        return result;
    }
}
