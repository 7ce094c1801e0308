/*
 * Posted on RxBus when a row's selection toggles, carrying the adapter's live list.
 */
package com.garnora.android.client.module.shoppingcartpage.event;

import com.garnora.android.client.model.ShoppingCartReseponse;

import java.io.Serializable;
import java.util.ArrayList;

public class RefreshOrderCartEvent implements Serializable {
    public ArrayList<ShoppingCartReseponse> mListData;
}
