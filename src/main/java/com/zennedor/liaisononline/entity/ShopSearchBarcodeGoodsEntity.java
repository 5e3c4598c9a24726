/*
 * Splits barcode search results into goods whose barcode matched, held as a plain list, and the
 * rest, held as a list entity of the same item type. Each part is null until its setter runs.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class ShopSearchBarcodeGoodsEntity {
    private List<ShopSearchGoodsEntity> matchingBarCode;
    private HttpBaseListEntity<ShopSearchGoodsEntity> mismatchingBaiCode;

    public HttpBaseListEntity<ShopSearchGoodsEntity> getMismatchingBaiCode() {
        return mismatchingBaiCode;
    }

    public void setMismatchingBaiCode(HttpBaseListEntity<ShopSearchGoodsEntity> mismatchingBaiCode) {
        this.mismatchingBaiCode = mismatchingBaiCode;
    }

    public List<ShopSearchGoodsEntity> getMatchingBarCode() {
        return matchingBarCode;
    }

    public void setMatchingBarCode(List<ShopSearchGoodsEntity> matchingBarCode) {
        this.matchingBarCode = matchingBarCode;
    }
}
