/*
 * Mutable grouping of an id, a check flag and a list of PreviewOrderEntity ticket cart rows. The
 * setters let callers build these groups and toggle them.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class TickteCheckStatusEntity {

    private String id;
    private boolean check;
    private List<PreviewOrderEntity.DataBean.TicketCartVosBean> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public List<PreviewOrderEntity.DataBean.TicketCartVosBean> getList() {
        return list;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through this
     * object.
     */
    public void setList(List<PreviewOrderEntity.DataBean.TicketCartVosBean> list) {
        this.list = list;
    }
}
