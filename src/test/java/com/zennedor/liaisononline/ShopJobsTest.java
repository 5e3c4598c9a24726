/*
 * Runs the shop and goods-detail screens end to end under Robolectric against a local HTTP
 * backend. Each test logs in, opens the main screen and taps the first item of a home list. It
 * then works through the next screen by clicking views and checking labels, toasts, dialogs and
 * the intents they start. Screens started by a tap are fetched through AppTestSupport.next, while
 * screens that hand back a result are answered by hand with receiveResult. The static click timer
 * in AppUtil is cleared before each page start, and the backend is reset before each test.
 */
package com.zennedor.liaisononline;

import static com.zennedor.liaisononline.AppTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorleria.qybaseutil.activity.ShowImageActivity;
import com.zennedor.liaisononline.activity.MainActivity;
import com.zennedor.liaisononline.activity.address.AddressActivity;
import com.zennedor.liaisononline.activity.goods.EvaluateCenterActivity;
import com.zennedor.liaisononline.activity.goods.GoodsCouponActivity;
import com.zennedor.liaisononline.activity.goods.GoodsInfoActivity;
import com.zennedor.liaisononline.activity.goods.ReplyEvaluateActivity;
import com.zennedor.liaisononline.activity.order.OrderSettlementActivity;
import com.zennedor.liaisononline.activity.order.VideoPlayActivity;
import com.zennedor.liaisononline.activity.scan.CaptureActivity;
import com.zennedor.liaisononline.activity.shop.ShopActiveGoodsActivity;
import com.zennedor.liaisononline.activity.shop.ShopBarcodeToSearchActivity;
import com.zennedor.liaisononline.activity.shop.ShopCarActivity;
import com.zennedor.liaisononline.activity.shop.ShopGoodsSeacherActivity;
import com.zennedor.liaisononline.activity.shop.ShopGoodsTypeActivity;
import com.zennedor.liaisononline.activity.shop.ShopInfoActivity;
import com.zennedor.liaisononline.fragment.shop.ShopInfoHomeFragment;
import com.zennedor.liaisononline.fragment.shop.ShopInfoRecommendGoodsFragment;
import com.zennedor.liaisononline.util.UserCacheUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** 店铺页（标签页、店内搜索、分类、扫码、领券、店铺购物车、详情）与商品详情（规格数量、加购、立即购买、收藏、提醒、评价回复） */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    /**
     * Runs before every test, so each test starts from the backend's reset state.
     */
    @Before
    public void reset() throws Exception {
        // The backend must be running before the reset request below, which has to reach it.
        AppTestSupport.startBackend();
        // Posts an empty body to the reset path and discards the reply text; call throws if the
        // request cannot be made, which fails the setup.
        call(new Request.Builder().url("https://app.mall.example/__stub/reset").post(RequestBody.create(null, new byte[0])));
    }

    /** 首页精选商铺 → 店铺页：五个标签、关注、详情、店内搜索、分类、扫码搜索、领券、加购后进店铺购物车 */
    @Test
    public void shopPageFromHotShop() throws Exception {
        // Logs in, then opens the first shop in the home featured-shop list.
        ShopInfoActivity shop = fromHome(R.id.jxstore_recycler, ShopInfoActivity.class);
        assertEquals("鲜果小铺旗舰店", text(shop, R.id.tv_shop_name));

        LinearLayout menu = shop.findViewById(R.id.ll_one_menu_parent);
        ViewPager pager = shop.findViewById(R.id.id_stickynavlayout_viewpager);
        // Clicks the five tabs from the last to the first and checks each time that the pager
        // index equals the child index. This relies on the menu's child order matching the pager's
        // page order.
        for (int i = 4; i >= 0; i--) {
            AppTestSupport.click(menu.getChildAt(i));
            assertEquals(i, pager.getCurrentItem());
        }
        // 推荐页按价格排序（先升序）：便宜的香蕉排到前面
        AppTestSupport.click(menu.getChildAt(3));
        // Row 2 is the third entry of the sort menu; per the comment above, the first press sorts
        // by price ascending.
        AppTestSupport.click(row(shop.findViewById(R.id.shop_menu), 2));
        // Reads row 0 of the recommend tab's own list, so the check is on the top item after
        // sorting, not on the whole screen.
        assertTrue(texts(row(fragment(shop, ShopInfoRecommendGoodsFragment.class).getView(), 0)).contains("海南香蕉"));
        String screen = AppTestSupport.screenText(shop);
        // The screen text is passed as the failure message, so a failed check prints what was
        // shown.
        assertTrue(screen, screen.contains("海南香蕉") && screen.contains("满30可用") && screen.contains("1条评价"));

        // One click should both flip the follow label and raise the follower count to 1, as
        // asserted below.
        AppTestSupport.click(shop.findViewById(R.id.ct_guanzhu));
        assertEquals("已关注", text(shop, R.id.ct_guanzhu));
        assertEquals("1人关注", text(shop, R.id.tv_guanzhu_count));

        AppTestSupport.click(shop.findViewById(R.id.ll_info));
        // Reads the details dialog through its window's decor view, which holds every text in it.
        String details = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(details, details.contains("纳税规模：一般纳税人") && details.contains("朝阳农贸市场"));
        // Dismissed so the later dialogs this test opens are not stacked on top of it.
        ShadowDialog.getLatestDialog().dismiss();

        // 标题栏随滚动在两套之间切换，点当前显示的那套
        boolean first = shop.findViewById(R.id.ll_title_1).isShown();
        // Only one of the two title bars is shown at a time, so the search view is picked from the
        // same bar that `first` found visible.
        go(shop.findViewById(first ? R.id.tv_seacher_1 : R.id.tv_seacher_2));
        assertTrue(AppTestSupport.screenText(AppTestSupport.next(shop, ShopGoodsSeacherActivity.class)).contains("烟台红富士苹果"));
        go(shop.findViewById(R.id.tv_goods_type));
        ShopGoodsTypeActivity types = AppTestSupport.next(shop, ShopGoodsTypeActivity.class);
        assertTrue(AppTestSupport.screenText(types).contains("香蕉"));

        // 扫码：扫码页带回条码后按条码在本店搜索
        go(shop.findViewById(first ? R.id.im_erweima_1 : R.id.im_erweima_2));
        // The scan page is never built. Its start intent is taken here, and its result is
        // delivered by hand below.
        Intent scan = shadowOf(shop).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The result handler opens the barcode search page, so the start timer is cleared first,
        // as go does for a tap.
        allowStart();
        shadowOf(shop).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result_type", 1).putExtra("result_string", "6900000000028"));
        ShopBarcodeToSearchActivity barcode = AppTestSupport.next(shop, ShopBarcodeToSearchActivity.class);
        assertTrue(AppTestSupport.screenText(barcode).contains("海南香蕉"));

        // 店铺首页：限时秒杀只列本店秒杀商品；领券，加购
        AppTestSupport.click(menu.getChildAt(0));
        // The home fragment's view is looked up after switching back to tab 0, since its buttons
        // live there and not in the activity layout.
        View home = fragment(shop, ShopInfoHomeFragment.class).getView();
        go(home.findViewById(R.id.re_skill));
        ShopActiveGoodsActivity seckill = AppTestSupport.next(shop, ShopActiveGoodsActivity.class);
        assertEquals("烟台红富士苹果", ((TextView) row(seckill.findViewById(R.id.recycler), 0).findViewById(R.id.tv_goods_name)).getText().toString());
        // A child count of 1 means only one seckill goods row was laid out, so the list holds
        // nothing beyond this shop's apple.
        assertEquals(1, find(seckill.findViewById(R.id.recycler), RecyclerView.class).getChildCount());
        go(home.findViewById(R.id.btn_getCoupon));
        GoodsCouponActivity coupons = AppTestSupport.next(shop, GoodsCouponActivity.class);
        View couponRow = row(coupons.findViewById(R.id.rvCoupon), 0);
        AppTestSupport.click(couponRow.findViewById(R.id.tvToPay));
        // The row is looked up again rather than reusing couponRow, since the list may rebind
        // after the coupon is claimed.
        assertEquals("去购买", ((TextView) row(coupons.findViewById(R.id.rvCoupon), 0).findViewById(R.id.tvToPay)).getText().toString());

        AppTestSupport.click(home.findViewById(R.id.im_add_shop_car));
        // Adding from the shop home opens the spec dialog, which is confirmed with its default
        // choice.
        Dialog spec = ShadowDialog.getLatestDialog();
        AppTestSupport.click(spec.findViewById(R.id.tv_confirm));
        // The cart count in the shop's bottom bar rises to 1 after one add.
        assertEquals("购物车(1)", text(shop, R.id.tv_shop_car));
        go(shop.findViewById(R.id.tv_shop_car));
        assertTrue(AppTestSupport.screenText(AppTestSupport.next(shop, ShopCarActivity.class)).contains("烟台红富士苹果"));
    }

    /** 首页精选商品 → 商品详情：选规格与数量加购、立即购买到结算、收藏、秒杀提醒、评价中心回复评价 */
    @Test
    public void goodsDetailFromHome() throws Exception {
        // Opens the first item of the home featured-goods list.
        GoodsInfoActivity goods = fromHome(R.id.jxgoods_recycler, GoodsInfoActivity.class);
        assertTrue(AppTestSupport.screenText(goods).contains("烟台红富士苹果"));
        // 头图第一页是商品视频，其后是图片
        ViewPager banner = find(goods.findViewById(R.id.top_banner), ViewPager.class);
        // The banner's first page carries the video, so tapping it starts the video player with a
        // video extra ending in the file path.
        go(AppTestSupport.currentPage(banner));
        Intent video = shadowOf(goods).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("video").endsWith("video/g1.mp4"));
        // Moves to the next page with no animation, so currentPage below sees the new page at
        // once.
        banner.setCurrentItem(banner.getCurrentItem() + 1, false);
        go(AppTestSupport.currentPage(banner));
        assertEquals(ShowImageActivity.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());

        // 加入购物车：选 2500g，数量加到 2
        AppTestSupport.click(goods.findViewById(R.id.tv_add_shop_car));
        Dialog spec = ShadowDialog.getLatestDialog();
        // tag returns the container around the text 2500g, which is what takes the click.
        AppTestSupport.click(tag(spec.getWindow().getDecorView(), "2500g"));
        // One press of re_add; the cart check below expects num 2, so the count starts at 1.
        AppTestSupport.click(spec.findViewById(R.id.re_add));
        AppTestSupport.click(spec.findViewById(R.id.tv_confirm));
        assertEquals("商品已添加到购物车", ShadowToast.getTextOfLatestToast());
        // Reads the cart straight from the backend with the saved login token, so the added SKU
        // and quantity are checked on the server, not only through the toast.
        String cart = call(new Request.Builder().url("https://app.mall.example/leno/api/cart/list").header("token", UserCacheUtil.loadToken()));
        assertTrue(cart, cart.contains("\"skuId\":\"k12\"") && cart.contains("\"num\":2"));

        // 立即购买 → 结算页
        AppTestSupport.click(goods.findViewById(R.id.tv_pay));
        // Buy-now opens a spec dialog too; its confirm starts the settlement page with a non-empty
        // cartIds extra.
        AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        Intent settle = shadowOf(goods).getNextStartedActivity();
        assertEquals(OrderSettlementActivity.class.getName(), settle.getComponent().getClassName());
        assertTrue(settle.getStringExtra("cartIds").length() > 0);

        go(goods.findViewById(R.id.ll_youhui));
        GoodsCouponActivity coupons = AppTestSupport.next(goods, GoodsCouponActivity.class);
        // The row is fetched only so the coupon list gets laid out before texts reads it.
        row(coupons.findViewById(R.id.rvCoupon), 0);
        assertTrue(texts(coupons.findViewById(R.id.rvCoupon)).contains("鲜果小铺"));

        // Collect and remind are toggles whose labels change after one click each.
        AppTestSupport.click(goods.findViewById(R.id.ct_collect));
        assertEquals("已收藏", text(goods, R.id.ct_collect));
        AppTestSupport.click(goods.findViewById(R.id.tv_tixing));
        assertEquals("取消提醒", text(goods, R.id.tv_tixing));

        // 评价中心 → 回复评价
        go(goods.findViewById(R.id.re_more_comment));
        EvaluateCenterActivity center = AppTestSupport.next(goods, EvaluateCenterActivity.class);
        go(row(center.findViewById(R.id.recycler), 0).findViewById(R.id.ll_info));
        ReplyEvaluateActivity reply = AppTestSupport.next(center, ReplyEvaluateActivity.class);
        AppTestSupport.click(reply.findViewById(R.id.tv_input));
        // The reply input opens a PopupWindow, not a dialog, so it is taken from the application
        // shadow's latest popup.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.et_comment_content)).setText("谢谢推荐");
        AppTestSupport.click(pop.findViewById(R.id.re_send_btn));
        // The sent reply is expected to appear as the first row of the reply list.
        View replyRow = row(reply.findViewById(R.id.revert_recycler), 0);
        assertTrue(texts(replyRow), texts(replyRow).contains("谢谢推荐"));
    }

    /** 配送方式：没有收货地址时不让选；选了地址与配送方式后按店铺与地址算出运费 */
    @Test
    public void deliveryWayNeedsAddressThenFreight() throws Exception {
        // Opens the first featured goods with no address chosen yet.
        GoodsInfoActivity goods = fromHome(R.id.jxgoods_recycler, GoodsInfoActivity.class);
        AppTestSupport.click(goods.findViewById(R.id.tv_delivery_way_name));
        assertEquals("请先设置收货地址", ShadowToast.getTextOfLatestToast());

        go(goods.findViewById(R.id.tv_goods_rece_local));
        Intent pick = shadowOf(goods).getNextStartedActivity();
        // The address page is built by hand from the very intent goods started, then the test
        // clicks its first address and pipes that page's result code and intent back into goods.
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
        AppTestSupport.settle();
        AppTestSupport.click(row(address.findViewById(R.id.rvAddressList), 0).findViewById(R.id.ll_top));
        shadowOf(goods).receiveResult(pick, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        AppTestSupport.settle();

        AppTestSupport.click(goods.findViewById(R.id.tv_delivery_way_name));
        Dialog ways = ShadowDialog.getLatestDialog();
        // Confirming with no row picked only shows a toast and leaves the dialog open, so the same
        // dialog is used for the real pick.
        AppTestSupport.click(ways.findViewById(R.id.tv_confirm));
        assertEquals("请选择一种配送方式", ShadowToast.getTextOfLatestToast());
        AppTestSupport.click(row(ways.findViewById(R.id.qrv_delivery_ways), 0));
        AppTestSupport.click(ways.findViewById(R.id.tv_confirm));
        assertEquals("快递配送", text(goods, R.id.tv_delivery_way_name));
        // The fee line joins the chosen way and the freight worked out for this shop and address.
        assertEquals("快递配送 运费¥8（满99元包邮）", text(goods, R.id.tv_goods_fee_base));
    }

    /** 拼团商品：拼单抢购与单独购买都进结算页，只有拼单带拼团标记 */
    @Test
    public void groupGoodsBuyInGroupOrAlone() throws Exception {
        // The group-buy list's goods screen relabels the add-to-cart button as buy alone.
        GoodsInfoActivity goods = fromHome(R.id.group_recycler, GoodsInfoActivity.class);
        assertEquals("单独购买", text(goods, R.id.tv_add_shop_car));
        go(goods.findViewById(R.id.tv_pay));
        Intent group = shadowOf(goods).getNextStartedActivity();
        assertEquals(OrderSettlementActivity.class.getName(), group.getComponent().getClassName());
        // The default false means this passes only if isGroup is present and true.
        assertTrue(group.getBooleanExtra("isGroup", false));
        assertEquals("sg-g3", group.getStringExtra("spuGroupId"));
        go(goods.findViewById(R.id.tv_add_shop_car));
        // The default true means this passes only if isGroup is present and false.
        assertEquals(false, shadowOf(goods).getNextStartedActivity().getBooleanExtra("isGroup", true));
    }

    /** 登录后打开主页面，点首页某个列表的第一项进下一页 */
    private static <T extends Activity> T fromHome(int list, Class<T> next) throws Exception {
        // Login comes before the main screen is built, so the screen starts with the saved token.
        AppTestSupport.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the home lists load before the first row is clicked.
        AppTestSupport.settle();
        go(row(main.findViewById(list), 0));
        return AppTestSupport.next(main, next);
    }

    /** 点击一个会打开新页面的控件（mystartActivity 会拦下 0.5 秒内的第二次跳转，测试里先放开） */
    private static void go(View view) throws Exception {
        allowStart();
        AppTestSupport.click(view);
    }

    /**
     * Resets AppUtil's static lastClickTime to 0 through reflection, so the next page start falls
     * outside the 0.5-second window; the null receiver works only because the field is static.
     */
    private static void allowStart() throws Exception {
        java.lang.reflect.Field last = com.lorleria.qybaseutil.util.AppUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /**
     * Sends the request synchronously; try-with-resources closes the response after the body is
     * read into a String.
     */
    private static String call(Request.Builder request) throws Exception {
        try (okhttp3.Response r = new OkHttpClient().newCall(request.build()).execute()) {
            return r.body().string();
        }
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first fragment of type c among those this activity's support fragment manager
     * holds; if none matches, it throws an AssertionError naming the class.
     */
    private static <T extends Fragment> T fragment(ShopInfoActivity a, Class<T> c) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return c.cast(f);
        throw new AssertionError(c.getSimpleName());
    }

    /** 列表（或包着列表的控件）摆好后的第 i 行 */
    private static View row(View holder, int i) throws Exception {
        // find locates the RecyclerView in holder, so a wrapper around the list can be passed in
        // as well as the list itself.
        return AppTestSupport.row(find(holder, RecyclerView.class), i);
    }

    /** 规格标签：文字为 name 的那一个（点它的外层容器） */
    private static View tag(View v, String name) {
        // Searches depth-first and returns the parent of the first TextView whose trimmed text
        // equals name, or null when none matches.
        if (v instanceof TextView && name.equals(((TextView) v).getText().toString().trim())) return (View) v.getParent();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View in = tag(((ViewGroup) v).getChildAt(i), name);
                if (in != null) return in;
            }
        }
        return null;
    }

    /**
     * Joins the text of every TextView under v, depth-first, with a space after each. Two labels A
     * and B give "A B ".
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append(' ');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
