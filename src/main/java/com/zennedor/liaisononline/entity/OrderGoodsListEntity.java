/*
 * Holds one ordered item line with the image, name, the two ids, an unparsed spec string and a
 * quantity, all read-only and with no code or message of its own.
 */
package com.zennedor.liaisononline.entity;

public class OrderGoodsListEntity {

    private String spuImg;
    private String spuName;
    private String spuId;
    private String skuId;
    private String skuSpeJson;
    private int num;

    public String getSpuImg() {
        return spuImg;
    }

    public String getSpuName() {
        return spuName;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSkuSpeJson() {
        return skuSpeJson;
    }

    public int getNum() {
        return num;
    }
}
