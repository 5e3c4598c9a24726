/*
 * Mutable row of an id, a name, a pinYing string and a check flag. Unlike the response holders,
 * every field has a setter, so callers can build entries and reselect them themselves.
 */
package com.zennedor.liaisononline.entity;

public class SwitchLocationEntity {

    private String id;
    private String name;
    private String pinYing;
    /**
     * Defaults to false and is changed through setCheck, so selection state lives on each entry.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinYing() {
        return pinYing;
    }

    public void setPinYing(String pinYing) {
        this.pinYing = pinYing;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
