/*
 * Binds GiveActivity's view fields to the views with matching ids and sends clicks on btn_model to
 * myClick. unbind reverses both, releasing the views and the listener.
 */
package com.zennedor.liaisononline.activity.transactions;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GiveActivity_ViewBinding implements Unbinder {
  private GiveActivity target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View btnModelView;

  public GiveActivity_ViewBinding(GiveActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public GiveActivity_ViewBinding(final GiveActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // mismatch shows up when binding.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", AppTitleBar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    View view;
    // The view is found once and used for both the field and the listener, so both refer to the
    // same view.
    view = Utils.findRequiredView(source, R.id.btn_model, "field 'btnModel' and method 'myClick'");
    target.btnModel = Utils.castView(view, R.id.btn_model, "field 'btnModel'", CheckedTextView.class);
    btnModelView = view;
    // The debouncing listener drops clicks that follow each other in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
  }

  @Override
  public void unbind() {
    GiveActivity target = this.target;
    // A second unbind throws instead of running again on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.btnModel = null;
    target.content_layout = null;

    btnModelView.setOnClickListener(null);
    btnModelView = null;
  }
}
