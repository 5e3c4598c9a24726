/*
 * Shows the audit status screen before login. The query sends the temporary token saved under
 * tempToken as its header, and the relabelled action button only closes this screen.
 */
package com.zennedor.liaisononline.activity.login;

import com.lorleria.qybaseutil.util.SharedPreferencesUtils;

import java.util.HashMap;

/**
 * 登录时企业账号未通过审核（登录返回403）：用登录返回的临时token查询审核状态
 */
public class CompanyApproveTxtActivity extends CompanyApproweStatusActivity {

    @Override
    protected void initView() {
        super.initView();
        // Relabels the button that the base class leaves visible for a rejected or missing
        // submission.
        tvAction.setText("返回登录");
    }

    @Override
    protected HashMap<String, String> getTokenHeader() {
        HashMap<String, String> header = new HashMap<>();
        header.put("token", (String) SharedPreferencesUtils.getParam("tempToken", ""));
        return header;
    }

    /**
     * 未登录无法修改企业资料，返回登录页
     */
    @Override
    protected void onAction() {
        finish();
    }
}
