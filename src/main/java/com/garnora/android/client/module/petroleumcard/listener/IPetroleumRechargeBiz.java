/*
 * Server calls for recharging a petroleum card: place a recharge order from a
 * PetroleumRechargeRequest, answered with a PetroleumOrderBean, and fetch the user's default card.
 */
package com.garnora.android.client.module.petroleumcard.listener;

import com.garnora.android.client.module.petroleumcard.model.PetroleumCardBean;
import com.garnora.android.client.module.petroleumcard.model.PetroleumOrderBean;
import com.garnora.android.client.module.petroleumcard.model.PetroleumRechargeRequest;
import com.garnora.android.client.service.listener.service.CommonObjListener;

public interface IPetroleumRechargeBiz {
    void petroRechargeNow(PetroleumRechargeRequest request, CommonObjListener<PetroleumOrderBean> listener);

    void getDefaulPetroleumCard(CommonObjListener<PetroleumCardBean> listenerl);
}
