/*
 * Wraps a list of bound communities, each with an id, a name, a label and a street id, all
 * read-only strings inside the DataBean list.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class MyCommunityBindEntity {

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

        public static class ListBean {

            private String id;
            private String name;
            private String label;
            /**
             * streetId shares its name with the field in LocationNearByEntity, but nothing in this
             * class links the two.
             */
            private String streetId;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLabel() {
                return label;
            }

            public String getStreetId() {
                return streetId;
            }
        }
    }
}
