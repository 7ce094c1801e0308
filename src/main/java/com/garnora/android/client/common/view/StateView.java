/*
 * Wraps a content view in a FrameLayout that can lay a beginning, network-error, empty or loading
 * layout over it. Each layout comes from its own ViewStub: the loading layout is inflated at
 * construction, the others on first use. Builder supplies the content view, layout ids (0 selects
 * the built-in default), layout params and a retry listener. changeState hides every inflated
 * overlay and then shows the requested one, and the child order puts loading on top.
 * isInterceptTouch blocks touches to all children while a non-cancelable loading is shown.
 */
package com.garnora.android.client.common.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.garnora.android.client.R;
import com.garnora.android.client.widget.ShapeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 5种状态
 * 开始状态
 * 加载中
 * 网络错误
 * 数据为空
 * 无状态可显示
 * <p>
 * 建造者模式
 */
public class StateView extends FrameLayout {

    //region 状态标志
    public static final int BEGINNING = 0;
    public static final int LOADING = 1;
    public static final int NETWOKE_ERROR = 2;
    public static final int EMPTY_DATA = 3;
    /**
     * changeState has no LOADING case, so passing LOADING only hides the overlays; loading is
     * shown through showLoading.
     */
    public static final int NORMAL = 4;
    //endregion

    private View beginningLayout;
    private View networkErrorLayout;
    private View emptyLayout;
    private View loadingLayout;
    /**
     * Holds only overlays inflated through changeState. The loading layout is never added, so
     * hideLayouts leaves it untouched.
     */
    private List<View> LayoutLists;
    private View contentView;

    private ViewStub beginningViewStub;
    private ViewStub netErrorViewStub;
    private ViewStub loadingViewStub;
    private ViewStub emptyViewStub;

    private FrameLayout.LayoutParams layoutParams;

    /**
     * True only from showCanNotCancelLoading until hideLoading or the next changeState to a
     * handled state.
     */
    private boolean isInterceptTouch = false;

    private Builder builder;

    private StateView(Context context) {
        super(context);
    }

    private StateView(Builder builder, Context context) {
        this(context);
        if (builder == null) {
            throw new NullPointerException("add builder first please");
        }
        this.builder = builder;
        initView(context);
    }

    /**
     * builder must already be set, since getStateLayoutParams reads it. The params must exist
     * before initStubs uses them, and the loading stub must exist before addLoadingView inflates
     * it.
     */
    private void initView(Context context) {
        LayoutLists = new ArrayList<>();
        layoutParams = getStateLayoutParams();
        addContentView();
        initStubs(context);
        changeState(NORMAL);
        addLoadingView();
    }

    private void addContentView() {
        if (builder.contentView == null) {
            throw new NullPointerException("the content view can not be null");
        }
        contentView = builder.contentView;
        // Index 0 puts the content at the bottom of the drawing order.
        addView(contentView, 0);
    }

    private void initStubs(Context context) {
        beginningViewStub = new ViewStub(context);
        netErrorViewStub = new ViewStub(context);
        loadingViewStub = new ViewStub(context);
        emptyViewStub = new ViewStub(context);
        // These indices fix the z-order: loading draws above empty, which draws above error, which
        // draws above beginning.
        addView(beginningViewStub, 1, layoutParams);
        addView(netErrorViewStub, 2, layoutParams);
        addView(emptyViewStub, 3, layoutParams);
        addView(loadingViewStub, 4, layoutParams);
    }

    private void addLoadingView() {
        loadingLayout = getLoadingLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true keeps touches from reaching the content and overlays beneath the loading
        // layout.
        return isInterceptTouch;
    }

    public void changeState(int state) {
        hideLayouts();
        switch (state) {
            case BEGINNING:
                isInterceptTouch = false;
                if (beginningLayout == null) {
                    beginningLayout = getBeginningLayout();
                    LayoutLists.add(beginningLayout);
                }
                beginningLayout.setVisibility(VISIBLE);
                break;
            case NETWOKE_ERROR:
                isInterceptTouch = false;
                if (networkErrorLayout == null) {
                    networkErrorLayout = getNetworkErrorLayout();
                    LayoutLists.add(networkErrorLayout);
                }
                networkErrorLayout.setVisibility(VISIBLE);
                break;
            case EMPTY_DATA:
                isInterceptTouch = false;
                if (emptyLayout == null) {
                    emptyLayout = getEmptyLayout();
                    LayoutLists.add(emptyLayout);
                }
                emptyLayout.setVisibility(VISIBLE);
                break;
            case NORMAL:
                // The content view is never set to GONE in this class, so the other states draw
                // their overlays over it rather than replacing it.
                contentView.setVisibility(VISIBLE);
                isInterceptTouch = false;
                break;
        }

    }

