package com.garnora.android.client.module.petroleumcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.dataaccess.webservice.IHttpListener;
import com.garnora.android.client.model.AndroidJsonBinder;
import com.garnora.android.client.module.petroleumcard.adapter.RechargeOilCardAdapter;
import com.garnora.android.client.module.petroleumcard.business.PetroleumRechargeBiz;
import com.garnora.android.client.module.petroleumcard.model.PetroleumOrderBean;
import com.garnora.android.client.module.petroleumcard.model.PetroleumRechargeRequest;
import com.garnora.android.client.module.petroleumcard.model.RechargeCardShowItem;
import com.garnora.android.client.service.CommonHandler;
import com.garnora.android.client.service.listener.service.CommonObjListener;
import com.garnora.android.client.utils.AppManager;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.CommonUtil;
import com.garnora.sdk.utils.NumberUtil;
import com.garnora.sdk.utils.SpManager;
import com.fasterxml.jackson.core.type.TypeReference;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 确认充值: shows the charges the chosen rule makes on the chosen card (extra
 * "intentgetrechargelist", a PetroleumRechargeRequest) and their total. Confirming creates the
 * order (PetroleumRechargeBiz.petroRechargeNow, the recharge order call) and opens PaymentActivity
 * with it under "petroleum_order_bean". More than one charge means an instalment recharge; that
 * kind is kept in SpManager "oil_payment" for the result screen, which gets the rest from
 * PaymentActivity.
 */
public class RechargeOilCardActivity extends BaseToolBarActivity {

    private PetroleumRechargeRequest request;
    private PetroleumRechargeBiz rechargeBiz;
    private List<RechargeCardShowItem> listData = new ArrayList<>();
    private RechargeOilCardAdapter adapter;

    private ImageView ivLeft;
    private TextView tvTitle;
    private RecyclerView recyclerView;
    private TextView tvEmpty;
    private TextView tvTotal;
    private Button btnConfirm;

    @Override
    protected int initLayoutID() {
        return R.layout.activity_recharge_oil_card;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        request = (PetroleumRechargeRequest) getIntent().getSerializableExtra("intentgetrechargelist");
        rechargeBiz = new PetroleumRechargeBiz();
    }

    @Override
    protected void initViews() {
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        tvTitle = (TextView) findViewById(R.id.flag_tv);
        recyclerView = (RecyclerView) findViewById(R.id.rvRechargeList);
        tvEmpty = (TextView) findViewById(R.id.tvRechargeEmpty);
        tvTotal = (TextView) findViewById(R.id.tvRechargeTotal);
        btnConfirm = (Button) findViewById(R.id.btnConfirmRecharge);
        tvTitle.setText("确认充值");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RechargeOilCardAdapter(listData, this);
        // The header row names the two columns; the adapter shows the charges below it.
        View header = LayoutInflater.from(this).inflate(R.layout.activity_recharge_oil_card_header, recyclerView, false);
        ((TextView) header.findViewById(R.id.reachTime)).setText("充值时间");
        ((TextView) header.findViewById(R.id.reachMoney)).setText("充值金额");
        adapter.setHeaderView(header);
        recyclerView.setAdapter(adapter);
        btnConfirm.setEnabled(false);
    }

    @Override
    protected void initViewsListener() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                AppManager.Instance.finishActivity(RechargeOilCardActivity.this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                createOrder();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void loadData() {
        if (request == null) {
            tvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        baseShowLoading();
        CommonHandler.Instance.getRechargeCardList(request.getRuleId(), request.getUserOilCardId(), new IHttpListener() {
            @Override
            public void onNetworkError() {
                showList(null, "网络异常，请检查网络设置");
            }

            @Override
            public void onSuccess(String jsonResultStr, boolean isArray) {
                List<RechargeCardShowItem> list = null;
                if (isArray) {
                    list = AndroidJsonBinder.buildNonEmptyBinder().fromJson(jsonResultStr, new TypeReference<List<RechargeCardShowItem>>() {
                    });
                }
                showList(list, null);
            }

            @Override
            public void onSuccessEmpty() {
                showList(null, null);
            }

            @Override
            public void onFailure(Call call, String exception) {
                showList(null, exception);
            }
        });
    }

    /**
     * Called on the network thread. Shows the charges and their total, or the empty view and the
     * message, if any.
     */
    private void showList(final List<RechargeCardShowItem> list, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                baseHideLoading();
                listData.clear();
                if (list != null) {
                    listData.addAll(list);
                }
                adapter.notifyDataSetChanged();
                if (listData.isEmpty()) {
                    tvEmpty.setVisibility(View.VISIBLE);
                    btnConfirm.setEnabled(false);
                    if (!TextUtils.isEmpty(message)) {
                        CustomToast.Instance.showDefaultToast(message);
                    }
                    return;
                }
                tvEmpty.setVisibility(View.GONE);
                double total = 0;
                for (RechargeCardShowItem item : listData) {
                    total += NumberUtil.Instance.toDouble(item.getMoney());
                }
                tvTotal.setText("合计：" + NumberUtil.Instance.formatPrice(total));
                btnConfirm.setEnabled(true);
            }
        });
    }

    private void createOrder() {
        if (request == null) {
            return;
        }
        btnConfirm.setEnabled(false);
        baseShowLoading();
        // The biz shows the server's message or the network error itself.
        rechargeBiz.petroRechargeNow(request, new CommonObjListener<PetroleumOrderBean>() {
            @Override
            public void onSuccess(PetroleumOrderBean orderBean) {
                afterCreateOrder(orderBean, "下单失败，请稍后再试");
            }

            @Override
            public void onNetworkError() {
                afterCreateOrder(null, null);
            }

            @Override
            public void onFailure(int errorCode, String errorDesc) {
                afterCreateOrder(null, null);
            }
        });
    }

    /**
     * Called on the network thread. With an order, records the recharge kind and total and opens
     * the payment screen; otherwise shows the message and lets the user try again.
     */
    private void afterCreateOrder(final PetroleumOrderBean orderBean, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                baseHideLoading();
                if (orderBean == null || TextUtils.isEmpty(orderBean.billNumber)) {
                    btnConfirm.setEnabled(true);
                    if (!TextUtils.isEmpty(message)) {
                        CustomToast.Instance.showDefaultToast(message);
                    }
                    return;
                }
                SpManager.putStringValue("oil_payment", listData.size() > 1 ? "1" : "0");
                Intent intent = new Intent(RechargeOilCardActivity.this, PaymentActivity.class);
                intent.putExtra("petroleum_order_bean", orderBean);
                CommonUtil.Instance.jumpToActivity(RechargeOilCardActivity.this, intent);
                AppManager.Instance.finishActivity(RechargeOilCardActivity.this);
            }
        });
    }
}
