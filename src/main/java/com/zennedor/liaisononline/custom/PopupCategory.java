/*
 * Fills the inherited single-choice popup with a fixed list of six sort labels and passes on the
 * caller's index to highlight.
 */
package com.zennedor.liaisononline.custom;

import android.content.Context;

import com.zennedor.liaisononline.bean.CategoryBean;
import com.zennedor.liaisononline.listener.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品排序方式选择（调用方按名称映射 orderBy）
 */
public class PopupCategory extends PopupCommunityScreening {
    private static final String[] SORT_NAMES = {"综合", "销量从高到低", "价格从高到低", "价格从低到高", "评论从多到少", "时间从新到旧"};

    public PopupCategory(Context context, int width, int height, Callback<CategoryBean> callback) {
        super(context, width, height, callback);
    }

    /**
     * @param type          2 为排序
     * @param selectedIndex 当前选中项，-1 为无
     */
    public void setType(int type, int selectedIndex) {
        List<CategoryBean> list = new ArrayList<>();
        // Each item receives its array position i as the second CategoryBean argument, so
        // reordering SORT_NAMES changes the values callers get back. An out-of-range selectedIndex
        // matches no row and highlights nothing.
        for (int i = 0; i < SORT_NAMES.length; i++) {
            list.add(new CategoryBean(SORT_NAMES[i], i, type));
        }
        setData(list, selectedIndex);
    }
}
