/*
 * Binds a phone number to a third-party login and signs the user in. Tapping tvGetValidCode checks
 * the number and fetches a server timestamp, which then signs a verification-code request. The
 * confirm button posts the phone, code and third-party id to the auth endpoint. Responses arrive
 * in onViewResponse keyed by the request ids below, and they read userPhone as last captured by a
 * click. A 200 login stores the session and opens MainActivity, while a 403 stores a temporary
 * token and opens the company approval screen.
 */
package com.zennedor.liaisononline.activity.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.activity.MainActivity;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.entity.LoginEntity;
import com.zennedor.liaisononline.entity.MsgCodeEntity;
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
import com.lorleria.qybaseutil.util.SharedPreferencesUtils;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.verify.MD5Utils;
import com.lorleria.qybaseutil.verify.MsgCodeUtil;
import com.lorleria.qybaseutil.verify.UserVerify;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 第三方登录未绑定手机号（登录返回412）：绑定手机号后登录
 */
@CreatePresenter(IMvpPresenter.class)
public class BindPhoneActivity
        extends LBaseActivity
        implements IMvpView {

    /**
     * Request ids passed to the presenter and handed back in every callback; they only need to be
     * distinct.
     */
    private static final int GET_TIME_STEMP = 1;
    private static final int GET_MSG_CODE = 2;
    private static final int BIND_LOGIN = 3;
    /**
     * Accepts an 11-digit mobile number whose first digit is 1 and second is 3 to 9, such as
     * 13812345678. It also accepts a landline made of 0, two or three digits, a hyphen and seven
     * or eight digits, such as 010-12345678.
     */
    private static final String PHONE_REGEX = "^(([1][3-9][0-9]{9})|([0]{1}[0-9]{2,3}-[0-9]{7,8}))$";

    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.editValidCode)
    EditText editValidCode;
    @BindView(R.id.tvGetValidCode)
    TextView tvGetValidCode;

    private IMvpPresenter presenter;
    /**
     * Built on tvGetValidCode, so its countdown runs on the same view the user taps to get a code.
     */
    private MsgCodeUtil msgCodeUtil;
    private String userPhone;
    /**
     * Read from the launching intent; registerType decides which key bindLogin sends registerId
     * under.
     */
    private String registerType;
    private String registerId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);
        appBar.setTitleText("绑定手机号");
        appBar.setRightText("确定");
        // The presenter must receive this view before any request, because every result comes back
        // through the IMvpView callbacks.
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
        msgCodeUtil = new MsgCodeUtil(tvGetValidCode);
        registerType = getIntent().getStringExtra("registerType");
        registerId = getIntent().getStringExtra("registerId");
    }

    @OnClick({R.id.re_left_btn, R.id.re_right_btn, R.id.tvGetValidCode})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_left_btn:
                finish();
                break;
            case R.id.tvGetValidCode:
                userPhone = editPhone.getText().toString().trim();
                // On a bad number checkPhone has already shown a toast, so the click just ends.
                if (!checkPhone()) return;
                HashMap<String, String> map = new HashMap<>();
                map.put("phone", userPhone);
                // Only the timestamp is fetched here; the code request itself is sent from the
                // GET_TIME_STEMP response.
                presenter.request(RequestType.GET, GET_TIME_STEMP, "https://app.portal.example/leno/user/getCurSysTimestamp", map, null);
                break;
            case R.id.re_right_btn:
                bindLogin();
                break;
        }
    }

    /**
     * Reads userPhone, so callers must refresh it from editPhone first. An empty number gets its
     * own toast before the format is checked.
     */
    private boolean checkPhone() {
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtils.showToast("手机号不能为空", 1);
            return false;
        }
        if (!UserVerify.VerifyText(PHONE_REGEX, userPhone)) {
            ToastUtils.showToast("手机号格式错误", 1);
            return false;
        }
        return true;
    }

    /**
     * 带上第三方账号id和手机验证码登录，服务端完成绑定
     */
    private void bindLogin() {
        userPhone = editPhone.getText().toString().trim();
        String validCode = editValidCode.getText().toString().trim();
        if (!checkPhone()) return;
        if (TextUtils.isEmpty(validCode)) {
            ToastUtils.showToast("验证码不能为空", 1);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("guide", registerType);
        map.put("account", userPhone);
        map.put("authCode", validCode);
        // Any registerType other than wechat or qq, including a missing extra, sends the id as
        // alipayId.
        if ("wechat".equals(registerType)) {
            map.put("tencentWechatId", registerId);
        } else if ("qq".equals(registerType)) {
            map.put("tencentQqId", registerId);
        } else {
            map.put("alipayId", registerId);
        }
        presenter.request(RequestType.POST, BIND_LOGIN, "https://app.portal.example/leno/user/auth", map, null);
    }

    /**
     * The code request shows no loader of its own; it is only sent from the timestamp response,
     * whose loader onViewComplete leaves up on success.
     */
    @Override
    public void startRequest(int requestType) {
        if (requestType != GET_MSG_CODE)
            content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestType, String response, HashMap<String, Object> param, File file) {
        switch (requestType) {
            case GET_TIME_STEMP:
                TimeStempEntity timeStempEntity = GsonUtil.BeanFormToJson(response, TimeStempEntity.class);
                if (timeStempEntity.getCode() == 200) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("account", userPhone);
                    map.put("type", "bind");
                    map.put("port", "user");
                    // The secret is the MD5 of the phone, the server timestamp and a fixed suffix
                    // joined in that order, so the server can rebuild it from the same parts.
                    map.put("secret", MD5Utils.MD5(userPhone + timeStempEntity.getData() + "YOUR_SIGN_SALT"));
                    presenter.request(RequestType.GET, GET_MSG_CODE, "https://app.portal.example/leno/user/getMsgCode", map, null);
                } else {
                    ToastUtils.showToast(timeStempEntity.getMsg(), 1);
                    content_layout.showContent();
                }
                break;
            case GET_MSG_CODE:
                MsgCodeEntity msgCodeEntity = GsonUtil.BeanFormToJson(response, MsgCodeEntity.class);
                if (msgCodeEntity.getCode() == 200) {
                    ToastUtils.showToast(R.string.msg_code_tip, 1);
                    // The countdown on tvGetValidCode starts only after the server reports that
                    // the code was sent.
                    msgCodeUtil.startTime();
                    // When BaseAppliction.isDebug is set, the code returned by the server is
                    // written straight into the input.
                    if (BaseAppliction.isDebug)
                        editValidCode.setText(msgCodeEntity.getData());
                } else {
                    ToastUtils.showToast(msgCodeEntity.getMsg(), 1);
                }
                break;
            case BIND_LOGIN:
                LoginEntity loginEntity = GsonUtil.BeanFormToJson(response, LoginEntity.class);
                if (loginEntity.getCode() == 200) {
                    // Caches the account, then the token, user type and IM credentials, before
                    // anything that relies on a logged-in session.
                    UserCacheUtil.saveUserTempAccount(userPhone);
                    UserCacheUtil.saveUserToken(loginEntity.getData().getToken(), loginEntity.getData().getUserType(), loginEntity.getData().getImAccid(), loginEntity.getData().getImToken());
                    EventBus.getDefault().post(new EventBusMessageBean("初始化首页"));
                    // Registers the user id from the response as the push alias.
                    JPushInterface.setAlias(this, 1001, loginEntity.getData().getId());
                    // The IM login runs asynchronously; its result only produces a toast and does
                    // not hold back opening MainActivity.
                    NimUIKit.login(new LoginInfo(loginEntity.getData().getImAccid(), loginEntity.getData().getImToken()), new RequestCallback<LoginInfo>() {
                        @Override
                        public void onSuccess(LoginInfo info) {
                        }

                        @Override
                        public void onFailed(int code) {
                            ToastUtils.showToast("即时通讯登录失败", 1);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            ToastUtils.showToast("登录异常", 1);
                        }
                    });
                    mystartActivity(MainActivity.class);
                    finish();
                } else if (loginEntity.getCode() == 403) {
                    // Stored under tempToken, the key the approval screen reads for its request
                    // header.
                    SharedPreferencesUtils.setParam("tempToken", loginEntity.getData().getToken());
                    mystartActivity(CompanyApproveTxtActivity.class);
                    finish();
                } else
                    ToastUtils.showToast(loginEntity.getMsg(), 1);
                break;
        }
    }

    @Override
    public void onViewFailure(int requestType, int statusCode, IOException error) {
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestType) {
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    /**
     * A successful timestamp request keeps the loader up so it spans the follow-up code request.
     * Any other finish, and any failure, shows the content again.
     */
    @Override
    public void onViewComplete(int requestType, boolean success) {
        if (success) {
            if (requestType != GET_TIME_STEMP)
                content_layout.showContent();
        } else
            content_layout.showContent();
    }
}
