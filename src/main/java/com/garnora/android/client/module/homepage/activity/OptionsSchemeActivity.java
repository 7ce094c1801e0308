/*
 * Lets the user pick insurance coverage items and two start dates for one vehicle, then asks the
 * server for a premium and either shows it here or opens the order page. The insurer id comes from
 * the intent or saved state and drives getInsuranceList. Its reply arrives through MessageHandler
 * as code 532, and checkSelectData turns it into group and child options that InsuranceListAdapter
 * displays. Refresh and next both build an InsuranceInfoRequest from the vehicle fields, the
 * picked dates and the selected child options, then send it to calculateInsurancePrice; the reply
 * arrives as 533 and showInsurancePrice handles it. The network callbacks only post messages, and
 * handleMessage clears the loading layer and re-enables both buttons before acting on the code.
 */
package com.garnora.android.client.module.homepage.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.model.InsuracesBean;
import com.garnora.android.client.model.InsuranceInfoRequest;
import com.garnora.android.client.model.insurance.DefautValueBean;
import com.garnora.android.client.model.insurance.InsuranceChildOption;
import com.garnora.android.client.model.insurance.InsuranceGroupOption;
import com.garnora.android.client.model.insurance.InsuranceResultBean;
import com.garnora.android.client.model.insurance.InsuranceTypesBean;
import com.garnora.android.client.model.insurance.ItemKindsBean;
import com.garnora.android.client.model.insurance.RisksBean;
import com.garnora.android.client.model.insurance.RisksKindBean;
import com.garnora.android.client.module.homepage.adapter.InsuranceListAdapter;
import com.garnora.android.client.service.CommonHandlerNew;
import com.garnora.android.client.service.listener.service.CommonObjListener;
import com.garnora.android.client.user.entity.VehicleBean;
import com.garnora.android.client.utils.ButtonUtil;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.CommonUtil;
import com.garnora.sdk.utils.NumberUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 方案选择
 */

@NBSInstrumented
public class OptionsSchemeActivity extends BaseToolBarActivity implements View.OnClickListener {

    private ImageView ivLeft;
    private TextView tvTitle;
    /**
     * Start date sent as startDate; refreshInsurePrice compares its text with the hint string to
     * tell whether a date was picked.
     */
    private TextView tvInsuranceTakesEffect;
    /**
     * Start date sent as the bz start date; filled by the same picker as tvInsuranceTakesEffect.
     */
    private TextView tvInsuranceTakesEffectTime;
    private ExpandableListView mExpandableListView;
    private RelativeLayout rootViewGroup;
    private TextView tvRealPay;
    private TextView tvRefreshOffer;
    private TextView tvNext;
    private RelativeLayout layoutSelectInsuranceTakesEffect, layoutSelectInsuranceTakesEffectTime;
    /**
     * Raw option list from the server; replaced on each 532 message.
     */
    private List<InsuranceTypesBean> mOptionsSchemeBeanList;
    private InsuranceListAdapter mAdapter;
    /**
     * Group options built once by checkSelectData and handed to the adapter through
     * setSelectedGroupOption.
     */
    private List<InsuranceGroupOption> mSelectedGroupOption;
    private InsuracesBean mInsuracesBean;//保险信息
    /**
     * Tells the shared picker which text view to fill; each date layout's click sets it just
     * before show().
     */
    private boolean isSelectInsuranceTakesEffect;


    /**
     * One picker serves both date fields, with isSelectInsuranceTakesEffect choosing the target.
     */
    private TimePickerView mTimePickerView;

    private VehicleBean mVehicleBean;//车辆信息

    private List<VehicleBean> mVehicleBeanList;// 待投保的车辆列表
    /**
     * Set by the click that starts a quote; when false, a successful quote opens the order page,
     * and when true the user stays here.
     */
    private boolean isOpenRefreshPrice;

    private RelativeLayout layoutLoading;
    private TextView tvToastContent;
    /**
     * Carried through saved state; defaults to 769 when neither the bundle nor the intent has a
     * value.
     */
    private int statusType;
    /**
     * Passed on unchanged to the order page under "position".
     */
    private int position;

    /**
     * Built during field initialisation, so it binds to the Looper of the thread that creates the
     * activity, and handleMessage runs on that thread.
     */
    private MessageHandler messageHandler = new MessageHandler(this);

    @Override
    protected int initLayoutID() {
        return R.layout.activity_options_scheme;
    }

