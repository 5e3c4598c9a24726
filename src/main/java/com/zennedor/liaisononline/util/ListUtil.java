/*
 * Splits a list into consecutive pages of a given size, with a typed shortcut for recommended
 * goods.
 */
package com.zennedor.liaisononline.util;

import com.zennedor.liaisononline.entity.GoodsInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class ListUtil {
    /**
     * 按每页 pageSize 条分页
     */
    public static <T> List<List<T>> getList(List<T> list, int pageSize) {
        List<List<T>> pages = new ArrayList<>();
        for (int i = 0; i < list.size(); i += pageSize) {
            // Each page is a copy, so later changes to the source do not affect it; 25 items with
            // size 10 give pages of 10, 10 and 5.
            pages.add(new ArrayList<>(list.subList(i, Math.min(i + pageSize, list.size()))));
        }
        return pages;
    }

    public static List<List<GoodsInfoEntity.DataBean.SpuRecommmendVosBean>> getGoodsList(List<GoodsInfoEntity.DataBean.SpuRecommmendVosBean> list, int pageSize) {
        return getList(list, pageSize);
    }
}
