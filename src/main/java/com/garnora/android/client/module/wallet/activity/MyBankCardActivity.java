package com.garnora.android.client.module.wallet.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnora.android.client.R;
import com.garnora.android.client.business.AddressPickBiz;
import com.garnora.android.client.chbase.ui.activity.BaseActivity;
import com.garnora.android.client.chbase.ui.view.CommonTitleBar;
import com.garnora.android.client.module.wallet.business.BankCardBiz;
import com.garnora.android.client.module.wallet.entity.BankCardBean;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.utils.DialogUtil;
import com.garnora.android.client.widget.CustomToast;

/**
 * 我的银行卡: binds the card that withdrawals are paid to, or edits the bound one, and shows its
 * review state (BankCardBiz.setBankCardStatusData: 审核中, 审核通过, 已驳回 with the reason, 无效).
 * The bank comes from a list, the province and city from AddressPickBiz. The title bar's right
 * text submits: a new card is added, a bound one is edited, and either goes back to review.
 */
public class MyBankCardActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    CommonTitleBar commonTitleBar;
    @BindView(R.id.etCustomerName)
    EditText mEtCustomerName;
    @BindView(R.id.etNumber)
    EditText mEtNumber;
    @BindView(R.id.tvBrand)
    TextView mTvBrand;
    @BindView(R.id.tvCity)
    TextView mTvCity;
    @BindView(R.id.etBranch)
    EditText mEtBranch;
    @BindView(R.id.tvTip)
    TextView mTvTip;
    @BindView(R.id.tvStatus)
    TextView mTvStatus;
    @BindView(R.id.tvUpdateTime)
    TextView mtvUpdateTime;
    @BindView(R.id.tvReasion)
    TextView mTvReasion;
    @BindView(R.id.tvOpretaTime)
    TextView mTvOpretaTime;
    @BindView(R.id.rlDuring)
    RelativeLayout mrlDuring;

    private BankCardBiz mBankCardBiz;
    private AddressPickBiz mAddressPickBiz;
    /**
     * The card on the server, null until one is bound; its id decides between add and edit.
     */
    private BankCardBean mBankCardBean;
    private String mProvince;
    private String mCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_card);
        ButterKnife.bind(this);
        mBankCardBiz = new BankCardBiz(this);

        commonTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonTitleBar.setRightText("提交");
        commonTitleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        mTvTip.setText("请填写持卡人本人的储蓄卡，提交后需审核通过才能提现。");
        loadBankCard();
    }

    @OnClick({R.id.tvBrand, R.id.tvCity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvBrand:
                final String[] banks = getResources().getStringArray(R.array.wallet_bank_names);
                DialogUtil.showSingleChooseDialog(this, "选择开户银行", null, banks, -1,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mTvBrand.setText(banks[which]);
                            }
                        });
                break;
            case R.id.tvCity:
                // The picker reads the whole city list, so it is built on first use only.
                if (mAddressPickBiz == null) {
                    mAddressPickBiz = new AddressPickBiz(this);
                    mAddressPickBiz.setOnoptionsSelectListener(new AddressPickBiz.MyOnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(String province, String city, String area) {
                            mProvince = province;
                            mCity = city;
                            mTvCity.setText(province + " " + city);
                        }
                    });
                }
                mAddressPickBiz.show();
                break;
            default:
                break;
        }
    }

    private void loadBankCard() {
        mBankCardBiz.getDetaulBankCard(new OkhttpResponseListener<BankCardBean>() {
            @Override
            public void onFailure() {
                // No card bound yet: an empty form, no review block.
                mrlDuring.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(BankCardBean model) {
                showBankCard(model);
            }
        });
    }

    private void showBankCard(BankCardBean bean) {
        mBankCardBean = bean;
        mEtCustomerName.setText(bean.owner);
        mEtNumber.setText(bean.accountNumber);
        mTvBrand.setText(bean.bankName);
        mProvince = bean.province;
        mCity = bean.city;
        mTvCity.setText((TextUtils.isEmpty(bean.province) ? "" : bean.province + " ")
                + (TextUtils.isEmpty(bean.city) ? "" : bean.city));
        mEtBranch.setText(bean.branch);

        mrlDuring.setVisibility(View.VISIBLE);
        BankCardBiz.setBankCardStatusData(bean.getStatus(), mTvStatus);
        if (bean.getStatus() == 2 && !TextUtils.isEmpty(bean.failedReason)) {
            mTvReasion.setVisibility(View.VISIBLE);
            mTvReasion.setText("驳回原因：" + bean.failedReason);
        } else {
            mTvReasion.setVisibility(View.GONE);
        }
        mTvOpretaTime.setText(TextUtils.isEmpty(bean.createTime) ? "" : "提交时间：" + bean.createTime);
        mtvUpdateTime.setText(TextUtils.isEmpty(bean.updateTime) ? "" : "审核时间：" + bean.updateTime);
    }

    private void submit() {
        String owner = mEtCustomerName.getText().toString().trim();
        String number = mEtNumber.getText().toString().trim();
        String bankName = mTvBrand.getText().toString().trim();
        String branch = mEtBranch.getText().toString().trim();
        if (TextUtils.isEmpty(owner)) {
            CustomToast.Instance.showDefaultToast("请输入持卡人姓名");
            return;
        }
        if (TextUtils.isEmpty(number)) {
            CustomToast.Instance.showDefaultToast("请输入银行卡号");
            return;
        }
        if (TextUtils.isEmpty(bankName)) {
            CustomToast.Instance.showDefaultToast("请选择开户银行");
            return;
        }
        if (TextUtils.isEmpty(mCity)) {
            CustomToast.Instance.showDefaultToast("请选择开户城市");
            return;
        }
        if (TextUtils.isEmpty(branch)) {
            CustomToast.Instance.showDefaultToast("请输入开户支行");
            return;
        }

        BankCardBean bean = new BankCardBean();
        bean.owner = owner;
        bean.accountNumber = number;
        bean.bankName = bankName;
        bean.province = mProvince;
        bean.city = mCity;
        bean.branch = branch;

        commonTitleBar.setRightTvEnable(false);
        OkhttpResponseListener<BankCardBean> listener = new OkhttpResponseListener<BankCardBean>() {
            @Override
            public void onSuccess(BankCardBean model) {
                commonTitleBar.setRightTvEnable(true);
                CustomToast.Instance.showDefaultToast("提交成功，请等待审核");
                loadBankCard();
            }

            @Override
            public void onFailure() {
                commonTitleBar.setRightTvEnable(true);
            }
        };
        if (mBankCardBean != null && !TextUtils.isEmpty(mBankCardBean.id)) {
            bean.id = mBankCardBean.id;
            mBankCardBiz.editBankCard(bean, listener);
        } else {
            mBankCardBiz.addBankCard(bean, listener);
        }
    }

    @Override
    protected void onDestroy() {
        if (mAddressPickBiz != null) {
            mAddressPickBiz.onDestroy();
        }
        mBankCardBiz.onDestroy();
        super.onDestroy();
    }
}
