/*
 * Robolectric tests that drive the app's browsing screens: home, category tab, goods search, shop
 * search, screening and the city index. They run against the backend started by AppTestSupport,
 * which is reset before every test. Each test builds real activities, clicks real views through
 * AppTestSupport.click and waits for queued work with settle. Results are read from list rows
 * through texts(), which forces a layout pass so that every row is bound. launch and search sleep
 * before acting so that back-to-back page opens get past the 500ms repeat guard. Server-side state
 * such as the clock and the cart is set and read with direct OkHttp calls.
 */
package com.zennedor.liaisononline;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.CalendarView;
import com.zennedor.liaisononline.activity.MainActivity;
import com.zennedor.liaisononline.activity.address.SwitchLocationActivity;
import com.zennedor.liaisononline.activity.goods.CategoryToSearchActivity;
import com.zennedor.liaisononline.activity.goods.GoodsInfoActivity;
import com.zennedor.liaisononline.activity.goods.ScreeningActivity;
import com.zennedor.liaisononline.activity.goods.SearchActivity;
import com.zennedor.liaisononline.activity.goods.SearchSellerActivity;
import com.zennedor.liaisononline.activity.shop.ShopInfoActivity;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.zennedor.liaisononline.view.SinginMonthView;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** 首页、分类、搜索商品、搜索商铺 */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    /**
     * Runs before each test, so each one starts from the same server data whatever the previous
     * test left in carts, sign-ins or orders.
     */
    @Before
    public void reset() throws Exception {
        AppTestSupport.startBackend();
        post("/__stub/reset");
    }

    /**
     * Sends a POST with an empty body to a control path on the backend. Only the side effect
     * matters, so the response is closed at once to free the connection and its status is not
     * read.
     */
    private static void post(String path) throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url("https://app.mall.example" + path)
                .post(RequestBody.create(null, new byte[0])).build()).execute().close();
    }

    /** 首页：轮播图、菜单、热门商铺、精选商品、猜你喜欢；每日签到日历 */
    @Test
    public void homeSectionsAndDailySignIn() throws Exception {
        // A logged-in user is needed here because daily sign-in is recorded against the account.
        AppTestSupport.login();
        // The clock is set before MainActivity is built, so the first home request made during
        // setup() already sees 13:00.
        post("/__stub/clock?hour=13"); // 12 点场、20 点场都没有秒杀商品
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the home requests finish and bind before the visibility check; without it the
        // flash-sale block could still show its layout default.
        AppTestSupport.settle();
        assertEquals(View.GONE, main.findViewById(R.id.ll_skill_parent).getVisibility());
        // 下拉刷新重取首页数据：到了 9 点，8 点场的苹果出现在限时抢购里
        post("/__stub/clock?hour=9");
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        AppTestSupport.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_skill_parent).getVisibility());
        // Exactly one flash-sale row: the apple from the 8 o'clock session.
        assertEquals(1, ((QyRecyclerView) main.findViewById(R.id.skill_recycler)).getRecyclerView().getAdapter().getItemCount());
        // screenText wraps each visible text in brackets, so "[水果]" matches a whole label and not
        // a substring of a longer one.
        String screen = AppTestSupport.screenText(main);
        // 菜单（本市场商品的一级分类）与猜你喜欢
        for (String text : new String[]{"[水果]", "[蔬菜]", "[烟台红富士苹果]"}) {
            assertTrue(text + " in " + screen, screen.contains(text));
        }
        // Grain and oil belongs to the origin market, as categoryFollowsHomeMarket shows, so it
        // must not appear in the live market's menu.
        assertFalse(screen, screen.contains("[粮油]"));
        assertEquals("[鲜果小铺（旗舰店）, 绿源蔬菜（专营店）]", texts(main, R.id.jxstore_recycler, R.id.tv_goods_name).toString());
        assertTrue(texts(main, R.id.jxgoods_recycler, R.id.tv_goods_name).contains("烟台红富士苹果"));
        // 生活市场的两张轮播图：一张跳商品 g1，一张跳店铺 s1
        ViewPager pager = (ViewPager) ((XBanner) main.findViewById(R.id.top_banner)).getChildAt(0);
        List<String> jumps = new ArrayList<>();
        // On pass i=0 the pager stays on its current page; on pass i=1 it moves one page on. The
        // two passes therefore click two adjacent banners.
        for (int i = 0; i < 2; i++) {
            pager.setCurrentItem(pager.getCurrentItem() + i, false);
            // launch waits first, so the second banner click is not dropped by the repeat guard
            // that follows the first jump.
            launch(AppTestSupport.currentPage(pager));
            Intent next = shadowOf(main).getNextStartedActivity();
            // Builds a key from the target's short class name plus its "id" extra, falling back to
            // "shopId". For example, a goods jump gives ".activity.goods.GoodsInfoActivity" +
            // "g1".
            jumps.add(next.getComponent().getShortClassName() + next.getExtras().getString("id", next.getExtras().getString("shopId")));
        }
        // Uses contains and not list order, because the banner's starting page decides which jump
        // comes first.
        assertTrue(jumps.toString(), jumps.contains(".activity.goods.GoodsInfoActivityg1") && jumps.contains(".activity.shop.ShopInfoActivitys1"));

        // 签到：日历用 SinginMonthView 画，签到后按钮不可再点，服务器记下今天
        AppTestSupport.click(main.findViewById(R.id.head_top_search_bar).findViewById(R.id.re_qiandao));
        // The latest dialog is the calendar dialog opened by the sign-in entry in the search bar.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checks that the calendar's second child is the app's custom month view.
        assertTrue(((CalendarView) dialog.findViewById(R.id.calendarView)).getChildAt(1) instanceof SinginMonthView);
        View signIn = dialog.findViewById(R.id.btn_singin);
        assertTrue(signIn.isEnabled());
        AppTestSupport.click(signIn);
        // The button turns disabled right after the click, so a second sign-in cannot be sent from
        // the same dialog.
        assertFalse(signIn.isEnabled());
        // After signing in, the latest dialog is the reward dialog, no longer the calendar.
        assertEquals("恭喜你获得5积分", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_centent)).getText().toString());
        // A new calendar dialog is built here, so its disabled button has to come from the
        // recorded sign-in and not from the old dialog's state.
        AppTestSupport.click(main.findViewById(R.id.head_top_search_bar).findViewById(R.id.re_qiandao));
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.btn_singin).isEnabled());
    }

    /** 分类标签页：一级分类与其商品；首页菜单进入分类商品 */
    @Test
    public void categoryTabAndCategoryGoods() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        // Switches the bottom navigation to the category tab. That tab loads the first-level types
        // and the goods of the first type.
        AppTestSupport.click(main.findViewById(R.id.rb_fenlei));
        assertEquals("[水果, 蔬菜]", texts(main, R.id.rvType, R.id.ct_name).toString());
        assertEquals("[烟台红富士苹果, 海南香蕉]", texts(main, R.id.rvGoods, R.id.tv_goods_name).toString());
        // Row 1 is the second type, vegetables; clicking it reloads the goods list in place.
        AppTestSupport.click(((QyRecyclerView) main.findViewById(R.id.rvType)).getRecyclerView().getChildAt(1));
        assertEquals("[有机上海青, 普罗旺斯西红柿]", texts(main, R.id.rvGoods, R.id.tv_goods_name).toString());

        AppTestSupport.click(main.findViewById(R.id.rb_home));
        // find walks up from the "蔬菜" label to the nearest ancestor that has a click listener,
        // which is the menu cell.
        launch(find(main.findViewById(R.id.vp_grid_menu), "蔬菜"));
        CategoryToSearchActivity goods = AppTestSupport.next(main, CategoryToSearchActivity.class);
        assertEquals("[有机上海青, 普罗旺斯西红柿]", texts(goods, R.id.recyclerList, R.id.tv_goods_name).toString());
        // 没有秒杀的商品：详情页不显示秒杀块与“提醒我”
        launch(find(goods.findViewById(R.id.recyclerList), "普罗旺斯西红柿"));
        // The tomato has no flash sale, so the detail screen must not offer the "提醒我" reminder.
        String tomato = AppTestSupport.screenText(AppTestSupport.next(goods, GoodsInfoActivity.class));
        assertTrue(tomato, tomato.contains("普罗旺斯西红柿") && !tomato.contains("提醒我"));
    }

    /** 搜索商品：热词、搜索历史（greenDAO）、结果、排序、筛选、网格/列表 */
    @Test
    public void searchGoods() throws Exception {
        // Login is required because adding to the cart needs the user's token.
        AppTestSupport.login();
        SearchActivity search = openSearch();
        // Hot words come from the server in a fixed order and sit side by side in screenText's
        // bracketed output.
        assertTrue(AppTestSupport.screenText(search).contains("[苹果] [大米] [毛巾]"));
        EditText input = search.findViewById(R.id.editSearch);
        search(input, "海");
        CategoryToSearchActivity result = AppTestSupport.next(search, CategoryToSearchActivity.class);
        // "海" matches by substring: 海南香蕉 and 有机上海青.
        assertEquals("[海南香蕉, 有机上海青]", texts(result, R.id.recyclerList, R.id.tv_goods_name).toString());
        // 结果里直接加购：香蕉进了服务器上的购物车
        AppTestSupport.click(((QyRecyclerView) result.findViewById(R.id.recyclerList)).getRecyclerView().getChildAt(0).findViewById(R.id.im_add_shop_car));
        AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("已加入到购物车", ShadowToast.getTextOfLatestToast());
        assertTrue(cart().contains("\"skuId\":\"k21\""));
        // 历史存在库里：再开一次搜索页还在
        assertTrue(AppTestSupport.screenText(openSearch()).contains("[海]"));

        // 排序：价格从低到高
        AppTestSupport.click(result.findViewById(R.id.ct_sort));
        // The sort menu is shown as a PopupWindow, so its content is taken from the application's
        // latest popup window.
        AppTestSupport.click(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "价格从低到高"));
        // Sorting by price ascending reverses the keyword order, so the greens are cheaper than
        // the banana.
        assertEquals("[有机上海青, 海南香蕉]", texts(result, R.id.recyclerList, R.id.tv_goods_name).toString());
        // 筛选：类目选“叶菜”
        screen(result, screen -> AppTestSupport.click(find(screen.findViewById(R.id.rvScreenTypes), "叶菜")));
        assertEquals("[有机上海青]", texts(result, R.id.recyclerList, R.id.tv_goods_name).toString());
        // 网格切到列表
        RecyclerView list = ((QyRecyclerView) result.findViewById(R.id.recyclerList)).getRecyclerView();
        // The result adapter reports view type 1 for the grid layout; toggling re_view switches
        // the same adapter to type 2.
        assertEquals(1, list.getAdapter().getItemViewType(0));
        AppTestSupport.click(result.findViewById(R.id.re_view));
        assertEquals(2, list.getAdapter().getItemViewType(0));
    }

    /** 搜索商铺：商铺热词、结果、按关键字再搜、进店 */
    @Test
    public void searchShops() throws Exception {
        SearchActivity search = openSearch();
        TabLayout tab = search.findViewById(R.id.tab);
        // Tab 1 is shop search; settle lets its shop hot words load before the text check.
        tab.selectTab(tab.getTabAt(1));
        AppTestSupport.settle();
        assertTrue(AppTestSupport.screenText(search).contains("[鲜果] [百货]"));
        // Tapping a hot word starts the seller result page with that word as the keyword.
        launch(find(search.findViewById(R.id.tagFl), "鲜果"));
        SearchSellerActivity sellers = AppTestSupport.next(search, SearchSellerActivity.class);
        assertEquals("[鲜果小铺（旗舰店）]", texts(sellers, R.id.rvSellerList, R.id.tvCommodityName).toString());
        EditText input = sellers.findViewById(R.id.editSearch);
        // Searching again inside the seller page refreshes its list in place; no new activity is
        // started.
        search(input, "绿源");
        assertEquals("[绿源蔬菜（专营店）]", texts(sellers, R.id.rvSellerList, R.id.tvCommodityName).toString());
        launch(((QyRecyclerView) sellers.findViewById(R.id.rvSellerList)).getRecyclerView().getChildAt(0));
        Intent shop = shadowOf(sellers).getNextStartedActivity();
        assertEquals(ShopInfoActivity.class.getName(), shop.getComponent().getClassName());
        // The shop is identified by the "shopId" extra. Here that is s2, the 绿源 shop.
        assertEquals("s2", shop.getStringExtra("shopId"));
    }

    /** 空关键字不搜也不记历史；清空搜索历史 */
    @Test
    public void searchKeywordRulesAndClearHistory() throws Exception {
        SearchActivity search = openSearch();
        EditText input = search.findViewById(R.id.editSearch);
        // A keyword of spaces is treated as empty: a toast, no result page, and no history chip.
        search(input, "  ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals(0, ((ViewGroup) search.findViewById(R.id.tagHistory)).getChildCount());

        search(input, "苹果");
        CategoryToSearchActivity result = AppTestSupport.next(search, CategoryToSearchActivity.class);
        EditText again = result.findViewById(R.id.et_input);
        // The result page's own search box uses a different empty-keyword message and keeps the
        // current list.
        search(again, " ");
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("[烟台红富士苹果]", texts(result, R.id.recyclerList, R.id.tv_goods_name).toString());

        // The history chips on the first search page now hold the one accepted keyword, 苹果.
        assertEquals(1, ((ViewGroup) search.findViewById(R.id.tagHistory)).getChildCount());
        search(again, "苹果&梨"); // 整个关键字传给服务器，& 不把它截成“苹果”
        assertEquals("[]", texts(result, R.id.recyclerList, R.id.tv_goods_name).toString());
        // Each search launches a result page that is never read. At least eleven distinct keywords
        // have now been accepted, yet only ten chips remain, so the history is capped at ten.
        for (int i = 0; i < 10; i++) search(input, "梨" + i);
        assertEquals(10, ((ViewGroup) search.findViewById(R.id.tagHistory)).getChildCount());
        AppTestSupport.click(search.findViewById(R.id.imgDel));
        // Clearing the history asks for confirmation first; only the confirm button empties it.
        AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals(0, ((ViewGroup) search.findViewById(R.id.tagHistory)).getChildCount());
        // A freshly built search page also shows no chips, so the stored history was cleared, not
        // just the views.
        assertEquals(0, ((ViewGroup) openSearch().findViewById(R.id.tagHistory)).getChildCount());
    }

    /** 筛选价格区间；重置后回到只按关键字的结果 */
    @Test
    public void screeningPriceRangeAndReset() throws Exception {
        SearchActivity search = openSearch();
        EditText input = search.findViewById(R.id.editSearch);
        search(input, "海");
        CategoryToSearchActivity result = AppTestSupport.next(search, CategoryToSearchActivity.class);
        screen(result, screen -> {
            ((EditText) screen.findViewById(R.id.editLow)).setText("5");
            ((EditText) screen.findViewById(R.id.editHei)).setText("8");
        });
        assertEquals("[海南香蕉]", texts(result, R.id.recyclerList, R.id.tv_goods_name).toString());
        // After reset and complete, no type or price filter remains and the full keyword result
        // comes back.
        screen(result, screen -> AppTestSupport.click(screen.findViewById(R.id.tvReset)));
        assertEquals("[海南香蕉, 有机上海青]", texts(result, R.id.recyclerList, R.id.tv_goods_name).toString());
    }

    /** 分类页跟着首页选的市场走（产地市场只有粮油） */
    @Test
    public void categoryFollowsHomeMarket() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        AppTestSupport.click(main.findViewById(R.id.rb_fenlei));
        assertEquals("[水果, 蔬菜]", texts(main, R.id.rvType, R.id.ct_name).toString());
        AppTestSupport.click(main.findViewById(R.id.rb_home));
        // rb_top_menu_2 selects the origin market on the home page. The category tab reloads for
        // that market when it is opened again.
        AppTestSupport.click(main.findViewById(R.id.rb_top_menu_2));
        AppTestSupport.click(main.findViewById(R.id.rb_fenlei));
        assertEquals("[粮油]", texts(main, R.id.rvType, R.id.ct_name).toString());
        assertEquals("[五常稻花香大米]", texts(main, R.id.rvGoods, R.id.tv_goods_name).toString());
    }

    /** 规格规则：无货的规格（毛巾蓝色）点不动，加购的仍是有货的白色 */
    @Test
    public void outOfStockSpecCannotBeChosen() throws Exception {
        AppTestSupport.login();
        // The towel is only found in the market behind the third top tab.
        SearchActivity search = openSearch(R.id.rb_top_menu_3); // 百货在“shop”市场
        search(search.findViewById(R.id.editSearch), "毛巾");
        CategoryToSearchActivity result = AppTestSupport.next(search, CategoryToSearchActivity.class);
        assertEquals("[纯棉毛巾]", texts(result, R.id.recyclerList, R.id.tv_goods_name).toString());
        AppTestSupport.click(((QyRecyclerView) result.findViewById(R.id.recyclerList)).getRecyclerView().getChildAt(0).findViewById(R.id.im_add_shop_car));
        Dialog spec = ShadowDialog.getLatestDialog();
        // findText returns the "蓝色" label, and the test clicks its parent, the spec chip. Blue has
        // no stock, so the selection must stay on white.
        AppTestSupport.click((View) findText(spec.getWindow().getDecorView(), "蓝色").getParent());
        AppTestSupport.click(spec.findViewById(R.id.tv_confirm));
        String cart = cart();
        // The cart must hold the white towel's SKU and not the blue one's.
        assertTrue(cart, cart.contains("\"skuId\":\"k61\"") && !cart.contains("\"skuId\":\"k62\""));
    }

    /** 地区拼音索引：省份按首字母排，多音字按地名读（重庆在 C，厦门在 X），全国总在最前 */
    @Test
    public void cityPinyinIndex() throws Exception {
        // The "market" extra tells the location page which market it is choosing a region for.
        SwitchLocationActivity location = Robolectric.buildActivity(SwitchLocationActivity.class,
                new Intent().putExtra("market", "live")).setup().get();
        AppTestSupport.settle();
        // Feeds a hand-built area response straight into the page's response callback, bypassing
        // the network, so the sort order can be checked on chosen names.
        location.onViewResponse(1, "{\"code\":200,\"data\":[" + area("1", "湖南省", "长沙市") + "," + area("2", "重庆市", "重庆市")
                + "," + area("3", "福建省", "厦门市", "福州市") + "]}", null, null);
        // 全国 stays first. The provinces follow by pinyin initial: 重庆 under C, 福建 under F and 湖南
        // under H.
        assertEquals("[全国, 重庆市, 福建省, 湖南省]", texts(location, R.id.re_content, R.id.tvAddressName).toString());
        assertEquals("[C, F, H]", texts(location, R.id.rvPinyin, R.id.tvPinYin).toString());
        // Row 2 is 福建省, because row 0 is 全国 and row 1 is 重庆市.
        AppTestSupport.click(((QyRecyclerView) location.findViewById(R.id.re_content)).getRecyclerView().getChildAt(2));
        assertEquals("[厦门市, 福州市]", texts(location, R.id.re_content, R.id.tvAddressName).toString()); // 城市按服务器顺序
        // The letter index is sorted (F for 福州, X for 厦门) even though the city rows keep the
        // server's order.
        assertEquals("[F, X]", texts(location, R.id.rvPinyin, R.id.tvPinYin).toString());
    }

    /** 省份及其下的城市（每个城市带一个区）的 JSON */
    private static String area(String id, String province, String... cities) {
        StringBuilder c = new StringBuilder();
        for (String city : cities) {
            // Each city's areaId is the province id followed by the builder's length at that
            // moment. For example, the first city of province "3" gets "312", because the text
            // written so far is 12 characters long. The builder only grows, so ids within one call
            // differ. Each district id is the province id plus "00".
            c.append(c.length() > 0 ? "," : "").append("{\"areaId\":\"").append(id).append(c.length())
                    .append("\",\"areaName\":\"").append(city).append("\",\"areas\":[{\"areaId\":\"").append(id)
                    .append("00\",\"areaName\":\"城区\"}]}");
        }
        return "{\"areaId\":\"" + id + "\",\"areaName\":\"" + province + "\",\"citys\":[" + c + "]}";
    }

    /**
     * Reads the server-side cart with the logged-in user's token. It returns the raw JSON, so
     * callers check SKUs by substring.
     */
    private static String cart() throws Exception {
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url("https://app.mall.example/leno/api/cart/list")
                .header("token", UserCacheUtil.loadToken()).build()).execute()) {
            return r.body().string();
        }
    }

    /**
     * Lets screening steps be lambdas that throw checked exceptions.
     */
    private interface ScreenStep {
        void on(ScreeningActivity screen) throws Exception;
    }

    /** 打开筛选页，做完 step 点完成，把结果交回结果页 */
    private static void screen(CategoryToSearchActivity result, ScreenStep step) throws Exception {
        // The price/filter entry opens ScreeningActivity for a result.
        launch(result.findViewById(R.id.re_price));
        // The intent is only peeked here because AppTestSupport.next consumes the started intent.
        // receiveResult later needs this same intent to match the request.
        Intent toScreen = shadowOf(result).peekNextStartedActivity();
        ScreeningActivity screen = AppTestSupport.next(result, ScreeningActivity.class);
        step.on(screen);
        AppTestSupport.click(screen.findViewById(R.id.tvComplete));
        // Robolectric does not deliver results on its own. This passes the screening page's result
        // code and data to the result page's onActivityResult so it can re-query.
        shadowOf(result).receiveResult(toScreen, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppTestSupport.settle();
    }

    private static SearchActivity openSearch() throws Exception {
        return openSearch(R.id.rb_top_menu_1);
    }

    /** 首页选好市场标签再进搜索页 */
    private static SearchActivity openSearch(int marketTab) throws Exception {
        // Every call builds a new MainActivity, so each search page comes from a fresh home screen
        // with the chosen market tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        AppTestSupport.click(main.findViewById(marketTab));
        launch(main.findViewById(R.id.head_top_search_bar).findViewById(R.id.tv_search_btn));
        return AppTestSupport.next(main, SearchActivity.class);
    }

    /** 在搜索框里按下键盘的搜索键 */
    private static void search(EditText input, String keyword) throws Exception {
        // The search key may start a result page, so it waits past the repeat guard first.
        Thread.sleep(550);
        input.setText(keyword);
        // Fires the IME search action the way the keyboard's search key would; setText alone does
        // not search.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.settle();
    }

    /** 会打开新页面的点击：mystartActivity 两次打开之间要隔 500ms */
    private static void launch(View view) throws Exception {
        Thread.sleep(550);
        AppTestSupport.click(view);
    }

    /** root 下显示 text 的视图，往上找到能点的那一层 */
    private static View find(View root, String text) {
        View v = findText(root, text);
        assertNotNull(text, v);
        // Climbs until a view with a click listener is found. If none exists, it stops at the
        // topmost View ancestor and returns that.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View findText(View v, String text) {
        // contentEquals compares the text as a CharSequence, so styled or spanned text still
        // matches its plain string. The search is depth-first and returns the first match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View in = findText(((ViewGroup) v).getChildAt(i), text);
                if (in != null) {
                    return in;
                }
            }
        }
        return null;
    }

    /** 列表每一行里 textId 的文字（先按屏宽把列表排一次版，行都绑定出来） */
    private static List<String> texts(Activity activity, int listId, int textId) {
        RecyclerView rv = ((QyRecyclerView) activity.findViewById(listId)).getRecyclerView();
        // Measures at a fixed width of 1080 with an unspecified height, so the RecyclerView lays
        // out every item rather than only those that fit a window. getChildCount then covers all
        // rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Fails with a cast or null error if a row lacks textId, for example a header row of
            // another type.
            out.add(((TextView) rv.getChildAt(i).findViewById(textId)).getText().toString());
        }
        rv.requestLayout(); // 读完按窗口重新排版
        return out;
    }
}
