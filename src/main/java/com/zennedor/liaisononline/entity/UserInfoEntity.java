/*
 * Holds a response whose data is one user profile: contact and display strings plus several
 * integer fields. There are only getters, so every value keeps its default until filled from
 * outside the class.
 */
package com.zennedor.liaisononline.entity;

public class UserInfoEntity {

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

        private String email;
        private String phone;
        private String headImg;
        private String nickname;
        private String userType;
        /**
         * sex is an int code rather than text, and mapping it to a label is left to the caller.
         */
        private int sex;
        private String birthday;
        /**
         * integral is a String while the fields below are ints, so it must be parsed before any
         * arithmetic.
         */
        private String integral;
        /**
         * obligation, waitForReceiving, remainToBeEvaluated and unread read 0 when never filled,
         * the same as an explicit zero.
         */
        private int obligation;
        private int waitForReceiving;
        private int remainToBeEvaluated;
        private int unread;

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserType() {
            return userType;
        }

        public int getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getIntegral() {
            return integral;
        }

        public int getObligation() {
            return obligation;
        }

        public int getWaitForReceiving() {
            return waitForReceiving;
        }

        public int getRemainToBeEvaluated() {
            return remainToBeEvaluated;
        }

        public int getUnread() {
            return unread;
        }
    }
}
