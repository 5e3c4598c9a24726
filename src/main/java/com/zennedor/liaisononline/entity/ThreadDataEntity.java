/*
 * Read-only carrier of four user strings: userID, unionid, nickname and icon. Unlike most holders
 * here it has no code/msg envelope, and nothing inside the class assigns a field.
 */
package com.zennedor.liaisononline.entity;

public class ThreadDataEntity {

    private String userID;
    private String unionid;
    private String nickname;
    private String icon;

    public String getUserID() {
        return userID;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }
}
