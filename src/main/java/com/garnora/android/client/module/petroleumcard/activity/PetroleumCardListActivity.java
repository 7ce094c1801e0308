/*
 * Shows the user's fuel cards in a pull-to-refresh list and lets them add, edit, delete or pick
 * one. PetroleumCardListActivityPresenter loads the list and reports back through hasExtra,
 * noExtra and stopRefresh. Add and edit go through AddPetroleumCardPopuWindow, whose success
 * callbacks update the adapter in place. Tapping a card makes it the default and returns it under
 * "first"; leaving by the back arrow or the back key returns "second", the isNeedCheck flag that
 * records whether the list changed. The canCharge flag from the intent is only forwarded to the
 * adapter.
 */
package com.garnora.android.client.module.petroleumcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.module.petroleumcard.AddPetroleumCardPopuWindow;
import com.garnora.android.client.module.petroleumcard.adapter.PetroleumCardListAdapter;
import com.garnora.android.client.module.petroleumcard.listener.AddPetroleumCardPopuWindowListner;
import com.garnora.android.client.module.petroleumcard.listener.IPetroleumCardListActivityView;
import com.garnora.android.client.module.petroleumcard.model.PetroleumCardBean;
import com.garnora.android.client.module.petroleumcard.presenter.PetroleumCardListActivityPresenter;
import com.garnora.android.client.service.listener.CommClickListener;
import com.garnora.android.client.utils.AppManager;
import com.garnora.android.client.utils.DialogUtil;
import com.garnora.android.client.utils.EventBusPostUtil;
import com.garnora.android.client.widget.refresh.PullToRefreshBases;
import com.garnora.android.client.widget.refresh.PullToRefreshLinearRecycleView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PetroleumCardListActivity extends BaseToolBarActivity implements IPetroleumCardListActivityView,
        CommClickListener, AddPetroleumCardPopuWindowListner, TraceFieldInterface {
    @BindView(R.id.recyclerView)
    PullToRefreshLinearRecycleView recyclerView;
    @BindView(R.id.flag_tv)
    TextView tvTitle;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.btnAdd)
    Button btnAdd;
    @BindView(R.id.rlRootView)
    RelativeLayout rlRootView;

    private PetroleumCardListActivityPresenter presenter;
    private PetroleumCardListAdapter adapter;
    /**
     * Only one popup is kept at a time; showing a new one destroys the previous one first.
     */
    private AddPetroleumCardPopuWindow popuWindow;
    /**
     * Read from the "canCharge" extra in initViews, false when absent.
     */
    private boolean canCharge;//说明是可以充值的
    @BindView(R.id.empty_tv)
    TextView emptyView;
    /**
     * Set by any add, edit or delete and returned to the caller as "second", so the caller can
     * tell whether the card list changed; starts false.
     */
    private boolean isNeedCheck = false;

    @Override
    protected int initLayoutID() {
        return R.layout.activity_petroleum_card_list;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        presenter = new PetroleumCardListActivityPresenter(this);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            canCharge = intent.getBooleanExtra("canCharge", false);
        }
        recyclerView.setPullRefreshEnabled(true);//开启下拉刷新
        // Refreshing works only by pulling down, so the pull-up callback below is left empty.
        recyclerView.setPullLoadEnabled(false);//关闭上拉加载更多
    }

    @Override
    protected void initViewsListener() {
        recyclerView.setOnRefreshListener(new PullToRefreshBases.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBases<RecyclerView> refreshView) {
                // Pull-down reloads the full list through the presenter.
                presenter.getPetroleumCardList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBases<RecyclerView> refreshView) {

            }
        });
    }

    @Override
    protected void loadData() {
        tvTitle.setText("管理加油卡");
        presenter.getPetroleumCardList();
    }

    @OnClick({R.id.ivLeft, R.id.btnAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                Intent intent = new Intent();
                intent.putExtra("second", isNeedCheck);
                // 512 equals 0x200, the code used by onKeyDown and myClick, so the caller gets the
                // same result code however the screen closes.
                setResult(512, intent);
                AppManager.Instance.finishActivity();
                break;
            case R.id.btnAdd:
                showAddPetrolumWindow();
                break;
        }
    }

    @Override
    public void hasExtra(Object o) {
        // The presenter passes the list as Object, so it is cast here. The adapter is built on the
        // first non-empty list and later lists replace its data; a null or empty list only shows
        // the empty view.
        List<PetroleumCardBean> listData = (List<PetroleumCardBean>) o;
        if (listData != null && listData.size() > 0) {
            if (adapter == null) {
                adapter = new PetroleumCardListAdapter(this, listData, canCharge);
                adapter.setItemClickListener(this);
                recyclerView.getRefreshableView().setAdapter(adapter);
            } else {
                adapter.setListData(listData);
            }
            hideEmptyview();
        } else {
            showEmptyview();
        }
    }

    @Override
    public void noExtra() {
        // Clears the rows but does not change the empty view.
        if (adapter != null) {
            adapter.clearList();
        }
    }

    @Override
    public void deleteListItem(final int position) {
        // Deletion is confirmed first; the cancel listener only records the click for tracing.
        DialogUtil.showWarningDialog(this,
                "删除加油卡",
                "确定要删除该加油卡吗?",
                "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        isNeedCheck = true;
                        if (adapter != null) {
                            // The card is posted on the event bus before removeData, because
                            // get(position) read after the removal would return the next card or
                            // fail on the last one.
                            EventBusPostUtil.Instance.post(adapter.getListData().get(position));
                            adapter.removeData(position);
                            List<PetroleumCardBean> listData = adapter.getListData();
                            // Once the last card is removed, the empty view is shown.
                            if (listData.size() <= 0) {//显示空数据
                                showEmptyview();
                            }
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                },
                "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
    }

    @Override
    public void addListItem(PetroleumCardBean cardBean) {
        isNeedCheck = true;
        // The first card added to a screen without an adapter creates it with a one-item list;
        // later cards are appended.
        if (adapter == null) {
            List<PetroleumCardBean> list = new ArrayList<>();
            list.add(cardBean);
            adapter = new PetroleumCardListAdapter(this, list, canCharge);
            adapter.setItemClickListener(this);
            recyclerView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.addData(cardBean);
        }
    }

    @Override
    public void showEmptyview() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyview() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void stopRefresh() {
        if (recyclerView != null) {
            // Ends the pull-down refresh animation.
            recyclerView.onPullDownRefreshComplete();
        }
    }

    @Override
    public void showEditWindow(PetroleumCardBean cardBean) {
        // Same replace-then-show pattern as showAddPetrolumWindow, but the popup is filled with
        // the card to edit.
        if (popuWindow != null) {
            popuWindow.onDestory();
            popuWindow = null;
        }
        popuWindow = new AddPetroleumCardPopuWindow(this, cardBean);
        popuWindow.setPopuWindowListner(this);
        popuWindow.show(rlRootView);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    //点击添加按钮
    private void showAddPetrolumWindow() {
        if (popuWindow != null) {
            popuWindow.onDestory();
            popuWindow = null;
        }
        popuWindow = new AddPetroleumCardPopuWindow(this);
        popuWindow.setPopuWindowListner(this);
        popuWindow.show(rlRootView);

    }

    @Override
    public void myClick() {

    }

    @Override
    public void myClick(int postion) {
        if (adapter != null) {
            List<PetroleumCardBean> listData = adapter.getListData();
            if (listData != null) {
                PetroleumCardBean cardBean = listData.get(postion);
                if (cardBean != null) {
                    // 设为默认油卡并返回选中的油卡
                    presenter.setDefaultPetroleumCard(cardBean.getId());
                    Intent intent = new Intent();
                    intent.putExtra("first", cardBean);
                    setResult(0x200, intent);
                    AppManager.Instance.finishActivity();
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Tears down the presenter and any open popup before super.onDestroy.
            presenter.onDestory();
        }

        if (popuWindow != null) {
            popuWindow.onDestory();
            popuWindow = null;
        }
        super.onDestroy();
    }

    @Override
    public void onAddPetroluemCardSuccess(PetroleumCardBean bean) {
        hideEmptyview();
        // isNeedCheck is also set inside addListItem, so either path marks the list as changed.
        isNeedCheck = true;
        addListItem(bean);

    }

    @Override
    public void onEditPetroluemCardSuccess(PetroleumCardBean bean) {
        isNeedCheck = true;
        if (adapter != null) {
            // The edited card carries its own row position, which selects the row to replace.
            adapter.notifyData(bean.getPosition(), bean);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key sets a result here, with "second" reporting isNeedCheck;
        // super.onKeyDown then handles the key as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("second", isNeedCheck);
            setResult(0x200, intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This and the following lifecycle overrides report the class name to the NetworkBench
        // tracing agent around the usual super calls.
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
