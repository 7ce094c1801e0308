/*
 * Shows a read-only policy summary built from one InsuranceResultBean. initVariable takes the bean
 * from saved state when there is any, and otherwise from the "insuranceInfo" intent extra.
 * loadData then passes it to showOrderDetails, which fills the views bound in initViews, so the
 * bean must be set before loadData runs. onSaveInstanceState writes the bean back so a recreated
 * page shows the same data. Two span helpers colour parts of labels, and the lifecycle overrides
 * report each event to the tracing agent around the base-class call.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.model.insurance.InsuranceResultBean;
import com.garnora.sdk.utils.CommonUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

/**
 * 保单详情
 */
@NBSInstrumented
public class InsuranceDetailsActivity extends BaseToolBarActivity implements TraceFieldInterface {
    private ImageView ivLeft;
    private SimpleDraweeView ivImage;
    private TextView tvInsureName, tvPrice, tvInsureItems, tvHasInsureNum,
            tvInsureTotalPrice, tvLicensePlateNumber, tvForCity,
            tvInsuranceTakesEffect, tvInsuranceTakesEffectTime,
            tvCarOwnerName, tvCarOwnerMobile, tvInsuranceName,
            tvInsuranceMobile, tvReceiverName, tvReceiverMobile, tvReceiverAddress;
    /**
     * Stays null when neither the saved state nor the intent holds a bean; in that case
     * showOrderDetails leaves every view with its layout default.
     */
    private InsuranceResultBean mInsuranceResultBean;//保险下单返回实体

    @Override
    protected int initLayoutID() {
        return R.layout.activity_insure_details_page;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The save key differs from the intent key "insuranceInfo". initVariable reads each key
        // from its own source, so both places must change together.
        outState.putSerializable("mInsuranceResultBean", mInsuranceResultBean);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        // A non-null bundle means the activity is being recreated. The saved bean is used then,
        // even if the intent still carries an older one.
        if (savedInstanceState != null) {
            mInsuranceResultBean = (InsuranceResultBean) savedInstanceState.getSerializable("mInsuranceResultBean");
        } else {
            Intent intent = getIntent();
            mInsuranceResultBean = (InsuranceResultBean) intent.getSerializableExtra("insuranceInfo");
        }
    }

    @Override
    protected void initViews() {
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        // The title view is kept as a local because it is set only once, at the end of this
        // method.
        TextView tvTitle = (TextView) findViewById(R.id.flag_tv);

        ivImage = (SimpleDraweeView) findViewById(R.id.ivImage);
        tvInsureName = (TextView) findViewById(R.id.tvInsureName);//保险名
        tvPrice = (TextView) findViewById(R.id.tvPrice);//保险保额
        tvInsureItems = (TextView) findViewById(R.id.tvInsureItems);//保险条目
        tvHasInsureNum = (TextView) findViewById(R.id.tvHasInsureNum);//共有几种保险
        tvInsureTotalPrice = (TextView) findViewById(R.id.tvInsureTotalPrice);//保险总费用
        tvLicensePlateNumber = (TextView) findViewById(R.id.tvLicensePlateNumber);//车牌号
        tvForCity = (TextView) findViewById(R.id.tvForCity);//所在城市
        tvInsuranceTakesEffect = (TextView) findViewById(R.id.tvInsuranceTakesEffect);//保险生效时间
        tvInsuranceTakesEffectTime = (TextView) findViewById(R.id.tvInsuranceTakesEffectTime);//交强险生效时间

        tvCarOwnerName = (TextView) findViewById(R.id.tvCarOwnerName);//车主姓名
        tvCarOwnerMobile = (TextView) findViewById(R.id.tvCarOwnerMobile);//车主手机号

        tvInsuranceName = (TextView) findViewById(R.id.tvInsuranceName);//被保险人姓名
        tvInsuranceMobile = (TextView) findViewById(R.id.tvInsuranceMobile);//被保险人手机号
        //收件信息
        tvReceiverName = (TextView) findViewById(R.id.tvReceiverName);
        tvReceiverMobile = (TextView) findViewById(R.id.tvReceiverMobile);
        tvReceiverAddress = (TextView) findViewById(R.id.tvReceiverAddress);

        tvTitle.setText("保单详情");
    }

