/*
 * Server operations for the petroleum card list: fetch, add, edit, delete and set default, each
 * answering asynchronously through a CommonObjListener.
 */
package com.garnora.android.client.module.petroleumcard.listener;

import com.garnora.android.client.module.petroleumcard.model.AddPetroleumCardRequest;
import com.garnora.android.client.module.petroleumcard.model.PetroleumCardBean;
import com.garnora.android.client.service.listener.service.CommonObjListener;

import java.util.List;

public interface IPetroleumCardListBiz {
    void getPetroleumCardList(CommonObjListener<List<PetroleumCardBean>> objListener);

    void addPetroleumCard( AddPetroleumCardRequest request, CommonObjListener<PetroleumCardBean> objListener);

    /**
     * Setting a default answers with a whole card list rather than one card.
     */
    void setDefaultCard(String cardId,CommonObjListener<List<PetroleumCardBean>> objListener);

    /**
     * Delete takes a raw CommonObjListener, so its success value is untyped.
     */
    void deletePetroleumCard(String cardId,CommonObjListener objListener);

    void editPetroleumCard(AddPetroleumCardRequest request,CommonObjListener<PetroleumCardBean> objListener);
}
