/*
 * Base fragment that hosts a pull-to-refresh, page-by-page RecyclerView list whose data requests
 * come from a presenter that subclasses supply. onCreateView builds the layout and calls init,
 * which wires the adapter, title bar, scroll-to-top button and scroll listeners. onStart asks the
 * presenter for page 1 once; the scroll listener asks for later pages. The presenter reports back
 * through onGetListData, networkError, error or emptyData. Those callbacks clear mIsRequesting,
 * which keeps at most one page request from being started by the scroll listener at a time.
 */
package com.garnora.android.client.chbase.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.model.BaseResponse;
import com.garnora.android.client.chbase.ui.adapter.FooterWrapRecyclerAdapter;
import com.garnora.android.client.chbase.ui.view.AbstractListPresenter;
import com.garnora.android.client.chbase.ui.view.BaseRecyclerView;
import com.garnora.android.client.chbase.ui.view.IBaseListView;
import com.garnora.android.client.common.AppToast;
import com.garnora.sdk.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * <p/>内部没有绑定列表数据请求相关接口，所以需要自己提供
 * <p/>
 */
public abstract class BasePtrRecyclerFragment<M extends BaseResponse> extends BaseFragment implements IBaseListView<M> {


	public static final int TITLE_TYPE_BACK = 1;

	public static final int TITLE_TYPE_BACK_CART = 2;

	protected RelativeLayout mMainLayout;

	protected BaseRecyclerView mListView;

	private RecyclerView.Adapter mAdapter;

	protected boolean mHasInit;

	protected int mFirstVisibleItemPosition;

	protected int mLastVisibleItemPosition;

	protected boolean mHasNextData = true;

	protected boolean mIsRequesting;

	protected SwipeRefreshLayout mSwipeRefreshLayout;

	protected ViewStub mBackTitleStub;

	protected AbstractListPresenter mListPresenter;

	protected boolean mNeedShowScrollTop;

	protected int mScrollTopCount = 11;

	protected ImageView mScrollToTop;

