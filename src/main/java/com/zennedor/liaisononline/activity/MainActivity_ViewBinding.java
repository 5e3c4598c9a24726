/*
 * ButterKnife binding that finds the radio group and the content layout in the source view and
 * assigns them to MainActivity's fields; unbind clears them. The one-argument constructor uses the
 * window's decor view as the source.
 */
package com.zennedor.liaisononline.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type.
    target.rg_main_menu = Utils.findRequiredViewAsType(source, R.id.rg_main_menu, "field 'rg_main_menu'", RadioGroup.class);
    target.re_content = Utils.findRequiredViewAsType(source, R.id.re_content, "field 're_content'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_main_menu = null;
    target.re_content = null;
  }
}
