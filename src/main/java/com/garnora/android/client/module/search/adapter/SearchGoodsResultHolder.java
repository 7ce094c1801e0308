/*
 * Holds one goods result row inflated from search_item_good. onInitializeView caches the picture,
 * name and price views, setData fills them from a SearchGoodsItemBean, and a tap on the row opens
 * the commodity detail screen for that bean.
 */
package com.garnora.android.client.module.search.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;

import com.garnora.android.client.R;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.CommodityBean;
import com.garnora.android.client.module.commoditypage.activity.CommodityDetailsActivity;
import com.garnora.android.client.module.search.model.SearchGoodsItemBean;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.facebook.drawee.view.SimpleDraweeView;

public class SearchGoodsResultHolder extends BaseViewHolder<SearchGoodsItemBean> {

    private SimpleDraweeView simpleDraweeView;
    private TextView nameTv;
    private TextView priceTv;

    public SearchGoodsResultHolder(ViewGroup itemView) {
        super(itemView, R.layout.search_item_good);
    }

    @Override
    public void setData(SearchGoodsItemBean goodsBean) {
        super.setData(goodsBean);
        FrescoImageLoader.displayImage(goodsBean.pictureUrl, simpleDraweeView);
        nameTv.setText(goodsBean.name);

        String price = goodsBean.price;
        // A null or empty price clears the view's text.
        if (!TextUtils.isEmpty(price)) {
            // For example, a price of "99" becomes "¥ 99".
            priceTv.setText("¥ " + price);
        } else {
            priceTv.setText("");
        }
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        // setData dereferences these three fields, so they must be found before the first bind.
        simpleDraweeView = (SimpleDraweeView) findViewById(R.id.adimage);
        nameTv = (TextView) findViewById(R.id.good_name_tv);
        priceTv = (TextView) findViewById(R.id.good_price_tv);
    }

    @Override
    public void onItemViewClick(SearchGoodsItemBean goodsBean) {
        super.onItemViewClick(goodsBean);

        // Builds the transfer data from the bean handed to this click; only its id and shelf id
        // are sent.
        ActivityTransferData data = new ActivityTransferData();
        CommodityBean commodityBean = new CommodityBean();
        commodityBean.commodityDetailId = goodsBean.id;
        // commodityShellId maps onto shelfId, the same field the Good adapter fills from shellId.
        commodityBean.shelfId = goodsBean.commodityShellId;
        data.mCommodityBean = commodityBean;
        ActivityNavigationManager.getInstance().goActivity(CommodityDetailsActivity.class, data);
    }
}
