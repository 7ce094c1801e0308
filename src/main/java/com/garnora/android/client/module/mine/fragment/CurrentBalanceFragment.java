/*
 * Shows one of two stored amounts, picked by the title argument. A title containing 分润 shows the
 * value under FEE, reveals the button row and fills in the account notes; any other title shows
 * the value under banlance. The withdraw button opens a two-option chooser that starts
 * WithdrawalActivity, and the transfer button starts TurnoverActivity. No presenter or network
 * call runs, so the figure is whatever SpManager last stored.
 */
package com.garnora.android.client.module.mine.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.fragment.BaseFragment;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.module.wallet.activity.TurnoverActivity;
import com.garnora.android.client.module.wallet.activity.WithdrawalActivity;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.android.client.utils.DialogUtil;
import com.garnora.sdk.utils.SpManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 余额、分润账户
 */
public class CurrentBalanceFragment extends BaseFragment {

    /**
     * Shows the amount with a ¥ prefix; SpManager's default "0" shows as ¥0 when nothing is
     * stored.
     */
    private TextView currentTv;
    private TextView tvFirst;
    private TextView tvSecond;
    private TextView tvThird;
    private TextView tvTip;

    /**
     * Holds the withdraw and transfer buttons; only the profit-share title makes it visible,
     * otherwise it keeps its layout visibility.
     */
    @BindView(R.id.llBtnContainer)
    LinearLayout llBtnContainer;

    /**
     * Both buttons are found in init, and initListener sets their click listeners, so the lookups
     * must happen before the listeners are attached.
     */
    Button mBtnWithdraw;
    Button mBtnTurnBalance;

    public CurrentBalanceFragment() {
    }

    /**
     * The title is the only argument, and init reads it with getArguments().getString("title") and
     * no null check.
     */
    public static CurrentBalanceFragment newInstance(String title) {
        CurrentBalanceFragment fragment = new CurrentBalanceFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_current_balance;
    }

    @Override
    protected void init(View view) {
        currentTv = (TextView) view.findViewById(R.id.integer_numtv);
        tvFirst = (TextView) view.findViewById(R.id.tvFirst);
        tvSecond = (TextView) view.findViewById(R.id.tvSecond);
        tvThird = (TextView) view.findViewById(R.id.tvThird);
        tvTip = (TextView) view.findViewById(R.id.tvTip);
        currentTv = (TextView) view.findViewById(R.id.integer_numtv);
        llBtnContainer = (LinearLayout) view.findViewById(R.id.llBtnContainer);
        mBtnWithdraw = (Button) view.findViewById(R.id.btnWithdraw);
        mBtnTurnBalance = (Button) view.findViewById(R.id.btnTurnBalance);

        // A substring test: 分润 anywhere in the title picks the profit-share view.
        if (getArguments().getString("title").contains("分润")) {
            llBtnContainer.setVisibility(View.VISIBLE);
            currentTv.setText("¥" + SpManager.loadStringValue("FEE", "0"));
            initTip();
        } else {
            currentTv.setText("¥" + SpManager.loadStringValue("banlance", "0"));
        }
    }

    /**
     * Fills the three note lines for the profit-share account and clears the third.
     */
    private void initTip() {
        tvTip.setText("分润账户说明:");
        tvFirst.setText("分润账户的钱可以提现到绑定的银行卡内,提现金额100元起。");
        tvSecond.setText("分润账户的钱可转到余额内，用于购买商品。");
        tvThird.setText("");
    }

    @Override
    protected void initListener() {

        mBtnTurnBalance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The click body sits between the onClickEventEnter and onClickEventExit calls, so
				// each click is traced from start to end.
				NBSEventTraceEngine.onClickEventEnter(view, this);
                ActivityNavigationManager.getInstance().goActivity(getActivity(), TurnoverActivity.class);
				NBSEventTraceEngine.onClickEventExit();
			}
		});

        mBtnWithdraw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
                showWithdrawType();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
    }

    private void showWithdrawType(){
        // The option order sets the which index: 0 is WeChat and 1 is bank card.
        String[] types = {"提现至微信", "提现至银行卡"};

        DialogUtil.showSingleChooseDialog(getActivity(), "选择提现方式", null, types, -1, new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityTransferData transfer = new ActivityTransferData();
                // Only which == 0 sets isChoosedWechat; the bank card choice passes a transfer
                // with its default values.
                if(which==0){
                    transfer.isChoosedWechat = true;
                }
                // Both choices open WithdrawalActivity; the WeChat flag is the only difference.
                ActivityNavigationManager.getInstance().goActivity(getActivity(),WithdrawalActivity.class,transfer);
            }
        });
    }

    @Override
    protected void initPresenter() {

    }
}
