/*
 * Recharge screen whose layout depends on the "flag" argument. After views are bound and the
 * fragment is registered on EventBus, a PetroleumRuleBean event rebuilds the adapter and resets
 * the stepper. Each minus or plus click runs reduce or add and then afterClick, which updates the
 * button states and the shown amount and calls adapter.postSelecedItem. fromAdapterPost receives
 * BasePetroleumRuleBean events and, for instalment entries, fills the price summary. The agreement
 * checkbox enables or disables a button on the host activity, the protocol link opens a web page,
 * and the phone link opens a call dialog whose permission result is routed back through this
 * fragment.
 */
package com.garnora.android.client.module.petroleumcard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseFragment;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.common.CommonWebViewActivity;
import com.garnora.android.client.module.petroleumcard.activity.PetroleumRechargeActivity;
import com.garnora.android.client.module.petroleumcard.adapter.PetroleumRechargeListAdapter;
import com.garnora.android.client.module.petroleumcard.model.BasePetroleumRuleBean;
import com.garnora.android.client.module.petroleumcard.model.PetroleumCardInstallmentBean;
import com.garnora.android.client.module.petroleumcard.model.PetroleumCardInstallmentInnerBean;
import com.garnora.android.client.module.petroleumcard.model.PetroleumRuleBean;
import com.garnora.android.client.utils.CallDialogUtil;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.android.client.widget.recycleview.DividerItemDecoration;
import com.garnora.sdk.utils.CommonUtil;
import com.garnora.sdk.utils.NumberUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Recharge page. It shows a 3-column grid of options built from a PetroleumRuleBean event. A
 * minus/plus stepper moves selectedIndex, and a summary shows the original, discounted and
 * saved amounts.
 */
public class PetroleumRechargeFragment extends BaseFragment{

    /**
     * The bound fields below are set by PetroleumRechargeFragment_ViewBinding when initViews binds
     * and reset to null by unbind in onDestroyView. They are only usable between those two calls.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvReduce)
    Button tvReduce;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvAdd)
    Button tvAdd;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.cbAgreement)
    CheckBox cbAgreement;
    @BindView(R.id.tvProtocol)
    TextView tvProtocol;
    @BindView(R.id.tvCallPhone)
    TextView tvCallPhone;
    @BindView(R.id.llReduceTip)
    LinearLayout llReduceTip;
    @BindView(R.id.tvOriginalMoney)
    TextView tvOriginalMoney;
    @BindView(R.id.tvDiscountMoney)
    TextView tvDiscountMoney;
    @BindView(R.id.tvReduceMoney)
    TextView tvReduceMoney;
    @BindView(R.id.viewDivideSecond)
    View viewDivideSecond;
    @BindView(R.id.viewDividerFirst)
    View viewDividerFirst;

    Unbinder unbinder;
    private PetroleumRechargeListAdapter adapter;
    /**
     * Index passed to adapter.notifyList. It starts at 0, reduce and add change it, and a new
     * rule set puts it back to 0. max is the size of the last instalment list received, and stays
     * 0 until one arrives.
     */
    private int selectedIndex = 0;
    private int max;
    /**
     * Read from the "flag" argument. A value of 0 hides the stepper row, tip and dividers in
     * loadData, and the value is passed to each adapter built in onEvent.
     */
    private int flag;


