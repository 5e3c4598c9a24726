/*
 * Holds one banner. The jump target, content and skuId are read-only, while the image is written
 * through setImg and read back only through getXBannerUrl, typed as Object.
 */
package com.zennedor.liaisononline.entity;

public class HomeTopBannerEntity {
    private String jump;
    private String content;
    private String skuId;
    private String img;

    public String getJump() {
        return jump;
    }

    public String getContent() {
        return content;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public Object getXBannerUrl() {
        return img;
    }
}
