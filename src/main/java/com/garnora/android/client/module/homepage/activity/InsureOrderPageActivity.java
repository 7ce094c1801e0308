package com.garnora.android.client.module.homepage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.model.InsuracesBean;
import com.garnora.android.client.model.insurance.InsuranceResultBean;
import com.garnora.android.client.model.insurance.PicsBean;
import com.garnora.android.client.model.insurance.SaveInsuranceInfoRequest;
import com.garnora.android.client.module.homepage.presenter.DiscountPresenter;
import com.garnora.android.client.service.CommonHandler;
import com.garnora.android.client.service.listener.service.CommonObjListener;
import com.garnora.android.client.user.entity.VehicleBean;
import com.garnora.android.client.utils.ButtonUtil;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.CommonUtil;
import com.garnora.sdk.utils.NumberUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 投保订单确认: shows the quote from the scheme screen, collects the insured's details and the ID
 * card and driving licence pictures, applies coupons and points (DiscountPresenter), then submits
 * the proposal and goes on to payment, or to the failure screen when underwriting fails.
 */
public class InsureOrderPageActivity extends StateActivity implements View.OnClickListener {
    private static final int REQUEST_RECOGNIZEE_INFO = 0x301;
    private static final int REQUEST_DRIVING_LICENSE = 0x302;
    private static final int REQUEST_ID_CARD = 0x303;

    private TextView tvRecognizeeInfo;
    private TextView tvDrivingLicense;
    private TextView tvIdCard;

