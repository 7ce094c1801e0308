package com.garnora.android.client.module.petroleumcard.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.dataaccess.webservice.CommonOkhttpResponseListener;
import com.garnora.android.client.model.AndroidJsonBinder;
import com.garnora.android.client.module.petroleumcard.adapter.RechargeRecordDetailAdapter;
import com.garnora.android.client.module.petroleumcard.model.RechargeRecordDetailItem;
import com.garnora.android.client.module.petroleumcard.model.RechargeRecordItem;
import com.garnora.android.client.service.CommonHandler;
import com.garnora.android.client.utils.AppManager;
import com.fasterxml.jackson.core.type.TypeReference;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 充值详情: one recharge record (extra "item", a RechargeRecordItem) and the list of its charges,
 * loaded by the record id. A push message opens it with only the id set, so the summary shows the
 * fields that are present.
 */
public class PetroleumRechargeRecordDetailActivity extends BaseToolBarActivity {

    private RechargeRecordItem item;
    private RechargeRecordDetailAdapter adapter;

    private ImageView ivLeft;
    private TextView tvTitle;
    private TextView tvRecordCard;
    private TextView tvRecordAmount;
    private TextView tvRecordPay;
    private TextView tvRecordStatus;
    private TextView tvRecordTime;
    private TextView tvEmpty;
    private RecyclerView recyclerView;

    @Override
    protected int initLayoutID() {
        return R.layout.activity_petroleum_recharge_record_detail;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        item = (RechargeRecordItem) getIntent().getSerializableExtra("item");
    }

    @Override
    protected void initViews() {
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        tvTitle = (TextView) findViewById(R.id.flag_tv);
        tvRecordCard = (TextView) findViewById(R.id.tvRecordCard);
        tvRecordAmount = (TextView) findViewById(R.id.tvRecordAmount);
        tvRecordPay = (TextView) findViewById(R.id.tvRecordPay);
        tvRecordStatus = (TextView) findViewById(R.id.tvRecordStatus);
        tvRecordTime = (TextView) findViewById(R.id.tvRecordTime);
        tvEmpty = (TextView) findViewById(R.id.tvRecordDetailEmpty);
        recyclerView = (RecyclerView) findViewById(R.id.rvRecordDetail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RechargeRecordDetailAdapter(this);
        recyclerView.setAdapter(adapter);
        tvTitle.setText("充值详情");
    }

    @Override
    protected void initViewsListener() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                AppManager.Instance.finishActivity(PetroleumRechargeRecordDetailActivity.this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void loadData() {
        if (item == null) {
            tvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        showSummary();
        if (TextUtils.isEmpty(item.getId())) {
            tvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        baseShowLoading();
        CommonHandler.Instance.getFenqiList(item.getId(), new CommonOkhttpResponseListener<List<RechargeRecordDetailItem>>() {
            @Override
            public void onSuccess(List<RechargeRecordDetailItem> response) {
                // The list arrives untyped (its element type is lost), so it is read back as
                // RechargeRecordDetailItem through JSON.
                List<RechargeRecordDetailItem> list = null;
                if (response != null) {
                    AndroidJsonBinder jsonBinder = AndroidJsonBinder.buildNonEmptyBinder();
                    list = jsonBinder.fromJson(jsonBinder.toJson(response), new TypeReference<List<RechargeRecordDetailItem>>() {
                    });
                }
                showDetails(list);
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                showDetails(null);
            }

            @Override
            public void onNetworkError() {
                super.onNetworkError();
                showDetails(null);
            }
        });
    }

    /**
     * Runs on the network thread; the list is shown on the main thread.
     */
    private void showDetails(final List<RechargeRecordDetailItem> list) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                baseHideLoading();
                adapter.clear();
                if (list != null && list.size() > 0) {
                    adapter.addAll(list);
                    tvEmpty.setVisibility(View.GONE);
                } else {
                    tvEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The card line masks the number as the record list does, e.g. "A(1234****890)".
     */
    private void showSummary() {
        String strCard = TextUtils.isEmpty(item.getDescription()) ? "" : item.getDescription();
        String oilCardNumber = item.getOilCardNumber();
        if (!TextUtils.isEmpty(oilCardNumber)) {
            if (oilCardNumber.length() > 7) {
                oilCardNumber = oilCardNumber.substring(0, 4) + "****" + oilCardNumber.substring(oilCardNumber.length() - 3);
            }
            strCard = strCard + "(" + oilCardNumber + ")";
        }
        tvRecordCard.setText(strCard);
        if (!TextUtils.isEmpty(item.getAmount())) {
            tvRecordAmount.setText("充值金额:  ￥" + item.getAmount());
        }
        if (!TextUtils.isEmpty(item.pay)) {
            tvRecordPay.setText("实付款:  ￥" + item.pay);
        }
        if (!TextUtils.isEmpty(item.getStatusMessage())) {
            tvRecordStatus.setText(item.getStatusMessage());
        }
        if (!TextUtils.isEmpty(item.getChargeTime())) {
            tvRecordTime.setText("充值时间:  " + item.getChargeTime());
        }
    }
}
