/*
 * One item with ids, a name, two image strings, double apiPrice and marketPrice, sellCount,
 * moneyOffStrs, a spec string and a list of SkuVosEntity options, all read-only. It has the same
 * fields as ShopInfoEntity's SpuApiListVosBean but is a separate non-Serializable type, so moving
 * data between them means copying fields.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class ShopSearchGoodsEntity {

    private String id;
    private String skuId;
    private String name;
    private String imgCover;
    private String activityBatchImg;
    private double apiPrice;
    private double marketPrice;
    private int sellCount;
    private List<String> moneyOffStrs;
    private String speJsonListValue;
    /**
     * Null when never assigned.
     */
    private List<SkuVosEntity> skuVos;

    public String getId() {
        return id;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getName() {
        return name;
    }

    public String getImgCover() {
        return imgCover;
    }

    public String getActivityBatchImg() {
        return activityBatchImg;
    }

    public double getApiPrice() {
        return apiPrice;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public int getSellCount() {
        return sellCount;
    }

    public List<String> getMoneyOffStrs() {
        return moneyOffStrs;
    }

    public String getSpeJsonListValue() {
        return speJsonListValue;
    }

    public List<SkuVosEntity> getSkuVos() {
        return skuVos;
    }
}
