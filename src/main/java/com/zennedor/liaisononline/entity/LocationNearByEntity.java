/*
 * Wraps a single-location response whose DataBean holds an id, a street id, a name, latitude,
 * longitude and an address, all as read-only strings.
 */
package com.zennedor.liaisononline.entity;

public class LocationNearByEntity {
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
        private String id;
        private String streetId;
        private String name;
        /**
         * lat and lon are strings. Any numeric use has to parse them first, and Double.parseDouble
         * throws NumberFormatException on text that is not a number and NullPointerException on
         * null.
         */
        private String lat;
        private String lon;
        private String address;

        public String getId() {
            return id;
        }

        public String getStreetId() {
            return streetId;
        }

        public String getName() {
            return name;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getAddress() {
            return address;
        }
    }
}
