/*
 * Shows paged recharge records in a pull-to-refresh list by connecting
 * RefreshRecyclerViewPresenter to RechargeBiz. loadData builds the presenter once, using the root
 * view as the RefreshRecyclerView and RechargeRecordAdapter for the rows, and then starts an
 * automatic refresh. Each page the presenter asks for goes through requestNetData, whose callback
 * hands either the records or a failure back to the presenter's listener.
 */
package com.garnora.android.client.module.userpage.fragment;

import android.os.Bundle;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseFragment;
import com.garnora.android.client.base.RefreshRecyclerViewPresenter;
import com.garnora.android.client.module.userpage.adapter.RechargeRecordAdapter;
import com.garnora.android.client.module.wallet.business.RechargeBiz;
import com.garnora.android.client.module.wallet.entity.WalletRecordBean;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;

import java.util.List;

public class RechargeRecordFragment extends BaseFragment {

    private RefreshRecyclerViewPresenter refreshRecyclerViewPresenter;
    private RechargeBiz rechargeBiz;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariable(savedInstanceState);
        // rechargeBiz must exist before requestNetData runs, or the page fetch would use a null
        // field.
        rechargeBiz = new RechargeBiz();
    }

    @Override
    protected int initLayoutID() {
        return R.layout.fragment_refresh_recyclerview;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initViewsListener() {

    }

    @Override
    protected void loadData() {
        // The presenter is built only on the first load; later calls reuse it and just refresh
        // again.
        if (refreshRecyclerViewPresenter == null) {
            // The cast requires the root of fragment_refresh_recyclerview to be the
            // RefreshRecyclerView itself.
            refreshRecyclerViewPresenter = new RefreshRecyclerViewPresenter(mActivity, (RefreshRecyclerView) view) {
                @Override
                public RecyclerAdapter getRecyclerAdapter() {
                    return new RechargeRecordAdapter(RechargeRecordFragment.this.mActivity);
                }

                @Override
                public void getData(int mNextRequestPage, final OnLoadDataListener listener) {
                   requestNetData(mNextRequestPage, listener);
                }
            };
        }
        refreshRecyclerViewPresenter.autoRefresh();
    }


    private void requestNetData(int mNextRequestPage, final RefreshRecyclerViewPresenter.OnLoadDataListener listener) {
        rechargeBiz.getChargeRecord(mNextRequestPage, new OkhttpResponseListener<List<WalletRecordBean>>() {
            @Override
            public void onSuccess(List<WalletRecordBean> data) {
                listener.onLoadSucess(data, 10);

            }

            @Override
            public void onFailure() {
                // A failed request is reported to the same listener, with no data.
                listener.onLoadFailer();
            }
        });
    }


}
