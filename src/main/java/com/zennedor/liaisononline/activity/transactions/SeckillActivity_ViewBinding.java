/*
 * Binds the activity's annotated view fields by looking each id up under a root view and casting
 * it to the field's type. unbind clears the same fields again.
 */
package com.zennedor.liaisononline.activity.transactions;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.view.CountDownTextView;
import com.zennedor.liaisononline.view.ViewPagerCompat;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SeckillActivity_ViewBinding implements Unbinder {
  private SeckillActivity target;

  public SeckillActivity_ViewBinding(SeckillActivity target) {
    // With no root given, the window's decor view is used, so the whole activity layout is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  public SeckillActivity_ViewBinding(SeckillActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view has a different type, so a
    // layout without one of these ids fails at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", AppTitleBar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_countDown, "field 'tvCountDown'", CountDownTextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerCompat.class);
    target.rc_list = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rc_list'", QyRecyclerView.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.tv_time_tag = Utils.findRequiredViewAsType(source, R.id.tv_time_tag, "field 'tv_time_tag'", TextView.class);
  }

  @Override
  public void unbind() {
    SeckillActivity target = this.target;
    // target is cleared before the fields are, so a second unbind call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.magicIndicator = null;
    target.tvCountDown = null;
    target.viewPager = null;
    target.rc_list = null;
    target.content_layout = null;
    target.tv_time_tag = null;
  }
}
