/*
 * Binds SecurityCenterActivity's three view fields and routes clicks on four rows to its onClick
 * method. The one-argument constructor searches the activity's decor view. Each clickable view is
 * kept in a field so unbind can remove its listener. unbind works once, and a second call throws.
 */
package com.zennedor.liaisononline.activity.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;

public class SecurityCenterActivity_ViewBinding implements Unbinder {
  private SecurityCenterActivity target;

  /**
   * Clickable views in binding order: view113 is rlToChangePhone, view662 re_left_btn, view191
   * rlToChangeEmail and view187 rlChangePwd.
   */
  private View view113;

  private View view662;

  private View view191;

  private View view187;

  public SecurityCenterActivity_ViewBinding(SecurityCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecurityCenterActivity_ViewBinding(final SecurityCenterActivity target, View source) {
    this.target = target;

    View view;
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.tvBindPhone = Utils.findRequiredViewAsType(source, R.id.tvBindPhone, "field 'tvBindPhone'", TextView.class);
    // All four listeners call the same onClick, which tells the rows apart by view id.
    view = Utils.findRequiredView(source, R.id.rlToChangePhone, "method 'onClick'");
    view113 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'onClick'");
    view662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlToChangeEmail, "method 'onClick'");
    view191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlChangePwd, "method 'onClick'");
    view187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SecurityCenterActivity target = this.target;
    // Nulling target first makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.tvEmail = null;
    target.tvBindPhone = null;

    view113.setOnClickListener(null);
    view113 = null;
    view662.setOnClickListener(null);
    view662 = null;
    view191.setOnClickListener(null);
    view191 = null;
    view187.setOnClickListener(null);
    view187 = null;
  }
}
