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

public class AdditionalTicketActivity_ViewBinding implements Unbinder {
  private AdditionalTicketActivity target;

  private View reLeftBtnView;

  private View reRightBtnView;

  public AdditionalTicketActivity_ViewBinding(AdditionalTicketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdditionalTicketActivity_ViewBinding(final AdditionalTicketActivity target, View source) {
    this.target = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.tvAudit = Utils.findRequiredViewAsType(source, R.id.tvAudit, "field 'tvAudit'", TextView.class);
    target.editComName = Utils.findRequiredViewAsType(source, R.id.editComName, "field 'editComName'", EditText.class);
    target.editComDiscern = Utils.findRequiredViewAsType(source, R.id.editComDiscern, "field 'editComDiscern'", EditText.class);
    target.editRegisterAddress = Utils.findRequiredViewAsType(source, R.id.editRegisterAddress, "field 'editRegisterAddress'", EditText.class);
    target.editRegisterPhone = Utils.findRequiredViewAsType(source, R.id.editRegisterPhone, "field 'editRegisterPhone'", EditText.class);
    target.editDepositBank = Utils.findRequiredViewAsType(source, R.id.editDepositBank, "field 'editDepositBank'", EditText.class);
    target.editBankAccount = Utils.findRequiredViewAsType(source, R.id.editBankAccount, "field 'editBankAccount'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'onClick'");
    reLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_right_btn, "method 'onClick'");
    reRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdditionalTicketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.content_layout = null;
    target.tvAudit = null;
    target.editComName = null;
    target.editComDiscern = null;
    target.editRegisterAddress = null;
    target.editRegisterPhone = null;
    target.editDepositBank = null;
    target.editBankAccount = null;

    reLeftBtnView.setOnClickListener(null);
    reLeftBtnView = null;
    reRightBtnView.setOnClickListener(null);
    reRightBtnView = null;
  }
}
