/*
 * Plain mutable holder with no defaults, so the content text and the property list stay null until
 * set. The list element type is reused from GoodsInfoEntity's parsed response.
 */
package com.zennedor.liaisononline.bean;

import com.zennedor.liaisononline.entity.GoodsInfoEntity;

import java.util.List;

/**
 * 商品详情列表的一行：图文详情（HTML）与规格参数
 */
public class GoodsInfoBean {

    private String content;
    private List<GoodsInfoEntity.DataBean.SpuPropertyTranslateVos> spuPropertyTranslateVos;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<GoodsInfoEntity.DataBean.SpuPropertyTranslateVos> getSpuPropertyTranslateVos() {
        return spuPropertyTranslateVos;
    }

    public void setSpuPropertyTranslateVos(List<GoodsInfoEntity.DataBean.SpuPropertyTranslateVos> spuPropertyTranslateVos) {
        this.spuPropertyTranslateVos = spuPropertyTranslateVos;
    }
}
