/*
 * Shows one store's details from a ShopInfoBean: name, contact, hours, city with district, and
 * address. The bean travels in the arguments under "data" and is also written to instance state
 * under the same key. initVariable restores it, preferring saved state over the arguments.
 * loadData writes it into the TextViews that initViews looks up, so it depends on initViews having
 * run first.
 */
package com.garnora.android.client.module.mallpage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseFragment;
import com.garnora.android.client.model.ShopInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopInfoFragment extends BaseFragment{

    private ShopInfoBean bean;


    private TextView tvShopName;

    private TextView tvLinkMan;

    private TextView tvShopHours;

    private TextView tvShopCity;

    private TextView tvShopAddress;


    /**
     * The bean is set directly on the field as well as in the arguments, so it is present even
     * before initVariable runs.
     */
    public static ShopInfoFragment newInstance(ShopInfoBean bean) {
        ShopInfoFragment fragment = new ShopInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", bean);
        fragment.bean = bean;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes under the same "data" key that initVariable reads, so a recreated fragment gets back
     * the same bean.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("data", bean);
        super.onSaveInstanceState(outState);
    }



    @Subscribe
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A null bean leaves the views unchanged. Null opening times become empty strings, so a begin
     * of "09:00" with a null end shows "09:00 ~ ".
     */
    private void loadData(ShopInfoBean bean){
        if(bean != null){
            tvShopName.setText(bean.getStore_name());
            tvLinkMan.setText(bean.getLinkman());
            tvShopHours.setText(String.format("%s ~ %s", bean.getHours_begin() == null ? "" : bean.getHours_begin(),
                    bean.getHours_end() == null ? "" : bean.getHours_end()));
            tvShopCity.setText(String.format("%s%s", bean.getCity(), bean.getDistrict()));
            tvShopAddress.setText(bean.getAddress());
        }
    }

    @Override
    protected int initLayoutID() {
        return R.layout.fragment_shop_info;
    }

    /**
     * Saved state wins over the arguments; with neither present the bean keeps the value
     * newInstance gave it.
     */
    @Override
    protected void initVariable(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            bean = (ShopInfoBean) savedInstanceState.getSerializable("data");
        } else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                bean = (ShopInfoBean) bundle.getSerializable("data");
            }
        }
    }


    @Override
    protected void initViews() {
        // view is the base class's inflated root, which must exist before these lookups.
        tvShopName = (TextView) view.findViewById(R.id.tvShopName);

        tvLinkMan = (TextView) view.findViewById(R.id.tvLinkMan);

        tvShopHours = (TextView) view.findViewById(R.id.tvShopHours);

        tvShopCity = (TextView) view.findViewById(R.id.tvShopCity);

        tvShopAddress = (TextView) view.findViewById(R.id.tvShopAddress);
    }

    @Override
    protected void initViewsListener() {

    }

    @Override
    protected void loadData() {
        loadData(bean);
    }
}
