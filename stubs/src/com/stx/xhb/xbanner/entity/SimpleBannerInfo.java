// Stand-in for XBanner (not served by any registry): only the members this app calls.
package com.stx.xhb.xbanner.entity;

/** 轮播数据的基类：给出这一页的图片地址 */
public abstract class SimpleBannerInfo {
    public abstract Object getXBannerUrl();
}