    private VehicleBean mVehicleBean;//当前正在投保的车辆
    private InsuranceResultBean mResultBean;//保险报价结果
    private InsuracesBean mInsuracesBean;//保险公司
    private SaveInsuranceInfoRequest mInsuranceInfo;//投保人信息
    /**
     * The uploaded pictures, at most one per type ("1" to "4").
     */
    private ArrayList<PicsBean> mPics = new ArrayList<>();
    private DiscountPresenter mDiscountPresenter;
    private MessageHandler messageHandler = new MessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insure_order_page);
        if (savedInstanceState != null) {
            mVehicleBean = (VehicleBean) savedInstanceState.getSerializable("cur_data");
            mResultBean = (InsuranceResultBean) savedInstanceState.getSerializable("InsuranceResult");
            mInsuracesBean = (InsuracesBean) savedInstanceState.getSerializable("InsuranceStore");
            mInsuranceInfo = (SaveInsuranceInfoRequest) savedInstanceState.getSerializable("insureUserInfo");
            ArrayList<PicsBean> pics = (ArrayList<PicsBean>) savedInstanceState.getSerializable("pics");
            if (pics != null) {
                mPics = pics;
            }
        } else {
            Intent intent = getIntent();
            mVehicleBean = (VehicleBean) intent.getSerializableExtra("cur_data");
            mResultBean = (InsuranceResultBean) intent.getSerializableExtra("InsuranceResult");
            mInsuracesBean = (InsuracesBean) intent.getSerializableExtra("InsuranceStore");
        }
        initViews();
        mDiscountPresenter = new DiscountPresenter(this);
        if (mResultBean != null) {
            mDiscountPresenter.setAdvanceData(mResultBean);
        }
        showInsureState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("cur_data", mVehicleBean);
        outState.putSerializable("InsuranceResult", mResultBean);
        outState.putSerializable("InsuranceStore", mInsuracesBean);
        outState.putSerializable("insureUserInfo", mInsuranceInfo);
        outState.putSerializable("pics", mPics);
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.flag_tv);
        tvTitle.setText(getString(R.string.tv_insure_order_page_title));
        tvRecognizeeInfo = (TextView) findViewById(R.id.tvRecognizeeInfo);
        tvDrivingLicense = (TextView) findViewById(R.id.tvDrivingLicense);
        tvIdCard = (TextView) findViewById(R.id.tvIdCard);
        findViewById(R.id.ivLeft).setOnClickListener(this);
        findViewById(R.id.layoutRecognizeeInfo).setOnClickListener(this);
        findViewById(R.id.layoutDrivingLicense).setOnClickListener(this);
        findViewById(R.id.layoutIdCard).setOnClickListener(this);
        findViewById(R.id.btnSubmitOrder).setOnClickListener(this);

        if (mInsuracesBean != null) {
            ((TextView) findViewById(R.id.tvInsureName)).setText(mInsuracesBean.getName());
            FrescoImageLoader.displayImage(mInsuracesBean.getImageUrl(), (SimpleDraweeView) findViewById(R.id.ivImage));
        }
        if (mVehicleBean != null) {
            ((TextView) findViewById(R.id.tvLicensePlateNumber)).setText(getString(R.string.tv_insure_order_page_license_plate_number,
                    CommonUtil.Instance.parseEmpty(mVehicleBean.license)));
            ((TextView) findViewById(R.id.tvForCity)).setText(getString(R.string.tv_insure_order_page_insure_city,
                    CommonUtil.Instance.parseEmpty(mVehicleBean.getInsuredArea())));
        }
        if (mResultBean != null) {
            ((TextView) findViewById(R.id.tvHasInsureNum)).setText(getString(R.string.tv_insure_order_page_insurance_0)
                    + CommonUtil.Instance.parseEmpty(mResultBean.getRiskCount()) + getString(R.string.tv_insure_order_page_insurance_1));
            // The items come as one text with the literal marker "{\n}" between them.
            String riskDesc = CommonUtil.Instance.parseEmpty(mResultBean.getRiskDescription());
            ((TextView) findViewById(R.id.tvInsureItems)).setText(TextUtils.join("\n", riskDesc.split("\\{\\\\n\\}")));
            ((TextView) findViewById(R.id.tvInsureTotalPrice)).setText(NumberUtil.Instance.formatPrice(mResultBean.getSumPremium()));
            ((TextView) findViewById(R.id.tvInsuranceTakesEffect)).setText(mResultBean.getStartDate());
            ((TextView) findViewById(R.id.tvInsuranceTakesEffectTime)).setText(mResultBean.getBzStartDate());
        }
    }

    /**
     * Shows for each entry whether it is filled in yet.
     */
    private void showInsureState() {
        tvRecognizeeInfo.setText(mInsuranceInfo != null ? R.string.tv_insure_order_page_filled : R.string.tv_insure_order_page_unfilled);
        tvDrivingLicense.setText(hasPics("3", "4") ? R.string.tv_insure_order_page_uploaded : R.string.tv_insure_order_page_not_uploaded);
        tvIdCard.setText(hasPics("1", "2") ? R.string.tv_insure_order_page_uploaded : R.string.tv_insure_order_page_not_uploaded);
    }

    private String getQuoteId() {
        return mResultBean != null ? mResultBean.getId() : "";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.layoutRecognizeeInfo: {
                Intent intent = new Intent(this, AddRecognizeeInfoActivity.class);
                intent.putExtra("insuranceId", getQuoteId());
                intent.putExtra("cur_data", mVehicleBean);
                intent.putExtra("insureUserInfo", mInsuranceInfo);
                CommonUtil.Instance.jumpToActivityForResult(this, intent, REQUEST_RECOGNIZEE_INFO);
                break;
            }
            case R.id.layoutDrivingLicense: {
                Intent intent = new Intent(this, DrivingLicenseSureActivity.class);
                intent.putExtra("insuranceId", getQuoteId());
                intent.putExtra("intent_drivinglicensefronturl", getPicUrl("3"));
                intent.putExtra("intent_drivinglicensebackurl", getPicUrl("4"));
                CommonUtil.Instance.jumpToActivityForResult(this, intent, REQUEST_DRIVING_LICENSE);
                break;
            }
            case R.id.layoutIdCard: {
                Intent intent = new Intent(this, PerfectDatumActivity.class);
                intent.putExtra("insuranceId", getQuoteId());
                intent.putExtra("intent_faceidcardurl", getPicUrl("1"));
                intent.putExtra("intent_rearidcardurl", getPicUrl("2"));
                CommonUtil.Instance.jumpToActivityForResult(this, intent, REQUEST_ID_CARD);
                break;
            }
            case R.id.btnSubmitOrder:
                if (!ButtonUtil.isFastDoubleClick(R.id.btnSubmitOrder)) {
                    submitOrder();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mDiscountPresenter.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_RECOGNIZEE_INFO:
                mInsuranceInfo = (SaveInsuranceInfoRequest) data.getSerializableExtra("insuranceInfo");
                break;
            case REQUEST_DRIVING_LICENSE:
                putPics((List<PicsBean>) data.getSerializableExtra("resultDriv"));
                break;
            case REQUEST_ID_CARD:
                putPics((List<PicsBean>) data.getSerializableExtra("result"));
                break;
        }
        showInsureState();
    }

    /**
     * Keeps the newest picture of each type; a later upload of a type replaces the earlier one.
     */
    private void putPics(List<PicsBean> pics) {
        if (pics == null) {
            return;
        }
        for (PicsBean pic : pics) {
            for (int i = mPics.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(mPics.get(i).getType(), pic.getType())) {
                    mPics.remove(i);
                }
            }
            mPics.add(pic);
        }
    }

    private String getPicUrl(String type) {
        for (PicsBean pic : mPics) {
            if (TextUtils.equals(pic.getType(), type)) {
                return pic.getUrl();
            }
        }
        return null;
    }

    private boolean hasPics(String frontType, String backType) {
        return !TextUtils.isEmpty(getPicUrl(frontType)) && !TextUtils.isEmpty(getPicUrl(backType));
    }

    /**
     * Sends the insured's details with the pictures, the chosen coupon and the points choice.
     */
    private void submitOrder() {
        if (mInsuranceInfo == null) {
            CustomToast.Instance.showDefaultToast(R.string.toast_insure_order_page_info_null);
            return;
        }
        mInsuranceInfo.setId(getQuoteId());
        mInsuranceInfo.setPics(new ArrayList<>(mPics));
        mInsuranceInfo.setCouponIds(new ArrayList<>(mDiscountPresenter.getCouponIdList()));
        mInsuranceInfo.setCanUseMark(mDiscountPresenter.getIsUseMark());
        showCanNotCancelLoading();
        CommonHandler.Instance.saveInsuranceInfo(mInsuranceInfo, new CommonObjListener<InsuranceResultBean>() {
            @Override
            public void onSuccess(InsuranceResultBean obj) {
                messageHandler.obtainMessage(533, obj).sendToTarget();
            }

            @Override
            public void onNetworkError() {
                messageHandler.sendEmptyMessage(1280);
            }

            @Override
            public void onFailure(int errorCode, String errorDesc) {
                messageHandler.obtainMessage(1283, errorDesc).sendToTarget();
            }
        });
    }

    /**
     * A proposal whose successFlag is "0" failed underwriting; any other goes on to payment.
     */
    private void showSaveResult(InsuranceResultBean result) {
        if (result == null) {
            CustomToast.Instance.showDefaultToast(R.string.error_data);
        } else if ("0".equals(result.getSuccessFlag())) {
            CommonUtil.Instance.jumpToActivity(this, UnderwritingFailureStatusActivity.class);
        } else {
            Intent intent = new Intent(this, InsurePaymentPageActivity.class);
            intent.putExtra("insuranceInfo", result);
            intent.putExtra("intent_is_reapy", false);
            CommonUtil.Instance.jumpToActivity(this, intent);
        }
    }

    @Override
    protected void onDestroy() {
        messageHandler.removeCallbacksAndMessages(null);
        mDiscountPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Carries the proposal reply onto the main thread; holds the activity weakly and drops
     * replies that arrive after it is gone.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<InsureOrderPageActivity> reference;

        MessageHandler(InsureOrderPageActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            InsureOrderPageActivity activity = reference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.dismissLoadingLayout();
            switch (msg.what) {
                case 533:
                    activity.showSaveResult((InsuranceResultBean) msg.obj);
                    break;
                case 1280:
                    CustomToast.Instance.showDefaultToast(R.string.error_network);
                    break;
                case 1283:
                    String errorDesc = (String) msg.obj;
                    CustomToast.Instance.showDefaultToast(TextUtils.isEmpty(errorDesc) ? activity.getString(R.string.error_data) : errorDesc);
                    break;
            }
        }
    }
}
