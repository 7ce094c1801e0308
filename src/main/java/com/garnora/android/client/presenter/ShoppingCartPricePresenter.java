/*
 * Binds the shopping-cart footer views — the select-all box, the real price, the struck-through
 * original price, the item count and the action button — and updates them. Views are found by id,
 * either in an activity or in a given root view. The activity is used when both exist. After
 * construction, callers set labels, visibility and listeners and call freshPrice whenever totals
 * change.
 */
package com.garnora.android.client.presenter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;

/**
 * 购物车价格处理
 */
public class ShoppingCartPricePresenter {
    private CheckBox btnChooseAll;
    private TextView tvShoppingCartRealPrice;//实际
    private TextView tvShoppingCartOldPrice;
    private TextView tvShoppingCartCount;
    private Button btnClear;
    private StateActivity mToolBarActivity;
    private View rlRootView;
    private View rootView;


    public ShoppingCartPricePresenter(StateActivity toolBarActivity) {
        mToolBarActivity = toolBarActivity;
        initView();
    }

    public ShoppingCartPricePresenter(View toolBarRootView) {
        rootView = toolBarRootView;
        initView();
    }


    /**
     * Only one lookup source is ever set, because each constructor fills exactly one of them. If
     * neither is set, every view field stays null.
     */
    private void initView() {
        if (mToolBarActivity != null) {
            rlRootView = mToolBarActivity.findViewById(R.id.rlShoppingCartRootView);
            btnChooseAll = (CheckBox) mToolBarActivity.findViewById(R.id.cbChooseAll);
            tvShoppingCartRealPrice = (TextView) mToolBarActivity.findViewById(R.id.tvShoppingCartRealPrice);
            tvShoppingCartOldPrice = (TextView) mToolBarActivity.findViewById(R.id.tvShoppingCartOldPrice);
            // Adds the strike-through flag while keeping the existing paint flags.
            tvShoppingCartOldPrice.setPaintFlags(tvShoppingCartOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//加删除线
            tvShoppingCartCount = (TextView) mToolBarActivity.findViewById(R.id.tvShoppingCartCount);
            btnClear = (Button) mToolBarActivity.findViewById(R.id.btnClear);
        } else if (rootView != null) {
            rlRootView = rootView.findViewById(R.id.rlShoppingCartRootView);
            btnChooseAll = (CheckBox) rootView.findViewById(R.id.cbChooseAll);
            tvShoppingCartRealPrice = (TextView) rootView.findViewById(R.id.tvShoppingCartRealPrice);
            tvShoppingCartOldPrice = (TextView) rootView.findViewById(R.id.tvShoppingCartOldPrice);
            tvShoppingCartOldPrice.setPaintFlags(tvShoppingCartOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//加删除线
            tvShoppingCartCount = (TextView) rootView.findViewById(R.id.tvShoppingCartCount);
            btnClear = (Button) rootView.findViewById(R.id.btnClear);
        }
    }

    public void setButtonText(String back) {
        if (btnClear != null) {
            btnClear.setText(back);
        }
    }

    /**
     * INVISIBLE keeps the checkbox's layout space. There is no null check here, unlike the other
     * setters.
     */
    public void setRadioButtonVisiable(boolean visiable) {
        if (visiable) {
            btnChooseAll.setVisibility(View.VISIBLE);
        } else {
            btnChooseAll.setVisibility(View.INVISIBLE);
        }
    }

    public void setRootViewVisiable(boolean visiable) {
        if (rlRootView != null) {
            if (visiable) {
                rlRootView.setVisibility(View.VISIBLE);
            } else {
                rlRootView.setVisibility(View.GONE);
            }
        }
    }


    public void setButtonClickListener(View.OnClickListener listener) {
        if (btnClear != null) {
            btnClear.setOnClickListener(listener);
        }
    }

    public void setCheckButtonClickListener(View.OnClickListener listener) {
        if (btnChooseAll != null) {
            btnChooseAll.setOnClickListener(listener);
        }
    }

    /**
     * The count is shown without its fractional part by cutting at the dot. For example, 3.0 gives
     * "3.0" and then "3", and 2.5 gives "2". Prices use Java's default double text, so 12.5 shows
     * as "合计¥12.5".
     */
    public void freshPrice(double oldPrice, double realPrice, double count) {
        tvShoppingCartOldPrice.setText("合计¥" + oldPrice);//总价
        String num = String.valueOf(count);
        if (!TextUtils.isEmpty(num) && num.contains(".")) {
            num = num.split("\\.")[0];
        }

        tvShoppingCartCount.setText("共" + num + "件商品");//数量
        tvShoppingCartRealPrice.setText("合计¥" + realPrice);//实付款
        // An original total of exactly zero unchecks select-all, for example after every item is
        // deselected.
        if (oldPrice == 0) {
            btnChooseAll.setChecked(false);
        }
    }

    /**
     * Drops references to the host activity or root view. The view fields found in initView stay
     * held.
     */
    public void onDestroy() {
        if (mToolBarActivity != null) {
            mToolBarActivity = null;
        }

        if (rootView != null) {
            rootView = null;
        }
    }

}
