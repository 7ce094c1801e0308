package com.garnora.android.client;

import static com.garnora.android.client.HomeJobsTest.chooseFilter;
import static com.garnora.android.client.HomeJobsTest.click;
import static com.garnora.android.client.HomeJobsTest.find;
import static com.garnora.android.client.HomeJobsTest.parentRow;
import static com.garnora.android.client.HomeJobsTest.texts;
import static com.garnora.android.client.HomeJobsTest.transferData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.garnora.android.client.login.activity.LoginActivity;
import com.garnora.android.client.module.homepage.activity.MainActivity;
import com.garnora.android.client.module.mallpage.activity.MallDetailsActivity;
import com.garnora.android.client.module.mallpage.activity.StoreLocationActivity;
import com.garnora.android.client.module.mallpage.fragment.MallFragment;
import com.garnora.android.client.module.orderpage.activity.OrderActivity;
import com.garnora.android.client.module.search.activity.SearchActivity;
import com.garnora.android.client.module.search.activity.StoreSearchResultActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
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
import org.robolectric.util.ReflectionHelpers;

/**
 * The store jobs from the app's start against the stand-in server, the phone
 * being at 深圳市民中心 (the location stand-in's input).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class StoreJobsTest {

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

    @Test
    public void browsesStoresPageByPageNearestFirst() throws Exception {
        MainActivity main = mallTab();
        RecyclerView list = storeList(main);
        assertEquals(Arrays.asList("深圳市", "服务", "距离"), texts(main.findViewById(R.id.dropDownMenu)).subList(0, 3));
        assertEquals(Arrays.asList("嘉诺道路救援(福田站)", "嘉诺汽车服务(华强北店)", "嘉诺汽车服务(梅林店)",
                "嘉诺汽车服务(车公庙店)", "嘉诺汽车服务(东门店)"), names(list).subList(0, 5));
        list.scrollBy(0, 100000);
        StandIn.waitUntil("page 3", () -> list.getAdapter().getItemCount() == 12);
        list.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
        assertTrue(texts(main).contains("没有更多了"));
        assertEquals("嘉诺汽车服务(西乡店)", names(list).get(names(list).size() - 1));
    }

    @Test
    public void filtersStoresByDistrictDistanceAndService() throws Exception {
        MainActivity main = mallTab();
        RecyclerView list = storeList(main);
        chooseFilter(main, 0, "福田区");
        StandIn.waitUntil("福田区", () -> names(list).equals(Arrays.asList("嘉诺道路救援(福田站)",
                "嘉诺汽车服务(华强北店)", "嘉诺汽车服务(梅林店)", "嘉诺汽车服务(车公庙店)")));
        chooseFilter(main, 2, "3公里内");
        StandIn.waitUntil("within 3 km", () -> names(list).equals(Arrays.asList("嘉诺道路救援(福田站)",
                "嘉诺汽车服务(华强北店)")));
        chooseFilter(main, 1, "快洗", "标准洗车");
        StandIn.waitUntil("标准洗车", () -> names(list).equals(Arrays.asList("嘉诺汽车服务(华强北店)")));
        assertTrue(texts(main.findViewById(R.id.dropDownMenu)).containsAll(Arrays.asList("福田区", "标准洗车", "3公里内")));
    }

    @Test
    public void aFilterThatMatchesNoStoreShowsTheEmptyLayout() throws Exception {
        MainActivity main = mallTab();
        RecyclerView list = storeList(main);
        chooseFilter(main, 0, "罗湖区");
        StandIn.waitUntil("罗湖区", () -> names(list).contains("嘉诺汽车服务(东门店)"));
        chooseFilter(main, 1, "美容", "打蜡");
        HomeJobsTest.waitFor(main, "empty", () -> texts(main).contains("暂无数据"));
        assertTrue(names(list).isEmpty());
    }

    @Test
    public void searchesStoresFromTheMallBar() throws Exception {
        MainActivity main = mallTab();
        main.findViewById(R.id.layoutSearch).performClick();
        SearchActivity search = StandIn.next(main, SearchActivity.class);
        StandIn.waitUntil("hot store keywords", () -> texts(search.findViewById(R.id.flowlayout)).size() > 0);
        assertEquals(Arrays.asList("洗车", "保养", "华强北", "道路救援"), texts(search.findViewById(R.id.flowlayout)));
        ((EditText) search.findViewById(R.id.search_edit)).setText("西");
        search.findViewById(R.id.search_tx_cancer).performClick();
        StoreSearchResultActivity results = StandIn.next(search, StoreSearchResultActivity.class);
        HomeJobsTest.waitFor(results, "stores holding 西", () -> texts(results).contains("嘉诺汽车服务(西乡店)"));
        List<String> t = texts(results);
        assertTrue(t.containsAll(Arrays.asList("西", "嘉诺汽车服务(西丽店)", "嘉诺汽车服务(西乡店)")));
        assertFalse(t.contains("嘉诺汽车服务(华强北店)"));
    }

    @Test
    public void showsTheFilteredStoresOnAMap() throws Exception {
        MainActivity main = mallTab();
        chooseFilter(main, 2, "10公里内");
        chooseFilter(main, 1, "保养", "小保养");
        StandIn.waitUntil("小保养 within 10 km", () -> names(storeList(main)).size() == 2);
        assertEquals(names(storeList(main)), mapTitles(main));
    }

    /** Without a position the list holds the default city's stores, and so does the map. */
    @Test
    public void withoutAPositionTheMapShowsTheListsCity() throws Exception {
        System.clearProperty("standin.location");
        MainActivity main = StandIn.startApp();
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(R.id.main_tab_mall);
        StandIn.waitUntil("上海市 stores", () -> storeList(main) != null && storeList(main).getAdapter().getItemCount() == 3);
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        assertEquals(new HashSet<>(names(storeList(main))), new HashSet<>(mapTitles(main)));
    }

    @Test
    public void opensAStoreFromTheList() throws Exception {
        MallDetailsActivity store = firstStore("南山区");
        assertEquals("嘉诺汽车服务(科技园店)", text(store, R.id.tvShopName));
        assertEquals("4.3分", text(store, R.id.tvScored));
        assertEquals("营业时间:08:30 ~ 20:00", text(store, R.id.tvShopHours));
        assertEquals("科技南十二路2号", text(store, R.id.tvShopAddress));
        HomeJobsTest.waitFor(store, "services", () -> texts(store).contains("快洗"));
        assertTrue(texts(store).containsAll(Arrays.asList("快洗", "保养", "美容", "5座轿车", "SUV/MPV")));
    }

    @Test
    public void readsAStoresReviewsWithTheirAverage() throws Exception {
        MallDetailsActivity store = firstStore("南山区");
        ((TabLayout) store.findViewById(R.id.tabLayout)).getTabAt(1).select();
        HomeJobsTest.waitFor(store, "reviews", () -> texts(store).contains("洗得很干净,师傅很细心。"));
        assertTrue(texts(store).containsAll(Arrays.asList("4分", "保养价格透明,等待时间稍长。", "内饰清洗后车里没有异味了。")));
    }

    @Test
    public void showsTheStoreInfo() throws Exception {
        MallDetailsActivity store = firstStore("南山区");
        store.findViewById(R.id.layoutShopHeader).performClick();
        ShadowLooper.idleMainLooper();
        View info = store.findViewById(R.id.layoutShopInfo);
        assertTrue(texts(info).containsAll(Arrays.asList("嘉诺汽车服务(科技园店)", "陈师傅", "08:30 ~ 20:00",
                "深圳市南山区", "科技南十二路2号")));
        store.onBackPressed();
        assertEquals(View.GONE, info.getVisibility());
    }

    @Test
    public void ticksServicesByCategoryAndRemovesThemFromTheSelection() throws Exception {
        MallDetailsActivity store = firstStore("南山区");
        HomeJobsTest.waitFor(store, "services", () -> texts(store).contains("5座轿车"));
        click(store, "5座轿车");
        click(store, "保养");
        assertTrue(texts(store).contains("机油+机滤"));
        assertFalse(texts(store).contains("5座轿车"));
        click(store, "机油+机滤");
        assertEquals("已选服务2项", text(store, R.id.tvSelectedCount));
        assertEquals("¥318.00", text(store, R.id.tvSelectedPrice));

        store.findViewById(R.id.layoutSelectedService).performClick();
        View popup = store.findViewById(R.id.mallPopuLayout);
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals(Arrays.asList("清空", "5座轿车", "¥30.00", "机油+机滤", "¥288.00"), texts(popup).subList(texts(popup).size() - 5, texts(popup).size()));
        ((View) find(popup, "机油+机滤").getParent()).findViewById(R.id.ivClose).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("已选服务1项", text(store, R.id.tvSelectedCount));
        assertEquals("¥30.00", text(store, R.id.tvSelectedPrice));
        store.findViewById(R.id.clear_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("已选服务0项", text(store, R.id.tvSelectedCount));
        assertEquals(View.GONE, popup.getVisibility());
    }

    @Test
    public void buysOneServiceDirectly() throws Exception {
        MallDetailsActivity store = firstStore("南山区");
        HomeJobsTest.waitFor(store, "services", () -> texts(store).contains("5座轿车"));
        View row = parentRow(find(store, "5座轿车"));
        row.findViewById(R.id.tvPayOrder).performClick();
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(store).getNextStartedActivity().getComponent().getClassName());

        StandIn.logIn("13800000000", "123456");
        row.findViewById(R.id.tvPayOrder).performClick();
        Intent order = Shadows.shadowOf(store).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(transferData(order).isDirect);
        assertEquals(1, GenAndApplication.shopServiceList.size());
        assertEquals("1-SV-W1", GenAndApplication.shopServiceList.get(0).id);
        assertEquals("1", GenAndApplication.sStoresBean.id);
    }

    // ---- helpers -------------------------------------------------------------------------------

    /**
     * The app from its start, on the Mall tab with the first two pages of stores: the first (5)
     * does not fill the tall screen, so the second loads after it.
     */
    private static MainActivity mallTab() throws Exception {
        MainActivity main = StandIn.startApp();
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(R.id.main_tab_mall);
        StandIn.waitUntil("stores", () -> storeList(main) != null && storeList(main).getAdapter().getItemCount() == 10);
        return main;
    }

    /** Opens the Mall tab, filters it to a district and opens its first store. */
    private static MallDetailsActivity firstStore(String district) throws Exception {
        MainActivity main = mallTab();
        chooseFilter(main, 0, district);
        StandIn.waitUntil(district, () -> !names(storeList(main)).contains("嘉诺道路救援(福田站)"));
        storeList(main).getChildAt(0).performClick();
        return StandIn.next(main, MallDetailsActivity.class);
    }

    /** Opens the map from the Mall tab's bar; answers its markers' titles. */
    private static List<String> mapTitles(MainActivity main) throws Exception {
        main.findViewById(R.id.map_iv).performClick();
        StoreLocationActivity map = StandIn.next(main, StoreLocationActivity.class);
        MapView mapView = (MapView) map.findViewById(R.id.store_map);
        StandIn.waitUntil("markers", () -> mapView.getMap().getMapScreenMarkers().size() > 0);
        List<String> titles = new ArrayList<>();
        for (Marker m : mapView.getMap().getMapScreenMarkers()) {
            titles.add(m.getTitle());
        }
        return titles;
    }

    private static RecyclerView storeList(MainActivity main) {
        Fragment mall = main.getSupportFragmentManager().findFragmentByTag("1");
        if (!(mall instanceof MallFragment) || mall.getView() == null) {
            return null;
        }
        View refresh = mall.getView().findViewById(R.id.recycler_view);
        return refresh == null ? null : ((cn.lemon.view.RefreshRecyclerView) refresh).getRecyclerView();
    }

    /** The names of the stores the list holds, in its order. */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object store : ((cn.lemon.view.adapter.RecyclerAdapter<?>) list.getAdapter()).getData()) {
            out.add(((com.garnora.android.client.model.StoresBean) store).name);
        }
        return out;
    }

    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
