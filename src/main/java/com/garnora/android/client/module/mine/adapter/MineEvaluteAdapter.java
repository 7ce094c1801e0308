/*
 * Recycler adapter listing the user's own evaluations, in one of two modes fixed at construction.
 * Every row shows the comment time, score, text and purchase time, plus a grid of comment pictures
 * when there are any. In COMMODITY mode the row also shows the goods block and puts the commodity
 * picture in the shared image view. Any other type shows the store name and the store picture in
 * that same view.
 */
package com.garnora.android.client.module.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.garnora.android.client.R;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.module.mallpage.entity.ImageItem;
import com.garnora.android.client.module.mine.entity.EvaluteItemBean;
import com.garnora.android.client.widget.CHGridView;
import com.garnora.sdk.utils.DateUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MineEvaluteAdapter extends RecyclerAdapter<EvaluteItemBean> {
    /**
     * Compared with "COMMODITY" on every bind; any other value falls into the store branch.
     */
    private String type;
    public MineEvaluteAdapter(Context context,String type) {
        super(context);
        this.type = type;
    }

    @Override
    public BaseViewHolder<EvaluteItemBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new EvaluteComHolder(parent);
    }
    public class EvaluteComHolder extends BaseViewHolder<EvaluteItemBean>{
        private TextView contentTv;
        private TextView evaluteTimeTv;
        private TextView timeTv;
        private RatingBar ratingBar;

        private CHGridView gridView;
        /**
         * One image adapter per holder, created in the constructor and given new data on each
         * bind.
         */
        private MineEvaluteImageAdapter mineEvaluteImageAdapter;
        private SimpleDraweeView dvShopIcon;
        private TextView storeNameTv;

        private RelativeLayout goodsLayout;
        private TextView goodsNameTv;
        private TextView goodsNumTv;
        private TextView goodsSpecTv;


        public EvaluteComHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_evalute_commodity);
            mineEvaluteImageAdapter = new MineEvaluteImageAdapter(itemView.getContext());
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            contentTv = (TextView) findViewById(R.id.evalute_content_tv);
            evaluteTimeTv = (TextView) findViewById(R.id.evalute_time_tv);
            timeTv = (TextView) findViewById(R.id.time_tv);
            ratingBar = (RatingBar) findViewById(R.id.ratingBar);
            gridView = (CHGridView) findViewById(R.id.gridview);
            dvShopIcon = (SimpleDraweeView)findViewById(R.id.dvShopIcon);
            storeNameTv = (TextView) findViewById(R.id.store_name_tv);

            goodsNameTv = (TextView) findViewById(R.id.good_name_tv);
            goodsSpecTv = (TextView) findViewById(R.id.tvSpec);
            goodsNumTv = (TextView) findViewById(R.id.tvNum);
            goodsLayout = (RelativeLayout) findViewById(R.id.commoditify_layout);
        }

        @Override
        public void setData(EvaluteItemBean bean) {
            super.setData(bean);
            // Both times are formatted through DateUtil with the pattern yyyy-MM-dd HH:mm.
            evaluteTimeTv.setText(DateUtil.formatterData("yyyy-MM-dd HH:mm",bean.commentTime));
            ratingBar.setRating(bean.score);
            contentTv.setText(bean.comment);

            timeTv.setText("购买日期:"+DateUtil.formatterData("yyyy-MM-dd HH:mm",bean.buyTime));
            List<ImageItem> list = bean.commentPictures;
            // A null or empty picture list hides the grid with GONE so it takes no space;
            // otherwise the holder's adapter gets the new list and is set on the grid again.
            if(list != null && list.size() > 0){
                gridView.setVisibility(View.VISIBLE);
                mineEvaluteImageAdapter.setImageData(list);
                gridView.setAdapter(mineEvaluteImageAdapter);
            }else{
                gridView.setVisibility(View.GONE);
            }
            // Each branch sets the visibility of both the goods block and the store name, so
            // exactly one of them is shown.
            if(MineEvaluteAdapter.this.type.equals("COMMODITY")){
                goodsLayout.setVisibility(View.VISIBLE);
                storeNameTv.setVisibility(View.GONE);
                FrescoImageLoader.displayImage(bean.commodityPicture,dvShopIcon);
                goodsNameTv.setText(bean.commodityName);
                goodsSpecTv.setText(bean.commodityDetail);
                // The amount shows as, for example, "x 2".
                goodsNumTv.setText("x "+bean.commodityAmount);
            }else{
                goodsLayout.setVisibility(View.GONE);
                storeNameTv.setVisibility(View.VISIBLE);
                storeNameTv.setText(bean.storeName);
                FrescoImageLoader.displayImage(bean.storePicture,dvShopIcon);
            }

        }
    }
}
