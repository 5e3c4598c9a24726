/*
 * Shows the user's bound phone number, masked, and email, and opens screens to change the email,
 * the phone or the password. Both values arrive as intent extras. The email and phone screens are
 * started for a result, and their callbacks update both the stored field and the text view, so
 * later launches pass on the new value. The password screen is started without waiting for a
 * result.
 */
package com.zennedor.liaisononline.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.lorleria.qybaseutil.interfaces.ActivityCallBackLisener;
import com.lorleria.qybaseutil.view.AppTitleBar;

public class SecurityCenterActivity extends LBaseActivity {
    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.tvBindPhone)
    TextView tvBindPhone;
    /**
     * Either value is null when its extra is absent; the matching text view then keeps its layout
     * text.
     */
    private String userPhone;
    private String userEmail;
    /**
     * Request codes of the email and phone edit screens; each callback checks its own code.
     */
    private final int CODE_CHANGE_EMAIL = 1;
    private final int CODE_CHANGE_PHONE = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_security_center;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);
        userPhone = getIntent().getStringExtra("userPhone");
        userEmail = getIntent().getStringExtra("userEmail");
        if(!TextUtils.isEmpty(userPhone)) {
            StringBuffer stringBuffer2 = new StringBuffer();
            // Keeps the first three characters and everything from index 7, with four asterisks in
            // between: "12345678901" becomes "123****8901".
            stringBuffer2.append(userPhone.substring(0, 3)).append("****").append(userPhone.substring(7, userPhone.length()));
            tvBindPhone.setText(stringBuffer2.toString());
        }
        if(!TextUtils.isEmpty(userEmail)) {
            tvEmail.setText(userEmail);
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @OnClick({R.id.re_left_btn, R.id.rlToChangeEmail, R.id.rlToChangePhone, R.id.rlChangePwd})
    public void onClick(View view) {
        // A fresh Bundle for each click, filled only by the branch that starts a screen.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.re_left_btn:
                finish();
                break;
            case R.id.rlToChangeEmail:
                // The current email, possibly null, is passed as "content" together with type 1.
                bundle.putInt("type", 1);
                bundle.putString("content", userEmail);
                mystartActivityForResult(ChangeEmailActivity.class, bundle, CODE_CHANGE_EMAIL, new ActivityCallBackLisener() {
                    @Override
                    public void CallBack(int requestCode, int resultCode, Intent data) {
                        // A null Intent leaves the email unchanged; resultCode is not checked, so
                        // any returned non-empty "content" replaces it.
                        if (data == null) return;
                        if (requestCode == CODE_CHANGE_EMAIL) {
                            String emai = data.getStringExtra("content");
                            if (!TextUtils.isEmpty(emai)) {
                                userEmail = emai;
                                tvEmail.setText(emai);
                            }
                        }
                    }
                });
                break;
            case R.id.rlToChangePhone:
                bundle.putString("userPhone", userPhone);
                mystartActivityForResult(ChangePhoneActivity.class, bundle, CODE_CHANGE_PHONE, new ActivityCallBackLisener() {
                    @Override
                    public void CallBack(int requestCode, int resultCode, Intent data) {
                        if (data == null) return;
                        if (requestCode == CODE_CHANGE_PHONE) {
                            // The phone screen answers in the "phone" extra rather than "content",
                            // and the new number is masked the same way as in initView.
                            String phone = data.getStringExtra("phone");
                            if (!TextUtils.isEmpty(phone)) {
                                userPhone = phone;
                                StringBuffer stringBuffer2 = new StringBuffer();
                                stringBuffer2.append(userPhone.substring(0, 3)).append("****").append(userPhone.substring(7, userPhone.length()));
                                tvBindPhone.setText(stringBuffer2.toString());
                            }
                        }
                    }
                });
                break;
            case R.id.rlChangePwd:
                // The password screen is given the current, possibly updated, phone number.
                bundle.putString("userPhone", userPhone);
                mystartActivity(ChangePwdActivity.class, bundle);
                break;
        }
    }
}
