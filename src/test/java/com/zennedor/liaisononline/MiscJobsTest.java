/*
 * Robolectric tests that drive the app's screens end to end: messages and shop chat, feedback with
 * an uploaded image, the help centre, the about page, the customer-service dial, invoice
 * qualification, barcode scanning, sharing, and image and video handling. Before each test the
 * backend's data is reset through a test hook and FileProvider's static root cache is cleared.
 * Each test then seeds state with plain OkHttp requests through call and data, builds activities
 * with Robolectric and walks through them by tapping views. Navigation goes through tap, which
 * clears the app's click throttle and advances the main looper before clicking, and open, which
 * takes the next started activity and lets layout finish. Results are checked against screen text,
 * toasts, started intents and data read back from the backend.
 */
package com.zennedor.liaisononline;

import static com.zennedor.liaisononline.AppTestSupport.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lorleria.qybaseutil.activity.ShowImageActivity;
import com.lorleria.qybaseutil.qymediachoice.config.QyMediaChoiceConfig;
import com.zennedor.liaisononline.activity.order.AftermarketDetailActivity;
import com.zennedor.liaisononline.activity.order.OrderDetailActivity;
import com.zennedor.liaisononline.activity.order.VideoPlayActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.zennedor.liaisononline.activity.goods.CategoryToSearchActivity;
import com.zennedor.liaisononline.activity.goods.GoodsInfoActivity;
import com.zennedor.liaisononline.activity.personal.AdditionalTicketActivity;
import com.zennedor.liaisononline.activity.personal.FeedbackActivity;
import com.zennedor.liaisononline.activity.scan.CaptureActivity;
import com.zennedor.liaisononline.fragment.HomeFragmentNew;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.netease.nim.uikit.business.session.P2PMessageActivity;
import com.zennedor.liaisononline.activity.MainActivity;
import com.zennedor.liaisononline.activity.login.WebViewActivity;
import com.zennedor.liaisononline.activity.personal.AboutUsActivity;
import com.zennedor.liaisononline.activity.personal.HelpCenterActivity;
import com.zennedor.liaisononline.activity.personal.HelpListActivity;
import com.zennedor.liaisononline.activity.personal.MessageActivity;
import com.zennedor.liaisononline.activity.personal.SettingActivity;
import com.zennedor.liaisononline.activity.shop.ShopInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** 消息与客服会话、意见反馈、帮助与客服电话、增票资质、扫码、分享、图片与视频 */
@RunWith(RobolectricTestRunner.class)
public class MiscJobsTest {

