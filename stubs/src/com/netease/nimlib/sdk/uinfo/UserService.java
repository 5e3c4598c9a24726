// Stand-in for the NetEase IM SDK (not served): no IM server here, so profile updates go nowhere.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.Map;

public class UserService {
    public void updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
    }
}
