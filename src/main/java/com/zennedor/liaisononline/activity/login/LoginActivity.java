/*
 * Runs the sign-in screen, with an SMS-code tab and a password tab plus QQ, WeChat and Alipay
 * authorization, and sends every server call through the MVP presenter under an int request type.
 * Each reply comes back through startRequest, onViewResponse and onViewComplete, which branch on
 * that type. Getting an SMS code takes two calls: first the server timestamp, then a code request
 * signed with an MD5 of the phone, the timestamp and a fixed salt. A login with code 200 caches
 * the tokens, sets the push alias, logs into NetEase IM and then leaves the screen according to
 * the "from" extra. The fields loginType and openid carry the third-party identity from the SDK
 * callbacks into the shared ALIPY_LOGIN request and on to the bind-phone screen.
 */
package com.zennedor.liaisononline.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.AuthTask;
import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.activity.MainActivity;
import com.zennedor.liaisononline.activity.personal.ChangePwdActivity;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.entity.AlipayLoginEntity;
import com.zennedor.liaisononline.entity.LoginEntity;
import com.zennedor.liaisononline.entity.MsgCodeEntity;
import com.zennedor.liaisononline.entity.ThreadDataEntity;
import com.zennedor.liaisononline.entity.TimeStempEntity;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.lorleria.qybaseutil.app.BaseAppliction;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.LogUtil;
import com.lorleria.qybaseutil.util.SharedPreferencesUtils;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.verify.MD5Utils;
import com.lorleria.qybaseutil.verify.MsgCodeUtil;
import com.lorleria.qybaseutil.verify.UserVerify;
import com.lorleria.qybaseutil.view.ContentLayout;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The base activity creates the presenter named here; initView casts what getMvpPresenter returns
 * to this same class.
 */
@CreatePresenter(IMvpPresenter.class)
public class LoginActivity extends LBaseActivity implements IMvpView {

