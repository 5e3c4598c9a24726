/*
 * Wraps a login response whose DataBean carries a token, a user type, a second account and token
 * pair, an id and an account name, all as read-only strings.
 */
package com.zennedor.liaisononline.entity;

public class LoginEntity {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The token strings are only held in memory by this object; nothing in this class stores,
         * copies or clears them.
         */
        private String token;
        /**
         * userType is a String, not an enum, so checks against it compare text with equals rather
         * than with ==.
         */
        private String userType;
        private String imAccid;
        private String imToken;
        private String id;
        private String account;

        public String getToken() {
            return token;
        }

        public String getUserType() {
            return userType;
        }

        public String getImAccid() {
            return imAccid;
        }

        public String getImToken() {
            return imToken;
        }

        public String getId() {
            return id;
        }

        public String getAccount() {
            return account;
        }
    }
}
