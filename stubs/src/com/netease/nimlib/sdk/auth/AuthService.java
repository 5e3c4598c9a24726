// Stand-in for the NetEase IM SDK (not served): logout drops the in-memory login and its sessions.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.NIMClient;

public class AuthService {
    public void logout() {
        NIMClient.setLoginInfo(null);
    }
}
