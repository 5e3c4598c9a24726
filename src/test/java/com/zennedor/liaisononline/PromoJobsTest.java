/*
 * Robolectric tests for promotions, coupons, points, collections, browse history and shipping
 * addresses, run against the backend that AppTestSupport starts. Before each test the backend is
 * reset through a hook and ButterKnife's static debounce flag is forced back on. Tests seed and
 * check data with api, which sends plain OkHttp requests. They open pages with open and openRow,
 * which sleep 550 ms before clicking and then take the next started activity, and they find views
 * by their exact visible text through text, row and count. The row helper is also called from
 * MiscJobsTest.
 */
package com.zennedor.liaisononline;

import static com.zennedor.liaisononline.AppTestSupport.me;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennedor.liaisononline.activity.MainActivity;
import com.zennedor.liaisononline.activity.address.AddressActivity;
import com.zennedor.liaisononline.activity.address.AddressAddActivity;
import com.zennedor.liaisononline.activity.login.WebViewActivity;
import com.zennedor.liaisononline.activity.order.OrderSettlementActivity;
import com.zennedor.liaisononline.activity.personal.BrowseRecordActivity;
import com.zennedor.liaisononline.activity.personal.MyCollectionActivity;
import com.zennedor.liaisononline.activity.personal.MyCouponActivity;
import com.zennedor.liaisononline.activity.personal.MyIntegralActivity;
import com.zennedor.liaisononline.activity.transactions.GiveActivity;
import com.zennedor.liaisononline.activity.transactions.GroupMoreActivity;
import com.zennedor.liaisononline.activity.transactions.HotstroeMoreActivity;
import com.zennedor.liaisononline.activity.transactions.HuodongCouponActivity;
import com.zennedor.liaisononline.activity.transactions.PromotionActivity;
import com.zennedor.liaisononline.activity.transactions.SeckillActivity;
import com.zennedor.liaisononline.activity.transactions.TejiaMoreActivity;
import com.zennedor.liaisononline.util.OptionSelectUtil;
import com.zennedor.liaisononline.view.CountDownTextView;

import java.time.Duration;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** 促销活动、我的优惠券、积分、收藏、浏览记录、收货地址 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp") // 列表的几行都在屏内
public class PromoJobsTest {

