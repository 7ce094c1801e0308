package com.garnora.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.garnora.android.client.common.activity.ScanHugePhotoActivity;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.module.commoditypage.activity.CommodityDetailsActivity;
import com.garnora.android.client.module.common.ZxingActivity;
import com.garnora.android.client.module.device.activity.BindDeviceActivity;
import com.garnora.android.client.module.device.activity.DeviceTakePhotoActivity;
import com.garnora.android.client.module.device.activity.DeviceTakeVedioActivity;
import com.garnora.android.client.module.device.activity.DeviceTraceActivity;
import com.garnora.android.client.module.device.activity.LastPositionActivity;
import com.garnora.android.client.module.device.activity.MyDeviceActivity;
import com.garnora.android.client.module.homepage.activity.MainActivity;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.video.VedioPlayerActivity;
import com.garnora.sdk.utils.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device and video jobs, each from the app's start (MainActivity, Mine tab,
 * 我的设备) against the stand-in server, which plays the devices of the seed's "device" section: 李四
 * (13900000001) has device 864271035819228 with a track on 2024-03-15; 864271035819046 is bound
 * to nobody. Then the rules the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    private static final String FREE_IMEI = "864271035819046";
    private static final String LISI_IMEI = "864271035819228";

    private int port;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        port = StandIn.start();
        main = StandIn.startApp();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    // ---- jobs ------------------------------------------------------------------------------

    /** The hub shows the device commodity as its banner, and a tap opens that commodity. */
    @Test
    public void hubShowsTheBannerCommodityAndOpensIt() throws Exception {
        MyDeviceActivity hub = openHub("13800000000", "123456");
        View banner = hub.findViewById(R.id.banner);
        StandIn.waitUntil("banner", () -> ReflectionHelpers.<List<?>>getField(banner, "mImageViews").size() == 1);
        List<View> images = ReflectionHelpers.getField(banner, "mImageViews");
        images.get(0).performClick();
        Intent detail = Shadows.shadowOf(hub).getNextStartedActivity();
        assertEquals(CommodityDetailsActivity.class.getName(), detail.getComponent().getClassName());
        ActivityTransferData data = (ActivityTransferData) detail.getSerializableExtra("open_activity_key");
        assertEquals("D1051", data.mCommodityBean.commodityDetailId);
        assertEquals("3D全包围汽车脚垫", data.mCommodityBean.name);
    }

    /** The camera sees the device's QR code; the IMEI is bound and the hub's entries open. */
    @Test
    public void bindsADeviceByScanningItsQrCode() throws Exception {
        MyDeviceActivity hub = openHub("13800000000", "123456");
        ZxingActivity scanner = openScanner(hub);
        scan(scanner, FREE_IMEI);
        StandIn.waitUntil("bound", scanner::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(FREE_IMEI, server("api/device/get?userId=10001").get("imei").getAsString());
        hub.findViewById(R.id.tvDeviceInfo).performClick();
        BindDeviceActivity info = StandIn.next(hub, BindDeviceActivity.class);
        assertEquals(FREE_IMEI, text(info, R.id.tvDeviceImei));
    }

    /** The info screen shows the bound IMEI; unbinding frees it and locks the entries. */
    @Test
    public void deviceInfoShowsTheImeiAndUnbindsIt() throws Exception {
        MyDeviceActivity hub = openBoundHub();
        hub.findViewById(R.id.tvAlert).performClick();
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
        hub.findViewById(R.id.tvDeviceInfo).performClick();
        BindDeviceActivity info = StandIn.next(hub, BindDeviceActivity.class);
        assertEquals(LISI_IMEI, text(info, R.id.tvDeviceImei));
        info.findViewById(R.id.btnUnbindDevice).performClick();
        StandIn.waitUntil("unbound", info::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", server("api/device/get?userId=10002").get("imei").getAsString());
        hub.findViewById(R.id.tvPath).performClick();
        assertEquals("请先绑定设备", ShadowToast.getTextOfLatestToast());
    }

    /** The map centres on the device's latest point, whose info window tells its time. */
    @Test
    public void showsTheLastPositionOnTheMap() throws Exception {
        MyDeviceActivity hub = openBoundHub();
        hub.findViewById(R.id.tvLastPosition).performClick();
        LastPositionActivity last = StandIn.next(hub, LastPositionActivity.class);
        MapView map = last.findViewById(R.id.last_position_map);
        StandIn.waitUntil("marker", () -> map.getMap().getMapScreenMarkers().size() == 1);
        LatLng at = map.getMap().getCameraPosition().target;
        assertEquals(22.543099, at.latitude, 0.0001);
        assertEquals(114.057868, at.longitude, 0.0001);
        View window = ReflectionHelpers.<com.amap.api.maps2d.AMap.InfoWindowAdapter>getField(last, "infoWindowAdapter")
                .getInfoContents(map.getMap().getMapScreenMarkers().get(0));
        assertEquals("2024-03-15 18:03:45", ((TextView) window.findViewById(R.id.tvData)).getText().toString());
        assertEquals("22.543099", ((TextView) window.findViewById(R.id.tvLat)).getText().toString());
    }

    /** Today has no track; the day picked in the toolbar shows its track between its ends. */
    @Test
    public void showsTheTrackOfAPickedDay() throws Exception {
        MyDeviceActivity hub = openBoundHub();
        hub.findViewById(R.id.tvPath).performClick();
        DeviceTraceActivity trace = StandIn.next(hub, DeviceTraceActivity.class);
        StandIn.waitUntil("no track today", () -> "当天没有行车轨迹".equals(ShadowToast.getTextOfLatestToast()));
        trace.findViewById(R.id.tvRight).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 2, 15);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2024-03-15", text(trace, R.id.tvRight));
        MapView map = trace.findViewById(R.id.device_trace_map);
        StandIn.waitUntil("track", () -> map.getMap().getMapScreenMarkers().size() == 2);
        LatLng centre = map.getMap().getCameraPosition().target;
        assertEquals((22.541500 + 22.547000) / 2, centre.latitude, 0.0001);
        assertEquals((114.057868 + 114.085700) / 2, centre.longitude, 0.0001);
    }

    /** A photo taken by the back camera shows first in the list; a tap opens it full size. */
    @Test
    public void takesARemotePhotoAndBrowsesThePhotos() throws Exception {
        MyDeviceActivity hub = openBoundHub();
        hub.findViewById(R.id.tvRemotePhoto).performClick();
        DeviceTakePhotoActivity photos = StandIn.next(hub, DeviceTakePhotoActivity.class);
        RecyclerView list = list(photos, R.id.device_photo_list);
        StandIn.waitUntil("seeded photo", () -> rows(list, R.id.tvPhotoTag).size() == 1);
        assertEquals("前面  2024-03-15 08:16:40", rows(list, R.id.tvPhotoTag).get(0));

        photos.findViewById(R.id.btnTakeBackPhoto).performClick();
        StandIn.waitUntil("new photo", () -> rows(list, R.id.tvPhotoTag).size() == 2);
        assertEquals("拍照指令已发送", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(list, R.id.tvPhotoTag).get(0).startsWith("后面  "));

        list.getChildAt(0).performClick();
        String url = Shadows.shadowOf(photos).peekNextStartedActivity().getStringExtra("data");
        StandIn.next(photos, ScanHugePhotoActivity.class);
        assertTrue(url.startsWith("http://127.0.0.1:" + port + "/images/"));
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals("image/jpeg", r.header("Content-Type"));
            byte[] jpeg = r.body().bytes();
            assertTrue(jpeg.length > 100 && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
        }
    }

    /** A 20-second video from the front camera shows first in the video list. */
    @Test
    public void recordsARemoteVideoAndBrowsesTheVideos() throws Exception {
        DeviceTakeVedioActivity videos = openVideos();
        RecyclerView list = list(videos, R.id.device_vedio_list);
        ((RadioGroup) videos.findViewById(R.id.rgVedioTime)).check(R.id.rbVedioTime20);
        videos.findViewById(R.id.btnTakeFrontVedio).performClick();
        StandIn.waitUntil("new video", () -> rows(list, R.id.tvVideoTag).size() == 2);
        assertEquals("录像指令已发送", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(list, R.id.tvVideoTag).get(0).startsWith("前面  "));
        assertEquals("后面  2024-03-15 08:11:10", rows(list, R.id.tvVideoTag).get(1));
    }

    /** A tapped video plays in the player, through Android's VideoView. */
    @Test
    public void playsADeviceVideo() throws Exception {
        DeviceTakeVedioActivity videos = openVideos();
        list(videos, R.id.device_vedio_list).getChildAt(0).performClick();
        VedioPlayerActivity player = StandIn.next(videos, VedioPlayerActivity.class);
        ShadowVideoView video = Shadows.shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals("http://127.0.0.1:" + port + "/device/videos/" + LISI_IMEI + "-1.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    // ---- rules -------------------------------------------------------------------------------

    /** Before a device is bound every entry but binding says so. */
    @Test
    public void entriesNeedABoundDevice() throws Exception {
        MyDeviceActivity hub = openHub("13800000000", "123456");
        for (int id : new int[] {R.id.tvDeviceInfo, R.id.tvLastPosition, R.id.tvPath, R.id.tvRemotePhoto,
                R.id.tvRemoteVedio, R.id.tvAlert}) {
            ShadowToast.reset();
            hub.findViewById(id).performClick();
            assertEquals("请先绑定设备", ShadowToast.getTextOfLatestToast());
            assertNull(Shadows.shadowOf(hub).getNextStartedActivity());
        }
    }

    /** Without the camera permission there is no scan. */
    @Test
    public void scanningNeedsTheCamera() throws Exception {
        MyDeviceActivity hub = openHub("13800000000", "123456");
        askCamera(hub, PackageManager.PERMISSION_DENIED);
        assertEquals("您已摄像头权限，无法使用扫码功能", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(hub).getNextStartedActivity());
    }

    /** A code of no device, or of another user's device, is refused and scanning goes on. */
    @Test
    public void aScannedCodeMustBeAFreeDevice() throws Exception {
        ZxingActivity scanner = openScanner(openHub("13800000000", "123456"));
        scan(scanner, "https://example.com/not-a-device");
        waitToast("设备不存在,请扫描设备上的二维码");
        scan(scanner, LISI_IMEI);
        waitToast("该设备已被其他用户绑定");
        assertFalse(scanner.isFinishing());
        assertEquals("", UserInfoManager.getImei());
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** Logs in, then opens 我的设备 from the Mine tab and waits for its IMEI look-up. */
    private MyDeviceActivity openHub(String phone, String password) throws Exception {
        StandIn.logIn(phone, password);
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(R.id.main_tab_mine);
        ShadowLooper.idleMainLooper();
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        main.findViewById(R.id.rlDevice).performClick();
        MyDeviceActivity hub = StandIn.next(main, MyDeviceActivity.class);
        StandIn.waitUntil("IMEI look-up", () -> !"-".equals(SPUtils.Instance.get("device_imei", "-")));
        return hub;
    }

    /** 李四's hub, whose device the look-up finds. */
    private MyDeviceActivity openBoundHub() throws Exception {
        MyDeviceActivity hub = openHub("13900000001", "abc12345");
        assertEquals(LISI_IMEI, UserInfoManager.getImei());
        return hub;
    }

    private DeviceTakeVedioActivity openVideos() throws Exception {
        MyDeviceActivity hub = openBoundHub();
        hub.findViewById(R.id.tvRemoteVedio).performClick();
        DeviceTakeVedioActivity videos = StandIn.next(hub, DeviceTakeVedioActivity.class);
        RecyclerView list = list(videos, R.id.device_vedio_list);
        StandIn.waitUntil("seeded video", () -> rows(list, R.id.tvVideoTag).size() == 1);
        return videos;
    }

    /** 绑定设备 with the camera permission granted, and the scanner's surface made. */
    private ZxingActivity openScanner(MyDeviceActivity hub) {
        askCamera(hub, PackageManager.PERMISSION_GRANTED);
        ZxingActivity scanner = StandIn.next(hub, ZxingActivity.class);
        ViewGroup root = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        SurfaceView surface = (SurfaceView) root.getChildAt(0);
        for (SurfaceHolder.Callback c : Shadows.shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder());
        }
        assertFalse("camera not opened", scanner.isFinishing());
        return scanner;
    }

    /** 绑定设备: the app asks for the camera, and the user answers the system's request. */
    private static void askCamera(MyDeviceActivity hub, int answer) {
        hub.findViewById(R.id.tvBindDevice).performClick();
        Intent request = Shadows.shadowOf(hub).getNextStartedActivity();
        assertEquals(Manifest.permission.CAMERA, Shadows.shadowOf(hub).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        if (answer == PackageManager.PERMISSION_GRANTED) {
            Shadows.shadowOf(hub.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        hub.onRequestPermissionsResult(100, new String[] {Manifest.permission.CAMERA}, new int[] {answer});
    }

    /**
     * The camera's stand-in: a preview frame (NV21, the camera's preview size) holding a QR code
     * of the text, drawn with zxing's QRCodeWriter, handed to the scanner as the camera would.
     */
    private static void scan(ZxingActivity scanner, String text) throws Exception {
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width;
        int h = size.height;
        int side = Math.min(w, h) * 3 / 4;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xc8);
        int left = (w - side) / 2;
        int top = (h - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                frame[(top + y) * w + left + x] = code.get(x, y) ? (byte) 0x10 : (byte) 0xf0;
            }
        }
        scanner.onPreviewFrame(frame, camera);
        camera.release();
    }

    private void waitToast(String message) throws Exception {
        StandIn.waitUntil("toast " + message, () -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static RecyclerView list(Activity screen, int id) {
        return ((cn.lemon.view.RefreshRecyclerView) screen.findViewById(id)).getRecyclerView();
    }

    /** The texts of the rows' tag views, top first, as laid out. */
    private static List<String> rows(RecyclerView list, int tagId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(tagId)).getText().toString());
        }
        return out;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private JsonObject server(String path) throws Exception {
        Request request = new Request.Builder().url("http://127.0.0.1:" + port + "/" + path)
                .header("token", (String) SPUtils.Instance.get("token", "")).build();
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(r.body().string()).getAsJsonObject();
        }
    }
}
