/*
 * Collects car owner, insured person and policy recipient details on one form and returns them to
 * the calling screen as a SaveInsuranceInfoRequest. The insurance id, a VehicleBean and an
 * optional earlier request arrive through the launching intent. The vehicle data fills the owner
 * fields and, through the two check boxes, the insured and recipient fields. Saving trims every
 * field and runs an ordered chain of checks that stops at the first failure with a toast. If all
 * checks pass, it builds the request, returns it with RESULT_OK and finishes. The lifecycle
 * overrides only pass events to the tracing hooks around the superclass calls.
 */
package com.garnora.android.client.module.homepage.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.model.insurance.SaveInsuranceInfoRequest;
import com.garnora.android.client.user.entity.VehicleBean;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.CommonUtil;
import com.garnora.sdk.utils.SPUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 描述：添加被保人信息
 */
@NBSInstrumented
public class AddRecognizeeInfoActivity extends BaseToolBarActivity implements TraceFieldInterface {
    /**
     * Copied unchanged into the request id on save. It comes from the "insuranceId" extra on a
     * fresh start and from saved state after recreation.
     */
    private String insuranceId;
    private CheckBox cbIsOwner;
    private CheckBox cbAgree;
    private EditText editOwner;
    private EditText editOwnerMobile;
    private EditText editOwnerIdCard;
    private EditText editRecognizee;
    private EditText editRecognizeeMobile;
    private EditText editRecognizeeID;
    private EditText editRecipients;
    private EditText editRecipientsMobile;
    private EditText editRecipientsArea;
    private EditText editRecipientsFullAddress;
    private ImageView ivLeft;
    private Button btnSave;
    /**
     * Source for owner autofill, both check box fills and the insured fields of the request. It
     * may be null, and every use in this class is guarded for that.
     */
    private VehicleBean mVehicleBean;
    /**
     * Earlier request, used only to prefill fields in initViews. It is read from the launching
     * intent and is not written to saved state, so after recreation it is null and no prefill
     * happens.
     */
    private SaveInsuranceInfoRequest mInsuranceInfo;

