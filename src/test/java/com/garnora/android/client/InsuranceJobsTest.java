package com.garnora.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garnora.android.client.insurance.business.InsuranceCompanyBiz;
import com.garnora.android.client.insurance.entity.InsuranceCompanyBean;
import com.garnora.android.client.model.InsuracesBean;
import com.garnora.android.client.model.insurance.InsuranceResultBean;
import com.garnora.android.client.module.commoditypage.activity.CouponActivity;
import com.garnora.android.client.module.homepage.activity.AddRecognizeeInfoActivity;
import com.garnora.android.client.module.homepage.activity.DrivingLicenseSureActivity;
import com.garnora.android.client.module.homepage.activity.GuaranteeListActivity;
import com.garnora.android.client.module.homepage.activity.InsuranceDetailsActivity;
import com.garnora.android.client.module.homepage.activity.InsuranceOrderDetailsActivity;
import com.garnora.android.client.module.homepage.activity.InsureOrderPageActivity;
import com.garnora.android.client.module.homepage.activity.InsurePaymentPageActivity;
import com.garnora.android.client.module.homepage.activity.MainActivity;
import com.garnora.android.client.module.homepage.activity.OptionsSchemeActivity;
import com.garnora.android.client.module.homepage.activity.PerfectDatumActivity;
import com.garnora.android.client.module.homepage.activity.SelectMerchantActivity;
import com.garnora.android.client.module.homepage.activity.UnderwritingFailureStatusActivity;
import com.garnora.android.client.module.userpage.activity.AddVehicleActivity;
import com.garnora.android.client.module.userpage.activity.AddVehicleInfoActivity;
import com.garnora.android.client.module.userpage.activity.VehicleBrandSelectActivity;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.user.activity.CarInfoActivity;
import com.garnora.sdk.utils.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.lemon.view.RefreshRecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The car-insurance jobs, run from the app's start against the stand-in server as
 * 13800000000 (balance 200.00, 120 points, pay password 888888), on the seed's vehicles and the
 * coverages of the seed's "insurance" section: 交强险 95.00, 第三者责任险 50万 100.00, 车辆损失险 10万
 * 170.00, each plus 15% while 不计免赔 is kept; the coupons are the orders part's seed (8.5折 from
 * 50, 满100减20). The quote and the payment go to the premiums host and BASE_URL_C_CLIENT, which
 * reach the stand-in through the run's hosts file.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceJobsTest {

    /** Valid GB 11643 ID numbers (check digit right), and one whose check digit is wrong. */
    private static final String OWNER_ID = "11010519491231002X";
    private static final String INSURED_ID = "440305199003071236";
    private static final String WRONG_ID = "110105194912310021";

    private int port;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        port = StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    // ---- insurer, quote, order ---------------------------------------------------------------------

    @Test
    public void pickAnInsurerForANewlyAddedVehicle() throws Exception {
        StandIn.logIn("13800000000", "123456");
        main = StandIn.startApp();
        clickText(main.getWindow().getDecorView(), "保险");
        CarInfoActivity cars = open(main, CarInfoActivity.class);
        cars.findViewById(R.id.btnAdd).performClick();
        AddVehicleActivity add = open(cars, AddVehicleActivity.class);
        ((EditText) add.findViewById(R.id.editUserName)).setText("王小明");
        ((EditText) add.findViewById(R.id.editUserMobile)).setText("13612345678");
        ((EditText) add.findViewById(R.id.editVehicleNumber)).setText("粤B5N321");
        add.findViewById(R.id.editVehicleMode).performClick();
        Intent brand = Shadows.shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(VehicleBrandSelectActivity.class.getName(), brand.getComponent().getClassName());
        Shadows.shadowOf(add).receiveResult(brand, 1, new Intent().putExtra("vehicleMode", "丰田 卡罗拉 1.8L"));
        add.findViewById(R.id.btnSave).performClick();
        StandIn.waitUntil("vehicle saved", () -> add.isFinishing());

        SelectMerchantActivity merchants = open(add, SelectMerchantActivity.class);
        ListView list = (ListView) merchants.findViewById(R.id.lvMerchant);
        StandIn.waitUntil("insurers", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("人保车险", text(row, R.id.tvInsurance));
        list.performItemClick(row, 1, 1);
        OptionsSchemeActivity scheme = open(merchants, OptionsSchemeActivity.class);
        assertEquals("402", ((InsuracesBean) scheme.getIntent().getSerializableExtra("InsuranceStore")).getId());
        // 人保's own coverages: 商业险 without 全车盗抢险 and 车上人员责任险.
        ExpandableListView coverages = (ExpandableListView) scheme.findViewById(R.id.expandableListView);
        StandIn.waitUntil("coverages", () -> coverages.getExpandableListAdapter() != null);
        assertEquals(2, coverages.getExpandableListAdapter().getChildrenCount(1));
        assertEquals("粤B5N321", GenAndApplication.vehicleBean.license);
    }

    @Test
    public void aQuoteFollowsTheChosenCoverages() throws Exception {
        OptionsSchemeActivity scheme = openScheme();
        pickStartDate(scheme);
        assertEquals("¥95.00", quote(scheme));

        option(scheme, "第三者责任险").findViewById(R.id.cbSelectOption).performClick();
        assertEquals("¥210.00", quote(scheme));

        option(scheme, "第三者责任险").findViewById(R.id.cbRegardlessFranchise).performClick();
        assertEquals("¥195.00", quote(scheme));

        // 交强险 from the day after tomorrow, 商业险 from tomorrow.
        scheme.findViewById(R.id.layoutSelectInsuranceTakesEffectTime).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 2);
        numberPicker(picker, 0).setValue(day.get(Calendar.YEAR));
        numberPicker(picker, 1).setValue(day.get(Calendar.MONTH) + 1);
        numberPicker(picker, 2).setValue(day.get(Calendar.DAY_OF_MONTH));
        clickText(picker, "确定");
        InsuranceResultBean quote = (InsuranceResultBean) next(scheme).getIntent().getSerializableExtra("InsuranceResult");
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), quote.getBzStartDate());
        assertEquals(text(scheme, R.id.tvInsuranceTakesEffect), quote.getStartDate());
    }

    @Test
    public void theSchemeAsksForAStartDateAfterTodayAndForThePrerequisite() throws Exception {
        OptionsSchemeActivity scheme = openScheme();
        tap(scheme.findViewById(R.id.tvRefreshOffer));
        assertEquals("请选择商业险生效日期", ShadowToast.getTextOfLatestToast());

        option(scheme, "全车盗抢险").findViewById(R.id.cbSelectOption).performClick();
        assertEquals("请先选择 \"车辆损失险\" ,才能选此项", ShadowToast.getTextOfLatestToast());

        scheme.findViewById(R.id.layoutSelectInsuranceTakesEffect).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Calendar today = Calendar.getInstance();
        numberPicker(picker, 0).setValue(today.get(Calendar.YEAR));
        numberPicker(picker, 1).setValue(today.get(Calendar.MONTH) + 1);
        numberPicker(picker, 2).setValue(today.get(Calendar.DAY_OF_MONTH));
        clickText(picker, "确定");
        tap(scheme.findViewById(R.id.tvRefreshOffer));
        StandIn.waitUntil("refusal", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("商业险生效日期须晚于今天",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void confirmTheOrderAndSubmitTheProposal() throws Exception {
        InsureOrderPageActivity order = openOrderPage();
        assertEquals("平安车险", text(order, R.id.tvInsureName));
        assertEquals("¥95.00", text(order, R.id.tvInsureTotalPrice));
        enterDetails(order, OWNER_ID);
        assertEquals("已填写", text(order, R.id.tvRecognizeeInfo));

        InsurePaymentPageActivity pay = submit(order);
        JsonObject proposal = get("api/insurances/proposals/" + proposalId(pay));
        assertEquals("0", proposal.get("status").getAsString());
        assertEquals("李雷", proposal.get("carOwnerName").getAsString());
        assertEquals("北京市东城区东长安街1号", proposal.get("receiverAddress").getAsString());
        assertEquals(text(pay, R.id.tvRealPay), "¥" + proposal.get("sumPremium").getAsString());
    }

    // ---- coupon and points -------------------------------------------------------------------------

    @Test
    public void chooseACouponAndLeaveThePointsOut() throws Exception {
        OptionsSchemeActivity scheme = openScheme();
        pickStartDate(scheme);
        option(scheme, "车辆损失险").findViewById(R.id.cbSelectOption).performClick();
        InsureOrderPageActivity order = next(scheme);
        // 95.00 + 车辆损失险 10万 with 不计免赔 195.50; the best coupon is the 8.5折 one
        assertEquals("¥290.50", text(order, R.id.tvInsureTotalPrice));
        assertEquals("2张可用", text(order, R.id.coupon_num_tv));
        assertEquals("43.58", text(order, R.id.coupon_money_tv));
        assertEquals("可用120积分抵12.00元", text(order, R.id.integration_tv));

        order.findViewById(R.id.integration_cb).performClick();
        order.findViewById(R.id.coupon_money_tv).performClick();
        Intent request = Shadows.shadowOf(order).peekNextStartedActivityForResult().intent;
        CouponActivity coupons = open(order, CouponActivity.class);
        StandIn.waitUntil("coupons", () -> findText(coupons.getWindow().getDecorView(), "满100减20") != null);
        clickText(coupons.getWindow().getDecorView(), "满100减20");
        forward(coupons, order, request);
        assertEquals("¥270.50", text(order, R.id.total_money_tv));

        enterDetails(order, OWNER_ID);
        InsurePaymentPageActivity pay = submit(order);
        assertEquals("¥270.50", text(pay, R.id.tvRealPay));
        assertEquals("8501", get("api/insurances/proposals/" + proposalId(pay)).get("couponId").getAsString());
    }

    // ---- owner, insured and recipient --------------------------------------------------------------

    @Test
    public void theDetailsFormRefusesAnEmptyOwnerAndAShortIdNumber() throws Exception {
        InsureOrderPageActivity order = openOrderPage();
        order.findViewById(R.id.layoutRecognizeeInfo).performClick();
        AddRecognizeeInfoActivity form = open(order, AddRecognizeeInfoActivity.class);
        assertEquals("张三", text(form, R.id.editOwner));
        assertEquals("张三", text(form, R.id.editRecipients));
        fillForm(form, OWNER_ID);
        ((EditText) form.findViewById(R.id.editOwner)).setText("");
        form.findViewById(R.id.btnSave).performClick();
        assertEquals(form.getString(R.string.tv_recognizee_info_page_owner_hint), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.editOwner)).setText("李雷");
        ((EditText) form.findViewById(R.id.editOwnerIdCard)).setText("11010519491231");
        form.findViewById(R.id.btnSave).performClick();
        assertEquals(form.getString(R.string.tv_recognizee_info_page_id_number_error_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
    }

    // ---- pictures ------------------------------------------------------------------------------------

    @Test
    public void uploadTheDrivingLicenceFromTheGalleryAndTheCamera() throws Exception {
        InsureOrderPageActivity order = openOrderPage();
        order.findViewById(R.id.layoutDrivingLicense).performClick();
        Intent request = Shadows.shadowOf(order).peekNextStartedActivityForResult().intent;
        DrivingLicenseSureActivity licence = open(order, DrivingLicenseSureActivity.class);
        licence.findViewById(R.id.tvPhotoAlbum).performClick();
        pickFromGallery(licence, Color.BLUE);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        licence.findViewById(R.id.tvPhoto1).performClick();
        takePhoto(licence, Color.GREEN);
        licence.findViewById(R.id.btSure).performClick();
        StandIn.waitUntil("licence uploaded", () -> licence.isFinishing());
        forward(licence, order, request);
        assertEquals("已上传", text(order, R.id.tvDrivingLicense));

        enterDetails(order, OWNER_ID);
        JsonObject proposal = get("api/insurances/proposals/" + proposalId(submit(order)));
        assertTrue(image(proposal.get("pictureUrl3").getAsString()) > 0);
        assertTrue(image(proposal.get("pictureUrl4").getAsString()) > 0);
    }

    @Test
    public void uploadTheIdCard() throws Exception {
        InsureOrderPageActivity order = openOrderPage();
        order.findViewById(R.id.layoutIdCard).performClick();
        Intent request = Shadows.shadowOf(order).peekNextStartedActivityForResult().intent;
        PerfectDatumActivity card = open(order, PerfectDatumActivity.class);
        card.findViewById(R.id.btSure).performClick();
        assertEquals("请添加身份证正面照片", ShadowToast.getTextOfLatestToast());
        card.findViewById(R.id.tvPhotoAlbum).performClick();
        pickFromGallery(card, Color.RED);
        card.findViewById(R.id.tvPhotoAlbum1).performClick();
        pickFromGallery(card, Color.YELLOW);
        card.findViewById(R.id.btSure).performClick();
        StandIn.waitUntil("ID card uploaded", () -> card.isFinishing());
        forward(card, order, request);
        assertEquals("已上传", text(order, R.id.tvIdCard));

        enterDetails(order, OWNER_ID);
        JsonObject proposal = get("api/insurances/proposals/" + proposalId(submit(order)));
        assertTrue(image(proposal.get("pictureUrl1").getAsString()) > 0);
        assertTrue(image(proposal.get("pictureUrl2").getAsString()) > 0);
    }

    // ---- pay, the order, the policy --------------------------------------------------------------

    /** The coverages and the payment screens, each made anew (as after a rotation), still quote and pay. */
    @Test
    public void recreatedSchemeAndPaymentScreensStillQuoteAndPay() throws Exception {
        OptionsSchemeActivity scheme = recreate(openScheme());
        ExpandableListView coverages = (ExpandableListView) scheme.findViewById(R.id.expandableListView);
        StandIn.waitUntil("coverages", () -> coverages.getExpandableListAdapter() != null);
        pickStartDate(scheme);
        InsureOrderPageActivity order = next(scheme);
        enterDetails(order, OWNER_ID);
        InsurePaymentPageActivity pay = recreate(submit(order));
        StandIn.waitUntil("balance", () -> "¥200.00".equals(text(pay, R.id.tvPaymentRemaining)));
        pay.findViewById(R.id.tvPaymentRemaining).performClick();
        enterPayPassword("888888");
        open(pay, InsuranceOrderDetailsActivity.class);
        assertEquals(pay.getString(R.string.tv_order_status_pay_succeed), ShadowToast.getTextOfLatestToast());
    }

    /** The insurers' list made anew hands the address type of its start on, as the first one does. */
    @Test
    public void recreatedInsurerListStillHandsOnTheAddressType() throws Exception {
        SelectMerchantActivity merchants = recreate(openInsurers());
        ListView list = (ListView) merchants.findViewById(R.id.lvMerchant);
        StandIn.waitUntil("insurers", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(769, Shadows.shadowOf(merchants).getNextStartedActivity().getIntExtra("type_address", 0));
    }

    private static <T extends Activity> T recreate(T screen) {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) screen.getClass();
        return Robolectric.buildActivity(type, screen.getIntent()).setup().recreate().get();
    }

    @Test
    public void payByBalanceWithThePayPasswordThenViewTheOrderAndThePolicy() throws Exception {
        InsureOrderPageActivity order = openOrderPage();
        order.findViewById(R.id.integration_cb).performClick();
        enterDetails(order, OWNER_ID);
        InsurePaymentPageActivity pay = submit(order);
        StandIn.waitUntil("balance", () -> "¥200.00".equals(text(pay, R.id.tvPaymentRemaining)));
        pay.findViewById(R.id.tvPaymentRemaining).performClick();
        enterPayPassword("888888");
        InsuranceOrderDetailsActivity details = open(pay, InsuranceOrderDetailsActivity.class);
        assertEquals(pay.getString(R.string.tv_order_status_pay_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals("119.25", get("api/users/wallets?typeCode=BALANCE").get("balance").getAsString());
        StandIn.waitUntil("order", () -> "已支付".equals(text(details, R.id.tvOrderStatus)));
        assertEquals("¥80.75", text(details, R.id.tvSumPrice));
        assertEquals("李雷", text(details, R.id.tvCarOwnerName));
        assertEquals("韩梅梅", text(details, R.id.tvInsuranceName));

        details.findViewById(R.id.tvInsuranceDetails).performClick();
        InsuranceDetailsActivity policy = open(details, InsuranceDetailsActivity.class);
        assertEquals("平安车险", text(policy, R.id.tvInsureName));
        assertEquals("共投保1项险种", text(policy, R.id.tvHasInsureNum));
        assertTrue(text(policy, R.id.tvInsureItems).startsWith("机动车交通事故责任强制保险 12.2万"));
    }

    @Test
    public void aShortBalanceIsRefusedAndWeChatPayLeavesThePolicyUnpaid() throws Exception {
        OptionsSchemeActivity scheme = openScheme();
        pickStartDate(scheme);
        option(scheme, "车辆损失险").findViewById(R.id.cbSelectOption).performClick();
        InsureOrderPageActivity order = next(scheme);
        order.findViewById(R.id.integration_cb).performClick();
        enterDetails(order, OWNER_ID);
        InsurePaymentPageActivity pay = submit(order);
        assertEquals("¥246.92", text(pay, R.id.tvRealPay));
        StandIn.waitUntil("balance", () -> "¥200.00".equals(text(pay, R.id.tvPaymentRemaining)));
        pay.findViewById(R.id.tvPaymentRemaining).performClick();
        assertEquals(pay.getString(R.string.toast_user_balance_insufficient), ShadowToast.getTextOfLatestToast());

        pay.findViewById(R.id.tvPaymentWeChat).performClick();
        assertEquals(pay.getString(R.string.toast_not_installed_weChat_error), ShadowToast.getTextOfLatestToast());

        WeChatStandIn.install();
        tap(pay.findViewById(R.id.tvPaymentWeChat));
        InsuranceOrderDetailsActivity details = open(WeChatStandIn.payUnpaid(), InsuranceOrderDetailsActivity.class);
        StandIn.waitUntil("order", () -> "未支付".equals(text(details, R.id.tvOrderStatus)));
        String path = "api/insurances/proposals/" + proposalId(pay);
        assertEquals("WXPAY", get(path).get("payMode").getAsString());
        assertEquals("0", get(path).get("status").getAsString());
    }

    // ---- my policies ----------------------------------------------------------------------------------

    @Test
    public void myPoliciesListTheSubmittedProposals() throws Exception {
        InsureOrderPageActivity order = openOrderPage();
        GuaranteeListActivity none = myPolicies();
        String empty = none.getString(R.string.tv_guarantee_list_page_list_null);
        StandIn.waitUntil("empty list", () -> findText(none.getWindow().getDecorView(), empty) != null);

        enterDetails(order, OWNER_ID);
        submit(order);
        GuaranteeListActivity policies = myPolicies();
        RecyclerView rows = (RecyclerView) findFirst(policies.getWindow().getDecorView(), RecyclerView.class);
        StandIn.waitUntil("policies", () -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.tvUserName) != null);
        assertEquals("粤B12345", text(rows.getChildAt(0), R.id.tvUserVehicleNum));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tvPay).getVisibility());

        rows.getChildAt(0).performClick();
        InsuranceOrderDetailsActivity details = open(policies, InsuranceOrderDetailsActivity.class);
        assertEquals("未支付", text(details, R.id.tvOrderStatus));
        assertEquals("¥68.75", text(details, R.id.tvSumPrice));

        rows.getChildAt(0).findViewById(R.id.tvPay).performClick();
        InsurePaymentPageActivity repay = open(policies, InsurePaymentPageActivity.class);
        assertEquals("¥68.75", text(repay, R.id.tvRealPay));
    }

    // ---- underwriting fails -----------------------------------------------------------------------------

    @Test
    public void callServiceAfterUnderwritingFails() throws Exception {
        InsureOrderPageActivity order = openOrderPage();
        enterDetails(order, WRONG_ID);
        tap(order.findViewById(R.id.btnSubmitOrder));
        UnderwritingFailureStatusActivity failed = open(order, UnderwritingFailureStatusActivity.class);

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        failed.findViewById(R.id.btnSubmit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.getWindow().findViewById(R.id.warning_dialog_ok).performClick();
        Intent call = Shadows.shadowOf(failed).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + failed.getString(R.string.tv_service_phone).replace("-", ""), call.getDataString());
    }

    // ---- insurance companies -----------------------------------------------------------------------

    @Test
    public void theInsuranceCompaniesComeWithTheirServicePhones() throws Exception {
        final List<InsuranceCompanyBean> got = new ArrayList<>();
        new InsuranceCompanyBiz().getInsuranceCompanyList(new OkhttpResponseListener<List<InsuranceCompanyBean>>() {
            @Override
            public void onSuccess(List<InsuranceCompanyBean> list) {
                got.addAll(list);
            }
        });
        StandIn.waitUntil("companies", () -> got.size() == 3);
        assertEquals("中国人民财产保险", got.get(1).name);
        assertEquals("95518", got.get(1).phoneNumber);
    }

    // ---- helpers ------------------------------------------------------------------------------------

    /** Mine tab → 我的保单. */
    private GuaranteeListActivity myPolicies() throws Exception {
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(R.id.main_tab_mine);
        ShadowLooper.idleMainLooper();
        main.getSupportFragmentManager().findFragmentByTag("4").getView().findViewById(R.id.rlbaoxian).performClick();
        return open(main, GuaranteeListActivity.class);
    }

    private static NumberPicker numberPicker(View root, int index) {
        List<View> found = new ArrayList<>();
        collect(root, NumberPicker.class, found);
        return (NumberPicker) found.get(index);
    }

    private static void collect(View v, Class<?> type, List<View> found) {
        if (type.isInstance(v)) {
            found.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, found);
            }
        }
    }

    /** Logs in, starts the app and goes 保险 → the first vehicle → 下一步 → 平安车险; the coverages shown. */
    private OptionsSchemeActivity openScheme() throws Exception {
        SelectMerchantActivity merchants = openInsurers();
        ListView list = (ListView) merchants.findViewById(R.id.lvMerchant);
        StandIn.waitUntil("insurers", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        OptionsSchemeActivity scheme = open(merchants, OptionsSchemeActivity.class);
        ExpandableListView coverages = (ExpandableListView) scheme.findViewById(R.id.expandableListView);
        StandIn.waitUntil("coverages", () -> coverages.getExpandableListAdapter() != null);
        return scheme;
    }

    /** Logs in, starts the app and goes 保险 → the first vehicle → 下一步: the insurers' list. */
    private SelectMerchantActivity openInsurers() throws Exception {
        StandIn.logIn("13800000000", "123456");
        main = StandIn.startApp();
        clickText(main.getWindow().getDecorView(), "保险");
        CarInfoActivity cars = open(main, CarInfoActivity.class);
        RecyclerView rv = ((RefreshRecyclerView) cars.findViewById(R.id.recycler_view)).getRecyclerView();
        StandIn.waitUntil("vehicles", () -> rv.getChildCount() == 2);
        rv.getChildAt(0).performClick();
        AddVehicleInfoActivity vehicle = open(cars, AddVehicleInfoActivity.class);
        vehicle.findViewById(R.id.btnSubmit).performClick();
        return open(vehicle, SelectMerchantActivity.class);
    }

    /** Picks the default start date (tomorrow) of 商业险 and of 交强险 in the date picker. */
    private static void pickStartDate(OptionsSchemeActivity scheme) {
        for (int row : new int[] {R.id.layoutSelectInsuranceTakesEffect, R.id.layoutSelectInsuranceTakesEffectTime}) {
            scheme.findViewById(row).performClick();
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        }
    }

    /** Taps 重新报价 and answers the premium shown. */
    private static String quote(OptionsSchemeActivity scheme) throws Exception {
        final TextView price = (TextView) scheme.findViewById(R.id.tvRealPay);
        price.setText("");
        tap(scheme.findViewById(R.id.tvRefreshOffer));
        StandIn.waitUntil("quote", () -> price.getText().length() > 0);
        return price.getText().toString();
    }

    /** The coverage row with this name. */
    private static View option(OptionsSchemeActivity scheme, String name) throws Exception {
        ExpandableListView list = (ExpandableListView) scheme.findViewById(R.id.expandableListView);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView tv = (TextView) row.findViewById(R.id.tvInsuranceName);
            if (tv != null && name.equals(tv.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no coverage " + name);
    }

    /** 下一步: the quote, then the order page. */
    private static InsureOrderPageActivity next(OptionsSchemeActivity scheme) throws Exception {
        tap(scheme.findViewById(R.id.tvNext));
        return open(scheme, InsureOrderPageActivity.class);
    }

    private InsureOrderPageActivity openOrderPage() throws Exception {
        OptionsSchemeActivity scheme = openScheme();
        pickStartDate(scheme);
        return next(scheme);
    }

    private static void fillForm(AddRecognizeeInfoActivity form, String ownerId) {
        set(form, R.id.editOwner, "李雷");
        set(form, R.id.editOwnerMobile, "13611112222");
        set(form, R.id.editOwnerIdCard, ownerId);
        set(form, R.id.editRecognizee, "韩梅梅");
        set(form, R.id.editRecognizeeMobile, "13633334444");
        set(form, R.id.editRecognizeeID, INSURED_ID);
        set(form, R.id.editRecipients, "李雷");
        set(form, R.id.editRecipientsMobile, "13611112222");
        set(form, R.id.editRecipientsArea, "北京市东城区");
        set(form, R.id.editRecipientsFullAddress, "东长安街1号");
    }

    /** Fills 投保信息 and brings it back to the order page. */
    private static void enterDetails(InsureOrderPageActivity order, String ownerId) throws Exception {
        order.findViewById(R.id.layoutRecognizeeInfo).performClick();
        Intent request = Shadows.shadowOf(order).peekNextStartedActivityForResult().intent;
        AddRecognizeeInfoActivity form = open(order, AddRecognizeeInfoActivity.class);
        fillForm(form, ownerId);
        form.findViewById(R.id.btnSave).performClick();
        forward(form, order, request);
    }

    /** 提交订单: the proposal is saved and the payment page opens. */
    private static InsurePaymentPageActivity submit(InsureOrderPageActivity order) throws Exception {
        tap(order.findViewById(R.id.btnSubmitOrder));
        return open(order, InsurePaymentPageActivity.class);
    }

    private static String proposalId(InsurePaymentPageActivity pay) {
        return ((InsuranceResultBean) pay.getIntent().getSerializableExtra("insuranceInfo")).getId();
    }

    /** The gallery hands back a picture made for the run; the crop screen hands back its bitmap. */
    private static void pickFromGallery(Activity screen, int color) throws Exception {
        File file = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery-" + color + ".jpg"), color);
        Intent pick = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Shadows.shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        crop(screen, color);
    }

    /** The camera writes a picture made for the run where it was told; then the crop screen answers. */
    private static void takePhoto(Activity screen, int color) throws Exception {
        Intent capture = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        picture(new File(Environment.getExternalStorageDirectory(), "head.jpg"), color);
        Shadows.shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        crop(screen, color);
    }

    private static void crop(Activity screen, int color) {
        Intent crop = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Shadows.shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", bitmap(color)));
    }

    private static Bitmap bitmap(int color) {
        Bitmap b = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private static File picture(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap(color).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Types the pay password on the popup's key pad. */
    private static void enterPayPassword(String password) {
        View pad = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int[] keys = {R.id.keypadBtnZero, R.id.keypadBtnOne, R.id.keypadBtnTwo, R.id.keypadBtnThree, R.id.keypadBtnFore,
                R.id.keypadBtnFive, R.id.keypadBtnSix, R.id.keypadBtnSeven, R.id.keypadBtnEight, R.id.keypadBtnNine};
        for (char c : password.toCharArray()) {
            pad.findViewById(keys[c - '0']).performClick();
        }
    }

    /**
     * The screen the given one starts next, once started, created and shown. Intents for other
     * apps (gallery, camera, crop; already answered) and the app's permission screen, which
     * MainActivity starts at the app's start, are passed over.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        final ShadowActivity s = Shadows.shadowOf(from);
        StandIn.waitUntil(type.getSimpleName(), () -> {
            Intent i = s.peekNextStartedActivity();
            while (i != null && (i.getComponent() == null
                    || i.getComponent().getClassName().equals("com.yanzhenjie.permission.PermissionActivity"))) {
                s.getNextStartedActivity();
                i = s.peekNextStartedActivity();
            }
            return i != null;
        });
        return StandIn.next(from, type);
    }

    /** Hands a finished screen's result to the screen that started it. */
    private static void forward(Activity child, Activity parent, Intent request) {
        assertTrue(child.isFinishing());
        ShadowActivity s = Shadows.shadowOf(child);
        Shadows.shadowOf(parent).receiveResult(request, s.getResultCode(), s.getResultIntent());
    }

    /** A tap after the double-click guard's second (ButtonUtil) has passed. */
    private static void tap(View v) throws Exception {
        Thread.sleep(1100);
        v.performClick();
    }

    private static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Clicks the clickable view holding the text (the text itself or the row around it). */
    private static void clickText(View root, String label) {
        View v = findText(root, label);
        if (v == null) {
            throw new AssertionError("no view shows " + label);
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View findText(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findFirst(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findFirst(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the stand-in now holds, read as the logged-in user. */
    private JsonObject get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/" + path).openConnection();
        c.setRequestProperty("token", (String) SPUtils.Instance.get("token", ""));
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            JsonElement e = new JsonParser().parse(s.useDelimiter("\\A").next());
            return e.getAsJsonObject();
        }
    }

    /** The size of an uploaded picture the stand-in serves at this URL. */
    private static int image(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes().length;
        }
    }
}
