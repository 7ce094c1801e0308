/*
 * Binds DevicePhotoItem entries to rows of a video list built on RecyclerAdapter. Each row shows a
 * caption of type and time. A tap starts VedioPlayerActivity and passes the item's url in an
 * ActivityTransferData. onInitializeView looks up a video view, a cover image, a buffer progress
 * bar and a media controller along with the caption, but setData writes only the caption.
 */
package com.garnora.android.client.module.device.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.garnora.android.client.R;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.module.device.entity.DevicePhotoItem;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.android.client.video.MediaController;
import com.garnora.android.client.video.VedioPlayerActivity;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class DeviceVidelListAdapter extends RecyclerAdapter<DevicePhotoItem> {

    public DeviceVidelListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<DevicePhotoItem> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout, whatever the viewType.
        return new ViewHolder(parent, R.layout.item_device_vedio);
    }


    public class ViewHolder extends BaseViewHolder<DevicePhotoItem> {


        PLVideoTextureView videoView;
        ImageView ivCoverView;
        ProgressBar pbBuffer;

        /**
         * Found by id in the row layout and cast to the app's MediaController, so the layout must
         * use that view class at that id.
         */
        MediaController controller;
        TextView textView;


        public ViewHolder(ViewGroup parent, int layout) {
            super(parent, layout);

        }

        @Override
        public void setData(DevicePhotoItem item) {
            super.setData(item);
            // Same caption format as the photo list: type, two spaces, time.
            textView.setText(item.getType() + "  " + item.time);
        }

        @Override
        public void onInitializeView() {
            videoView = (PLVideoTextureView) findViewById(R.id.videoView);
            textView = (TextView) findViewById(R.id.tvVideoTag);

            ivCoverView = (ImageView) findViewById(R.id.ivCoverView);
            pbBuffer = (ProgressBar) findViewById(R.id.pbBuffer);
            // Each lookup is cast directly, so an id that is missing or of another view type would
            // fail here when the row is built.
            controller = (MediaController) findViewById(R.id.controller);
        }

        @Override
        public void onItemViewClick(DevicePhotoItem item) {
            ActivityTransferData transferData = new ActivityTransferData();
            // The url is the only value put into the transfer object.
            transferData.param = item.url;
            // The row's itemView supplies the context here, while the photo adapter uses the
            // adapter's context.
            ActivityNavigationManager.getInstance().goActivity(itemView.getContext(), VedioPlayerActivity.class, transferData);
        }
    }
}
