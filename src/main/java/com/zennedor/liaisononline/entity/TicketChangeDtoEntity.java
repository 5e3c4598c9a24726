/*
 * Pairs two lists of the same item type, ticketAllDtos and ticketPitchOnDtos, where each item
 * links a ticket id to a list of spu ids. Both lists are null until set, and nothing checks how
 * the two relate.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class TicketChangeDtoEntity {
    private List<TicketAllDtos> ticketAllDtos;
    private List<TicketAllDtos> ticketPitchOnDtos;

    public List<TicketAllDtos> getTicketAllDtos() {
        return ticketAllDtos;
    }

    public void setTicketAllDtos(List<TicketAllDtos> ticketAllDtos) {
        this.ticketAllDtos = ticketAllDtos;
    }

    public List<TicketAllDtos> getTicketPitchOnDtos() {
        return ticketPitchOnDtos;
    }

    public void setTicketPitchOnDtos(List<TicketAllDtos> ticketPitchOnDtos) {
        this.ticketPitchOnDtos = ticketPitchOnDtos;
    }

    /**
     * Static nested, so items are created without an outer instance. spuIds is stored as given,
     * null or with duplicates.
     */
    public static class TicketAllDtos {

        private List<String> spuIds;
        private String ticketId;

        public List<String> getSpuIds() {
            return spuIds;
        }

        public void setSpuIds(List<String> spuIds) {
            this.spuIds = spuIds;
        }

        public String getTicketId() {
            return ticketId;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }
    }
}
