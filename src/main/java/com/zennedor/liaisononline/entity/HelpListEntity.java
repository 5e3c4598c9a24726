/*
 * Wraps a status code, a message and a list of entries, each holding a title and a description.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class HelpListEntity {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * A read-only title and description. Either may be null, and nothing here limits their
         * length.
         */
        public static class ListBean {
            private String title;
            private String description;

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }
        }
    }
}
