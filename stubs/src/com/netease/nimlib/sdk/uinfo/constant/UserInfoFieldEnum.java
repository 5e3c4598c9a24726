// Stand-in for the NetEase IM SDK (not served): only the field this app sets.
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    AVATAR
}
