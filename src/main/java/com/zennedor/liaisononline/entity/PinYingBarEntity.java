/*
 * Mutable pair of a pinying string and a check flag; check starts false and pinying starts null
 * until the setters run.
 */
package com.zennedor.liaisononline.entity;

public class PinYingBarEntity {

    private String pinying;
    private boolean check;

    public String getPinying() {
        return pinying;
    }

    public void setPinying(String pinying) {
        this.pinying = pinying;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
