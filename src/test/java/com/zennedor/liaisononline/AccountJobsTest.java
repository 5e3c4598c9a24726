/*
 * Robolectric tests drive the app's account screens against a backend stub started by
 * AppTestSupport. They cover login and logout, forced logout, password reset, registration,
 * company certification, profile and security changes, region and market choice, and community
 * pages. Each test starts from reset(), which wipes the stub's data and the network singleton,
 * then taps real views, types into fields and checks screen text, toasts and the token cache.
 * Steps outside the app go straight to the stub through call(): reading SMS codes, changing the
 * audit state, logging in as another device and reading back stored data. pickImage() and media()
 * let tests compare uploaded bytes with what the picker returned.
 */
package com.zennedor.liaisononline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zennedor.liaisononline.activity.MainActivity;
import com.zennedor.liaisononline.activity.login.CompanyApproveTxtActivity;
import com.zennedor.liaisononline.activity.login.CompanyApproweStatusActivity;
import com.zennedor.liaisononline.activity.login.CompanyInfoActivity;
import com.zennedor.liaisononline.activity.login.LoginActivity;
import com.zennedor.liaisononline.activity.login.RegisterActivity;
import com.zennedor.liaisononline.activity.address.SwitchLocationActivity;
import com.zennedor.liaisononline.activity.goods.CommunitySellerActivity;
import com.zennedor.liaisononline.activity.personal.ChangeEmailActivity;
import com.zennedor.liaisononline.activity.personal.CommunityBindActivity;
import com.zennedor.liaisononline.activity.personal.CommunityManagerActivity;
import com.zennedor.liaisononline.activity.personal.CommunitySubmitActivity;
import com.zennedor.liaisononline.activity.personal.CommunitySwitchActivity;
import com.zennedor.liaisononline.activity.personal.ChangePhoneActivity;
import com.zennedor.liaisononline.activity.personal.ChangePwdActivity;
import com.zennedor.liaisononline.activity.personal.SecurityCenterActivity;
import com.zennedor.liaisononline.activity.personal.UserInfoActivity;
import com.zennedor.liaisononline.jpush.OfflineActivity;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.lorleria.qybaseutil.network.QyOkhttp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** 登录、注册与企业认证、账户资料、地区市场与社区 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Starts the stub before calling it, because call() needs the backend to answer the reset
     * hook.
     */
    @Before
    public void reset() throws Exception {
        AppTestSupport.startBackend();
        call("POST", "/__stub/reset", null, null);
        // 网络层单例留着前一个测试的 Application，它发的下线广播到不了本测试的接收器
        Field instance = QyOkhttp.class.getDeclaredField("instence");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** 短信验证码登录，退出登录；别处登录后本机请求得到 401，被挤下线 */
    @Test
    public void loginLogoutAndForcedLogout() throws Exception {
        // setup() takes the activity through create, start and resume before the first tap.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        tap(main.findViewById(R.id.rb_my));
        tap(main.findViewById(R.id.linToUserInfo));
        // With no one logged in, the confirm button in the dialog leads to the login screen
        // checked next.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        LoginActivity login = AppTestSupport.next(main, LoginActivity.class);
        type(login, R.id.et_active_phone, AppTestSupport.PHONE);
        tap(login.findViewById(R.id.tv_msg_code));
        TextView getCode = login.findViewById(R.id.tv_msg_code);
        // Expects a countdown label such as "59s" on a disabled button; the label is the failure
        // message.
        assertTrue(getCode.getText() + "", getCode.getText().toString().matches("\\d+s") && !getCode.isEnabled()); // 倒计时
        // The code is only known to the stub, so it is read back through the test hook with type
        // "login".
        String code = smsCode(AppTestSupport.PHONE, "login");
        type(login, R.id.et_code, code);
        // Layout check: the login button must start at or below the bottom of the input block.
        assertTrue(login.findViewById(R.id.ct_login).getTop() >= login.findViewById(R.id.ll_active_root).getBottom()); // 按钮在输入框之后
        tap(login.findViewById(R.id.ct_login));
        assertTrue(login.isFinishing());
        tap(null); // 登录成功后 0.3 秒通知各页刷新
        assertTrue(AppTestSupport.screenText(main).contains("小李"));

        // 退出登录：我的 -> 个人信息 -> 退出登录 -> 确认
        tap(main.findViewById(R.id.linToUserInfo));
        UserInfoActivity info = AppTestSupport.next(main, UserInfoActivity.class);
        tap(info.findViewById(R.id.linLogout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // Logging out leaves an empty token in the cache.
        assertEquals("", UserCacheUtil.loadToken());
        assertTrue(info.isFinishing());
        assertTrue(AppTestSupport.screenText(main).contains("登录/注册"));

        // 被挤下线：另一台设备登录后，本机的 token 失效
        AppTestSupport.login();
        // Logs the same account in again without a token, acting as a second device; the local
        // token then becomes invalid on the stub.
        call("POST", "/user/auth", "guide=account&account=" + AppTestSupport.PHONE + "&password=" + AppTestSupport.PASSWORD, null);
        // Switching tabs makes the app send a request with the stale token. The offline screen is
        // started from the Application context, which is why nextOfApp is used.
        tap(main.findViewById(R.id.rb_home));
        tap(main.findViewById(R.id.rb_my));
        Activity offline = nextOfApp(OfflineActivity.class);
        assertEquals("", UserCacheUtil.loadToken());
        tap(offline.findViewById(R.id.tvRelogin));
        login = AppTestSupport.next(offline, LoginActivity.class);

        // 忘记密码：密码登录 -> 忘记密码，短信验证码设新密码，再用新密码登录
        tap(login.findViewById(R.id.re_pwd));
        tap(login.findViewById(R.id.tv_forget_pwd));
        ChangePwdActivity forget = AppTestSupport.next(login, ChangePwdActivity.class);
        type(forget, R.id.editPhone, AppTestSupport.PHONE);
        tap(forget.findViewById(R.id.tvGetValidCode));
        type(forget, R.id.editValidCode, smsCode(AppTestSupport.PHONE, "pwd"));
        type(forget, R.id.editPwd, "xyz789");
        type(forget, R.id.editPwd2, "xyz789");
        tap(forget.findViewById(R.id.re_right_btn));
        assertTrue(forget.isFinishing());
        // Logging in with the new password proves the reset reached the stub.
        pwdLogin(login, AppTestSupport.PHONE, "xyz789");
        assertTrue(login.isFinishing());
    }

    /** 注册新账号并用它登录；企业账号的认证：待审核、驳回、通过后登录，修改资料后重新待审核 */
    @Test
    public void registerAndCompanyCertification() throws Exception {
        LoginActivity login = loginScreen();
        tap(login.findViewById(R.id.tv_register));
        RegisterActivity register = AppTestSupport.next(login, RegisterActivity.class);
        type(register, R.id.editPhone, "13900000009");
        tap(register.findViewById(R.id.tvGetValidCode));
        type(register, R.id.editValidCode, smsCode("13900000009", "register"));
        type(register, R.id.editPwd, "abc456");
        type(register, R.id.editPwd2, "abc456");
        tap(register.findViewById(R.id.tvRegister));
        assertTrue(register.isFinishing());
        pwdLogin(login, "13900000009", "abc456");
        assertTrue(login.isFinishing());

        // 企业账号：待审核时登录停在审核状态页
        login = loginScreen();
        pwdLogin(login, COMPANY, AppTestSupport.PASSWORD);
        assertTrue(AppTestSupport.screenText(AppTestSupport.next(login, CompanyApproveTxtActivity.class)).contains("正在审核中"));
        // Rejects the audit with a reason, which the status page must then show.
        call("POST", "/__stub/audit", "account=" + COMPANY + "&audit=-1&auditReason=营业执照不清晰", null);
        pwdLogin(login, COMPANY, AppTestSupport.PASSWORD);
        String status = AppTestSupport.screenText(AppTestSupport.next(login, CompanyApproveTxtActivity.class));
        assertTrue(status, status.contains("审核未通过") && status.contains("营业执照不清晰"));
        // Approves the audit, after which the same login must close the login screen.
        call("POST", "/__stub/audit", "account=" + COMPANY + "&audit=1", null);
        pwdLogin(login, COMPANY, AppTestSupport.PASSWORD);
        assertTrue(login.isFinishing());

        // 已认证：我的 -> 个人信息 -> 企业信息，改公司名称后提交，重新进入待审核
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_my));
        tap(main.findViewById(R.id.linToUserInfo));
        UserInfoActivity info = AppTestSupport.next(main, UserInfoActivity.class);
        tap(info.findViewById(R.id.company_info));
        CompanyInfoActivity company = AppTestSupport.next(info, CompanyInfoActivity.class);
        EditText name = company.findViewById(R.id.et_company_name);
        assertEquals("北京鲜达餐饮有限公司", name.getText().toString());
        name.setText("北京鲜达餐饮集团");
        // Keeps the picked PNG bytes so they can be compared with the file the server later
        // stores.
        byte[] png = pickImage(company, company.findViewById(R.id.im_business)); // 换营业执照，经 OSS 上传
        tap(company.findViewById(R.id.tv_submit));
        // The upload and submit run asynchronously, so the stub is settled for up to 100 rounds;
        // the bound makes a stuck upload fail the test instead of hanging it.
        for (int i = 0; i < 100 && !company.isFinishing(); i++) {
            AppTestSupport.settle();
        }
        assertEquals("变更成功", ShadowToast.getTextOfLatestToast());
        assertTrue(company.isFinishing());
        tap(info.findViewById(R.id.company_info));
        assertTrue(AppTestSupport.screenText(AppTestSupport.next(info, CompanyApproweStatusActivity.class)).contains("正在审核中"));
        String info2 = call("GET", "/api/user/comInfo", null, UserCacheUtil.loadToken());
        assertTrue(info2, info2.contains("北京鲜达餐饮集团"));
        // The regex extracts the affixLicense value, e.g. {"affixLicense":"lic/a.png"} gives
        // "lic/a.png", and those stored bytes must equal the picked PNG.
        assertArrayEquals(png, media(info2.replaceAll(".*\"affixLicense\":\"([^\"]*)\".*", "$1")));
    }

    /** 我的 -> 个人信息：换头像（OSS 上传）、改昵称；安全中心：改邮箱、换手机号、改密码 */
    @Test
    public void userInfoAndSecurityCentre() throws Exception {
        AppTestSupport.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_my));
        tap(main.findViewById(R.id.linToUserInfo));
        UserInfoActivity info = AppTestSupport.next(main, UserInfoActivity.class);
        assertTrue(AppTestSupport.screenText(info).contains("小李"));

        byte[] png = pickImage(info, info.findViewById(R.id.linChangeHead));
        String head = null;
        // Polls until headImg differs from the seeded "head/u1.png", i.e. until the avatar upload
        // and profile update have landed.
        for (int i = 0; i < 100 && (head == null || head.equals("head/u1.png")); i++) {
            AppTestSupport.settle();
            head = user().replaceAll(".*\"headImg\":\"([^\"]*)\".*", "$1");
        }
        assertArrayEquals(png, media(head));

        tap(info.findViewById(R.id.linNickname));
        ChangeEmailActivity nick = AppTestSupport.next(info, ChangeEmailActivity.class);
        type(nick, R.id.editContent, "李小二");
        tap(nick.findViewById(R.id.re_right_btn));
        // Hands the nickname screen's result back to the profile page so it refreshes the shown
        // name.
        back(info, nick);
        assertEquals("李小二", ((TextView) info.findViewById(R.id.tvNickName)).getText().toString());

        tap(info.findViewById(R.id.linToSecurityCenter));
        SecurityCenterActivity safe = AppTestSupport.next(info, SecurityCenterActivity.class);
        // The security centre shows the phone masked.
        assertTrue(AppTestSupport.screenText(safe).contains("138****0001"));
        tap(safe.findViewById(R.id.rlToChangeEmail));
        ChangeEmailActivity email = AppTestSupport.next(safe, ChangeEmailActivity.class);
        type(email, R.id.editContent, "xiaoli@mail.example");
        tap(email.findViewById(R.id.re_right_btn));
        back(safe, email);

        tap(safe.findViewById(R.id.rlToChangePhone));
        ChangePhoneActivity phone = AppTestSupport.next(safe, ChangePhoneActivity.class);
        tap(phone.findViewById(R.id.tvGetValidCode));
        // Each phone gets its own code: "oldPhone" for the current number and "newPhone" for the
        // new one.
        type(phone, R.id.editValidCode, smsCode(AppTestSupport.PHONE, "oldPhone"));
        type(phone, R.id.editNewPhone, "13900000008");
        tap(phone.findViewById(R.id.tvGetNewValidCode));
        type(phone, R.id.editNewValidCode, smsCode("13900000008", "newPhone"));
        tap(phone.findViewById(R.id.re_right_btn));
        back(safe, phone);
        String shown = AppTestSupport.screenText(safe);
        assertTrue(shown, shown.contains("139****0008") && shown.contains("xiaoli@mail.example"));

        tap(safe.findViewById(R.id.rlChangePwd));
        ChangePwdActivity pwd = AppTestSupport.next(safe, ChangePwdActivity.class);
        tap(pwd.findViewById(R.id.tvGetValidCode));
        // After the change, codes for the password change go to the new number.
        type(pwd, R.id.editValidCode, smsCode("13900000008", "pwd"));
        type(pwd, R.id.editPwd, "xyz789");
        type(pwd, R.id.editPwd2, "xyz789");
        tap(pwd.findViewById(R.id.re_right_btn));
        assertTrue(pwd.isFinishing());
        String u = user();
        assertTrue(u, u.contains("李小二") && u.contains("xiaoli@mail.example"));
        // A direct login with the new phone and password proves both changes were stored.
        assertTrue(call("POST", "/user/auth", "guide=account&account=13900000008&password=xyz789", null).contains("\"code\":200"));
    }

    /** OSS 上存的文件 */
    private static byte[] media(String key) throws Exception {
        // Downloads the stored object by appending its key to the image host; try-with-resources
        // closes the response.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url("http://img.service.example/" + key).build()).execute()) {
            return r.body().bytes();
        }
    }

    private static String user() throws Exception {
        return call("GET", "/api/user/userInfo", null, UserCacheUtil.loadToken());
    }

    /** 点选图入口，从系统相册（选择器）返回一张 PNG，返回它的内容 */
    private static byte[] pickImage(Activity activity, View entry) throws Exception {
        // Grants camera and storage permissions up front so the picker opens without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(entry);
        // The picker is launched for a result; its intent is the key used when the result is
        // delivered below.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Drains the same launch from the plain started-activity queue so a later lookup of the
        // next started screen does not pick up the picker.
        shadowOf(activity).getNextStartedActivity();
        // Writes an 8x8 PNG to a temp file; its bytes are what the test later compares against the
        // server copy.
        File file = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker with RESULT_OK and the file's Uri, as if the user had chosen that
        // image.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppTestSupport.settle();
        return Files.readAllBytes(file.toPath());
    }

    /** 把 to 页面的返回结果交给打开它的 from 页面 */
    private static void back(Activity from, Activity to) throws Exception {
        assertTrue(to.isFinishing());
        // Delivers the child's own launch intent, result code and result data to the parent, as
        // the framework would when the child finishes.
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        AppTestSupport.settle();
    }

    /** 首页选地区和市场；社区商家（按定位找到社区），切换社区 */
    @Test
    public void areaMarketAndCommunityShops() throws Exception {
        AppTestSupport.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        tap(main.findViewById(R.id.linLocation));
        SwitchLocationActivity location = AppTestSupport.next(main, SwitchLocationActivity.class);
        String cities = AppTestSupport.screenText(location);
        // Expects the letter index "[B] [S]" together with the province list, including the
        // nationwide entry.
        assertTrue(cities, cities.contains("[B] [S]") && cities.contains("上海市") && cities.contains("全国")); // 拼音索引与省份
        // Both taps hit "北京市": the first picks the province, the second the city of the same name.
        tapText(location.findViewById(R.id.re_content), "北京市"); // 省份
        tapText(location.findViewById(R.id.re_content), "北京市"); // 城市
        tap(location.findViewById(R.id.linMarket));
        tapText(location, "朝阳农贸市场");
        tap(location.findViewById(R.id.re_left_btn));
        back(main, location);
        assertEquals("朝阳农贸市场", ((TextView) main.findViewById(R.id.tvMarket)).getText().toString());
        assertEquals("北京市北京市", ((TextView) main.findViewById(R.id.tvLocation)).getText().toString());
        // The market chosen on screen must be cached under the stub's market id.
        assertEquals("b1", UserCacheUtil.tempBazzarId());

        // 社区商家：定位在建外SOHO附近
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Simulates a GPS fix at these coordinates; the community list is then looked up for this
        // position.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.906);
        here.setLongitude(116.461);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        tap(main.findViewById(R.id.tvMyCommunity));
        CommunitySellerActivity seller = AppTestSupport.next(main, CommunitySellerActivity.class);
        String shops = AppTestSupport.screenText(seller);
        assertTrue(shops, shops.contains("建外SOHO社区") && shops.contains("鲜果小铺") && !shops.contains("绿源蔬菜"));
        tap(seller.findViewById(R.id.linCommunity));
        CommunitySwitchActivity change = AppTestSupport.next(seller, CommunitySwitchActivity.class);
        tapText(change, "中关村街道"); // 这条街道下没有社区：上一条街道的社区不再列出
        assertTrue(!AppTestSupport.screenText(change).contains("建外SOHO社区"));
        tapText(change, "呼家楼街道");
        tapText(change, "呼家楼北社区");
        back(seller, change);
        shops = AppTestSupport.screenText(seller);
        assertTrue(shops, shops.contains("呼家楼北社区") && shops.contains("绿源蔬菜") && !shops.contains("鲜果小铺"));
    }

    /** 我的 -> 社区管理：绑定社区、解除绑定，申请新社区 */
    @Test
    public void communityManager() throws Exception {
        AppTestSupport.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_my));
        tapText(main, "社区管理");
        CommunityManagerActivity manager = AppTestSupport.next(main, CommunityManagerActivity.class);
        tap(manager.findViewById(R.id.re_right_btn));
        CommunityBindActivity bind = AppTestSupport.next(manager, CommunityBindActivity.class);
        tapText(bind, "呼家楼街道");
        tapText(bind, "呼家楼北社区");
        type(bind, R.id.editTag, "家");
        tap(bind.findViewById(R.id.tvSure));
        assertTrue(bind.isFinishing());
        // Only waits, so the manager page can reload its list after the bind screen closes.
        tap(null);
        String mine = AppTestSupport.screenText(manager);
        assertTrue(mine, mine.contains("呼家楼北社区") && mine.contains("家"));
        tapText(manager, "呼家楼北社区");
        // Tapping a bound community opens a confirm dialog, and confirming removes the binding.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertTrue(!AppTestSupport.screenText(manager).contains("呼家楼北社区"));

        tap(manager.findViewById(R.id.tvSubmitCommunity));
        CommunitySubmitActivity submit = AppTestSupport.next(manager, CommunitySubmitActivity.class);
        tap(submit.findViewById(R.id.linCity));
        // Accepts the picker's default selection; together with the street step this must yield
        // "北京市-北京市-朝阳区".
        tapText(submit, "确定");
        tap(submit.findViewById(R.id.linStreet));
        tapText(submit, "确定");
        assertEquals("北京市-北京市-朝阳区", ((TextView) submit.findViewById(R.id.tvCity)).getText().toString());
        type(submit, R.id.editCommunityName, "光华里社区");
        type(submit, R.id.editDetailAddress, "光华路8号");
        tap(submit.findViewById(R.id.re_right_btn));
        assertTrue(submit.isFinishing());
        // Queries the stub without a token to confirm the new community is listed under its
        // street.
        assertTrue(call("GET", "/api/home/community/inStreet?streetId=110105001", null, null).contains("光华里社区"));
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** 点页面上文字为 text、能点的那一行（它或它的上级有点击监听） */
    private static void tapText(Activity activity, String text) throws Exception {
        tapText(activity.getWindow().getDecorView(), text);
    }

    private static void tapText(View root, String text) throws Exception {
        // The search starts outside any clickable view, so only text inside a clickable view can
        // match.
        View v = find(root, text, false);
        assertTrue("no " + text, v != null);
        tap(v);
    }

    /** 可见的、能点的视图：自身有点击监听，或在它下面（到下一个能点的视图为止）有文字为 text 的 TextView */
    private static View find(View v, String text, boolean inClickable) {
        // Only the view's own visibility flag is checked, and the whole subtree is skipped when it
        // is not VISIBLE.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Once a view with a click listener is passed, every view below it counts as inside a
        // clickable area.
        if (v.hasOnClickListeners()) {
            inClickable = true;
        }
        // contentEquals compares the characters only, so styled text still matches plain text.
        if (inClickable && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text, inClickable);
                if (f != null) {
                    // Returns the nearest clickable owner of the match. For a row with a listener
                    // whose TextView has none, the row level returns the row. Higher levels
                    // without listeners pass the row up unchanged. Children are searched in order
                    // and the first match wins.
                    return f.hasOnClickListeners() || !v.hasOnClickListeners() ? f : v;
                }
            }
        }
        return null;
    }

    /** 登录：未注册手机拿不到验证码，验证码错误、密码不合规则、密码错误都登录不了 */
    @Test
    public void loginRejectsBadInput() throws Exception {
        LoginActivity login = loginScreen();
        EditText phone = login.findViewById(R.id.et_active_phone);
        phone.setText("13900000007");
        tap(login.findViewById(R.id.tv_msg_code));
        // Asking for a code for an unregistered phone is refused.
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        phone.setText(AppTestSupport.PHONE);
        // A wrong code keeps the user on the login screen.
        type(login, R.id.et_code, "000000");
        tap(login.findViewById(R.id.ct_login));
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        // "abcdef" has no digit, so the password format rule rejects it.
        pwdLogin(login, AppTestSupport.PHONE, "abcdef");
        assertEquals("密码必须为6到11位字母和数字组合", ShadowToast.getTextOfLatestToast());
        // "abc999" passes the format rule, so this rejection comes from the stub's credential
        // check.
        pwdLogin(login, AppTestSupport.PHONE, "abc999");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserCacheUtil.loadToken());
        assertTrue(!login.isFinishing());
    }

    /** 注册、换手机号、改邮箱的输入规则与后台的拒绝 */
    @Test
    public void accountFormsRejectBadInput() throws Exception {
        LoginActivity login = loginScreen();
        tap(login.findViewById(R.id.tv_register));
        RegisterActivity register = AppTestSupport.next(login, RegisterActivity.class);
        type(register, R.id.editPhone, AppTestSupport.PHONE);
        tap(register.findViewById(R.id.tvGetValidCode));
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        type(register, R.id.editPhone, "13900000009");
        type(register, R.id.editValidCode, "123456");
        type(register, R.id.editPwd, "abc123");
        // Mismatched passwords are reported before the code is checked; once they match, the wrong
        // code "123456" is what gets rejected.
        type(register, R.id.editPwd2, "abc124");
        tap(register.findViewById(R.id.tvRegister));
        assertEquals("请检查密码是否输入一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.editPwd2, "abc123");
        tap(register.findViewById(R.id.tvRegister));
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());

        AppTestSupport.login();
        // Opens the phone screen directly, using the userPhone extra as the current number.
        ChangePhoneActivity phone = Robolectric.buildActivity(ChangePhoneActivity.class,
                new Intent().putExtra("userPhone", AppTestSupport.PHONE)).setup().get();
        type(phone, R.id.editNewPhone, COMPANY);
        tap(phone.findViewById(R.id.tvGetNewValidCode));
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        // Fills the old-phone code so the check reaches the rule against reusing the current
        // number.
        type(phone, R.id.editValidCode, "123456");
        type(phone, R.id.editNewPhone, AppTestSupport.PHONE);
        type(phone, R.id.editNewValidCode, "123456");
        tap(phone.findViewById(R.id.re_right_btn));
        assertEquals("新手机号不能与原手机号相同", ShadowToast.getTextOfLatestToast());

        // Opened directly with type extra 1 and the current email as initial content.
        ChangeEmailActivity email = Robolectric.buildActivity(ChangeEmailActivity.class,
                new Intent().putExtra("type", 1).putExtra("content", "li@mail.example")).setup().get();
        type(email, R.id.editContent, "li@mail");
        tap(email.findViewById(R.id.re_right_btn));
        assertEquals("邮箱格式错误", ShadowToast.getTextOfLatestToast());
        // The rejected address must not have reached the stored profile.
        assertTrue(user().contains("li@mail.example"));
    }

    /** 选地区：先选省份才能选城市；市场按所选城市列出；选全国清掉保存的地区 */
    @Test
    public void locationRules() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        tap(main.findViewById(R.id.linLocation));
        SwitchLocationActivity location = AppTestSupport.next(main, SwitchLocationActivity.class);
        // Opening the city tab before a province is chosen only shows a hint.
        tapText(location.findViewById(R.id.md_tab), "城市");
        assertEquals("你还没有选择省份", ShadowToast.getTextOfLatestToast());
        tapText(location.findViewById(R.id.re_content), "上海市");
        tapText(location.findViewById(R.id.re_content), "上海市");
        tap(location.findViewById(R.id.linMarket));
        String markets = AppTestSupport.screenText(location);
        assertTrue(markets, markets.contains("陆家嘴菜市场") && !markets.contains("朝阳农贸市场"));
        tap(location.findViewById(R.id.re_left_btn));
        back(main, location);
        // After choosing Shanghai, its city id is cached.
        assertEquals("310100", UserCacheUtil.tempCityId());

        tap(main.findViewById(R.id.linLocation));
        location = AppTestSupport.next(main, SwitchLocationActivity.class);
        tap(location.findViewById(R.id.linArea));
        tapText(location.findViewById(R.id.md_tab), "省份");
        // Choosing the nationwide entry clears the cached city id to an empty string.
        tapText(location.findViewById(R.id.re_content), "全国");
        tap(location.findViewById(R.id.re_left_btn));
        back(main, location);
        assertEquals("全国", ((TextView) main.findViewById(R.id.tvLocation)).getText().toString());
        assertEquals("", UserCacheUtil.tempCityId());
    }

    /**
     * A company account seeded on the stub, pending review until a test changes its audit state.
     */
    private static final String COMPANY = "13800000002";

    /** 从别的页面跳来的登录页 */
    private static LoginActivity loginScreen() throws Exception {
        return Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("from", "hash_login")).setup().get();
    }

    private static void pwdLogin(LoginActivity login, String phone, String pwd) throws Exception {
        // Switches the login screen to its password mode before filling the phone and password
        // fields.
        tap(login.findViewById(R.id.re_pwd));
        type(login, R.id.et_pwd_phone, phone);
        type(login, R.id.et_pwd, pwd);
        tap(login.findViewById(R.id.ct_login));
    }

    /**
     * Wall-clock time of the last tap, in milliseconds, shared by every test in this class.
     */
    private static long lastTap;

    /** 点击前让时钟走过 0.6 秒，离上次点击也至少 0.5 秒（mystartActivity 防连点）；view 为 null 时只等 */
    private static void tap(View view) throws Exception {
        // Runs the main Looper's tasks due in the next 600 ms of fake time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Sleeps the rest of 510 ms since the last tap, e.g. 310 ms if the last tap was 200 ms
        // ago. Math.max keeps the value non-negative, because Thread.sleep throws on negative
        // input.
        Thread.sleep(Math.max(0, lastTap + 510 - System.currentTimeMillis()));
        lastTap = System.currentTimeMillis();
        if (view != null) {
            AppTestSupport.click(view);
        } else {
            AppTestSupport.settle();
        }
    }

    /** 由 Application 上下文启动的页面（如广播接收器打开的页面） */
    private static <T extends Activity> T nextOfApp(Class<T> expected) throws Exception {
        // Screens started from the Application context are recorded on the application's shadow,
        // not on any activity. Comparing against null when nothing was started gives an assertion
        // failure instead of a NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        // Builds the screen from the recorded intent so it sees the same extras the app sent.
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        AppTestSupport.settle();
        return activity;
    }

    /** 短信里的验证码（后台替身的测试钩子） */
    private static String smsCode(String account, String type) throws Exception {
        // Pulls the digits out of the data field, e.g. {"code":200,"data":"123456"} gives
        // "123456".
        return call("GET", "/__stub/smsCode?type=" + type + "&account=" + account, null, null).replaceAll(".*\"data\":\"(\\d+)\".*", "$1");
    }

    /** 直接请求后台替身（测试钩子、另一台设备） */
    private static String call(String method, String path, String form, String token) throws Exception {
        Request.Builder b = new Request.Builder().url("https://app.portal.example/leno" + path);
        if (token != null) {
            b.header("token", token);
        }
        // OkHttp rejects a body on GET and requires one on POST, so other methods send the form,
        // or an empty form-encoded body when form is null.
        b.method(method, "GET".equals(method) ? null
                : RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form == null ? "" : form));
        try (Response r = new OkHttpClient().newCall(b.build()).execute()) {
            // Returns the body text whatever the HTTP status; callers check the JSON themselves.
            return r.body().string();
        }
    }
}
