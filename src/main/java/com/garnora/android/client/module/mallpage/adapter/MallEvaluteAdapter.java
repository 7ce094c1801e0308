/*
 * Recycler adapter for store reviews. Each row is a MallEvaluteHolder that looks up its views
 * once, then fills them per review: reviewer avatar and name, star score, formatted comment and
 * purchase times, comment text, commodity detail and a grid of review pictures fed by one image
 * adapter per holder.
 */
package com.garnora.android.client.module.mallpage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.garnora.android.client.R;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.module.mallpage.entity.ImageItem;
import com.garnora.android.client.module.mallpage.entity.MallEvaluteResItem;
import com.garnora.android.client.module.mine.adapter.MineEvaluteImageAdapter;
import com.garnora.android.client.widget.CHGridView;
import com.garnora.sdk.utils.DateUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MallEvaluteAdapter extends RecyclerAdapter<MallEvaluteResItem> {

    public MallEvaluteAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<MallEvaluteResItem> onCreateBaseViewHolder(ViewGroup parent,
            int viewType) {
        return new MallEvaluteHolder (parent);
    }

    public class MallEvaluteHolder extends BaseViewHolder<MallEvaluteResItem> {

        private SimpleDraweeView dvShopIcon;
        private TextView anyonusTv;
        private RatingBar ratingBar;
        private TextView evaluteTimeTv;
        private TextView contentTv;
        private CHGridView gridView;
        private TextView serviceTv;
        private TextView purchaseTv;
        /**
         * Created once per holder and reused; each bind swaps its image data instead of building a
         * new adapter.
         */
        private MineEvaluteImageAdapter mineEvaluteImageAdapter;

        public MallEvaluteHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_mall_evalute);
            mineEvaluteImageAdapter = new MineEvaluteImageAdapter(itemView.getContext());
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            dvShopIcon = findViewById(R.id.dvShopIcon);
            anyonusTv = findViewById(R.id.anyonus_tv);
            ratingBar = findViewById(R.id.ratingBar);
            evaluteTimeTv = findViewById(R.id.evalute_time_tv);
            contentTv = findViewById(R.id.evalute_content_tv);
            gridView = findViewById(R.id.gridview);
            serviceTv = findViewById(R.id.service_tv);
            purchaseTv = findViewById(R.id.time_tv);
        }

        @Override
        public void setData(MallEvaluteResItem data) {
            super.setData(data);
            FrescoImageLoader.displayImage(data.userPicture,dvShopIcon);
            String userName = data.userName;
            // A null or empty name is replaced by a fixed placeholder label.
            if (TextUtils.isEmpty(userName)){
                userName = "未知";
            }
            anyonusTv.setText(userName);
            // score is used directly as the star value shown by the rating bar.
            ratingBar.setRating(data.score);
            // commentTime and buyTime are both rendered with the pattern yyyy-MM-dd HH:mm, so
            // seconds are dropped.
            evaluteTimeTv.setText(DateUtil.formatterData("yyyy-MM-dd HH:mm",data.commentTime));
            contentTv.setText(data.comment);
            serviceTv.setText(data.commodityDetail);
            purchaseTv.setText(DateUtil.formatterData("yyyy-MM-dd HH:mm",data.buyTime));
            List<ImageItem> commentPictures = data.commentPictures;
            // The grid shows only when there is at least one picture; null and empty lists both
            // hide it, and the adapter is reattached after new data is set.
            if (null!=commentPictures && commentPictures.size()>0){
                gridView.setVisibility(View.VISIBLE);
                mineEvaluteImageAdapter.setImageData(commentPictures);
                gridView.setAdapter(mineEvaluteImageAdapter);
            }else {
                gridView.setVisibility(View.GONE);
            }

        }
    }


}
