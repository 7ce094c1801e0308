package com.garnora.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.garnora.android.client.module.common.CommonWebViewActivity;
import com.garnora.android.client.login.activity.LoginActivity;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.module.commoditypage.activity.CommodityDetailsActivity;
import com.garnora.android.client.module.commoditypage.activity.StoreServiceActivity;
import com.garnora.android.client.module.homepage.activity.CityListActivity;
import com.garnora.android.client.module.homepage.activity.MainActivity;
import com.garnora.android.client.module.homepage.activity.MapActivity;
import com.garnora.android.client.module.homepage.activity.RoadHelpActivity;
import com.garnora.android.client.module.homepage.activity.SearchDetailActivity;
import com.garnora.android.client.module.homepage.fragment.FavoriteFragment;
import com.garnora.android.client.module.homepage.fragment.NearnessFragment;
import com.garnora.android.client.module.mallpage.activity.MallDetailsActivity;
import com.garnora.android.client.module.search.activity.GoodsSearchResultActivity;
import com.garnora.android.client.module.search.activity.SearchActivity;
import com.garnora.android.client.module.userpage.activity.MsgActivity;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The home page's jobs from the app's start against the stand-in server, the phone
 * being at 深圳市民中心 (the location stand-in's input).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeJobsTest {

    @Before
    public void setUp() throws Exception {
        System.setProperty("standin.location", "22.543099,114.057868,深圳市,广东省");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
        System.clearProperty("standin.location");
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    // ---- the home page -----------------------------------------------------------------------

    @Test
    public void browsesTheHomePageAndPullsToRefresh() throws Exception {
        MainActivity main = home();
        Banner top = (Banner) main.findViewById(R.id.banner_home);
        assertEquals(3, ((android.support.v4.view.ViewPager) top.getChildAt(0)).getAdapter().getCount());
        assertTrue(texts(main).containsAll(Arrays.asList("快洗", "保养", "美容", "快修", "商城", "保险", "道路救援", "加油充值")));
        scrollTo(main, 3);
        assertTrue(texts(main).toString(), texts(main).containsAll(Arrays.asList("美孚1号全合成机油 0W-40", "398.00", "3D全包围汽车脚垫", "299.00")));

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipe_ptr_lay);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        waitFor(main, "refreshed rows", () -> texts(main).contains("3D全包围汽车脚垫"));
        assertEquals("深圳市", ((TextView) main.findViewById(R.id.home_tx_city)).getText().toString());
    }

    @Test
    public void showsNearbyStoresNearestFirstAndTheUsersFrequentStores() throws Exception {
        StandIn.logIn("13800000000", "123456");
        MainActivity main = home();
        scrollTo(main, 4);
        View nearby = storePage(main, NearnessFragment.class);
        waitFor(main, "nearby stores", () -> texts(nearby).contains("嘉诺道路救援(福田站)"));
        List<String> t = texts(nearby);
        assertEquals(Arrays.asList("嘉诺道路救援(福田站)", "嘉诺汽车服务(华强北店)", "嘉诺汽车服务(梅林店)",
                "嘉诺汽车服务(车公庙店)", "嘉诺汽车服务(东门店)"), storeNames(t));
        assertTrue(t.indexOf("714m") < t.indexOf("2.9km") && t.indexOf("2.9km") < t.indexOf("3.1km"));

        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        // 3 seeded visits to 华强北店 come before the one to 科技园店; the user's paid orders count too.
        List<String> frequent = storeNames(texts(storePage(main, FavoriteFragment.class)));
        assertTrue(frequent.toString(), frequent.indexOf("嘉诺汽车服务(华强北店)") == 0
                && frequent.indexOf("嘉诺汽车服务(科技园店)") > 0);
    }

    @Test
    public void withoutAPositionTheHomeSaysSoAndAGuestHasNoFrequentStores() throws Exception {
        System.clearProperty("standin.location");
        MainActivity main = StandIn.startApp();
        StandIn.waitUntil("no position", () -> "获取位置信息失败".equals(ShadowToast.getTextOfLatestToast()));
        scrollTo(main, 4);
        assertTrue(texts(main).contains("附近暂无门店"));
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        assertTrue(texts(main).contains("暂无常去门店"));
        // The label keeps the default city until a city is picked.
        assertEquals("上海市", ((TextView) main.findViewById(R.id.home_tx_city)).getText().toString());
    }

    @Test
    public void picksACityThatTheHomeAndItsRefreshFollow() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.home_tx_city).performClick();
        CityListActivity cities = StandIn.next(main, CityListActivity.class);
        waitFor(cities, "cities", () -> texts(cities).containsAll(Arrays.asList("深圳市", "广州市", "上海市", "北京市")));
        click(cities, "广州市");
        assertTrue(cities.isFinishing());

        TextView city = (TextView) main.findViewById(R.id.home_tx_city);
        assertEquals("广州市", city.getText().toString());
        scrollTo(main, 4);
        waitFor(main, "stores near 广州", () -> texts(main).contains("嘉诺汽车服务(越秀店)"));
        assertFalse(texts(main).contains("嘉诺道路救援(福田站)"));

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipe_ptr_lay);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        ShadowLooper.idleMainLooper();
        assertEquals("广州市", city.getText().toString());
        waitFor(main, "stores near 广州 again", () -> texts(main).contains("嘉诺汽车服务(天河店)"));
    }

    @Test
    public void opensTheBannersTargets() throws Exception {
        MainActivity main = home();
        List<ImageView> pages = ReflectionHelpers.getField(main.findViewById(R.id.banner_home), "mImageViews");
        pages.get(0).performClick();
        Intent web = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/pr/activity/spring_maintain.html"));
        assertEquals("春季保养节", web.getStringExtra("title"));

        pages.get(1).performClick();
        Intent goods = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CommodityDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("D1001", goods.getStringExtra("store_commodityId"));
    }

    @Test
    public void opensAHotGoodsCell() throws Exception {
        MainActivity main = home();
        scrollTo(main, 3);
        click(main, "3D全包围汽车脚垫");
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CommodityDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("D1051", transferData(intent).mCommodityBean.commodityDetailId);
    }

    @Test
    public void aShortcutListsTheStoresOfItsService() throws Exception {
        MainActivity main = home();
        click(main, "美容");
        StoreServiceActivity beauty = StandIn.next(main, StoreServiceActivity.class);
        waitFor(beauty, "beauty stores", () -> texts(beauty).contains("嘉诺汽车服务(深圳湾店)"));
        List<String> t = texts(beauty);
        // Only the stores of 深圳市 that sell a 美容 service, nearest first.
        assertTrue(t.containsAll(Arrays.asList("嘉诺汽车服务(华强北店)", "嘉诺汽车服务(东门店)", "嘉诺汽车服务(科技园店)")));
        assertFalse(t.contains("嘉诺道路救援(福田站)"));
        assertTrue(t.indexOf("嘉诺汽车服务(华强北店)") < t.indexOf("嘉诺汽车服务(科技园店)"));
    }

    @Test
    public void messagesNeedALogIn() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.msg_iv).performClick();
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        StandIn.logIn("13800000000", "123456");
        main.findViewById(R.id.msg_iv).performClick();
        assertEquals(MsgActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- search ------------------------------------------------------------------------------

    @Test
    public void searchesFromAHotKeywordAndThenFromTheHistory() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.iv_home_search).performClick();
        SearchActivity search = StandIn.next(main, SearchActivity.class);
        StandIn.waitUntil("hot keywords", () -> texts(search.findViewById(R.id.flowlayout)).size() > 0);
        assertEquals(Arrays.asList("机油", "洗车", "保养", "雨刮器", "脚垫", "华强北"), texts(search.findViewById(R.id.flowlayout)));

        click(search.findViewById(R.id.flowlayout), "华强北");
        Intent detail = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(SearchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("华强北", detail.getStringExtra("keywords"));

        main.findViewById(R.id.iv_home_search).performClick();
        SearchActivity second = StandIn.next(main, SearchActivity.class);
        assertEquals(Arrays.asList("华强北"), texts(second.findViewById(R.id.flowlayout_history)));
        click(second.findViewById(R.id.flowlayout_history), "华强北");
        assertEquals("华强北", Shadows.shadowOf(second).getNextStartedActivity().getStringExtra("keywords"));
    }

    @Test
    public void anEmptySearchIsRefusedAndSearchesCountForTheHotKeywords() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.iv_home_search).performClick();
        SearchActivity search = StandIn.next(main, SearchActivity.class);
        search.findViewById(R.id.search_tx_cancer).performClick();
        StandIn.waitUntil("toast", () -> "请输入搜索内容".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Shadows.shadowOf(search).getNextStartedActivity());

        // 车衣 (9 searches) passes 华强北 (12) after two combined searches, which count for stores and goods.
        for (int i = 0; i < 2; i++) {
            SearchDetailActivity results = search(search, "车衣");
            StandIn.waitUntil("results", () -> results.findViewById(R.id.container_goods_layout).getVisibility() == View.VISIBLE);
        }
        main.findViewById(R.id.iv_home_search).performClick();
        SearchActivity later = StandIn.next(main, SearchActivity.class);
        StandIn.waitUntil("hot keywords", () -> texts(later.findViewById(R.id.flowlayout)).size() > 0);
        assertEquals(Arrays.asList("机油", "洗车", "保养", "雨刮器", "脚垫", "车衣"), texts(later.findViewById(R.id.flowlayout)));
    }

    @Test
    public void showsStoresAndGoodsThatHoldTheKeyword() throws Exception {
        SearchActivity search = openSearch();
        SearchDetailActivity results = search(search, "保养");
        StandIn.waitUntil("results", () -> results.findViewById(R.id.container_mall_layout).getVisibility() == View.VISIBLE);
        // The stores that sell a 保养 service, nearest first.
        assertEquals(3, ((ViewGroup) results.findViewById(R.id.mall_layout)).getChildCount());
        List<String> stores = texts(results.findViewById(R.id.mall_layout));
        assertEquals(Arrays.asList("嘉诺汽车服务(梅林店)", "嘉诺汽车服务(车公庙店)", "嘉诺汽车服务(科技园店)"), storeNames(stores));
        assertTrue(stores.containsAll(Arrays.asList("3.1km", "3.4km", "10.9km")));
        assertEquals(View.VISIBLE, results.findViewById(R.id.see_more_mall_layout).getVisibility());
        assertEquals(View.GONE, results.findViewById(R.id.container_goods_layout).getVisibility());

        SearchDetailActivity oil = search(search, "滤清器");
        StandIn.waitUntil("goods", () -> oil.findViewById(R.id.container_goods_layout).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("曼牌机油滤清器", "¥ 45.00", "曼牌机油滤清器", "¥ 48.00", "博世空气滤清器", "¥ 68.00"),
                texts(oil.findViewById(R.id.goods_layout)));
        assertEquals(View.GONE, oil.findViewById(R.id.container_mall_layout).getVisibility());
        click(oil.findViewById(R.id.goods_layout), "博世空气滤清器");
        Intent intent = Shadows.shadowOf(oil).getNextStartedActivity();
        assertEquals(CommodityDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("D1041", transferData(intent).mCommodityBean.commodityDetailId);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void pagesThroughTheGoodsResults() throws Exception {
        SearchDetailActivity results = search(openSearch(), "机油");
        StandIn.waitUntil("goods", () -> results.findViewById(R.id.see_more_good_layout).getVisibility() == View.VISIBLE);
        results.findViewById(R.id.see_more_good_layout).performClick();
        GoodsSearchResultActivity goods = StandIn.next(results, GoodsSearchResultActivity.class);
        RecyclerView list = ((cn.lemon.view.RefreshRecyclerView) goods.findViewById(R.id.goods_recycler_view)).getRecyclerView();
        // The first page (4 goods) does not fill the list, so the second loads with no scroll.
        StandIn.waitUntil("second page", () -> list.getAdapter().getItemCount() == 6);
        list.scrollBy(0, 10000);
        ShadowLooper.idleMainLooper();
        assertTrue(texts(goods).contains("没有更多了"));
        assertTrue(texts(goods).contains("曼牌机油滤清器"));
    }

    // ---- road help and the route map ---------------------------------------------------------

    @Test
    public void findsARoadHelpStoreByRegionDistanceAndServiceThenCallsNavigatesAndOpensIt() throws Exception {
        MainActivity main = home();
        click(main, "道路救援");
        RoadHelpActivity help = StandIn.next(main, RoadHelpActivity.class);
        waitFor(help, "rescue stores", () -> texts(help).contains("嘉诺汽车服务(西乡店)"));
        List<String> t = texts(help);
        assertTrue(t.indexOf("嘉诺道路救援(福田站)") < t.indexOf("嘉诺汽车服务(布心店)")
                && t.indexOf("嘉诺汽车服务(布心店)") < t.indexOf("嘉诺汽车服务(宝安中心店)"));
        assertFalse(t.contains("嘉诺汽车服务(科技园店)"));

        chooseFilter(help, 2, "10公里内");
        waitFor(help, "within 10 km", () -> !texts(help).contains("嘉诺汽车服务(西乡店)"));
        assertTrue(texts(help).contains("嘉诺汽车服务(布心店)"));
        chooseFilter(help, 1, "道路救援", "拖车");
        waitFor(help, "towing within 10 km", () -> !texts(help).contains("嘉诺汽车服务(布心店)"));
        chooseFilter(help, 0, "福田区");
        waitFor(help, "福田区", () -> texts(help).contains("福田区"));
        assertTrue(texts(help).contains("嘉诺道路救援(福田站)"));

        View row = parentRow(find(help, "嘉诺道路救援(福田站)"));
        row.findViewById(R.id.dailTv).performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog dial = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dial.findViewById(R.id.store_dail_layout).performClick();
        Intent call = Shadows.shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:0755-83000007", call.getDataString());

        row.findViewById(R.id.locationTv).performClick();
        Intent navigate = Shadows.shadowOf(help).getNextStartedActivity();
        assertTrue(navigate.getDataString().startsWith("geo:22.536700,114.057300"));

        row.performClick();
        MallDetailsActivity store = StandIn.next(help, MallDetailsActivity.class);
        assertEquals("嘉诺道路救援(福田站)", ((TextView) store.findViewById(R.id.tvShopName)).getText().toString());
    }

    @Test
    public void showsTheDrivingRouteToAStore() throws Exception {
        SearchDetailActivity results = search(openSearch(), "华强北");
        waitFor(results, "store", () -> texts(results).contains("嘉诺汽车服务(华强北店)"));
        click(results.findViewById(R.id.mall_layout), "嘉诺汽车服务(华强北店)");
        MallDetailsActivity store = StandIn.next(results, MallDetailsActivity.class);
        store.findViewById(R.id.layoutShopAddress).performClick();
        MapActivity map = StandIn.next(store, MapActivity.class);
        StandIn.waitUntil("route", () -> map.findViewById(R.id.map_loading).getVisibility() == View.GONE);
        // The map shows the whole route: centred between the phone and the store.
        LatLng centre = ((MapView) map.findViewById(R.id.route_map)).getMap().getCameraPosition().target;
        assertEquals((22.543099 + 22.547000) / 2, centre.latitude, 0.01);
        assertEquals((114.057868 + 114.085700) / 2, centre.longitude, 0.01);

        map.findViewById(R.id.navagation_tv).performClick();
        assertEquals("您手机上尚未安装导航软件", ShadowToast.getTextOfLatestToast());
        // With AMap's app installed, 导航 hands the route to it.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        Shadows.shadowOf(map.getPackageManager()).installPackage(amap);
        map.findViewById(R.id.navagation_tv).performClick();
        Intent navigate = Shadows.shadowOf(map).getNextStartedActivity();
        assertNotNull("no hand-off to AMap", navigate);
        assertEquals("com.autonavi.minimap", navigate.getPackage());
        assertTrue(navigate.getDataString().startsWith("androidamap://navi?sourceApplication=Car1jia2&lat=22.547"));
        assertTrue(navigate.getDataString().contains("&lon=114.0857"));
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** The view of a page of the home's store floor. */
    private static View storePage(MainActivity main, Class<? extends android.support.v4.app.Fragment> page) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().findFragmentByTag("0")
                .getChildFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    /** The store names among the texts of store rows. */
    private static List<String> storeNames(List<String> texts) {
        List<String> names = new ArrayList<>();
        for (String t : texts) {
            if (t.startsWith("嘉诺")) {
                names.add(t);
            }
        }
        return names;
    }

    /** StandIn.waitUntil, telling what the screen shows when the wait fails. */
    static void waitFor(Activity activity, String what, java.util.concurrent.Callable<Boolean> condition) throws Exception {
        try {
            StandIn.waitUntil(what, condition);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; the screen shows " + texts(activity));
        }
    }

    /** The app from its start, with the home's first rows loaded. */
    private static MainActivity home() throws Exception {
        MainActivity main = StandIn.startApp();
        // MainActivity asks for the app's permissions first.
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        try {
        StandIn.waitUntil("home", () -> texts(main).contains("深圳市")
                && main.findViewById(R.id.banner_home) != null
                && ReflectionHelpers.<List<?>>getField(main.findViewById(R.id.banner_home), "mImageViews").size() == 3);
        } catch (AssertionError e) {
            System.out.println("HOME TEXTS " + texts(main) + " banner " + main.findViewById(R.id.banner_home));
            throw e;
        }
        return main;
    }

    /** The search screen, opened from the home's search icon. */
    private static SearchActivity openSearch() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.iv_home_search).performClick();
        return StandIn.next(main, SearchActivity.class);
    }

    /** Types the keywords into the search screen and searches: the combined results. */
    private static SearchDetailActivity search(SearchActivity search, String keywords) {
        ((EditText) search.findViewById(R.id.search_edit)).setText(keywords);
        search.findViewById(R.id.search_tx_cancer).performClick();
        return StandIn.next(search, SearchDetailActivity.class);
    }

    private static void scrollTo(MainActivity main, int row) {
        ((RecyclerView) main.findViewById(R.id.refreshView)).scrollToPosition(row);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Opens the drop-down tab and taps the rows with these texts in its popup: a region, a
     * distance, or a service category and then one of its services.
     */
    static void chooseFilter(Activity activity, int tab, String... path) {
        ViewGroup menu = (ViewGroup) activity.findViewById(R.id.dropDownMenu);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(tab).performClick();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        ViewGroup container = (ViewGroup) menu.getChildAt(2);
        View popup = container.getChildAt(container.getChildCount() - 1);
        for (String text : path) {
            View row = find(popup, text);
            if (row == null) {
                throw new AssertionError("no " + text + " in " + texts(popup));
            }
            android.widget.ListView list = parentOf(row, android.widget.ListView.class);
            if (list != null) {
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            } else if (row instanceof android.widget.RadioButton) {
                row.performClick();
            } else {
                parentRow(row).performClick();
            }
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    static ActivityTransferData transferData(Intent intent) {
        return (ActivityTransferData) intent.getSerializableExtra("open_activity_key");
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The first shown TextView with exactly this text. */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** Taps the view that shows this text, or the nearest parent that takes taps. */
    static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text + " in " + texts(root));
        }
        parentRow(v).performClick();
        ShadowLooper.idleMainLooper();
    }

    static View parentRow(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    @SuppressWarnings("unchecked")
    static <T> T parentOf(View v, Class<T> type) {
        while (v != null && !type.isInstance(v)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return (T) v;
    }
}
