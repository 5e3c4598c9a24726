/*
 * Recycler adapter for goods info beans that adds nothing to its base class; the caller chooses
 * the item layout.
 */
package com.zennedor.liaisononline.adapter;

import android.content.Context;

import com.zennedor.liaisononline.bean.GoodsInfoBean;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;

public class GoodsInfoAdapter extends BaseRecyclerViewAdapter<GoodsInfoBean> {


    public GoodsInfoAdapter(Context context, int layout) {
        super(context, layout);
    }
}
