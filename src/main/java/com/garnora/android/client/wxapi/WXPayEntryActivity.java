package com.garnora.android.client.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.module.commoditypage.activity.OrderStatusActivity;
import com.garnora.android.client.module.homepage.activity.InsuranceOrderDetailsActivity;
import com.garnora.android.client.module.petroleumcard.event.AfterPayEvent;
import com.garnora.android.client.module.userpage.activity.ChargeResultActivity;
import com.garnora.android.client.utils.EventBusPostUtil;
import com.garnora.android.client.widget.CustomToast;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Receives the result of a WeChat payment: WeChat opens <package>.wxapi.WXPayEntryActivity once
 * the user has paid or given up. The result (0 paid, -1 failed, -2 cancelled) goes to the result
 * screen of what was paid, as GenAndApplication.sLastPaymentName tells: a balance top-up to
 * ChargeResultActivity ("type_chargeOrderStatus"), an order to OrderStatusActivity
 * ("type_orderStatus", "order_id" of GenAndApplication.payDetail), an insurance policy to its
 * InsuranceOrderDetailsActivity ("orderNo", "isAfterThePayment"). A fuel-card recharge, paid,
 * posts an AfterPayEvent to the open PaymentActivity, which shows its success screen; unpaid, the
 * pay-failure text is shown and the payment screen stays to try again. The screen shows nothing
 * itself and closes at once.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleWxIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleWxIntent(intent);
    }

    private void handleWxIntent(Intent intent) {
        boolean handled = GenAndApplication.getApi() != null
                && GenAndApplication.getApi().handleIntent(intent, this);
        if (!handled) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        String payName = GenAndApplication.sLastPaymentName;
        if ("last_pay_name_recharge".equals(payName)) {
            Intent intent = new Intent(this, ChargeResultActivity.class);
            intent.putExtra("type_chargeOrderStatus", baseResp.errCode);
            startActivity(intent);
        } else if ("last_pay_name_service".equals(payName)) {
            Intent intent = new Intent(this, OrderStatusActivity.class);
            intent.putExtra("type_orderStatus", baseResp.errCode);
            if (GenAndApplication.payDetail != null) {
                intent.putExtra("order_id", GenAndApplication.payDetail.getOrderId());
            }
            startActivity(intent);
        } else if ("last_pay_name_insurance".equals(payName)) {
            Intent intent = new Intent(this, InsuranceOrderDetailsActivity.class);
            intent.putExtra("isAfterThePayment", true);
            if (GenAndApplication.payDetail != null) {
                intent.putExtra("orderNo", GenAndApplication.payDetail.getOrderId());
            }
            startActivity(intent);
        } else if ("last_pay_name_ptroleum".equals(payName)) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                AfterPayEvent event = new AfterPayEvent();
                if (GenAndApplication.payDetail != null) {
                    event.orderId = GenAndApplication.payDetail.getOrderId();
                }
                event.setCode(baseResp.errCode);
                EventBusPostUtil.Instance.post(event);
            } else {
                CustomToast.Instance.showDefaultToast(R.string.tv_order_status_pay_failure);
            }
        }
        finish();
    }
}
