/*
 * Assigns ShopInfoAllGoodsOneFragment's recycler and refresh fields from the source view by id.
 * The constructor throws if either view is missing or has the wrong type. unbind nulls both fields
 * once, and a second call throws because the stored target is already cleared.
 */
package com.zennedor.liaisononline.fragment.shop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopInfoAllGoodsOneFragment_ViewBinding implements Unbinder {
    private ShopInfoAllGoodsOneFragment target;

    public ShopInfoAllGoodsOneFragment_ViewBinding(ShopInfoAllGoodsOneFragment target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", QyRecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ShopInfoAllGoodsOneFragment target = this.target;
        // The target is null only after a previous unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.refresh = null;
    }
}