    @Override
    protected void initViewsListener() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the click handling so the tracing agent can
                // time it; finish() runs between them.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void loadData() {
        // This is a purely local render with no network request; the page depends entirely on the
        // bean passed in.
        showOrderDetails(mInsuranceResultBean);
    }

    /**
     * 设置订单详情数据
     *
     * @param result
     */
    private void showOrderDetails(InsuranceResultBean result) {
        // A null bean sets nothing at all, rather than clearing or partly filling the fields.
        if (result != null) {
            String name = result.getInsuranceName();
            String url = result.getInsurancePic();
            String riskCount = result.getRiskCount();
            String riskDesc = result.getRiskDescription();
            String sumPremium = result.getSumPremium();
            result.getSumAmount();
            String insuranceTakesEffect = result.getStartDate();
            String insuranceTakesEffectTime = result.getBzStartDate();
            // The plate number is formatted into a string-resource template. Further down,
            // everything from index 4 to the end of the result is coloured red.
            String carLicensePlate = getString(R.string.tv_insure_order_page_license_plate_number, result.getCarLicenseNO());
            String city = result.getCity();
            String insuredArea = getString(R.string.tv_insure_order_page_insure_city, city);
            tvInsureName.setText(name);
            FrescoImageLoader.displayImage(url, ivImage);
            // Produces the resource prefix in black, riskCount in red and the resource suffix in
            // black, all in one TextView.
            setTextMidColor(tvHasInsureNum, getString(R.string.tv_insure_order_page_insurance_0), riskCount,
                    getString(R.string.tv_insure_order_page_insurance_1));
            try {
                // The regex matches the literal four characters "{", backslash, "n", "}". For
                // "A{\n}B" the split gives ["A","B"], and the loop builds "A\nB\n" with a real
                // line break after every piece, including the last one.
                String[] split = riskDesc.split("\\{\\\\n\\}");
                String temp = "";
                for (int i = 0; i < split.length; i++) {
                    temp += split[i] + "\n";
                }
                tvInsureItems.setText(temp);
            } catch (Exception e) {
                tvInsureItems.setText(riskDesc);
            }

            // The premium passes through CommonUtil.parseEmpty before it is placed in red between
            // the two price resource strings.
            setTextMidColor(tvInsureTotalPrice, getString(R.string.tv_insure_order_page_insurance_price_0), CommonUtil.Instance.parseEmpty(sumPremium),
                    getString(R.string.tv_insure_order_page_insurance_price_1));
            tvInsuranceTakesEffect.setText(insuranceTakesEffect);//保险生效时间
            tvInsuranceTakesEffectTime.setText(insuranceTakesEffectTime);//交强险生效时间
            // setSpan needs start <= end <= length. The formatted plate text must therefore be at
            // least 4 characters long, and the city text at least 5, or the call throws.
            changeTextColor(tvLicensePlateNumber, carLicensePlate, 4, carLicensePlate.length(), Color.RED);
            changeTextColor(tvForCity, insuredArea, 5, insuredArea.length(), Color.RED);
            tvCarOwnerName.setText(result.getCarOwnerName());
            tvCarOwnerMobile.setText(result.getCarOwnerMobile());

            List<InsuranceResultBean.InsuranceInfo> insureds = result.getInsureds();

            // Only the first insured person is shown. A null or empty list leaves the insured name
            // and mobile views untouched.
            if (insureds != null && insureds.size() > 0) {
                InsuranceResultBean.InsuranceInfo insuranceInfo = insureds.get(0);
                tvInsuranceName.setText(insuranceInfo.getInsuredName());
                tvInsuranceMobile.setText(insuranceInfo.getInsuredMobile());
            }
            tvReceiverName.setText(result.getReceiverName());
            tvReceiverMobile.setText(result.getReceiverMobile());
            tvReceiverAddress.setText(result.getReceiverAddress());
        }
    }

    /**
     * Builds desc + middleStr + count and colours the three parts. For example, with desc "ab",
     * middleStr "12" and count "c", it gives [0,2) black, [2,4) red and [4,5) black. Nothing is
     * set when textView is null or desc or count is empty; middleStr is not checked.
     */
    public void setTextMidColor(TextView textView, String desc, String middleStr, String count) {
        if (textView != null && !TextUtils.isEmpty(desc) && !TextUtils.isEmpty(count)) {
            SpannableString styledText = new SpannableString(desc + middleStr + count);
            styledText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new ForegroundColorSpan(Color.RED), desc.length(), desc.length() + middleStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new ForegroundColorSpan(Color.BLACK), desc.length() + middleStr.length(), styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(styledText, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * 改变字字体颜色
     *
     * @param tv    显示字段
     * @param color 更改颜色
     */
    private void changeTextColor(TextView tv, String str, int start, int end, int color) {
        // A null view or an empty string leaves the view as it was. start and end are not
        // range-checked here.
        if (tv != null && !TextUtils.isEmpty(str)) {
            SpannableString spanString = new SpannableString(str);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of the range
            // uncoloured.
            spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spanString);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The activity name is the trace key, so every instance of this page reports under the
        // same name.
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

}
