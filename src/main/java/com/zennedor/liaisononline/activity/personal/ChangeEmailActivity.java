package com.zennedor.liaisononline.activity.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.verify.UserVerify;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * 修改邮箱(type=1)/昵称(type=2)，保存到服务器后以content返回新值
 */
@CreatePresenter(IMvpPresenter.class)
public class ChangeEmailActivity
        extends LBaseActivity
        implements IMvpView {

    private static final int SUBMIT_INFO = 1;

    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.editContent)
    EditText editContent;
    private IMvpPresenter presenter;
    private int type;
    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_email;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
        type = getIntent().getIntExtra("type", 1);
        appBar.setTitleText(type == 1 ? "修改邮箱" : "修改昵称");
        appBar.setRightText("保存");
        editContent.setHint(type == 1 ? "请输入邮箱" : "请输入昵称");
        String old = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(old)) {
            editContent.setText(old);
            editContent.setSelection(old.length());
        }
    }

    @OnClick({R.id.re_left_btn, R.id.re_right_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_left_btn:
                finish();
                break;
            case R.id.re_right_btn:
                submit();
                break;
        }
    }

    private void submit() {
        content = editContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(type == 1 ? "邮箱不能为空" : "昵称不能为空", 1);
            return;
        }
        if (type == 1 && !UserVerify.VerifyText("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", content)) {
            ToastUtils.showToast("邮箱格式错误", 1);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(type == 1 ? "email" : "nickname", content);
        presenter.request(RequestType.POST, SUBMIT_INFO, "https://app.service.example/leno/api/user/userInfo", params, null);
    }

    @Override
    public void startRequest(int requestType) {
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestType, String response, HashMap<String, Object> param, File file) {
        CommentSuccessEntity entity = GsonUtil.BeanFormToJson(response, CommentSuccessEntity.class);
        if (entity.getCode() == 200) {
            ToastUtils.showToast("修改成功", 1);
            Intent intent = new Intent();
            intent.putExtra("content", content);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.showToast(entity.getMsg(), 1);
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

    @Override
    public void onViewComplete(int requestType, boolean success) {
        content_layout.showContent();
    }
}
