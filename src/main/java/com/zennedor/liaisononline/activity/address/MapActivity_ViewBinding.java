/*
 * Connects MapActivity to its layout: the constructor looks up eight views by id and stores them
 * in the activity's fields, then gives the left and right title buttons click listeners that
 * forward to the activity's onClick. unbind reverses this once, nulling the fields and detaching
 * both listeners, and a second unbind throws.
 */
package com.zennedor.liaisononline.activity.address;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  /**
   * Kept only so unbind can detach the listener; the activity has no field for this view.
   */
  private View reLeftBtnView;

  private View reRightBtnView;

  /**
   * Searches the whole window, so the activity's layout must already be set or the required
   * lookups fail.
   */
  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, and the
    // quoted field name appears in the message.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    target.editProvince = Utils.findRequiredViewAsType(source, R.id.editProvince, "field 'editProvince'", EditText.class);
    target.editCity = Utils.findRequiredViewAsType(source, R.id.editCity, "field 'editCity'", EditText.class);
    target.editArea = Utils.findRequiredViewAsType(source, R.id.editArea, "field 'editArea'", EditText.class);
    target.editStreet = Utils.findRequiredViewAsType(source, R.id.editStreet, "field 'editStreet'", EditText.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.editAddress, "field 'editAddress'", EditText.class);
    target.editLat = Utils.findRequiredViewAsType(source, R.id.editLat, "field 'editLat'", EditText.class);
    target.editLng = Utils.findRequiredViewAsType(source, R.id.editLng, "field 'editLng'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'onClick'");
    reLeftBtnView = view;
    // The debouncing listener ignores a rapid second tap instead of calling onClick twice.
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
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.editProvince = null;
    target.editCity = null;
    target.editArea = null;
    target.editStreet = null;
    target.editAddress = null;
    target.editLat = null;
    target.editLng = null;

    reLeftBtnView.setOnClickListener(null);
    reLeftBtnView = null;
    reRightBtnView.setOnClickListener(null);
    reRightBtnView = null;
  }
}
