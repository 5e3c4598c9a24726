/*
 * Wraps a coupon list response. Its DataBean holds ListBean entries, each with ids and names, an
 * expiry string, a denomination, a sill, merchant details, a hasLog flag, a color and a market
 * string. Everything is read-only; unlike TicketsBean in HomePageEntity, hasLog here has no
 * setter.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class MyTickeEntity {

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
            /**
             * ticketTypeStr and pastDue are kept as strings, so no type value or date is parsed
             * here.
             */
            private String ticketTypeStr;
            private String pastDue;
            /**
             * denomination is a double while sill is an int. Comparing them widens the int, so a
             * sill of 100 is compared as 100.0.
             */
            private double denomination;
            private int sill;
            /**
             * merchantName and merchantLevel are separate strings, unlike the single
             * nameAndLevelStr of HotStoreBean.
             */
            private String merchantName;
            private String merchantLevel;
            /**
             * hasLog can only be read here; changing it means replacing the entry or the list.
             */
            private boolean hasLog;
            private String color;
            /**
             * market is a string; this class neither parses nor formats it.
             */
            private String market;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getTicketTypeStr() {
                return ticketTypeStr;
            }

            public String getPastDue() {
                return pastDue;
            }

            public double getDenomination() {
                return denomination;
            }

            public int getSill() {
                return sill;
            }

            public String getMerchantName() {
                return merchantName;
            }

            public String getMerchantLevel() {
                return merchantLevel;
            }

            public boolean isHasLog() {
                return hasLog;
            }

            public String getColor() {
                return color;
            }

            public String getMarket() {
                return market;
            }
        }
    }
}