    /**
     * Saves the position, type, store and vehicle data so a recreated activity can restore them instead
     * of rereading the intent and application fields.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("position", position);
        outState.putInt("statusType", statusType);
        outState.putSerializable("mVehicleBean", mVehicleBean);
        outState.putSerializable("InsuranceStore", mInsuracesBean);
        outState.putSerializable("mVehicleBeanList", (Serializable) mVehicleBeanList);
        super.onSaveInstanceState(outState);
    }

    /**
     * Saved state takes priority over the intent, and its keys must match those written in
     * onSaveInstanceState. Type is read as "type_address" from the intent but as "statusType" from
     * the bundle. The option lists are always rebuilt empty, so after recreation the options are
     * fetched again by loadData.
     */
    @Override
    protected void initVariable(Bundle savedInstanceState) {
        //防止已投保车辆被回收
        if (savedInstanceState != null) {
            statusType = savedInstanceState.getInt("statusType", 769);
            position = savedInstanceState.getInt("position", 0);
            mVehicleBean = (VehicleBean) savedInstanceState.getSerializable("mVehicleBean");
            mInsuracesBean = (InsuracesBean) savedInstanceState.getSerializable("InsuranceStore");
            //待投保的车辆列表
            mVehicleBeanList = (List<VehicleBean>) savedInstanceState.getSerializable("mVehicleBeanList");
        } else {
            Intent intent = getIntent();
            mInsuracesBean = (InsuracesBean) intent.getSerializableExtra("InsuranceStore");
            statusType = intent.getIntExtra("type_address", 769);
            position = intent.getIntExtra("position", 0);
            // The vehicle and vehicle list come from static application fields, not from the
            // intent.
            mVehicleBean = GenAndApplication.vehicleBean;
            //待投保的车辆列表
            mVehicleBeanList = GenAndApplication.vehicleBeanList;
        }

        mOptionsSchemeBeanList = new ArrayList<>();
        mSelectedGroupOption = new ArrayList<>();
        // The picker must exist before initViewsListener attaches its listener and before initDate
        // presets it.
        mTimePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
    }

    @Override
    protected void onRestart() {
        // The vehicle and list are reread from the application fields on return, so changes made
        // on another screen replace the copies loaded in initVariable.
        super.onRestart();
        mVehicleBean = GenAndApplication.vehicleBean;
        //待投保的车辆列表
        mVehicleBeanList = GenAndApplication.vehicleBeanList;
    }

    @Override
    protected void initViews() {
        rootViewGroup = (RelativeLayout) findViewById(R.id.rootViewGroup);
        layoutLoading = (RelativeLayout) findViewById(R.id.layoutLoading);
        tvToastContent = (TextView) layoutLoading.findViewById(R.id.tvToastContent);
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        tvTitle = (TextView) findViewById(R.id.flag_tv);
        mExpandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        tvRealPay = (TextView) findViewById(R.id.tvRealPay);
        tvRefreshOffer = (TextView) findViewById(R.id.tvRefreshOffer);
        tvNext = (TextView) findViewById(R.id.tvNext);
        layoutSelectInsuranceTakesEffect = (RelativeLayout) findViewById(R.id.layoutSelectInsuranceTakesEffect);
        layoutSelectInsuranceTakesEffectTime = (RelativeLayout) findViewById(R.id.layoutSelectInsuranceTakesEffectTime);
        tvInsuranceTakesEffect = (TextView) findViewById(R.id.tvInsuranceTakesEffect);
        tvInsuranceTakesEffectTime = (TextView) findViewById(R.id.tvInsuranceTakesEffectTime);
        // Passing null removes the default expand arrow; the groups are kept open anyway.
        mExpandableListView.setGroupIndicator(null);
        // Shows a zero total until the first quote succeeds.
        tvRealPay.setText(NumberUtil.Instance.formatPrice((double) 0));

    }

