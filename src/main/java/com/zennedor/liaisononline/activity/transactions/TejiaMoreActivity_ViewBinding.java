/*
 * Assigns the activity's four annotated view fields by looking up their ids under a root view, and
 * unbind sets them back to null.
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

public class TejiaMoreActivity_ViewBinding implements Unbinder {
  private TejiaMoreActivity target;

  public TejiaMoreActivity_ViewBinding(TejiaMoreActivity target) {
    // With no root given, the window's decor view is used, so the whole activity layout is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  public TejiaMoreActivity_ViewBinding(TejiaMoreActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not the field's type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", AppTitleBar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
  }

  @Override
  public void unbind() {
    TejiaMoreActivity target = this.target;
    // target is cleared first, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.content_layout = null;
  }
}
