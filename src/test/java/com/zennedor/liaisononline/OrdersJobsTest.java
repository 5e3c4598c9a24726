/*
 * Robolectric tests for the order list, after-sale and evaluation flows. Each flow starts from the
 * "Me" page, clicks real controls and then checks server state through direct calls. setUp resets
 * the backend and logs in, and keeps the token that api() sends with each call. Orders are created
 * directly with order() and moved forward with control endpoints for payment and shipping, so the
 * UI starts from a known state. Page hops go through open(), which waits out the launch guard.
 * back() returns finished pages' results by hand, and waitFor() polls for uploads that finish on
 * the upload library's own threads.
 */
package com.zennedor.liaisononline;

import static com.zennedor.liaisononline.AppTestSupport.click;
import static com.zennedor.liaisononline.AppTestSupport.find;
import static com.zennedor.liaisononline.AppTestSupport.me;
import static com.zennedor.liaisononline.AppTestSupport.next;
import static com.zennedor.liaisononline.AppTestSupport.screenText;
import static com.zennedor.liaisononline.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.google.gson.JsonParser;
import com.zennedor.liaisononline.activity.MainActivity;
import com.zennedor.liaisononline.activity.goods.EvaluateCenterActivity;
import com.zennedor.liaisononline.activity.goods.GoodsInfoActivity;
import com.zennedor.liaisononline.activity.goods.GoodsShopCarActivity;
import com.zennedor.liaisononline.activity.order.AfterSaleActivity;
import com.zennedor.liaisononline.activity.order.AftermarketApplyActivity;
import com.zennedor.liaisononline.activity.order.AftermarketDetailActivity;
import com.zennedor.liaisononline.activity.order.AftermarketProgressActivity;
import com.zennedor.liaisononline.activity.order.CommodityEvaluateNextActivity;
import com.zennedor.liaisononline.activity.order.CommunicationRecordActivity;
import com.zennedor.liaisononline.activity.order.OrderDetailActivity;
import com.zennedor.liaisononline.activity.personal.FirstEvaluateActivity;
import com.zennedor.liaisononline.activity.personal.OrderAllActivity;
import com.zennedor.liaisononline.util.OSSUploadFileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** 我的订单、售后、评价：从“我的”页进入，点真实控件，对着后台替身 */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobsTest {

    /**
     * One client is shared by every helper call, so connections are reused across a test.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * Set in setUp and sent as the "token" header by api(); while it is null, no header is sent.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        api("POST", "/__stub/reset");
        token = AppTestSupport.login();
    }

    /** 15. 我的订单：列表按状态、确认收货、取消（原因弹窗）、详情与物流、再次购买、删除 */
    @Test
    public void myOrders() throws Exception {
        // g1 is paid and shipped with a delivery number, so it sits in "待收货". g2 is ordered later
        // and stays unpaid, so it is the newer order.
        String shipped = order("g1");
        api("POST", "/__stub/payNotify", "orderId", shipped);
        api("POST", "/__stub/ship", "orderId", shipped, "deliveryNo", "SF123");
        String unpaid = order("g2");

        MainActivity main = me();
        OrderAllActivity all = open(main, main.findViewById(R.id.rlOrderAll), OrderAllActivity.class);
        // Page 0 of the order pager is the all-orders list.
        RecyclerView list = list(tab(all, 0).getView(), R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        // 新的在前：待付款的 g2，然后待收货的 g1
        assertEquals("待付款", text(row(list, 0), R.id.tv_status));
        assertEquals("待收货", text(row(list, 1), R.id.tv_status));

        click(all.findViewById(R.id.linCategory)); // 按市场筛选：两单都在生活市场
        // Row 1 of the market popup is 生活市场. Both orders belong to it, so the count stays at 2.
        click(row((RecyclerView) popup().findViewById(R.id.rvOrderCategory), 1).findViewById(R.id.tvCateName));
        assertEquals("生活市场", text(all.findViewById(R.id.flOrderTitle), R.id.tvCategory));
        assertEquals(2, list.getAdapter().getItemCount());

        click(row(list, 1).findViewById(R.id.tv_btn)); // 确认收货
        confirmDialog();
        // Confirming receipt sets payStatus to 3, which the list shows as "待评价".
        assertEquals(3, orderInfo(shipped).get("payStatus").getAsInt());
        assertEquals("待评价", text(row(list, 1), R.id.tv_status));

        click(row(list, 0).findViewById(R.id.tv_btn)); // 取消订单 -> 原因
        confirmDialog();
        // Cancelling first asks for confirmation and then shows a reason popup; picking a reason
        // sends the cancel.
        clickText(popup(), "重复下单");
        // A cancelled order has payStatus -1, and its pay button turns into "再次购买".
        assertEquals(-1, orderInfo(unpaid).get("payStatus").getAsInt());
        assertEquals("再次购买", text(row(list, 0), R.id.tv_btn_pay));

        OrderDetailActivity detail = open(all, row(list, 1).findViewById(R.id.linContent), OrderDetailActivity.class);
        assertTrue(screenText(detail), screenText(detail).contains("待评价"));
        click(detail.findViewById(R.id.rlLogistics));
        // Logistics appear in a popup; viewText gathers all its visible texts in one string for
        // the checks.
        String logistics = viewText(popup());
        assertTrue(logistics, logistics.contains("SF123") && logistics.contains("已签收"));

        open(all, row(list, 0).findViewById(R.id.tv_btn_pay), GoodsShopCarActivity.class); // 再次购买
        // Buying again puts the cancelled order's banana back in the server cart.
        assertTrue(api("GET", "/api/cart/list").toString().contains("海南香蕉"));

        assertEquals("删除订单", text(row(list, 0), R.id.tv_btn)); // 已取消的订单可删除
        click(row(list, 0).findViewById(R.id.tv_btn));
        confirmDialog();
        // Deleting removes the row from the list and the order from the user's order list on the
        // server.
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(api("GET", "/api/user/orders").toString().contains(unpaid));
    }

    /** 16. 售后：“我的”里的退换/售后 → 申请（退货、原因、带图片上传）→ 处理中 → 详情、进度、沟通记录 → 取消申请 */
    @Test
    public void afterSale() throws Exception {
        // The order is paid and shipped, which makes it eligible for after-sale.
        String ord = order("g1");
        api("POST", "/__stub/payNotify", "orderId", ord);
        api("POST", "/__stub/ship", "orderId", ord);

        MainActivity main = me();
        // Row 4 of the order-status strip on "Me" opens the after-sale centre.
        AfterSaleActivity sale = open(main, row(list(decor(main), R.id.rvOrderStatus), 4), AfterSaleActivity.class);
        // The first after-sale order row holds its own nested goods list; row 0 of that list
        // carries the apply button.
        RecyclerView goods = list(row(list(tab(sale, 0).getView(), R.id.rvAfterSaleList), 0), R.id.rvCommodity);
        AftermarketApplyActivity apply = open(sale, row(goods, 0).findViewById(R.id.tvToAfterSale), AftermarketApplyActivity.class);
        click(apply.findViewById(R.id.linAfterType));
        // The wheel opens on its first entry, which is the return type.
        clickText(decor(apply), "确定"); // 选择器第一项：退货
        click(apply.findViewById(R.id.linReason));
        clickText(popup(), "质量问题");
        ((EditText) apply.findViewById(R.id.editDesc)).setText("苹果有磕碰");
        // Row 0 of the image grid is the add tile that starts the picker.
        pick(apply, row(list(decor(apply), R.id.rvImgs), 0).findViewById(R.id.item_im_add), "png");
        click(apply.findViewById(R.id.tvSubmit));
        // Submitting waits for the image upload, which runs off the main looper, so plain settle
        // is not enough.
        waitFor(apply::isFinishing);

        JsonObject applied = api("GET", "/api/user/afterSaleList").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        JsonObject info = api("GET", "/api/user/afterSaleInfo", "id", applied.get("id").getAsString()).getAsJsonObject("data");
        assertEquals("salesReturn", info.get("type").getAsString());
        assertEquals("质量问题", info.get("reason").getAsString());
        // 图片经 OSS SDK 传到替身，affix 是它的对象名
        String image = get("http://img.shop.example/" + info.get("affix").getAsString());
        // The first byte of a PNG file is not text, so it is skipped and the next three bytes are
        // checked against "PNG".
        assertTrue(image.substring(1).startsWith("PNG"));

        clickText(decor(sale), "处理中");
        RecyclerView handling = list(tab(sale, 1).getView(), R.id.rvAfterSaleing);
        // The handling tab shows type and audit state together, as in "退货：待审核".
        assertEquals("退货：待审核", text(row(handling, 0), R.id.tvStatus));
        // The review is written on the server before the detail page opens, so the progress and
        // record pages load it.
        api("POST", "/__stub/afterSaleAudit", "id", applied.get("id").getAsString(), "audit", "2", "info", "同意退货，请寄回");
        AftermarketDetailActivity detail = open(sale, row(handling, 0), AftermarketDetailActivity.class);
        String progress = screenText(open(detail, detail.findViewById(R.id.rlProgress), AftermarketProgressActivity.class));
        assertTrue(progress, progress.contains("用户提交退货申请") && progress.contains("同意退货，请寄回"));
        String record = screenText(open(detail, detail.findViewById(R.id.rlRecord), CommunicationRecordActivity.class));
        assertTrue(record, record.contains("苹果有磕碰") && record.contains("同意退货，请寄回"));
        // 在详情里取消申请：确认后服务端记为已取消，详情页关闭
        click(detail.findViewById(R.id.tv_cancel_apply));
        confirmDialog();
        assertTrue(detail.isFinishing());
        // A cancelled application is stored with audit -1.
        assertEquals(-1, api("GET", "/api/user/afterSaleInfo", "id", applied.get("id").getAsString()).getAsJsonObject("data").get("audit").getAsInt());
    }

    /** 17. 评价：“我的”里的待评价 → 首次评价（星级、内容，一件带图片、一件带视频）→ 已评价/追评 → 追评 → 商品详情里的评价中心 */
    @Test
    public void evaluations() throws Exception {
        String ord = order("g1", "g2"); // 同一店铺，一个订单两件商品
        api("POST", "/__stub/payNotify", "orderId", ord);
        api("POST", "/__stub/ship", "orderId", ord);
        // Moves the order straight to payStatus 3 (received), so both items can be evaluated.
        api("POST", "/api/user/orders/update", "id", ord, "payStatus", "3");

        MainActivity main = me();
        // Row 3 of the order-status strip opens the evaluation centre.
        CommodityEvaluateNextActivity centre = open(main, row(list(decor(main), R.id.rvOrderStatus), 3), CommodityEvaluateNextActivity.class);
        RecyclerView todo = list(tab(centre, 0).getView(), R.id.rvEvaluateList);
        FirstEvaluateActivity first = open(centre, row(todo, 0).findViewById(R.id.tvToEvaluate), FirstEvaluateActivity.class); // 评价
        ((RatingBar) first.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) first.findViewById(R.id.editContent)).setText("又脆又甜");
        pick(first, row(list(decor(first), R.id.rvImg), 0).findViewById(R.id.item_im_add), "png");
        click(first.findViewById(R.id.re_right_btn));
        waitFor(first::isFinishing);
        // The evaluation page was opened for a result. Returning its result makes the centre
        // reload its to-do list.
        back(centre, first);
        // One of the two items is still waiting for an evaluation.
        assertEquals(1, todo.getAdapter().getItemCount());
        FirstEvaluateActivity video = open(centre, row(todo, 0).findViewById(R.id.tvToEvaluate), FirstEvaluateActivity.class);
        ((RatingBar) video.findViewById(R.id.ratingBar)).setRating(5);
        ((EditText) video.findViewById(R.id.editContent)).setText("香蕉熟得正好");
        // This item gets a video from tvAddVideo instead of an image.
        pick(video, video.findViewById(R.id.tvAddVideo), "mp4");
        click(video.findViewById(R.id.re_right_btn));
        waitFor(video::isFinishing);
        back(centre, video);
        assertEquals(0, todo.getAdapter().getItemCount());
        JsonObject g2 = api("GET", "/api/type/comment", "spuId", "g2").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("video", g2.get("affixType").getAsString());
        // The stored affix is the object the picker wrote, so its content starts with the bytes
        // written by pick().
        assertTrue(get("http://img.shop.example/" + g2.get("affix").getAsString()).startsWith("stub-video"));
        // Once every item is evaluated, the order moves to payStatus 4.
        assertEquals(4, orderInfo(ord).get("payStatus").getAsInt()); // 全部评价完，订单完成

        clickText(decor(centre), "已评价/追评"); // 切到这个标签时重新加载
        RecyclerView done = list(tab(centre, 1).getView(), R.id.rvEvaluateList);
        assertEquals("追评", text(row(done, 0), R.id.tvToEvaluate));
        FirstEvaluateActivity again = open(centre, row(done, 0).findViewById(R.id.tvToEvaluate), FirstEvaluateActivity.class);
        ((EditText) again.findViewById(R.id.editContent)).setText("放了一周还很脆");
        click(again.findViewById(R.id.re_right_btn));
        waitFor(again::isFinishing);
        back(centre, again);
        // After the follow-up, the same row's button reads "已追评".
        assertEquals("已追评", text(row(done, 0), R.id.tvToEvaluate));

        GoodsInfoActivity goods = open(centre, row(done, 0), GoodsInfoActivity.class); // 商品详情 -> 全部评价
        String all = screenText(open(goods, goods.findViewById(R.id.re_more_comment), EvaluateCenterActivity.class));
        assertTrue(all, all.contains("又脆又甜") && all.contains("放了一周还很脆"));
    }

    /** 规则：售后申请表单的校验（类型、原因、换货电话格式）；未确认收货就评价，服务器拒绝并提示给用户 */
    @Test
    public void applyAndEvaluateRules() throws Exception {
        String ord = order("g1");
        api("POST", "/__stub/payNotify", "orderId", ord);
        api("POST", "/__stub/ship", "orderId", ord);
        JsonObject line = orderInfo(ord).getAsJsonArray("orderDetails").get(0).getAsJsonObject();
        Intent intent = new Intent().putExtra("orderId", ord).putExtra("orderDetailsId", line.get("id").getAsString());

        // The apply page is built directly with the order and line ids as extras, skipping the
        // navigation.
        AftermarketApplyActivity apply = Robolectric.buildActivity(AftermarketApplyActivity.class, intent).setup().get();
        settle();
        click(apply.findViewById(R.id.tvSubmit));
        assertEquals("请选择售后类型", ShadowToast.getTextOfLatestToast());
        click(apply.findViewById(R.id.linAfterType));
        NumberPicker wheel = find(decor(apply), NumberPicker.class);
        wheel.setValue(1); // 滚到第二项
        // setValue does not fire the change listener, so the listener is called by hand, as a
        // user's scroll would.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, 1);
        clickText(decor(apply), "确定");
        assertEquals("换货", text(decor(apply), R.id.tvAfterType));
        click(apply.findViewById(R.id.tvSubmit));
        assertEquals("请选择售后原因", ShadowToast.getTextOfLatestToast());
        click(apply.findViewById(R.id.linReason));
        clickText(popup(), "尺码不合适");
        ((EditText) apply.findViewById(R.id.editDesc)).setText("大小不对");
        ((TextView) apply.findViewById(R.id.tv_user_phone)).setText("12345");
        click(apply.findViewById(R.id.tvSubmit));
        // "12345" fails the phone format check.
        assertEquals("请输入收货人电话格式错误", ShadowToast.getTextOfLatestToast());
        ((TextView) apply.findViewById(R.id.tv_user_phone)).setText("010-12345678");
        click(apply.findViewById(R.id.tvSubmit));
        waitFor(apply::isFinishing);
        JsonObject sale = api("GET", "/api/user/afterSaleList").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        JsonObject info = api("GET", "/api/user/afterSaleInfo", "id", sale.get("id").getAsString()).getAsJsonObject("data");
        // Choosing the second wheel entry makes the application an exchange, stored as "barter".
        assertEquals("barter", info.get("type").getAsString());
        assertEquals("010-12345678", info.get("phone").getAsString());

        // Reuses the apply intent and adds the goods and SKU extras that the evaluation page
        // reads.
        intent.putExtra("spuId", "g1").putExtra("skuId", line.get("skuId").getAsString());
        FirstEvaluateActivity first = Robolectric.buildActivity(FirstEvaluateActivity.class, intent).setup().get();
        click(first.findViewById(R.id.re_right_btn));
        // Content is checked first; the rating is only checked once content is present.
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        ((EditText) first.findViewById(R.id.editContent)).setText("不错");
        click(first.findViewById(R.id.re_right_btn));
        assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) first.findViewById(R.id.ratingBar)).setRating(5);
        click(first.findViewById(R.id.re_right_btn));
        // The order is only shipped, not received, so the server rejects the evaluation. The page
        // shows the server's message and stays open.
        assertEquals("确认收货后才能评价", ShadowToast.getTextOfLatestToast());
        assertFalse(first.isFinishing());
        // 上传失败的回调来自上传库的工作线程：页面提示失败，不因在别的线程改界面而崩溃
        OSSUploadFileUtil uploader = ReflectionHelpers.getField(first, "fileUtil");
        OSSUploadFileUtil.OnEnventLisener uploadListener = ReflectionHelpers.getField(uploader, "onEnventLisener");
        ContentLayout page = first.findViewById(R.id.content_layout);
        // Loading is started first, so getLoadingEnd below proves that the failure path stopped
        // it.
        page.showLoading(); // 带图提交时先转圈，再等上传结果
        // A one-element array lets the worker thread hand back any uncaught exception.
        Throwable[] crash = {null};
        // Calls the failure callback from a new thread, the way the upload library would.
        Thread worker = new Thread(() -> uploadListener.onError(100, new java.io.IOException()));
        worker.setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        worker.start();
        worker.join();
        // Runs the work the callback posted to the main thread before the toast and loading
        // checks.
        settle();
        assertEquals(null, crash[0]);
        assertEquals("文件上传失败", ShadowToast.getTextOfLatestToast());
        assertTrue(page.getLoadingEnd());
    }

    // ---- helpers ----

    /** 立即购买 + 结算（默认地址 a1），返回订单 id */
    private String order(String... spuIds) throws Exception {
        // Each buyNow returns a cart id. The ids are joined with commas, e.g. "id1,id2" for two
        // goods, so clearing makes a single order from them with address a1.
        StringBuilder cartIds = new StringBuilder();
        for (String spuId : spuIds) {
            cartIds.append(cartIds.length() > 0 ? "," : "").append(api("POST", "/api/cart/buyNow", "spuId", spuId, "num", "1").get("data").getAsString());
        }
        return api("POST", "/api/cart/clearing", "cartIds", cartIds.toString(), "shippingAddressId", "a1").get("data").getAsString();
    }

    private JsonObject orderInfo(String id) throws Exception {
        return api("GET", "/api/user/ordersInfo", "id", id).getAsJsonObject("data");
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static Fragment tab(Activity pagerHost, int tab) {
        ViewPager pager = pagerHost.findViewById(R.id.vp_content);
        // Asks the pager adapter for the fragment at that position instead of relying on which
        // page is showing.
        return (Fragment) pager.getAdapter().instantiateItem(pager, tab);
    }

    /** QyRecyclerView 里的列表 */
    private static RecyclerView list(View root, int id) {
        return ((QyRecyclerView) root.findViewById(id)).getRecyclerView();
    }

    private static View row(RecyclerView list, int position) throws Exception {
        return AppTestSupport.row(list, position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** 点加图片/视频的控件，从系统相册（选择器）返回一张 PNG 或一段视频 */
    private static void pick(Activity activity, View addTile, String type) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(addTile);
        // The picker intent is kept so the result can be matched to it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        File file = File.createTempFile("pick", "." + type);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A "png" request writes an 8x8 bitmap as a real PNG; any other type writes the bytes
            // "stub-video".
            if ("png".equals(type)) Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            else out.write("stub-video".getBytes());
        }
        // Returns the file's URI as a successful picker result, then settle lets the page show the
        // new file.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
    }

    /** 点一个打开新页面的控件；mystartActivity 有 500ms 的防连点，像用户一样隔开两次打开 */
    private static <T extends Activity> T open(Activity from, View view, Class<T> expected) throws Exception {
        // Waits 500ms so the click is not swallowed by the guard from the previous open.
        Thread.sleep(500);
        click(view);
        return next(from, expected);
    }

    /** 把关掉的页面的结果交回打开它的页面（mystartActivityForResult 的回调） */
    private static void back(Activity caller, Activity finished) throws Exception {
        // The finished page's own intent is used as the request intent, which matches how it was
        // started.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle();
    }

    /** 等到条件成立（OSS 上传走 SDK 自己的线程，settle 看不到） */
    private static void waitFor(BooleanSupplier done) throws Exception {
        // Tries at most 100 settle rounds, stopping early once the condition holds, then fails if
        // it still does not.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            settle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** 最近显示的弹窗（BasePopupWindow 用 PopupWindow 显示）的内容 */
    private static View popup() {
        // Popups used in these pages are PopupWindows, so the application's latest popup window
        // holds them.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void confirmDialog() throws Exception {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    }

    private static String viewText(View v) {
        StringBuilder sb = new StringBuilder();
        // A view that is GONE or INVISIBLE returns nothing, and so does its whole subtree. Each
        // text is followed by a space.
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append(' ');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(viewText(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private static boolean clickText(View v, String text) throws Exception {
        // Clicks the first TextView found depth-first whose text matches, and clicks the text view
        // itself, not a clickable ancestor.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            click(v);
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static String get(String url) throws Exception {
        try (okhttp3.Response resp = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            return resp.body().string();
        }
    }

    /** 直接调后台替身（测试准备与查服务器状态）；GET 用查询串，POST 用表单 */
    private JsonObject api(String method, String path, String... kv) throws Exception {
        // The key/value pairs are read two at a time; GET sends them as query parameters, and
        // every other method sends them as a form body.
        HttpUrl.Builder url = HttpUrl.get("https://app.shop.example/leno" + path).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            if ("GET".equals(method)) url.addQueryParameter(kv[i], kv[i + 1]);
            else form.add(kv[i], kv[i + 1]);
        }
        Request.Builder req = new Request.Builder().url(url.build());
        if (token != null) req.header("token", token);
        if (!"GET".equals(method)) req.method(method, form.build());
        try (okhttp3.Response resp = HTTP.newCall(req.build()).execute()) {
            String body = resp.body().string();
            // An empty body is parsed as an empty object, so control endpoints that reply with
            // nothing still return a JsonObject.
            JsonObject o = JsonParser.parseString(body.isEmpty() ? "{}" : body).getAsJsonObject();
            // Only /api paths are held to code 200; a failure throws with the path and the full
            // body.
            if (path.startsWith("/api") && o.get("code").getAsInt() != 200) throw new AssertionError(path + ": " + body);
            return o;
        }
    }
}