    /**
     * When false, onStart skips the first load, so the subclass must start it through the
     * presenter itself.
     */
    private boolean mNeedStartGetData = true;//是否需要自动开始加载数据，默认为true。设置为false，需要手动来启动

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// statusView is only usable after setContentView, and init needs the views inside it.
		setContentView(R.layout.pull_to_refresh_list_base);
		mMainLayout = (RelativeLayout) statusView.getContentView();
		init();
		return statusView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// mHasInit makes the first load run only on the first onStart, not after every return to
		// the foreground.
		if (mNeedStartGetData && !mHasInit) {//获取数据，只在onStart中来，防止在不获取数据的时候，其它地方绑定数据
			mHasInit = true;
			mIsRequesting = true;
			mListPresenter.getFirstData();
		}
	}

    /**
     * 设置是否需要自动获取数据，默认为true。需要手动来启动
     *
     * @param needStartGetData true:自动加载数据，false：需要手动加载数据
     */
    public void setNeedStartGetData(boolean needStartGetData) {
        this.mNeedStartGetData = needStartGetData;
    }

	/**
	 * Builds the list in a fixed order: presenter, then layout manager, then adapter. Each missing
	 * piece throws NullPointerException at once, so a subclass error shows up when the view is
	 * created rather than on first scroll.
	 */
	private void init() {
		AbstractListPresenter listPresenter = createListPresenter();
		if (listPresenter == null) {
			throw new NullPointerException("The listPresenter can not be null," +
					"Please override createListPresenter()");
		}
		mListPresenter = createListPresenter();
		mListView = (BaseRecyclerView) mMainLayout.findViewById(R.id.list_rv);

		// The subclass must set a LayoutManager here; the scroll listener below reads positions
		// from it.
		initRecyclerViewConfig(mListView);
		if (mListView.getLayoutManager() == null) {
			throw new NullPointerException("RecyclerView's LayoutManager can not be null," +
					"Please invoke RecyclerView.setLayoutManager(xxx)");
		}
		RecyclerView.Adapter tempAdapter = createAdapter();
		if (tempAdapter == null) {
			throw new NullPointerException("RecyclerView's adapter can not be null," +
					"Please override createAdapter()");
		}
		// Wrapping happens here, so createAdapter must return the unwrapped adapter, or the footer
		// would be added twice.
		boolean needFooterLoading = needFooterLoading();
		if (needFooterLoading) {//需要底部加载脚布时才包装Adapter
			mAdapter = new FooterWrapRecyclerAdapter(tempAdapter);
		} else {
			mAdapter = tempAdapter;
		}

		mListView.setAdapter(mAdapter);

		mBackTitleStub = (ViewStub) mMainLayout.findViewById(R.id.back_title_stub);
		mScrollToTop = (ImageView) mMainLayout.findViewById(R.id.scroll_to_top_iv);
		mSwipeRefreshLayout = (SwipeRefreshLayout) mMainLayout.findViewById(R.id.swipe_ptr_lay);
		int titleType = getTitleType();
		RelativeLayout.LayoutParams ptrParams = (RelativeLayout
				.LayoutParams) mSwipeRefreshLayout.getLayoutParams();
		// Any positive title type pushes the refresh layout down 50dp, matching
		// getTitleLayoutHeight. Only TITLE_TYPE_BACK inflates a title view, so
		// TITLE_TYPE_BACK_CART gets the margin with no title inflated here.
		if (titleType > 0) {
			//设置类别标题栏
			ptrParams.topMargin = DisplayUtils.dip2px(50);
			View titleLay = null;
			switch (titleType) {
				case TITLE_TYPE_BACK:
					titleLay = mBackTitleStub.inflate();
					break;

				default:
					break;
			}
			if (titleLay != null) {
				TextView titleTv = (TextView) titleLay.findViewById(R.id.center_tv);
				titleTv.setText(getTitleName());

			}
		} else {
			ptrParams.topMargin = 0;
		}
		mSwipeRefreshLayout.setLayoutParams(ptrParams);

		int scrollTopCount = getScrollTopItemCount();
		// Zero or negative values keep the default of 11.
		if (scrollTopCount > 0) {
			//...超过指定列表条目多显示回到顶部按钮
			mScrollTopCount = scrollTopCount;
		}
		mNeedShowScrollTop = needShowScrollTop();
		mScrollToTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				mScrollToTop.setVisibility(View.GONE);
				mListView.scrollToPosition(0);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pullToRefresh();
				// Forces the spinner off after 3 seconds even if no response has arrived;
				// refreshComplete turns it off earlier when one does.
				mSwipeRefreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						mSwipeRefreshLayout.setRefreshing(false);
					}
				}, 3000);
			}
		});
		mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
				int visibleItemCount = layoutManager.getChildCount();
				int totalItemCount = layoutManager.getItemCount();
				//检测到当前的滚动状态是空闲的，并且接近最后的Item显示，则加载数据
				if (!mIsRequesting && mHasNextData && visibleItemCount > 0
						&& newState == RecyclerView.SCROLL_STATE_IDLE
						&& mLastVisibleItemPosition >= totalItemCount - 6) {
					mIsRequesting = true;
					mListPresenter.getNextData();
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
				// GridLayoutManager is tested before LinearLayoutManager because it extends it.
				if (layoutManager instanceof GridLayoutManager) {
					GridLayoutManager gridLayoutManager =
							(GridLayoutManager) layoutManager;

					mFirstVisibleItemPosition =
							gridLayoutManager.findFirstVisibleItemPosition();
					mLastVisibleItemPosition =
							gridLayoutManager.findLastVisibleItemPosition();
				} else if (layoutManager instanceof LinearLayoutManager) {
					LinearLayoutManager linearLayoutManager
							= (LinearLayoutManager) layoutManager;
					mFirstVisibleItemPosition =
							linearLayoutManager.findFirstVisibleItemPosition();
					mLastVisibleItemPosition =
							linearLayoutManager.findLastVisibleItemPosition();
				} else if (layoutManager instanceof StaggeredGridLayoutManager) {
					StaggeredGridLayoutManager staggeredGridLayoutManager
							= (StaggeredGridLayoutManager) layoutManager;

					// A staggered grid reports one position per span, so the range is the lowest
					// first position and the highest last position.
					int[] lastPositions = staggeredGridLayoutManager
							.findLastVisibleItemPositions(null);
					int[] firstPositions = staggeredGridLayoutManager
							.findFirstVisibleItemPositions(null);

					mLastVisibleItemPosition = findMax(lastPositions);
					mFirstVisibleItemPosition = findMin(firstPositions);
				}
				if (mNeedShowScrollTop) {

					// With the default count of 11, the button appears once position 11 (the
					// twelfth item) is visible and hides again above it.
					showScrollTop(mLastVisibleItemPosition >= mScrollTopCount);
				}
			}
		});
	}


	@Override
	public void onGetListData(int pageIndex, M m) {
		dismissLoadingLayout();
		refreshComplete();
		// The size is taken before beforeRefreshData changes the data, so the number of appended
		// items can be worked out afterwards.
		int beforeSize = getRealAdapter().getItemCount();
		beforeRefreshData(pageIndex, m);
		// Page 1 replaces everything. Later pages only announce the new tail: going from 20 to 30
		// items calls notifyItemRangeInserted(20, 10).
		if (pageIndex == 1) {
			mAdapter.notifyDataSetChanged();
		} else {
			int afterSize = getRealAdapter().getItemCount();
			if (afterSize > beforeSize) {
				int appendSize = afterSize - beforeSize;
				mAdapter.notifyItemRangeInserted(beforeSize, appendSize);
			}
		}

		mIsRequesting = false;
		// A null response or code "0" marks the end of the data and stops further page loads. On
		// page 1 this shows the empty layout; on later pages the end is announced by a toast if
		// the list cannot scroll further down, otherwise by the footer.
		if (checkIsNullData(m)) {
			mHasNextData = false;
			if (pageIndex == 1) {
				showEmptyLayout();
			} else if (pageIndex > 1 && !isDataEmpty()
					&& (mAdapter instanceof FooterWrapRecyclerAdapter)) {
				if (!mListView.canScrollVertically(1)) {
					AppToast.toastMsgByStringResource(R.string.loading_finish);
				} else {
					((FooterWrapRecyclerAdapter) mAdapter).showNoMore();
				}
			}
		}
		// After the first page, the footer stays in its normal state when everything fits on
		// screen, and shows loading when there is more to scroll to.
		if (pageIndex == 1 && mAdapter instanceof FooterWrapRecyclerAdapter) {
			if (!mListView.canScrollVertically(1)) {
				((FooterWrapRecyclerAdapter) mAdapter).showNormal();
			} else {
				((FooterWrapRecyclerAdapter) mAdapter).showLoading();
			}
		}
	}

	@Override
	public void networkError() {
		mIsRequesting = false;
		dismissLoadingLayout();
		refreshComplete();
		showShortToast(R.string.net_error);
		// The error layout replaces the list only when there is nothing to show; otherwise the
		// toast alone reports the failure.
		if (isDataEmpty()) {
			showNetworkErrorLayout();
		}
	}

	@Override
	public void onNetworkRetry() {
		hideNetworkErrorLayout();
		mIsRequesting = true;
		mListPresenter.getFirstData();
	}


	/**
	 * 获取数据失败
	 */
	@Override
	public void error() {
		mIsRequesting = false;
		dismissLoadingLayout();
		refreshComplete();
		showShortToast(R.string.get_data_error);
		// The footer shows an error state, so the failed page stays visible at the list end.
		if (mAdapter instanceof FooterWrapRecyclerAdapter) {
			((FooterWrapRecyclerAdapter) mAdapter).showError();
		}
	}

	@Override
	public void emptyData() {
		mIsRequesting = false;
		dismissLoadingLayout();
		refreshComplete();
		// Paging stops until pullToRefresh sets mHasNextData back to true.
		mHasNextData = false;
		if (isDataEmpty()) {
			showEmptyLayout();
		}
	}


	protected void showScrollTop(boolean show) {
		mScrollToTop.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Returns the subclass adapter even when it is wrapped, so item counts leave out the footer.
	 */
	protected RecyclerView.Adapter getRealAdapter() {
		return mAdapter instanceof FooterWrapRecyclerAdapter
				? ((FooterWrapRecyclerAdapter) mAdapter).getRealAdapter() : mAdapter;
	}

	/**
	 * 查询最下面出现的item的位置
	 */
	private int findMax(int[] lastPositions) {
		// Expects at least one element; an empty array throws ArrayIndexOutOfBoundsException at
		// index 0.
		int max = lastPositions[0];
		for (int value : lastPositions) {
			if (value > max) {
				max = value;
			}
		}
		return max;
	}

	/**
	 * 查询最上面出现的item的位置
	 */
	private int findMin(int[] lastPositions) {
		// Same as findMax but keeps the smallest value; for example, {3, 1, 2} yields 1.
		int min = lastPositions[0];
		for (int value : lastPositions) {
			if (value < min) {
				min = value;
			}
		}
		return min;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches the fragment from the presenter when it is destroyed.
		mListPresenter.detachView();
	}

	/**
	 * 下拉刷新
	 */
	protected void pullToRefresh() {
		// Resets mHasNextData so that paging can resume after an earlier end of data.
		mIsRequesting = true;
		mHasNextData = true;
		mListPresenter.getFirstData();
	}

	protected void refreshComplete() {
		if (mSwipeRefreshLayout.isRefreshing()) {
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}
    @Override
    protected int getTitleLayoutHeight() {
        // Must agree with the 50dp top margin that init applies when a title type is set.
        return getTitleType() > 0 ? DisplayUtils.dip2px(50) : 0;
    }
	/**
	 * 设置标题类型，为0的时候没有title
	 * TITLE_TYPE_BACK
	 */
	protected int getTitleType() {
		// 0 means no title bar; subclasses return TITLE_TYPE_BACK to get the back title.
		return 0;
	}

	protected String getTitleName() {
		return "";
	}

	/**
	 * 设置是否需要显示到达顶部的按钮
	 */
	protected boolean needShowScrollTop() {
		return true;
	}

	/**
	 * 设置超过多少条目显示回到顶部按钮
	 */
	protected int getScrollTopItemCount() {
		return 0;
	}

	/**
	 * 子类自己选择，如果自己有脚布了，则不自动加
	 */
	protected boolean needFooterLoading() {
		return false;
	}

	/**
	 * Subclasses can override this when their response marks the end of the data in another way.
	 */
	protected boolean checkIsNullData(M m) {
		return m == null || "0".equals(m.code);
	}

	/**
	 * Counts through mAdapter, which may be the footer wrapper rather than the subclass adapter.
	 */
	protected boolean isDataEmpty() {
		return mAdapter.getItemCount() == 0;
	}

	/**
	 * 创建AbstractListPresenter
	 */
	protected abstract AbstractListPresenter createListPresenter();

	/**
	 * 在更新数据前的回调，此处不要再启动Adapter刷新了。只需要把数据更新了就行了
	 */
	protected abstract void beforeRefreshData(int pageIndex, M m);

	/**
	 * 创建RecyclerView的Adapter,不要用FooterWrapRecyclerAdapter包装Adapter，
	 * 框架自己有机制，需要底部翻页脚布时重写needFooterLoading()方法
	 */
	protected abstract RecyclerView.Adapter createAdapter();

	/**
	 * 初始化RecyclerView的config设置
	 */
	protected abstract void initRecyclerViewConfig(BaseRecyclerView listView);
}
