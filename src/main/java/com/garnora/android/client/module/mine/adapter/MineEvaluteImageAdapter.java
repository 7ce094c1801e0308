package com.garnora.android.client.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garnora.android.client.R;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.module.mallpage.entity.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the pictures attached to one review, used by the store and my-review lists. Each cell
 * loads the picture's url.
 */
public class MineEvaluteImageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ImageItem> imageList = new ArrayList<>();

    public MineEvaluteImageAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the pictures with a copy of the given list, so a recycled row shows only its own.
     */
    public void setImageData(List<ImageItem> list) {
        imageList.clear();
        imageList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public ImageItem getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_evalute_image, parent, false);
        }
        SimpleDraweeView imageView = (SimpleDraweeView) convertView.findViewById(R.id.ivImage);
        FrescoImageLoader.displayImage(getItem(position).pictureUrl, imageView);
        return convertView;
    }
}
