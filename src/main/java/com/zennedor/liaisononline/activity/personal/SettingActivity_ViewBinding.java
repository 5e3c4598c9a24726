/*
 * Binds SettingActivity's two view fields and routes clicks on the back button and three menu rows
 * to its onClick method. The one-argument constructor searches the activity's decor view, so the
 * layout must be set first. A required id missing from the layout makes the lookup throw. unbind
 * nulls the fields, removes each listener once, and throws if called again.
 */
package com.zennedor.liaisononline.activity.personal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Clickable views in binding order: view662 is re_left_btn, view676 rlHelp, view679 rlCustomer
   * and view674 rlAboutUs.
   */
  private View view662;

  private View view676;

  private View view679;

  private View view674;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    // content_layout must be bound, because the activity switches it between its loading and
    // content states around each request.
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'onClick'");
    view662 = view;
    // Every row's debouncing listener forwards to the same onClick, which switches on the view id;
    // a click arriving before the previous one is handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlHelp, "method 'onClick'");
    view676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCustomer, "method 'onClick'");
    view679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAboutUs, "method 'onClick'");
    view674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Nulling target first makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.content_layout = null;

    view662.setOnClickListener(null);
    view662 = null;
    view676.setOnClickListener(null);
    view676 = null;
    view679.setOnClickListener(null);
    view679 = null;
    view674.setOnClickListener(null);
    view674 = null;
  }
}
