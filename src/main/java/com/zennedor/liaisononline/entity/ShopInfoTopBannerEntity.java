/*
 * Banner entry for the XBanner library that carries a url set at construction and a drawbleId set
 * separately.
 */
package com.zennedor.liaisononline.entity;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class ShopInfoTopBannerEntity extends SimpleBannerInfo {

    private String url;
    private int drawbleId;

    public ShopInfoTopBannerEntity(String url) {
        this.url = url;
    }

    public int getDrawbleId() {
        return drawbleId;
    }

    public void setDrawbleId(int drawbleId) {
        this.drawbleId = drawbleId;
    }

    /**
     * Returns url only; drawbleId is never consulted, so setting it does not change this method's
     * result.
     */
    @Override
    public Object getXBannerUrl() {
        return url;
    }
}