    public void hideLayouts() {
        for (int i = 0; i < LayoutLists.size(); i++) {
            LayoutLists.get(i).setVisibility(GONE);
        }
    }

    public void showLoading() {
        // 0 is View.VISIBLE.
        loadingLayout.setVisibility(0);
    }

    /**
     * 显示loading且不能取消
     */
    public void showCanNotCancelLoading() {
        isInterceptTouch = true;
        loadingLayout.setVisibility(0);
    }

    public void hideLoading() {
        isInterceptTouch = false;
        // 8 is View.GONE.
        loadingLayout.setVisibility(8);
    }

    protected View getLoadingLayout() {
        View loadView = null;
        if (loadingLayout != null) {
            loadView = loadingLayout;
        } else {
            loadingViewStub.setLayoutResource(builder.loadingLayoutId == 0 ? R.layout.dialog_loading_layout : builder.loadingLayoutId);
            // A ViewStub can be inflated only once, which is why each getter reuses the existing
            // layout when its field is set.
            loadView = loadingViewStub.inflate();
        }
        return loadView;
    }

    public View getEmptyLayout() {
        View emptyView = null;
        if (emptyLayout != null) {
            emptyView = emptyLayout;
        } else {
            emptyViewStub.setLayoutResource(builder.emptyLayoutId == 0 ? R.layout.empty_layout : builder.emptyLayoutId);
            // Unlike the beginning and network-error getters, this one stores the field itself,
            // and it is public.
            emptyLayout = emptyViewStub.inflate();
            emptyView = emptyLayout;
        }
        return emptyView;
    }

    protected View getNetworkErrorLayout() {
        View view = null;
        if (networkErrorLayout != null) {
            view = networkErrorLayout;
        } else {
            netErrorViewStub.setLayoutResource(builder.networkErrorLayoutId == 0 ? R.layout.network_error_layout : builder.networkErrorLayoutId);
            networkErrorLayout = netErrorViewStub.inflate();
            // The retry listener takes effect only if the error layout contains a view with id
            // bottom_tv, which is cast to ShapeTextView.
            if (builder.retryCLickListener != null) {
                ShapeTextView tv = (ShapeTextView) networkErrorLayout.findViewById(R.id.bottom_tv);
                if (tv != null) {
                    tv.setOnClickListener(builder.retryCLickListener);
                }
            }
            view = networkErrorLayout;
        }

        return view;
    }


    protected View getBeginningLayout() {
        View view = null;
        if (beginningLayout != null) {
            view = beginningLayout;
        } else {
            beginningViewStub.setLayoutResource(builder.beginningLayoutId == 0 ? R.layout.beginning_layout : builder.beginningLayoutId);
            view = beginningViewStub.inflate();
        }

        return view;
    }

    public LayoutParams getStateLayoutParams() {
        // The default is MATCH_PARENT in both directions, so each overlay fills the StateView.
        return builder.layoutParams == null ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT) : builder.layoutParams;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Only the content view is required. Layout ids left unset stay 0 and select the built-in
     * layouts.
     */
    public static class Builder {
        private Context mContext;
        private int loadingLayoutId;
        private int emptyLayoutId;
        private int networkErrorLayoutId;
        private int beginningLayoutId;
        LayoutParams layoutParams;
        private View contentView;
        private OnClickListener retryCLickListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setLoadingLayoutId(int loadingLayoutId) {
            this.loadingLayoutId = loadingLayoutId;
            return this;
        }

        public Builder setEmptyLayoutId(int emptyLayoutId) {
            this.emptyLayoutId = emptyLayoutId;
            return this;
        }

        public Builder setNetworkErrorLayoutId(int networkErrorLayoutId) {
            this.networkErrorLayoutId = networkErrorLayoutId;
            return this;
        }

        public Builder setBeginningLayoutId(int beginningLayoutId) {
            this.beginningLayoutId = beginningLayoutId;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setStateLayoutParams(LayoutParams layoutParams) {
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder setRetryClickListener(OnClickListener onClickListener) {
            this.retryCLickListener = onClickListener;
            return this;
        }

        public StateView build() {
            // Builds at once: the content view must already be set, and the loading layout is
            // inflated here.
            return new StateView(this, mContext);
        }
    }
}
