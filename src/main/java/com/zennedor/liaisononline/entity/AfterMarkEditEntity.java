/*
 * Response model for one after-sale record in detail, read through a getter-only DataBean. The
 * bean bundles the product that was bought, the order's shipping contact and location, the
 * request's own state, and a second contact and location group. The second group repeats the
 * location fields under an as prefix (asLat, asLon, asProvinceName and so on), so two addresses
 * travel side by side and callers must pick the right set.
 */
package com.zennedor.liaisononline.entity;

public class AfterMarkEditEntity {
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
     * Flat holder of every detail field; no nested objects, so both address groups live at the
     * same level.
     */
    public static class DataBean {
        private String imAccid;
        private String spuImg;
        private String spuName;
        private String skuSpeJson;
        /**
         * The price is a double, so sums or comparisons of amounts carry binary rounding. Format
         * it before display.
         */
        private double price;
        private int buyNum;
        /**
         * num is a separate count from buyNum; the two are read independently and are not
         * interchangeable.
         */
        private int num;
        private String shippingName;
        private String shippingPhone;
        private String shippingAddress;
        /**
         * Coordinates arrive as Strings and must be parsed before numeric use; a null value makes
         * Double.parseDouble throw.
         */
        private String lat;
        private String lon;
        private String provinceName;
        private String cityName;
        private String countyName;
        private String streetName;
        private String afterSaleId;
        /**
         * audit is an int code while type is a String, so each must be compared in its own form.
         */
        private int audit;
        private String auditReason;
        private String type;
        /**
         * linkman, phone and address begin the second contact group, which the as-prefixed
         * location fields below complete.
         */
        private String linkman;
        private String phone;
        private String address;
        /**
         * These mirror lat, lon and the region names above but belong to the second group, and
         * they are also kept as text.
         */
        private String asLat;
        private String asLon;
        private String asProvinceName;
        private String asCityName;
        private String asCountyName;
        private String asStreetName;
        /**
         * The request's free-text fields. affix is a single String, not a list.
         */
        private String reason;
        private String info;
        private String affix;

        public String getImAccid() {
            return imAccid;
        }

        public String getSpuImg() {
            return spuImg;
        }

        public String getSpuName() {
            return spuName;
        }

        public String getSkuSpeJson() {
            return skuSpeJson;
        }

        public double getPrice() {
            return price;
        }

        public int getBuyNum() {
            return buyNum;
        }

        public int getNum() {
            return num;
        }

        public String getShippingName() {
            return shippingName;
        }

        public String getShippingPhone() {
            return shippingPhone;
        }

        public String getShippingAddress() {
            return shippingAddress;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCountyName() {
            return countyName;
        }

        public String getStreetName() {
            return streetName;
        }

        public String getAfterSaleId() {
            return afterSaleId;
        }

        public int getAudit() {
            return audit;
        }

        public String getAuditReason() {
            return auditReason;
        }

        public String getType() {
            return type;
        }

        public String getLinkman() {
            return linkman;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getAsLat() {
            return asLat;
        }

        public String getAsLon() {
            return asLon;
        }

        public String getAsProvinceName() {
            return asProvinceName;
        }

        public String getAsCityName() {
            return asCityName;
        }

        public String getAsCountyName() {
            return asCountyName;
        }

        public String getAsStreetName() {
            return asStreetName;
        }

        public String getReason() {
            return reason;
        }

        public String getInfo() {
            return info;
        }

        public String getAffix() {
            return affix;
        }
    }
}
