/*
 * Wraps one page of bank card results: paging fields stay as strings, and getRows turns the
 * untyped rows into BankCardBean objects.
 */
package com.garnora.android.client.module.wallet.entity;

import com.garnora.android.client.base.BaseModle;
import com.garnora.android.client.model.AndroidJsonBinder;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

public class BankCardResponse extends BaseModle {
    public String count;
    public String first;
    public String last;

    public String page;
    public String pages;

    private Object rows;

    /**
     * Round-trips rows through JSON with the non-default binder to get typed beans; a new list is
     * built on every call, and a null rows gives an empty list, not null.
     */
    public List<BankCardBean> getRows() {
        List<BankCardBean> result = new ArrayList<BankCardBean>();
        if (rows != null) {
            AndroidJsonBinder mapper = AndroidJsonBinder.buildNonDefaultBinder();
            List<BankCardBean> rowList = mapper.fromJson(mapper.toJson(rows),
                    new TypeReference<List<BankCardBean>>() {
                    });
            result.addAll(rowList);
        }
        return result;
    }
}
