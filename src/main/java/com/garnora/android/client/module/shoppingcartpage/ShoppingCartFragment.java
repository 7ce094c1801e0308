/*
 * Shows a shopping cart as an expandable list of groups, each holding item beans, with a bottom
 * bar of totals and one action button. Data is fetched in onVisible through ShoppingCartBiz and
 * handed to ShoppingCartListAdapter. The adapter's group list is the shared state that selection,
 * totals, deletion and checkout all read and change in place. The toolbar's right button toggles
 * edit mode, and the bottom button's current text decides whether a click deletes or checks out.
 * Two RxBus subscriptions are opened in initViews and closed in onDestroy; reloads come from
 * pull-to-refresh, onResume and a persisted flag.
 */
package com.garnora.android.client.module.shoppingcartpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseFragment;
import com.garnora.android.client.business.ShoppingCartBiz;
import com.garnora.android.client.common.AppToast;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.dataaccess.webservice.CommonOkhttpResponseListener;
import com.garnora.android.client.login.activity.BindAccountActivity;
import com.garnora.android.client.login.activity.LoginActivity;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.ShoppCartBean;
import com.garnora.android.client.model.ShoppingCartReseponse;
import com.garnora.android.client.module.homepage.activity.MainActivity;
import com.garnora.android.client.module.orderpage.activity.OrderActivity;
import com.garnora.android.client.module.shoppingcartpage.entity.ModityShopRequest;
import com.garnora.android.client.module.shoppingcartpage.entity.ModityShopResponse;
import com.garnora.android.client.module.shoppingcartpage.event.RefreshOrderCartEvent;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.presenter.EmptyLayoutPresenter;
import com.garnora.android.client.presenter.ShoppingCartPricePresenter;
import com.garnora.android.client.presenter.ToolBarPresenter;
import com.garnora.android.client.service.listener.MyClickListener;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.android.client.widget.refresh.PullToRefreshBases;
import com.garnora.android.client.widget.refresh.PulltoRefreshExpanableListView;
import com.garnora.sdk.utils.SPUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class ShoppingCartFragment extends BaseFragment
{
    private ToolBarPresenter         mToolBarPresenter;
    private EmptyLayoutPresenter     mEmptyLayoutPresenter;
    private ShoppingCartPricePresenter mPricePresenter;

	/**
	 * Stays null until the first successful load, which is why the toolbar, select-all, delete,
	 * checkout and total handlers each return early while it is null.
	 */
	private ShoppingCartListAdapter     mListAdapter;

    private PulltoRefreshExpanableListView refreshView;
	private ExpandableListView          expandableListView;

	/**
	 * Starts true so the first onVisible call loads the cart. A successful load sets it back to
	 * false and pull-down sets it true again, so later onVisible calls fetch only when it or the
	 * stored flag asks for it.
	 */
	private boolean isNeedRresh = true;
    private ShoppingCartBiz mShoppingCartBiz;
    /**
     * The footer currently attached to the list, kept so the next load or a deletion can remove
     * that same view instance.
     */
    private View footView;
    /**
     * Both are held only so onDestroy can unsubscribe them.
     */
    private Subscription refreshCartSubscription,modifyCountSubscription;


    @Override
	protected int initLayoutID() {
		return R.layout.fragment_shopping_cart;
	}

	@Override
	protected void initVariable(Bundle savedInstanceState) {

	}

	@Override
	protected void initViews() {

	    mToolBarPresenter = new ToolBarPresenter(view);
        mToolBarPresenter.setTitle("购物车");
        mToolBarPresenter.setLeftVisiable(false);
        mToolBarPresenter.setRightVisiable(true);
        mToolBarPresenter.setRight("编辑");

        // The host activity must be a MainActivity, otherwise this cast throws ClassCastException;
        // the same instance backs the empty-view presenter and ShoppingCartBiz.
        MainActivity activity = (MainActivity)getActivity();
        mEmptyLayoutPresenter = new EmptyLayoutPresenter(activity,view);
        mEmptyLayoutPresenter.setEmptyViewViable(false);
        mEmptyLayoutPresenter.setTvEmptyContent("暂无内容");

        mShoppingCartBiz = new ShoppingCartBiz(activity);

        mPricePresenter = new ShoppingCartPricePresenter(view);

		refreshView           = (PulltoRefreshExpanableListView)view.findViewById(R.id.refreshView);
		expandableListView    = refreshView.getRefreshableView();

		// A RefreshOrderCartEvent only recomputes the bottom totals from the adapter's current
		// data; nothing is refetched. With RxJava 1, the error action ends the stream, so events
		// posted after an error are no longer received here.
		refreshCartSubscription = RxBus.getInstance().toObservable(RefreshOrderCartEvent.class).subscribe(new Action1<RefreshOrderCartEvent>() {
            @Override
            public void call(RefreshOrderCartEvent event)
            {
                updateBottomView();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable)
            {
                throwable.printStackTrace();
            }
        });
        // Quantity changes posted on the bus are sent to the server here. A toast reports the
        // result and the bottom totals are recalculated; the list is not reloaded.
        modifyCountSubscription = RxBus.getInstance().toObservable(ModityShopRequest.class).subscribe(new Action1<ModityShopRequest>() {
            @Override
            public void call(ModityShopRequest modityShopRequest)
            {
                mShoppingCartBiz.modifyShoppingNum(modityShopRequest, new CommonOkhttpResponseListener<ModityShopResponse>() {
                    @Override
                    public void onSuccess(ModityShopResponse model) {
                        AppToast.toastMsg("更新数量成功");
                        updateBottomView();
                    }

                    @Override
                    public void onFailure() {
                        AppToast.toastMsg("更新数量失败");
                    }
                });
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable)
            {
                throwable.printStackTrace();
            }
        });
	}

    @Override
    protected void initViewsListener() {

        // Groups stay expanded; clicking a group header does not collapse it
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
        {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
            {
                return true;
            }
        });

        // The toggle is keyed on the label text itself: "编辑" switches to edit mode and relabels
        // the bottom button "删除", while "完成" restores "结算" and starts a pull refresh after 500 ms.
        // Before any data has loaded the click is ignored, so the label never changes then.
        mToolBarPresenter.setRightClickListener(new MyClickListener()
        {
            @Override
            public void myClick(int i)
            {
                if (mListAdapter == null)
                {
                    return;
                }
                String text = mToolBarPresenter.getRightContent();
                if (text.equals("编辑"))
                {
                    mToolBarPresenter.setRight("完成");
                    mPricePresenter.setButtonText("删除");
                    mListAdapter.setEditable(true);
                }else if (text.equals("完成"))
                {
                    mToolBarPresenter.setRight("编辑");
                    mPricePresenter.setButtonText("结算");
                    mListAdapter.setEditable(false);
                    refreshView.doPullRefreshing(true,500);
                }
            }
        });

        mPricePresenter.setButtonClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Dispatch depends only on the label set by the edit toggle: a label containing
                // "删除" deletes the chosen items, one containing "结算" checks them out, and any
                // other text does nothing.
                Button view = (Button)v;
               if ( view.getText().toString().contains("删除"))
               {
                   delete();
               }else if (view.getText().toString().contains("结算"))
               {
                   jumpToOrderActivity();
               }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mPricePresenter.setCheckButtonClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The checkbox has already toggled by the time the click listener runs, so
                // isChecked gives the new state that is applied to the whole cart.
                CheckBox box = (CheckBox)v;
                boolean isCheck = box.isChecked();
                ChooseAll(isCheck);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        refreshView.setOnRefreshListener(new PullToRefreshBases.OnRefreshListener<ExpandableListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBases<ExpandableListView> refreshView)
			{
				// Forces onVisible to fetch even when the stored flag is false. Totals are zeroed
				// as soon as the request starts, because the success path below does not recompute
				// them.
				isNeedRresh = true;
				onVisible();
                mPricePresenter.freshPrice(0,0,0);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBases<ExpandableListView> refreshView)
			{

			}
		});
    }

    @Override
	protected void loadData() {

	}

    @Override
    public void onResume()
    {
        super.onResume();

        // Only the fragment the user can see triggers a reload; the totals are recomputed either
        // way from whatever data the adapter already holds.
        if (getUserVisibleHint())
        {
            refreshView.doPullRefreshing(true,500);
        }
        updateBottomView();
    }

    @Override
    public void onVisible()
    {
        // A persisted flag lets other screens ask for a reload. It is cleared before the request
        // is sent, so a failed request does not leave it set.
        boolean isNeedFreshCart = (Boolean)SPUtils.Instance.get("is_need_fresh_cart",false);
        if (isNeedRresh || isNeedFreshCart )
        {

            SPUtils.Instance.put("is_need_fresh_cart",false);

            mShoppingCartBiz.getShoppingCartList(new CommonOkhttpResponseListener<List<ShoppingCartReseponse>>() {
                @Override
                public void onSuccess(List<ShoppingCartReseponse> model)
                {
                    // Collects every bean whose status is "0" across all groups. These feed the
                    // footer's clear action; the full model still goes to the adapter unchanged.
                    final List<ShoppCartBean> shoppCartBeen = new ArrayList<ShoppCartBean>();
                    if (model != null)
                    {
                        for (ShoppingCartReseponse resepons : model) {
                            List<ShoppCartBean> cartBeans = resepons.details;
                            for (ShoppCartBean cartBen : cartBeans) {
                                String status = cartBen.status;
                                if (!TextUtils.isEmpty(status) && cartBen.status.equals("0")) {
                                    shoppCartBeen.add(cartBen);
                                }
                            }
                        }
                    }

                    // Any previous footer is removed first, so repeated reloads do not stack
                    // several footers and a reload with no such beans shows none.
                    if (footView != null)
                    {
                        expandableListView.removeFooterView(footView);
                    }
                    // The footer is added only when such beans exist. Its click sends exactly the
                    // beans collected in this load, captured by the closure, to deleteShop.
                    if (shoppCartBeen.size() > 0)
                    {
                        footView = LayoutInflater.from(getActivity()).inflate(R.layout.cart_footer_view, null );
                        TextView textView = (TextView)footView.findViewById(R.id.tv_clear_invalite_goods);
                        expandableListView.addFooterView(footView);
                        textView.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                deleteShop(shoppCartBeen);
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                    }

                    // The first load creates and attaches the adapter. Later loads swap its data
                    // and reset its isScrollLing and isNeedFreshImage flags before notifying it.
                    if (mListAdapter == null)
                    {
                        mListAdapter = new ShoppingCartListAdapter(getActivity());
                        mListAdapter.setListData(model);
                        expandableListView.setAdapter(mListAdapter);
                    }else
                    {
                        mListAdapter.setListData(model);
                        mListAdapter.isScrollLing = false;
                        mListAdapter.isNeedFreshImage = true;
                        mListAdapter.notifyDataSetChanged();
                    }
                    isNeedRresh = false;

                    // Every group is expanded after each load, and because group clicks are
                    // consumed in initViewsListener they stay open. With zero groups, the empty
                    // view replaces the price bar.
                    int count = mListAdapter.getGroupCount();
                    if (count > 0)
                    {
                        mEmptyLayoutPresenter.setEmptyViewViable(false);
                        for (int i = 0;i < count;i++)
                        {
                            expandableListView.expandGroup(i);
                        }
                        mPricePresenter.setRootViewVisiable(true);
                    }else
                    {
                        mEmptyLayoutPresenter.setEmptyViewViable(true);
                        mPricePresenter.setRootViewVisiable(false);
                    }
                    // Completing the pull here and at the top of onFailure means the refresh
                    // indicator stops whichever way the request ends.
                    refreshView.onPullDownRefreshComplete();
                }

                @Override
                public void onFailure()
                {
                    refreshView.onPullDownRefreshComplete();
                    // A failed request keeps whatever the adapter already shows. The empty view
                    // appears only when nothing has been loaded or the last loaded data had no
                    // groups.
                    if (mListAdapter == null)
                    {
                        mEmptyLayoutPresenter.setEmptyViewViable(true);
                        mPricePresenter.setRootViewVisiable(false);
                    }else
                    {
                        int count = mListAdapter.getGroupCount();
                        if (count > 0)
                        {
                            mEmptyLayoutPresenter.setEmptyViewViable(false);
                            mPricePresenter.setRootViewVisiable(true);
                        }else
                        {
                            mEmptyLayoutPresenter.setEmptyViewViable(true);
                            mPricePresenter.setRootViewVisiable(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets the group flag and every item flag to the same value, leaving invalid lines unticked.
     * Checking recomputes totals from the data; unchecking zeroes them directly.
     */
    private void ChooseAll(boolean isCheck)
    {
        if (mListAdapter != null)
        {
            List<ShoppingCartReseponse> responseList = mListAdapter.getListData();
            if (isCheck)
            {
                for (int i = 0;i < responseList.size();i++)
                {
                    ShoppingCartReseponse resepons = responseList.get(i);
                    resepons.checked = true;
                    for (int j = 0;j < resepons.details.size();j++)
                    {
                        // A line of status "0" (已失效) can't be bought and stays unticked.
                        resepons.details.get(j).isChoose = !"0".equals(resepons.details.get(j).status);
                    }
                }
                updateBottomView();
            }else
            {
                for (int i = 0;i < responseList.size();i++)
                {
                    ShoppingCartReseponse resepons = responseList.get(i);
                    resepons.checked = false;
                    for (int j = 0;j < resepons.details.size();j++)
                    {
                        resepons.details.get(j).isChoose = false;
                    }
                }
                mPricePresenter.freshPrice(0,0,0);
            }
            mListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Gathers every chosen bean from all groups into one list and passes it to deleteShop. When
     * nothing is chosen, that list is empty and is still passed on as it is.
     */
    private void delete()
    {
        if (mListAdapter != null)
        {
            List<ShoppingCartReseponse> responseList = mListAdapter.getListData();

            ArrayList<ShoppCartBean> shoppCartBeenList = new ArrayList<ShoppCartBean>();
           for (int i = 0;i < responseList.size();i++)
           {
               ShoppingCartReseponse resepons = responseList.get(i);
               List<ShoppCartBean> detailsList = resepons.details;
               for (int j = 0; j < detailsList.size();j++)
               {
                   ShoppCartBean cartBean = detailsList.get(j);
                   if(cartBean.isChoose)
                   {
                       shoppCartBeenList.add(cartBean);
                   }
               }
           }

            deleteShop(shoppCartBeenList);
        }
    }

    /**
     * Deletion goes to the server first, and a failure leaves the list and the totals untouched
     * with no message shown. On success, a reload starts after 100 ms, while posted runnables
     * remove the footer and drop the deleted beans from the adapter data at once. That local
     * removal gives immediate feedback until the reload replaces the data.
     */
    private void deleteShop(final List<ShoppCartBean> goods)
    {
        mShoppingCartBiz.deleteShoppingCart(goods, new CommonOkhttpResponseListener()
        {
            @Override
            public void onSuccess(Object model) {

                refreshView.doPullRefreshing(true,100);
                if (expandableListView.getFooterViewsCount() > 0) {
                    expandableListView.post(new Runnable() {
                        @Override
                        public void run() {
                            expandableListView.removeFooterView(footView);
                        }
                    });
                }

                expandableListView.post(new Runnable()
                {
                    @Override
                    public void run() {
                        List<ShoppingCartReseponse> cartReseponseList = mListAdapter.getListData();
                        for (ShoppingCartReseponse cartReseponse : cartReseponseList) {
                            // removeAll matches by ShoppCartBean.equals. A group whose beans are
                            // all removed stays in the list with empty details until the reload
                            // arrives.
                            cartReseponse.details.removeAll(goods);
                        }
                        // The list must hear of the removal before its next layout.
                        mListAdapter.notifyDataSetChanged();
                        updateBottomView();
                    }
                });
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Sums only chosen beans: newTotal uses getAmount, oldTotal uses getPrice, and both are
     * multiplied by getCount. For example, a chosen bean with amount 8, price 10 and count 2 plus
     * one with amount 5, price 5 and count 1 give freshPrice(25, 21, 3). Unchosen beans add
     * nothing, and with no adapter the bar is left unchanged.
     */
    private void updateBottomView()
    {
        if (mListAdapter != null) {
            List<ShoppingCartReseponse> cartReseponseList = mListAdapter.getListData();
            if (cartReseponseList.size() == 0) {
                mPricePresenter.freshPrice(0, 0, 0);
            } else {
                double newTotal = 0;
                double oldTotal = 0;
                double count = 0;
                for (ShoppingCartReseponse cartReseponse : cartReseponseList) {

                    // These zeroing calls for groups with null or empty details are overwritten by
                    // the final freshPrice after the loop whenever the list is non-empty, so such
                    // groups only contribute nothing to the sums.
                    if (cartReseponse.details == null) {
                        mPricePresenter.freshPrice(0, 0, 0);
                        continue;
                    }

                    if (cartReseponse.details.size() == 0) {
                        mPricePresenter.freshPrice(0, 0, 0);
                        continue;
                    }

                    for (ShoppCartBean cartBean : cartReseponse.details) {
                        if (cartBean.isChoose) {
                            newTotal += (cartBean.getAmount() * cartBean.getCount());
                            oldTotal += (cartBean.getPrice() * cartBean.getCount());
                            count += cartBean.getCount();
                        }
                    }
                }
                mPricePresenter.freshPrice(oldTotal, newTotal, count);
            }
        }
    }

    /**
     * Builds a list of copies of the groups that have at least one chosen item; each copy carries
     * just its chosen items, and the cart's own groups keep all theirs.
     */
    private void jumpToOrderActivity()
    {
        if (mListAdapter != null)
        {
            List<ShoppingCartReseponse> responseList = mListAdapter.getListData();

            ArrayList<ShoppingCartReseponse> tempResponseList = new ArrayList<ShoppingCartReseponse>();

            for (int i = 0;i < responseList.size();i++)
            {
                ShoppingCartReseponse resepons = responseList.get(i);
                List<ShoppCartBean> detailsList = resepons.details;
                ArrayList<ShoppCartBean> tempCartList = new ArrayList<ShoppCartBean>();
                for (int j = 0; j < detailsList.size();j++)
                {
                    ShoppCartBean cartBean = detailsList.get(j);
                    if(cartBean.isChoose)
                    {
                        tempCartList.add(cartBean);
                    }
                }

                if (tempCartList.size() > 0) {
                    // The Gson round trip gives a separate group object, so replacing its details
                    // does not touch the cart's group. The beans in tempCartList are still the
                    // cart's own instances, not copies.
                    ShoppingCartReseponse copy = new Gson().fromJson(new Gson().toJson(resepons), ShoppingCartReseponse.class);
                    copy.details = tempCartList;
                    tempResponseList.add(copy);
                }
            }

            if (tempResponseList.size() == 0)
            {
                CustomToast.Instance.showDefaultToast("您好像什么也没有选择哦");
            }else
            {
                // Only a fully signed-in user reaches OrderActivity with the chosen groups. A user
                // signed in through WeChat alone is sent to bind an account, and anyone else is
                // sent to log in; in both of those cases the selection is not passed along.
                if (UserInfoManager.isReallyLogin())
                {
                    ActivityTransferData data = new ActivityTransferData();
                    data.mShoppingCartReseponsesList = tempResponseList;
                    ActivityNavigationManager.getInstance().goActivity(getActivity(), OrderActivity.class,data);

                }else if (UserInfoManager.isWxLogin())
                {
                    BindAccountActivity.launch(getActivity());
                }else
                {
                    LoginActivity.launch(getActivity());
                }
            }
        }
    }

    @Override
    public void onDestroy()
    {
        mToolBarPresenter.onDestroy();

        // Ending both bus subscriptions here stops posted events from reaching this fragment's
        // presenters and views after it is destroyed. The checks skip any subscription that is
        // missing or already ended.
        if (refreshCartSubscription!=null&&!refreshCartSubscription.isUnsubscribed())
        {
            refreshCartSubscription.unsubscribe();
        }
        if (modifyCountSubscription!=null&&!modifyCountSubscription.isUnsubscribed())
        {
            modifyCountSubscription.unsubscribe();
        }
        super.onDestroy();
    }

}