    @Before
    public void reset() throws Exception {
        // The backend must be running before the reset hook is posted; the reset gives every test
        // the same seed data no matter what earlier tests created.
        AppTestSupport.startBackend();
        call("POST", "/__stub/reset", "");
        // FileProvider 按 authority 缓存根目录，而每个测试的应用目录不同
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** 消息页的通知列表（点订单、售后通知进详情）、个人中心的消息中心；店铺页找客服聊天后出现在最近会话里 */
    @Test
    public void messagesAndChatWithShop() throws Exception {
        // The returned token is sent as the token header on each seeding call below, so that the
        // order belongs to the logged-in user.
        String token = AppTestSupport.login();
        // buyNow's data is a cart id string, which becomes the cartIds form field for clearing;
        // clearing's data is the new order id.
        String ord = data("POST", "/api/cart/clearing", "shippingAddressId=a1&cartIds="
                + data("POST", "/api/cart/buyNow", "spuId=g1&num=1", token).getAsString(), token).getAsString();
        // The order is first marked paid and then shipped through test hooks, so that a shipping
        // notification exists for the messages page.
        call("POST", "/__stub/payNotify", "orderId=" + ord);
        call("POST", "/__stub/ship", "orderId=" + ord);
        JsonObject info = data("GET", "/api/user/ordersInfo?id=" + ord, null, token).getAsJsonObject();
        // An after-sale request needs an order line id, not the order id, so the first entry of
        // orderDetails is taken.
        String line = info.getAsJsonArray("orderDetails").get(0).getAsJsonObject().get("id").getAsString();
        String sale = data("POST", "/api/user/afterSaleApplyFor", "type=salesReturn&reason=质量问题&orderDetailsId=" + line, token).getAsString();
        // The audit hook approves the return with the text 同意退货, which the after-sale detail
        // screen is later expected to show.
        call("POST", "/__stub/afterSaleAudit", "audit=2&info=同意退货&id=" + sale);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        // Another tab is selected before the news tab; the session tab further down is reached the
        // same way.
        tap(main.findViewById(R.id.rb_jifeng));
        tap(main.findViewById(R.id.rb_news));
        tap(PromoJobsTest.row(main, "售后进度")); // 新的在前
        String screen = AppTestSupport.screenText(open(main, AftermarketDetailActivity.class));
        assertTrue(screen, screen.contains("同意退货"));
        // The shipping notice row is found by its full text, which embeds the order number taken
        // from ordersInfo.
        tap(PromoJobsTest.row(main, "订单已发货（" + info.get("orderNo").getAsString() + "）"));
        screen = AppTestSupport.screenText(open(main, OrderDetailActivity.class));
        assertTrue(screen, screen.contains(info.get("orderNo").getAsString()));

        tap(main.findViewById(R.id.rb_my));
        // Row 2 of the category list on the personal tab opens the message centre.
        tap(item(main.findViewById(R.id.rvCategory), 2));
        MessageActivity messages = open(main, MessageActivity.class);
        assertTrue(AppTestSupport.screenText(messages).contains("售后进度"));

        ShopInfoActivity shop = Robolectric.buildActivity(ShopInfoActivity.class,
                new Intent().putExtra("shopId", "s1")).setup().get();
        AppTestSupport.settle();
        // tv_im on the shop page opens a peer-to-peer chat with that shop.
        tap(shop.findViewById(R.id.tv_im));
        P2PMessageActivity chat = open(shop, P2PMessageActivity.class);
        // Appending System.nanoTime makes the message unique, so the session check below cannot
        // match text left by an earlier send.
        String text = "请问苹果几点到货" + System.nanoTime();
        // find returns an EditText from the chat window's view tree, and that is the one that
        // receives the message.
        find(chat.getWindow().getDecorView(), EditText.class).setText(text);
        // findText matches any view whose text contains 发送 and taps the first one found.
        tap(findText(chat.getWindow().getDecorView(), "发送"));
        tap(main.findViewById(R.id.rb_jifeng));
        tap(main.findViewById(R.id.rb_session));
        // The recent-session entry is expected to show the account im_s1 with the sent text on the
        // following line of the screen text.
        assertTrue(AppTestSupport.screenText(main).contains("im_s1\n" + text));
    }

    /** 设置：帮助中心分类 -> 问题列表 -> 内容页；关于我们；客服电话选号后拨号 */
    @Test
    public void helpCentreAboutUsAndCustomerCall() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        tap(main.findViewById(R.id.rb_my));
        // Row 7 of the personal tab's category list opens the settings page.
        tap(item(main.findViewById(R.id.rvCategory), 7));
        SettingActivity setting = open(main, SettingActivity.class);

        tap(setting.findViewById(R.id.rlHelp));
        HelpCenterActivity help = open(setting, HelpCenterActivity.class);
        String helpScreen = AppTestSupport.screenText(help);
        assertTrue(helpScreen, helpScreen.contains("购物指南") && helpScreen.contains("售后服务") && helpScreen.contains("支付方式"));
        // The help categories live in a RecyclerView inside the vp_content pager; row 0 opens that
        // category's question list.
        tap(item(help.findViewById(R.id.vp_content).findViewById(R.id.rvHelp), 0));
        HelpListActivity list = open(help, HelpListActivity.class);
        tap(item(list.findViewById(R.id.rvHelpList), 0));
        WebViewActivity page = open(list, WebViewActivity.class);
        assertTrue(AppTestSupport.screenText(page).contains("如何下单"));
        // The article body is loaded with loadDataWithBaseURL, so it is read from the WebView
        // shadow rather than from the screen text.
        assertTrue(shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("加入购物车"));

        tap(setting.findViewById(R.id.rlAboutUs));
        AboutUsActivity about = open(setting, AboutUsActivity.class);
        // The about page shows a version label, checked only for the presence of " V".
        assertTrue(AppTestSupport.screenText(about).contains(" V"));

        tap(setting.findViewById(R.id.rlCustomer));
        // The customer-service dialog lists phone numbers in a recycler; row 1 is chosen and the
        // choice then has to be confirmed.
        tap(item(ShadowDialog.getLatestDialog().findViewById(R.id.recycler), 1));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // Confirming starts an ACTION_DIAL intent carrying the chosen number as a tel: URI, and
        // the app does not call out itself.
        Intent dial = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-65000000", dial.getDataString());
    }

