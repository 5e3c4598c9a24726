/*
 * Binds MessageFragment's four layout fields from source and routes tv_login clicks to OnClick
 * through a debounced listener. unbind clears those fields, detaches the listener and throws if it
 * is called a second time.
 */
package com.zennedor.liaisononline.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * Kept only so unbind can remove the login click listener; the fragment has no field for this
   * view.
   */
  private View tvLoginView;

  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    target.segmented = Utils.findRequiredViewAsType(source, R.id.segmented, "field 'segmented'", SegmentedGroup.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", FrameLayout.class);
    target.re_content = Utils.findRequiredViewAsType(source, R.id.re_content, "field 're_content'", RelativeLayout.class);
    target.re_youke = Utils.findRequiredViewAsType(source, R.id.re_youke, "field 're_youke'", RelativeLayout.class);
    // Throws IllegalStateException if the layout has no tv_login, so the login link must exist
    // even when the guest panel is hidden.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'OnClick'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling this.target first is what makes a repeated unbind throw.
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.segmented = null;
    target.layoutTitle = null;
    target.re_content = null;
    target.re_youke = null;

    // Detaching the listener drops its reference to the fragment held by the captured target.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
