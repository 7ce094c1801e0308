/*
 * Binds DevicePhotoItem entries to rows of a RecyclerAdapter list. Each row shows an image loaded
 * from the item's url through Fresco, with a caption of type and time. A tap opens a large view of
 * that url and passes along the tapped image view. onInitializeView fills the view fields, and
 * setData and onItemViewClick both read them, so those lookups must run first.
 */
package com.garnora.android.client.module.device.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.garnora.android.client.R;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.module.device.entity.DevicePhotoItem;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.facebook.drawee.view.SimpleDraweeView;

public class DevicePhotoListAdapter extends RecyclerAdapter<DevicePhotoItem> {

    public DevicePhotoListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<DevicePhotoItem> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not read.
        return new ViewHolder(parent, R.layout.item_device_photo);
    }


    public class ViewHolder extends BaseViewHolder<DevicePhotoItem> {


         SimpleDraweeView draweeView;
       TextView  textView;

        public ViewHolder(ViewGroup parent, int layout) {
            super(parent, layout);

        }

        @Override
        public void setData(DevicePhotoItem item) {
            super.setData(item);
            FrescoImageLoader.displayImage(item.url,draweeView);
            // The caption is type, two spaces, then time. For example, type "front" and time "t1"
            // give "front  t1".
            textView.setText(item.getType()+"  "+item.time);
        }

        @Override
        public void onInitializeView() {
            draweeView= (SimpleDraweeView) findViewById(R.id.ivImage);
            textView= (TextView) findViewById(R.id.tvPhotoTag);
        }

        @Override
        public void onItemViewClick(DevicePhotoItem item) {
            // The adapter's own context starts the screen, and the image view goes with the url so
            // the opened screen receives the view that was tapped.
            ActivityNavigationManager.getInstance().ScanHugePhotoActivity(DevicePhotoListAdapter.this.getContext(),draweeView,item.url);
        }
    }
}
