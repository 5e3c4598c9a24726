/*
 * Wires a CommunityBindActivity's fields to views in its layout and routes clicks on five views to
 * target.onClick. The constructor looks up each id under the source view and assigns it to the
 * matching field. For click targets it also stores the view and sets a debouncing listener, and
 * unbind undoes all of this. The activity's content view must be set before the binding is
 * created, because every lookup is required and fails if its id is absent.
 */
package com.zennedor.liaisononline.activity.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;

public class CommunityBindActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the binding as already released.
   */
  private CommunityBindActivity target;

  /**
   * Kept only so unbind can remove the listener from each clicked view.
   */
  private View tvSureView;

  private View reLeftBtnView;

  private View linProviceView;

  private View linCityView;

  private View linCountyView;

  public CommunityBindActivity_ViewBinding(CommunityBindActivity target) {
    // Uses the window's decor view as the search root, so the whole activity hierarchy is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  public CommunityBindActivity_ViewBinding(final CommunityBindActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the stated type; the quoted text
    // names the field in that error.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.editTag = Utils.findRequiredViewAsType(source, R.id.editTag, "field 'editTag'", EditText.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tvProvince, "field 'tvProvince'", TextView.class);
    target.imgProvince = Utils.findRequiredViewAsType(source, R.id.imgProvince, "field 'imgProvince'", ImageView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.imgCity = Utils.findRequiredViewAsType(source, R.id.imgCity, "field 'imgCity'", ImageView.class);
    target.tvCounty = Utils.findRequiredViewAsType(source, R.id.tvCounty, "field 'tvCounty'", TextView.class);
    target.imgCounty = Utils.findRequiredViewAsType(source, R.id.imgCounty, "field 'imgCounty'", ImageView.class);
    target.linAddress = Utils.findRequiredViewAsType(source, R.id.linAddress, "field 'linAddress'", LinearLayout.class);
    View view;
    // tvSure is both a field and a click target, so it is fetched once as a plain View, cast into
    // the field and also kept for the listener.
    view = Utils.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tvSure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    // ButterKnife's debouncing listener ignores clicks that come in quick succession and passes
    // the rest to the activity's onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
    target.rvStreet = Utils.findRequiredViewAsType(source, R.id.rvStreet, "field 'rvStreet'", QyRecyclerView.class);
    target.rvCommunity = Utils.findRequiredViewAsType(source, R.id.rvCommunity, "field 'rvCommunity'", QyRecyclerView.class);
    // These views have no field; only their click is bound.
    view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'onClick'");
    reLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linProvice, "method 'onClick'");
    linProviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linCity, "method 'onClick'");
    linCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linCounty, "method 'onClick'");
    linCountyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommunityBindActivity target = this.target;
    // A second unbind throws, since target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's hold on these views once it is unbound.
    target.appBar = null;
    target.content_layout = null;
    target.editTag = null;
    target.tvProvince = null;
    target.imgProvince = null;
    target.tvCity = null;
    target.imgCity = null;
    target.tvCounty = null;
    target.imgCounty = null;
    target.linAddress = null;
    target.tvSure = null;
    target.rlContent = null;
    target.rvStreet = null;
    target.rvCommunity = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    reLeftBtnView.setOnClickListener(null);
    reLeftBtnView = null;
    linProviceView.setOnClickListener(null);
    linProviceView = null;
    linCityView.setOnClickListener(null);
    linCityView = null;
    linCountyView.setOnClickListener(null);
    linCountyView = null;
  }
}
