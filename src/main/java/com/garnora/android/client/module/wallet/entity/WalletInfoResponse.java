/*
 * Wallet summary response: a bind-card flag kept as text, plus an untyped list that getList
 * converts into BalanceModel objects.
 */
package com.garnora.android.client.module.wallet.entity;

import com.garnora.android.client.base.BaseModle;
import com.garnora.android.client.model.AndroidJsonBinder;
import com.garnora.android.client.model.BalanceModel;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public class WalletInfoResponse extends BaseModle {

    public String isBindCard;

    private Object list;

    /**
     * Serializes list back to JSON and parses it as List<BalanceModel>; each call repeats the
     * conversion and returns a new list.
     */
    public List<BalanceModel> getList() {
        AndroidJsonBinder mapper = AndroidJsonBinder.buildNonDefaultBinder();
        return mapper.fromJson(mapper.toJson(list),
                new TypeReference<List<BalanceModel>>() {
                });
    }
}
