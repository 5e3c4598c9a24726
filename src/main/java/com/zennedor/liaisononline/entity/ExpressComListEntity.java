/*
 * Wraps a status code, a message and a bare list of pairs, each a comCode with a comName. The list
 * itself is the data, with no paging or wrapper block.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class ExpressComListEntity {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A read-only code-and-name pair; both strings are null when absent.
     */
    public static class DataBean {
        private String comCode;
        private String comName;

        public String getComCode() {
            return comCode;
        }

        public String getComName() {
            return comName;
        }
    }
}
