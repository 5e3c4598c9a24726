/*
 * Connects a CommunitySubmitActivity to its layout. The constructor looks up six views by id and
 * stores them in the activity's fields. It then attaches debounced click listeners to four more
 * views, and all four forward to the activity's single onClick method. Those four views are kept
 * in fields so that unbind can detach their listeners later. Construction needs the activity's
 * content views to already be in place, and unbind may run only once.
 */
package com.zennedor.liaisononline.activity.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;

public class CommunitySubmitActivity_ViewBinding implements Unbinder {
  private CommunitySubmitActivity target;

  private View view2131297443;

  private View view2131297444;

  private View view2131297597;

  private View view2131297599;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window.
   */
  public CommunitySubmitActivity_ViewBinding(CommunitySubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommunitySubmitActivity_ViewBinding(final CommunitySubmitActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the layout must contain all of these views.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.tvStreet = Utils.findRequiredViewAsType(source, R.id.tvStreet, "field 'tvStreet'", TextView.class);
    target.editCommunityName = Utils.findRequiredViewAsType(source, R.id.editCommunityName, "field 'editCommunityName'", EditText.class);
    target.editDetailAddress = Utils.findRequiredViewAsType(source, R.id.editDetailAddress, "field 'editDetailAddress'", EditText.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'onClick'");
    view2131297597 = view;
    // The debouncing listener drops taps that arrive in quick succession, so a rapid double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_right_btn, "method 'onClick'");
    view2131297599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linCity, "method 'onClick'");
    view2131297443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linStreet, "method 'onClick'");
    view2131297444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommunitySubmitActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.tvCity = null;
    target.tvStreet = null;
    target.editCommunityName = null;
    target.editDetailAddress = null;
    target.content_layout = null;

    // Each listener is an anonymous class that captures target, so removing it stops the view from
    // keeping the activity reachable.
    view2131297597.setOnClickListener(null);
    view2131297597 = null;
    view2131297599.setOnClickListener(null);
    view2131297599 = null;
    view2131297443.setOnClickListener(null);
    view2131297443 = null;
    view2131297444.setOnClickListener(null);
    view2131297444 = null;
  }
}
