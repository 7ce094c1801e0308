package com.garnora.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.finalteam.galleryfinal.PhotoSelectActivity;

import com.garnora.android.client.module.commoditypage.activity.AdditionAddressActivity;
import com.garnora.android.client.module.commoditypage.activity.AddressManagerActivity;
import com.garnora.android.client.module.commoditypage.activity.CommodityHomePageActivity;
import com.garnora.android.client.module.commoditypage.activity.CouponActivity;
import com.garnora.android.client.module.commoditypage.activity.OrderStatusActivity;
import com.garnora.android.client.module.homepage.activity.MainActivity;
import com.garnora.android.client.module.orderpage.activity.EvaluteCommodityActivity;
import com.garnora.android.client.module.orderpage.activity.OrderActivity;
import com.garnora.android.client.module.orderpage.activity.OrderDetailActivity;
import com.garnora.android.client.module.orderpage.activity.OrderQrCodeActivity;
import com.garnora.android.client.module.orderpage.activity.ScoreActivity;
import com.garnora.android.client.module.orderpage.fragment.OrderFragment;
import com.garnora.android.client.module.orderpage.fragment.OrderListFragment;
import com.garnora.android.client.module.petroleumcard.activity.PaymentActivity;
import com.garnora.android.client.wxapi.WXPayEntryActivity;
import com.garnora.sdk.utils.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Orders: the cart, order preview and submit,
 * coupons, addresses, payment, the order lists and their actions, reviews and service codes, each
 * from the app's start against the stand-in server, on the goods, coupons and orders of
 * the seed's "order" section (user 13800000000: balance 200.00, 120 points). A tall screen lets the lists
 * lay out all their rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class OrderJobsTest {

    private int port;

    @Before
    public void setUp() throws Exception {
        port = StandIn.start();
        StandIn.logIn("13800000000", "123456");
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * The Cart tab lists the goods by store, marks the invalid ones, and totals the chosen
     * on one line of the bar of a narrow screen; 全选 takes only the goods that can be bought, also
     * after a checkout, which leaves the cart's lines as they were.
     */
    @Test
    @Config(qualifiers = "w320dp-h1600dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cartTabShowsTheGoodsAndTotalsTheChosenOnes() throws Exception {
        MainActivity main = openTab(R.id.main_tab_cart);
        waitForText(main, "机油滤清器");
        assertNotNull(findText(root(main), "已失效"));
        tap(findText(root(main), "机油滤清器"));
        assertEquals("合计¥136.0", text(main, R.id.tvShoppingCartOldPrice));
        assertEquals("合计¥116.0", text(main, R.id.tvShoppingCartRealPrice));
        assertEquals("共2件商品", text(main, R.id.tvShoppingCartCount));

        tap(main.findViewById(R.id.btnClear));
        StandIn.next(main, OrderActivity.class);
        tap(main.findViewById(R.id.cbChooseAll));
        idle(100);
        assertEquals("合计¥161.0", text(main, R.id.tvShoppingCartRealPrice));
        assertEquals("共3件商品", text(main, R.id.tvShoppingCartCount));
        assertNull(findText(main.findViewById(R.id.rlShoppingCartRootView), "合计："));
        assertEquals(1, ((TextView) main.findViewById(R.id.tvShoppingCartRealPrice)).getLineCount());
    }

    /** In edit mode + and - change a line's count on the server, and the totals follow. */
    @Test
    public void cartQuantitiesChangeOnTheServerAndInTheTotals() throws Exception {
        MainActivity main = openTab(R.id.main_tab_cart);
        waitForText(main, "机油滤清器");
        tap(findText(root(main), "机油滤清器"));
        tap(main.findViewById(R.id.tvRight));
        assertEquals("完成", text(main, R.id.tvRight));
        View row = rowOf(findText(root(main), "机油滤清器"));
        tap(row.findViewById(R.id.btnAdd));
        waitForText(main, "合计¥174.0");
        assertEquals("3", cartLine("80101").get("count").getAsString());

        View one = rowOf(findText(root(main), "硅胶雨刮片"));
        tap(one.findViewById(R.id.btnReduce));
        waitForToast("选择数量不能少于1");
        assertEquals("1", cartLine("80102").get("count").getAsString());
    }

    /** Checkout with nothing chosen is refused; invalid goods are cleared; chosen ones deleted. */
    @Test
    public void cartClearsInvalidGoodsDeletesChosenOnesAndRefusesAnEmptyCheckout() throws Exception {
        MainActivity main = openTab(R.id.main_tab_cart);
        waitForText(main, "机油滤清器");
        tap(main.findViewById(R.id.btnClear));
        waitForToast("您好像什么也没有选择哦");

        tap(findText(root(main), "清空失效商品"));
        waitForToast("删除成功");
        assertNull(cartLine("80103"));

        tap(main.findViewById(R.id.tvRight));
        tap(findText(root(main), "硅胶雨刮片"));
        assertEquals("删除", text(main, R.id.btnClear));
        tap(main.findViewById(R.id.btnClear));
        waitUntil("the cart without 硅胶雨刮片", () -> cartLine("80102") == null);
        assertNotNull(cartLine("80101"));
    }

    /**
     * Checking out the chosen cart goods previews the order (goods money, the best coupon,
     * points, the default address) and submitting it creates the order at that total and opens
     * payment; the ordered goods leave the cart.
     */
    @Test
    public void cartCheckoutPreviewsAndSubmitsTheOrder() throws Exception {
        OrderActivity order = checkOut("机油滤清器");
        assertEquals("¥116.00", text(order, R.id.tvCommodityMoney));
        assertEquals("-¥20.00", text(order, R.id.tvCouponPrice));
        waitForText(order, "张三");
        assertEquals("¥95.00", text(order, R.id.tvRealMoney));

        tap(order.findViewById(R.id.buy_now_tv));
        PaymentActivity payment = waitForStart(order, PaymentActivity.class);
        assertEquals("¥95.00", text(payment, R.id.tvRealPay));
        JsonObject created = latestOrder("COMMODITY,PACKAGE");
        assertEquals("95.00", created.get("total").getAsString());
        assertEquals("0", created.get("status").getAsString());
        assertNull(cartLine("80101"));
    }

    /** A coupon chosen on the coupon screen replaces the preview's and sets the total. */
    @Test
    public void aChosenCouponSetsTheOrderTotal() throws Exception {
        OrderActivity order = checkOut("机油滤清器");
        tap(order.findViewById(R.id.tvCouponPrice));
        CouponActivity coupons = StandIn.next(order, CouponActivity.class);
        waitForText(coupons, "全场8.5折券");
        tap(findText(root(coupons), "全场8.5折券"));
        deliverResult(order, coupons);
        assertEquals("8.50折", text(order, R.id.tvCouponPrice));
        assertEquals("¥97.60", text(order, R.id.tvRealMoney));

        tap(order.findViewById(R.id.buy_now_tv));
        waitForStart(order, PaymentActivity.class);
        assertEquals("97.60", latestOrder("COMMODITY,PACKAGE").get("total").getAsString());
    }

    /** Mine → 优惠券 lists the user's coupons under 未使用 / 已使用 / 已过期; rows are not picked. */
    @Test
    public void mineCouponsListTheUsersCouponsByStatus() throws Exception {
        MainActivity main = openTab(R.id.main_tab_mine);
        tap(main.findViewById(R.id.ll_coupon));
        CouponActivity coupons = StandIn.next(main, CouponActivity.class);
        waitUntil("the three coupon pages", () -> idle(100) && findText(couponPage(coupons, "1"), "满100减20") != null
                && findText(couponPage(coupons, "2"), "满50减10") != null
                && findText(couponPage(coupons, "4"), "新人券满30减5") != null);
        View unused = couponPage(coupons, "1");
        assertNotNull(findText(unused, "8.5折"));
        assertNull(findText(unused, "满50减10"));
        assertNull(findText(couponPage(coupons, "4"), "满100减20"));
        tap(findText(unused, "满100减20"));
        assertTrue(!coupons.isFinishing());
    }

    /**
     * Mine → 收货地址 lists the addresses; a new one is added with the
     * province/city/district picker, made the default, and the old one deleted.
     */
    @Test
    public void addressesAreAddedWithTheRegionPickerMadeDefaultAndDeleted() throws Exception {
        MainActivity main = openTab(R.id.main_tab_mine);
        tap(main.findViewById(R.id.rlAddress));
        AddressManagerActivity manager = StandIn.next(main, AddressManagerActivity.class);
        waitForText(manager, "张三");
        tap(manager.findViewById(R.id.tvAddAddress));
        AdditionAddressActivity add = StandIn.next(manager, AdditionAddressActivity.class);
        ((EditText) add.findViewById(R.id.etLinkman)).setText("李雷");
        ((EditText) add.findViewById(R.id.etPhone)).setText("13912345678");
        ((EditText) add.findViewById(R.id.etAddress)).setText("世纪大道8号");
        tap(add.findViewById(R.id.tvRegion));
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> columns = views(picker.getWindow().getDecorView(), NumberPicker.class);
        turn(columns.get(0), 2);
        turn(columns.get(2), 2);
        tap(findText(picker.getWindow().getDecorView(), "确定"));
        assertEquals("上海市上海市浦东新区", text(add, R.id.tvRegion));
        tap(add.findViewById(R.id.tvSaveAddress));
        waitForToast("添加成功");
        deliverResult(manager, add);
        waitForText(manager, "李雷");
        JsonObject added = address("李雷");
        assertEquals("浦东新区", added.get("district").getAsString());
        assertEquals("0", added.get("selected").getAsString());

        tap(rowOf(findText(root(manager), "李雷")).findViewById(R.id.cbAgree_tv));
        waitUntil("李雷 as the default", () -> "1".equals(address("李雷").get("selected").getAsString()));
        tap(rowOf(findText(root(manager), "张三")).findViewById(R.id.tvDeleted));
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));
        waitForToast("删除成功");
        assertNull(address("张三"));
    }

    /**
     * 付款 on an unpaid order pays it from the balance with the pay password; the
     * order detail opens, the order shows as paid in the list and the balance falls by its total.
     */
    @Test
    public void payingByBalanceMarksTheOrderPaidAndTakesTheTotal() throws Exception {
        MainActivity main = openTab(R.id.main_tab_order);
        PaymentActivity payment = payUnpaidOrder(main);
        tap(payment.findViewById(R.id.btnPayNow));
        enterPayPassword("888888");
        OrderDetailActivity detail = waitForStart(payment, OrderDetailActivity.class);
        waitForText(detail, "待发货");
        assertEquals("¥55.00", text(detail, R.id.tvRealMoney));
        assertEquals("余额支付", text(detail, R.id.tvOrderPayment));
        assertEquals("145.00", balance());

        selectOrderTab(main, 2);
        inShownOrders(main, "硅胶雨刮片");
        assertNotNull(findText(shownOrderList(main), "待发货"));
    }

    /** A wrong pay password is refused with the server's message and pays nothing. */
    @Test
    public void aWrongPayPasswordIsRefused() throws Exception {
        PaymentActivity payment = payUnpaidOrder(openTab(R.id.main_tab_order));
        tap(payment.findViewById(R.id.btnPayNow));
        enterPayPassword("123456");
        waitForToast("支付密码错误");
        assertEquals("0", order("SO5").get("status").getAsString());
        assertEquals("200.00", balance());
    }

    /**
     * An unpaid order paid again from the list with WeChat, which the user leaves
     * without paying (WeChatStandIn): the order stays unpaid and the result screen offers 重新支付,
     * which hands the order to WeChat again; paid (WeChat's answer played here) offers 继续购物,
     * which opens the mall.
     */
    @Test
    public void aWeChatPaymentResultShowsOnTheResultScreen() throws Exception {
        WeChatStandIn.install();
        PaymentActivity payment = payUnpaidOrder(openTab(R.id.main_tab_order));
        ((RadioGroup) payment.findViewById(R.id.radioGroupPayment)).check(R.id.tvPaymentWeChat);
        tap(payment.findViewById(R.id.btnPayNow));
        OrderStatusActivity failed = StandIn.next(WeChatStandIn.payUnpaid(), OrderStatusActivity.class);
        assertEquals("支付失败", text(failed, R.id.tvOrderStatus));
        assertEquals("0", order("SO5").get("status").getAsString());
        tap(findText(root(failed), "重新支付"));
        assertEquals("支付失败", text(StandIn.next(WeChatStandIn.payUnpaid(), OrderStatusActivity.class), R.id.tvOrderStatus));

        OrderStatusActivity paid = weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertEquals("支付成功", text(paid, R.id.tvOrderStatus));
        tap(findText(root(paid), "继续购物"));
        StandIn.next(paid, CommodityHomePageActivity.class);
    }

    /** The Order tab lists service and goods orders, each status tab with its own. */
    @Test
    public void orderTabListsOrdersByKindAndStatus() throws Exception {
        MainActivity main = openTab(R.id.main_tab_order);
        inShownOrders(main, "精致洗车");
        View services = shownOrderList(main);
        assertNotNull(findText(services, "小保养(含机油机滤)"));
        assertNotNull(findText(services, "待服务"));

        tap(main.findViewById(R.id.tv_goods_order));
        inShownOrders(main, "机油滤清器");
        selectOrderTab(main, 3);
        inShownOrders(main, "确认收货");
        View shipped = shownOrderList(main);
        assertNotNull(findText(shipped, "待收货"));
        assertEquals(1, views(shipped, TextView.class, "确认收货").size());
        assertNull(findText(shipped, "待付款"));
    }

    /** A row of the order list opens its detail with the items, amounts and order facts. */
    @Test
    public void anOrderRowOpensItsDetail() throws Exception {
        MainActivity main = openTab(R.id.main_tab_order);
        tap(main.findViewById(R.id.tv_goods_order));
        selectOrderTab(main, 4);
        tap(inShownOrders(main, "机油滤清器"));
        OrderDetailActivity detail = StandIn.next(main, OrderDetailActivity.class);
        waitForText(detail, "SO1");
        assertEquals("已完成", text(detail, R.id.tvOrderStatus));
        assertNotNull(findText(root(detail), "硅胶雨刮片"));
        assertEquals("¥103.00", text(detail, R.id.tvCommodityMoney));
        assertEquals("SO1", text(detail, R.id.tvOrderNumber));
        assertNotNull(findText(root(detail), "评价"));
        assertNotNull(findText(root(detail), "再次购买"));
    }

    /** An unpaid order is cancelled (its row then offers 删除), then deleted after the warning. */
    @Test
    public void anUnpaidOrderIsCancelledThenDeleted() throws Exception {
        MainActivity main = openTab(R.id.main_tab_order);
        tap(main.findViewById(R.id.tv_goods_order));
        selectOrderTab(main, 1);
        tap(inShownOrders(main, "取消订单"));
        waitForToast("取消订单成功");
        assertEquals("1", order("SO5").get("cancel").getAsString());

        selectOrderTab(main, 5);
        tap(inShownOrders(main, "删除"));
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));
        waitUntil("SO5 deleted", () -> orders("COMMODITY,PACKAGE").size() == 2);
    }

    /**
     * Shipped goods are confirmed received; a service's booking is moved with the
     * booking time picker.
     */
    @Test
    public void shippedGoodsAreConfirmedAndAServiceIsRetimed() throws Exception {
        MainActivity main = openTab(R.id.main_tab_order);
        tap(inShownOrders(main, "更改时间"));
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> columns = views(picker.getWindow().getDecorView(), NumberPicker.class);
        turn(columns.get(0), columns.get(0).getValue() + 1);
        turn(columns.get(3), 15);
        turn(columns.get(4), 30);
        tap(findText(picker.getWindow().getDecorView(), "确定"));
        waitForToast("更新预约时间成功");
        String year = String.valueOf(columns.get(0).getValue());
        String time = order("SO4").get("reserveTime").getAsString();
        assertTrue(time, time.startsWith(year + "-") && time.endsWith(" 15:30:00"));

        tap(main.findViewById(R.id.tv_goods_order));
        selectOrderTab(main, 3);
        tap(inShownOrders(main, "确认收货"));
        waitForToast("确认收货成功");
        assertEquals("4", order("SO3").get("status").getAsString());
    }

    /** 再次购买 on a completed service previews the same service again, with a booking row. */
    @Test
    public void rebuyPreviewsTheOrderAgain() throws Exception {
        MainActivity main = openTab(R.id.main_tab_order);
        selectOrderTab(main, 3);
        tap(inShownOrders(main, "再次购买"));
        OrderActivity again = StandIn.next(main, OrderActivity.class);
        waitForText(again, "小保养(含机油机滤)");
        assertEquals("¥288.00", text(again, R.id.tvCommodityMoney));
        assertEquals("服务项目", text(again, R.id.tvOrderType));
        assertEquals(View.VISIBLE, again.findViewById(R.id.rlReserveTime).getVisibility());
    }

    /** 完成服务 shows the service's QR code, and confirming self-verification completes it. */
    @Test
    public void aServiceCodeIsShownAndVerifiedByTheUser() throws Exception {
        MainActivity main = openTab(R.id.main_tab_order);
        tap(inShownOrders(main, "完成服务"));
        OrderQrCodeActivity qr = StandIn.next(main, OrderQrCodeActivity.class);
        waitUntil("the code", () -> text(qr, R.id.tvQrCode).matches("\\d{12}"));
        tap(qr.findViewById(R.id.tvVerifyBySelf));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv));
        waitForToast("核销成功");
        assertEquals("4", order("SO4").get("status").getAsString());
    }

    /**
     * 评价 on completed goods lists them to review; one is scored, commented and given
     * two photos picked in the gallery, and its row turns 已评价 while the other still waits; the
     * photos show with the review in 我的评价 and among the goods' reviews.
     */
    @Test
    public void completedGoodsAreReviewedOneByOne() throws Exception {
        MainActivity main = openTab(R.id.main_tab_order);
        tap(main.findViewById(R.id.tv_goods_order));
        selectOrderTab(main, 4);
        tap(inShownOrders(main, "评价"));
        EvaluteCommodityActivity goods = StandIn.next(main, EvaluteCommodityActivity.class);
        waitForText(goods, "机油滤清器");
        assertEquals(2, views(root(goods), TextView.class, "评价晒单").size());
        tap(rowOf(findText(root(goods), "机油滤清器")).findViewById(R.id.evalute_content_tv));
        ScoreActivity score = StandIn.next(goods, ScoreActivity.class);
        ((RatingBar) score.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) score.findViewById(R.id.etComment)).setText("滤芯做工不错,安装方便");
        tap(score.findViewById(R.id.tvAddPhoto));
        pickPhotos(StandIn.next(score, PhotoSelectActivity.class), Color.RED, Color.BLUE);
        assertEquals(2, ((GridView) score.findViewById(R.id.gvPhotos)).getAdapter().getCount());
        tap(score.findViewById(R.id.tvPublish));
        waitForToast("评价成功");
        waitForText(goods, "已评价");
        assertEquals(1, views(root(goods), TextView.class, "评价晒单").size());
        assertEquals("4", order("SO1").get("status").getAsString());

        JsonObject mine = server("api/app/orders/comments/me?typeCode=COMMODITY&page=0").getAsJsonObject()
                .getAsJsonArray("rows").get(0).getAsJsonObject();
        JsonObject ofGoods = server("api/app/orders/comments?commodityDetailId=80101&page=0").getAsJsonObject()
                .getAsJsonArray("rows").get(0).getAsJsonObject();
        for (JsonObject review : new JsonObject[] {mine, ofGoods}) {
            assertEquals("滤芯做工不错,安装方便", review.get("comment").getAsString());
            JsonArray pictures = review.getAsJsonArray("commentPictures");
            assertEquals(2, pictures.size());
            try (Response image = new OkHttpClient().newCall(new Request.Builder()
                    .url(pictures.get(1).getAsJsonObject().get("pictureUrl").getAsString()).build()).execute()) {
                assertTrue(image.body().bytes().length > 0);
            }
        }
    }

    /** The system's picker, asked by GalleryFinal's picker screen, hands back pictures of these colours. */
    private static void pickPhotos(Activity picker, int... colors) throws IOException {
        ClipData clip = null;
        for (int color : colors) {
            Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked-" + color + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            if (clip == null) {
                clip = ClipData.newRawUri("", Uri.fromFile(file));
            } else {
                clip.addItem(new ClipData.Item(Uri.fromFile(file)));
            }
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        Intent pick = Shadows.shadowOf(picker).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, picked);
    }

    /**
     * Rule: goods need a delivery address, picked in the order. With none the preview says so and
     * submitting is refused with the server's message; one added from the order's address list
     * and picked there is used, and the order goes through.
     */
    @Test
    public void goodsNeedAnAddressPickedInTheOrder() throws Exception {
        SPUtils.Instance.put("token", "");
        SPUtils.Instance.put("id", "");
        StandIn.logIn("13700000002", "123456");
        OrderActivity order = checkOut("硅胶雨刮片");
        waitForText(order, "还没有收货地址，去添加");
        tap(order.findViewById(R.id.buy_now_tv));
        waitForToast("请选择收货地址");
        assertEquals(0, orders("COMMODITY,PACKAGE").size());

        tap(order.findViewById(R.id.layoutAddressManger));
        AddressManagerActivity pick = StandIn.next(order, AddressManagerActivity.class);
        tap(pick.findViewById(R.id.tvAddAddress));
        AdditionAddressActivity add = StandIn.next(pick, AdditionAddressActivity.class);
        ((EditText) add.findViewById(R.id.etLinkman)).setText("王五");
        ((EditText) add.findViewById(R.id.etPhone)).setText("13700000002");
        ((EditText) add.findViewById(R.id.etAddress)).setText("长安街1号");
        tap(add.findViewById(R.id.tvRegion));
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        tap(add.findViewById(R.id.tvSaveAddress));
        waitForToast("添加成功");
        deliverResult(pick, add);
        waitForText(pick, "王五");
        tap(findText(root(pick), "王五"));
        deliverResult(order, pick);
        assertEquals("王五", text(order, R.id.tvUserName));
        assertEquals("北京市长安街1号", text(order, R.id.tvUserAddress));
        tap(order.findViewById(R.id.buy_now_tv));
        waitForStart(order, PaymentActivity.class);
        assertEquals("王五", latestOrder("COMMODITY,PACKAGE").getAsJsonObject("delivery").get("linkman").getAsString());
    }

    // ---- helpers ----------------------------------------------------------------------------------

    /** Order tab, goods, 待支付: 付款 on the unpaid order SO5 (55.00), once its balance is shown. */
    private static PaymentActivity payUnpaidOrder(MainActivity main) throws Exception {
        tap(main.findViewById(R.id.tv_goods_order));
        selectOrderTab(main, 1);
        tap(inShownOrders(main, "付款"));
        PaymentActivity payment = StandIn.next(main, PaymentActivity.class);
        waitForText(payment, "200.00");
        return payment;
    }

    /** WeChat hands its payment answer to the app's WXPayEntryActivity; the screen it opens. */
    private static OrderStatusActivity weChatAnswers(int errCode) {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        return StandIn.next(entry, OrderStatusActivity.class);
    }

    /** The six digits on the pay password sheet's number pad. */
    private static void enterPayPassword(String digits) {
        int[] keys = {R.id.keypadBtnZero, R.id.keypadBtnOne, R.id.keypadBtnTwo, R.id.keypadBtnThree,
                R.id.keypadBtnFore, R.id.keypadBtnFive, R.id.keypadBtnSix, R.id.keypadBtnSeven,
                R.id.keypadBtnEight, R.id.keypadBtnNine};
        View sheet = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (char c : digits.toCharArray()) {
            tap(sheet.findViewById(keys[c - '0']));
        }
    }

    /** Picks a status tab of the order kind shown. */
    private static void selectOrderTab(MainActivity main, int index) {
        View shown = shownOrderList(main);
        View v = shown;
        while (!(v instanceof ViewPager) || v.getId() != R.id.viewPager) {
            v = (View) v.getParent();
        }
        ((TabLayout) ((View) v.getParent()).findViewById(R.id.tabLayout)).getTabAt(index).select();
        idle(100);
    }

    /** Waits for this text in the order list shown now; the view showing it. */
    private static TextView inShownOrders(MainActivity main, String text) throws Exception {
        waitUntil("\"" + text + "\" in the orders shown", () -> idle(100) && findText(shownOrderList(main), text) != null);
        return findText(shownOrderList(main), text);
    }

    /** The view of the order list shown now (the visible status tab of the visible kind). */
    private static View shownOrderList(MainActivity main) {
        idle(10);
        for (Fragment kind : main.getSupportFragmentManager().getFragments()) {
            if (kind instanceof OrderFragment) {
                for (Fragment inner : kind.getChildFragmentManager().getFragments()) {
                    if (inner.getUserVisibleHint()) {
                        for (Fragment list : inner.getChildFragmentManager().getFragments()) {
                            if (list instanceof OrderListFragment && list.getUserVisibleHint()) {
                                return list.getView();
                            }
                        }
                    }
                }
            }
        }
        throw new AssertionError("no order list shown");
    }

    /** The coupon page of this status (1 unused, 2 used, 4 expired). */
    private static View couponPage(CouponActivity coupons, String status) {
        for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
            if (status.equals(f.getArguments().getString("type"))) {
                return f.getView();
            }
        }
        throw new AssertionError("no coupon page " + status);
    }

    /** Turns a picker column to this value as a finger would (its change listener hears it). */
    private static void turn(NumberPicker column, int value) {
        ReflectionHelpers.callInstanceMethod(column, "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, value),
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    private static <V extends View> List<V> views(View root, Class<V> type) {
        return views(root, type, null);
    }

    /** The shown views of this type under root (with this text, when given). */
    private static <V extends View> List<V> views(View root, Class<V> type, String text) {
        List<V> found = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type, text));
            }
        }
        return found;
    }

    /** Cart tab: choose these goods and check out; the order preview once it has arrived. */
    private OrderActivity checkOut(String... names) throws Exception {
        MainActivity main = openTab(R.id.main_tab_cart);
        waitForText(main, names[0]);
        for (String name : names) {
            tap(findText(root(main), name));
        }
        tap(main.findViewById(R.id.btnClear));
        OrderActivity order = StandIn.next(main, OrderActivity.class);
        waitUntil("the order preview", () -> idle(100) && text(order, R.id.tvCommodityMoney).startsWith("¥"));
        return order;
    }

    /** The list row (or its content layout) holding this view. */
    private static View rowOf(View view) {
        View v = view;
        while (v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)
                && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Hands the result the finished screen set back to the screen that started it for a result. */
    private static void deliverResult(Activity caller, Activity finished) {
        ShadowActivity done = Shadows.shadowOf(finished);
        assertTrue(finished.isFinishing());
        Shadows.shadowOf(caller).receiveResult(finished.getIntent(), done.getResultCode(), done.getResultIntent());
        idle(10);
    }

    /** Waits until the activity has started one of this type (some starts come from network threads). */
    private static <T extends Activity> T waitForStart(Activity from, Class<T> type) throws Exception {
        waitUntil(type.getSimpleName() + " to start", () -> {
            Intent next = Shadows.shadowOf(from).peekNextStartedActivity();
            return next != null && type.getName().equals(next.getComponent().getClassName());
        });
        return StandIn.next(from, type);
    }

    private static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        StandIn.waitUntil(what, condition);
    }

    // ---- what the server holds, asked through its own paths with the logged-in user's token ----

    private JsonElement server(String path) throws IOException {
        Request request = new Request.Builder().url("http://127.0.0.1:" + port + "/" + path)
                .header("token", (String) SPUtils.Instance.get("token", "")).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string());
        }
    }

    /** The user's cart line of these goods, or null. */
    private JsonObject cartLine(String commodityDetailId) throws IOException {
        for (JsonElement group : server("api/users/10001/carts").getAsJsonArray()) {
            for (JsonElement line : group.getAsJsonObject().getAsJsonArray("details")) {
                if (commodityDetailId.equals(line.getAsJsonObject().get("commodityDetailId").getAsString())) {
                    return line.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The user's orders of these kinds (all states, newest first). */
    private JsonArray orders(String typeCode) throws IOException {
        return server("api/orders/info?typeCode=" + typeCode + "&page=0").getAsJsonObject().getAsJsonArray("rows");
    }

    private JsonObject latestOrder(String typeCode) throws IOException {
        return orders(typeCode).get(0).getAsJsonObject();
    }

    /** The user's address with this linkman, or null. */
    private JsonObject address(String linkman) throws IOException {
        for (JsonElement a : server("api/users/" + SPUtils.Instance.get("id", "") + "/addresses").getAsJsonArray()) {
            if (linkman.equals(a.getAsJsonObject().get("linkman").getAsString())) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    private String balance() throws IOException {
        return server("api/users/wallets?typeCode=BALANCE").getAsJsonObject().get("balance").getAsString();
    }

    private JsonObject order(String id) throws IOException {
        return server("api/orders/" + id + "/info").getAsJsonObject();
    }

    /** The app from its start, on the given bottom tab. */
    private static MainActivity openTab(int tabId) throws Exception {
        MainActivity main = StandIn.startApp();
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(tabId);
        idle(600);
        return main;
    }

    /** Runs the main looper for this much (fake) time, for the app's delayed posts and layout. */
    private static boolean idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        return true;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitForText(Activity activity, String text) throws Exception {
        waitUntil("\"" + text + "\" on " + activity.getClass().getSimpleName(),
                () -> idle(100) && findText(root(activity), text) != null);
    }

    private static void waitForToast(String text) throws Exception {
        waitUntil("toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The first shown TextView whose text is exactly this. */
    private static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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
        while (v != null && !v.hasOnClickListeners() && !(v instanceof CompoundButton)) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                idle(10);
                return;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("no clickable view around " + view, v);
        v.performClick();
        idle(10);
    }
}
