/*
 * Holds a response whose data wraps a list of ticket entries, each pairing a ticketId with a
 * canOverlay flag. There are only getters, so an unfilled list stays null.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class TickeStatusEntity {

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

        private List<TicketAllDtosBean> ticketAllDtos;

        public List<TicketAllDtosBean> getTicketAllDtos() {
            return ticketAllDtos;
        }

        public static class TicketAllDtosBean {

            private String ticketId;
            /**
             * Defaults to false, so a missing value reads the same as an explicit false.
             */
            private boolean canOverlay;

            public String getTicketId() {
                return ticketId;
            }

            public boolean isCanOverlay() {
                return canOverlay;
            }
        }
    }
}
