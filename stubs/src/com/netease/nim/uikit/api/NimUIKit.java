// Stand-in for the NetEase IM UIKit (source module, not served): only the members this app calls.
package com.netease.nim.uikit.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.nim.uikit.business.session.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NimUIKit {
    public static void init(Context context) {
    }

    /** Accepts any non-empty account and token (there is no IM server); 302 = bad account/token. */
    public static void login(LoginInfo info, RequestCallback<LoginInfo> callback) {
        if (TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            callback.onFailed(302);
            return;
        }
        NIMClient.setLoginInfo(info);
        // The callback runs before login returns; the real SDK answers asynchronously after
        // contacting its server.
        callback.onSuccess(info);
    }

    /** Records the session with this account and opens the chat screen. */
    public static void startP2PSession(Context context, String account) {
        NIMClient.openSession(account);
        Intent intent = new Intent(context, P2PMessageActivity.class).putExtra("account", account);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