    @Override
    protected void initViewsListener() {
        ivLeft.setOnClickListener(this);
        tvRefreshOffer.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        layoutSelectInsuranceTakesEffect.setOnClickListener(this);
        layoutSelectInsuranceTakesEffectTime.setOnClickListener(this);
        // The picked date is written as yyyy-MM-dd in theme colour into whichever field
        // isSelectInsuranceTakesEffect names.
        mTimePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (isSelectInsuranceTakesEffect) {
                    tvInsuranceTakesEffect.setText(getTime(date));
                    tvInsuranceTakesEffect.setTextColor(getResources().getColor(R.color.theme_color));
                } else {
                    tvInsuranceTakesEffectTime.setText(getTime(date));
                    tvInsuranceTakesEffectTime.setTextColor(getResources().getColor(R.color.theme_color));
                }
            }
        });
        // Returning true consumes every group click, so groups cannot collapse after checkData has
        // expanded them all.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    @Override
    protected void loadData() {
        tvTitle.setText(getString(R.string.tv_insure_options_scheme_title));
        // initDate needs the picker built in initVariable.
        initDate();
        // Without an insurer no option request is made and the list stays empty.
        if (mInsuracesBean != null) {
            getInsuranceList(mInsuracesBean.getId());
        }
    }

    /**
     * Only presets the picker's wheel to today plus one day, for example the 10th becomes the
     * 11th; the two text fields are not filled here.
     */
    private void initDate() {
        //默认选中明天
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 1);
        mTimePickerView.setTime(cal.getTime());
        mTimePickerView.setCyclic(false);
        mTimePickerView.setCancelable(true);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int id = view.getId();
        switch (id) {
            // Refresh and next differ only in isOpenRefreshPrice; both go through the same
            // debounce, validation and request path.
            case R.id.ivLeft: {
                this.finish();
            }
            break;
            case R.id.tvRefreshOffer: {
                //重新报价
                isOpenRefreshPrice = true;
                singleClickOrderAction();
            }
            break;
            case R.id.tvNext: {
                //下一步
                isOpenRefreshPrice = false;
                singleClickOrderAction();
            }
            break;
            case R.id.layoutSelectInsuranceTakesEffect: {
                //选择起保日期
                isSelectInsuranceTakesEffect = true;
                mTimePickerView.show();
            }
            break;
            case R.id.layoutSelectInsuranceTakesEffectTime: {
                //选择起保时间
                isSelectInsuranceTakesEffect = false;
                mTimePickerView.show();
            }
            break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Assembles the quote request from three sources: the vehicle bean, the two date fields and
     * the adapter's selected group options.
     */
    private void submitInsuranceOption() {

        final String strInsuranceTakesEffect = tvInsuranceTakesEffect.getText().toString().trim();
        //保险ID
        String insuranceId = "";
        if (mInsuracesBean != null) {
            insuranceId = mInsuracesBean.getId();
        }

        final String carLicensePlate = mVehicleBean.license;
        final String insureName = mInsuracesBean.getName();
        String insuredArea = mVehicleBean.getInsuredArea();
        final String insuredIdentifyNumber = mVehicleBean.getIdentificationNumber();
        final String carOwnerName = mVehicleBean.owner;
        final String brandModel = mVehicleBean.mode;
        String engineNumber = mVehicleBean.getEngineNumber();
        final String registrationDate = mVehicleBean.getRegistrationDate();
        String vehicleIdentificationCode = mVehicleBean.getVehicleIdentificationCode();
        InsuranceInfoRequest request = new InsuranceInfoRequest();
        request.setInsuranceId(insuranceId);
        request.setLicenseNo(carLicensePlate);
        request.setCity(insuredArea);
        // The picked dates, in yyyy-MM-dd form: 交强险 (bz) and 商业险.
        request.setBzStartDate(tvInsuranceTakesEffectTime.getText().toString().trim());
        request.setStartDate(strInsuranceTakesEffect);
        request.setInsuredName(insureName);
        request.setInsuredIdentifyType("01");
        request.setInsuredIdentifyNumber(insuredIdentifyNumber);
        request.setCarOwnerName(carOwnerName);
        request.setEngineNo(engineNumber);
        request.setBrandName(brandModel);//品牌型号
        request.setFrameNo(vehicleIdentificationCode);
        request.setEnrollDate(registrationDate);

        // Each group becomes one RisksBean that carries only its selected children. For example, a
        // group whose three kinds include two selected yields a RisksBean with two kinds, while a
        // group with none selected is dropped at the size check. If the adapter returns null, no
        // request is sent and the loading layer is never shown.
        List<InsuranceGroupOption> groupOptions = mAdapter.getSelectedGroupOption();
        if (groupOptions != null) {
            List<RisksBean> risks = new ArrayList<>();
            for (int i = 0; i < groupOptions.size(); i++) {
                InsuranceGroupOption groupOption = groupOptions.get(i);
                List<InsuranceChildOption> childOptions = groupOption.getItemKinds();
                String riskCode = groupOption.getRiskCode();
                RisksBean risksBean = new RisksBean();
                risksBean.setCode(riskCode);
                List<RisksKindBean> kindBeanList = new ArrayList<>();
                if (childOptions != null && childOptions.size() > 0) {
                    for (int j = 0; j < childOptions.size(); j++) {
                        InsuranceChildOption option = childOptions.get(j);
                        boolean isSelected = option.isSelected();
                        boolean isHasDeductable = option.isHasDeductable();
                        if (isSelected) {
                            DefautValueBean defaultValueBean = option.getDefaultValue();
                            String code = option.getCode();
                            String deductable = "";
                            //判断本项的有无选项值字段
                            if (!TextUtils.isEmpty(option.getDeductable())) {
                                deductable = option.getDeductable();
                            }
                            // With no default value the kind goes out with amount "0" and key "".
                            String amount = (defaultValueBean != null) ? defaultValueBean.getValue() : "0";
                            String key = (defaultValueBean != null) ? defaultValueBean.getKey() : "";
                            RisksKindBean risksKindBean = new RisksKindBean();
                            risksKindBean.setCode(code);
                            if (!isHasDeductable) {
                                deductable = "";
                            }
                            risksKindBean.setDeductable(deductable);
                            risksKindBean.setAmount(amount);
                            risksKindBean.setKey(key);
                            kindBeanList.add(risksKindBean);
                        }
                    }
                }

                risksBean.setItemKinds(kindBeanList);
                // Groups left with no selected kinds are left out of the request entirely.
                if (risksBean.getItemKinds() != null && risksBean.getItemKinds().size() > 0) {
                    risks.add(risksBean);
                }
            }
            request.setRisks(risks);
            // This is the only place a quote request is sent.
            refreshCurInsurancePrice(request);
        }
    }

    private void singleClickOrderAction() {
        // Both buttons pass the same view id, so refresh and next share one fast-click window; a
        // second tap inside it does nothing.
        if (!ButtonUtil.isFastDoubleClick(R.id.btnSubmitOrder)) {
            refreshInsurePrice();
        }
    }

    private void refreshInsurePrice() {

        String strInsuranceTakesEffect = tvInsuranceTakesEffect.getText().toString().trim();

        // If the field still shows the hint text, no date was picked. The user gets a toast made
        // of the hint and the field label, and no request is sent.
        if (strInsuranceTakesEffect.equals(getString(R.string.hint_add_vehicle_insured))) {
            CustomToast.Instance.showDefaultToast(String.format("%s%s", getString(R.string.hint_add_vehicle_insured), getString(R.string.tv_insure_order_page_insurance_takes_effect)));
            return;
        }

        submitInsuranceOption();
    }

    /**
     * Shows the loading layer and disables both buttons for the length of the request. They are
     * enabled again only in handleMessage, so each callback posts a message instead of changing
     * views itself.
     */
    private void refreshCurInsurancePrice(InsuranceInfoRequest request) {
        tvToastContent.setText("正在计算保费...");
        layoutLoading.setVisibility(View.VISIBLE);
        tvNext.setEnabled(false);
        tvRefreshOffer.setEnabled(false);

        CommonHandlerNew.Instance.calculateInsurancePrice(request, new CommonObjListener<InsuranceResultBean>() {
            @Override
            public void onSuccess(InsuranceResultBean obj) {
                Message msg = messageHandler.obtainMessage();
                msg.what = 533;
                msg.obj = obj;
                msg.sendToTarget();
            }

            @Override
            public void onNetworkError() {
                // An empty 1280 message makes handleMessage show the network error toast.
                messageHandler.sendEmptyMessage(1280);
            }

            @Override
            public void onFailure(int errorCode, String errorDesc) {
                Message msg = messageHandler.obtainMessage();
                // errorDesc goes to handleMessage, which shows it in a dialog.
                msg.what = 1283;
                msg.obj = errorDesc;
                msg.sendToTarget();
            }
        });
    }

    /**
     * A null result posts 1281, which handleMessage shows as a data error toast. Otherwise the
     * total premium is shown, and when next was pressed the order page opens with the vehicle,
     * quote, insurer and vehicle list.
     */
    private void showInsurancePrice(InsuranceResultBean resultBean) {
        if (resultBean == null) {
            messageHandler.sendEmptyMessage(1281);
        } else {
            String totalPremium = resultBean.getSumPremium();
            tvRealPay.setText(NumberUtil.Instance.formatPrice(totalPremium));
            // isOpenRefreshPrice still holds the value set by the click that started this request.
            if (!isOpenRefreshPrice) {
                Intent intent = new Intent(OptionsSchemeActivity.this, InsureOrderPageActivity.class);
                intent.putExtra("type_address", 770);
                intent.putExtra("position", position);
                intent.putExtra("cur_data", mVehicleBean);//当前正在投保的车辆
                intent.putExtra("InsuranceResult", resultBean);//保险报价结果
                intent.putExtra("InsuranceStore", mInsuracesBean);//保险门店
                intent.putExtra("vehicleList", (Serializable) mVehicleBeanList);//待投保的车辆列表
                CommonUtil.Instance.jumpToActivity(OptionsSchemeActivity.this, intent);
            }
        }
    }


    /**
     * The adapter is built only on the first call. Later calls re-attach it and expand the groups
     * again, but the list passed in is not applied to it.
     */
    private void checkData(List<InsuranceTypesBean> mOptionsSchemeBeanList) {
        if (mAdapter == null) {
            checkSelectData(mOptionsSchemeBeanList);
            mAdapter = new InsuranceListAdapter(this);
            mAdapter.setSelectedGroupOption(mSelectedGroupOption);
            mAdapter.setRootViewGroup(rootViewGroup);
            mAdapter.setList(mOptionsSchemeBeanList);
        }
        // Every group is expanded after the adapter is set; with clicks consumed in
        // initViewsListener, they stay open.
        mExpandableListView.setAdapter(mAdapter);
        int groupCount = mAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mExpandableListView.expandGroup(i);
        }
    }

    /**
     * Appends one group per server type to mSelectedGroupOption without clearing it first. It runs
     * only while mAdapter is null, so the groups are added once. Group ids are list indexes, and
     * child ids are indexes within their group.
     */
    private void checkSelectData(List<InsuranceTypesBean> list) {
        for (int i = 0; i < list.size(); i++) {
            InsuranceTypesBean typesBean = list.get(i);
            InsuranceGroupOption groupOption = new InsuranceGroupOption();
            groupOption.setId(i);
            groupOption.setRiskCode(typesBean.getRiskCode());
            groupOption.setRiskName(typesBean.getRiskName());

            List<InsuranceChildOption> childOptions = new ArrayList<>();
            List<ItemKindsBean> itemKinds = typesBean.getItemKinds();
            for (int j = 0; j < itemKinds.size(); j++) {
                ItemKindsBean itemKind = itemKinds.get(j);
                String code = itemKind.getCode();
                String name = itemKind.getName();
                String deductable = itemKind.getDeductable();
                String requested = itemKind.getRequested();
                String precondition = itemKind.getPrecondition();
                DefautValueBean defautValueBean = itemKind.getDefautValue();
                InsuranceChildOption childOption = new InsuranceChildOption();
                childOption.setId(j);
                childOption.setCode(code);
                childOption.setName(name);
                childOption.setDeductable(deductable);
                childOption.setRequested(requested);
                childOption.setPrecondition(precondition);
                childOption.setDefaultValue(defautValueBean);

                //是否有免赔笔
                boolean isDeductibles = false;
                if (!TextUtils.isEmpty(deductable)) {
                    isDeductibles = true;
                }
                //是否为必选项
                boolean isRequested = false;
                // Only the exact string "1" makes an item required; an empty or other value leaves
                // it optional.
                if (!TextUtils.isEmpty(requested) && requested.equals("1")) {
                    isRequested = true;
                }

                //是否为默认选项
                boolean isHasDefault = false;
                // A default value counts only if its key is non-empty; a bean with an empty key
                // does not.
                if (defautValueBean != null && !TextUtils.isEmpty(defautValueBean.getKey())) {
                    isHasDefault = true;
                }

                //是否有前置项
                boolean isHasPrecondition = false;
                if (!TextUtils.isEmpty(precondition)) {
                    isHasPrecondition = true;
                }


                if (isHasPrecondition) {
                    childOption.setHasPrecondition(true);
                } else {
                    childOption.setHasPrecondition(false);
                }

                //前置项已勾选时，本项可选
                for (int k = 0; k < childOptions.size(); k++) {
                    InsuranceChildOption itemKindsBean = childOptions.get(k);
                    String itemKindCode = itemKindsBean.getCode();
                    if (isHasPrecondition && itemKindCode.equals(precondition)) {
                        boolean isSelected = itemKindsBean.isSelected();
                        if (isSelected) {
                            childOption.setCanSelectHasPrecondition(true);
                        }
                    }
                }

                // Required items start selected and optional ones start unselected.
                if (isRequested) {
                    //必选项，默认勾选
                    childOption.setSelected(true);
                    //设为不可点击
                    childOption.setClickable(false);
                } else {
                    //非必选项，默认不勾选
                    childOption.setSelected(false);
                    childOption.setClickable(false);
                }
                if (isDeductibles) {
                    childOption.setHasDeductable(true);
                } else {
                    childOption.setHasDeductable(false);
                }
                if (isHasDefault) {
                    childOption.setHasDefault(true);
                } else {
                    childOption.setHasDefault(false);
                }
                childOptions.add(childOption);
            }
            groupOption.setItemKinds(childOptions);
            // Adds the finished group to the list the adapter was given.
            mSelectedGroupOption.add(groupOption);
        }
    }

    private void getInsuranceList(String id) {
        // Only the loading layer is shown here; the buttons are not disabled, though handleMessage
        // still re-enables them when the reply arrives.
        layoutLoading.setVisibility(View.VISIBLE);
        CommonHandlerNew.Instance.getInsureOptionList(id, new CommonObjListener<List<InsuranceTypesBean>>() {
            @Override
            public void onSuccess(List<InsuranceTypesBean> obj) {
                Message msg = messageHandler.obtainMessage();
                // The option list reaches handleMessage, which stores it and hands it to
                // checkData.
                msg.what = 532;
                msg.obj = obj;
                msg.sendToTarget();
            }

            @Override
            public void onNetworkError() {
                messageHandler.sendEmptyMessage(1280);
            }

            @Override
            public void onFailure(int errorCode, String errorDesc) {
                Message msg = messageHandler.obtainMessage();
                msg.what = 1283;
                msg.obj = errorDesc;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Creates a new formatter on each call, using the default locale and time zone; the result is
     * the form sent as the start dates.
     */
    public String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * Shows a dialog with the server's error text and one button that only dismisses it.
     */
    public void showErrorDialog(String errorMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(errorMsg);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open date picker first and consumes the key, so the activity is not
        // finished in the same press.
        if (keyCode == KeyEvent.KEYCODE_BACK && mTimePickerView.isShowing()) {
            mTimePickerView.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The lifecycle overrides from here on only report activity events to the tracing agent around
     * the normal super calls.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Static, and holds the activity only weakly, so pending messages do not keep a finished
     * activity alive; messages for a cleared or destroyed activity are dropped.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<OptionsSchemeActivity> reference;

        public MessageHandler(OptionsSchemeActivity activity) {
            reference = new WeakReference<OptionsSchemeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OptionsSchemeActivity activity = reference.get();
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            // Every message, known code or not, first hides the loading layer and re-enables both
            // buttons.
            activity.layoutLoading.setVisibility(View.GONE);
            activity.tvNext.setEnabled(true);
            activity.tvRefreshOffer.setEnabled(true);

            switch (msg.what) {
                case 1283:
                    // String.valueOf turns a null description into the text "null" instead of
                    // throwing.
                    String errorDesc = String.valueOf(msg.obj);
                    activity.showErrorDialog(errorDesc);
                    break;
                case 1280:
                    CustomToast.Instance.showToast(activity.getString(R.string.error_network), CustomToast.LENGTH_SHORT);
                    break;
                case 533:
                    InsuranceResultBean resultBean = (InsuranceResultBean) msg.obj;
                    activity.showInsurancePrice(resultBean);
                    break;
                case 532:
                    // The field is replaced, but once an adapter exists checkData does not apply
                    // the new list.
                    activity.mOptionsSchemeBeanList = (List<InsuranceTypesBean>) msg.obj;
                    activity.checkData(activity.mOptionsSchemeBeanList);
                    break;
                case 1281:
                    // Reached when showInsurancePrice gets a null quote.
                    CustomToast.Instance.showToast(activity.getString(R.string.error_data), CustomToast.LENGTH_SHORT);
                    break;
            }
        }
    }
}