    /** 意见反馈：不写内容不能提交；选类型和分类、从相册加一张图，图片经 OSS 上传后与内容一起提交 */
    @Test
    public void feedbackWithImage() throws Exception {
        // The token is not needed here, but the feedback page requires a logged-in user.
        AppTestSupport.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        tap(main.findViewById(R.id.rb_my));
        tap(item(main.findViewById(R.id.rvCategory), 4));
        FeedbackActivity feedback = open(main, FeedbackActivity.class);
        // Submitting with empty content is rejected with a toast before any request is sent.
        tap(feedback.findViewById(R.id.re_right_btn));
        assertEquals("请输入您的建议", ShadowToast.getTextOfLatestToast());

        // Opinion row 1 is the type that the backend later stores as buy.
        tap(item(feedback.findViewById(R.id.rvOpinions), 1).findViewById(R.id.linOpinion));
        tap(feedback.findViewById(R.id.linCategory));
        // The category chooser is a PopupWindow rather than a dialog, so it is fetched from the
        // application shadow.
        View popup = shadowOf(feedback.getApplication()).getLatestPopupWindow().getContentView();
        // Category row 1 shows 生活市场 and is stored by the backend as market live.
        tap(item(popup.findViewById(R.id.rvOrderCategory), 1).findViewById(R.id.tvCateName));
        assertEquals("生活市场", ((TextView) feedback.findViewById(R.id.tvCategory)).getText().toString());
        // A 24 by 24 solid red PNG, small enough to upload quickly and easy to compare byte for
        // byte.
        byte[] png = png(Color.RED, null);
        pick(feedback, item(feedback.findViewById(R.id.rvImg), 0).findViewById(R.id.item_im_add), png);
        ((EditText) feedback.findViewById(R.id.editContent)).setText("结算页打不开");
        tap(feedback.findViewById(R.id.re_right_btn));
        // The page finishes only after the image upload and the form post complete; the loop polls
        // for up to about 10 seconds (100 tries of 100 ms) and settles the looper on each pass so
        // posted callbacks run.
        for (int i = 0; i < 100 && !feedback.isFinishing(); i++) {
            Thread.sleep(100);
            AppTestSupport.settle();
        }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The feedbacks hook lists stored submissions; index 0 is the one just made, because the
        // backend was reset before the test.
        JsonObject row = JsonParser.parseString(call("GET", "/__stub/feedbacks", null))
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("结算页打不开", row.get("content").getAsString());
        assertEquals("buy", row.get("type").getAsString());
        assertEquals("live", row.get("market").getAsString());
        // With one image, imgs holds a single object path; downloading it from the upload host and
        // comparing bytes proves the image was uploaded unchanged.
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url("https://app.ossinfo.example/" + row.get("imgs").getAsString()).build()).execute()) {
            assertArrayEquals(png, r.body().bytes());
        }
    }

    /** 增票资质：缺项提示，提交后审核中，后台驳回后再进来看到驳回与已填的内容 */
    @Test
    public void additionalTicketQualification() throws Exception {
        AppTestSupport.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        tap(main.findViewById(R.id.rb_my));
        // Row 0 of the personal tab's category list opens the invoice qualification page, which
        // starts in the not-submitted state.
        tap(item(main.findViewById(R.id.rvCategory), 0));
        AdditionalTicketActivity ticket = open(main, AdditionalTicketActivity.class);
        assertEquals("未提交增票资质", ((TextView) ticket.findViewById(R.id.tvAudit)).getText().toString());
        // The six required fields in form order; the bank account is last.
        int[] ids = {R.id.editComName, R.id.editComDiscern, R.id.editRegisterAddress, R.id.editRegisterPhone,
                R.id.editDepositBank, R.id.editBankAccount};
        // Every field except the last is filled, so validation reports exactly the missing bank
        // account.
        for (int i = 0; i < ids.length - 1; i++) {
            ((EditText) ticket.findViewById(ids[i])).setText("值" + i);
        }
        tap(ticket.findViewById(R.id.re_right_btn));
        assertEquals("请输入银行账户", ShadowToast.getTextOfLatestToast());
        ((EditText) ticket.findViewById(R.id.editBankAccount)).setText("6222000011112222");
        tap(ticket.findViewById(R.id.re_right_btn));
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // After a successful submit the same page switches its status to 审核中 without being
        // reopened.
        assertEquals("审核中", ((TextView) ticket.findViewById(R.id.tvAudit)).getText().toString());

        // The audit hook with type=invoice and audit=-1 rejects this account's submission, and the
        // page status below reflects that rejection.
        call("POST", "/__stub/audit", "account=" + AppTestSupport.PHONE + "&type=invoice&audit=-1");
        // The page is opened again from the personal tab, so the status and field values come from
        // a fresh load.
        tap(item(main.findViewById(R.id.rvCategory), 0));
        ticket = open(main, AdditionalTicketActivity.class);
        assertEquals("审核未通过，请修改后重新提交", ((TextView) ticket.findViewById(R.id.tvAudit)).getText().toString());
        // The rejected submission's values are loaded back into the form for editing.
        assertEquals("6222000011112222", ((EditText) ticket.findViewById(R.id.editBankAccount)).getText().toString());
    }

    /** 首页扫一扫：相册里的条形码识别后按条码搜索商品；识别出的文字不是可用的码时提示 */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // 识别要用到图片的真实像素
    public void scanBarcodeAndSearch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        // The home screen is the fragment registered under the tag home; the scan icon sits inside
        // its top search bar.
        HomeFragmentNew home = (HomeFragmentNew) main.getSupportFragmentManager().findFragmentByTag("home");
        View scan = home.getView().findViewById(R.id.head_top_search_bar).findViewById(R.id.im_erweima);

        tap(scan);
        // A CODE_128 barcode 300 wide and 80 high is drawn into a PNG; decoding it should lead to
        // a search that lists 海南香蕉 but not the other seeded product.
        scanPicked(main, png(0, new MultiFormatWriter().encode("6900000000028", BarcodeFormat.CODE_128, 300, 80)));
        CategoryToSearchActivity search = open(main, CategoryToSearchActivity.class);
        String screen = AppTestSupport.screenText(search);
        assertTrue(screen, screen.contains("海南香蕉") && !screen.contains("烟台红富士苹果"));

        tap(scan);
        // A QR code whose text is not a usable code makes the scan page show a toast instead of
        // opening a search.
        scanPicked(main, png(0, new MultiFormatWriter().encode("hello", BarcodeFormat.QR_CODE, 200, 200)));
        assertEquals("该二维码或条形码不可用", ShadowToast.getTextOfLatestToast());
    }

    /** 分享店铺与商品：分享面板把名称、链接、图片交给分享 SDK（替身答平台不可用） */
    @Test
    public void shareShopAndGoods() throws Exception {
        ShopInfoActivity shop = Robolectric.buildActivity(ShopInfoActivity.class,
                new Intent().putExtra("shopId", "s1")).setup().get();
        AppTestSupport.settle();
        // re_share opens the share panel as a dialog, and each platform entry is a view inside it.
        tap(shop.findViewById(R.id.re_share));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_weixin));
        // Picking a platform dismisses the panel before the share is handed over.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Platform.lastShared holds the ShareParams of the latest share call; its toString begins
        // with the platform name followed by {.
        Platform.ShareParams shared = Platform.lastShared;
        assertTrue(shared.toString().startsWith(Wechat.NAME + "{"));
        // The title only has to start with the shop name, so any suffix the page appends is
        // allowed.
        assertTrue(shared.toString(), shared.get("title").toString().startsWith("鲜果小铺"));
        assertEquals("https://wap.mall.example/storedetail/s1", shared.get("url"));
        assertEquals("http://img.mall.example/shop/s1.png", shared.get("imageUrl"));

        GoodsInfoActivity goods = Robolectric.buildActivity(GoodsInfoActivity.class,
                new Intent().putExtra("id", "g1").putExtra("skuId", "k11")).setup().get();
        AppTestSupport.settle();
        tap(goods.findViewById(R.id.fl_share));
        // On the goods page the QQ entry is used, and the title is exactly the product name.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_qq));
        shared = Platform.lastShared;
        assertTrue(shared.toString().startsWith(QQ.NAME + "{"));
        assertEquals("烟台红富士苹果", shared.get("title"));
        assertEquals("https://wap.shop.example/detail/g1", shared.get("url"));
    }

    /** 拍照加图，点图预览，长按保存；商品主图里的视频进播放页开始播放 */
    @Test
    public void shootPreviewSaveImageAndPlayVideo() throws Exception {
        AppTestSupport.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        tap(main.findViewById(R.id.rb_my));
        tap(item(main.findViewById(R.id.rvCategory), 4));
        FeedbackActivity feedback = open(main, FeedbackActivity.class);
        // Granting camera and storage permissions up front lets the add button open the picker
        // without a permission prompt.
        shadowOf(feedback.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(item(feedback.findViewById(R.id.rvImg), 0).findViewById(R.id.item_im_add));
        // The add button starts a chooser for a result; the camera intent travels in
        // EXTRA_INITIAL_INTENTS, and index 0 is expected to be the capture intent.
        Intent chooser = shadowOf(feedback).getNextStartedActivityForResult().intent;
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // 相机把照片写进 EXTRA_OUTPUT 指向的文件（FileProvider 地址的末段是文件名，目录是拍照目录）
        android.net.Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture intent's EXTRA_OUTPUT URI names the file the page will read, so a blue PNG
        // is written into the photograph directory under that name.
        java.nio.file.Files.write(new java.io.File(QyMediaChoiceConfig.getInstance().getPhotographPath(),
                output.getLastPathSegment()).toPath(), png(Color.BLUE, null));
        // A camera result carries no data intent; the page reads the file it named, so null is
        // passed.
        shadowOf(feedback).receiveResult(chooser, android.app.Activity.RESULT_OK, null);
        AppTestSupport.settle();

        // After the photo is added, row 0 shows the image rather than the add button, and tapping
        // it opens the preview.
        tap(item(feedback.findViewById(R.id.rvImg), 0).findViewById(R.id.item_im_show));
        ShowImageActivity show = open(feedback, ShowImageActivity.class);
        // The counter reads 1/1 because the photo is the only image.
        assertEquals("1/1", ((TextView) show.findViewById(R.id.tv_number)).getText().toString());
        ImageView image = show.findViewById(R.id.item_content);
        // The preview loads its bitmap asynchronously; the loop polls for up to about 5 seconds
        // until the ImageView has a drawable.
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) {
            Thread.sleep(100);
            AppTestSupport.settle();
        }
        AppTestSupport.assertTappable(image);
        // A long press on the preview asks whether to save; confirming writes the image and
        // reports the path in a toast.
        image.performLongClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // String.valueOf keeps the check from failing on a null toast text while nothing has been
        // shown yet.
        for (int i = 0; i < 50 && !String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片保存至"); i++) {
            Thread.sleep(100);
            AppTestSupport.settle();
        }
        // The saved file path is the toast text after the 图片保存至 prefix, and the file must exist
        // and be non-empty.
        String saved = ShadowToast.getTextOfLatestToast().substring("图片保存至".length());
        assertTrue(saved, new java.io.File(saved).length() > 0);

        GoodsInfoActivity goods = Robolectric.buildActivity(GoodsInfoActivity.class,
                new Intent().putExtra("id", "g1").putExtra("skuId", "k11")).setup().get();
        AppTestSupport.settle();
        // Advancing the clock by 100 ms lets the banner pager lay out its current page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        androidx.viewpager.widget.ViewPager pager = find(goods.findViewById(R.id.top_banner), androidx.viewpager.widget.ViewPager.class);
        // The banner's current page for g1 is a video item, and tapping it opens the play page.
        tap(AppTestSupport.currentPage(pager));
        VideoPlayActivity video = open(goods, VideoPlayActivity.class);
        VideoView player = find(video.getWindow().getDecorView(), VideoView.class);
        // The play page is expected to point its VideoView at the product's g1.mp4 and start
        // playing right away.
        assertTrue(shadowOf(player).getVideoURIString(), shadowOf(player).getVideoURIString().endsWith("g1.mp4"));
        assertTrue(player.isPlaying());
    }

    // ---- helpers ----

    /** 点加号，系统相册返回一张图（Robolectric 里没有相册应用，按相册的返回结果回给页面） */
    private static void pick(android.app.Activity activity, View add, byte[] image) throws Exception {
        // The permissions are granted before the tap so the picker opens without a prompt.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(add);
        returnImage(activity, image);
    }

    /**
     * Takes the activity's pending start-for-result request, writes the image bytes to a new temp
     * file and returns its file URI as the result data, as an album app would; each call creates a
     * separate file.
     */
    private static void returnImage(android.app.Activity activity, byte[] image) throws Exception {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        java.io.File file = java.io.File.createTempFile("picked", ".png");
        java.nio.file.Files.write(file.toPath(), image);
        shadowOf(activity).receiveResult(request, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        AppTestSupport.settle();
    }

    /** 扫一扫页面从相册选图识别，结果回到首页 */
    private static void scanPicked(MainActivity main, byte[] image) throws Exception {
        // tap on the home scan icon must come first, since this takes the CaptureActivity that tap
        // started.
        CaptureActivity capture = open(main, CaptureActivity.class);
        // re_right_btn on the scan page opens the album, and returnImage answers that request.
        tap(capture.findViewById(R.id.re_right_btn));
        returnImage(capture, image);
        // The scan page finishes once it has decoded the picked image.
        assertTrue(capture.isFinishing());
        // The scan page's result code and intent are passed to the home activity by hand, the way
        // its onActivityResult would receive them.
        shadowOf(main).receiveResult(capture.getIntent(), shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        AppTestSupport.settle();
    }

    /** 一张 PNG：纯色，或按码的黑白点（四周留白） */
    private static byte[] png(int colour, BitMatrix code) {
        // A solid image is 24 by 24; a code image adds a 20 px white margin on each side, so a 300
        // by 80 barcode gives a 340 by 120 PNG.
        int w = code == null ? 24 : code.getWidth() + 40, h = code == null ? 24 : code.getHeight() + 40;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(code == null ? colour : Color.WHITE);
        for (int y = 0; code != null && y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Each set bit of the matrix becomes one black pixel, offset by the 20 px
                    // margin.
                    bitmap.setPixel(x + 20, y + 20, Color.BLACK);
                }
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** 打开下一个页面，再让时钟走过几帧，页面与列表完成布局 */
    private static <T extends android.app.Activity> T open(android.app.Activity from, Class<T> expected) throws Exception {
        // Takes the activity that from started and requires it to be of the expected class.
        T activity = AppTestSupport.next(from, expected);
        // Idling 100 ms lets delayed posts and animations run before settle drains what is left,
        // so lists have their rows bound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppTestSupport.settle();
        return activity;
    }

    /** 点击前放开防连点（mystartActivity 按 System.currentTimeMillis 拦下 0.5 秒内的第二次跳转） */
    private static void tap(View view) throws Exception {
        // lastClickTime is a private static field; setting it to 0 makes the gap since the last
        // click larger than any throttle window.
        java.lang.reflect.Field last = com.lorleria.qybaseutil.util.AppUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        // The 600 ms idle also passes a 0.5 s gap on the looper clock and runs pending posts
        // before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AppTestSupport.click(view);
    }

    /** 列表（RecyclerView 或 QyRecyclerView）第 position 行的视图 */
    private static View item(View list, int position) throws Exception {
        // A QyRecyclerView wraps a RecyclerView, so the inner list is unwrapped; any other view is
        // cast directly and must already be a RecyclerView.
        return AppTestSupport.row(list instanceof QyRecyclerView ? ((QyRecyclerView) list).getRecyclerView() : (RecyclerView) list, position);
    }

    private static View findText(View root, String text) {
        java.util.ArrayList<View> out = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case, so
        // partial labels match too.
        root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        // The first match is returned; with no match get(0) throws IndexOutOfBoundsException.
        return out.get(0);
    }

    /** 以 token 的用户调接口，返回 data */
    private static com.google.gson.JsonElement data(String method, String path, String form, String token) throws Exception {
        // Only the data member of the JSON reply is returned; a reply without data gives null.
        return JsonParser.parseString(call(method, path, form, token)).getAsJsonObject().get("data");
    }

    /** 直接请求后台替身的测试钩子 */
    private static String call(String method, String path, String form) throws Exception {
        // Test hooks need no user, so no token header is sent.
        return call(method, path, form, null);
    }

    private static String call(String method, String path, String form, String token) throws Exception {
        // Every path, app API and test hook alike, is resolved under the /leno prefix of the app
        // host.
        Request.Builder b = new Request.Builder().url("https://app.portal.example/leno" + path);
        if (token != null) b.header("token", token);
        // OkHttp rejects a body on GET, so GET sends none; other methods always send a
        // form-encoded body, empty when form is null.
        b.method(method, "GET".equals(method) ? null
                : RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form == null ? "" : form));
        // try-with-resources closes the response after the body has been read as a string.
        try (Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return r.body().string();
        }
    }
}
