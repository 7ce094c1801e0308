package com.garnora.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garnora.android.client.module.homepage.activity.MainActivity;
import com.garnora.android.client.module.userpage.activity.AddVehicleActivity;
import com.garnora.android.client.module.userpage.activity.AddVehicleInfoActivity;
import com.garnora.android.client.module.userpage.activity.AvaliableMallActivity;
import com.garnora.android.client.module.userpage.activity.CarEmissionsSelectActivity;
import com.garnora.android.client.module.userpage.activity.CarModelsSelectActivity;
import com.garnora.android.client.module.userpage.activity.MinePackageActivity;
import com.garnora.android.client.module.userpage.activity.MineServiceActivity;
import com.garnora.android.client.module.userpage.activity.PackageLogActivity;
import com.garnora.android.client.module.userpage.activity.VehicleBrandSelectActivity;
import com.garnora.android.client.user.activity.CarInfoActivity;
import com.garnora.sdk.utils.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.lemon.view.RefreshRecyclerView;
import me.yokeyword.indexablelistview.IndexableStickyListView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The vehicle, package and service jobs, run from the app's start against
 * the stand-in server as 13800000000, whose seed has two vehicles and two packages.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleJobsTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();
    private int port;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        port = StandIn.start();
    }

    /**
     * The screens opened from the main one are destroyed after each test, so their RxBus
     * subscriptions (a process-wide singleton) do not answer the next test's events. (The main
     * screen stays: its Mine tab never drops its own subscriptions, as it lives as long as the app.)
     */
    @After
    public void tearDown() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).destroy();
        }
        StandIn.stop();
    }

    // ---- vehicles ----------------------------------------------------------------------------

    @Test
    public void manageVehiclesSetsTheDefaultAndDeletesAfterConfirming() throws Exception {
        CarInfoActivity cars = openCars();
        RecyclerView rv = rows(cars, 2);
        assertEquals("粤B12345", text(row(rv, 0), R.id.tvLicenceNumber));
        assertTrue(checked(row(rv, 0)));

        row(rv, 1).findViewById(R.id.cbAgree_tv).performClick();
        waitForToast("设置默认车辆成功");
        assertFalse(checked(row(rv, 0)));
        assertTrue(checked(row(rv, 1)));
        assertEquals("2", held("api/users/10001/cars").get(0).getAsJsonObject().get("id").getAsString());

        row(rv, 0).findViewById(R.id.tvDeleted).performClick();
        assertEquals("确定要删除该车辆吗?", dialogText(R.id.warning_dialog_content));
        latestDialog().findViewById(R.id.warning_dialog_cancle).performClick();
        waitForToast("删除车辆成功");
        rows(cars, 1);
        assertEquals(1, held("api/users/10001/cars").size());
    }

    @Test
    public void aCancelledDeletionKeepsTheVehicle() throws Exception {
        CarInfoActivity cars = openCars();
        RecyclerView rv = rows(cars, 2);
        row(rv, 1).findViewById(R.id.tvDeleted).performClick();
        latestDialog().findViewById(R.id.warning_dialog_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(latestDialog().isShowing());
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(2, held("api/users/10001/cars").size());
    }

    @Test
    public void theInsuranceShortcutPicksAVehicleForTheInsuranceOrder() throws Exception {
        StandIn.logIn("13800000000", "123456");
        main = StandIn.startApp();
        GridView shortcuts = (GridView) main.findViewById(R.id.category_gridview);
        shortcuts.getAdapter().getView(5, null, shortcuts).performClick();
        CarInfoActivity cars = next(main, CarInfoActivity.class);
        assertEquals("选择投保车辆", text(cars.getWindow().getDecorView(), R.id.flag_tv));
        RecyclerView rv = rows(cars, 2);
        row(rv, 1).performClick();
        assertTrue(cars.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(cars).getResultCode());
        AddVehicleInfoActivity info = next(cars, AddVehicleInfoActivity.class);
        assertEquals("粤B6K789", text(info.getWindow().getDecorView(), R.id.tvLicenceNumber));
        assertEquals("粤B6K789", GenAndApplication.vehicleBean.license);
    }

    @Test
    public void addAndEditAVehicle() throws Exception {
        CarInfoActivity cars = openCars();
        rows(cars, 2);
        cars.findViewById(R.id.btnAdd).performClick();
        Intent addIntent = Shadows.shadowOf(cars).peekNextStartedActivityForResult().intent;
        AddVehicleActivity add = next(cars, AddVehicleActivity.class);
        fill(add, "王小明", "13612345678", "粤B99999");
        add.findViewById(R.id.editVehicleMode).performClick();
        Intent brandIntent = Shadows.shadowOf(add).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(add).receiveResult(brandIntent, 1, new Intent().putExtra("vehicleMode", "丰田 卡罗拉 1.8L"));
        add.findViewById(R.id.btnSave).performClick();
        waitForToast("添加车辆成功");
        assertTrue(add.isFinishing());
        Shadows.shadowOf(cars).receiveResult(addIntent, Activity.RESULT_CANCELED, null);
        RecyclerView rv = rows(cars, 3);
        assertEquals("丰田 卡罗拉 1.8L", text(row(rv, 2), R.id.tvVehicleType));

        row(rv, 2).findViewById(R.id.tvEdit).performClick();
        Intent editIntent = Shadows.shadowOf(cars).peekNextStartedActivityForResult().intent;
        AddVehicleActivity edit = next(cars, AddVehicleActivity.class);
        assertEquals("王小明", ((EditText) edit.findViewById(R.id.editUserName)).getText().toString());
        ((EditText) edit.findViewById(R.id.editVehicleNumber)).setText("粤B88888");
        edit.findViewById(R.id.btnSave).performClick();
        waitForToast("编辑车辆成功");
        ShadowActivity shadowEdit = Shadows.shadowOf(edit);
        assertEquals(Activity.RESULT_OK, shadowEdit.getResultCode());
        Shadows.shadowOf(cars).receiveResult(editIntent, shadowEdit.getResultCode(), shadowEdit.getResultIntent());
        StandIn.waitUntil("edited row", () -> "粤B88888".equals(text(row(rv, 2), R.id.tvLicenceNumber)));
        assertEquals("粤B88888", held("api/users/10001/cars").get(2).getAsJsonObject().get("license").getAsString());
    }

    @Test
    public void aLicenceAlreadyAddedIsRefusedWithTheServersMessage() throws Exception {
        CarInfoActivity cars = openCars();
        rows(cars, 2);
        cars.findViewById(R.id.btnAdd).performClick();
        AddVehicleActivity add = next(cars, AddVehicleActivity.class);
        fill(add, "张三", "13800000000", "粤b12345");
        ((TextView) add.findViewById(R.id.editVehicleMode)).setText("大众 朗逸 1.5L");
        add.findViewById(R.id.btnSave).performClick();
        waitForToast("该车牌号已添加");
        assertFalse(add.isFinishing());
        assertEquals(2, held("api/users/10001/cars").size());
    }

    @Test
    public void pickBrandSeriesAndDisplacementFromTheCarModelDatabase() throws Exception {
        CarInfoActivity cars = openCars();
        cars.findViewById(R.id.btnAdd).performClick();
        AddVehicleActivity add = next(cars, AddVehicleActivity.class);
        add.findViewById(R.id.editVehicleMode).performClick();
        Intent brandIntent = Shadows.shadowOf(add).peekNextStartedActivityForResult().intent;
        VehicleBrandSelectActivity brand = next(add, VehicleBrandSelectActivity.class);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        ListView brands = (ListView) ((IndexableStickyListView) brand.findViewById(R.id.listView)).getChildAt(0);
        click(brands, "大众");

        Intent modelsIntent = Shadows.shadowOf(brand).peekNextStartedActivityForResult().intent;
        CarModelsSelectActivity models = next(brand, CarModelsSelectActivity.class);
        ListView series = (ListView) models.findViewById(R.id.listView);
        assertEquals(4, series.getAdapter().getCount());
        click(series, "朗逸");

        Intent emissionsIntent = Shadows.shadowOf(models).peekNextStartedActivityForResult().intent;
        CarEmissionsSelectActivity emissions = next(models, CarEmissionsSelectActivity.class);
        ListView displacements = (ListView) emissions.findViewById(R.id.listView);
        assertEquals(2, displacements.getAdapter().getCount());
        click(displacements, "1.5L");

        forward(emissions, models, emissionsIntent);
        forward(models, brand, modelsIntent);
        forward(brand, add, brandIntent);
        assertEquals("大众 朗逸 1.5L", text(add.getWindow().getDecorView(), R.id.editVehicleMode));
    }

    // ---- packages and services -----------------------------------------------------------------

    @Test
    public void myPackagesShowEachServiceWithItsUsableCount() throws Exception {
        MinePackageActivity packages = openPackages();
        RecyclerView rv = (RecyclerView) packages.findViewById(R.id.swipe_ptr_lay);
        assertEquals("洗车养护套餐", text(row(rv, 0), R.id.package_tv));
        ViewGroup items = (ViewGroup) row(rv, 0).findViewById(R.id.package_container_layout);
        assertEquals(2, items.getChildCount());
        assertEquals("精致洗车", text(items.getChildAt(0), R.id.package_name_tv));
        assertEquals("共5次  3次可用", text(items.getChildAt(0), R.id.package_count_tv));
        assertEquals("2099-12-31到期", text(items.getChildAt(0), R.id.end_time_tv));
        assertEquals("已使用完", text(items.getChildAt(1), R.id.end_time_tv));
    }

    @Test
    public void aPackagesUsageLogListsEachServiceWithItsUses() throws Exception {
        MinePackageActivity packages = openPackages();
        RecyclerView rv = (RecyclerView) packages.findViewById(R.id.swipe_ptr_lay);
        row(rv, 0).findViewById(R.id.title_rel).performClick();
        PackageLogActivity log = next(packages, PackageLogActivity.class);
        final ExpandableListView list = (ExpandableListView) log.findViewById(R.id.package_log_listview);
        StandIn.waitUntil("log", () -> list.getExpandableListAdapter() != null);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals(5, list.getExpandableListAdapter().getChildrenCount(0));
        View firstUse = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals("已使用", text(firstUse, R.id.use_state_tv));
        assertEquals("服务门店:嘉诺汽车服务(科技园店)", text(firstUse, R.id.mall_name_tv));
        View lastUse = list.getExpandableListAdapter().getChildView(0, 4, true, null, list);
        assertEquals("未使用", text(lastUse, R.id.use_state_tv));
    }

    /** Nothing in the app starts MineServiceActivity: it is opened here after logging in. */
    @Test
    public void myServicesInTwoTabsFilteredByType() throws Exception {
        mineTab();
        ActivityController<MineServiceActivity> c = Robolectric.buildActivity(MineServiceActivity.class,
                new Intent(main, MineServiceActivity.class)).setup();
        opened.add(c);
        MineServiceActivity services = c.get();
        ViewGroup pager = (ViewGroup) services.findViewById(R.id.viewPager);
        final RecyclerView available = ((RefreshRecyclerView) pager.getChildAt(0).findViewById(R.id.recycler_view)).getRecyclerView();
        StandIn.waitUntil("available services", () -> available.getChildCount() == 1);
        assertEquals("深圳市-南山区", text(available.getChildAt(0), R.id.mall_address_tv));
        ViewGroup uses = (ViewGroup) available.getChildAt(0).findViewById(R.id.item_container_layout);
        assertEquals(3, uses.getChildCount());
        assertEquals("精致洗车", text(uses.getChildAt(0), R.id.note_tv));
        assertEquals(2, ((TabLayout) services.findViewById(R.id.tabLayout)).getTabCount());
        final RecyclerView unavailable = ((RefreshRecyclerView) pager.getChildAt(1).findViewById(R.id.recycler_view)).getRecyclerView();
        StandIn.waitUntil("unavailable services", () -> unavailable.getAdapter().getItemCount() == 3);

        services.findViewById(R.id.title_tv).performClick();
        ListView types = (ListView) latestPopupList();
        click(types, "空调清洗");
        assertEquals("空调清洗", text(services.getWindow().getDecorView(), R.id.title_tv));
        StandIn.waitUntil("filtered", () -> available.getAdapter().getItemCount() == 0
                && unavailable.getAdapter().getItemCount() == 1);
    }

    @Test
    public void redeemAPackageServiceAtAStore() throws Exception {
        MinePackageActivity packages = openPackages();
        RecyclerView rv = (RecyclerView) packages.findViewById(R.id.swipe_ptr_lay);
        ViewGroup items = (ViewGroup) row(rv, 0).findViewById(R.id.package_container_layout);
        items.getChildAt(0).findViewById(R.id.avaliable_mall_tv).performClick();
        AvaliableMallActivity stores = next(packages, AvaliableMallActivity.class);
        final RecyclerView list = ((RefreshRecyclerView) stores.findViewById(R.id.recycler_view)).getRecyclerView();
        StandIn.waitUntil("stores", () -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        assertEquals(4, list.getAdapter().getItemCount());
        String storeName = text(list.getChildAt(0), R.id.tvShopName);
        list.getChildAt(0).findViewById(R.id.service_now_tv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("套餐服务:精致洗车\n使用门店:" + storeName, text(confirm.getWindow().getDecorView(), R.id.service_content_tv));
        confirm.findViewById(R.id.use_tv).performClick();
        waitForToast("核销成功");
        assertTrue(stores.isFinishing());

        JsonObject item = held("api/commodities/packages/users").get(0).getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("2", item.get("useCount").getAsString());
    }

    // ---- helpers -----------------------------------------------------------------------------------

    /** Logs 13800000000 in, starts the app and opens the Mine tab; answers the tab's view. */
    private View mineTab() throws Exception {
        StandIn.logIn("13800000000", "123456");
        main = StandIn.startApp();
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(R.id.main_tab_mine);
        ShadowLooper.idleMainLooper();
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("4");
        return mine.getView();
    }

    /** The screen that the given one started last, created and shown (as StandIn.next). */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private CarInfoActivity openCars() throws Exception {
        mineTab().findViewById(R.id.rlCar).performClick();
        return next(main, CarInfoActivity.class);
    }

    private MinePackageActivity openPackages() throws Exception {
        mineTab().findViewById(R.id.ll_combo).performClick();
        MinePackageActivity packages = next(main, MinePackageActivity.class);
        final RecyclerView rv = (RecyclerView) packages.findViewById(R.id.swipe_ptr_lay);
        StandIn.waitUntil("packages", () -> rv.getAdapter().getItemCount() == 2 && rv.getChildCount() > 0);
        return packages;
    }

    /** The list of a screen once it holds this many rows. */
    private static RecyclerView rows(Activity a, final int rows) throws Exception {
        final RecyclerView rv = ((RefreshRecyclerView) a.findViewById(R.id.recycler_view)).getRecyclerView();
        StandIn.waitUntil(rows + " rows", () -> rv.getAdapter().getItemCount() == rows && rv.getChildCount() > 0);
        return rv;
    }

    /** The view of a list's row, scrolled into sight. */
    private static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void fill(Activity a, String owner, String phone, String license) {
        ((EditText) a.findViewById(R.id.editUserName)).setText(owner);
        ((EditText) a.findViewById(R.id.editUserMobile)).setText(phone);
        ((EditText) a.findViewById(R.id.editVehicleNumber)).setText(license);
    }

    /** Hands a finished screen's result to the screen that started it. */
    private static void forward(Activity child, Activity parent, Intent request) {
        assertTrue(child.isFinishing());
        ShadowActivity s = Shadows.shadowOf(child);
        Shadows.shadowOf(parent).receiveResult(request, s.getResultCode(), s.getResultIntent());
    }

    private static void click(ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row instanceof TextView && label.equals(((TextView) row).getText().toString())
                    || label.equals(textOrNull(row))) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static String textOrNull(View row) {
        if (row instanceof TextView) {
            return ((TextView) row).getText().toString();
        }
        if (row instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) row;
            for (int i = 0; i < g.getChildCount(); i++) {
                String t = textOrNull(g.getChildAt(i));
                if (t != null && !t.isEmpty()) {
                    return t;
                }
            }
        }
        return null;
    }

    private static boolean checked(View row) {
        return ((CheckedTextView) row.findViewById(R.id.cbAgree_tv)).isChecked();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String dialogText(int id) {
        return ((TextView) latestDialog().getWindow().findViewById(id)).getText().toString();
    }

    private static View latestPopupList() {
        View content = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return content.findViewById(R.id.listView);
    }

    private static void waitForToast(final String text) throws Exception {
        StandIn.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** What the stand-in now holds at this path, read as the logged-in user. */
    private JsonArray held(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/" + path).openConnection();
        c.setRequestProperty("token", (String) SPUtils.Instance.get("token", ""));
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonArray();
        }
    }
}
