/*
 * Turns a list of CommodityLevel specs into tag views for a TagFlowLayout, each one a TextView
 * showing the spec's specification text.
 */
package com.garnora.android.client.module.commoditypage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.module.mallpage.entity.CommodityLevel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class FlowTagAdapter extends TagAdapter<CommodityLevel> {


    private TagFlowLayout tagFlowLayout;

    private LayoutInflater inflater;

    public FlowTagAdapter(TagFlowLayout tagFlowLayout, List<CommodityLevel> datas) {
        super(datas);
        this.tagFlowLayout = tagFlowLayout;
        // The inflater comes from the context held by GenAndApplication rather than from the flow
        // layout's own context.
        inflater = LayoutInflater.from(GenAndApplication.context);
    }

    @Override
    public View getView(FlowLayout parent, int position, CommodityLevel commodityLevel) {

        // The root of the layout must be a TextView for this cast to work. Passing the flow layout
        // as parent with attach set to false gives the view matching layout params and leaves
        // adding it to the library.
        TextView tv = (TextView) inflater.inflate(R.layout.item_commodity_spec,
                tagFlowLayout, false);

        tv.setText(commodityLevel.specification);
        return tv;

    }
}
