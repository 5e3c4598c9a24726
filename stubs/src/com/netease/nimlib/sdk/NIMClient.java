// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served): only the members this app calls.
// Logins and recent sessions are kept in memory.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NIMClient {
    private static LoginInfo loginInfo;
    /** account -> messages of that session; the last touched session is the newest. */
    private static final LinkedHashMap<String, List<String>> sessions = new LinkedHashMap<>();
    private static final AuthService authService = new AuthService();
    private static final UserService userService = new UserService();

    /** A non-null loginInfo logs in automatically, as the real SDK does. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        // Context and options are ignored here; the real init configures the SDK from them.
        loginInfo = info;
    }

    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(clazz == AuthService.class ? authService : userService);
    }

    public static LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public static void setLoginInfo(LoginInfo info) {
        loginInfo = info;
        if (info == null) {
            sessions.clear();
        }
    }

    /** Opens (or moves to the top) the session with this account; returns its messages. */
    public static List<String> openSession(String account) {
        List<String> messages = sessions.remove(account);
        sessions.put(account, messages == null ? new ArrayList<>() : messages);
        return sessions.get(account);
    }

    /** Recent sessions, newest first. */
    public static List<Map.Entry<String, List<String>>> recentSessions() {
        List<Map.Entry<String, List<String>>> list = new ArrayList<>(sessions.entrySet());
        java.util.Collections.reverse(list);
        return list;
    }
}
