/*
 * Receives the payment result that the WeChat SDK delivers by intent and passes it to the shared
 * WXPay instance. Each delivery, on first start or on a reused activity, goes through handleIntent
 * and back into onResp, which closes the page.
 */
package com.zennedor.liaisononline.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zennedor.liaisononline.payment.weixin.WXPay;

/**
 * 微信支付结果回调页（微信 SDK 约定的 <包名>.wxapi.WXPayEntryActivity），把结果交给 WXPay
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXPay.getInstance(this, null).getWXApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the intent just handled, so later reads see this result and
        // not the one that first created the activity.
        setIntent(intent);
        WXPay.getInstance(this, null).getWXApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses reach WXPay, but every response finishes the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WXPay.getInstance(this, null).onResp(resp.errCode);
        }
        finish();
    }
}
