/*
 * Registers an account by phone in two network stages. The code button validates the phone,
 * fetches a server timestamp, then uses that timestamp to sign the SMS-code request. The register
 * button validates phone, code and passwords, then posts the registration. All requests go through
 * one presenter, and the integer request codes route each reply in onViewResponse and decide when
 * the loading layer shows and hides. On success the phone is cached as a temporary account and the
 * activity finishes.
 */
package com.zennedor.liaisononline.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.zennedor.liaisononline.entity.MsgCodeEntity;
import com.zennedor.liaisononline.entity.TimeStempEntity;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.lorleria.qybaseutil.app.BaseAppliction;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.verify.MD5Utils;
import com.lorleria.qybaseutil.verify.MsgCodeUtil;
import com.lorleria.qybaseutil.verify.UserVerify;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * 手机号注册：短信验证码 + 登录密码，注册成功后回到登录页
 */
@CreatePresenter(IMvpPresenter.class)
public class RegisterActivity
        extends LBaseActivity
        implements IMvpView {

    /**
     * Request codes passed to presenter.request and handed back in every callback. They must stay
     * distinct, because the switch statements route replies by them.
     */
    private static final int GET_TIME_STEMP = 1;
    private static final int GET_MSG_CODE = 2;
    private static final int REGISTER = 3;
    /**
     * Matches 11 digits that start with 1 followed by a digit from 3 to 9, such as 13812345678. It
     * also matches a 0-led area code of 3 or 4 digits, a hyphen and 7 or 8 digits, such as
     * 010-12345678.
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
    @BindView(R.id.editPwd)
    EditText editPwd;
    @BindView(R.id.editPwd2)
    EditText editPwd2;

    private IMvpPresenter presenter;
    private MsgCodeUtil msgCodeUtil;
    /**
     * Phone captured at the last button tap. The timestamp reply and the register reply reuse it
     * instead of re-reading the input field.
     */
    private String userPhone;
    private String registerType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);
        appBar.setTitleText("注册");
        // The presenter comes from the base class; setModel hands it this activity, whose IMvpView
        // callbacks below receive each request's outcome.
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
        msgCodeUtil = new MsgCodeUtil(tvGetValidCode);
        registerType = getIntent().getStringExtra("registerType");
        // An absent or empty extra falls back to phone, so the registration map never carries a
        // null registerType.
        if (TextUtils.isEmpty(registerType)) registerType = "phone";
    }

    @OnClick({R.id.re_left_btn, R.id.tvGetValidCode, R.id.tvRegister, R.id.tvAgreement})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_left_btn:
                finish();
                break;
            case R.id.tvGetValidCode:
                userPhone = editPhone.getText().toString().trim();
                if (!checkPhone()) return;
                HashMap<String, String> map = new HashMap<>();
                map.put("phone", userPhone);
                // Only the timestamp is requested here; the SMS-code request is sent from
                // onViewResponse once the timestamp arrives.
                presenter.request(RequestType.GET, GET_TIME_STEMP, "https://app.portal.example/leno/user/getCurSysTimestamp", map, null);
                break;
            case R.id.tvRegister:
                register();
                break;
            case R.id.tvAgreement:
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                mystartActivity(WebViewActivity.class, bundle);
                break;
        }
    }

    /**
     * Reads the userPhone field rather than the input, so callers must assign it first. Returns
     * false with a toast on empty or non-matching input.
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
     * The checks run in order and stop at the first failure with its toast, so nothing is sent
     * unless all of them pass. Example: abc12 has 5 characters and fails the length test before
     * isContainAll is called.
     */
    private void register() {
        userPhone = editPhone.getText().toString().trim();
        String validCode = editValidCode.getText().toString().trim();
        String pwd = editPwd.getText().toString().trim();
        String pwd2 = editPwd2.getText().toString().trim();
        if (!checkPhone()) return;
        if (TextUtils.isEmpty(validCode)) {
            ToastUtils.showToast("验证码不能为空", 1);
            return;
        }
        if (pwd.length() < 6 || !UserVerify.isContainAll(pwd)) {
            ToastUtils.showToast("密码必须为6到11位字母和数字组合", 1);
            return;
        }
        if (!pwd.equals(pwd2)) {
            ToastUtils.showToast("请检查密码是否输入一致", 1);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("account", userPhone);
        map.put("authCode", validCode);
        map.put("password", pwd);
        map.put("registerType", registerType);
        presenter.request(RequestType.POST, REGISTER, "https://app.portal.example/leno/user/register", map, null);
    }

    /**
     * Loading is shown for the timestamp and register requests only. The SMS-code request runs
     * while the loader from the timestamp step is still up.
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
                // Code 200 chains straight into the SMS-code request and leaves the loader up. Any
                // other code ends the chain, so the loader is hidden here and the server's message
                // is shown.
                TimeStempEntity timeStempEntity = GsonUtil.BeanFormToJson(response, TimeStempEntity.class);
                if (timeStempEntity.getCode() == 200) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("account", userPhone);
                    map.put("type", "register");
                    map.put("port", "user");
                    // The secret is the MD5 of the phone, the server timestamp and a fixed suffix,
                    // concatenated in that order, so it changes with each timestamp.
                    map.put("secret", MD5Utils.MD5(userPhone + timeStempEntity.getData() + "YOUR_SIGN_SALT"));
                    presenter.request(RequestType.GET, GET_MSG_CODE, "https://app.portal.example/leno/user/getMsgCode", map, null);
                } else {
                    content_layout.showContent();
                    ToastUtils.showToast(timeStempEntity.getMsg(), 1);
                }
                break;
            case GET_MSG_CODE:
                MsgCodeEntity msgCodeEntity = GsonUtil.BeanFormToJson(response, MsgCodeEntity.class);
                if (msgCodeEntity.getCode() == 200) {
                    ToastUtils.showToast(R.string.msg_code_tip, 1);
                    msgCodeUtil.startTime();
                    if (BaseAppliction.isDebug)
                        editValidCode.setText(msgCodeEntity.getData());
                } else {
                    ToastUtils.showToast(msgCodeEntity.getMsg(), 1);
                }
                break;
            case REGISTER:
                CommentSuccessEntity entity = GsonUtil.BeanFormToJson(response, CommentSuccessEntity.class);
                if (entity.getCode() == 200) {
                    ToastUtils.showToast("注册成功，请登录", 1);
                    //登录页会带出此账号
                    UserCacheUtil.saveUserTempAccount(userPhone);
                    finish();
                } else
                    ToastUtils.showToast(entity.getMsg(), 1);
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
     * Hides the loader after every request except a successful timestamp request. That loader is
     * kept for the SMS-code request that follows, whose own completion hides it.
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
