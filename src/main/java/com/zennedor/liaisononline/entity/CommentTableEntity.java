/*
 * Carries a status code, a message and one block of six int counts. Every field is private with
 * only a getter, so an instance reads 0 and null until something fills the fields directly.
 */
package com.zennedor.liaisononline.entity;

public class CommentTableEntity {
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

    /**
     * The six counts are independent ints. Nothing here checks that allCount equals the sum of the
     * others, so callers must not assume it does. A missing count reads as 0, the same as a real
     * zero.
     */
    public static class DataBean {
        private int allCount;
        private int excellentCount;
        private int wellCount;
        private int badCount;
        private int imgCount;
        private int videoCount;

        public int getAllCount() {
            return allCount;
        }

        public int getExcellentCount() {
            return excellentCount;
        }

        public int getWellCount() {
            return wellCount;
        }

        public int getBadCount() {
            return badCount;
        }

        public int getImgCount() {
            return imgCount;
        }

        public int getVideoCount() {
            return videoCount;
        }
    }
}
