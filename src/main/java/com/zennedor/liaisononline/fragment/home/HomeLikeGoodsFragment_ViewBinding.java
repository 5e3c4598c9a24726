/*
 * Binds a HomeLikeGoodsFragment to its view tree: the constructor finds the required recycler view
 * under source and assigns it to the fragment, and unbind later sets that field back to null.
 */
package com.zennedor.liaisononline.fragment.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.QyRecyclerView;

public class HomeLikeGoodsFragment_ViewBinding implements Unbinder {

    private HomeLikeGoodsFragment target;

    public HomeLikeGoodsFragment_ViewBinding(HomeLikeGoodsFragment target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", QyRecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeLikeGoodsFragment target = this.target;
        // Target is cleared before the field, so a second unbind call throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
    }
}
