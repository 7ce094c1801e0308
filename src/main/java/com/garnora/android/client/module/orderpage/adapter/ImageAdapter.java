/*
 * Backs an AdapterView of picked photos, each drawn as a square thumbnail with a delete button.
 * setData replaces the adapter's own list, and getView loads each photo's file path through Glide.
 * A delete tap removes that entry, refreshes the view and then reports the removed PhotoInfo to
 * the optional IUpdate listener. The listener can be set through setUpdate or through the public
 * field.
 */
package com.garnora.android.client.module.orderpage.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.garnora.android.client.R;
import com.garnora.sdk.utils.DisplayUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {

    /**
     * This list is owned by the adapter: setData copies into it, but getAdapterData hands out this
     * same instance, so edits made through that reference skip notifyDataSetChanged.
     */
    private List<PhotoInfo> data = new ArrayList<>();

    private LayoutInflater inflater;

    private Context mContext;

    private int width;

    private int height;

    public IUpdate update;

    public ImageAdapter(Context context) {
        mContext = context;

        inflater = LayoutInflater.from(context);

        // The screen size is read once at construction; only the width is used later, to size the
        // thumbnails.
        width = DisplayUtils.getDisplayWidthPixels();
        height = DisplayUtils.getDisplayHeightPixels();
        Log.e("width",width+"");
        Log.e("height",height+"");
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    public void setData(List<PhotoInfo> mData) {
        // Clearing and then copying means the caller's list is not shared; an empty argument
        // leaves the adapter with no rows.
        data.clear();
        data.addAll(mData);
        notifyDataSetChanged();
    }

    public List<PhotoInfo> getAdapterData() {
        return data;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Each inflated view carries its ViewHolder as its tag, so recycled rows skip the
        // findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.image_gallery_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final PhotoInfo photoInfo = data.get(position);
        String filePath = photoInfo.getPhotoPath();
        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) viewHolder.simpleDraweeView.getLayoutParams();
        // Each thumbnail is a square one quarter of the screen width; for example, a 1080 px wide
        // screen gives 270 by 270 px, which is why the height is also taken from the width.
        layoutParams.width=width/4;
        layoutParams.height=width/4;
        viewHolder.simpleDraweeView.setLayoutParams(layoutParams);
        Glide.with(mContext)
                .loadFromMediaStore(Uri.fromFile(new File(filePath)))
                .into(viewHolder.simpleDraweeView);//加载显示控件
        viewHolder.delImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The position is the one captured when this row was last bound, because the
                // listener is replaced on every getView. The callback receives the PhotoInfo
                // object rather than the index.
                data.remove(position);
                notifyDataSetChanged();
                if (update != null){
                    update.update(photoInfo);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        SimpleDraweeView simpleDraweeView;
        ImageView delImage;
        ViewHolder(View view){
            simpleDraweeView =view.findViewById(R.id.dvShopIcon);
            delImage = view.findViewById(R.id.delete_image);
        }
    }

    public void setUpdate(IUpdate up){
        update = up;
    }

    /**
     * Callback that is told which photo was removed, after the adapter has already refreshed its
     * views.
     */
    public interface IUpdate{
        void update(PhotoInfo photoInfo);
    }
}
