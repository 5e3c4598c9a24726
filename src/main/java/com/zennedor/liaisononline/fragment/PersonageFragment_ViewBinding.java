/*
 * Connects PersonageFragment's view fields to views found in a root view, forwards clicks on five
 * of those views to the fragment's onClickListener, and undoes both in unbind. The constructor
 * finds each required view by id, casts it to the field's type and stores it on the fragment.
 * Views that take clicks are also kept in this class's own fields, so unbind can still reach them
 * after the fragment's fields are nulled. Construction comes first, and unbind works only once,
 * because the cleared target makes a second call throw.
 */
package com.zennedor.liaisononline.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyImageView;
import com.lorleria.qybaseutil.view.QyRecyclerView;

public class PersonageFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind; a null here is how a repeated unbind is
   * detected.
   */
  private PersonageFragment target;

  /**
   * Kept apart from the fragment's field so that unbind can still remove the listener after the
   * fragment's references are cleared.
   */
  private View ivHeadImageView;

  private View linToUserInfoView;

  private View rlOrderAllView;

  private View tvIntegralView;

  private View rlCouponView;

  /**
   * Each lookup throws if its id is missing from source or the view has another type, so the
   * layout must hold every listed id; the text argument only names the field or method in that
   * error.
   */
  public PersonageFragment_ViewBinding(final PersonageFragment target, View source) {
    this.target = target;

    target.imgPersonalBg = Utils.findRequiredViewAsType(source, R.id.imgPersonalBg, "field 'imgPersonalBg'", ImageView.class);
    target.flPersonal = Utils.findRequiredViewAsType(source, R.id.flPersonal, "field 'flPersonal'", FrameLayout.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    View view;
    // This view is both a field and a click target, so it is found once and then cast instead of
    // being looked up twice.
    view = Utils.findRequiredView(source, R.id.iv_headImage, "field 'iv_headImage' and method 'onClickListener'");
    target.iv_headImage = Utils.castView(view, R.id.iv_headImage, "field 'iv_headImage'", QyImageView.class);
    ivHeadImageView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap reaches onClickListener once; all five views share that one
    // handler, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linToUserInfo, "field 'linToUserInfo' and method 'onClickListener'");
    target.linToUserInfo = Utils.castView(view, R.id.linToUserInfo, "field 'linToUserInfo'", LinearLayout.class);
    linToUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlOrderAll, "field 'rlOrderAll' and method 'onClickListener'");
    target.rlOrderAll = Utils.castView(view, R.id.rlOrderAll, "field 'rlOrderAll'", RelativeLayout.class);
    rlOrderAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.rvOrderStatus = Utils.findRequiredViewAsType(source, R.id.rvOrderStatus, "field 'rvOrderStatus'", QyRecyclerView.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rvCategory, "field 'rvCategory'", QyRecyclerView.class);
    target.tvAuthentication = Utils.findRequiredViewAsType(source, R.id.tvAuthentication, "field 'tvAuthentication'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvIntegral, "field 'tvIntegral' and method 'onClickListener'");
    target.tvIntegral = Utils.castView(view, R.id.tvIntegral, "field 'tvIntegral'", TextView.class);
    tvIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // rlCoupon has no fragment field, only a click handler, so it is found without a cast and is
    // reachable only through rlCouponView.
    view = Utils.findRequiredView(source, R.id.rlCoupon, "method 'onClickListener'");
    rlCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonageFragment target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPersonalBg = null;
    target.flPersonal = null;
    target.content_layout = null;
    target.iv_headImage = null;
    target.linToUserInfo = null;
    target.tvNickName = null;
    target.rlOrderAll = null;
    target.rvOrderStatus = null;
    target.rvCategory = null;
    target.tvAuthentication = null;
    target.tvIntegral = null;

    // Removing the listeners frees the views from the anonymous listeners, and those listeners
    // hold the fragment.
    ivHeadImageView.setOnClickListener(null);
    ivHeadImageView = null;
    linToUserInfoView.setOnClickListener(null);
    linToUserInfoView = null;
    rlOrderAllView.setOnClickListener(null);
    rlOrderAllView = null;
    tvIntegralView.setOnClickListener(null);
    tvIntegralView = null;
    rlCouponView.setOnClickListener(null);
    rlCouponView = null;
  }
}
