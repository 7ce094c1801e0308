/*
 * Pages through full-size product images, one page per URL. The view for each position is built
 * once, cached in picViews and added back to the pager when that page is instantiated again. The
 * image is loaded through Fresco on every instantiation. Because getItemPosition returns
 * POSITION_NONE, notifyDataSetChanged makes the pager rebuild every page. As an
 * InnerScrollProducer, the adapter tells a newly attached watcher straight away that child
 * scrolling is disabled. onDestory drops the watcher and context references.
 */
package com.garnora.android.client.module.commoditypage.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.garnora.android.client.R;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.service.listener.InnerScrollProducer;
import com.garnora.android.client.service.listener.InnerScrollWatcher;
import com.garnora.sdk.utils.DisplayUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看商品大图浏览
 */
public class CommodityPicturesBrowseAdapter extends PagerAdapter implements InnerScrollProducer<RecyclerView>{

    private Context context;
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Keyed by page position. Entries are added in instantiateItem and never removed, so a page
     * that was scrolled away reuses its earlier view.
     */
    private SparseArray<View> picViews = new SparseArray<>();
    private int height;
    private InnerScrollWatcher mInnerScrollWatcher;


    /**
     * Keeps the caller's list itself, not a copy.
     */
    public CommodityPicturesBrowseAdapter(Context context, List<String> imageUrls){
        this.imageUrls = imageUrls;
        this.context = context;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = picViews.get(position);
        SimpleDraweeView imageView = null;
        String url = imageUrls.get(position);
        if (view == null) {
            view = View.inflate(context, R.layout.item_image_browse, null);
            imageView = (SimpleDraweeView) view.findViewById(R.id.ivImage);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // Each image is as wide as the display, whatever the pager's own width.
            params.width = DisplayUtils.getDisplayWidthPixels();
            imageView.setLayoutParams(params);

            picViews.put(position, view);
        }else {
            imageView = (SimpleDraweeView) view.findViewById(R.id.ivImage);
        }
        // Runs on both the fresh and the cached path, so a reused view loads its URL again.
        FrescoImageLoader.displayImage(url,imageView);
        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view from the pager. The cached copy in picViews stays for reuse.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Tells the pager that no page keeps its position after a data change, so every page is
        // destroyed and instantiated again.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public void setInnerScrollingWatcher(InnerScrollWatcher<RecyclerView> innerScrollWatcher) {
        mInnerScrollWatcher = innerScrollWatcher;

        if (mInnerScrollWatcher != null) {
            // Reports with a null child that inner scrolling is off, as soon as the watcher is
            // attached.
            mInnerScrollWatcher.onChildScrollEnabled(null, false);
        }
    }

    /**
     * Releases the watcher and the Context so the adapter no longer holds them.
     */
    public void onDestory(){
        if(mInnerScrollWatcher != null){
            mInnerScrollWatcher = null;
        }
        if(context != null){
            context = null;
        }
    }
}
