/*
 * Binds an order's goods into a RecyclerView list for reviewing. Each row shows a picture, a name,
 * a specification and a review control whose state comes from the item's commented flag. The
 * adapter keeps the context and type code given at construction. The inner holder reads both when
 * a row's review button is tapped, and then opens ScoreActivity for that item.
 */
package com.garnora.android.client.module.orderpage.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.garnora.android.client.R;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.module.orderpage.activity.ScoreActivity;
import com.garnora.android.client.module.orderpage.entity.EvaluteGoodItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class EvaluteGoodListAdapter extends RecyclerAdapter<EvaluteGoodItem> {
    private String typeCode;
    private Context mContext;
    /**
     * The context is kept so that row clicks can start ScoreActivity, and typeCode is passed
     * unchanged into every launch intent.
     */
    public EvaluteGoodListAdapter(Context context,String typeCode) {
        super(context);
        this.typeCode=typeCode;
        mContext=context;
    }

    @Override
    public BaseViewHolder<EvaluteGoodItem> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new EvaluteGoodHolder(parent);
    }

    /**
     * The holder is non-static so that its click handlers can reach the adapter's mContext and
     * typeCode; views are looked up once in onInitializeView and reused by each setData call.
     */
    public class EvaluteGoodHolder extends BaseViewHolder<EvaluteGoodItem> {
        public SimpleDraweeView image;
        public TextView nameTv;
        public TextView speicationTv;
        public TextView evaluteTv;

        public EvaluteGoodHolder(ViewGroup itemView) {
            super(itemView, R.layout.evalute_good_item);
        }
        @Override
        public void onInitializeView() {
            super.onInitializeView();
            image = (SimpleDraweeView) findViewById(R.id.dvShopIcon);
            nameTv = (TextView) findViewById(R.id.good_name_tv);
            speicationTv = (TextView) findViewById(R.id.good_speication_tv);
            evaluteTv = (TextView) findViewById(R.id.evalute_content_tv);
        }

        @Override
        public void setData(EvaluteGoodItem data) {
            super.setData(data);
            FrescoImageLoader.displayImage(data.commodityPictureUrl,image);
            nameTv.setText(data.commodityName);
            speicationTv.setText(data.commoditySpecification);
            // There are three cases: null or empty hides the control, "1" shows a disabled
            // reviewed label, and any other value, such as "0", shows an enabled review button.
            String isEvaluted = data.commented;
            if(!TextUtils.isEmpty(isEvaluted)){
                evaluteTv.setVisibility(View.VISIBLE);
                if ("1".equals(isEvaluted)) { //0 no evalute,1 evalute
                    evaluteTv.setText("已评价");
                    evaluteTv.setEnabled(false);
                }
                else{
                    evaluteTv.setText("评价晒单");
                    evaluteTv.setEnabled(true);
                    // A new listener is set on every bind, so a recycled row launches with the
                    // item it now shows rather than an earlier one.
                    evaluteTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            Intent intent=new Intent(mContext,ScoreActivity.class);
                            intent.putExtra("orderId",data.orderId);
                            intent.putExtra("typeCode",typeCode);
                            // The whole item goes into the intent together with its order id and
                            // the adapter's type code, so ScoreActivity receives the row's data
                            // directly; putExtra only accepts it because the item type is
                            // Serializable or Parcelable.
                            intent.putExtra("item",data);
                            mContext.startActivity(intent);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }
            }
            else{
                evaluteTv.setVisibility(View.GONE);
            }
        }
    }
}
