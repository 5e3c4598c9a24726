/*
 * Binds the four annotated view fields of HuodongCouponActivity to their views by id, and clears
 * them again on unbind.
 */
package com.zennedor.liaisononline.activity.transactions;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HuodongCouponActivity_ViewBinding implements Unbinder {
  private HuodongCouponActivity target;

  public HuodongCouponActivity_ViewBinding(HuodongCouponActivity target) {
    // With no root view given, lookups start from the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HuodongCouponActivity_ViewBinding(HuodongCouponActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
  }

  @Override
  public void unbind() {
    HuodongCouponActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.content_layout = null;
  }
}
