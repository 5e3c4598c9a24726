/*
 * Binds OrderAllActivity's four annotated view fields and routes clicks on the back button and the
 * category row to its OnClick method. The one-argument constructor searches the activity's decor
 * view, so it needs the layout to be set first. A required id missing from the layout makes the
 * lookup throw. unbind clears the fields and listeners once, and a second call throws.
 */
package com.zennedor.liaisononline.activity.personal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderAllActivity_ViewBinding implements Unbinder {
  private OrderAllActivity target;

  /**
   * Kept so unbind can remove the back button's listener; view122 does the same for the category
   * row.
   */
  private View view663;

  private View view122;

  public OrderAllActivity_ViewBinding(OrderAllActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderAllActivity_ViewBinding(final OrderAllActivity target, View source) {
    this.target = target;

    View view;
    target.flOrderTitle = Utils.findRequiredViewAsType(source, R.id.flOrderTitle, "field 'flOrderTitle'", FrameLayout.class);
    target.md_tab = Utils.findRequiredViewAsType(source, R.id.md_tab, "field 'md_tab'", MagicIndicator.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'OnClick'");
    view663 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap does not run OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linCategory, "method 'OnClick'");
    view122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderAllActivity target = this.target;
    // Guards against unbinding twice: the first call nulls target, and any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flOrderTitle = null;
    target.md_tab = null;
    target.vp_content = null;
    target.tvCategory = null;

    view663.setOnClickListener(null);
    view663 = null;
    view122.setOnClickListener(null);
    view122 = null;
  }
}
