package com.lorleria.qybaseutil.qymediachoice.entity;

import com.lorleria.qybaseutil.qymediachoice.config.MediaType;

/**
 * 多媒体列表中的一项
 */
public class MediaChoiceEntity {
    private String path;//文件路径
    private long size;//文件大小
    private int duration;//时长（毫秒）
    private String viewType;//列表条目类型
    private MediaType mediaType;
    private boolean check;//是否选中
    private String createTime;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
