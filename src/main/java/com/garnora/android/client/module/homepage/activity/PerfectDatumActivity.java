/*
 * Collects photos of both sides of an ID card, uploads them, and hands the resulting URLs back to
 * the caller. A tap sets tag to 1 (front) or 2 (back) and opens the gallery (request 1) or the
 * camera (request 2). Both routes pass through the system crop (request 3), whose bitmap lands in
 * the view chosen by tag and marks that side as picked. On confirm, comit encodes what each view
 * draws as base64 and starts two uploads at once. Their callbacks post messages to MessageHandler,
 * and whichever success arrives second packs the front and back PicsBean into the result and
 * finishes.
 */
package com.garnora.android.client.module.homepage.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.model.DrivLicenseBean;
import com.garnora.android.client.model.insurance.PicsBean;
import com.garnora.android.client.service.CommonHandler;
import com.garnora.android.client.service.listener.service.CommonObjListener;
import com.garnora.android.client.utils.AppManager;
import com.garnora.android.client.utils.Base64Transformer;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.PhotoUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

@NBSInstrumented
public class PerfectDatumActivity extends BaseToolBarActivity
        implements View.OnClickListener
{

    /**
     * Shows the back side: backUrl on load, and the cropped bitmap when tag is anything other than
     * 1.
     */
    private SimpleDraweeView mIvCarFan;
    private TextView mTvPhoto;
    /**
     * Loading overlay; hidden at setup and again on every message the handler processes.
     */
    private View mLayoutLoading;

    /**
     * Shows the front side: frontUrl on load, and the cropped bitmap when tag is 1.
     */
    private SimpleDraweeView mIvCard1;
    private TextView mTvPhoto1;
    private TextView mTvPhotoAlbum;
    private TextView mTvPhotoAlbum1;

    /**
     * Read from the insuranceId extra in initVariable; null when the extra is absent.
     */
    private String id;
    /**
     * Existing image URLs from the launching intent, shown by loadData only if non-empty.
     */
    private String backUrl;
    private String frontUrl;

    /**
     * Which side the next crop result belongs to: 1 front, 2 back. It is set in onClick before
     * launching, because the result comes back later through onActivityResult and carries no side
     * of its own.
     */
    private int tag;
    private ImageView mIvBack;
    private Button mBtSure;

    /**
     * 相机权限请求编码
     */
    private int CAMERA_REQUEST_CODE = 12;
    /**
     * Receives upload outcomes by message code: 11 front success, 21 back success, 1 network
     * error, and 2 server failure with its description as obj. It is created during construction,
     * so handleMessage runs on the main thread whichever thread a callback uses.
     */
    private Handler handler = new MessageHandler(this);
    /**
     * Set only when a cropped bitmap is shown for that side, so an image preloaded from frontUrl
     * or backUrl does not count and comit still asks for a new photo.
     */
    private boolean isCheckedCard1 = false;
    private boolean isCheckedCardFan = false;

    /**
     * Filled once both sides have uploaded: type "1" for the front, then "2" for the back.
     */
    ArrayList<PicsBean> uploadImBean = new ArrayList<>();

    /**
     * Latest upload result of each side in the current submission.
     */
    private PicsBean frontPic;
    private PicsBean backPic;

    /**
     * Counts successful uploads of the current submission.
     */
    private int uploadCount = 0;

    @Override
    protected int initLayoutID() {
        return R.layout.activity_datum;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        // With no intent the three fields stay null and loadData shows nothing.
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("insuranceId");
            backUrl = intent.getStringExtra("intent_rearidcardurl");
            frontUrl = intent.getStringExtra("intent_faceidcardurl");
        }
    }

    @Override
    protected void initViews() {
        mIvCarFan = (SimpleDraweeView) findViewById(R.id.iv_cardFan);
        mTvPhoto = (TextView) findViewById(R.id.tvPhoto);
        mLayoutLoading = findViewById(R.id.layoutLoading);
        mIvCard1 = (SimpleDraweeView) findViewById(R.id.iv_card);
        mIvBack = (ImageView) findViewById(R.id.tvLeft);
        mBtSure = (Button) findViewById(R.id.btSure);
        mTvPhoto1 = (TextView) findViewById(R.id.tvPhoto1);
        mTvPhotoAlbum = (TextView) findViewById(R.id.tvPhotoAlbum);
        mTvPhotoAlbum1 = (TextView) findViewById(R.id.tvPhotoAlbum1);

        mLayoutLoading.setVisibility(View.GONE);
    }

    @Override
    protected void initViewsListener() {
        mIvBack.setOnClickListener(this);
        mBtSure.setOnClickListener(this);
        mTvPhoto.setOnClickListener(this);
        mTvPhoto1.setOnClickListener(this);
        mTvPhotoAlbum.setOnClickListener(this);
        mTvPhotoAlbum1.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // A null or empty URL leaves the view's default image.
        if (!TextUtils.isEmpty(frontUrl)) {
            mIvCard1.setImageURI(frontUrl);
        }
        if (!TextUtils.isEmpty(backUrl)) {
            mIvCarFan.setImageURI(backUrl);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tvLeft:
                AppManager.Instance.finishActivity();
                break;
            case R.id.tvPhoto:
                // tag must be set before takePhoto or getPhotoAlbum, since the crop result reads
                // it.
                tag = 1;
                takePhoto();
                break;
            case R.id.tvPhotoAlbum:
                tag = 1;
                getPhotoAlbum();
                break;
            case R.id.tvPhoto1:
                tag = 2;
                takePhoto();
                break;
            case R.id.tvPhotoAlbum1:
                tag = 2;
                getPhotoAlbum();
                break;
            case R.id.btSure:
                comit();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Last bitmap returned by the crop step; each crop of either side overwrites it.
     */
    private Bitmap head;// 裁剪后的Bitmap

    /**
     * 从相册获取照片
     */
    private void getPhotoAlbum() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 1: onActivityResult passes the picked image's URI straight to cropPhoto.
        startActivityForResult(pickIntent, 1);
    }


    /**
     * 拍照获取照片
     */
    private void takePhoto() {

        // 相机权限检查
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Without camera permission, ask for it and stop; onRequestPermissionsResult starts
            // the camera itself once permission is granted, so the tap need not be repeated.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
            return;
        }

        if (Build.VERSION.SDK_INT < 24) {
            // 激活相机,调用系统相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes to head.jpg at the storage root; case 2 of onActivityResult
            // rebuilds the same path, so the two must stay in step.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head.jpg")));//指定图片输出地址
            startActivityForResult(intent, 2);//启动照相
        } else {//适配androd7.0 以上
            File file = new File(Environment.getExternalStorageDirectory(), "/head.jpg");
            // 判断文件父目录是否存在
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // The authority must match a FileProvider declared in the manifest, or getUriForFile
            // throws IllegalArgumentException.
            Uri imageUri = FileProvider.getUriForFile(this, "com.jph.takephoto.fileprovider", file);
            //添加权限
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, 2);//启动照相
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 gallery pick, 2 camera capture, 3 crop. Cases 1 and 2 only forward an
        // image to the crop step; case 3 is where a side is actually filled.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    cropPhoto(data.getData());
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // Same file the camera was told to write in takePhoto.
                    File temp = new File(Environment.getExternalStorageDirectory() + "/head.jpg");
                    cropPhoto(Uri.fromFile(temp));// 裁剪图片
                }
                break;
            case 3:
                // A cancelled crop can return null data or no data extra; then nothing changes and
                // the side stays unpicked.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        head = extras.getParcelable("data");
                        if (head != null) {
                            // Any tag other than 1 fills the back view, including the initial 0 if
                            // a crop result arrives without a prior tap.
                            if (tag == 1) {
                                mIvCard1.setImageBitmap(head);// 用ImageView显示出来
                                isCheckedCard1 = true;
                            } else {

                                mIvCarFan.setImageBitmap(head);// 用ImageView显示出来

                                isCheckedCardFan = true;
                            }
                        }
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 调用系统的裁剪
     *
     * @param uri
     */
    public void cropPhoto(Uri uri) {
        // Request code 3 routes the cropped result to case 3 of onActivityResult.
        PhotoUtil.cropPhoto(this, uri, 3);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 接收执行跳转的结果
        if (requestCode == CAMERA_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            // Repeats the camera launch of takePhoto, with the same file and request code 2.
            if (Build.VERSION.SDK_INT < 24) {
                // 激活相机,调用系统相机
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head.jpg")));//指定图片输出地址
                startActivityForResult(intent, 2);//启动照相
            } else {//适配androd7.0 以上
                File file = new File(Environment.getExternalStorageDirectory(), "/head.jpg");
                // 判断文件父目录是否存在
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                Uri imageUri = FileProvider.getUriForFile(this, "com.jph.takephoto.fileprovider", file);
                //添加权限
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, 2);//启动照相
            }
        }
    }

    /**
     * Checks that both sides are picked, encodes what each view currently draws, and starts both
     * uploads. Each side's cache is read, checked and encoded before the next view's cache is
     * enabled. The two uploads run independently, so their completion order is not fixed, and the
     * handler waits for both.
     */
    private void comit() {
        // The drawing cache is a bitmap of what the view shows now, so the uploaded image is the
        // displayed crop rather than head.
        mIvCard1.setDrawingCacheEnabled(true);
        Bitmap frontDrawingCache = mIvCard1.getDrawingCache();

        if (!isCheckedCard1) {
            CustomToast.Instance.showDefaultToast("请添加身份证正面照片");
            return;
        }
        String frontBase64 = Base64Transformer.imgToBase64(null, frontDrawingCache, null);
        mIvCard1.setDrawingCacheEnabled(false);

        mIvCarFan.setDrawingCacheEnabled(true);
        Bitmap backDrawingCache = mIvCarFan.getDrawingCache();

        if (!isCheckedCardFan) {
            CustomToast.Instance.showDefaultToast("请添加身份证反面照片");
            return;
        }
        String backBase64 = Base64Transformer.imgToBase64(null, backDrawingCache, null);
        mIvCarFan.setDrawingCacheEnabled(false);


        DrivLicenseBean frontUpload = new DrivLicenseBean();
        frontUpload.typeCode = "INSURANCE";
        frontUpload.base64 = frontBase64;
        DrivLicenseBean backUpload = new DrivLicenseBean();
        backUpload.typeCode = "INSURANCE";
        backUpload.base64 = backBase64;
        // Clearing the progress state before sending means only results of this submission decide
        // when both sides are done.
        uploadCount = 0;
        frontPic = null;
        backPic = null;

        CommonHandler.Instance.putDrivLicense(frontUpload, new CommonObjListener<DrivLicenseBean>() {
            @Override
            public void onSuccess(DrivLicenseBean obj) {
                // Code 11 carries the returned bean, whose imageUrl becomes the front PicsBean.
                handler.sendMessage(handler.obtainMessage(11, obj));
            }

            @Override
            public void onNetworkError() {
                // Both uploads share codes 1 and 2, so a failure toast does not say which side
                // failed. The other side may still succeed, and the activity then stays open.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(int errorCode, String errorDesc) {
                handler.sendMessage(handler.obtainMessage(2, errorDesc));
            }
        });

        CommonHandler.Instance.putDrivLicense(backUpload, new CommonObjListener<DrivLicenseBean>() {
            @Override
            public void onSuccess(DrivLicenseBean obj) {
                // Code 21 marks the back side's success.
                handler.sendMessage(handler.obtainMessage(21, obj));
            }

            @Override
            public void onNetworkError() {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(int errorCode, String errorDesc) {
                handler.sendMessage(handler.obtainMessage(2, errorDesc));
            }
        });
    }

    /**
     * The lifecycle overrides below only add tracing calls around the base behaviour.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(bundle);
    }
    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
    /**
     * Holds the activity weakly so queued messages do not keep it alive; messages for a destroyed
     * or collected activity are dropped.
     */
    private class MessageHandler extends Handler {
        private WeakReference<PerfectDatumActivity> reference;

        public MessageHandler(PerfectDatumActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PerfectDatumActivity activity = reference.get();
            if (null != activity) {
                if (activity.isDestroyed()) {
                    return;
                }

                // Hidden for every code, success or failure.
                activity.mLayoutLoading.setVisibility(View.GONE);
                switch (msg.what) {
                    case 11:
                        uploadCount++;
                        DrivLicenseBean bean = (DrivLicenseBean) msg.obj;
                        PicsBean picsBean = new PicsBean();
                        picsBean.setUrl(bean.imageUrl);
                        picsBean.setType("1");
                        frontPic = picsBean;
                        // Whichever success arrives second completes the pair. Example: the back
                        // arrives first, so backPic is set while frontPic is still null and
                        // nothing happens. Then the front arrives, both are set, the list becomes
                        // [type 1, type 2], and the activity finishes.
                        if (frontPic != null && backPic != null) {
                            uploadImBean.clear();
                            uploadImBean.add(frontPic);
                            uploadImBean.add(backPic);
                            Intent intent = new Intent();
                            // The list is cleared first so it holds exactly the front then the
                            // back; it is returned to the caller under the key result.
                            intent.putExtra("result", uploadImBean);
                            setResult(RESULT_OK, intent);
                            activity.finish();
                        }
                        break;
                    case 21:
                        uploadCount++;
                        DrivLicenseBean backBean = (DrivLicenseBean) msg.obj;
                        PicsBean backPicsBean = new PicsBean();
                        backPicsBean.setUrl(backBean.imageUrl);
                        backPicsBean.setType("2");
                        backPic = backPicsBean;
                        if (frontPic != null && backPic != null) {
                            uploadImBean.clear();
                            uploadImBean.add(frontPic);
                            uploadImBean.add(backPic);
                            Intent intent = new Intent();
                            intent.putExtra("result", uploadImBean);
                            setResult(RESULT_OK, intent);
                            activity.finish();
                        }
                        break;
                    // Network error from either upload; tapping confirm again resets the state and
                    // re-uploads both sides.
                    case 1:
                        CustomToast.Instance.showDefaultToast("网络异常，请稍后重试");
                        break;
                    case 2:
                        String errorMsg = (String) msg.obj;
                        CustomToast.Instance.showDefaultToast(errorMsg);
                        break;
                }
            }
        }
    }
}
