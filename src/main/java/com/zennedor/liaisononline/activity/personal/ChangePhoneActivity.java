/*
 * Changes the account's phone number after two SMS checks: one code goes to the old number from
 * the "userPhone" extra and one to a new number, then the "确定" button posts both codes with the
 * new number. Getting a code takes two requests. getMsgCode stores the target phone, code type,
 * countdown helper and input box in shared fields, then asks for the server timestamp. The
 * GET_TIME_STEMP reply signs phone plus timestamp with MD5 and requests the code, and the
 * GET_MSG_CODE reply starts that number's countdown. A successful change caches the new number and
 * returns it to the caller as the "phone" result extra.
 */
package com.zennedor.liaisononline.activity.personal;

import android.content.Intent;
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
 * 更换手机号：原手机号短信验证，再给新手机号发验证码后绑定
 */
@CreatePresenter(IMvpPresenter.class)
public class ChangePhoneActivity
        extends LBaseActivity
        implements IMvpView {

    /**
     * Request ids passed to presenter.request and echoed back as requestType in every callback,
     * which is how each reply finds its branch.
     */
    private static final int GET_TIME_STEMP = 1;
    private static final int GET_MSG_CODE = 2;
    private static final int SUBMIT_PHONE = 3;
    /**
     * Accepts an 11-digit mobile starting with 1 and a second digit of 3 to 9 (13812345678 passes,
     * 12812345678 fails), or a landline of 0, two or three digits, a dash and seven or eight
     * digits (010-12345678 passes).
     */
    private static final String PHONE_REGEX = "^(([1][3-9][0-9]{9})|([0]{1}[0-9]{2,3}-[0-9]{7,8}))$";

    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.tvGetValidCode)
    TextView tvGetValidCode;
    @BindView(R.id.editPhone)
    TextView editPhone;
    @BindView(R.id.editValidCode)
    EditText editValidCode;
    @BindView(R.id.editNewPhone)
    EditText editNewPhone;
    @BindView(R.id.editNewValidCode)
    EditText editNewValidCode;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.tvGetNewValidCode)
    TextView tvGetNewValidCode;

    private IMvpPresenter presenter;
    /**
     * One countdown per code button, so the old and new numbers keep separate timers on their own
     * TextViews.
     */
    private MsgCodeUtil msgCodeUtil;
    private MsgCodeUtil newMsgCodeUtil;
    private String userPhone;
    /**
     * Captured in submit and reused after the SUBMIT_PHONE reply, so the number saved and returned
     * is the one that was sent even if the box is edited meanwhile.
     */
    private String newPhone;
    //当前发送验证码的手机号、类型、倒计时和输入框
    private String codePhone;
    private String codeType;
    private MsgCodeUtil codeUtil;
    private EditText codeEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);
        appBar.setTitleText("更换手机号");
        appBar.setRightText("确定");
        // setModel registers this activity as the view that receives the presenter's callbacks, so
        // it has to run before any request is made.
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
        msgCodeUtil = new MsgCodeUtil(tvGetValidCode);
        newMsgCodeUtil = new MsgCodeUtil(tvGetNewValidCode);
        // A missing extra leaves userPhone null; the box then shows an empty string and the
        // old-number code button stops at the empty-phone check.
        userPhone = getIntent().getStringExtra("userPhone");
        editPhone.setText(TextUtils.isEmpty(userPhone) ? "" : userPhone);
    }

    @OnClick({R.id.tvGetValidCode, R.id.tvGetNewValidCode, R.id.re_left_btn, R.id.re_right_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_left_btn:
                finish();
                break;
            case R.id.tvGetValidCode:
                // The old number comes from the extra and not from editPhone, so its code always
                // goes to the number passed in.
                getMsgCode(userPhone, "oldPhone", msgCodeUtil, editValidCode);
                break;
            case R.id.tvGetNewValidCode:
                getMsgCode(editNewPhone.getText().toString().trim(), "newPhone", newMsgCodeUtil, editNewValidCode);
                break;
            case R.id.re_right_btn:
                submit();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getMsgCode(String phone, String type, MsgCodeUtil util, EditText edit) {
        // Both checks run before any shared field is written, so a rejected number leaves the
        // previous code-request state unchanged.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("手机号不能为空", 1);
            return;
        }
        if (!UserVerify.VerifyText(PHONE_REGEX, phone)) {
            ToastUtils.showToast("手机号格式错误", 1);
            return;
        }
        codePhone = phone;
        codeType = type;
        codeUtil = util;
        codeEdit = edit;
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // Only the timestamp is fetched here; the code itself is requested once this reply
        // arrives, because the secret needs the server time.
        presenter.request(RequestType.GET, GET_TIME_STEMP, "https://api.service.example/leno/user/getCurSysTimestamp", map, null);
    }

    private void submit() {
        String validCode = editValidCode.getText().toString().trim();
        newPhone = editNewPhone.getText().toString().trim();
        String newValidCode = editNewValidCode.getText().toString().trim();
        // Checks run in this order and stop at the first failure, each with its own toast.
        if (TextUtils.isEmpty(validCode)) {
            ToastUtils.showToast("原手机号验证码不能为空", 1);
            return;
        }
        if (TextUtils.isEmpty(newPhone)) {
            ToastUtils.showToast("新手机号不能为空", 1);
            return;
        }
        if (!UserVerify.VerifyText(PHONE_REGEX, newPhone)) {
            ToastUtils.showToast("手机号格式错误", 1);
            return;
        }
        // Rejects reusing the current number before any request is made.
        if (newPhone.equals(userPhone)) {
            ToastUtils.showToast("新手机号不能与原手机号相同", 1);
            return;
        }
        if (TextUtils.isEmpty(newValidCode)) {
            ToastUtils.showToast("新手机号验证码不能为空", 1);
            return;
        }
        // The old number itself is not sent; the server gets only its code plus the new number and
        // the new number's code.
        HashMap<String, String> map = new HashMap<>();
        map.put("oldAuthCode", validCode);
        map.put("phone", newPhone);
        map.put("authCode", newValidCode);
        presenter.request(RequestType.POST, SUBMIT_PHONE, "https://api.service.example/leno/api/user/phone", map, null);
    }

    @Override
    public void startRequest(int requestType) {
        // No loading view for the code request, because the one shown for the timestamp request is
        // still up: onViewComplete leaves it visible after a successful GET_TIME_STEMP.
        if (requestType != GET_MSG_CODE)
            content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestType, String response, HashMap<String, Object> param, File file) {
        switch (requestType) {
            case GET_TIME_STEMP:
                // On 200 the code request follows at once; on any other code the request chain
                // ends here, so the loading view is hidden by hand.
                TimeStempEntity timeStempEntity = GsonUtil.BeanFormToJson(response, TimeStempEntity.class);
                if (timeStempEntity.getCode() == 200) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("account", codePhone);
                    map.put("type", codeType);
                    map.put("port", "user");
                    // The secret is the MD5 of phone, server timestamp and a fixed suffix joined
                    // in that order, recomputed for each request.
                    map.put("secret", MD5Utils.MD5(codePhone + timeStempEntity.getData() + "SALT_PLACEHOLDER"));
                    presenter.request(RequestType.GET, GET_MSG_CODE, "https://api.service.example/leno/user/getMsgCode", map, null);
                } else {
                    ToastUtils.showToast(timeStempEntity.getMsg(), 1);
                    content_layout.showContent();
                }
                break;
            case GET_MSG_CODE:
                MsgCodeEntity msgCodeEntity = GsonUtil.BeanFormToJson(response, MsgCodeEntity.class);
                if (msgCodeEntity.getCode() == 200) {
                    ToastUtils.showToast(R.string.msg_code_tip, 1);
                    // Starts the countdown of whichever button was tapped, through the codeUtil
                    // stored in getMsgCode.
                    codeUtil.startTime();
                    // With the debug flag set, the code returned in the reply is filled into the
                    // matching input box.
                    if (BaseAppliction.isDebug)
                        codeEdit.setText(msgCodeEntity.getData());
                } else {
                    ToastUtils.showToast(msgCodeEntity.getMsg(), 1);
                }
                break;
            case SUBMIT_PHONE:
                CommentSuccessEntity entity = GsonUtil.BeanFormToJson(response, CommentSuccessEntity.class);
                if (entity.getCode() == 200) {
                    ToastUtils.showToast("手机号更换成功", 1);
                    // Caches the new number as the temporary account, then hands it back with
                    // RESULT_OK before closing.
                    UserCacheUtil.saveUserTempAccount(newPhone);
                    Intent intent = new Intent();
                    intent.putExtra("phone", newPhone);
                    setResult(RESULT_OK, intent);
                    finish();
                } else
                    ToastUtils.showToast(entity.getMsg(), 1);
                break;
        }
    }

    @Override
    public void onViewFailure(int requestType, int statusCode, IOException error) {
        // Failures and network errors only show a toast; onViewComplete is what hides the loading
        // view.
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestType) {
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int requestType, boolean success) {
        // A successful timestamp request keeps the loading view up for the code request that
        // follows; every other case, including a failed timestamp request, shows the content.
        if (success) {
            if (requestType != GET_TIME_STEMP)
                content_layout.showContent();
        } else
            content_layout.showContent();
    }
}
