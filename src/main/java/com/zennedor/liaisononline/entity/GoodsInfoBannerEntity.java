/*
 * Holds one banner item with a type, a path and a videoPath. All three are settable, so callers
 * can build items by hand.
 */
package com.zennedor.liaisononline.entity;

public class GoodsInfoBannerEntity {
    private String type;
    private String path;
    private String videoPath;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Returns path, not videoPath, whatever type holds. The return type is Object, so callers that
     * need a String must cast.
     */
    public Object getXBannerUrl() {
        return path;
    }
}
