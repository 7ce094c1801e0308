/*
 * Renders the right-hand list of second-level categories in a RecyclerView. Each row shows the
 * item's name above a grid of its children. The grid gets a new CategoryItemAdapter on every bind.
 */
package com.garnora.android.client.module.commoditypage.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.garnora.android.client.R;
import com.garnora.android.client.module.commoditypage.entity.CommodityRightItem;
import com.garnora.android.client.widget.CHGridView;

/*
 * 说明 商品二级分段用的adapter
 */

public class CommodityRightCategoryAdapter extends RecyclerAdapter<CommodityRightItem> {

    public CommodityRightCategoryAdapter(Context _context) {
        super(_context);
    }


    @Override
    public BaseViewHolder<CommodityRightItem> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(parent);
    }

    public class CategoryHolder extends BaseViewHolder<CommodityRightItem> {
        private TextView nameTv;
        private CHGridView chGridView;
        public CategoryHolder(ViewGroup itemView) {
            // The base holder is given the row layout to inflate for this parent.
            super(itemView, R.layout.commoditify_right_category);
        }

        @Override
        public void onInitializeView() {
            // Views are looked up once per holder here, not on every setData.
            super.onInitializeView();
            nameTv = (TextView) findViewById(R.id.category_name_tv);
            chGridView = (CHGridView) findViewById(R.id.category_gv);
        }

        @Override
        public void setData(CommodityRightItem data) {
            super.setData(data);
            nameTv.setText(data.name);
            // A new adapter per bind means a recycled row never shows the children of the category
            // it displayed before.
            CategoryItemAdapter categoryItemAdapter = new CategoryItemAdapter(itemView.getContext());
            categoryItemAdapter.setData(data.children);
            chGridView.setAdapter(categoryItemAdapter);
        }
    }
}
