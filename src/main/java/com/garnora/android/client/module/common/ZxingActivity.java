package com.garnora.android.client.module.common;

import android.app.Activity;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garnora.android.client.module.device.business.DeviceBizFactory;
import com.garnora.android.client.module.device.business.IDiviceBiz;
import com.garnora.android.client.module.device.entity.ImeiBean;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.widget.CustomToast;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * QR scanner for binding a device. It shows the camera preview, decodes QR codes from the preview
 * frames and binds the scanned text as the device IMEI; the screen closes once the binding
 * succeeds. The caller has already checked the camera permission.
 */
public class ZxingActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private Camera mCamera;
    private final QRCodeReader mReader = new QRCodeReader();
    /**
     * True from a decoded code until its binding fails, so frames are ignored meanwhile.
     */
    private boolean isBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(Color.BLACK);
        SurfaceView surfaceView = new SurfaceView(this);
        rootLayout.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tipTv = new TextView(this);
        tipTv.setText("将设备二维码放入框内，即可自动扫描");
        tipTv.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        tipParams.bottomMargin = (int) (48 * getResources().getDisplayMetrics().density);
        rootLayout.addView(tipTv, tipParams);
        setContentView(rootLayout);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(holder);
            // The back camera delivers landscape frames; the preview is turned to portrait.
            mCamera.setDisplayOrientation(90);
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
            CustomToast.Instance.showDefaultToast("无法打开摄像头");
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * The surface goes away when the screen is left, and comes back with surfaceCreated.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * Frames arrive on the main thread; each one is searched for a QR code until one is found.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (isBinding || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            bindDevice(result.getText());
        } catch (ReaderException e) {
            // No readable code in this frame.
        } finally {
            mReader.reset();
        }
    }

    private void bindDevice(String imei) {
        isBinding = true;
        DeviceBizFactory.initDeviceBiz(IDiviceBiz.bind).doRequest(new OkhttpResponseListener<ImeiBean>() {
            @Override
            public void onSuccess(ImeiBean model) {
                finish();
            }

            @Override
            public void onFailure() {
                // Scanning resumes, so the code can be scanned again.
                isBinding = false;
            }
        }, imei);
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
