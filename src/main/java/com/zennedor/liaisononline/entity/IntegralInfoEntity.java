/*
 * Wraps a points summary response as a code, a message and a DataBean with a head image, a
 * nickname and three counts, all read-only.
 */
package com.zennedor.liaisononline.entity;

public class IntegralInfoEntity {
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
        private String headImg;
        private String nickname;
        /**
         * integral, sumShop and sumSignln are ints with no setters, so a count that is never
         * filled reads as 0, indistinguishable from a real zero.
         */
        private int integral;
        private int sumShop;
        private int sumSignln;

        public String getHeadImg() {
            return headImg;
        }

        public String getNickname() {
            return nickname;
        }

        public int getIntegral() {
            return integral;
        }

        public int getSumShop() {
            return sumShop;
        }

        public int getSumSignln() {
            return sumSignln;
        }
    }
}
