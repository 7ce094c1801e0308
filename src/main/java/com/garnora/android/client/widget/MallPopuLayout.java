/*
 * Shows a list of ShopServiceListBean entries as removable rows, each with its specification and
 * price, above a tap-to-dismiss area. setData rebuilds the rows and splits the screen height
 * between the dismiss area and the row list. Tapping a row's close icon removes that row and posts
 * the change on RxBus, while the clear text empties every row and posts an UpdateServiceList with
 * a null bean. The child views are looked up in onFinishInflate, so the view must be inflated from
 * XML holding those ids before setData or any click runs.
 */
package com.garnora.android.client.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.model.ShopServiceListBean;
import com.garnora.android.client.module.mallpage.activity.MallDetailsActivity;
import com.garnora.android.client.module.mallpage.entity.UpdateServiceList;
import com.garnora.sdk.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 类目规格选择pop
 */
@NBSInstrumented
public class MallPopuLayout extends LinearLayout implements View.OnClickListener {
    private LinearLayout itemContainer;
    private Context mContext;
    private TextView clearTv;
    /**
     * Screen height in pixels, read once in init; setData divides it between the dismiss area and
     * the list.
     */
    private int screenHeight = 0;
    private View emptyView;
    private LinearLayout recyclerLayout;

    public MallPopuLayout(Context context) {
        super(context);
        init(context);
    }

    public MallPopuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child fields are assigned only here, after XML inflation, and both the clear text
        // and the dismiss area are routed to this view's onClick.
        itemContainer = (LinearLayout) findViewById(R.id.item_container);
        clearTv = (TextView)findViewById(R.id.clear_tv);
        clearTv.setOnClickListener(this);
        emptyView= findViewById(R.id.emptyView);
        emptyView.setOnClickListener(this);
        recyclerLayout = (LinearLayout)findViewById(R.id.refreshView);
    }

    private void init(Context context) {
        this.mContext = context;
        Point point = DisplayUtils.getScreenSize(context);
        screenHeight = point.y;
    }

    /**
     * 设置数据源
     */
    public void setData(List<ShopServiceListBean> mData){

        // A null or empty list leaves the current rows untouched, while a non-empty one replaces
        // them all with one inflated row per bean, in list order.
        if(mData != null && mData.size() > 0){
            itemContainer.removeAllViews();
            for (int i = 0; i < mData.size(); i++) {
                ShopServiceListBean  it = mData.get(i);
                itemContainer.addView(createItemView(it));
            }
        }

        ViewGroup.LayoutParams layoutParam1 = emptyView.getLayoutParams();
        // The multiplication runs before the integer division, so a 1920 px screen gives 1280 px
        // here and 640 px for the list below, which together fill the screen.
        layoutParam1.height = screenHeight * 2/3;
        layoutParam1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        emptyView.setLayoutParams(layoutParam1);

        ViewGroup.LayoutParams layoutParam2 = recyclerLayout.getLayoutParams();
        layoutParam2.height = screenHeight / 3;
        layoutParam2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        recyclerLayout.setLayoutParams(layoutParam2);

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // This bean is the close icon's tag, which is the same object createItemView set as
            // the row's tag, so the loop can find the row by specification.
            ShopServiceListBean data = (ShopServiceListBean) v.getTag();
            int childCount = itemContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                ShopServiceListBean  tag = (ShopServiceListBean)itemContainer.getChildAt(i).getTag();
                // Only the first row with an equal specification is removed. The bean is marked
                // unchecked and posted twice, once as itself and once wrapped in
                // UpdateServiceList, so subscribers of either type see the removal.
                if(tag.specification.equals(data.specification)){
                    itemContainer.removeViewAt(i);
                    data.isChecked= false;
                    RxBus.getInstance().post(data);
                    UpdateServiceList mData = new UpdateServiceList();
                    mData.bean = data;
                    RxBus.getInstance().post(mData);
                    // The exit is signalled before the early return so that each enter call is
                    // paired with an exit.
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * Inflates one row showing the specification and the amount prefixed with a yuan sign. The
     * bean is stored as the tag on both the close icon and the row root, so the click handler can
     * match them.
     */
    private View createItemView(ShopServiceListBean data) {
        View contentView= LayoutInflater.from(mContext).inflate(R.layout.item_store_service_select,null);
        TextView textView = (TextView) contentView.findViewById(R.id.tv_item_pop);
        TextView tv_item_numb = (TextView) contentView.findViewById(R.id.tv_item_numb);
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.ivClose);
        textView.setText(data.specification);
        tv_item_numb.setText("¥"+ data.amount);
        ivClose.setTag(data);
        ivClose.setOnClickListener(clickListener);
        contentView.setTag(data);
        return contentView;
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.clear_tv:
                // Unlike a single removal, no bean is posted here: the UpdateServiceList carries a
                // null bean after all rows are gone.
                itemContainer.removeAllViews();
                UpdateServiceList mData = new UpdateServiceList();
                mData.bean = null;
                RxBus.getInstance().post(mData);
                break;
            case R.id.emptyView:
                ((MallDetailsActivity) mContext).hidePopuView();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