    @Override
    protected int initLayoutID() {
        return R.layout.activity_add_recognizee_info;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the id and the vehicle are kept across recreation. The Serializable vehicle is read
        // back by initVariable.
        outState.putString("insuranceId", insuranceId);
        outState.putSerializable("mVehicleBean", mVehicleBean);
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void initVariable(Bundle savedInstanceState) {
        // A non-null bundle means the activity is being recreated, so the saved values win. The
        // "insuranceId", "cur_data" and "insureUserInfo" extras are read only on a fresh start.
        if (savedInstanceState != null) {
            insuranceId = savedInstanceState.getString("insuranceId");
            mVehicleBean = (VehicleBean) savedInstanceState.getSerializable("mVehicleBean");
        } else {
            Intent intent = getIntent();
            insuranceId = intent.getStringExtra("insuranceId");
            mVehicleBean = (VehicleBean) intent.getSerializableExtra("cur_data");
            mInsuranceInfo = (SaveInsuranceInfoRequest) intent.getSerializableExtra("insureUserInfo");
        }
    }


    @Override
    protected void initViews() {
        TextView tvTagOwner = (TextView) findViewById(R.id.tvTagOwner);
        TextView tvTagOwnerMobile = (TextView) findViewById(R.id.tvTagOwnerMobile);
        TextView tvTagOwnerIdCard = (TextView) findViewById(R.id.tvTagOwnerIdCard);
        TextView tvTagRecognizee = (TextView) findViewById(R.id.tvTagRecognizee);
        TextView tvTagRecognizeeMobile = (TextView) findViewById(R.id.tvTagRecognizeeMobile);
        TextView tvTagRecognizeeID = (TextView) findViewById(R.id.tvTagRecognizeeID);
        TextView tvTagRecipients = (TextView) findViewById(R.id.tvTagRecipients);
        TextView tvTagRecipientsMobile = (TextView) findViewById(R.id.tvTagRecipientsMobile);
        TextView tvTagRecipientsArea = (TextView) findViewById(R.id.tvTagRecipientsArea);
        TextView tvTagRecipientsFullAddress = (TextView) findViewById(R.id.tvTagRecipientsFullAddress);
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        btnSave = (Button) findViewById(R.id.btnSave);
        cbIsOwner = (CheckBox) findViewById(R.id.cbIsOwner);
        cbAgree = (CheckBox) findViewById(R.id.cbAgree);
        editOwner = (EditText) findViewById(R.id.editOwner);
        editOwnerMobile = (EditText) findViewById(R.id.editOwnerMobile);
        editOwnerIdCard = (EditText) findViewById(R.id.editOwnerIdCard);
        editRecognizee = (EditText) findViewById(R.id.editRecognizee);
        editRecognizeeMobile = (EditText) findViewById(R.id.editRecognizeeMobile);
        editRecognizeeID = (EditText) findViewById(R.id.editRecognizeeID);
        editRecipients = (EditText) findViewById(R.id.editRecipients);
        editRecipientsMobile = (EditText) findViewById(R.id.editRecipientsMobile);
        editRecipientsArea = (EditText) findViewById(R.id.editRecipientsArea);
        editRecipientsFullAddress = (EditText) findViewById(R.id.editRecipientsFullAddress);

        //设置文字和颜色
        TextView tvTitle = (TextView) findViewById(R.id.flag_tv);
        // Each label's first character is turned red by changeTextColor. Labels with empty text
        // are left unchanged.
        changeTextColor(tvTagOwner);
        changeTextColor(tvTagOwnerMobile);
        changeTextColor(tvTagOwnerIdCard);
        changeTextColor(tvTagRecognizee);
        changeTextColor(tvTagRecognizeeMobile);
        changeTextColor(tvTagRecognizeeID);
        changeTextColor(tvTagRecipients);
        changeTextColor(tvTagRecipientsMobile);
        changeTextColor(tvTagRecipientsArea);
        changeTextColor(tvTagRecipientsFullAddress);
        tvTitle.setText(getString(R.string.tv_recognizee_info_page_title));

        // Prefills from the earlier request. Recipient area and full address are not restored, so
        // the user must enter them again before save passes validation. loadData also fills the
        // owner fields from the vehicle, so whichever of the two runs last decides those three
        // fields.
        if (mInsuranceInfo != null) {
            editOwner.setText(mInsuranceInfo.getCarOwnerName());//车主姓名
            editOwnerMobile.setText(mInsuranceInfo.getCarOwnerMobile());//车主手机号
            editOwnerIdCard.setText(mInsuranceInfo.getCarOwnerIdentifyNumber());//车主身份证号
            editRecognizee.setText(mInsuranceInfo.getApplicantName());//被保险人姓名
            editRecognizeeMobile.setText(mInsuranceInfo.getApplicantMobile());//被保人手机号
            editRecognizeeID.setText(mInsuranceInfo.getApplicantIdentifyNumber());//被保人身份证号（非车主）
            editRecipients.setText(mInsuranceInfo.getReceiverName());//保单收件人（非车主，和受益人一致）
            editRecipientsMobile.setText(mInsuranceInfo.getReceiverMobile());//收件人手机（非车主）

        }
    }

    @Override
    protected void initViewsListener() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tracing hooks bracket the click. Leaving this way sets no result, so the
                // caller receives RESULT_CANCELED.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        cbIsOwner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                String strUserName = "";
                String strOwnerMobile = "";
                String ownerIDCard = "";
                // When checked, the vehicle's user name, phone and owner ID card are copied into
                // the insured fields. Unchecking passes empty strings, which clears those fields.
                // With a null vehicle, checking also leaves them empty.
                if (isChecked) {
                    //选中，设置被保险人信息为车主一致
                    strUserName = mVehicleBean != null ? mVehicleBean.getUserName() : "";//被保人姓名
                    strOwnerMobile = mVehicleBean != null ? mVehicleBean.getPhone() : "";//被保人手机号
                    ownerIDCard = mVehicleBean != null ? mVehicleBean.getOwnerIDCard() : "";//被保人身份证号（非车主）

                }
                editRecognizee.setText(CommonUtil.Instance.parseEmpty(strUserName));
                editRecognizeeMobile.setText(CommonUtil.Instance.parseEmpty(strOwnerMobile));
                editRecognizeeID.setText(CommonUtil.Instance.parseEmpty(ownerIDCard));
            }
        });

        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                //如果指定收件人和车主一致，则录入车主信息
                String strRecipients = "";
                String phoneNumber = "";
                if (isChecked) {
                    // The recipient name comes from getOwnerName, while the insured name above
                    // comes from getUserName; both phones use the same getPhone.
                    strRecipients = mVehicleBean != null ? mVehicleBean.getOwnerName() : "";//收件人姓名
                    phoneNumber = mVehicleBean != null ? mVehicleBean.getPhone() : "";//收件人手机号
                }
                // Unchecking clears both recipient fields. Area and full address are never changed
                // by this box.
                editRecipients.setText(CommonUtil.Instance.parseEmpty(strRecipients));
                editRecipientsMobile.setText(CommonUtil.Instance.parseEmpty(phoneNumber));
            }
        });

        //保存被保人信息
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Validation and result delivery both happen in saveInsuranceUserInfo. A failed
                // check keeps the screen open with the entered values.
                saveInsuranceUserInfo();//保存
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void loadData() {
        // initViewData runs first. initCarOwnerInfo then rewrites the owner fields only with
        // non-empty vehicle values, so an empty value keeps whatever initViewData wrote.
        initViewData();
        initCarOwnerInfo();
    }

    /**
     * 根据车主自动填充
     */
    private void initViewData() {
        if (mVehicleBean != null) {
            // Calling setChecked on a box that was unchecked fires its listener if one is
            // attached. That listener also fills the insured and recipient fields from the
            // vehicle.
            cbIsOwner.setChecked(true);
            cbAgree.setChecked(true);

            // Both boxes were just checked, so whenever the vehicle is non-null both branches
            // below run.
            if (cbIsOwner.isChecked()) {//被保险人与车主一致
                String strUserName = mVehicleBean.getUserName();
                String strOwnerMobile = mVehicleBean.getPhone();
                String ownerIDCard = mVehicleBean.getOwnerIDCard();

                editOwner.setText(CommonUtil.Instance.parseEmpty(strUserName));
                editOwnerMobile.setText(CommonUtil.Instance.parseEmpty(strOwnerMobile));
                editOwnerIdCard.setText(CommonUtil.Instance.parseEmpty(ownerIDCard));
            }

            if (cbAgree.isChecked()) {//如果指定收件人和车主一致，则录入车主信息
                String strRecipients = mVehicleBean.getOwnerName();
                editRecipients.setText(CommonUtil.Instance.parseEmpty(strRecipients));
                // The phone is set without parseEmpty, unlike the other fields filled in this
                // method.
                editRecipientsMobile.setText(mVehicleBean.getPhone());
            }
        }

    }


    /**
     * 填充车主信息
     */
    private void initCarOwnerInfo() {
        if (mVehicleBean != null) {
            String userName = mVehicleBean.getUserName();//名字
            String phone = mVehicleBean.getPhone();//手机号
            String ownerIDCard = mVehicleBean.getOwnerIDCard();//身份证号

            // Empty or null values are skipped so they cannot blank a field that was filled
            // earlier.
            if (!TextUtils.isEmpty(userName)) {
                editOwner.setText(userName);
            }
            if (!TextUtils.isEmpty(phone)) {
                editOwnerMobile.setText(phone);
            }
            if (!TextUtils.isEmpty(ownerIDCard)) {
                editOwnerIdCard.setText(ownerIDCard);
            }

        }
    }


    /**
     * 点击保存按钮，准备提交 被保险人信息信息
     */
    private void saveInsuranceUserInfo() {

        // Every field is trimmed first, so input made only of spaces counts as empty in the checks
        // below.
        String strOwner = editOwner.getText().toString().trim();
        String strOwnerMobile = editOwnerMobile.getText().toString().trim();
        String strOwnerIdCard = editOwnerIdCard.getText().toString().trim();
        String strRecognizee = editRecognizee.getText().toString().trim();
        String strRecognizeeMobile = editRecognizeeMobile.getText().toString().trim();
        String strRecognizeeID = editRecognizeeID.getText().toString().trim();
        String strRecipients = editRecipients.getText().toString().trim();
        String strRecipientsMobile = editRecipientsMobile.getText().toString().trim();
        String strRecipientsArea = editRecipientsArea.getText().toString().trim();
        String strRecipientsFullAddress = editRecipientsFullAddress.getText().toString().trim();

        // Checks run in form order. The first failure shows a toast and returns without building
        // anything. For example, a valid owner mobile with an empty owner ID card stops at the ID
        // card message, even if later fields are empty too. All three mobile format failures share
        // one toast.
        if (TextUtils.isEmpty(strOwner)) {
            CustomToast.Instance.showDefaultToast(getString(R.string.tv_recognizee_info_page_owner_hint));
        } else if (TextUtils.isEmpty(strOwnerMobile)) {
            CustomToast.Instance.showDefaultToast(getString(R.string.tv_recognizee_info_page_owner_mobile_hint));
        } else if (!CommonUtil.Instance.isMobileNo(strOwnerMobile)) {
            CustomToast.Instance.showDefaultToast(R.string.toast_user_mobile_error);
        } else if (TextUtils.isEmpty(strOwnerIdCard)) {
            CustomToast.Instance.showDefaultToast(getString(R.string.tv_recognizee_info_page_owner_id_number_hint));
        } else if (strOwnerIdCard.length() < 18) {
            CustomToast.Instance.showDefaultToast(getString(R.string.tv_recognizee_info_page_id_number_error_hint) );
        } else if (TextUtils.isEmpty(strRecognizee)) {
            CustomToast.Instance.showDefaultToast(getString(R.string.tv_recognizee_info_page_recognizee_hint));
        } else if (TextUtils.isEmpty(strRecognizeeMobile)) {
            CustomToast.Instance.showDefaultToast(getString(R.string.tv_recognizee_info_page_mobile_hint));
        } else if (!CommonUtil.Instance.isMobileNo(strRecognizeeMobile)) {
            CustomToast.Instance.showDefaultToast(R.string.toast_user_mobile_error);
        } else if (TextUtils.isEmpty(strRecognizeeID)) {
            CustomToast.Instance.showDefaultToast(getString(R.string.tv_recognizee_info_page_id_number_hint));
        } else if (strRecognizeeID.length() < 18) {
            CustomToast.Instance.showDefaultToast(getString(R.string.tv_recognizee_info_page_id_number_error_hint));
        } else if (TextUtils.isEmpty(strRecipients)) {
            CustomToast.Instance.showDefaultToast(getString(R.string.tv_recognizee_info_page_recipients_name_hint));
        } else if (TextUtils.isEmpty(strRecipientsMobile)) {
            CustomToast.Instance.showDefaultToast(getString(R.string.tv_recognizee_info_page_recognizee_mobile_hint));
        } else if (!CommonUtil.Instance.isMobileNo(strRecipientsMobile)) {
            CustomToast.Instance.showDefaultToast(R.string.toast_user_mobile_error);
        } else if (TextUtils.isEmpty(strRecipientsArea)) {
            CustomToast.Instance.showDefaultToast(getString(R.string.tv_recognizee_info_page_recognizee_area_hint));
        } else if (TextUtils.isEmpty(strRecipientsFullAddress)) {
            CustomToast.Instance.showDefaultToast(getString(R.string.tv_recognizee_info_page_recognizee_fulladdress_hint));
        } else {
            // The stored token defaults to an empty string when none is saved.
            String token = (String) SPUtils.Instance.get("token", "");
            SaveInsuranceInfoRequest insuranceInfo = new SaveInsuranceInfoRequest();
            insuranceInfo.setId(insuranceId);//保险ID
            insuranceInfo.setToken(token);
            insuranceInfo.setCarOwnerName(strOwner);//车主姓名
            insuranceInfo.setCarOwnerMobile(strOwnerMobile);//车主手机号
            // The owner and applicant types are fixed to the same code for every request, so the
            // form accepts only that kind of document.
            insuranceInfo.setCarOwnerIdentifyType("01");//车主证件类型(01:身份证 )
            insuranceInfo.setCarOwnerIdentifyNumber(strOwnerIdCard);//车主证件号码（身份证）
            insuranceInfo.setApplicantName(strRecognizee);//被保险人姓名
            insuranceInfo.setApplicantIdentifyType("01");//被保险人证件类型（01:身份证)
            insuranceInfo.setApplicantMobile(strRecognizeeMobile);//被保人手机
            insuranceInfo.setApplicantIdentifyNumber(strRecognizeeID);//被保人证件号码（身份证）
            // The applicant fields above come from the form, but the insured fields come only from
            // the vehicle. Without vehicle data they stay unset on the request.
            if (mVehicleBean != null) {
                insuranceInfo.setInsuredName(mVehicleBean.getOwnerName());//投保人姓名
                insuranceInfo.setInsuredMobile(mVehicleBean.getPhone());//投保人手机
                insuranceInfo.setInsuredIdentifyType("01");//投保人证件类型（01:身份证）
                insuranceInfo.setInsuredIdentifyNumber(mVehicleBean.getIdentificationNumber());//投保人证件号码
            }
            insuranceInfo.setReceiverName(strRecipients);//收件人
            insuranceInfo.setReceiverMobile(strRecipientsMobile);//收件人电话
            // Area and full address are joined with no separator. For example, "AreaX" and "Street
            // 5" become "AreaXStreet 5".
            insuranceInfo.setReceiverAddress(strRecipientsArea + strRecipientsFullAddress);
            Intent intent = new Intent();
            intent.putExtra("insuranceInfo", insuranceInfo);
            // The caller reads the request from the "insuranceInfo" extra.
            setResult(RESULT_OK, intent);
            // setResult is called before finish so the caller receives the request when this
            // screen closes.
            finish();
        }
    }


    /**
     * 改变字体颜色（第一个字变为红色）
     */
    private void changeTextColor(TextView textView) {
        // The empty check protects setSpan, which needs at least one character for the range 0 to
        // 1. For example, the label "*Name" gets a span that colours only "*" red.
        if (textView != null && !TextUtils.isEmpty(textView.getText().toString())) {
            String str = textView.getText().toString();
            SpannableString spanString = new SpannableString(str);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
            spanString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spanString);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing starts only after the superclass onCreate has returned.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // This hook and the onPostResume hook report the event by class name before handing off to
        // the superclass.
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
        // Start and stop report this activity's class name to the application state monitor before
        // the superclass runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
