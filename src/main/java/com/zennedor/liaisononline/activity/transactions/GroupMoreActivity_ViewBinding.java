/*
 * Looks up GroupMoreActivity's four bound views by id, under a given root or under the window
 * decor view, and assigns them to its fields. unbind nulls those fields and may run only once.
 */
package com.zennedor.liaisononline.activity.transactions;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GroupMoreActivity_ViewBinding implements Unbinder {
  private GroupMoreActivity target;

  public GroupMoreActivity_ViewBinding(GroupMoreActivity target) {
    // With no root given, the whole decor view of the window is searched.
    this(target, target.getWindow().getDecorView());
  }

  public GroupMoreActivity_ViewBinding(GroupMoreActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, so the error appears
    // at binding rather than at first use.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", AppTitleBar.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    GroupMoreActivity target = this.target;
    // A second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.content_layout = null;
    target.magicIndicator = null;
    target.viewPager = null;
  }
}
