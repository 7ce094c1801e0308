package com.garnora.android.client.module.wallet.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.BaseActivity;
import com.garnora.android.client.chbase.ui.view.CommonTitleBar;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.module.commoditypage.activity.CommodityHomePageActivity;
import com.garnora.android.client.module.wallet.business.BankCardBiz;
import com.garnora.android.client.module.wallet.entity.WithDrawDetailBean;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.sdk.utils.NumberUtil;

/**
 * 提现详情: the progress of one withdrawal (ATD.withdrawRecordId), loaded with
 * BankCardBiz.getRecordDetail. Three steps: applied, reviewed (status 0/1 still in process, 2
 * rejected with its reason, 3 approved) and closed (paid out or refused).
 */
public class WithdrawResultActivity extends BaseActivity {

    @BindView(R.id.tvOpretaMoney)
    TextView mTvOpretaMoney;
    @BindView(R.id.tvOpretaTime)
    TextView mTvOpretaTime;
    @BindView(R.id.tvStatus)
    TextView mTvStatus;
    @BindView(R.id.tvReasion)
    TextView mTvReasion;
    @BindView(R.id.tvUpdateTime)
    TextView mTvUpdateTime;
    @BindView(R.id.dotThree)
    View mDotThree;
    @BindView(R.id.dotTwo)
    View dotTwo;
    @BindView(R.id.tvCloseTip)
    TextView mTvCloseTip;
    @BindView(R.id.tvCloseTime)
    TextView mTvCloseTime;
    @BindView(R.id.btnGoShop)
    Button mBtnGoShop;
    @BindView(R.id.tvPlateMobile)
    TextView mTvPlateMobile;
    @BindView(R.id.title_bar)
    CommonTitleBar commonTitleBar;

    private BankCardBiz mBankCardBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_result);
        ButterKnife.bind(this);
        mBankCardBiz = new BankCardBiz(this);

        commonTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtnGoShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigationManager.getInstance().goActivity(WithdrawResultActivity.this, CommodityHomePageActivity.class);
                finish();
            }
        });
        mTvPlateMobile.setText("如有疑问，请联系客服：" + getString(R.string.tv_service_phone));

        ActivityTransferData data = ActivityNavigationManager.getInstance().getIntentData(this);
        if (data != null && !TextUtils.isEmpty(data.withdrawRecordId)) {
            loadDetail(data.withdrawRecordId);
        }
    }

    private void loadDetail(String recordId) {
        mBankCardBiz.getRecordDetail(recordId, new OkhttpResponseListener<WithDrawDetailBean>() {
            @Override
            public void onSuccess(WithDrawDetailBean model) {
                showDetail(model);
            }
        });
    }

    private void showDetail(WithDrawDetailBean bean) {
        mTvOpretaMoney.setText(NumberUtil.Instance.formatPrice(bean.money));
        mTvOpretaTime.setText(bean.createTime);
        mTvReasion.setVisibility(View.GONE);
        switch (bean.getStatus()) {
            case 2:
                dotTwo.setBackgroundResource(R.drawable.shape_dot_red);
                mTvStatus.setText("审核未通过");
                mTvUpdateTime.setText(bean.auditTime);
                if (!TextUtils.isEmpty(bean.failedReason)) {
                    mTvReasion.setVisibility(View.VISIBLE);
                    mTvReasion.setText("驳回原因：" + bean.failedReason);
                }
                mDotThree.setBackgroundResource(R.drawable.shape_dot_red);
                mTvCloseTip.setText("提现关闭");
                mTvCloseTime.setText(bean.updateTime);
                break;
            case 3:
                dotTwo.setBackgroundResource(R.drawable.shape_dot_theme);
                mTvStatus.setText("审核通过");
                mTvUpdateTime.setText(bean.auditTime);
                mDotThree.setBackgroundResource(R.drawable.shape_dot_theme);
                mTvCloseTip.setText("提现成功");
                mTvCloseTime.setText(bean.updateTime);
                break;
            default:
                // 0 and 1: the application is still being handled.
                dotTwo.setBackgroundResource(R.drawable.shape_dot_theme);
                mTvStatus.setText("处理中");
                mTvUpdateTime.setText("");
                mDotThree.setBackgroundResource(R.drawable.shape_dot_gray);
                mTvCloseTip.setText("到账");
                mTvCloseTime.setText("");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        mBankCardBiz.onDestroy();
        super.onDestroy();
    }
}
