/*
 * Starts a WeChat payment from server-sent JSON and delivers its outcome to one
 * WXPayResultCallBack. A single shared instance holds the registered API and the pending callback.
 * doPay stores the callback, checks for the app, and builds and sends a PayReq. Either an early
 * error or a later onResp call then reports the outcome once and clears the callback.
 */
package com.zennedor.liaisononline.payment.weixin;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付：发起 PayReq，结果由 wxapi.WXPayEntryActivity 交回 onResp
 */
public class WXPay {
    public static final int NO_OR_LOW_WX = 1;   // 未安装微信或版本过低
    public static final int ERROR_PAY_PARAM = 2; // 支付参数错误
    public static final int ERROR_PAY = 3;       // 支付失败

    private static WXPay mWXPay;
    private final IWXAPI mWXApi;
    /**
     * The pending payment's callback; null once an outcome has been delivered.
     */
    private WXPayResultCallBack mCallback;

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int errorCode);

        void onCancel();
    }

    private WXPay(Context context, String wxAppId) {
        mWXApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
        mWXApi.registerApp(wxAppId);
    }

    /**
     * The app id is used only when the first instance is created; later calls return that instance
     * unchanged.
     */
    public static WXPay getInstance(Context context, String wxAppId) {
        if (mWXPay == null) {
            mWXPay = new WXPay(context, wxAppId);
        }
        return mWXPay;
    }

    public IWXAPI getWXApi() {
        return mWXApi;
    }

    /**
     * @param payParam 服务端返回的支付参数 JSON（appid, partnerid, prepayid, package, noncestr, timestamp, sign）
     */
    public void doPay(String payParam, WXPayResultCallBack callback) {
        // Stored before any check, so both the early-error paths and a later onResp reach it.
        mCallback = callback;
        if (!mWXApi.isWXAppInstalled()) {
            onError(NO_OR_LOW_WX);
            return;
        }
        PayReq req = new PayReq();
        try {
            // Text that is not JSON, or any of the seven keys missing, ends in ERROR_PAY_PARAM and
            // nothing is sent.
            JSONObject param = new JSONObject(payParam);
            req.appId = param.getString("appid");
            req.partnerId = param.getString("partnerid");
            req.prepayId = param.getString("prepayid");
            req.packageValue = param.getString("package");
            req.nonceStr = param.getString("noncestr");
            req.timeStamp = param.getString("timestamp");
            req.sign = param.getString("sign");
        } catch (JSONException e) {
            onError(ERROR_PAY_PARAM);
            return;
        }
        // A false result from sendReq reports ERROR_PAY at once; a true result means the outcome
        // arrives later through onResp.
        if (!mWXApi.sendReq(req)) {
            onError(ERROR_PAY);
        }
    }

    /**
     * 微信返回的支付结果：0 成功，-2 用户取消，其它失败
     */
    public void onResp(int errorCode) {
        if (mCallback == null) return;
        if (errorCode == 0) {
            mCallback.onSuccess();
        } else if (errorCode == -2) {
            mCallback.onCancel();
        } else {
            mCallback.onError(ERROR_PAY);
        }
        // Cleared after delivery, so a repeated result for the same payment stops at the null
        // check above.
        mCallback = null;
    }

    private void onError(int errorCode) {
        mCallback.onError(errorCode);
        mCallback = null;
    }
}
