/*
 * End-to-end shopping tests that drive the real activities against the backend. call seeds carts,
 * coupons and addresses and reads orders back from the server. Before each test, reset starts the
 * backend, clears its state and logs in the seeded user, keeping the token for call. The screens
 * are driven through AppTestSupport. go adds a 550 ms pause before clicks that open pages, next
 * builds the activity that was started, and back hands a finished page's result to its caller.
 * Totals on screen are then cross-checked against the orders the backend stored.
 */
package com.zennedor.liaisononline;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorleria.qybaseutil.view.QyRecyclerView;

import com.zennedor.liaisononline.activity.MainActivity;
import com.zennedor.liaisononline.activity.address.AddressActivity;
import com.zennedor.liaisononline.activity.order.FreightDetailActivity;
import com.zennedor.liaisononline.activity.order.InvoiceActivity;
import com.zennedor.liaisononline.activity.order.OrderDetailActivity;
import com.zennedor.liaisononline.activity.order.OrderPay2Activity;
import com.zennedor.liaisononline.activity.order.OrderSettlementActivity;
import com.zennedor.liaisononline.activity.order.SettlementCommodityListActivity;
import com.zennedor.liaisononline.activity.order.UploadVoucherActivity;
import com.zennedor.liaisononline.activity.personal.OrderAllActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** 购物车、订单结算、支付 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class BuyJobsTest {
    /**
     * Token of the logged-in user, sent by call on every backend request; it is null until login,
     * so call leaves the header out then.
     */
    private String token;

    @Before
    public void reset() throws Exception {
        AppTestSupport.startBackend();
        // The reset goes out before login, while token is still null, so it carries no token
        // header.
        call("POST", "/__stub/reset", null);
        token = AppTestSupport.login();
    }

    @Test
    public void cart() throws Exception {
        // Cart seeded through the API: two of sku k11, then one of k31.
        call("POST", "/api/cart/insertOrUpdate", "spuId=g1&skuId=k11&num=2");
        call("POST", "/api/cart/insertOrUpdate", "spuId=g3&skuId=k31&num=1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        AppTestSupport.click(main.findViewById(R.id.rb_shop_car));
        View list = main.findViewById(R.id.shop_car_recycler);
        // 选中鲜果小铺整店：合计 9.9 x 2
        AppTestSupport.click(row(text(list, "鲜果小铺旗舰店")).findViewById(R.id.ll_shop));
        assertEquals("￥19.80", ((TextView) main.findViewById(R.id.tv_total_price)).getText().toString());
        // 再单选上海青：两家店都选满，全选随之勾上；点全选取消全部，再点全选全部选上
        CheckedTextView all = main.findViewById(R.id.ct_all);
        AppTestSupport.click(row(text(list, "有机上海青")).findViewById(R.id.ct_goods));
        assertEquals("￥24.30", ((TextView) main.findViewById(R.id.tv_total_price)).getText().toString());
        assertTrue(all.isChecked());
        AppTestSupport.click(all);
        assertEquals("￥0.00 去结算(0)", ((TextView) main.findViewById(R.id.tv_total_price)).getText() + " " + ((TextView) main.findViewById(R.id.tv_settle)).getText());
        AppTestSupport.click(all);
        assertEquals("￥24.30", ((TextView) main.findViewById(R.id.tv_total_price)).getText().toString());
        // 数量加一：服务端改为 3，重新载入后仍是选中的
        AppTestSupport.click(row(text(list, "烟台红富士苹果")).findViewById(R.id.re_add));
        assertTrue(call("GET", "/api/cart/list", null).contains("\"num\":3"));
        // All lines are selected, so the count is 3 of the first item plus 1 of the other, giving
        // 4.
        assertEquals("去结算(4)", ((TextView) main.findViewById(R.id.tv_settle)).getText().toString());
        // 左滑删除上海青，确认后服务端购物车里没有它了
        AppTestSupport.click(AppTestSupport.swipeOpen(row(text(list, "有机上海青")).findViewById(R.id.tv_del)));
        // The delete asks for confirmation; tv_confirm is found on the latest dialog shown.
        AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        String cart = call("GET", "/api/cart/list", null);
        // cart is used as the assertion message, so a failure shows the server's whole list.
        assertFalse(cart, cart.contains("有机上海青"));
        // 去结算：服务端校验通过后打开结算页，带上选中的购物车 id
        go(main.findViewById(R.id.tv_settle));
        OrderSettlementActivity settle = AppTestSupport.next(main, OrderSettlementActivity.class);
        // Only one line is left after the delete, so the cartIds extra must match its id in the
        // server list.
        assertTrue(cart, cart.contains("\"id\":\"" + settle.getIntent().getStringExtra("cartIds") + "\""));
        assertEquals("37.70", total(settle)); // 29.7 + 快递 8
    }

    @Test
    public void settlement() throws Exception {
        // Seeds sku k12 and k21, claims coupon tk2, then adds the FAR address.
        call("POST", "/api/cart/insertOrUpdate", "spuId=g1&skuId=k12&num=1");
        call("POST", "/api/cart/insertOrUpdate", "spuId=g2&skuId=k21&num=1");
        call("POST", "/api/home/ticket", "id=tk2");
        call("POST", "/api/user/shippingAddress", FAR);
        OrderSettlementActivity settle = settlementFromCart();
        // 45 + 7.5 = 52.5，满 50 减 5，默认快递 8 元
        assertEquals("55.50", total(settle));
        // 商品清单，带赠品
        go(row(settle.findViewById(R.id.linMore)).findViewById(R.id.linMore));
        String goods = AppTestSupport.screenText(AppTestSupport.next(settle, SettlementCommodityListActivity.class));
        // The goods list must show the gift line next to both ordered items.
        assertTrue(goods, goods.contains("[赠送苹果500g]") && goods.contains("[海南香蕉]") && goods.contains("[烟台红富士苹果]"));
        // 配送方式改为即时配送：5 元 + 1 公里
        delivery(settle, "即时配送");
        // 55.50 − 8 express + 6 instant = 53.50.
        assertEquals("53.50", total(settle));
        // 店铺券满 30 减 3
        AppTestSupport.click(settle.findViewById(R.id.linCoupon));
        // The coupon choice is a PopupWindow, reached through the application shadow's latest
        // popup.
        PopupWindow coupons = shadowOf(settle.getApplication()).getLatestPopupWindow();
        AppTestSupport.click(row(text(coupons.getContentView(), "鲜果小铺满30减3(适用于店铺券)")));
        // Dismissed by hand, then settled, so the total shows the chosen coupon: 53.50 − 3 =
        // 50.50.
        coupons.dismiss();
        AppTestSupport.settle();
        assertEquals("50.50", total(settle));
        // 普通发票
        go(settle.findViewById(R.id.linInvoice));
        // The invoice form gets name, phone and address before confirming.
        InvoiceActivity invoice = AppTestSupport.next(settle, InvoiceActivity.class);
        ((EditText) invoice.findViewById(R.id.editUserName)).setText("李先生");
        ((EditText) invoice.findViewById(R.id.editUserPhone)).setText("13800000001");
        ((EditText) invoice.findViewById(R.id.editUserAddress)).setText("建国门外大街1号");
        AppTestSupport.click(invoice.findViewById(R.id.tvSureInvoice));
        // The invoice page finishes with a result that back hands to the settlement page.
        back(invoice, settle);
        assertEquals("普通发票", ((TextView) settle.findViewById(R.id.tv_fapiao)).getText().toString());
        // 换收货地址：配送方式回到默认快递
        pickAddress(settle, "王女士");
        // Back to express: 50.50 − 6 instant + 8 express = 52.50.
        assertEquals("52.50", total(settle));
        // 运费明细
        go(settle.findViewById(R.id.rlFreight));
        String freight = AppTestSupport.screenText(AppTestSupport.next(settle, FreightDetailActivity.class));
        // Freight detail shows the 8.00 express fee against the shop.
        assertTrue(freight, freight.contains("[¥8.00] [鲜果小铺旗舰店：快递配送]"));
        // 提交订单，进入支付页；服务端是一张待付款订单，用了券和发票，寄往新地址
        go(settle.findViewById(R.id.tvSubmitOrder));
        OrderPay2Activity pay = AppTestSupport.next(settle, OrderPay2Activity.class);
        assertEquals("52.50", ((TextView) pay.findViewById(R.id.tv_total_price)).getText().toString());
        // The pay page's id extra is the new order id, used to read the order from the server.
        String o = order(pay.getIntent().getStringExtra("id"));
        // Each fragment is matched as raw JSON text, so field order and spacing in the server
        // reply matter; payMoney 52.5 matches the on-screen 52.50.
        for (String part : new String[]{"\"payStatus\":0,", "\"payMoney\":52.5,", "\"ticketMoney\":3.0", "\"shippingName\":\"王女士\"",
                "\"invoiceVo\":{", "\"distributionWay\":\"express\""}) {
            assertTrue(part + " in " + o, o.contains(part));
        }
        // The server cart's data array is empty after submitting: every ordered line was removed.
        assertEquals("[]", new com.google.gson.JsonParser().parse(call("GET", "/api/cart/list", null)).getAsJsonObject().get("data").toString());
    }

    /** 没选商品、没有地址、超出即时配送范围、已付款的订单 */
    @Test
    public void settleAndPayRules() throws Exception {
        call("POST", "/api/cart/insertOrUpdate", "spuId=g1&skuId=k11&num=1");
        // With a1 posted with delFlag=1, the settlement page later shows only the add-address
        // entry.
        call("POST", "/api/user/shippingAddress", "delFlag=1&id=a1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        AppTestSupport.click(main.findViewById(R.id.rb_shop_car));
        // Nothing is selected yet, so settling only toasts and starts no activity.
        go(main.findViewById(R.id.tv_settle));
        assertEquals("你还没有选择商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // settlementFromCart selects all first, so this time the settlement page opens.
        OrderSettlementActivity settle = settlementFromCart();
        assertEquals(View.VISIBLE, settle.findViewById(R.id.tv_add_address).getVisibility());
        // Submitting without an address is refused with a toast, and no activity starts.
        go(settle.findViewById(R.id.tvSubmitOrder));
        assertEquals("收货地址不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settle).getNextStartedActivity());
        // FAR is added and picked; with it, instant delivery is refused with the range toast.
        call("POST", "/api/user/shippingAddress", FAR);
        pickAddress(settle, "王女士");
        delivery(settle, "即时配送");
        assertEquals("超出即时配送范围", ShadowToast.getTextOfLatestToast());
        // Switching back to express lets the order go through.
        delivery(settle, "城市快递");
        go(settle.findViewById(R.id.tvSubmitOrder));
        OrderPay2Activity pay = AppTestSupport.next(settle, OrderPay2Activity.class);
        // 个人用户的订单不能货到付款
        AppTestSupport.click(pay.findViewById(R.id.rlPay2));
        assertEquals("该比订单不支持货到付款", ShadowToast.getTextOfLatestToast());
        // 平台通知已付款后再点支付：不调起 SDK，直接去订单列表
        String id = pay.getIntent().getStringExtra("id");
        call("POST", "/__stub/payNotify", "orderId=" + id);
        AppTestSupport.click(pay.findViewById(R.id.tvPay));
        // The page finishes itself and opens the order list, with no payment SDK call.
        assertTrue(pay.isFinishing());
        assertEquals(OrderAllActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(order(id).contains("\"payStatus\":1,"));
    }

    /**
     * Form body for the second address. The name 王女士 is what pickAddress looks for in the list and
     * on the settlement page.
     */
    private static final String FAR = "name=王女士&phone=13900000002&provinceName=北京市&cityName=北京市"
            + "&countyName=海淀区&address=中关村大街2号&lat=39.9800&lon=116.3100";

    /**
     * The settlement total as plain text, such as "55.50", with no currency sign.
     */
    private static String total(OrderSettlementActivity settle) {
        return ((TextView) settle.findViewById(R.id.tvTotalPrice)).getText().toString();
    }

    /** 结算页第一家店的配送方式 */
    private static void delivery(OrderSettlementActivity settle, String way) throws Exception {
        // The logistics entry is found in the first shop's row, then the one inside that row is
        // clicked.
        AppTestSupport.click(row(settle.findViewById(R.id.linLogistics)).findViewById(R.id.linLogistics));
        Dialog ways = ShadowDialog.getLatestDialog();
        // The way is picked by its exact label in the dialog's list, then confirmed with
        // tv_confirm.
        AppTestSupport.click(row(text(ways.findViewById(R.id.qrv_delivery_ways), way)));
        AppTestSupport.click(ways.findViewById(R.id.tv_confirm));
    }

    /** 结算页去地址列表选一个收货地址 */
    private static void pickAddress(OrderSettlementActivity settle, String name) throws Exception {
        // A page that already has an address shows linToAddress; without one only tv_add_address
        // is visible. Either opens the address list.
        View entry = settle.findViewById(R.id.linToAddress);
        go(entry.isShown() ? entry : settle.findViewById(R.id.tv_add_address));
        AddressActivity address = AppTestSupport.next(settle, AddressActivity.class);
        // Clicking ll_top on the row carrying name selects that address, and the list page must
        // then be finishing, as back asserts.
        AppTestSupport.click(row(text(address.findViewById(R.id.rvAddressList), name)).findViewById(R.id.ll_top));
        back(address, settle);
        // tv_user_name confirms the chosen address reached the settlement page.
        assertEquals(name, ((TextView) settle.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void pay() throws Exception {
        call("POST", "/api/cart/insertOrUpdate", "spuId=g1&skuId=k11&num=1");
        OrderPay2Activity pay = payScreen();
        String id = pay.getIntent().getStringExtra("id");
        // One item at 9.90 plus 8 express = 17.90.
        assertEquals("17.90", ((TextView) pay.findViewById(R.id.tv_total_price)).getText().toString());
        // 微信：替身里没装微信，支付失败，去订单列表，订单仍待付款
        AppTestSupport.click(pay.findViewById(R.id.tvPay));
        assertEquals("支付错误", ShadowToast.getTextOfLatestToast());
        // rowText gives status, price and the visible buttons: unpaid, with cancel and pay.
        assertEquals("待付款 ￥17.90 取消订单 立即支付", rowText(orderRow(AppTestSupport.next(pay, OrderAllActivity.class))));
        // WeChat is the default choice, so the order records payWay wechatapp even though the
        // payment failed.
        assertTrue(order(id).contains("\"payStatus\":0,\"payPlatform\":\"advance\",\"payWay\":\"wechatapp\""));
        // 支付宝：SDK 拿到服务端的支付参数；不论它是否返回，订单都不会变成已付款
        pay = Robolectric.buildActivity(OrderPay2Activity.class, pay.getIntent()).setup().get();
        AppTestSupport.click(row(text(pay.findViewById(R.id.rvPayList), "支付宝")));
        AppTestSupport.click(pay.findViewById(R.id.tvPay));
        assertTrue(order(id).contains("\"payStatus\":0,\"payPlatform\":\"advance\",\"payWay\":\"alipayapp\""));
        // Up to 50 settles, each as long as 10 s, give the SDK time to answer.
        for (int i = 0; i < 50 && !pay.isFinishing(); i++) AppTestSupport.settle();
        if (pay.isFinishing()) { // SDK 答复了（没付成），回订单列表；没答复时页面照常可用
            assertEquals(OrderAllActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        }
        // 对公转账：看收款账户，上传凭证到 OSS 替身，服务端记下凭证，订单等平台确认
        pay = Robolectric.buildActivity(OrderPay2Activity.class, pay.getIntent()).setup().get();
        AppTestSupport.click(row(text(pay.findViewById(R.id.rvPayList), "对公支付")));
        // go, because this click opens the voucher page.
        go(pay.findViewById(R.id.tvPay));
        UploadVoucherActivity voucher = AppTestSupport.next(pay, UploadVoucherActivity.class);
        assertEquals("6222000000000000000", ((TextView) voucher.findViewById(R.id.tv_account)).getText().toString());
        assertEquals("¥ 17.90", ((TextView) voucher.findViewById(R.id.tv_price)).getText().toString());
        AppTestSupport.click(voucher.findViewById(R.id.tvUpload));
        // Uploading with no picture only toasts.
        assertTrue(ShadowToast.showedToast("至少选择一张凭证"));
        pickImage(voucher, voucher.findViewById(R.id.item_im_add));
        AppTestSupport.click(voucher.findViewById(R.id.tvUpload));
        // Up to 100 settles let the upload finish and the page close.
        for (int i = 0; i < 100 && !voucher.isFinishing(); i++) AppTestSupport.settle();
        assertTrue(ShadowToast.showedToast("上传成功"));
        String o = order(id);
        assertTrue(o, o.contains("\"payStatus\":0") && o.contains("\"payWay\":\"offline\"") && o.contains("\"putFinanceAdvance\":true"));
        // Pulls the cert value out of the order JSON; the greedy leading .* means the last cert
        // field wins if there are several.
        String cert = o.replaceAll(".*\"cert\":\"([^\"]+)\".*", "$1");
        // Fetching the cert path back from the backend shows the file was stored.
        assertTrue(cert, call("GET", "/" + cert, null).length() > 0);
        // 我的订单里等待平台验收；平台驳回后，详情里可重新上传，上传页显示驳回原因；通过后订单待发货
        OrderAllActivity all = AppTestSupport.next(voucher, OrderAllActivity.class);
        // Still unpaid, now waiting for the platform check, with no pay button shown.
        assertEquals("待付款 ￥17.90 等待验收", rowText(orderRow(all)));
        // status=-1 rejects the voucher with a reason; status=1 further down approves it.
        call("POST", "/__stub/finance", "orderId=" + id + "&status=-1&auditReason=金额不符");
        go(orderRow(all).findViewById(R.id.linContent));
        OrderDetailActivity detail = AppTestSupport.next(all, OrderDetailActivity.class);
        go(text(detail.findViewById(R.id.tv_btn_pay), "上传凭证"));
        assertEquals("金额不符", ((TextView) AppTestSupport.next(detail, UploadVoucherActivity.class).findViewById(R.id.tv_audio)).getText().toString());
        call("POST", "/__stub/finance", "orderId=" + id + "&status=1");
        // Rebuilt from the same intent so the detail reloads and shows the approved status.
        detail = Robolectric.buildActivity(OrderDetailActivity.class, detail.getIntent()).setup().get();
        AppTestSupport.settle();
        assertEquals("待发货", ((TextView) detail.findViewById(R.id.tvOrderStatus)).getText().toString());
    }

    /** 订单列表“全部”标签的第一行 */
    private static View orderRow(Activity all) throws Exception {
        ViewPager pager = all.findViewById(R.id.vp_content);
        // Gets the fragment for tab 0 from the pager's adapter; its QyRecyclerView wraps the
        // RecyclerView whose first row is returned.
        return AppTestSupport.row(((QyRecyclerView) ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.recycler)).getRecyclerView(), 0);
    }

    /** 订单列表那一行上的状态、金额、看得见的按钮 */
    private static String rowText(View r) {
        StringBuilder sb = new StringBuilder();
        for (int id : new int[]{R.id.tv_status, R.id.tv_price, R.id.tv_btn, R.id.tv_btn_pay}) {
            TextView t = r.findViewById(id);
            // Hidden buttons are left out, so the text shows only what the user can tap; trim
            // drops the leading space.
            if (t.isShown()) sb.append(' ').append(t.getText());
        }
        return sb.toString().trim();
    }

    /** 购物车去结算，提交订单，到支付页 */
    private OrderPay2Activity payScreen() throws Exception {
        OrderSettlementActivity settle = settlementFromCart();
        go(settle.findViewById(R.id.tvSubmitOrder));
        return AppTestSupport.next(settle, OrderPay2Activity.class);
    }

    private String order(String id) throws Exception {
        return call("GET", "/api/user/ordersInfo?id=" + id, null);
    }

    /** 点加图格子，从系统相册（选择器）返回一张 PNG */
    private static void pickImage(Activity activity, View addTile) throws Exception {
        // Camera and storage are granted up front so no permission request blocks the add tile.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider 按 authority 静态缓存根目录，而 Robolectric 每个测试的临时目录不同：先清掉旧的
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        AppTestSupport.click(addTile);
        // The chooser intent is kept because receiveResult matches the result to this request.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        File file = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8×8 ARGB bitmap is written as PNG to a temp file and used as the picked image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries a file: URI as its data, as a picker would return it.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppTestSupport.settle();
    }

    /** 购物车全选后去结算 */
    private OrderSettlementActivity settlementFromCart() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        AppTestSupport.click(main.findViewById(R.id.rb_shop_car));
        AppTestSupport.click(main.findViewById(R.id.ct_all));
        go(main.findViewById(R.id.tv_settle));
        return AppTestSupport.next(main, OrderSettlementActivity.class);
    }

    /** 打开页面的点击（BaseActivity 500 毫秒内只认一次跳转） */
    private static void go(View v) throws Exception {
        // 550 ms is just past the 500 ms window, so every go click is accepted.
        Thread.sleep(550);
        AppTestSupport.click(v);
    }

    /** 带结果关掉的页面把结果交回 to */
    private static void back(Activity from, Activity to) throws Exception {
        assertTrue(from.isFinishing());
        // Robolectric does not pass results between separately built activities, so the result
        // code and data are handed over by hand. The finished page's own intent is the request
        // key.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppTestSupport.settle();
    }

    /** 屏幕上文字正好是 s 的那个 TextView */
    static TextView text(View root, String s) {
        // Fails the test with the missing text in the message, so callers never get null.
        TextView t = find(root, s);
        assertNotNull("no text " + s, t);
        return t;
    }

    private static TextView find(View v, String s) {
        // contentEquals compares characters, so any CharSequence, styled or not, matches the exact
        // text; the first match in depth-first order wins.
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), s);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** v 所在的列表行 */
    static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // v is now the direct child of the RecyclerView, that is the row. A view outside any list
        // climbs past the root and the cast fails.
        return v;
    }

    /** 直接调用后台替身（准备数据、查看服务端状态） */
    private String call(String method, String path, String form) throws Exception {
        // A new OkHttpClient per call, separate from QyOkhttp's client, so settle's dispatcher
        // check never sees these requests.
        Request.Builder b = new Request.Builder().url("https://app.shop.example" + path);
        if (token != null) b.header("token", token);
        // A GET gets no body; every other method sends a form body, empty when form is null.
        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form == null ? "" : form);
        b.method(method, "GET".equals(method) ? null : body);
        try (Response r = new OkHttpClient().newCall(b.build()).execute()) {
            // Returns the raw response text, such as the order JSON that the tests match by string
            // fragments.
            return r.body().string();
        }
    }
}
