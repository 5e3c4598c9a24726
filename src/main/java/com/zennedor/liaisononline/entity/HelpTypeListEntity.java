/*
 * Wraps a status code, a message and a list of named groups, each holding a list of child
 * id-and-name entries.
 */
package com.zennedor.liaisononline.entity;

import java.io.Serializable;
import java.util.List;

public class HelpTypeListEntity {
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
     * The group itself does not implement Serializable; only its child entries do. Writing a whole
     * group through Java serialization therefore throws NotSerializableException.
     */
    public static class DataBean {
        private String name;
        private List<SonListBean> sonList;

        public String getName() {
            return name;
        }

        public List<SonListBean> getSonList() {
            return sonList;
        }

        /**
         * Serializable so a single child entry can go through Java serialization on its own. Both
         * of its fields are strings, so nothing more is needed.
         */
        public static class SonListBean implements Serializable {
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
