package com.garnora.android.client.module.orderpage.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.common.TinyManager;
import com.garnora.android.client.model.DrivLicenseBean;
import com.garnora.android.client.module.orderpage.adapter.ImageAdapter;
import com.garnora.android.client.module.orderpage.entity.EvaluteGoodItem;
import com.garnora.android.client.module.orderpage.entity.EvaluteRequest;
import com.garnora.android.client.module.orderpage.entity.EvaluteResponse;
import com.garnora.android.client.module.orderpage.event.RefreshOrderListEvent;
import com.garnora.android.client.module.orderpage.presenter.EvaluteActionPresenter;
import com.garnora.android.client.module.orderpage.view.EvaluteView;
import com.garnora.android.client.service.CommonHandler;
import com.garnora.android.client.service.listener.service.CommonObjListener;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.DisplayUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 评价: the user scores a service order (extras orderId, typeCode, storeName, storeIcon, storeId)
 * or one item of a goods order (extras orderId, typeCode, item), writes a comment, may add photos
 * (GalleryFinal's picker, shown in ImageAdapter's grid), may stay anonymous, and publishes it
 * through EvaluteActionPresenter.
 */
public class ScoreActivity extends StateActivity implements EvaluteView {
    private RatingBar ratingBar;
    private EditText etComment;
    private CheckBox cbAnonymous;

    private String mOrderId;
    private String mTypeCode;
    private String mStoreId;
    private EvaluteGoodItem mItem;
    private EvaluteActionPresenter mPresenter;
    private ImageAdapter mImageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_score);
        dismissLoadingLayout();
        ((TextView) findViewById(R.id.flag_tv)).setText("评价");
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        etComment = (EditText) findViewById(R.id.etComment);
        cbAnonymous = (CheckBox) findViewById(R.id.cbAnonymous);
        SimpleDraweeView dvIcon = (SimpleDraweeView) findViewById(R.id.dvShopIcon);
        TextView tvName = (TextView) findViewById(R.id.good_name_tv);
        TextView tvSpecification = (TextView) findViewById(R.id.good_speication_tv);

        Intent intent = getIntent();
        mOrderId = intent.getStringExtra("orderId");
        mTypeCode = intent.getStringExtra("typeCode");
        mStoreId = intent.getStringExtra("storeId");
        mItem = (EvaluteGoodItem) intent.getSerializableExtra("item");
        if (mItem != null) {
            FrescoImageLoader.displayImage(mItem.commodityPictureUrl, dvIcon);
            tvName.setText(mItem.commodityName);
            tvSpecification.setText(mItem.commoditySpecification);
        } else {
            FrescoImageLoader.displayImage(intent.getStringExtra("storeIcon"), dvIcon);
            tvName.setText(intent.getStringExtra("storeName"));
            tvSpecification.setVisibility(View.GONE);
        }

        findViewById(R.id.ivLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mImageAdapter = new ImageAdapter(this);
        ((GridView) findViewById(R.id.gvPhotos)).setAdapter(mImageAdapter);
        findViewById(R.id.tvAddPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhotos();
            }
        });
        findViewById(R.id.tvPublish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        mPresenter = new EvaluteActionPresenter(this);
    }

    @Override
    protected int getTitleLayoutHeight() {
        return DisplayUtils.dip2px(48);
    }

    /** At most 4 photos in all, as many as GenAndApplication.initGalleryFinal lets one pick hold. */
    private void pickPhotos() {
        GalleryFinal.openGalleryMuti(1, 4 - mImageAdapter.getCount(), new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                List<PhotoInfo> photos = new ArrayList<>(mImageAdapter.getAdapterData());
                photos.addAll(resultList);
                mImageAdapter.setData(photos);
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                CustomToast.Instance.showDefaultToast(errorMsg);
            }
        });
    }

    private void publish() {
        final EvaluteRequest request = new EvaluteRequest();
        request.orderId = mOrderId;
        request.typeCode = mTypeCode;
        request.storeId = mStoreId;
        request.score = String.valueOf((int) ratingBar.getRating());
        request.comment = etComment.getText().toString().trim();
        request.anonymous = cbAnonymous.isChecked() ? "1" : "0";
        request.pictureUrls = new ArrayList<>();
        if (mItem != null) {
            request.orderDetailId = mItem.orderDetailId;
            request.commodityDetailId = mItem.commodityDetailId;
        }
        List<PhotoInfo> photos = mImageAdapter.getAdapterData();
        if (photos.isEmpty()) {
            mPresenter.publishComment(request);
            return;
        }
        // The photos go up compressed, one after another, through the app's base64 image upload;
        // the review carries the addresses that come back.
        showLoading();
        TinyManager.getTiny().compress(TinyManager.getTiny().createSource(photos), new TinyManager.ICompress() {
            @Override
            public void callBack(boolean success, Bitmap[] bitmaps) {
                if (success) {
                    uploadPhotos(request, bitmaps, 0);
                } else {
                    uploadFailed();
                }
            }
        });
    }

    private void uploadPhotos(final EvaluteRequest request, final Bitmap[] bitmaps, final int index) {
        if (index == bitmaps.length) {
            mPresenter.publishComment(request);
            return;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmaps[index].compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        DrivLicenseBean image = new DrivLicenseBean();
        image.typeCode = "COMMENT";
        image.base64 = Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP);
        CommonHandler.Instance.putDrivLicense(image, new CommonObjListener<DrivLicenseBean>() {
            @Override
            public void onSuccess(DrivLicenseBean uploaded) {
                request.pictureUrls.add(uploaded.imageUrl);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadPhotos(request, bitmaps, index + 1);
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, String content) {
                uploadFailed();
            }

            @Override
            public void onNetworkError() {
                uploadFailed();
            }
        });
    }

    private void uploadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                CustomToast.Instance.showDefaultToast("图片上传失败");
            }
        });
    }

    @Override
    public void publishSus(EvaluteResponse response) {
        CustomToast.Instance.showDefaultToast("评价成功");
        // Order lists and the goods list reload, so the order shows as evaluated.
        RxBus.getInstance().post(new RefreshOrderListEvent());
        finish();
    }

    @Override
    public void publishFailure() {
        CustomToast.Instance.showDefaultToast("评价失败");
    }

    @Override
    public void showLoading() {
        showCanNotCancelLoading();
    }

    @Override
    public void hideLoading() {
        dismissLoadingLayout();
    }

    @Override
    public void networkError() {
        CustomToast.Instance.showDefaultToast("网络异常，请检查网络设置");
    }

    @Override
    public void error(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            CustomToast.Instance.showDefaultToast(msg);
        }
    }

    @Override
    public void emptyData() {
    }

    @Override
    public void dismissEmptyData() {
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
