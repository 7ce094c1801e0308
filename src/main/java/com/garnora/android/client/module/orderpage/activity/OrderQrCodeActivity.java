package com.garnora.android.client.module.orderpage.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.module.orderpage.dialog.VerificationbySelfDialog;
import com.garnora.android.client.module.orderpage.entity.QrCodeBean;
import com.garnora.android.client.module.orderpage.event.RefreshOrderListEvent;
import com.garnora.android.client.module.orderpage.presenter.VerficationPresenter;
import com.garnora.android.client.module.orderpage.view.VerficationView;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.DisplayUtils;
import com.zxing.encoding.EncodingHandler;

/**
 * 服务核销码: fetches the verification QR code of an order's service, a package item or a bought
 * service and shows it for the store to scan. Opened from the order list ("完成服务", from = 1) it
 * also lets the user confirm that the store has served them (self verification).
 * Extras: orderId, userId (the store id), isPackage, from, packageId, commodityBomId; or
 * "open_activity_key" with orderId (the service id) and isPackage.
 */
public class OrderQrCodeActivity extends StateActivity implements VerficationView {
    private ImageView ivImage;
    private TextView tvQrCode;
    private TextView tvVerifyBySelf;

    private VerficationPresenter mPresenter;
    private VerificationbySelfDialog mDialog;
    private String mOrderId;
    private String mStoreId;
    private String mPackageId;
    private String mCommodityBomId;
    private String mServiceId;
    private int mFrom;
    private String mQrCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order_qr_code);
        dismissLoadingLayout();
        ((TextView) findViewById(R.id.flag_tv)).setText("服务核销码");
        ivImage = (ImageView) findViewById(R.id.ivImage);
        tvQrCode = (TextView) findViewById(R.id.tvQrCode);
        tvVerifyBySelf = (TextView) findViewById(R.id.tvVerifyBySelf);

        Intent intent = getIntent();
        mOrderId = intent.getStringExtra("orderId");
        mStoreId = intent.getStringExtra("userId");
        mPackageId = intent.getStringExtra("packageId");
        mCommodityBomId = intent.getStringExtra("commodityBomId");
        mFrom = intent.getIntExtra("from", 0);
        ActivityTransferData data = ActivityNavigationManager.getInstance().getIntentData(this);
        if (data != null) {
            mServiceId = data.orderId;
        }

        findViewById(R.id.ivLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvVerifyBySelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVerifyDialog();
            }
        });

        mPresenter = new VerficationPresenter(this);
        loadQrCode();
    }

    @Override
    protected int getTitleLayoutHeight() {
        return DisplayUtils.dip2px(48);
    }

    @Override
    public void onNetworkRetry() {
        loadQrCode();
    }

    /**
     * A bought service is asked for by its id, a package item by package and BOM, an order by
     * its id.
     */
    private void loadQrCode() {
        if (!TextUtils.isEmpty(mServiceId)) {
            mPresenter.getQrCode(mServiceId, null, null, null, null);
        } else if (mFrom == 2) {
            mPresenter.getQrCode(null, null, mPackageId, mCommodityBomId, null);
        } else {
            mPresenter.getQrCode(null, null, null, null, mOrderId);
        }
    }

    private void showVerifyDialog() {
        if (mDialog == null) {
            mDialog = new VerificationbySelfDialog(this);
            mDialog.setIclickView(new VerificationbySelfDialog.IclickView() {
                @Override
                public void clickUse() {
                    mDialog.dismiss();
                    mPresenter.verficateQrCode(mStoreId, mQrCode);
                }

                @Override
                public void clickUnuse() {
                    mDialog.dismiss();
                }
            });
        }
        mDialog.show();
    }

    @Override
    public void getQrSuccess(QrCodeBean qrCodeBean) {
        hideNetworkErrorLayout();
        mQrCode = qrCodeBean.qrCode;
        if (TextUtils.isEmpty(mQrCode)) {
            CustomToast.Instance.showDefaultToast("获取核销码失败");
            return;
        }
        tvQrCode.setText(mQrCode);
        try {
            Bitmap bitmap = EncodingHandler.createQRCode(mQrCode, DisplayUtils.dip2px(220), null);
            ivImage.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the order list's "完成服务" lets the user confirm the service by themselves.
        tvVerifyBySelf.setVisibility(mFrom == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getQrFailure() {
        showNetworkErrorLayout();
    }

    @Override
    public void verficateSuccess() {
        CustomToast.Instance.showDefaultToast("核销成功");
        RxBus.getInstance().post(new RefreshOrderListEvent());
        finish();
    }

    @Override
    public void verficateFailure() {
        CustomToast.Instance.showDefaultToast("核销失败");
    }

    @Override
    public void showLoading() {
        showLoadingLayout();
    }

    @Override
    public void hideLoading() {
        dismissLoadingLayout();
    }

    @Override
    public void networkError() {
        showNetworkErrorLayout();
    }

    @Override
    public void error(String msg) {
        // The presenter leaves the loading layout up on a server error.
        dismissLoadingLayout();
        if (!TextUtils.isEmpty(msg)) {
            CustomToast.Instance.showDefaultToast(msg);
        }
    }

    @Override
    public void emptyData() {
        showEmptyLayout();
    }

    @Override
    public void dismissEmptyData() {
        hideEmptyLayout();
    }

    @Override
    protected void onDestroy() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
