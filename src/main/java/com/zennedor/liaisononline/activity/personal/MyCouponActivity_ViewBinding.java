/*
 * Looks up each of MyCouponActivity's bound views in a root view, stores them in the activity's
 * fields, and routes clicks on the back button and the category row to its OnClick. unbind
 * reverses all of this and may run only once.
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
import com.lorleria.qybaseutil.view.ContentLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  /**
   * The two click sources are kept so that unbind can detach their listeners later.
   */
  private View btnBackView;
  private View linCategoryView;

  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    // With no root view given, the search starts from the window's decor view, which covers the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyCouponActivity_ViewBinding(final MyCouponActivity target, View source) {
    this.target = target;

    View view;
    // If a view with this id is missing or has another type, this fails with an exception that
    // names the field in the quoted text.
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.flCouponTitle = Utils.findRequiredViewAsType(source, R.id.flCouponTitle, "field 'flCouponTitle'", FrameLayout.class);
    target.md_tab = Utils.findRequiredViewAsType(source, R.id.md_tab, "field 'md_tab'", MagicIndicator.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'OnClick'");
    btnBackView = view;
    // Butter Knife's debouncing listener ignores a click that arrives before an earlier click has
    // been handled, so a fast double tap runs OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both views call the same OnClick, which tells them apart by view id.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linCategory, "method 'OnClick'");
    linCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyCouponActivity target = this.target;
    // A second call to unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_layout = null;
    target.flCouponTitle = null;
    target.md_tab = null;
    target.vp_content = null;
    target.tvCategory = null;

    // Removing the listeners drops the anonymous classes that refer to the activity, so the views
    // no longer reach it after unbind.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    linCategoryView.setOnClickListener(null);
    linCategoryView = null;
  }
}
