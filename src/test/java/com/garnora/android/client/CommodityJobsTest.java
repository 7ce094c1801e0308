package com.garnora.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.lemon.view.RefreshRecyclerView;

import com.garnora.android.client.login.activity.LoginActivity;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.module.commoditypage.activity.CommodityCategoryActivity;
import com.garnora.android.client.module.commoditypage.activity.CommodityDetailsActivity;
import com.garnora.android.client.module.commoditypage.activity.CommodityHomePageActivity;
import com.garnora.android.client.module.commoditypage.activity.CommodityListPageActivity;
import com.garnora.android.client.module.commoditypage.activity.CommodityProfitActivity;
import com.garnora.android.client.module.commoditypage.activity.StoreServiceActivity;
import com.garnora.android.client.module.homepage.activity.MainActivity;
import com.garnora.android.client.module.homepage.activity.OptionsSchemeActivity;
import com.garnora.android.client.module.homepage.activity.SelectMerchantActivity;
import com.garnora.android.client.module.mallpage.activity.MallDetailsActivity;
import com.garnora.android.client.module.orderpage.activity.OrderActivity;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.module.userpage.activity.AddVehicleInfoActivity;
import com.garnora.android.client.user.activity.CarInfoActivity;
import com.garnora.android.client.widget.DropDownMenu;
import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The goods: each job from the app's start against the
 * stand-in server, on the goods of the seed's "commodity" section.
 */
@RunWith(RobolectricTestRunner.class)
public class CommodityJobsTest {

    /** WeChat's signing certificate, as the opensdk (WXApiImplComm) compares it. */
    private static final String WECHAT_CERTIFICATE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    // ---- jobs ----------------------------------------------------------------------------------------

    /** 商城 on the home grid. */
    @Test
    public void mallHomeShowsShelvesGoodsAndTheShelfGoods() throws Exception {
        CommodityHomePageActivity mall = openMall();
        waitForText(mall, "美孚1号全合成机油 0W-40");
        // Head: the four shelves; content: goods with their prices.
        for (String text : new String[] {"机油", "滤清器", "内饰用品", "外饰用品",
                "美孚1号全合成机油 0W-40", "398.00", "3D全包围汽车脚垫", "车载香水", "加厚防晒车衣"}) {
            assertNotNull(text, findText(root(mall), text));
        }
        // Below them, the goods of the shelf 汽车保养 (all of its sub-shelves).
        RecyclerView list = (RecyclerView) mall.findViewById(R.id.recyclerView);
        list.scrollBy(0, 5000);
        waitForText(mall, "嘉实多磁护半合成机油 10W-40");
        assertNotNull(findText(root(mall), "曼牌机油滤清器"));
    }

    /** 分类 on the mall. */
    @Test
    public void categoryTreeShowsTheSubShelvesOfTheChosenShelfAndOpensTheirGoods() throws Exception {
        CommodityHomePageActivity mall = openMall();
        tap(findText(root(mall), "分类"));
        CommodityCategoryActivity category = StandIn.next(mall, CommodityCategoryActivity.class);
        // The first top shelf is chosen at once: its sub-shelves with their own children.
        waitForText(category, "全合成机油");
        assertNotNull(findText(root(category), "滤清器"));
        assertNotNull(findText(root(category), "空气滤清器"));

        tap(findText(root(category), "汽车用品"));
        waitForText(category, "脚垫");
        assertNull(findText(root(category), "全合成机油"));

        tap(findText(root(category), "脚垫"));
        CommodityListPageActivity list = StandIn.next(category, CommodityListPageActivity.class);
        waitForText(list, "3D全包围汽车脚垫");
        assertEquals("脚垫", ((TextView) list.findViewById(R.id.flag_tv)).getText().toString());
        assertNull(findText(root(list), "车载香水 出风口款"));
    }

