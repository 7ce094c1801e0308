/*
 * Fragment that inflates the recharge layout and shows its RecyclerView as a three-column grid
 * whose own vertical scrolling is turned off. Views are bound in initViews, the adapter field is
 * attached in loadData, and the bindings are released in onDestroyView.
 */
package com.garnora.android.client.module.petroleumcard.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseFragment;
import com.garnora.android.client.module.petroleumcard.adapter.PetroleumRechargeListAdapter;

//加油优惠
public class PetroleumDiscountFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    private PetroleumRechargeListAdapter adapter;

    @Override
    protected int initLayoutID() {
        return R.layout.fragment_petroleum_recharge;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        // recyclerView is only usable after this bind, so the layout manager is set right after
        // it.
        unbinder = ButterKnife.bind(this, view);
        // Returning false from canScrollVertically means the grid does not scroll vertically by
        // itself.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initViewsListener() {


    }

    @Override
    protected void loadData() {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in initViews, after the superclass has torn down the view.
        unbinder.unbind();
    }
}
