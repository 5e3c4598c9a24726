package com.lorleria.qybaseutil.qymediachoice.entity;

import java.util.List;

/**
 * EventBus消息：what为1时list为要预览的多媒体列表
 */
public class EventMessageEntity {
    private int what;
    private List<MediaChoiceEntity> list;

    public EventMessageEntity(int what, List<MediaChoiceEntity> list) {
        this.what = what;
        this.list = list;
    }

    public int getWhat() {
        return what;
    }

    public List<MediaChoiceEntity> getList() {
        return list;
    }
}