    /** A shelf of the mall. */
    @Test
    public void shelfListShowsTheGoodsOfTheShelfAndItsSubShelves() throws Exception {
        CommodityHomePageActivity mall = openMall();
        waitForText(mall, "机油");
        tap(findText(root(mall), "机油"));
        CommodityListPageActivity list = StandIn.next(mall, CommodityListPageActivity.class);
        waitForText(list, "美孚1号全合成机油 0W-40");
        assertNotNull(findText(root(list), "壳牌超凡喜力全合成机油 5W-30"));
        assertNotNull(findText(root(list), "¥338.0"));
        ((RefreshRecyclerView) list.findViewById(R.id.refreshView)).getRecyclerView().scrollBy(0, 2000);
        waitForText(list, "嘉实多磁护半合成机油 10W-40");
        assertNull(findText(root(list), "曼牌机油滤清器"));
    }

    /** The mall with the server out of reach says so and offers 重新加载. */
    @Test
    public void mallWithoutTheServerShowsTheNetworkError() throws Exception {
        MainActivity main = StandIn.startApp();
        ShadowLooper.idleMainLooper();
        StandIn.stop();
        tap(findText(root(main), "商城"));
        CommodityHomePageActivity mall = StandIn.next(main, CommodityHomePageActivity.class);
        StandIn.waitUntil("the network error", () -> findText(root(mall), "重新加载") != null);
    }

