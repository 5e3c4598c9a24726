package com.zennedor.liaisononline.activity.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.zennedor.liaisononline.entity.HttpBaseEntity;
import com.zennedor.liaisononline.entity.PreviewOrderEntity;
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

/**
 * 增票资质：查看审核状态，填写/修改增值税专用发票的单位信息并提交审核
 */
@CreatePresenter(IMvpPresenter.class)
public class AdditionalTicketActivity
        extends LBaseActivity
        implements IMvpView {

    private static final int GET_INFO = 1;
    private static final int SUBMIT_INFO = 2;
    private static final String URL = "https://api.service.example/leno/api/user/invoiceMajor";

    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.tvAudit)
    TextView tvAudit;
    @BindView(R.id.editComName)
    EditText editComName;
    @BindView(R.id.editComDiscern)
    EditText editComDiscern;
    @BindView(R.id.editRegisterAddress)
    EditText editRegisterAddress;
    @BindView(R.id.editRegisterPhone)
    EditText editRegisterPhone;
    @BindView(R.id.editDepositBank)
    EditText editDepositBank;
    @BindView(R.id.editBankAccount)
    EditText editBankAccount;

    private IMvpPresenter presenter;
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_additional_ticket;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);
        appBar.setTitleText("增票资质");
        appBar.setRightText("提交");
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter.request(RequestType.GET, GET_INFO, URL, null, null);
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
        EditText[] edits = {editComName, editComDiscern, editRegisterAddress, editRegisterPhone, editDepositBank, editBankAccount};
        String[] keys = {"comName", "comDiscern", "registerAddress", "registerPhone", "depositBank", "bankAccount"};
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < edits.length; i++) {
            String value = edits[i].getText().toString().trim();
            if (TextUtils.isEmpty(value)) {
                ToastUtils.showToast(edits[i].getHint() + "", 1);
                return;
            }
            map.put(keys[i], value);
        }
        if (!TextUtils.isEmpty(id)) map.put("id", id);
        presenter.request(RequestType.POST, SUBMIT_INFO, URL, map, null);
    }

    private void setViewData(PreviewOrderEntity.DataBean.InvoiceMajor data) {
        if (data == null) {
            tvAudit.setText("未提交增票资质");
            return;
        }
        id = data.getId();
        editComName.setText(data.getComName());
        editComDiscern.setText(data.getComDiscern());
        editRegisterAddress.setText(data.getRegisterAddress());
        editRegisterPhone.setText(data.getRegisterPhone());
        editDepositBank.setText(data.getDepositBank());
        editBankAccount.setText(data.getBankAccount());
        switch (data.getAudit()) {
            case 1:
                tvAudit.setText("审核已通过");
                break;
            case -1:
                tvAudit.setText("审核未通过，请修改后重新提交");
                break;
            default:
                tvAudit.setText("审核中");
                break;
        }
    }

    @Override
    public void startRequest(int requestType) {
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestType, String response, HashMap<String, Object> param, File file) {
        switch (requestType) {
            case GET_INFO:
                HttpBaseEntity<PreviewOrderEntity.DataBean.InvoiceMajor> entity = new Gson().fromJson(response,
                        new TypeToken<HttpBaseEntity<PreviewOrderEntity.DataBean.InvoiceMajor>>() {
                        }.getType());
                if (entity.getCode() == 200) {
                    setViewData(entity.getData());
                } else {
                    ToastUtils.showToast(entity.getMsg(), 1);
                }
                break;
            case SUBMIT_INFO:
                CommentSuccessEntity success = GsonUtil.BeanFormToJson(response, CommentSuccessEntity.class);
                if (success.getCode() == 200) {
                    ToastUtils.showToast("提交成功，请等待审核", 1);
                    initData();
                } else {
                    ToastUtils.showToast(success.getMsg(), 1);
                }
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

    @Override
    public void onViewComplete(int requestType, boolean success) {
        content_layout.showContent();
    }
}