    /**
     * Runs before each test, so every test starts from seed data with the click debounce enabled.
     */
    @Before
    public void reset() throws Exception {
        AppTestSupport.startBackend();
        // The reset POST goes out with an empty body, because api sends an empty byte array
        // whenever the method is not GET.
        api("POST", "/__stub/reset", null);
        // ButterKnife 的防连点开关是静态的：上一个测试点完就结束时它还关着，会吞掉本测试的第一次点击
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** 首页各促销入口：领券、秒杀提醒，以及促销、赠品、限时抢购、精选、拼团、热门商铺列表 */
    @Test
    public void promotions() throws Exception {
        // The token is used below to check through the API that the claimed coupon reached this
        // user.
        String token = AppTestSupport.login();
        api("POST", "/__stub/clock?hour=7", null); // 8 点场尚未开始
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();

        // btn_getCoupon on the home screen opens the activity coupon list.
        HuodongCouponActivity coupons = open(main, R.id.btn_getCoupon, HuodongCouponActivity.class);
        assertNotNull(text(coupons, "平台满50减5"));
        // Claiming goes to the backend; the list of unused tickets then contains the coupon, and
        // the button changes to 去购买.
        AppTestSupport.click(text(coupons, "立即领取"));
        assertTrue(api("GET", "/api/user/ticket?useStatus=0", token).contains("平台满50减5"));
        assertNotNull(text(coupons, "去购买"));

        SeckillActivity seckill = open(main, R.id.btn_seckill, SeckillActivity.class);
        assertNotNull(text(seckill, "烟台红富士苹果"));
        // Setting a reminder turns the button into 取消提醒 and the reminder count to 1人.
        AppTestSupport.click(text(seckill, "提醒我"));
        assertNotNull(text(seckill, "取消提醒"));
        assertNotNull(text(seckill, "1人"));
        // With the backend clock before the session start, the tag reads 距开始 and the countdown
        // shows the time until it starts.
        assertEquals("距开始", ((TextView) seckill.findViewById(R.id.tv_time_tag)).getText().toString());
        String left = ((TextView) seckill.findViewById(R.id.tv_countDown)).getText().toString(); // 离 8 点不到一小时
        // The pattern requires zero hours and minutes and seconds from 00 to 59, and rules out
        // 00:00:00, so less than an hour remains but time is still left.
        assertTrue(left, left.matches("00:[0-5]\\d:[0-5]\\d") && !left.equals("00:00:00"));
        // 倒计时离开窗口不算结束，回到窗口接着走；再换成已过的时间就停在 00:00:00
        CountDownTextView countDown = (CountDownTextView) seckill.findViewById(R.id.tv_countDown);
        // A one-element array lets the lambda record that the finish listener ran.
        boolean[] finished = {false};
        countDown.setOnFinishLisener(() -> finished[0] = true);
        // The countdown is removed and put back at the same index, so the bar's layout order is
        // unchanged; removal alone must not count as finishing.
        ViewGroup bar = (ViewGroup) countDown.getParent();
        int at = bar.indexOfChild(countDown);
        bar.removeView(countDown);
        assertFalse(finished[0]);
        bar.addView(countDown, at);
        // After reattachment and one second of idling, the countdown is still running and not at
        // zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals("00:00:00", countDown.getText().toString());
        // Restarting with a target 1 s in the past makes the next ticks show 00:00:00, which stays
        // after 2 s of idling.
        countDown.startCountDown(System.currentTimeMillis() - 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:00:00", countDown.getText().toString());

        // Each of the following home entries opens its list page, and each page is checked for one
        // seeded product or shop name.
        assertNotNull(text(open(main, R.id.btn_promotion, PromotionActivity.class), "普罗旺斯西红柿"));
        GiveActivity give = open(main, R.id.btn_give, GiveActivity.class);
        AppTestSupport.click(give.findViewById(R.id.btn_model)); // 列表 -> 两列网格
        // row climbs from the label to the RecyclerView's child, whose parent list shows which
        // layout manager is active after the toggle.
        assertTrue(((RecyclerView) row(give, "海南香蕉").getParent()).getLayoutManager() instanceof GridLayoutManager);
        AppTestSupport.click(give.findViewById(R.id.btn_model));
        assertFalse(((RecyclerView) row(give, "海南香蕉").getParent()).getLayoutManager() instanceof GridLayoutManager);
        assertNotNull(text(open(main, R.id.ll_tejia_parent, TejiaMoreActivity.class), "烟台红富士苹果"));
        assertNotNull(text(open(main, R.id.btn_group, GroupMoreActivity.class), "有机上海青"));
        assertNotNull(text(open(main, R.id.ll_jxstore_parent, HotstroeMoreActivity.class), "鲜果小铺（旗舰店）"));
    }

    /** 我的 → 我的优惠券：已领取的券在“未使用”里 */
    @Test
    public void myCoupons() throws Exception {
        // Both coupons are claimed through the API before the page opens, so the page shows them
        // on its first load.
        String token = AppTestSupport.login();
        api("POST", "/api/home/ticket?id=tk1", token);
        api("POST", "/api/home/ticket?id=tk2", token);
        MyCouponActivity coupons = open(me(), R.id.rlCoupon, MyCouponActivity.class);
        assertNotNull(text(coupons, "平台满50减5"));
        assertNotNull(text(coupons, "鲜果小铺满30减3"));
        assertNotNull(text(coupons, "去购买"));
    }

    /** 我的 → 积分：签到得的积分、积分明细、积分规则 */
    @Test
    public void points() throws Exception {
        String token = AppTestSupport.login();
        // The sign-in call adds points, which the page shows as one total and as a +5 entry in the
        // detail list.
        api("POST", "/api/home/signInLog", token);
        MyIntegralActivity points = open(me(), R.id.tvIntegral, MyIntegralActivity.class);
        assertNotNull(text(points, "公益积分125"));
        assertNotNull(text(points, "每日签到"));
        assertEquals(2, count(points, "+5")); // 签到返积分 +5，明细 +5
        // re_right_btn on the points page opens the points rule in a WebView page.
        WebViewActivity rule = open(points, R.id.re_right_btn, WebViewActivity.class);
        assertNotNull(text(rule, "积分规则"));
        // 结算页的积分规则弹窗，文字来自后台的 integral_rule
        OrderSettlementActivity order = settlement(token);
        // rlJfRule on the settlement page shows the rule text in a dialog.
        AppTestSupport.click(order.findViewById(R.id.rlJfRule));
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertTrue(content.getText().length() > 0);
        // Only the first four characters of the dialog text are matched against the integral_rule
        // reply; the text must have at least four characters, or substring throws.
        assertTrue(api("GET", "/commonApi/getSysCode?codeKey=integral_rule&type=integral", null).contains(content.getText().toString().substring(0, 4)));
    }

    /** 我的 → 我的收藏：收藏的商品与店铺，取消收藏 */
    @Test
    public void collections() throws Exception {
        String token = AppTestSupport.login();
        // One product and one shop are collected through the API, so the collection page opens
        // with both kinds present.
        api("POST", "/api/type/comment/collect?type=spu&spuId=g1", token);
        api("POST", "/api/type/comment/collect?type=merchant&merchantId=s2", token);
        MyCollectionActivity mine = openRow(me(), "我的收藏", MyCollectionActivity.class);
        // The cancel action sits behind a swipe on the row, so the row is swiped open before
        // tapping tvCancel; a confirm dialog follows.
        AppTestSupport.click(AppTestSupport.swipeOpen(row(mine, "烟台红富士苹果").findViewById(R.id.tvCancel)));
        AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // After confirming, the row leaves the screen and the product id leaves the
        // collected-products reply.
        assertNull(text(mine, "烟台红富士苹果"));
        assertFalse(api("GET", "/api/user/collect/spu", token).contains("g1"));
        AppTestSupport.click((View) text(mine, "商铺").getParent()); // TabLayout 的标签

        // The shop collected as s2 is listed under this name on the shops tab.
        assertNotNull(row(mine, "绿源蔬菜（专营店）"));
    }

    /** 我的 → 浏览记录：看过的商品按天列出，编辑、全选后删除 */
    @Test
    public void browseRecords() throws Exception {
        String token = AppTestSupport.login();
        // Viewing the product detail through the API records a browse entry for g2.
        api("GET", "/api/type/spuInfo?id=g2", token);
        BrowseRecordActivity records = openRow(me(), "浏览记录", BrowseRecordActivity.class);
        // The cart icon on a history row asks for confirmation before adding the product to the
        // cart.
        AppTestSupport.click(row(records, "海南香蕉").findViewById(R.id.imgCart));
        AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("已加入到购物车", ShadowToast.getTextOfLatestToast());
        assertTrue(api("GET", "/api/cart/list", token).contains("海南香蕉"));
        // Edit mode shows the select-all and delete controls; deleting asks for confirmation and
        // then clears the history on the backend and on screen.
        AppTestSupport.click(records.findViewById(R.id.tvEdit));
        AppTestSupport.click(records.findViewById(R.id.linCheckAll));
        AppTestSupport.click(records.findViewById(R.id.tv_delete));
        AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertFalse(api("GET", "/api/user/browseLog", token).contains("海南香蕉"));
        assertNull(text(records, "海南香蕉"));
    }

    /** 我的 → 收货地址：新增、编辑、设默认、删除；下单时选一个地址 */
    @Test
    public void addresses() throws Exception {
        String token = AppTestSupport.login();
        AddressActivity list = openRow(me(), "收货地址", AddressActivity.class);
        // The seed data already holds one address for this name.
        assertNotNull(text(list, "李先生"));
        AddressAddActivity add = open(list, R.id.re_right_btn, AddressAddActivity.class);
        fill(add, "王女士", "13900000002", "人民路8号");
        // The region picker opens with a preselected entry, and confirming it fills the region so
        // saving can succeed.
        AppTestSupport.click(add.findViewById(R.id.linRegion));
        click(add, "确定");
        AppTestSupport.click(add.findViewById(R.id.re_right_btn));
        // A successful save finishes the add page, and the new address is on the backend.
        assertTrue(add.isFinishing());
        assertTrue(api("GET", "/api/user/shippingAddress", token).contains("人民路8号"));

        // The wait passes the app's 500 ms jump throttle, because this jump goes through a row
        // button instead of open.
        Thread.sleep(550);
        AppTestSupport.click(row(list, "王女士").findViewById(R.id.rlEditAddress));
        AddressAddActivity edit = AppTestSupport.next(list, AddressAddActivity.class);
        fill(edit, "王小姐", "13900000002", "人民路9号");
        AppTestSupport.click(edit.findViewById(R.id.re_right_btn));
        // The list shows the edited name once the edit page has saved.
        assertNotNull(text(list, "王小姐"));

        // Tapping the address text makes it the default; the pattern keeps the match inside one
        // JSON object, so isDefault true must belong to the edited address.
        AppTestSupport.click(row(list, "王小姐").findViewById(R.id.tv_address));
        assertTrue(api("GET", "/api/user/shippingAddress", token).matches(".*\\{[^}]*人民路9号[^}]*\"isDefault\":true.*"));
        // rlDel deletes only after the confirm dialog, both on the backend and in the list.
        AppTestSupport.click(row(list, "李先生").findViewById(R.id.rlDel));
        AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertFalse(api("GET", "/api/user/shippingAddress", token).contains("李先生"));
        assertNull(text(list, "李先生"));

        // 下单选地址：结算页 → 地址列表 → 选中的地址回到结算页
        api("POST", "/api/user/shippingAddress?name=赵先生&phone=13900000003&provinceName=北京市&cityName=北京市&countyName=朝阳区&address=光华路2号", token);
        // The settlement page starts with the default address, which is the edited one and not the
        // one just added.
        OrderSettlementActivity settle = settlement(token);
        assertEquals("王小姐", ((TextView) settle.findViewById(R.id.tv_user_name)).getText().toString());
        AddressActivity pick = open(settle, R.id.linToAddress, AddressActivity.class);
        // Tapping ll_top in pick mode returns the chosen address and finishes the list.
        AppTestSupport.click(row(pick, "赵先生").findViewById(R.id.ll_top));
        assertTrue(pick.isFinishing());
        // The list's result is passed to the settlement page by hand, the way its onActivityResult
        // would receive it.
        shadowOf(settle).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        AppTestSupport.settle();
        assertEquals("赵先生", ((TextView) settle.findViewById(R.id.tv_user_name)).getText().toString());
    }

    /** 地址的校验规则，以及别处已领过的券再领时后台的回答 */
    @Test
    public void addressRulesAndCouponClaimedElsewhere() throws Exception {
        String token = AppTestSupport.login();
        AddressActivity list = openRow(me(), "收货地址", AddressActivity.class);
        AddressAddActivity add = open(list, R.id.re_right_btn, AddressAddActivity.class);
        String[][] cases = {{"", "13900000002", "收货人不能为空"}, {"王女士", "1390000000", "手机号格式错误"},
                {"王女士", "13900000002", "请选择所在地区"}};
        // Each case fills name, phone and street, submits and expects one toast; the third case
        // has valid fields but no region, so the region check is the one that fails.
        for (String[] c : cases) {
            fill(add, c[0], c[1], "人民路8号");
            AppTestSupport.click(add.findViewById(R.id.re_right_btn));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the rejected submits created an address.
        assertFalse(api("GET", "/api/user/shippingAddress", token).contains("人民路8号"));
        // 地区选择器只在所选省、市里找区县：别的城市里同名的区县不改变它的位置
        TextView region = add.findViewById(R.id.tvRegion);
        // The field is preset so the picker must place its selection from this existing text.
        region.setText("北京市-北京市-朝阳区");
        // Two provinces with one city each, and 朝阳区 appears in both cities, which exercises the
        // lookup within the chosen province and city.
        OptionSelectUtil.Show2(add, add.findViewById(R.id.content_layout), "所在地区", Arrays.asList("北京市", "吉林省"),
                Arrays.asList(Arrays.asList("北京市"), Arrays.asList("长春市")),
                Arrays.asList(Arrays.asList(Arrays.asList("东城区", "西城区", "朝阳区")), Arrays.asList(Arrays.asList("南关区", "朝阳区"))), region);
        // Confirming without moving the wheels keeps the preset, so the text must come back
        // unchanged.
        click(add, "确定");
        assertEquals("北京市-北京市-朝阳区", region.getText().toString());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        // The coupon page is opened before the coupon is claimed through the API, so it still
        // shows 立即领取, and the tap gets the backend's already-claimed answer.
        HuodongCouponActivity coupons = open(main, R.id.btn_getCoupon, HuodongCouponActivity.class);
        api("POST", "/api/home/ticket?id=tk1", token);
        AppTestSupport.click(text(coupons, "立即领取"));
        assertEquals("已领取过该优惠券", ShadowToast.getTextOfLatestToast());
    }

    /** 立即购买后的结算页（商品详情页按 cartIds 打开它） */
    static OrderSettlementActivity settlement(String token) throws Exception {
        // The regex takes the data string out of the JSON reply; if the reply does not match, the
        // whole body is left as it is.
        String cartId = api("POST", "/api/cart/buyNow?spuId=g2&num=1&market=live", token).replaceAll(".*\"data\":\"([^\"]+)\".*", "$1");
        Intent in = new Intent().putExtra("cartIds", cartId);
        OrderSettlementActivity order = Robolectric.buildActivity(OrderSettlementActivity.class, in).setup().get();
        AppTestSupport.settle();
        return order;
    }

    /**
     * Fills only name, phone and street; the region is chosen separately through the picker.
     */
    static void fill(Activity a, String name, String phone, String address) {
        ((EditText) a.findViewById(R.id.editName)).setText(name);
        ((EditText) a.findViewById(R.id.editPhone)).setText(phone);
        ((EditText) a.findViewById(R.id.editAddress)).setText(address);
    }

    /** 点列表里含文字 s 的那一行，打开它启动的页面 */
    static <T extends Activity> T openRow(Activity from, String s, Class<T> c) throws Exception {
        // The 550 ms sleep passes the 500 ms jump throttle before the row is clicked.
        Thread.sleep(550);
        AppTestSupport.click(row(from, s));
        return AppTestSupport.next(from, c);
    }

    /**
     * Fails with the text as the message when no visible TextView shows exactly s.
     */
    static void click(Activity a, String s) throws Exception {
        TextView t = text(a, s);
        assertNotNull(s, t);
        AppTestSupport.click(t);
    }

    /** 含文字 s 的列表行（RecyclerView 的直接子视图） */
    static View row(Activity a, String s) {
        // Climbs from the matching TextView to the RecyclerView's direct child; the text must sit
        // inside a RecyclerView, or a parent that is not a View stops the climb with a
        // ClassCastException.
        View v = text(a, s);
        assertNotNull(s, v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static int count(Activity a, String s) {
        // Counts from the window's decor view, so dialogs in other windows are not counted.
        return count(a.getWindow().getDecorView(), s);
    }

    static int count(View v, String s) {
        // A view that is not shown is skipped together with all its children, so hidden pages do
        // not add to the count.
        if (!v.isShown()) return 0;
        // Only exact text matches count, so +5 does not match a longer label that contains it.
        int n = v instanceof TextView && s.equals(((TextView) v).getText().toString()) ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += count(((ViewGroup) v).getChildAt(i), s);
        }
        return n;
    }

    /** 点击 from 上的视图，打开它启动的页面（跳转前的防连点要 500ms 间隔） */
    static <T extends Activity> T open(Activity from, int id, Class<T> c) throws Exception {
        // The wait passes the 500 ms throttle measured on the real clock, so the click actually
        // starts the next page.
        Thread.sleep(550);
        AppTestSupport.click(from.findViewById(id));
        return AppTestSupport.next(from, c);
    }

    /** 页面上文字正好是 s 的第一个可见 TextView，没有则 null */
    static TextView text(Activity a, String s) {
        return text(a.getWindow().getDecorView(), s);
    }

    static TextView text(View v, String s) {
        // The search is depth-first in child order and skips subtrees that are not shown, so the
        // first visible exact match is returned.
        if (!v.isShown()) return null;
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), s);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** 直接调后台替身（造数据、查状态） */
    static String api(String method, String path, String token) throws Exception {
        // Paths carry their parameters in the query string; a POST sends an empty body with no
        // media type, and GET sends none because OkHttp rejects a GET body.
        Request.Builder b = new Request.Builder().url("https://app.example" + path)
                .method(method, "GET".equals(method) ? null : RequestBody.create(null, new byte[0]));
        if (token != null) b.header("token", token);
        try (okhttp3.Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return r.body().string();
        }
    }
}
