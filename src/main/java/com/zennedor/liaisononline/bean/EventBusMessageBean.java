/*
 * Event payload with no setters, so only the chosen constructor fills it. Fields a constructor
 * skips stay null or 0, and the int-only constructor leaves action null, so receivers checking
 * action must allow for that.
 */
package com.zennedor.liaisononline.bean;

/**
 * EventBus 消息：action 区分事件，msg/typeId 携带参数，id 用于整型标记（如列表/网格切换）
 */
public class EventBusMessageBean {

    private String action;
    private String msg;
    private String typeId;
    private int id;

    public EventBusMessageBean(String action) {
        this.action = action;
    }

    public EventBusMessageBean(String action, String msg) {
        this.action = action;
        this.msg = msg;
    }

    public EventBusMessageBean(String action, String msg, String typeId) {
        this.action = action;
        this.msg = msg;
        this.typeId = typeId;
    }

    public EventBusMessageBean(int id) {
        this.id = id;
    }

    public String getAction() {
        return action;
    }

    public String getMsg() {
        return msg;
    }

    public String getTypeId() {
        return typeId;
    }

    public int getId() {
        return id;
    }
}
