/*
 * Connects a LoginActivity to its inflated layout. The constructor looks up each required view
 * under a root view and stores fourteen of them in the activity's fields. It also attaches a
 * debounced click listener to eleven views, each forwarding the clicked view to target.OnClick.
 * This object keeps its own reference to every clicked view so that unbind can detach the
 * listeners later. unbind clears both the fields and the listeners, and calling it a second time
 * throws IllegalStateException.
 */
package com.zennedor.liaisononline.activity.login;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.ContentLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; unbind sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  private LoginActivity target;

  /**
   * The clickable views are held here, apart from the activity's fields, because several of them
   * have no field on the activity and unbind still has to remove their listeners.
   */
  private View tvMsgCodeView;

  private View tvForgetPwdView;

  private View ctLoginView;

  private View reActiveView;

  private View rePwdView;

  private View tvLoginWechatView;

  private View tvLoginQqView;

  private View tvLoginAlpayView;

  private View tvRegisterView;

  private View llLinkXieyiView;

  private View imBackView;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set when this
   * runs, or the required lookups throw.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws IllegalStateException, quoting the description string, when an id is
   * missing under source. A layout that lacks one of these views therefore fails here instead of
   * leaving a null field.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once as a plain View, then castView
    // checks its type. The same instance then serves the field, the listener and the held
    // reference.
    view = Utils.findRequiredView(source, R.id.tv_msg_code, "field 'tv_msg_code' and method 'OnClick'");
    target.tv_msg_code = Utils.castView(view, R.id.tv_msg_code, "field 'tv_msg_code'", TextView.class);
    tvMsgCodeView = view;
    // Every listener calls the single OnClick method, which tells clicks apart by the view passed
    // in. The debouncing listener drops further clicks that arrive before its re-enable, posted to
    // the main thread, has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tv_forget_pwd' and method 'OnClick'");
    target.tv_forget_pwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tv_forget_pwd'", TextView.class);
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // line_pwd and line_active are bound as plain View, so no type check is made for them.
    target.line_pwd = Utils.findRequiredView(source, R.id.line_pwd, "field 'line_pwd'");
    target.line_active = Utils.findRequiredView(source, R.id.line_active, "field 'line_active'");
    target.ll_pwd_root = Utils.findRequiredViewAsType(source, R.id.ll_pwd_root, "field 'll_pwd_root'", LinearLayout.class);
    target.ll_active_root = Utils.findRequiredViewAsType(source, R.id.ll_active_root, "field 'll_active_root'", LinearLayout.class);
    target.ct_active_login = Utils.findRequiredViewAsType(source, R.id.ct_active_login, "field 'ct_active_login'", CheckedTextView.class);
    target.ct_pwd_loing = Utils.findRequiredViewAsType(source, R.id.ct_pwd_loing, "field 'ct_pwd_loing'", CheckedTextView.class);
    view = Utils.findRequiredView(source, R.id.ct_login, "field 'ct_login' and method 'OnClick'");
    target.ct_login = Utils.castView(view, R.id.ct_login, "field 'ct_login'", CheckedTextView.class);
    ctLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.et_pwd_phone = Utils.findRequiredViewAsType(source, R.id.et_pwd_phone, "field 'et_pwd_phone'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_active_phone = Utils.findRequiredViewAsType(source, R.id.et_active_phone, "field 'et_active_phone'", EditText.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    // This view and the ones after it are bound only for their click and have no activity field.
    // Their description names just the method, so a missing-view error points at OnClick.
    view = Utils.findRequiredView(source, R.id.re_active, "method 'OnClick'");
    reActiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_pwd, "method 'OnClick'");
    rePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_wechat, "method 'OnClick'");
    tvLoginWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_qq, "method 'OnClick'");
    tvLoginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_alpay, "method 'OnClick'");
    tvLoginAlpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'OnClick'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_link_xieyi, "method 'OnClick'");
    llLinkXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_back, "method 'OnClick'");
    imBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Reading target and clearing it first makes a second unbind throw here. Otherwise it would
    // call setOnClickListener on the view fields that were already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_msg_code = null;
    target.et_code = null;
    target.tv_forget_pwd = null;
    target.line_pwd = null;
    target.line_active = null;
    target.ll_pwd_root = null;
    target.ll_active_root = null;
    target.ct_active_login = null;
    target.ct_pwd_loing = null;
    target.ct_login = null;
    target.et_pwd_phone = null;
    target.et_pwd = null;
    target.et_active_phone = null;
    target.content_layout = null;

    // Passing null removes the anonymous listener, which captures the activity, so the views no
    // longer reach it through this binding.
    tvMsgCodeView.setOnClickListener(null);
    tvMsgCodeView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    ctLoginView.setOnClickListener(null);
    ctLoginView = null;
    reActiveView.setOnClickListener(null);
    reActiveView = null;
    rePwdView.setOnClickListener(null);
    rePwdView = null;
    tvLoginWechatView.setOnClickListener(null);
    tvLoginWechatView = null;
    tvLoginQqView.setOnClickListener(null);
    tvLoginQqView = null;
    tvLoginAlpayView.setOnClickListener(null);
    tvLoginAlpayView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    llLinkXieyiView.setOnClickListener(null);
    llLinkXieyiView = null;
    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}
