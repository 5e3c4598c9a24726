/*
 * Lets a user reset a password with a phone number and an SMS code. Tapping the code button
 * validates the number and fetches a server timestamp. onViewResponse then signs the phone with
 * that timestamp through MD5 and requests the code, after which MsgCodeUtil starts its countdown.
 * The right title-bar button validates all four fields and posts the reset. The presenter reports
 * each request through startRequest, onViewResponse or an error callback, and then onViewComplete,
 * and these keep content_layout's loading state in step, keyed by the three request ids.
 */
package com.zennedor.liaisononline.activity.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.entity.ModifyPwdEntity;
import com.zennedor.liaisononline.entity.MsgCodeEntity;
import com.zennedor.liaisononline.entity.TimeStempEntity;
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

@CreatePresenter(IMvpPresenter.class)
public class ChangePwdActivity
        extends LBaseActivity
        implements IMvpView {

    /**
     * Request ids passed to the presenter and echoed back in every callback, so one handler can
     * tell the requests apart. The first two always run as a chain.
     */
    private static final int GET_TIME_STEMP = 1;
    private static final int GET_MSG_CODE = 2;
    private static final int SUBMIT_PWD = 3;

    /**
     * Created in initView around tvGetValidCode. startTime runs its countdown only after a code
     * was sent successfully.
     */
    MsgCodeUtil msgCodeUtil = null;

    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.tvGetValidCode)
    TextView tvGetValidCode;
    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.editValidCode)
    EditText editValidCode;
    @BindView(R.id.editPwd)
    EditText editPwd;
    @BindView(R.id.editPwd2)
    EditText editPwd2;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    private IMvpPresenter presenter;
    /**
     * Prefilled from the "userPhone" intent extra and overwritten from the edit box on each tap.
     * onViewResponse reads it again to build the code request.
     */
    private String userPhone;

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);

        msgCodeUtil = new MsgCodeUtil(tvGetValidCode);
        // The presenter type comes from the CreatePresenter annotation. setModel registers this
        // activity for its callbacks, so it must run before any request.
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
        userPhone = getIntent().getStringExtra("userPhone");
        // When a caller passes a phone, the field is locked and the reset can only target that
        // number. Without the extra, the user types one.
        if (!TextUtils.isEmpty(userPhone)) {
            editPhone.setEnabled(false);
            editPhone.setText(userPhone);
        }

    }

    @Override
    protected void initData() {
        super.initData();

    }

    @OnClick({R.id.re_left_btn, R.id.re_right_btn, R.id.tvGetValidCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.re_left_btn:
                finish();
                break;
            case R.id.tvGetValidCode:
                getMsgCode();
                break;
            case R.id.re_right_btn:
                modifyPwd();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getMsgCode() {
        // Stored in the field rather than a local because the follow-up code request in
        // onViewResponse reuses this value.
        userPhone = editPhone.getText().toString().trim();
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtils.showToast("手机号不能为空", Toast.LENGTH_SHORT);
            return;
        }
        // Accepts an 11-digit mobile number of 1 followed by 3–9, e.g. 13812345678. It also
        // accepts a 0-led 3- or 4-digit prefix, a hyphen and 7–8 digits, e.g. 010-12345678.
        if (!UserVerify.VerifyText("^(([1][3-9][0-9]{9})|([0]{1}[0-9]{2,3}-[0-9]{7,8}))$", userPhone)) {
            ToastUtils.showToast("手机号格式错误", Toast.LENGTH_SHORT);
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("phone", userPhone);
        // Only the timestamp is requested here. The code request waits for its reply because the
        // secret depends on it.
        presenter.request(RequestType.GET, GET_TIME_STEMP, "https://api.service.example/leno/user/getCurSysTimestamp", map, null);
    }

    private void modifyPwd() {
        userPhone = editPhone.getText().toString().trim();
        String validCode = editValidCode.getText().toString().trim();
        String newPwd = editPwd.getText().toString().trim();
        String pwd2 = editPwd2.getText().toString().trim();

        if (TextUtils.isEmpty(userPhone)) {
            ToastUtils.showToast("手机号不能为空", Toast.LENGTH_SHORT);
            return;
        }
        if (!UserVerify.VerifyText("^(([1][3-9][0-9]{9})|([0]{1}[0-9]{2,3}-[0-9]{7,8}))$", userPhone)) {
            ToastUtils.showToast("手机号格式错误", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(validCode)) {
            ToastUtils.showToast("验证码不能为空", Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showToast("新密码不能为空", Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(pwd2)) {
            ToastUtils.showToast("确认密码不能为空", Toast.LENGTH_SHORT);
            return;
        }

        // Length is checked here and isContainAll checks the character mix. The final check
        // requires both trimmed entries to be exactly equal.
        if(newPwd.length()<6){
            ToastUtils.showToast("密码必须为6到11位字母和数字组合",Toast.LENGTH_LONG);
            return;
        }

        if (!UserVerify.isContainAll(newPwd)) {
            ToastUtils.showToast("密码必须为6到11位字母和数字组合", Toast.LENGTH_LONG);
            return;
        }

        if (!newPwd.equals(pwd2)) {
            ToastUtils.showToast("请检查密码是否输入一致", Toast.LENGTH_SHORT);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("account", userPhone);
        map.put("authCode", validCode);
        map.put("guide", "account");
        map.put("password", newPwd);
        // Sends the phone as account together with the code and the new password. Only a reply
        // code of 200 closes the screen.
        presenter.request(RequestType.POST, SUBMIT_PWD, "https://api.service.example/leno/user/forget", map, null);
    }

    @Override
    public void startRequest(int requestType) {
        // The code request is skipped because it only ever follows the timestamp request, whose
        // loading view is still showing.
        if (requestType != GET_MSG_CODE)
            content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestType, String response, HashMap<String, Object> param, File file) {
        switch (requestType) {
            case GET_TIME_STEMP:
                // Each response is parsed straight into its entity, and 200 is the only code
                // treated as success.
                TimeStempEntity timeStempEntity = GsonUtil.BeanFormToJson(response, TimeStempEntity.class);
                if (timeStempEntity.getCode() == 200) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("account", userPhone);
                    map.put("type", "pwd");
                    map.put("port", "user");
                    // Secret is the MD5 of phone, server timestamp and a fixed suffix,
                    // concatenated in that order, so it changes with every timestamp.
                    String token = MD5Utils.MD5(userPhone + timeStempEntity.getData() + "SALT_PLACEHOLDER");
                    map.put("secret", token);
                    presenter.request(RequestType.GET, GET_MSG_CODE, "https://api.service.example/leno/user/getMsgCode", map, null);
                } else {
                    // The chain stops here, so the loading view shown for the timestamp request is
                    // cleared by hand; onViewComplete skips it for a successful timestamp request.
                    content_layout.showContent();
                    ToastUtils.showToast(timeStempEntity.getMsg(), Toast.LENGTH_LONG);
                }
                break;
            case GET_MSG_CODE:
                MsgCodeEntity msgCodeEntity = GsonUtil.BeanFormToJson(response, MsgCodeEntity.class);
                if (msgCodeEntity.getCode() == 200) {
                    ToastUtils.showToast(R.string.msg_code_tip, Toast.LENGTH_LONG);
                    msgCodeUtil.startTime();
                    // In debug builds the returned data is written straight into the code box.
                    if (BaseAppliction.isDebug)
                        editValidCode.setText(msgCodeEntity.getData());
                } else {
                    ToastUtils.showToast(msgCodeEntity.getMsg(), Toast.LENGTH_LONG);
                }
                break;
            case SUBMIT_PWD:
                ModifyPwdEntity modifyPwdEntity = GsonUtil.BeanFormToJson(response, ModifyPwdEntity.class);
                if (modifyPwdEntity.getCode() == 200) {
                    ToastUtils.showToast("密码修改成", Toast.LENGTH_LONG);
                    finish();
                } else
                    ToastUtils.showToast(modifyPwdEntity.getMsg(), Toast.LENGTH_LONG);
                break;
        }
    }

    @Override
    public void onViewFailure(int requestType, int statusCode, IOException error) {
        // Both error callbacks only toast. onViewComplete restores the content view whenever
        // success is false.
        ToastUtils.showToast(R.string.service_error, Toast.LENGTH_LONG);
    }

    @Override
    public void onViewNetWorkError(int requestType) {
        ToastUtils.showToast(R.string.not_net_work, Toast.LENGTH_LONG);
    }

    @Override
    public void onViewComplete(int requestType, boolean success) {
        // After a successful timestamp request the loading view stays up for the chained code
        // request. Every other completion shows content.
        if (success) {
            if (requestType != GET_TIME_STEMP)
                content_layout.showContent();
        } else
            content_layout.showContent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }
}
