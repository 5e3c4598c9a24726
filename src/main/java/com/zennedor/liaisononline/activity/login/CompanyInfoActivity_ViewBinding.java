/*
 * Binds CompanyInfoActivity to its layout and routes its taps to the activity's OnClick. Fourteen
 * views are stored in the activity's fields: the title bar, three text views, five edit texts,
 * four image views and the content layout. Eleven views get click listeners, and the four image
 * views are among them, so each image view is looked up once and then cast for the field. unbind
 * nulls all fourteen fields, detaches all eleven listeners and throws if called again.
 */
package com.zennedor.liaisononline.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;

public class CompanyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between binding and the first unbind; unbind checks it to refuse a second call.
   */
  private CompanyInfoActivity target;

  /**
   * One reference per clickable view, needed only so unbind can remove each listener; none of them
   * is read anywhere else in this class.
   */
  private View imIdentityCard1View;

  private View imIdentityCard2View;

  private View imBusinessView;

  private View imBookView;

  private View tvGiveUpView;

  private View tvSubmitView;

  private View llLinkXieyiView;

  private View llRegisterTypeView;

  private View llBusinessView;

  private View reLeftBtnView;

  private View tvWeituoshuView;

  /**
   * Binds against the window's decor view, so the content view must be in place before this runs.
   */
  public CompanyInfoActivity_ViewBinding(CompanyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanyInfoActivity_ViewBinding(final CompanyInfoActivity target, View source) {
    this.target = target;

    // Every required lookup throws when its id is missing and names the field in the message, so a
    // layout change that drops a view fails at bind time.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    target.tv_shenhe = Utils.findRequiredViewAsType(source, R.id.tv_shenhe, "field 'tv_shenhe'", TextView.class);
    target.tv_business = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tv_business'", TextView.class);
    target.tv_register_type = Utils.findRequiredViewAsType(source, R.id.tv_register_type, "field 'tv_register_type'", TextView.class);
    target.et_code_number = Utils.findRequiredViewAsType(source, R.id.et_code_number, "field 'et_code_number'", EditText.class);
    target.et_company_name = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'et_company_name'", EditText.class);
    target.et_company_address = Utils.findRequiredViewAsType(source, R.id.et_company_address, "field 'et_company_address'", EditText.class);
    target.et_company_number = Utils.findRequiredViewAsType(source, R.id.et_company_number, "field 'et_company_number'", EditText.class);
    target.et_company_link = Utils.findRequiredViewAsType(source, R.id.et_company_link, "field 'et_company_link'", EditText.class);
    View view;
    // The same view object becomes the field and receives the listener, so the cast's type check
    // also applies to the clickable view.
    view = Utils.findRequiredView(source, R.id.im_identity_card1, "field 'im_identity_card1' and method 'OnClick'");
    target.im_identity_card1 = Utils.castView(view, R.id.im_identity_card1, "field 'im_identity_card1'", ImageView.class);
    imIdentityCard1View = view;
    // All eleven listeners call the same OnClick, which must branch on the view id to tell the
    // images, buttons and rows apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_identity_card2, "field 'im_identity_card2' and method 'OnClick'");
    target.im_identity_card2 = Utils.castView(view, R.id.im_identity_card2, "field 'im_identity_card2'", ImageView.class);
    imIdentityCard2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_business, "field 'im_business' and method 'OnClick'");
    target.im_business = Utils.castView(view, R.id.im_business, "field 'im_business'", ImageView.class);
    imBusinessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_book, "field 'im_book' and method 'OnClick'");
    target.im_book = Utils.castView(view, R.id.im_book, "field 'im_book'", ImageView.class);
    imBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // content_layout is bound between the image views and the click-only views; the order only
    // affects which missing id is reported first.
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    // From here on the views are click targets only and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.tv_give_up, "method 'OnClick'");
    tvGiveUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'OnClick'");
    tvSubmitView = view;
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
    view = Utils.findRequiredView(source, R.id.ll_register_type, "method 'OnClick'");
    llRegisterTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // ll_business is a separate id from the tv_business field, so the row and its text are bound
    // independently.
    view = Utils.findRequiredView(source, R.id.ll_business, "method 'OnClick'");
    llBusinessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'OnClick'");
    reLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weituoshu, "method 'OnClick'");
    tvWeituoshuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Taking target into a local and nulling the field first makes the null check reject a second
    // unbind.
    CompanyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its view references once unbound.
    target.appBar = null;
    target.tv_shenhe = null;
    target.tv_business = null;
    target.tv_register_type = null;
    target.et_code_number = null;
    target.et_company_name = null;
    target.et_company_address = null;
    target.et_company_number = null;
    target.et_company_link = null;
    target.im_identity_card1 = null;
    target.im_identity_card2 = null;
    target.im_business = null;
    target.im_book = null;
    target.content_layout = null;

    // Each listener is an anonymous class holding the activity, so removing it stops the views
    // from keeping the activity reachable.
    imIdentityCard1View.setOnClickListener(null);
    imIdentityCard1View = null;
    imIdentityCard2View.setOnClickListener(null);
    imIdentityCard2View = null;
    imBusinessView.setOnClickListener(null);
    imBusinessView = null;
    imBookView.setOnClickListener(null);
    imBookView = null;
    tvGiveUpView.setOnClickListener(null);
    tvGiveUpView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    llLinkXieyiView.setOnClickListener(null);
    llLinkXieyiView = null;
    llRegisterTypeView.setOnClickListener(null);
    llRegisterTypeView = null;
    llBusinessView.setOnClickListener(null);
    llBusinessView = null;
    reLeftBtnView.setOnClickListener(null);
    reLeftBtnView = null;
    tvWeituoshuView.setOnClickListener(null);
    tvWeituoshuView = null;
  }
}