    /**
     * Request types are passed to presenter.request and come back as the type argument of every
     * view callback, so they must stay distinct from each other and from ALIPY_LOGIN (101).
     */
    private static final int GET_TIME_STEMP = 1;
    private static final int GET_MSG_CODE = 2;
    private static final int LOGIN = 3;
    private static final int APLIY_LOGIN_TXT = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @BindView(R.id.tv_msg_code)
    TextView tv_msg_code;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_forget_pwd)
    TextView tv_forget_pwd;
    @BindView(R.id.line_pwd)
    View line_pwd;
    @BindView(R.id.line_active)
    View line_active;
    @BindView(R.id.ll_pwd_root)
    LinearLayout ll_pwd_root;
    @BindView(R.id.ll_active_root)
    LinearLayout ll_active_root;
    /**
     * Its checked state only shows whether both fields of the visible tab are filled; a click on
     * ct_login is handled either way, and activeLogin or pwdLogin repeat the checks.
     */
    @BindView(R.id.ct_active_login)
    CheckedTextView ct_active_login;
    @BindView(R.id.ct_pwd_loing)
    CheckedTextView ct_pwd_loing;
    @BindView(R.id.ct_login)
    CheckedTextView ct_login;
    @BindView(R.id.et_pwd_phone)
    EditText et_pwd_phone;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_active_phone)
    EditText et_active_phone;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;

    private IMvpPresenter presenter;
    private MsgCodeUtil msgCodeUtil;
    /**
     * Set only by getMsgCode and read again when the timestamp reply arrives, so the code request
     * is signed for the phone that was validated, even if the field changes in between.
     */
    private String userPhone;
    /**
     * Both come from intent extras: from picks where a successful login goes, and flag picks what
     * the back key does.
     */
    private String from;
    private String flag;

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(true);
        // The helper is given the "get code" view; onViewResponse calls startTime only after the
        // server accepts the code request.
        msgCodeUtil = new MsgCodeUtil(tv_msg_code);

        from = getIntent().getStringExtra("from");
        flag = getIntent().getStringExtra("flag");

        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);

        // Fills both phone fields with the account cached by a successful login, so whichever tab
        // is chosen starts prefilled.
        if (!TextUtils.isEmpty(UserCacheUtil.loadUserTempAccount())) {
            et_active_phone.setText(UserCacheUtil.loadUserTempAccount());
            et_pwd_phone.setText(UserCacheUtil.loadUserTempAccount());
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Opens on the SMS tab, which also sets the login button state for the prefilled phone.
        changeTabStatus(0);
    }

    @Override
    protected void addLisener() {
        super.addLisener();

        // Password-tab fields pass 1 and SMS-tab fields pass 0, the same indices changeTabStatus
        // uses, so each keystroke only re-checks its own tab.
        et_pwd_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                inspectIsLogin(1);
            }
        });
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                inspectIsLogin(1);
            }
        });
        et_active_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                inspectIsLogin(0);
            }
        });
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                inspectIsLogin(0);
            }
        });
    }

    /**
     * One handler serves every clickable view bound in the annotation; an id missing from the list
     * never reaches this switch.
     */
    @OnClick({R.id.ct_login, R.id.re_active, R.id.re_pwd, R.id.tv_login_wechat, R.id.tv_login_qq, R.id.tv_login_alpay, R.id.tv_msg_code, R.id.tv_register, R.id.ll_link_xieyi, R.id.tv_forget_pwd, R.id.im_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_msg_code:
                getMsgCode();
                break;
            case R.id.tv_register:
                Bundle registerBundle = new Bundle();
                registerBundle.putString("registerType", "phone");
                mystartActivity(RegisterActivity.class, registerBundle);
                break;
            case R.id.ct_login:
                // Which login runs depends on whether the SMS panel is visible, and only
                // changeTabStatus toggles that, so panel visibility is the single record of the
                // current tab.
                if (ll_active_root.getVisibility() == View.VISIBLE) {
                    //短信验证码登陆
                    activeLogin();
                } else {
                    //密码登陆
                    pwdLogin();
                }
                break;
            case R.id.re_active:
                changeTabStatus(0);
                break;
            case R.id.re_pwd:
                changeTabStatus(1);
                break;
            case R.id.ll_link_xieyi:
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                mystartActivity(WebViewActivity.class, bundle);
                break;
            case R.id.tv_forget_pwd:
                Bundle bundle2 = new Bundle();
                bundle2.putString("type", "forget");
                mystartActivity(ChangePwdActivity.class, bundle2);
                break;
            case R.id.tv_login_wechat:
                // loginType must be set before the flow starts, because it is later sent as the
                // "guide" value and handed to BindPhoneActivity as registerType.
                loginType = "wechat";
                loginWeChat();
                break;
            case R.id.tv_login_qq:
                loginType = "qq";
                loginQQ();
                break;
            case R.id.tv_login_alpay:
                loginType = "alipay";
                getAliAuthInfo();
                break;
            case R.id.im_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Type 0 checks the SMS pair, any other value the password pair; text is trimmed first, so a
     * code field holding only spaces counts as empty and unchecks the button.
     */
    private void inspectIsLogin(int inType) {
        if (inType == 0) {
            String phone = et_active_phone.getText().toString().trim();
            String mes_code = et_code.getText().toString().trim();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(mes_code)) {
                ct_login.setChecked(false);
            } else {
                ct_login.setChecked(true);
            }
        } else {
            String phone = et_pwd_phone.getText().toString().trim();
            String mes_code = et_pwd.getText().toString().trim();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(mes_code)) {
                ct_login.setChecked(false);
            } else {
                ct_login.setChecked(true);
            }
        }
    }

    /**
     * The phone regex accepts an 11-digit mobile number whose second digit is 3 to 9, such as
     * 13812345678, or a landline such as 010-12345678; 12812345678 fails on its second digit.
     */
    private void getMsgCode() {
        userPhone = et_active_phone.getText().toString().trim();
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtils.showToast("手机号不能为空", 1);
            return;
        }
        if (!UserVerify.VerifyText("^(([1][3-9][0-9]{9})|([0]{1}[0-9]{2,3}-[0-9]{7,8}))$", userPhone)) {
            ToastUtils.showToast("手机号格式错误", 1);
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("phone", userPhone);
        // This call only fetches the server timestamp; the GET_TIME_STEMP branch of onViewResponse
        // then makes the actual code request.
        presenter.request(RequestType.GET, GET_TIME_STEMP, "https://app.portal.example/leno/user/getCurSysTimestamp", hashMap, null);
    }

    /**
     * Checks run in this order: empty phone, empty code, then phone format, so only the first
     * problem is shown; the request uses guide "phone" and sends the code as authCode.
     */
    private void activeLogin() {
        String phone = et_active_phone.getText().toString().trim();
        String mes_code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("手机号不能为空", 1);
            return;
        }
        if (TextUtils.isEmpty(mes_code)) {
            ToastUtils.showToast("验证码不能为空", 1);
            return;
        }
        if (!UserVerify.VerifyText("^(([1][3-9][0-9]{9})|([0]{1}[0-9]{2,3}-[0-9]{7,8}))$", phone)) {
            ToastUtils.showToast("手机号格式错误", 1);
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("account", phone);
        hashMap.put("guide", "phone");
        hashMap.put("authCode", mes_code);
        presenter.request(RequestType.POST, LOGIN, "https://app.portal.example/leno/user/auth", hashMap, null);
    }

    /**
     * Checks empty phone, empty password, phone format, then length and content; a 5-character
     * password like "abc12" is rejected by the length test before isContainAll runs.
     */
    private void pwdLogin() {
        String phone = et_pwd_phone.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("手机号不能为空", 1);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast("密码不能为空", 1);
            return;
        }
        if (!UserVerify.VerifyText("^(([1][3-9][0-9]{9})|([0]{1}[0-9]{2,3}-[0-9]{7,8}))$", phone)) {
            ToastUtils.showToast("手机号格式错误", 1);
            return;
        }
        if (pwd.length() < 6) {
            ToastUtils.showToast("密码必须为6到11位字母和数字组合", 1);
            return;
        }
        if (!UserVerify.isContainAll(pwd)) {
            ToastUtils.showToast("密码必须为6到11位字母和数字组合", 1);
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("account", phone);
        hashMap.put("guide", "account");
        hashMap.put("password", pwd);
        presenter.request(RequestType.POST, LOGIN, "https://app.portal.example/leno/user/auth", hashMap, null);

    }

    /**
     * Panels use GONE so the hidden form takes no space, while the tab underlines use INVISIBLE
     * and keep their slot; forget-password shows only on the password tab.
     */
    private void changeTabStatus(int type) {
        if (type == 0) {
            ct_active_login.setChecked(true);
            line_active.setVisibility(View.VISIBLE);

            ct_pwd_loing.setChecked(false);
            line_pwd.setVisibility(View.INVISIBLE);

            tv_forget_pwd.setVisibility(View.GONE);
            ll_active_root.setVisibility(View.VISIBLE);
            ll_pwd_root.setVisibility(View.GONE);
            // Re-checks the button against the tab just shown, since the other tab's fields may be
            // filled differently.
            inspectIsLogin(type);
        } else {
            ct_active_login.setChecked(false);
            line_active.setVisibility(View.INVISIBLE);

            ct_pwd_loing.setChecked(true);
            line_pwd.setVisibility(View.VISIBLE);

            tv_forget_pwd.setVisibility(View.VISIBLE);
            ll_active_root.setVisibility(View.GONE);
            ll_pwd_root.setVisibility(View.VISIBLE);
            inspectIsLogin(type);
        }
    }

    /**
     * Shared across SDK callbacks, mHandler and the ALIPY_LOGIN reply; openid is the id sent to
     * the server and forwarded as registerId when the account is not bound.
     */
    private String loginType;
    private String openid;

    /**
     * 支付宝登录
     */
    private void getAliAuthInfo() {
        // First Alipay step: the server supplies the auth info string, and the APLIY_LOGIN_TXT
        // branch passes it to AuthTask.
        presenter.request(RequestType.GET, APLIY_LOGIN_TXT, "https://app.portal.example/leno/user/alipayAuth", null, null);
    }

    /**
     * SDK_AUTH_FLAG is only a Message.what for mHandler, not a request type; ALIPY_LOGIN is the
     * request type shared by the QQ, WeChat and Alipay auth calls.
     */
    private static final int SDK_AUTH_FLAG = 200;
    private static final int ALIPY_LOGIN = 101;
    /**
     * QQ登录
     */
    private void loginQQ() {
        // Shows loading, then drops any still-valid QQ authorization so the user authorizes again;
        // every UI change in the listener goes through runOnUiThread.
        content_layout.showLoading();
        Platform qq = ShareSDK.getPlatform(QQ.NAME);

        if (qq.isAuthValid()) {
            qq.removeAccount(true);
        }
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int arg1, Throwable arg2) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("login", "qq授权失败+==" + arg2.getMessage());
                        content_layout.showContent();
                        ToastUtils.showToast("授权错误", 100);
                    }
                });
                arg2.printStackTrace();
            }

            @Override
            public void onComplete(Platform platform, int arg1, final HashMap<String, Object> arg2) {
                // Parses the platform's exported data JSON; openid is first set to the user id and
                // then replaced by the union id, so the union id is what is sent as tencentQqId.
                ThreadDataEntity dataEntity = GsonUtil.BeanFormToJson(platform.getDb().exportData(), ThreadDataEntity.class);
                openid = dataEntity.getUserID();
                String unionid = dataEntity.getUnionid();
                String nickname = dataEntity.getNickname();
                String headImageUrl = dataEntity.getIcon();
                openid = unionid;
                Log.v("TAG---", "QQ--openid=" + openid + "\tunionid=" + unionid);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        content_layout.showContent();
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("guide", loginType);
                        hashMap.put("tencentQqId", openid);
                        presenter.request(RequestType.POST, ALIPY_LOGIN, "https://app.portal.example/leno/user/auth", hashMap, null);
                    }
                });

            }

            @Override
            public void onCancel(Platform platform, int arg1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        content_layout.showContent();
                        ToastUtils.showToast("取消授权", 100);
                    }
                });
            }
        });
        // The listener must be set before showUser, which starts authorization and delivers the
        // outcome to onComplete, onError or onCancel.
        qq.SSOSetting(false);
        qq.showUser(null);
    }

    /**
     * 微信登录
     */
    private void loginWeChat() {
        // Same sequence as loginQQ, but the union id is sent as tencentWechatId.
        content_layout.showLoading();
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (wechat.isAuthValid()) {
            wechat.removeAccount(true);
        }
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int arg1, Throwable arg2) {
                LogUtil.v("map", "onError=" + platform + "---arg1=" + arg1 + "----arg2=" + arg2);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        content_layout.showContent();
                        ToastUtils.showToast("授权错误", 100);
                    }
                });
                arg2.printStackTrace();
            }

            @Override
            public void onComplete(Platform platform, int arg1, HashMap<String, Object> arg2) {

                // As with QQ, the union id replaces the user id in openid before it is sent.
                ThreadDataEntity dataEntity = GsonUtil.BeanFormToJson(platform.getDb().exportData(), ThreadDataEntity.class);
                openid = dataEntity.getUserID();
                String unionid = dataEntity.getUnionid();
                openid = unionid;
                Log.v("TAG---", "WX--openid=" + openid + "\tunionid=" + unionid);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        content_layout.showContent();
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("guide", loginType);
                        hashMap.put("tencentWechatId", openid);
                        presenter.request(RequestType.POST, ALIPY_LOGIN, "https://app.portal.example/leno/user/auth", hashMap, null);
                    }
                });

            }

            @Override
            public void onCancel(Platform platform, int arg1) {
                LogUtil.v("map", "onCancel=" + platform + "---arg1=" + arg1);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        content_layout.showContent();
                        ToastUtils.showToast("取消授权", 100);
                    }
                });
            }
        });
        // Starts WeChat authorization; the listener set above receives the result.
        wechat.SSOSetting(false);
        wechat.showUser(null);
    }

    /**
     * GET_MSG_CODE skips this because the timestamp request before it already showed loading and
     * onViewComplete leaves it up for that chain.
     */
    @Override
    public void startRequest(int type) {
        if (type != GET_MSG_CODE) {
            content_layout.showLoading();
        }
    }

    @Override
    public void onViewResponse(int type, String response, HashMap<String, Object> object, File file) {
        switch (type) {
            case GET_TIME_STEMP:
                TimeStempEntity timeStempEntity = GsonUtil.BeanFormToJson(response, TimeStempEntity.class);
                if (timeStempEntity.getCode() == 200) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("account", userPhone);
                    hashMap.put("type", "login");
                    hashMap.put("port", "user");
                    // The secret is the MD5 of the phone, the timestamp data and the fixed salt
                    // joined in that order; for phone 13812345678 and timestamp T it hashes
                    // "13812345678" + T + salt, so the order must match on the server.
                    hashMap.put("secret", MD5Utils.MD5(userPhone + timeStempEntity.getData() + "YOUR_SIGN_SALT"));
                    presenter.request(RequestType.GET, GET_MSG_CODE, "https://app.portal.example/leno/user/getMsgCode", hashMap, null);
                } else {
                    // Loading must be hidden here because onViewComplete keeps it shown after a
                    // successful GET_TIME_STEMP.
                    content_layout.showContent();
                    ToastUtils.showToast(timeStempEntity.getMsg(), 1);
                }
                break;
            case GET_MSG_CODE:
                MsgCodeEntity msgCodeEntity = GsonUtil.BeanFormToJson(response, MsgCodeEntity.class);
                if (msgCodeEntity.getCode() == 200) {
                    ToastUtils.showToast(R.string.msg_code_tip, 1);
                    msgCodeUtil.startTime();
                    // In debug builds the code returned in data is written into the field, which
                    // also fires its watcher and updates the login button.
                    if (BaseAppliction.isDebug) {
                        et_code.setText(msgCodeEntity.getData());
                    }
                } else {
                    ToastUtils.showToast(msgCodeEntity.getMsg(), 1);
                }
                break;
            case LOGIN:
                LoginEntity loginEntity = GsonUtil.BeanFormToJson(response, LoginEntity.class);
                if (loginEntity.getCode() == 200) {

                    //缓存登录用户手机号
                    UserCacheUtil.saveUserTempAccount(userPhone);
                    // Stores the session token, user type, IM account and IM token together for
                    // later screens.
                    UserCacheUtil.saveUserToken(loginEntity.getData().getToken(), loginEntity.getData().getUserType(), loginEntity.getData().getImAccid(), loginEntity.getData().getImToken());

                    // The home-init event is posted 300 ms later on the main looper, while the
                    // third-party branch posts it at once.
                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new EventBusMessageBean("初始化首页"));
                        }
                    }, 300);

                    // Tags this device in JPush with the user id as alias; 1001 is the call's
                    // sequence number.
                    JPushInterface.setAlias(this, 1001, loginEntity.getData().getId());

                    loginNim(loginEntity.getData().getImAccid(), loginEntity.getData().getImToken());

                    // No "from" opens MainActivity and closes this screen; "hash_login" only
                    // closes it and returns to the caller; any other value leaves this screen
                    // open.
                    if (TextUtils.isEmpty(from)) {
                        mystartActivity(MainActivity.class);
                        finish();
                    } else {
                        if (from.equals("hash_login")) {
                            finish();
                        }
                    }
                } else if (loginEntity.getCode() == 403) {
                    // On 403 the returned token is kept as tempToken, a new MsgCodeUtil is bound
                    // to the same view and the code field is cleared before
                    // CompanyApproveTxtActivity opens; this screen stays in the stack.
                    SharedPreferencesUtils.setParam("tempToken", loginEntity.getData().getToken());
                    msgCodeUtil = new MsgCodeUtil(tv_msg_code);
                    et_code.setText("");
                    mystartActivity(CompanyApproveTxtActivity.class);
                } else {
                    ToastUtils.showToast(loginEntity.getMsg(), 1);
                }
                break;
            case APLIY_LOGIN_TXT:
                AlipayLoginEntity alipayLoginEntity = GsonUtil.BeanFormToJson(response, AlipayLoginEntity.class);
                if (alipayLoginEntity.getCode() == 200) {
                    // AuthTask.authV2 blocks until the user finishes in Alipay, so it runs on its
                    // own thread and hands the result map to mHandler under SDK_AUTH_FLAG.
                    Runnable authRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // 构造AuthTask 对象
                            AuthTask authTask = new AuthTask(LoginActivity.this);
                            // 调用授权接口，获取授权结果
                            Map<String, String> result = authTask.authV2(alipayLoginEntity.getData(), true);

                            Message msg = new Message();
                            msg.what = SDK_AUTH_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    Thread authThread = new Thread(authRunnable);
                    authThread.start();
                } else {
                    content_layout.showContent();
                    ToastUtils.showToast(alipayLoginEntity.getMsg(), 1);
                }
                break;
            // Handles replies for all three third-party logins; unlike LOGIN, it caches the
            // account from the reply instead of userPhone.
            case ALIPY_LOGIN:
                LoginEntity aliLoginEntity = GsonUtil.BeanFormToJson(response, LoginEntity.class);
                if (aliLoginEntity.getCode() == 200) {
                    //缓存登录用户账号
                    UserCacheUtil.saveUserTempAccount(aliLoginEntity.getData().getAccount());
                    UserCacheUtil.saveUserToken(aliLoginEntity.getData().getToken(), aliLoginEntity.getData().getUserType(), aliLoginEntity.getData().getImAccid(), aliLoginEntity.getData().getImToken());
                    EventBus.getDefault().post(new EventBusMessageBean("初始化首页"));

                    JPushInterface.setAlias(this, 1001, aliLoginEntity.getData().getId());
                    loginNim(aliLoginEntity.getData().getImAccid(), aliLoginEntity.getData().getImToken());

                    if (TextUtils.isEmpty(from)) {
                        mystartActivity(MainActivity.class);
                        finish();
                    } else {
                        if (from.equals("hash_login")) {
                            finish();
                        }
                    }
                } else if (aliLoginEntity.getCode() == 403) {
                    SharedPreferencesUtils.setParam("tempToken", aliLoginEntity.getData().getToken());
                    msgCodeUtil = new MsgCodeUtil(tv_msg_code);
                    et_code.setText("");
                    mystartActivity(CompanyApproveTxtActivity.class);
                } else if (aliLoginEntity.getCode() == 412) {//未绑定手机账号
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("registerType", loginType);
                    bundle3.putString("registerId", openid);
                    mystartActivity(BindPhoneActivity.class, bundle3);
                } else {
                    ToastUtils.showToast(aliLoginEntity.getMsg(), 1);
                }
                break;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, the main
     * thread, so handleMessage runs on the UI thread after the auth thread posts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_AUTH_FLAG:
                    @SuppressWarnings("unchecked")
                    Map<String, String> authResult = (Map<String, String>) msg.obj;
                    // 支付宝返回此次授权结果
                    String resultStatus = authResult.get("resultStatus");
                    // Only status "9000" counts as success; any other status shows the SDK's memo
                    // text.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 从授权结果中取出支付宝用户id
                        String result = authResult.get("result");
                        // The result is a list of key=value pairs joined by '&'; the value of the
                        // seventh pair (index 6) becomes alipayId, e.g. "k1=a&...&k7=X" gives
                        // openid "X".
                        String[] strings = result.split("&");
                        String[] openids = strings[6].split("=");
                        openid = openids[1];
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("guide", loginType);
                        hashMap.put("alipayId", openid);
                        presenter.request(RequestType.POST, ALIPY_LOGIN, "https://app.portal.example/leno/user/auth", hashMap, null);

                    } else {
                        // 其他状态值则为授权失败
                        ToastUtils.showToast(authResult.get("memo"), 100);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows a generic server-error toast; hiding loading is left to onViewComplete.
     */
    @Override
    public void onViewFailure(int type, int e, IOException ioException) {
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int type) {
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    /**
     * After success loading is hidden unless the call was GET_TIME_STEMP, whose chained code
     * request still needs it; after failure it is always hidden.
     */
    @Override
    public void onViewComplete(int type, boolean isSuccess) {
        if (isSuccess) {
            if (type != GET_TIME_STEMP)
                content_layout.showContent();
        } else {
            content_layout.showContent();
        }
    }


    @Override
    public void onBackPressed() {
        // No flag closes the screen; "exit" opens MainActivity on the home page and then closes;
        // any other flag does nothing, so back is ignored.
        if (TextUtils.isEmpty(flag)) {
            finish();
        } else {
            if (flag.equals("exit")) {
                Bundle bundle3 = new Bundle();
                bundle3.putString("page", "首页");
                mystartActivity(MainActivity.class, bundle3);
                finish();
            }
        }
    }

    /**
     * 登录即时通讯
     *
     * @param account
     * @param token
     */
    private void loginNim(final String account, final String token) {
        // Logs into NetEase IM with the account and token from the login reply; success needs no
        // action, and failures only show a toast without undoing the cached login.
        NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo param) {
            }

            @Override
            public void onFailed(int code) {
                // Codes 302 and 404 get a fixed IM-login-failed message; other codes are shown
                // with the number.
                if (code == 302 || code == 404) {
                    ToastUtils.showToast("即时通讯登录失败", Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showToast("登录失败: " + code, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.showToast("登录异常", Toast.LENGTH_LONG);
            }
        });
    }
}
