/*
 * Fetches the user's company verification record and shows its audit state. initData sends one GET
 * with the headers from getTokenHeader. onViewResponse turns the result into a status text, an
 * optional rejection reason and whether the action button shows, and tapping that button calls
 * onAction. Subclasses can replace getTokenHeader and onAction to reuse the screen with another
 * token or a different action.
 */
package com.zennedor.liaisononline.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.entity.CompyEntity;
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
 * 企业认证审核状态
 */
@CreatePresenter(IMvpPresenter.class)
public class CompanyApproweStatusActivity
        extends LBaseActivity
        implements IMvpView {

    /**
     * The only request this screen sends, so onViewResponse does not check the id.
     */
    private static final int GET_INFO = 1;

    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvReason)
    TextView tvReason;
    @BindView(R.id.tvAction)
    TextView tvAction;
    private IMvpPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_approwe_status;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);
        appBar.setTitleText("企业认证");
        presenter = (IMvpPresenter) getMvpPresenter();
        // The request in initData relies on this presenter having been set.
        presenter.setModel(this);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter.request(RequestType.GET, GET_INFO, "https://api.service.example/leno/api/user/comInfo", null, getTokenHeader());
    }

    /**
     * 请求头，已登录时为空（使用全局token）
     */
    protected HashMap<String, String> getTokenHeader() {
        // Null means no extra headers are passed with the request.
        return null;
    }

    /**
     * 审核未通过或未填写时去填写企业信息
     */
    protected void onAction() {
        mystartActivity(CompanyInfoActivity.class);
        finish();
    }

    @OnClick({R.id.re_left_btn, R.id.tvAction})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_left_btn:
                finish();
                break;
            case R.id.tvAction:
                onAction();
                break;
        }
    }

    @Override
    public void startRequest(int requestType) {
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestType, String response, HashMap<String, Object> param, File file) {
        CompyEntity entity = GsonUtil.BeanFormToJson(response, CompyEntity.class);
        // A non-200 code leaves the previous views untouched and only shows the server message.
        if (entity.getCode() != 200) {
            ToastUtils.showToast(entity.getMsg(), 1);
            return;
        }
        // Resets to no reason and a visible action before the audit value decides otherwise.
        tvReason.setVisibility(View.GONE);
        tvAction.setVisibility(View.VISIBLE);
        // No data means nothing was submitted, and the action stays visible.
        if (entity.getData() == null) {
            tvStatus.setText("未提交企业认证资料");
            return;
        }
        // audit 0 is pending and -1 is rejected. Any other value, such as 1, counts as approved.
        // The action button stays only for the rejected case and the missing-data case.
        switch (entity.getData().getAudit()) {
            case 0:
                tvStatus.setText("企业认证资料已提交，正在审核中，请耐心等待");
                tvAction.setVisibility(View.GONE);
                break;
            case -1:
                tvStatus.setText("企业认证审核未通过");
                tvReason.setVisibility(View.VISIBLE);
                tvReason.setText(entity.getData().getAuditReason());
                break;
            default:
                tvStatus.setText("企业认证审核已通过");
                tvAction.setVisibility(View.GONE);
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
        // Runs on success and on failure, so the loader from startRequest is always cleared.
        content_layout.showContent();
    }
}
