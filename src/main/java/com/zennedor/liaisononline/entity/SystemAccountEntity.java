/*
 * Holds a response whose data is one object of six strings describing a bank account: receipt name
 * and account, deposit bank, sub-branch, unionpayNo and bank address. All values are strings,
 * account numbers included, so leading zeros and long digit runs come through unchanged.
 */
package com.zennedor.liaisononline.entity;

public class SystemAccountEntity {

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

        /**
         * Every field has only a getter, so it stays null unless filled from outside the class.
         */
        private String receiptName;
        private String receiptAccount;
        private String depositBank;
        private String subBranch;
        private String unionpayNo;
        private String bankAddress;

        public String getReceiptName() {
            return receiptName;
        }

        public String getReceiptAccount() {
            return receiptAccount;
        }

        public String getDepositBank() {
            return depositBank;
        }

        public String getSubBranch() {
            return subBranch;
        }

        public String getUnionpayNo() {
            return unionpayNo;
        }

        public String getBankAddress() {
            return bankAddress;
        }
    }
}
