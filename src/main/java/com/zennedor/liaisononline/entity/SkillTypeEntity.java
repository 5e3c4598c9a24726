/*
 * Holds a response whose data is a list of slots. Each slot has a numeric time, a status, begin
 * and end strings, and a list of id/name type entries. Only the check flag has a setter, so it is
 * the one value the app's own code can change after the object is filled.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class SkillTypeEntity {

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

    public static class DataBean {

        /**
         * time and status are plain ints, and beginTime and endTime stay unparsed strings.
         */
        private int time;
        private int status;
        private String beginTime;
        private String endTime;
        private List<SpuTypesBean> spuTypes;
        /**
         * Defaults to false, and setCheck is its only writer inside this class.
         */
        private boolean check;

        public int getTime() {
            return time;
        }

        public int getStatus() {
            return status;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public List<SpuTypesBean> getSpuTypes() {
            return spuTypes;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public static class SpuTypesBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
