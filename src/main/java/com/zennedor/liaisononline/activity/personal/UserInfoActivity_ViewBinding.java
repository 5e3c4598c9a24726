/*
 * Looks up the views of UserInfoActivity's layout, assigns them to its fields and sends clicks on
 * eight rows to its onClick. The constructor resolves each id from the given root;
 * findRequiredView and findRequiredViewAsType throw if an id is missing or has the wrong type.
 * Each clickable view is kept in its own field so unbind can remove its listener. unbind then
 * nulls the activity's view fields, and a second unbind call throws.
 */
package com.zennedor.liaisononline.activity.personal;

import android.view.View;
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
import com.lorleria.qybaseutil.view.QyImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private UserInfoActivity target;

  private View companyInfoView;
  private View linSexView;
  private View linBirthdayView;
  private View linToSecurityCenterView;
  private View reLeftBtnView;
  private View linChangeHeadView;
  private View linNicknameView;
  private View linLogoutView;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description appears in the exception message if the id is missing or of the wrong
    // type.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    target.imgUserHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgUserHead'", QyImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.rlUserInfo, "field 'rlUserInfo'", RelativeLayout.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    // company_info is both a field and a click target, so it is found once and then cast to
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.company_info, "field 'company_info' and method 'onClick'");
    target.company_info = Utils.castView(view, R.id.company_info, "field 'company_info'", LinearLayout.class);
    companyInfoView = view;
    // DebouncingOnClickListener ignores clicks that follow each other too quickly, then forwards
    // to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linSex, "field 'linSex' and method 'onClick'");
    target.linSex = Utils.castView(view, R.id.linSex, "field 'linSex'", LinearLayout.class);
    linSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linBirthday, "field 'linBirthday' and method 'onClick'");
    target.linBirthday = Utils.castView(view, R.id.linBirthday, "field 'linBirthday'", LinearLayout.class);
    linBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_name_flag = Utils.findRequiredViewAsType(source, R.id.tv_name_flag, "field 'tv_name_flag'", TextView.class);
    target.im_flag = Utils.findRequiredViewAsType(source, R.id.im_flag, "field 'im_flag'", ImageView.class);
    // Click-only views have no activity field; the view is kept here just for unbinding.
    view = Utils.findRequiredView(source, R.id.linToSecurityCenter, "method 'onClick'");
    linToSecurityCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'onClick'");
    reLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linChangeHead, "method 'onClick'");
    linChangeHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linNickname, "method 'onClick'");
    linNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linLogout, "method 'onClick'");
    linLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // Guards against a second unbind, since the fields below have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.imgUserHead = null;
    target.tvNickName = null;
    target.tvSex = null;
    target.tvBirthday = null;
    target.rlUserInfo = null;
    target.content_layout = null;
    target.company_info = null;
    target.linSex = null;
    target.linBirthday = null;
    target.tv_name_flag = null;
    target.im_flag = null;

    // Removing the listeners stops the views from keeping references to the activity after
    // unbinding.
    companyInfoView.setOnClickListener(null);
    companyInfoView = null;
    linSexView.setOnClickListener(null);
    linSexView = null;
    linBirthdayView.setOnClickListener(null);
    linBirthdayView = null;
    linToSecurityCenterView.setOnClickListener(null);
    linToSecurityCenterView = null;
    reLeftBtnView.setOnClickListener(null);
    reLeftBtnView = null;
    linChangeHeadView.setOnClickListener(null);
    linChangeHeadView = null;
    linNicknameView.setOnClickListener(null);
    linNicknameView = null;
    linLogoutView.setOnClickListener(null);
    linLogoutView = null;
  }
}
