/*
 * Runs the fuel card recharge screen: it asks a presenter for the user's default card, shows that
 * card and the price of the chosen recharge rule, and offers a recharge page and an installment
 * page in a ViewPager. A radio group and a sliding underline are kept in step with the pager. The
 * presenter drives the screen through the view callbacks, which show or hide views, set the page
 * count and set the first page. Pager pages post the selected rule on the event bus; the activity
 * stores it and hands it back to the presenter to refresh the price. The card changes through the
 * card list screen's result (code 512) or through the add-card popup.
 */
package com.garnora.android.client.module.petroleumcard.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.common.CommonWebViewActivity;
import com.garnora.android.client.module.petroleumcard.AddPetroleumCardPopuWindow;
import com.garnora.android.client.module.petroleumcard.adapter.PetroleumRechargeActivityPagerAdapter;
import com.garnora.android.client.module.petroleumcard.listener.AddPetroleumCardPopuWindowListner;
import com.garnora.android.client.module.petroleumcard.model.BasePetroleumRuleBean;
import com.garnora.android.client.module.petroleumcard.model.PetroleumCardBean;
import com.garnora.android.client.module.petroleumcard.model.PetroleumOrderBean;
import com.garnora.android.client.module.petroleumcard.model.PetroleumRechargeRequest;
import com.garnora.android.client.module.petroleumcard.presenter.PetroleumRechargePresenter;
import com.garnora.android.client.module.petroleumcard.view.IPetroleumRechargeView;
import com.garnora.android.client.utils.AppManager;
import com.garnora.android.client.utils.EventBusPostUtil;
import com.garnora.sdk.utils.CommonUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 加油充值
 */
@NBSInstrumented
public class PetroleumRechargeActivity extends BaseToolBarActivity implements IPetroleumRechargeView, View.OnClickListener, AddPetroleumCardPopuWindowListner, TraceFieldInterface {
    /**
     * Card summary views, filled by displayDefaultPetroleumCard from the card's number, icon URL,
     * description and phone.
     */
    @BindView(R.id.tvPetroleumCardNickName)
    TextView tvPetroleumCardNickName;
    @BindView(R.id.tvPetroleumCardNumber)
    TextView tvPetroleumCardNumber;
    @BindView(R.id.ivPetroleumCardIcon)
    SimpleDraweeView ivPetroleumCardIcon;

