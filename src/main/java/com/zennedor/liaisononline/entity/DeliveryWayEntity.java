/*
 * One delivery option made of a code, a name, a time and an info string. None of these can change
 * after the object is built.
 */
package com.zennedor.liaisononline.entity;

public class DeliveryWayEntity {
    private String deliveryCode;
    private String deliveryName;
    private String deliveryTime;
    private String deliveryInfo;

    /**
     * Sets three of the four fields. deliveryTime stays null for objects built through this
     * constructor, so getDeliveryTime returns a value only when the field is filled some other
     * way.
     */
    public DeliveryWayEntity(String deliveryCode, String deliveryName, String deliveryInfo) {
        this.deliveryCode = deliveryCode;
        this.deliveryName = deliveryName;
        this.deliveryInfo = deliveryInfo;
    }

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getDeliveryInfo() {
        return deliveryInfo;
    }
}
