/*
 * Sets the fragment's classify_view field to the view with that id under the root (failing at once
 * if it is missing) and clears it on unbind, which may run only once.
 */
package com.zennedor.liaisononline.fragment.shop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.view.ShopInfoClassifyView;

public class ShopInfoAllGoodsTwoFragment_ViewBinding implements Unbinder {
    private ShopInfoAllGoodsTwoFragment target;

    public ShopInfoAllGoodsTwoFragment_ViewBinding(ShopInfoAllGoodsTwoFragment target, View source) {
        this.target = target;

        target.classify_view = Utils.findRequiredViewAsType(source, R.id.classify_view, "field 'classify_view'", ShopInfoClassifyView.class);
    }

    @Override
    public void unbind() {
        ShopInfoAllGoodsTwoFragment target = this.target;
        // A second unbind throws, because target is nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.classify_view = null;
    }
}
