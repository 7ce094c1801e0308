/*
 * Lets the user supply both pages of a vehicle licence, each from the camera or the gallery, runs
 * each image through a crop step, then uploads both as Base64 and returns the resulting URLs to
 * the caller. A click stores in tag which card the next image is for. onActivityResult chains a
 * gallery pick (request 1) or camera capture (request 2) into a crop (request 3), and the crop
 * result fills the matching view and sets its checked flag. comit encodes both views, starts two
 * uploads, and their callbacks post to MessageHandler, which counts successes and finishes with
 * the collected list once both have arrived.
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
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 上传行驶证确认
 **/
@NBSInstrumented
public class DrivingLicenseSureActivity extends BaseToolBarActivity implements View.OnClickListener,
        TraceFieldInterface {

    private ImageView mIvBack;
    private SimpleDraweeView mIvCard2;
    private SimpleDraweeView mIvCard1;
    private Button mBtSure;
    private TextView mTvPhoto;
    private TextView mTvPhoto1;
    private TextView mTvPhotoAlbum;
    private TextView mTvPhotoAlbum1;
    private String id;
    /**
     * Back and front image URLs from the launching intent, null if the intent lacks them; loadData
     * only displays them, so they never set the checked flags and the user must still pick both
     * images.
     */
    private String backUrl;
    private String frontUrl;

    /**
     * Last cropped bitmap read from the crop result's "data" extra.
     */
    private Bitmap head;

    /**
     * Code for the runtime permission prompt, matched in onRequestPermissionsResult; it travels on
     * a separate channel from the activity-result codes 1, 2 and 3.
     */
    private int CAMERA_REQUEST_CODE = 12;
    private View mLayoutLoading;
    /**
     * Card the next image is for: 1 means mIvCard1, and any other value routes to mIvCard2. It is
     * set before each launch and read only when the crop result comes back, so it must not change
     * in between.
     */
    private int tag;
    /**
     * The no-argument Handler constructor binds to the looper of the thread creating the activity,
     * the main thread, so upload callbacks from any thread are replayed where views may be
     * touched.
     */
    private Handler handler = new MessageHandler(this);
    /**
     * Set only when a crop result fills the matching view; comit refuses to upload until both are
     * true.
     */
    private boolean isCheckedCard1 = false;
    private boolean isCheckedCard2 = false;
    /**
     * Upload results in arrival order, so the back entry may come before the front; cleared at the
     * start of each comit.
     */
    ArrayList<PicsBean> uploadImBean = new ArrayList<>();
    private int uploadCount = 0;

    /**
     * Holds the activity weakly so queued messages do not keep a closed screen alive, and drops
     * messages that arrive after it is destroyed.
     */
    private class MessageHandler extends Handler {
        private WeakReference<DrivingLicenseSureActivity> reference;

        public MessageHandler(DrivingLicenseSureActivity activity) {
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final DrivingLicenseSureActivity activity = reference.get();
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            // Every message hides the overlay, including the first success while the other upload
            // is still running.
            activity.mLayoutLoading.setVisibility(View.GONE);
            // Codes: 1 network error, 2 server failure, 11 success of the mIvCard1 upload, 21
            // success of the mIvCard2 upload.
            switch (msg.what){
                case 1:
                    CustomToast.Instance.showDefaultToast("网络错误");
                    break;
                case 2:
                    CustomToast.Instance.showDefaultToast("提交失败");
                    break;
                case 11:
                    // Example: front succeeds, so the count is 1 and the list holds a type "3"
                    // entry; back succeeds, so the count is 2, a type "4" entry is added, and the
                    // result is set and the screen closes. If either upload fails, the count stays
                    // below 2 and the screen stays open.
                    uploadCount++;
                    DrivLicenseBean bean=(DrivLicenseBean)msg.obj;
                    PicsBean picsBean=new PicsBean();
                    picsBean.setUrl(bean.imageUrl);
                    picsBean.setType("3");
                    uploadImBean.add(picsBean);
                    if (uploadCount==2){
                        Intent intent = new Intent();
                        // Both entries are returned together under "resultDriv" for the caller's
                        // onActivityResult.
                        intent.putExtra("resultDriv", uploadImBean);
                        setResult(RESULT_OK, intent);
                        activity.finish();
                    }
                    break;
                case 21:
                    uploadCount++;
                    DrivLicenseBean backBean=(DrivLicenseBean)msg.obj;
                    PicsBean backPicsBean=new PicsBean();
                    backPicsBean.setUrl(backBean.imageUrl);
                    backPicsBean.setType("4");
                    uploadImBean.add(backPicsBean);
                    if (uploadCount==2){
                        Intent intent = new Intent();
                        intent.putExtra("resultDriv", uploadImBean);
                        setResult(RESULT_OK, intent);
                        activity.finish();
                    }
                    break;
            }
        }
    }

    @Override
    protected int initLayoutID() {
        return R.layout.activity_drivingsuer;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        // With no intent, id and both URLs stay null and loadData shows nothing.
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("insuranceId");
            backUrl = intent.getStringExtra("intent_drivinglicensebackurl");
            frontUrl = intent.getStringExtra("intent_drivinglicensefronturl");
        }

    }

    @Override
    protected void initViews() {
        mIvCard2 = (SimpleDraweeView) findViewById(R.id.iv_cardFan);
        mIvCard1 = (SimpleDraweeView) findViewById(R.id.iv_card);
        mIvBack = (ImageView) findViewById(R.id.tvLeft);
        mBtSure = (Button) findViewById(R.id.btSure);
        mTvPhoto = (TextView) findViewById(R.id.tvPhoto);
        mTvPhoto1 = (TextView) findViewById(R.id.tvPhoto1);
        mTvPhotoAlbum = (TextView) findViewById(R.id.tvPhotoAlbum);
        mTvPhotoAlbum1 = (TextView) findViewById(R.id.tvPhotoAlbum1);
        mLayoutLoading = findViewById(R.id.layoutLoading);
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

        // Empty or null URLs are skipped, so the placeholder image stays.
        if (!TextUtils.isEmpty(frontUrl)) {
            mIvCard1.setImageURI(frontUrl);
        }
        if (!TextUtils.isEmpty(backUrl)) {
            mIvCard2.setImageURI(backUrl);
        }

    }

    @Override
    public void onClick(View v) {

        // The enter and exit tracing calls bracket the whole switch, so every branch is recorded.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tvLeft:
                // Back closes the screen without setting a result.
                AppManager.Instance.finishActivity();
                break;
            case R.id.tvPhoto://照相
                tag = 1;
                takePhoto();
                break;
            case R.id.tvPhotoAlbum://相册
                tag = 1;
                getPhotoAlbum();
                break;
            case R.id.tvPhoto1://照相
                tag = 2;
                takePhoto();
                break;
            case R.id.tvPhotoAlbum1://相册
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
     * Opens a gallery picker for external images under request 1; the chosen content Uri goes on
     * to the crop step.
     */
    private void getPhotoAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 1);
    }

    //获取相机相片
    private void takePhoto() {
        // Without camera permission this only asks for it; the capture is then launched from
        // onRequestPermissionsResult after a grant.
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
        } else {
            if (Build.VERSION.SDK_INT < 24) {
                Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head.jpg")));
                startActivityForResult(getImageByCamera, 2);
            } else {
                // 创建File对象，用于存储拍照后的图片
                File outputImage = new File(Environment.getExternalStorageDirectory(), "/head.jpg");
                if (!outputImage.getParentFile().exists()) {
                    outputImage.getParentFile().mkdirs();
                }
                Uri imageUri = FileProvider.getUriForFile(this, "com.jph.takephoto.fileprovider", outputImage);
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.setAction("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, 2);
            }
        }
    }

    //用于结果回调后的处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requests 1 and 2 only feed the crop step; the image is displayed only after request 3.
        switch (requestCode) {
            case 1://相册
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    cropPhoto(uri);
                }
                break;
            case 2://相机
                if (resultCode == RESULT_OK) {
                    // 根据拍照时存储的路径获取相片
                    File temp = new File(Environment.getExternalStorageDirectory() + "/head.jpg");
                    cropPhoto(Uri.fromFile(temp));
                }
                break;
            // resultCode is not checked here; a cancelled crop is filtered out only by a missing
            // intent, extras or bitmap.
            case 3:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        head = extras.getParcelable("data");
                        if (head != null) {
                            // Example: tapping tvPhoto1 sets tag to 2, so the cropped bitmap lands
                            // in mIvCard2 and marks card 2 as checked.
                            if (tag == 1) {
                                mIvCard1.setImageBitmap(head);
                                isCheckedCard1 = true;
                            } else {
                                mIvCard2.setImageBitmap(head);
                                isCheckedCard2 = true;
                            }

                        }
                    }
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses request code 3, so the cropped result arrives in the case 3 branch of onActivityResult.
     */
    public void cropPhoto(Uri uri) {
        PhotoUtil.cropPhoto(this, uri, 3);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the camera request is handled. After a grant it runs the same launch as takePhoto,
        // and a denial or an empty result array does nothing.
        if (requestCode == CAMERA_REQUEST_CODE) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Same launch as takePhoto; keep the file path and request code 2 in step with it
                // and with onActivityResult.
                if (Build.VERSION.SDK_INT < 24) {
                    Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                    getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head.jpg")));
                    startActivityForResult(getImageByCamera, 2);
                } else {
                    // 创建File对象，用于存储拍照后的图片
                    File outputImage = new File(Environment.getExternalStorageDirectory(), "/head.jpg");
                    if (!outputImage.getParentFile().exists()) {
                        outputImage.getParentFile().mkdirs();
                    }
                    Uri imageUri = FileProvider.getUriForFile(this, "com.jph.takephoto.fileprovider", outputImage);
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                    intent.setAction("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, 2);
                }
            }
        }
    }

    /**
     * Uploads what the views currently show, taken from their drawing caches at view size, not the
     * stored head bitmap. The front is checked and encoded before the back is checked, so a
     * missing back page is reported only after the front has already been encoded.
     */
    private void comit() {
        // The cache must be enabled before getDrawingCache returns a rendered bitmap, and it is
        // disabled only after encoding because disabling releases that bitmap.
        mIvCard1.setDrawingCacheEnabled(true);
        Bitmap cropView1 = mIvCard1.getDrawingCache();
        final String base64Pic1;
        if (!isCheckedCard1) {
            CustomToast.Instance.showDefaultToast("请添加行驶证正页照片");
            return;
        } else {
            base64Pic1 = Base64Transformer.imgToBase64(null, cropView1, null);
        }

        mIvCard1.setDrawingCacheEnabled(false);

        mIvCard2.setDrawingCacheEnabled(true);
        Bitmap cropView2 = mIvCard2.getDrawingCache();
        final String base64Pic2;
        if (!isCheckedCard2) {
            CustomToast.Instance.showDefaultToast("请添加行驶证副页照片");
            return;
        } else {
            base64Pic2 = Base64Transformer.imgToBase64(null, cropView2, null);
        }
        mIvCard2.setDrawingCacheEnabled(false);

        // The overlay blocks the screen until the first handler message arrives.
        mLayoutLoading.setVisibility(View.VISIBLE);
        DrivLicenseBean drivLicenseBean1=new DrivLicenseBean();
        drivLicenseBean1.typeCode = "INSURANCE";
        drivLicenseBean1.base64 = base64Pic1;
        DrivLicenseBean drivLicenseBean2=new DrivLicenseBean();
        drivLicenseBean2.typeCode = "INSURANCE";
        drivLicenseBean2.base64 = base64Pic2;
        // Resetting here lets a retry after a failure count from zero with an empty list.
        uploadCount = 0;
        uploadImBean.clear();
        // The two uploads run independently and may finish in either order. Each success posts its
        // own code with the response bean, while both kinds of error share codes 1 and 2.
        CommonHandler.Instance.putDrivLicense(drivLicenseBean1, new CommonObjListener<DrivLicenseBean>() {
            @Override
            public void onSuccess(DrivLicenseBean drivLicenseBean) {
                // obtainMessage carries the response bean as msg.obj for case 11 to read imageUrl
                // from.
                handler.sendMessage(handler.obtainMessage(11, drivLicenseBean));
            }

            @Override
            public void onNetworkError() {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                handler.sendEmptyMessage(2);
            }
        });
        // Same request for the back page; its success is posted as code 21, so MessageHandler tags
        // it as type "4".
        CommonHandler.Instance.putDrivLicense(drivLicenseBean2, new CommonObjListener<DrivLicenseBean>() {
            @Override
            public void onSuccess(DrivLicenseBean drivLicenseBean) {
                handler.sendMessage(handler.obtainMessage(21, drivLicenseBean));
            }

            @Override
            public void onNetworkError() {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                handler.sendEmptyMessage(2);
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Starts performance tracing under the class name, before the lifecycle hooks below report
        // to it.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    /**
     * Start and stop report to the application state monitor before calling super, so the monitor
     * sees the change first.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