    /**
     * loadData strikes through the original price and bolds the real price; updataPrice sets their
     * text.
     */
    @BindView(R.id.tvRealMoney)
    TextView tvRealMoney;
    @BindView(R.id.tvOriginalMoney)
    TextView tvOriginalMoney;

    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.flag_tv)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.rlDefaultPetroleumCardItem)
    RelativeLayout rlDefaultCard;
    @BindView(R.id.tvAddPetroleum)
    TextView tvAddPetroleum;
    @BindView(R.id.tvQuestion)
    TextView tvQuestion;

    @BindView(R.id.btnRecharge)
    RadioButton btnRecharge;
    @BindView(R.id.btnInstallment)
    RadioButton btnInstallment;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    /**
     * A TextView used as the tab underline: initRedLine sizes it to one page's share of the screen
     * width, and moveRedLine slides it.
     */
    @BindView(R.id.viewRedLine)
    TextView viewRedLine;
    @BindView(R.id.rootViewGroup)
    FrameLayout rootViewGroup;

    @BindView(R.id.btnRechargeNow)
    Button btnRechargeNow;


    /**
     * The presenter toggles these two containers through the show/hide callbacks.
     */
    @BindView(R.id.llEmptyContainer)
    View llEmptyContainer;
    @BindView(R.id.layoutOrderPrice)
    View layoutOrderPrice;


    /**
     * Created in initVariable but only attached to the pager in setPagerAdapter, after the
     * presenter has set the page count and first page.
     */
    private PetroleumRechargeActivityPagerAdapter pagerAdapter;
    /**
     * Number of pager pages as set by the presenter; the underline width is divided by it only
     * when it is non-zero.
     */
    private int childCount = 0;
    private PetroleumRechargePresenter presenter;
    /**
     * Null means the user has no card yet; btnRechargeNow then opens the add-card popup instead of
     * going to payment.
     */
    private PetroleumCardBean defaultPetroleumCardBean;
    /**
     * Last rule posted by the pager pages over the event bus; it stays null until the first post
     * and is what getSelectedItem returns.
     */
    private BasePetroleumRuleBean ruleBean;
    /**
     * Created lazily on first use and reused after that; released in onDestroy.
     */
    private AddPetroleumCardPopuWindow addCardWindow;


    @Override
    protected int initLayoutID() {
        return R.layout.activity_petroleum_recharge;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        // The presenter gets this activity as its view and calls back into the
        // IPetroleumRechargeView methods below.
        presenter = new PetroleumRechargePresenter(this);
        pagerAdapter = new PetroleumRechargeActivityPagerAdapter(getSupportFragmentManager());
    }

    @Override
    protected void initViews() {
        // Binding fills the @BindView fields and wires the @OnClick handler; those fields are null
        // until this runs.
        ButterKnife.bind(this);
        // Registration lets fromAdapterPost receive rule events; it is undone in onDestroy.
        EventBusPostUtil.Instance.register(this);
    }

    @Override
    protected void initViewsListener() {
        // Sync runs both ways and only this listener moves the underline. A swipe to page 1 checks
        // btnInstallment, which fires this listener; setCurrentItem(1) is then a no-op and
        // moveRedLine(2) slides the line. A tap checks the button first, and the later setChecked
        // on an already checked button fires nothing, so the loop ends.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.btnRecharge:
                        viewPager.setCurrentItem(0);
                        // Slot numbers are 1-based: 1 puts the line under the first tab and 2
                        // under the second.
                        moveRedLine(1);
                        break;
                    case R.id.btnInstallment:
                        viewPager.setCurrentItem(1);
                        moveRedLine(2);
                        break;
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The enter and exit calls wrap the handler for the tracing library.
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                switch (position) {
                    case 0:
                        RadioButton rechargeButton = (RadioButton) radioGroup.findViewById(R.id.btnRecharge);
                        rechargeButton.setChecked(true);
                        break;
                    case 1:
                        RadioButton installmentButton = (RadioButton) radioGroup.findViewById(R.id.btnInstallment);
                        installmentButton.setChecked(true);
                        break;
                }
                // Only positions 0 and 1 have a matching button, but the adapter is told about
                // every page change.
                pagerAdapter.onPageChanged(position);
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tvQuestion.setOnClickListener(this);
        tvAddPetroleum.setOnClickListener(this);
        rlDefaultCard.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // OR-ing keeps the existing paint flags and adds strike-through. The next line uses
        // setFlags, so that paint keeps only the fake-bold flag.
        tvOriginalMoney.setPaintFlags(tvOriginalMoney.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvRealMoney.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
        // The presenter answers asynchronously through the card and visibility callbacks below.
        presenter.getDefaultPetroleumCard();
        tvTitle.setText("加油充值");
        tvRight.setText("充值记录");
        tvRight.setVisibility(View.VISIBLE);
    }


    /**
     * These clicks are bound by ButterKnife, apart from the three views registered in
     * initViewsListener that go to onClick.
     */
    @OnClick({R.id.tvFenQi, R.id.tvRight, R.id.btnRechargeNow, R.id.ivLeft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvRight:
                CommonUtil.Instance.jumpToActivity(this, PetroleumRechargeRecordActivity.class);
                break;
            case R.id.tvFenQi:
                Intent intent = new Intent(this, CommonWebViewActivity.class);
                intent.putExtra("title", "分期介绍");
                intent.putExtra("isHasRefresh", true);
                intent.putExtra("url", IWebService.BASE_URL + "pr/gas_service/introduce.html");
                CommonUtil.Instance.jumpToActivity(this, intent);
                break;
            case R.id.btnRechargeNow:
                // With no card, the user is sent to the add-card popup rather than to payment.
                if (defaultPetroleumCardBean == null) {
                    showAddPetroleumCardLayout();
                } else {
                    // The request travels under the key intentgetrechargelist; jumpPaymentActivity
                    // uses a different key for its order bean.
                    PetroleumRechargeRequest request = presenter.initRechargeRequest();
                    Intent intentRecharge = new Intent(this, RechargeOilCardActivity.class);
                    intentRecharge.putExtra("intentgetrechargelist", request);
                    CommonUtil.Instance.jumpToActivity(this, intentRecharge);
                }
                break;
            case R.id.ivLeft:
                AppManager.Instance.finishActivity();
                break;
        }
    }

    /**
     * Handles the three views registered with setOnClickListener in initViewsListener; the tracing
     * calls wrap the whole switch.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent;
        Intent faqIntent;
        switch (v.getId()) {
            case R.id.rlDefaultPetroleumCardItem:
                intent = new Intent(this, PetroleumCardListActivity.class);
                intent.putExtra("canCharge", true);
                // Request code 512 is matched in onActivityResult; canCharge is passed to the list
                // screen as true.
                CommonUtil.Instance.jumpToActivityForResult(this, intent, 512);
                break;
            case R.id.tvQuestion:
                faqIntent = new Intent(this, CommonWebViewActivity.class);
                faqIntent.putExtra("url", IWebService.BASE_URL + "pr/gas_service/gas_recharge_Faq.html");
                faqIntent.putExtra("title", "常见问题");
                CommonUtil.Instance.jumpToActivity(this, faqIntent);
                break;
            case R.id.tvAddPetroleum:
                showAddPetroleumCardLayout();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only if both the request code and the result code are 512 and data is present. The
        // "first" extra carries the card the user picked, and "second" asks for the default card
        // to be reloaded. The two are independent, so both can apply in one result.
        if (requestCode == 512 && resultCode == 512 && data != null) {
            PetroleumCardBean petroleumCardBean = (PetroleumCardBean) data.getSerializableExtra("first");
            if (petroleumCardBean != null) {
                // Shows the picked card and hides the add-card link.
                displayDefaultPetroleumCard(petroleumCardBean);
                hideAddPetroleumCard();
                presenter.getRechargeRule(petroleumCardBean.getOilCardType());
            }
            boolean isNeedCheck = data.getBooleanExtra("second", false);
            if (isNeedCheck)
                presenter.getDefaultPetroleumCard();
        }
    }


    @Override
    public void setBtnDisable() {
        if (btnRechargeNow != null) {
            btnRechargeNow.setEnabled(false);
        }
    }

    @Override
    public void setBtnAble() {
        if (btnRechargeNow != null) {
            btnRechargeNow.setEnabled(true);
        }
    }

    /**
     * Unlike the setters, this reads the button without a null check.
     */
    @Override
    public boolean isBtnAble() {
        return btnRechargeNow.isEnabled();
    }

    @Override
    public void displayDefaultPetroleumCard(PetroleumCardBean cardBean) {
        // cardBean must be non-null, because its card type is read here, before the null check
        // below.
        presenter.getRechargeRule(cardBean.getOilCardType());
        defaultPetroleumCardBean = cardBean;
        if (defaultPetroleumCardBean != null) {
            rlDefaultCard.setVisibility(View.VISIBLE);
            String cardNumber = cardBean.getCardNumber();
            String description = cardBean.getDescription();
            String imageUrl = cardBean.getOilCardHeadImageUrl();
            String phone = cardBean.getPhone();
            // Empty fields leave the previous text and image in place instead of clearing them.
            if (!TextUtils.isEmpty(cardNumber)) {
                tvPetroleumCardNumber.setText(cardNumber);
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                FrescoImageLoader.displayImage(imageUrl, ivPetroleumCardIcon);
            }
            // The nickname is the description, or a placeholder when that is empty, with the phone
            // added in brackets if present. For example, an empty description with phone "555"
            // gives "无备注姓名(555)".
            String beizhu = "";
            if (!TextUtils.isEmpty(description)) {
                beizhu = description;
            } else {
                beizhu = "无备注姓名";
            }
            if (!TextUtils.isEmpty(phone)) {
                beizhu = beizhu + "(" + phone + ")";
            }
            tvPetroleumCardNickName.setText(beizhu);
        }
    }

    @Override
    public void hideDefaultPetroleumCard() {
        if (rlDefaultCard != null) {
            rlDefaultCard.setVisibility(View.GONE);
        }
        // Clearing the card makes btnRechargeNow open the add-card popup again.
        defaultPetroleumCardBean = null;
    }

    @Override
    public void displayAddPetroleumCard() {
        tvAddPetroleum.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAddPetroleumCard() {
        tvAddPetroleum.setVisibility(View.GONE);
    }

    @Override
    public void setDefaultPetroleumCard(PetroleumCardBean cardBean) {
        defaultPetroleumCardBean = cardBean;
    }

    @Override
    public PetroleumCardBean getDefaultPetrolemCard() {
        return defaultPetroleumCardBean;
    }

    @Override
    public void updataPrice(String realPrice, String oldPrice) {

        // Both prices are required; if either is empty, the labels keep their old text.
        if (!TextUtils.isEmpty(realPrice) && !TextUtils.isEmpty(oldPrice)) {
            // Drops the fractional part from the original price by splitting on a literal dot:
            // "100.00" shows "100". An input of "." splits to an empty array, so the else branch
            // shows it as given.
            String[] split = oldPrice.split("\\.");
            if (split.length > 0) {
                tvOriginalMoney.setText(split[0]);
            } else {
                tvOriginalMoney.setText(oldPrice);
            }
            // The real price is formatted through the money_symbol string resource.
            tvRealMoney.setText(getString(R.string.money_symbol, realPrice));
        }
    }

    @Override
    public void showRadioGroup() {
        if (radioGroup != null) {
            radioGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLeftRadioBtn() {
        if (btnRecharge != null) {
            btnRecharge.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showRightRadioBtn() {
        if (btnInstallment != null) {
            btnInstallment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideRadioGroup() {
        if (radioGroup != null) {
            radioGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLeftRadioBtn() {
        if (btnRecharge != null) {
            btnRecharge.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideRightRadioBtn() {
        if (btnInstallment != null) {
            btnInstallment.setVisibility(View.GONE);
        }
    }

    @Override
    public void showViewPager() {
        if (viewPager != null) {
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideViewPager() {
        if (viewPager != null) {
            viewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOrderPriceLayout() {
        if (layoutOrderPrice != null) {
            layoutOrderPrice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideOrderPriceLayout() {
        if (layoutOrderPrice != null) {
            layoutOrderPrice.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyView() {
        if (llEmptyContainer != null) {
            llEmptyContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideEmptyView() {
        if (llEmptyContainer != null) {
            llEmptyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setViewPagerChildCount(int count) {
        // The adapter and the underline size both follow this count, so it has to be set before
        // setPagerAdapter attaches the adapter.
        childCount = count;
        pagerAdapter.setChildCout(childCount);
        initRedLine();
    }

    @Override
    public void setPagerAdapter(int firstPage) {
        // The first page is set on the adapter before it is attached to the pager.
        pagerAdapter.setFirstPage(firstPage);
        viewPager.setAdapter(pagerAdapter);
        Log.e("setPagerAdapter", "setPagerAdapter");
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void hasExtra(Object obj) {

    }

    @Override
    public void noExtra() {

    }

    @Override
    public void showAddPetroleumCardLayout() {
        if (addCardWindow == null) {
            addCardWindow = new AddPetroleumCardPopuWindow(this);
            addCardWindow.setPopuWindowListner(this);
        }
        // The popup is shown over rootViewGroup; its results come back through
        // onAddPetroluemCardSuccess.
        addCardWindow.show(rootViewGroup);
    }

    @Override
    public void jumpPaymentActivity(PetroleumOrderBean bean) {
        Intent intent = new Intent(this, RechargeOilCardActivity.class);
        // The order bean goes to the payment screen under petroleum_order_bean.
        intent.putExtra("petroleum_order_bean", bean);
        CommonUtil.Instance.jumpToActivity(this, intent);
    }

    @Override
    public BasePetroleumRuleBean getSelectedItem() {
        return ruleBean;
    }

    /**
     * Runs on the main thread. Each posted rule replaces the stored selection and asks the
     * presenter to recompute the displayed price.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fromAdapterPost(BasePetroleumRuleBean basePetroleumRuleBean) {
        ruleBean = basePetroleumRuleBean;
        presenter.updataPrice(ruleBean);
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter and the popup and leaves the event bus before the base class
        // tears down.
        if (presenter != null) {
            presenter.onDestrory();
        }
        if (addCardWindow != null) {
            addCardWindow.onDestory();
        }
        EventBusPostUtil.Instance.unRegister(this);
        super.onDestroy();
    }

    private void initRedLine() {
        // The non-zero guard avoids dividing by zero. For example, a 1080 px screen with 2 pages
        // gives a 540 px line, 2 px high. A count of 0 hides the line.
        if (childCount != 0) {
            WindowManager manager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            int screenWidth = manager.getDefaultDisplay().getWidth();
            int with = screenWidth / childCount;
            viewRedLine.setWidth(with);
            viewRedLine.setHeight(2);
        } else {
            viewRedLine.setVisibility(View.GONE);
        }
    }


    private void moveRedLine(int x) {
        // The offset is taken from the line's current measured width, so it assumes layout has
        // already happened. Slot 1 gives translationX 0 and slot 2 gives one line width (540 px in
        // the example above), which puts it under the second tab. Any other value also gives 0.
        // The line slides there over 300 ms.
        int width = viewRedLine.getWidth();
        int dx = 0;
        switch (x) {
            case 1:
                dx = 0;
                break;
            case 2:
                dx = width;
                break;
            default:
                break;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(viewRedLine, "translationX", dx);
        animator.setDuration(300);
        animator.start();
    }


    @Override
    public void onAddPetroluemCardSuccess(PetroleumCardBean petroleumCardBean) {
        hideAddPetroleumCard();
        displayDefaultPetroleumCard(petroleumCardBean);
        setBtnAble();
    }

    @Override
    public void onEditPetroluemCardSuccess(PetroleumCardBean petroleumCardBean) {

    }

    /**
     * These lifecycle overrides report to the tracing library and then call the base class.
     * onCreate starts a trace named after the class, and the others report post-create,
     * post-resume, start and stop.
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

}
