/*
 * Binds SwitchLocationActivity to its layout. Ten views go into the activity's fields, and the
 * back button, linMarket and linArea get click listeners that all call the activity's OnClick,
 * which must tell them apart by view id. unbind clears every field and listener once, and calling
 * it again throws IllegalStateException.
 */
package com.zennedor.liaisononline.activity.address;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class SwitchLocationActivity_ViewBinding implements Unbinder {
  private SwitchLocationActivity target;

  /**
   * The three click-target views are held here, not on the activity, so that unbind can remove
   * their listeners.
   */
  private View reLeftBtnView;

  private View linMarketView;

  private View linAreaView;

  /**
   * Uses the decor view as the search root, so bind only after the content view is set.
   */
  public SwitchLocationActivity_ViewBinding(SwitchLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwitchLocationActivity_ViewBinding(final SwitchLocationActivity target, View source) {
    this.target = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    // If any required id is absent from the inflated layout, the lookup throws at bind time
    // instead of leaving a null field.
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.md_tab = Utils.findRequiredViewAsType(source, R.id.md_tab, "field 'md_tab'", MagicIndicator.class);
    target.re_content = Utils.findRequiredViewAsType(source, R.id.re_content, "field 're_content'", QyRecyclerView.class);
    target.rvPinyin = Utils.findRequiredViewAsType(source, R.id.rvPinyin, "field 'rvPinyin'", QyRecyclerView.class);
    target.tv_shchang = Utils.findRequiredViewAsType(source, R.id.tv_shchang, "field 'tv_shchang'", TextView.class);
    target.rvMarket = Utils.findRequiredViewAsType(source, R.id.rvMarket, "field 'rvMarket'", QyRecyclerView.class);
    target.re_content_parent = Utils.findRequiredViewAsType(source, R.id.re_content_parent, "field 're_content_parent'", RelativeLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.tvMarket = Utils.findRequiredViewAsType(source, R.id.tvMarket, "field 'tvMarket'", TextView.class);
    View view;
    // The quoted text names the handler that could not be attached if the id is not found.
    view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'OnClick'");
    reLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linMarket, "method 'OnClick'");
    linMarketView = view;
    // The anonymous listener holds the final target, which is why unbind must detach it before the
    // activity can be released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linArea, "method 'OnClick'");
    linAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies and clears target first, so the null check makes this a one-shot method.
    SwitchLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.content_layout = null;
    target.md_tab = null;
    target.re_content = null;
    target.rvPinyin = null;
    target.tv_shchang = null;
    target.rvMarket = null;
    target.re_content_parent = null;
    target.tvCity = null;
    target.tvMarket = null;

    reLeftBtnView.setOnClickListener(null);
    reLeftBtnView = null;
    linMarketView.setOnClickListener(null);
    linMarketView = null;
    linAreaView.setOnClickListener(null);
    linAreaView = null;
  }
}
