/*
 * Holds a response whose data carries appid, partnerid, prepayid, package, noncestr, timestamp and
 * sign strings. Only appid has a getter.
 */
package com.zennedor.liaisononline.entity;

import com.google.gson.annotations.SerializedName;

public class WechatEntity {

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

        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * Maps the JSON key package, a reserved Java word, onto the field packageX through Gson's
         * SerializedName.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }
    }
}
