/*
 * Wraps a status code, a message and one flat record of registration details: audit state, names,
 * an address, identity strings and attachment strings. Every field is private with only a getter,
 * so values come from whatever fills the fields directly. An unfilled record returns null strings
 * and zero ints.
 */
package com.zennedor.liaisononline.entity;

public class CompyEntity {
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
        /**
         * A bare int with no mapping in this class, so its meaning rests with the code that reads
         * it. It is 0 both when absent and when sent as 0.
         */
        private int audit;
        /**
         * A plain String that sits beside audit. It is null when absent, so check it before
         * display.
         */
        private String auditReason;
        private String tradeName;
        private String tradeId;
        private String registerType;
        private String societyNo;
        private String comName;
        private String comAddress;
        /**
         * Held as an int, so values with a fraction or outside int range cannot be stored here.
         */
        private int comNum;
        private String name;
        private String idCardPerson;
        private String idCardCountry;
        private String affixLicense;
        private String affixAuth;

        public String getId() {
            return id;
        }

        public int getAudit() {
            return audit;
        }

        public String getAuditReason() {
            return auditReason;
        }

        public String getTradeName() {
            return tradeName;
        }

        public String getTradeId() {
            return tradeId;
        }

        public String getRegisterType() {
            return registerType;
        }

        public String getSocietyNo() {
            return societyNo;
        }

        public String getComName() {
            return comName;
        }

        public String getComAddress() {
            return comAddress;
        }

        public int getComNum() {
            return comNum;
        }

        public String getName() {
            return name;
        }

        public String getIdCardPerson() {
            return idCardPerson;
        }

        public String getIdCardCountry() {
            return idCardCountry;
        }

        public String getAffixLicense() {
            return affixLicense;
        }

        public String getAffixAuth() {
            return affixAuth;
        }
    }
}