    /**
     * Stores flag in the arguments Bundle that initVariable reads back. The fragment should be
     * created through this factory so those arguments exist.
     */
    public static PetroleumRechargeFragment newInstance(int flag){
        Bundle args = new Bundle();
        args.putInt("flag",flag);
        PetroleumRechargeFragment fragment = new PetroleumRechargeFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int initLayoutID() {
        return R.layout.fragment_petroleum_recharge;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        // get returns an Object, so the cast unboxes the Integer stored by newInstance.
        this.flag = (int) getArguments().get("flag");
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this,view);
        // Registers the two MAIN-thread subscribers, onEvent and fromAdapterPost. The matching
        // unregister is in onDestroyView, so events arrive only while the views are bound.
        EventBus.getDefault().register(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void initViewsListener() {

        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Assumes the host is a PetroleumRechargeActivity. The null check covers a
                // fragment that is no longer attached.
                PetroleumRechargeActivity activity = (PetroleumRechargeActivity) getActivity();
                if (activity != null) {
                    // Checked calls setBtnAble on the host, unchecked calls setBtnDisable.
                    if (isChecked) {
                        activity.setBtnAble();
                    } else {
                        activity.setBtnDisable();
                    }
                }

            }
        });


    }

    @Override
    protected void loadData() {
        // With flag 0 only the grid and the agreement area stay visible. Any other value leaves
        // the layout as inflated.
        if (flag == 0){
            rl.setVisibility(View.GONE);
            llReduceTip.setVisibility(View.GONE);
            viewDividerFirst.setVisibility(View.GONE);
            viewDivideSecond.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVisible() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PetroleumRuleBean bean){

        Log.e("onevent","onevent");
        List<PetroleumCardInstallmentBean> instalment = bean.getInstalment();
        // A null instalment list leaves max unchanged. A new rule set starts the stepper at its
        // first plan, showing that plan's amount. With a single entry, plus is disabled straight
        // away because there is nothing to step to.
        if (instalment != null){
            max = instalment.size();
            selectedIndex = 0;
            tvReduce.setEnabled(false);
            tvReduce.setBackgroundResource(R.mipmap.petrol_btn_minus_disabled);
            if (max > 0) {
                tvMoney.setText(instalment.get(0).getAmount());
            }
            if (max == 1){
                tvAdd.setEnabled(false);
                tvAdd.setBackgroundResource(R.mipmap.petrol_btn_plus_disabled);
            } else {
                tvAdd.setEnabled(true);
                tvAdd.setBackgroundResource(R.mipmap.petrol_btn_plus);
            }
        }
        // A new adapter is built for every rule set, even when instalment is null, and it replaces
        // the previous one on the grid.
        adapter = new PetroleumRechargeListAdapter(bean,flag);
        recyclerView.setAdapter(adapter);
        // The selected item is posted only when this fragment is the visible page.
        if (getUserVisibleHint()){
            adapter.postSelecedItem();
        }
        recyclerView.requestLayout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Unregisters after the views are unbound, matching the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // CallDialogUtil is obtained through getInstance, and its onDestroy runs before the
        // fragment's own teardown.
        CallDialogUtil.getInstance(getActivity()).onDestroy();
        super.onDestroy();
    }


    @OnClick({R.id.tvReduce, R.id.tvAdd, R.id.tvProtocol, R.id.tvCallPhone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvReduce:
                reduce();
                // afterClick also runs when the step did not move selectedIndex. Button states and
                // the amount are therefore refreshed from the adapter after every tap.
                afterClick();
                break;
            case R.id.tvAdd:
                add();
                afterClick();
                break;
            case R.id.tvCallPhone:
                call();
                break;
            case R.id.tvProtocol:
                Intent intent=new Intent(getActivity(), CommonWebViewActivity.class);
                // The agreement page is a path under IWebService.BASE_URL, opened with a fixed
                // title.
                intent.putExtra("url",IWebService.BASE_URL+"pr/gas_service/gas_recharge_Agreement.html");
                intent.putExtra("title","油卡充值服务协议");
                CommonUtil.Instance.jumpToActivity(getActivity(),intent);
                break;
        }
    }

    private void call(){

            String phone = "4000000000";
            // Passing the fragment itself lets the permission result come back to
            // onRequestPermissionsResult below.
            CallDialogUtil.getInstance(getActivity()).showCallDialog(this, getActivity(), phone, null);

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only results with CallDialogUtil's request code are forwarded, so other requests are
        // handled by the superclass alone.
        if (requestCode == CallDialogUtil.REQUEST_CODE) {
            CallDialogUtil.getInstance(getActivity()).requestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    private void reduce() {
        // With a single option the stepper has nothing to move to, so it toasts and leaves selectedIndex
        // unchanged.
        if (max == 1){
            CustomToast.Instance.showDefaultToast("没有更多选项");
            return;
        }
        // Floors selectedIndex at 0. tvMoney is null once the views are unbound, which also blocks the step
        // after onDestroyView.
        if (null != tvMoney && selectedIndex > 0) {


            selectedIndex--;
            adapter.notifyList(selectedIndex);
        }
    }

    private void add() {
        if (max == 1){
            CustomToast.Instance.showDefaultToast("没有更多选项");
            return;
        }
        // Steps selectedIndex up only while it is below max.
        if (null != tvMoney && selectedIndex < max) {
            selectedIndex++;
            adapter.notifyList(selectedIndex);
        }
    }

    private void afterClick() {

        if (max == 1){
            CustomToast.Instance.showDefaultToast("没有更多选项");
            return;
        }
        // Button states follow selectedIndex: minus is off at 0, plus is off at max - 1 or above. Example: max
        // 4 allows selectedIndex from 0 to 3, with plus disabled at 3.
        if (selectedIndex <= 0) {
            tvReduce.setEnabled(false);
            tvReduce.setBackgroundResource(R.mipmap.petrol_btn_minus_disabled);
        } else {
            tvReduce.setEnabled(true);
            tvReduce.setBackgroundResource(R.mipmap.petrol_btn_minus);
        }
        if (selectedIndex >= max - 1) {
            tvAdd.setEnabled(false);
            tvAdd.setBackgroundResource(R.mipmap.petrol_btn_plus_disabled);
        } else {
            tvAdd.setEnabled(true);
            tvAdd.setBackgroundResource(R.mipmap.petrol_btn_plus);
        }

        // tvMoney shows the adapter's amount with everything from the first dot removed. For
        // example, "300.00" splits into "300" and "00" and shows "300". An empty or null amount
        // leaves tvMoney unchanged.
        String amount = adapter.getAmount();
        if (!TextUtils.isEmpty(amount)) {
            String[] split = amount.split("\\.");
            if (split.length >0){
                amount = split[0];
                tvMoney.setText(amount);
            }

        }
        // Runs after the button and amount updates, so the selection is posted for the step just
        // taken.
        adapter.postSelecedItem();

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fromAdapterPost(BasePetroleumRuleBean basePetroleumRuleBean){
        // Only PetroleumCardInstallmentInnerBean payloads update the summary, and other
        // BasePetroleumRuleBean events are ignored.
        if (basePetroleumRuleBean instanceof PetroleumCardInstallmentInnerBean){
            PetroleumCardInstallmentInnerBean innerBean = (PetroleumCardInstallmentInnerBean) basePetroleumRuleBean;
            String amount = innerBean.getAmount();
            String price = innerBean.getPrice();
            String count = innerBean.getCount();

            // amount, count and price are parsed with Float.parseFloat, which throws on a null or
            // non-numeric string. The original price is amount times count, and the saving is that
            // minus price. For example, amount 100, count 3 and price 285 give 300 original and 15
            // saved.
            float amf = Float.parseFloat(amount);
            float cof = Float.parseFloat(count);
            float old = amf * cof;

            float redu = old - Float.parseFloat(price);
            String savingText = NumberUtil.Instance.formatPrice(redu, 0);
            tvOriginalMoney.setText("原价："+NumberUtil.Instance.formatPrice(old, 0));
            tvDiscountMoney.setText("折后："+NumberUtil.Instance.formatPrice(price,0));
            // Html.fromHtml turns the two font tags into spans, so the label and the saving amount
            // appear in different colours.
            String savingHtml = "<font color=\"#333333\">"+"节省："+"</font>"+"<font color=\"#e0256a\">"+savingText+"</font>";
            Spanned spanned = Html.fromHtml(savingHtml);
            tvReduceMoney.setText(spanned);


        }
    }

    /**
     * Returns the adapter built by the latest onEvent, or null if no rule set has arrived yet.
     */
    public PetroleumRechargeListAdapter getAdapter() {
        return adapter;
    }
}
