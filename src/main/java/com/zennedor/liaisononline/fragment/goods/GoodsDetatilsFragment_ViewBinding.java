/*
 * Binds GoodsDetatilsFragment's recycler_view field to the view with id
 * id_stickynavlayout_innerscrollview and clears the field in unbind. The lookup throws if that
 * view is absent or is not a RecyclerView, and calling unbind a second time also throws.
 */
package com.zennedor.liaisononline.fragment.goods;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;

public class GoodsDetatilsFragment_ViewBinding implements Unbinder {
  private GoodsDetatilsFragment target;

  public GoodsDetatilsFragment_ViewBinding(GoodsDetatilsFragment target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GoodsDetatilsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
  }
}
