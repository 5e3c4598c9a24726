/*
 * Settings menu with back, about, help and customer service entries. Customer service asks the
 * server, through the MVP presenter, for the platform phone numbers and lets the user pick one to
 * call. A request runs through startRequest, which shows a loading view, then one of
 * onViewResponse, onViewFailure or onViewNetWorkError, and onViewComplete, which shows the content
 * again.
 */
package com.zennedor.liaisononline.activity.personal;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.dialog.ListDialog;
import com.zennedor.liaisononline.entity.SysttemCodeEntity;
import com.zennedor.liaisononline.util.StringUtil;
import com.lorleria.qybaseutil.dialog.CallPhoneDialog;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

@CreatePresenter(IMvpPresenter.class)
public class SettingActivity extends LBaseActivity implements IMvpView {

    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    private IMvpPresenter presenter;
    /**
     * Tags the system-code request; onViewResponse ignores responses that carry any other code.
     */
    private final int GET_SYSTEM_CODE = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);
        // setModel(this) registers this activity as the view that receives the request callbacks
        // below.
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @OnClick({R.id.re_left_btn, R.id.rlAboutUs, R.id.rlCustomer, R.id.rlHelp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.re_left_btn:
                onBackPressed();
                break;
            case R.id.rlAboutUs:
                mystartActivity(AboutUsActivity.class);
                break;
            case R.id.rlCustomer:
                // Asks for the code key "system_phone" of type "phone"; the answer arrives later
                // through onViewResponse with GET_SYSTEM_CODE.
                HashMap<String, String> params = new HashMap<>();
                params.put("codeKey", "system_phone");
                params.put("type", "phone");
                presenter.request(RequestType.GET, GET_SYSTEM_CODE, "https://app.service.example/leno/commonApi/getSysCode", params, null);
                break;
            case R.id.rlHelp:
                mystartActivity(HelpCenterActivity.class);
                break;
        }
    }

    @Override
    public void startRequest(int requestCode) {
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestCode, String result, HashMap<String, Object> headers, File files) {
        if (requestCode == GET_SYSTEM_CODE) {
            // Code 200 means success; for any other code, the entity's msg is shown as a toast.
            SysttemCodeEntity entity = GsonUtil.BeanFormToJson(result, SysttemCodeEntity.class);
            if (entity.getCode() == 200) {
                if(TextUtils.isEmpty(entity.getData().getCodeValue())) {
                    ToastUtils.showToast("未获取到平台电话，请稍后在试", 1);
                    return;
                }
                // The code value may hold several numbers separated by commas, so "a,b" becomes
                // two entries in the list dialog; the chosen entry goes to
                // CallPhoneDialog.callPhone.
                String[] phones = StringUtil.String2Array(entity.getData().getCodeValue(), ",");
                ListDialog.Show(this, phones, content -> {
                    CallPhoneDialog.callPhone(this, content);
                });
            } else {
                ToastUtils.showToast(entity.getMsg(), 1);
            }
        }
    }

    @Override
    public void onViewFailure(int requestCode, int failureType, IOException e) {
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestCode) {
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int requestCode, boolean success) {
        // Restores the content that startRequest hid behind the loading view.
        content_layout.showContent();
    }
}
