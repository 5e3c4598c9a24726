/*
 * Binds AddressAddActivity's annotated fields to views found under a root view and sends clicks on
 * four views to the activity's onClick. All lookups happen once, in the constructor. ButterKnife's
 * findRequired helpers throw if an id is missing or has the wrong type, using the given
 * description in the message. unbind undoes this: it nulls the activity's fields and removes the
 * listeners, and it may be called only once. The View fields are kept only so unbind can reach
 * those listeners.
 */
package com.zennedor.liaisononline.activity.address;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;

public class AddressAddActivity_ViewBinding implements Unbinder {
  private AddressAddActivity target;

  private View cbDefaultView;

  private View reLeftBtnView;

  private View reRightBtnView;

  private View linRegionView;

  public AddressAddActivity_ViewBinding(AddressAddActivity target) {
    // The activity form searches from the window's decor view, so any view in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AddressAddActivity_ViewBinding(final AddressAddActivity target, View source) {
    this.target = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tvRegion, "field 'tvRegion'", TextView.class);
    target.editStreet = Utils.findRequiredViewAsType(source, R.id.editStreet, "field 'editStreet'", EditText.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.editAddress, "field 'editAddress'", EditText.class);
    View view;
    // cbDefault is both a bound field and a click target, so it is looked up once, cast for the
    // field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.cbDefault, "field 'cbDefault' and method 'onClick'");
    target.cbDefault = Utils.castView(view, R.id.cbDefault, "field 'cbDefault'", CheckedTextView.class);
    cbDefaultView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap on save does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back, save and region views have no fields; only their listeners are tracked.
    view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'onClick'");
    reLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_right_btn, "method 'onClick'");
    reRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linRegion, "method 'onClick'");
    linRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressAddActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.content_layout = null;
    target.editName = null;
    target.editPhone = null;
    target.tvRegion = null;
    target.editStreet = null;
    target.editAddress = null;
    target.cbDefault = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listener classes.
    cbDefaultView.setOnClickListener(null);
    cbDefaultView = null;
    reLeftBtnView.setOnClickListener(null);
    reLeftBtnView = null;
    reRightBtnView.setOnClickListener(null);
    reRightBtnView = null;
    linRegionView.setOnClickListener(null);
    linRegionView = null;
  }
}