    /** The rebate banner of the home page. */
    @Test
    public void rebateBannerOpensTheMemberRebateGoods() throws Exception {
        final MainActivity main = StandIn.startApp();
        // The home page's top banner: its third slide is 会员返利专区 (action type 4).
        StandIn.waitUntil("the top banner", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Banner banner = find(root(main), Banner.class);
                return banner != null && ((ViewPager) banner.getChildAt(0)).getAdapter() != null
                        && ((ViewPager) banner.getChildAt(0)).getAdapter().getCount() == 3;
            }
        });
        ViewPager slides = (ViewPager) find(root(main), Banner.class).getChildAt(0);
        slides.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        View shown = null;
        for (int i = 0; i < slides.getChildCount(); i++) {
            if (slides.getChildAt(i).getLeft() == slides.getScrollX()) {
                shown = slides.getChildAt(i);
            }
        }
        tap(shown);

        CommodityProfitActivity profit = StandIn.next(main, CommodityProfitActivity.class);
        waitForText(profit, "美孚1号全合成机油 0W-40");
        assertEquals("会员返利专区", ((TextView) profit.findViewById(R.id.flag_tv)).getText().toString());
        assertNotNull(findText(root(profit), "车载香水 出风口款"));
        assertNull(findText(root(profit), "壳牌超凡喜力全合成机油 5W-30"));
    }

    /** Goods of the mall. */
    @Test
    public void commodityDetailShowsPicturesPurchaseDetailsAndReviewsTabs() throws Exception {
        CommodityDetailsActivity detail = openDetail("美孚1号全合成机油 0W-40");
        ViewPager pictures = (ViewPager) detail.findViewById(R.id.viewpager);
        assertEquals(3, pictures.getAdapter().getCount());
        assertNotNull(findText(root(detail), "¥398.00"));
        assertNotNull(findText(root(detail), "4L装"));

        TabLayout tabs = (TabLayout) detail.findViewById(R.id.tabLayout);
        assertEquals("评价", tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(1).select();
        waitForText(detail, "API SN 级别,低温启动保护,适用于大部分家用轿车。");

        tabs.getTabAt(2).select();
        // Three reviews of this spec, 5, 4 and 4: the average shows rounded.
        waitForText(detail, "第二次购买了。");
        assertNotNull(findText(root(detail), "4分"));
        // Newest first: the latest review, by 张三.
        assertNotNull(findText(root(detail), "张三"));
    }

    /** 立即购买; the order itself is tested in OrderJobsTest. */
    @Test
    public void buyNowWithASpecStartsTheOrderWithThatSpecAndQuantity() throws Exception {
        logInAsMember("13800000000", "123456");
        CommodityDetailsActivity detail = openDetail("3D全包围汽车脚垫");
        tap(detail.findViewById(R.id.btnBuyNow));
        View popup = latestPopup();
        tap(findText(popup, "米色"));
        tap(popup.findViewById(R.id.btnAdd));
        assertEquals("¥319.00", ((TextView) popup.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals("已选：“米色” 2件", ((TextView) popup.findViewById(R.id.tvSelectProduct)).getText().toString());
        tap(popup.findViewById(R.id.btnBuyNow));

        Intent order = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        ActivityTransferData data = (ActivityTransferData) order.getSerializableExtra("open_activity_key");
        assertEquals("D1052", data.commodityLevel.id);
        assertEquals(2, data.commodityLevel.selectedCount);
        assertEquals("S211", data.commodityLevel.shelfId);
        assertEquals("3D全包围汽车脚垫", data.mCommodityDetailBean.name);
        assertEquals("COMMODITY", data.mInOrderBean.details.get(0).typeCode);
        assertEquals("S211", data.mInOrderBean.details.get(0).shelfId);
    }

    /** 加入购物车, then the Cart tab. */
    @Test
    public void addToCartWithASpecPutsItInTheCart() throws Exception {
        // 李四, whose cart is empty.
        logInAsMember("13900000001", "abc12345");
        CommodityDetailsActivity detail = openDetail("3D全包围汽车脚垫");
        tap(detail.findViewById(R.id.btnAddShoppingCart));
        View popup = latestPopup();
        tap(findText(popup, "米色"));
        tap(popup.findViewById(R.id.btnAdd));
        tap(popup.findViewById(R.id.btnAdd));
        tap(popup.findViewById(R.id.btnBuyNow));
        waitForToast("加入购物车成功");

        // The Cart tab of the app's main screen now lists it.
        MainActivity main = StandIn.startApp();
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(R.id.main_tab_cart);
        // The tab pulls its list half a second after it shows.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        waitForText(main, "3D全包围汽车脚垫");
        assertNotNull(findText(root(main), "米色"));
        assertNotNull(findText(root(main), "x3"));
        assertNotNull(findText(root(main), "¥319.0"));
    }

    /** 分享 on the detail, to WeChat through the opensdk. */
    @Test
    public void shareSendsTheCommodityPageToWeChatMoments() throws Exception {
        installWeChat();
        CommodityDetailsActivity detail = openDetail("美孚1号全合成机油 0W-40");
        tap(findText(root(detail), "分享"));
        tap(latestPopup().findViewById(R.id.shareWechatCircle));

        // What goes to WeChat: the page of this commodity, to the Moments timeline (scene 1).
        Intent request = sentToWeChat();
        assertEquals("weixin://sendreq?appid=YOUR_WECHAT_APP_ID", request.getStringExtra("_mmessage_content"));
        assertEquals(1, request.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals("美孚1号全合成机油 0W-40", request.getStringExtra("_wxobject_title"));
        assertEquals("http://mp.carservice.example/H5/commodity/index.html#/detail/D1001/0",
                request.getStringExtra("_wxwebpageobject_webpageUrl"));
    }

    /** A service shortcut of the home grid. */
    @Test
    public void homeServiceShortcutListsTheStoresOfThatService() throws Exception {
        MainActivity main = StandIn.startApp();
        tap(findText(root(main), "美容"));
        StoreServiceActivity stores = StandIn.next(main, StoreServiceActivity.class);
        // The city is 上海市 (no location here): of its three stores, two do car care.
        waitForText(stores, "嘉诺汽车服务(徐汇店)");
        assertNotNull(findText(root(stores), "嘉诺汽车服务(静安店)"));
        assertNull(findText(root(stores), "嘉诺汽车服务(浦东店)"));
        ViewGroup tabs = (ViewGroup) find(root(stores), DropDownMenu.class).getChildAt(0);
        assertEquals("美容", ((TextView) tabs.getChildAt(1)).getText().toString());
    }

    /** A store of that list. */
    @Test
    public void aStoreOfTheListShowsItsServices() throws Exception {
        MainActivity main = StandIn.startApp();
        tap(findText(root(main), "美容"));
        StoreServiceActivity stores = StandIn.next(main, StoreServiceActivity.class);
        waitForText(stores, "嘉诺汽车服务(徐汇店)");
        tap(findText(root(stores), "嘉诺汽车服务(徐汇店)"));
        MallDetailsActivity store = StandIn.next(stores, MallDetailsActivity.class);
        // Its services by category: 快洗 first (标准洗车, 5座轿车, ¥30.00 instead of ¥40.00).
        waitForText(store, "5座轿车");
        assertNotNull(findText(root(store), "¥30.00"));
        tap(findText(root(store), "保养"));
        waitForText(store, "机油+机滤");
        assertNotNull(findText(root(store), "¥320.00"));
        assertNull(findText(root(store), "5座轿车"));
    }

    /** An insured amount of a coverage. */
    @Test
    public void insurancePriceOptionIsPickedInItsPopupAndOfferedAgainAsChosen() throws Exception {
        OptionsSchemeActivity scheme = openInsuranceScheme();
        tap(coverage(scheme, "第三者责任险").findViewById(R.id.cbSelectOption));
        tap(coverage(scheme, "第三者责任险").findViewById(R.id.tvSpec));
        View popup = latestPopup();
        assertEquals("第三者责任险", ((TextView) popup.findViewById(R.id.tvInsuranceSpecTitle)).getText().toString());
        tap(findText(popup, "100万"));
        tap(popup.findViewById(R.id.btnBuyNow));
        TextView amount = (TextView) coverage(scheme, "第三者责任险").findViewById(R.id.tvSpec);
        assertEquals("100万", amount.getText().toString());

        // Opened again, the popup offers the chosen amount, so confirming keeps it.
        tap(amount);
        popup = latestPopup();
        assertEquals(Collections.singleton(1), ((TagFlowLayout) popup.findViewById(R.id.tagFlowLayout)).getSelectedList());
        tap(popup.findViewById(R.id.btnBuyNow));
        assertEquals("100万", ((TextView) coverage(scheme, "第三者责任险").findViewById(R.id.tvSpec)).getText().toString());
    }

    // ---- rules the jobs rest on ---------------------------------------------------------------------

    @Test
    public void theSpecPopupWantsASpecKeepsOneAtLeastAndSendsAGuestToLogIn() throws Exception {
        CommodityDetailsActivity detail = openDetail("美孚1号全合成机油 0W-40");
        tap(detail.findViewById(R.id.btnBuyNow));
        View popup = latestPopup();
        assertFalse(popup.findViewById(R.id.btnReduce).isEnabled());
        // A tap on the chosen spec clears the choice: quantity and buying are refused.
        tap(findText(popup, "4L装"));
        tap(popup.findViewById(R.id.btnAdd));
        assertEquals("请先选择商品规格", latestToast());
        assertEquals("1", ((TextView) popup.findViewById(R.id.btnNumEdit)).getText().toString());
        ShadowToast.reset();
        tap(popup.findViewById(R.id.btnBuyNow));
        assertEquals("请先选择商品规格", latestToast());
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        tap(findText(popup, "1L装"));
        assertEquals("¥118.00", ((TextView) popup.findViewById(R.id.tvPrice)).getText().toString());
        tap(popup.findViewById(R.id.btnBuyNow));
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addingToTheCartAsksAGuestToLogInFirst() throws Exception {
        CommodityDetailsActivity detail = openDetail("博世无骨雨刮器");
        tap(detail.findViewById(R.id.btnAddShoppingCart));
        tap(latestPopup().findViewById(R.id.btnBuyNow));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(dialog, "您还没有登录，是否立即登录？"));
        tap(findText(dialog, "确定"));
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(detail).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void shareNeedsWeChatToSendAndCopiesTheLink() throws Exception {
        CommodityDetailsActivity detail = openDetail("博世无骨雨刮器");
        tap(findText(root(detail), "分享"));
        View popup = latestPopup();
        tap(popup.findViewById(R.id.shareWechat));
        assertEquals("您还没有安装微信客户端", latestToast());
        assertNull(sentToWeChat());

        tap(popup.findViewById(R.id.shareLink));
        assertEquals("已复制到剪贴板", latestToast());
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://mp.carservice.example/H5/commodity/index.html#/detail/D1071/0",
                clipboard.getText().toString());
    }

    // ---- helpers ----------------------------------------------------------------------------------

    /** Home tab, grid shortcut 商城. */
    private CommodityHomePageActivity openMall() throws Exception {
        MainActivity main = StandIn.startApp();
        ShadowLooper.idleMainLooper();
        tap(findText(root(main), "商城"));
        return StandIn.next(main, CommodityHomePageActivity.class);
    }

    /**
     * A seeded user logged in through the log-in screen; the app counts a user with an invite code
     * as a member, which it learns from the profile it loads after the log-in.
     */
    private static void logInAsMember(String phone, String password) throws Exception {
        StandIn.logIn(phone, password);
        StandIn.waitUntil("the profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserInfoManager.isProfitMemeber();
            }
        });
    }

    /** The content of the popup window shown last. */
    private static View latestPopup() {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        assertTrue("popup not showing", popup.isShowing());
        return popup.getContentView();
    }

    private static String latestToast() {
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
    }

    private static void waitForToast(final String text) throws Exception {
        StandIn.waitUntil("toast \"" + text + "\"", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(latestToast());
            }
        });
    }

    /**
     * The WeChat app as the opensdk finds it: the package com.tencent.mm signed with WeChat's
     * certificate (the sdk checks the signature before it sends anything).
     */
    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature(WECHAT_CERTIFICATE)};
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** 保险 on the home grid, the first vehicle, 下一步, the first insurer: its coverages. */
    private static OptionsSchemeActivity openInsuranceScheme() throws Exception {
        StandIn.logIn("13800000000", "123456");
        MainActivity main = StandIn.startApp();
        tap(findText(root(main), "保险"));
        CarInfoActivity cars = open(main, CarInfoActivity.class);
        final RecyclerView vehicles = ((RefreshRecyclerView) cars.findViewById(R.id.recycler_view)).getRecyclerView();
        StandIn.waitUntil("vehicles", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return vehicles.getChildCount() > 0;
            }
        });
        tap(vehicles.getChildAt(0));
        AddVehicleInfoActivity vehicle = open(cars, AddVehicleInfoActivity.class);
        tap(vehicle.findViewById(R.id.btnSubmit));
        SelectMerchantActivity insurers = open(vehicle, SelectMerchantActivity.class);
        waitForText(insurers, "平安车险");
        tap(findText(root(insurers), "平安车险"));
        OptionsSchemeActivity scheme = open(insurers, OptionsSchemeActivity.class);
        waitForText(scheme, "第三者责任险");
        return scheme;
    }

    /** The row of the coverage with this name. */
    private static View coverage(Activity scheme, String name) {
        ShadowLooper.idleMainLooper();
        View v = findText(root(scheme), name);
        assertNotNull("no coverage " + name, v);
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The next activity the given one starts, past the permission screen the app may start first. */
    private static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        final ShadowActivity shadow = Shadows.shadowOf(from);
        StandIn.waitUntil(type.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadow.peekNextStartedActivity();
                while (next != null && next.getComponent().getClassName().endsWith(".PermissionActivity")) {
                    shadow.getNextStartedActivity();
                    next = shadow.peekNextStartedActivity();
                }
                return next != null;
            }
        });
        return StandIn.next(from, type);
    }

    /** The request the app last handed to WeChat (an activity of com.tencent.mm), or null. */
    private static Intent sentToWeChat() {
        Intent found = null;
        Intent next;
        while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && "com.tencent.mm".equals(next.getComponent().getPackageName())) {
                found = next;
            }
        }
        return found;
    }

    /** The mall, then a tap on the named goods. */
    private CommodityDetailsActivity openDetail(String name) throws Exception {
        CommodityHomePageActivity mall = openMall();
        waitForText(mall, name);
        tap(findText(root(mall), name));
        CommodityDetailsActivity detail = StandIn.next(mall, CommodityDetailsActivity.class);
        waitForText(detail, name);
        return detail;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static void waitForText(final Activity activity, final String text) throws Exception {
        StandIn.waitUntil("\"" + text + "\" on " + activity.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(root(activity), text) != null;
            }
        });
    }

    /** The first shown view of this class, or null. */
    private static <T extends View> T find(View view, Class<T> type) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown TextView (in drawing order) whose text is exactly this. */
    private static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest ancestor that takes clicks, as a finger on it would. */
    private static void tap(View view) {
        assertNotNull("nothing to tap", view);
        View v = view;
        while (v != null && !v.hasOnClickListeners()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                ShadowLooper.idleMainLooper();
                return;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("no clickable view around " + view, v);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }
}
