package com.lorleria.qybaseutil.qymediachoice.entity;

import com.lorleria.qybaseutil.qymediachoice.config.MediaType;

import java.io.Serializable;

/**
 * 选择/拍摄完成后返回给调用方的文件信息
 */
public class MediaInfoEntity implements Serializable {
    private String path;//文件路径
    private String coverPath;//视频封面路径
    private MediaType mediaType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }
}
