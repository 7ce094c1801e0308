/*
 * Drives the oil-card recharge screen: it loads the user's default card, then the recharge rules
 * for that card's oil type, and turns the results into show and hide calls on the view. Network
 * callbacks from the two biz objects never touch the view directly. They post numbered messages to
 * the handler field, which hides the loading indicator and then dispatches on the message code.
 * After a card load, success uses the card's oil type, while both the empty and failure outcomes
 * fall back to "SNPN"; a network error requests no rules. initRechargeRequest reads the current
 * card and selection back from the view, and onDestrory detaches the view so that later messages
 * are dropped.
 */
package com.garnora.android.client.module.petroleumcard.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garnora.android.client.module.petroleumcard.business.PetroleumRechargeBiz;
import com.garnora.android.client.module.petroleumcard.business.PetroleumRuleBiz;
import com.garnora.android.client.module.petroleumcard.model.BasePetroleumRuleBean;
import com.garnora.android.client.module.petroleumcard.model.PetroleumCardBean;
import com.garnora.android.client.module.petroleumcard.model.PetroleumCardInstallmentBean;
import com.garnora.android.client.module.petroleumcard.model.PetroleumCardInstallmentInnerBean;
import com.garnora.android.client.module.petroleumcard.model.PetroleumCardRechargeBean;
import com.garnora.android.client.module.petroleumcard.model.PetroleumRechargeRequest;
import com.garnora.android.client.module.petroleumcard.model.PetroleumRuleBean;
import com.garnora.android.client.module.petroleumcard.view.IPetroleumRechargeView;
import com.garnora.android.client.service.listener.service.CommonObjListener;
import com.garnora.sdk.utils.NumberUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PetroleumRechargePresenter {

    private IPetroleumRechargeView iPetroleumRechargeView;
    private PetroleumRechargeBiz petroleumRechargeBiz;
    private PetroleumRuleBiz ruleBiz;
    /**
     * Oil type whose rules were last requested. Because it starts as the empty string, the first
     * getRechargeRule call with any non-empty type issues a request.
     */
    private String oilType = "";

    public PetroleumRechargePresenter(IPetroleumRechargeView iPetroleumRechargeView) {
        this.iPetroleumRechargeView = iPetroleumRechargeView;
        petroleumRechargeBiz = new PetroleumRechargeBiz();
        ruleBiz = new PetroleumRuleBiz();
    }

    public void getDefaultPetroleumCard() {
        Log.e("getDefaultPetroleumCard", "getDefaultPetroleumCard");
        // Every outcome below ends in a handler message, and the handler calls hideLoading for
        // every code, so this indicator is always paired with a hide.
        iPetroleumRechargeView.showLoading();
        petroleumRechargeBiz.getDefaulPetroleumCard(new CommonObjListener<PetroleumCardBean>() {
            @Override
            public void onSuccess(PetroleumCardBean petroleumCardBean) {
                if (petroleumCardBean != null) {
                    Message message = handler.obtainMessage();
                    message.what = 1282;
                    message.obj = petroleumCardBean;
                    message.sendToTarget();
                    // Rules are requested straight from the callback without waiting for the
                    // handler to display the card.
                    getRechargeRule(petroleumCardBean.getOilCardType());
                } else {
                    handler.sendEmptyMessage(1281);
                    getRechargeRule("SNPN");
                }
            }

            @Override
            public void onNetworkError() {
                // Only this path skips the rule request, so the rule area keeps its previous
                // state.
                handler.sendEmptyMessage(1280);
            }

            @Override
            public void onFailure(int errorCode, String errorDesc) {
                handler.sendEmptyMessage(1283);
                getRechargeRule("SNPN");
            }
        });
    }


    public void getRechargeRule(String oilType) {
        // only reload the rules when the oil card type has changed
        if (this.oilType == null ? oilType != null : !this.oilType.equals(oilType)) {
            ruleBiz.getPetroleumRule(oilType, new CommonObjListener<PetroleumRuleBean>() {
                @Override
                public void onSuccess(PetroleumRuleBean rules) {
                    Log.e("getRechargeRule", "getRechargeRule");
                    if (rules != null) {
                        Message message = handler.obtainMessage();
                        message.what = 1286;
                        message.obj = rules;
                        message.sendToTarget();
                    } else {
                        // Null rules send 1285. Like 1284 and 1287 below, it has no case in the
                        // handler, so its only visible effect is hiding the loading indicator.
                        handler.sendEmptyMessage(1285);
                    }
                }

                @Override
                public void onNetworkError() {
                    handler.sendEmptyMessage(1284);
                }

                @Override
                public void onFailure(int errorCode, String errorDesc) {
                    handler.sendEmptyMessage(1287);
                }
            });
            // The field is updated as soon as the request is issued, not in the callback. A
            // repeated call with the same type, whether the first is still in flight or has
            // failed, therefore issues no new request.
            this.oilType = oilType;
        }
    }

    /**
     * Starts from a fully hidden state with only the empty view showing, then reveals the radio
     * group, pager and price layout for each non-empty rule list. It tells the view how many pages
     * exist and which page to start on.
     */
    private void chooseToShow(PetroleumRuleBean rule) {
        iPetroleumRechargeView.hideRadioGroup();
        iPetroleumRechargeView.hideLeftRadioBtn();
        iPetroleumRechargeView.hideRightRadioBtn();
        iPetroleumRechargeView.hideViewPager();
        iPetroleumRechargeView.hideOrderPriceLayout();
        iPetroleumRechargeView.showEmptyView();
        if (rule != null) {
            List<PetroleumCardRechargeBean> immediacy = rule.getImmediacy();
            List<PetroleumCardInstallmentBean> instalment = rule.getInstalment();
            int count = 0;
            // Stays -1 when neither list has entries, so the adapter is told there is no starting
            // page while the empty view remains visible.
            int currentItem = -1;
            if (immediacy != null && immediacy.size() >= 1) {
                iPetroleumRechargeView.showRadioGroup();
                iPetroleumRechargeView.showLeftRadioBtn();
                iPetroleumRechargeView.showViewPager();
                iPetroleumRechargeView.showOrderPriceLayout();
                iPetroleumRechargeView.hideEmptyView();
                iPetroleumRechargeView.showOrderPriceLayout();
                count++;
                currentItem = 0;
            }
            if (instalment != null && instalment.size() >= 1) {
                iPetroleumRechargeView.showRadioGroup();
                iPetroleumRechargeView.showRightRadioBtn();
                iPetroleumRechargeView.showViewPager();
                iPetroleumRechargeView.showOrderPriceLayout();
                iPetroleumRechargeView.hideEmptyView();
                iPetroleumRechargeView.showOrderPriceLayout();
                // The instalment page takes over as the starting item when it is present. With
                // both lists non-empty, count ends at 2 and currentItem at 1. With only the
                // immediate list, they end at 1 and 0. With neither, they end at 0 and -1.
                currentItem = 1;
                count++;
            }
            iPetroleumRechargeView.setViewPagerChildCount(count);

            Log.e("chooseToShow", "chooseToShow");
            iPetroleumRechargeView.setPagerAdapter(currentItem);

        } else {
            iPetroleumRechargeView.showEmptyView();
        }
        // Posts the rule set on the default EventBus, so any subscriber for PetroleumRuleBean
        // receives each rule set that reaches this method.
        EventBus.getDefault().post(rule);
    }

    /**
     * Builds the request from whatever the view currently holds. The card id is set only when a
     * default card exists. The rule id is set only when the selection is an immediate rule or an
     * installment inner bean; any other selection, including PetroleumCardInstallmentBean, leaves
     * it unset.
     */
    public PetroleumRechargeRequest initRechargeRequest() {
        PetroleumRechargeRequest request = new PetroleumRechargeRequest();
        PetroleumCardBean petrolemCard = iPetroleumRechargeView.getDefaultPetrolemCard();
        if (petrolemCard != null) {
            request.setUserOilCardId(petrolemCard.getId());
        }

        BasePetroleumRuleBean selectedItem = iPetroleumRechargeView.getSelectedItem();
        if (selectedItem != null) {
            if (selectedItem instanceof PetroleumCardRechargeBean) {
                PetroleumCardRechargeBean petroleumRule = (PetroleumCardRechargeBean) selectedItem;
                request.setRuleId(petroleumRule.getId());
            } else if (selectedItem instanceof PetroleumCardInstallmentInnerBean) {
                PetroleumCardInstallmentInnerBean petroleumRule = (PetroleumCardInstallmentInnerBean) selectedItem;
                request.setRuleId(petroleumRule.getId());
            }
        }

        return request;
    }

    /**
     * The displayed total is amount times count, parsed as floats and then formatted, while the
     * rule's price string is passed through unchanged. For example, amount "50" and count "2" give
     * 100.0f, which goes to formatPrice. A null string makes parseFloat throw
     * NullPointerException, and a non-numeric one makes it throw NumberFormatException.
     */
    public void updataPrice(BasePetroleumRuleBean ruleBean) {
        if (ruleBean != null) {
            if (ruleBean instanceof PetroleumCardRechargeBean) {
                PetroleumCardRechargeBean rule = (PetroleumCardRechargeBean) ruleBean;
                String realPrice = rule.getPrice();
                String amount = rule.getAmount();
                String count = rule.getCount();
                float fAmount = Float.parseFloat(amount);
                float fCount = Float.parseFloat(count);
                float all = fAmount * fCount;
                amount = NumberUtil.Instance.formatPrice(all);
                iPetroleumRechargeView.updataPrice(realPrice, amount);
            } else if (ruleBean instanceof PetroleumCardInstallmentInnerBean) {
                PetroleumCardInstallmentInnerBean rule = (PetroleumCardInstallmentInnerBean) ruleBean;
                String realPrice = rule.getPrice();
                String amount = rule.getAmount();
                String count = rule.getCount();
                float fAmount = Float.parseFloat(amount);
                float fCount = Float.parseFloat(count);
                float all = fAmount * fCount;
                amount = NumberUtil.Instance.formatPrice(all);
                iPetroleumRechargeView.updataPrice(realPrice, amount);
            }
        }

    }

    /**
     * Handler() with no argument binds to the looper of the thread that constructs the presenter.
     * Biz callbacks therefore reach the view on that thread, in the order their messages were
     * posted.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // After onDestrory the view is null, so every message is dropped, including the
            // hideLoading call.
            if (iPetroleumRechargeView != null) {
                iPetroleumRechargeView.hideLoading();
                switch (msg.what) {
                    // default card: network error
                    case 1280:
                        iPetroleumRechargeView.displayAddPetroleumCard();
                        iPetroleumRechargeView.hideDefaultPetroleumCard();
                        break;
                    // default card: none
                    case 1281:
                        iPetroleumRechargeView.displayAddPetroleumCard();
                        iPetroleumRechargeView.hideDefaultPetroleumCard();
                        break;
                    // default card: loaded
                    case 1282:
                        PetroleumCardBean petroleumCard = (PetroleumCardBean) msg.obj;
                        iPetroleumRechargeView.hideAddPetroleumCard();
                        if (petroleumCard != null) {
                            iPetroleumRechargeView.setDefaultPetroleumCard(petroleumCard);
                            iPetroleumRechargeView.hideAddPetroleumCard();
                            iPetroleumRechargeView.displayDefaultPetroleumCard(petroleumCard);
                        }
                        break;
                    // default card: failure
                    case 1283:
                        iPetroleumRechargeView.displayAddPetroleumCard();
                        iPetroleumRechargeView.hideDefaultPetroleumCard();
                        break;
                    // recharge rules loaded
                    case 1286:
                        PetroleumRuleBean petroleumRuleBean = (PetroleumRuleBean) msg.obj;
                        chooseToShow(petroleumRuleBean);
                        break;
                    // These four codes only re-enable the action button. Nothing in this class
                    // posts them to the private handler.
                    case 1288:
                        iPetroleumRechargeView.setBtnAble();
                        break;
                    case 1289:
                        iPetroleumRechargeView.setBtnAble();
                        break;
                    case 1296:
                        iPetroleumRechargeView.setBtnAble();
                        break;
                    case 1297:
                        iPetroleumRechargeView.setBtnAble();
                        break;

                }
            }

        }
    };

    private void changeType() {
        BasePetroleumRuleBean selectedItem = iPetroleumRechargeView.getSelectedItem();
        if (selectedItem != null) {
            if (selectedItem instanceof PetroleumCardRechargeBean) {
                PetroleumCardRechargeBean rule = (PetroleumCardRechargeBean) selectedItem;

            } else if (selectedItem instanceof PetroleumCardInstallmentBean) {
                PetroleumCardInstallmentBean rule = (PetroleumCardInstallmentBean) selectedItem;

            }
        }
    }

    /**
     * Only the view reference is cleared. Requests already in flight still complete, and their
     * messages are then ignored by the handler's null check.
     */
    public void onDestrory() {
        iPetroleumRechargeView = null;
    }
}
