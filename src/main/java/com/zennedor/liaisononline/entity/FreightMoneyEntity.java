/*
 * Holds a freight quote response: a status code and message wrapping a FreightMoney payload with a
 * note, an amount and a distance. data stays null until it is set.
 */
package com.zennedor.liaisononline.entity;

public class FreightMoneyEntity {

    private FreightMoney data;
    private int code;
    private String msg;

    public FreightMoney getData() {
        return data;
    }

    public void setData(FreightMoney data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested, so it is created without an outer instance. Its numeric fields read 0.0 when
     * unset, so a missing amount shows as zero rather than null.
     */
    public static final class FreightMoney {

        private String freightNote;
        private double freightMoney;
        private double distance;

        public String getFreightNote() {
            return freightNote;
        }

        public void setFreightNote(String freightNote) {
            this.freightNote = freightNote;
        }

        public double getFreightMoney() {
            return freightMoney;
        }

        public void setFreightMoney(double freightMoney) {
            this.freightMoney = freightMoney;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }
    }
}
