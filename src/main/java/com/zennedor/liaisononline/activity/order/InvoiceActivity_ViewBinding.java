/*
 * Binds the layout views to InvoiceActivity's fields and routes clicks on five views to its
 * onClick. The constructor looks up each view under the given root, assigns the fields, and
 * attaches a debouncing listener to each clickable view. It keeps its own reference to each of
 * those views so that unbind can later detach the listeners and null every field. unbind may be
 * called only once.
 */
package com.zennedor.liaisononline.activity.order;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.QyRecyclerView;

public class InvoiceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which turns any second unbind call into an exception.
   */
  private InvoiceActivity target;

  /**
   * Kept only so unbind can remove this view's listener. The last three clickable views have no
   * activity field, so these references are the only way to reach them.
   */
  private View viewRbInvoice1;

  private View viewRbInvoice2;

  private View viewReLeftBtn;

  private View viewTvNotInvoice;

  private View viewTvSureInvoice;

  public InvoiceActivity_ViewBinding(InvoiceActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceActivity_ViewBinding(final InvoiceActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing or of the wrong type fails at once with an exception naming
    // the field, instead of leaving a null field.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    target.rbCompanyInfo = Utils.findRequiredViewAsType(source, R.id.rbCompanyInfo, "field 'rbCompanyInfo'", RadioGroup.class);
    // This view is both a field and a click target, so it is found once as a plain View, reused
    // for the listener, then cast for the field.
    view = Utils.findRequiredView(source, R.id.rbInvoice1, "field 'rbInvoice1' and method 'onClick'");
    target.rbInvoice1 = Utils.castView(view, R.id.rbInvoice1, "field 'rbInvoice1'", CheckedTextView.class);
    viewRbInvoice1 = view;
    // The debouncing base ignores a click that arrives while an earlier click is still being
    // handled. Each listener passes the clicked view on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbInvoice2, "field 'rbInvoice2' and method 'onClick'");
    target.rbInvoice2 = Utils.castView(view, R.id.rbInvoice2, "field 'rbInvoice2'", CheckedTextView.class);
    viewRbInvoice2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linInvoiceInfo = Utils.findRequiredViewAsType(source, R.id.linInvoiceInfo, "field 'linInvoiceInfo'", LinearLayout.class);
    target.linCompany = Utils.findRequiredViewAsType(source, R.id.linCompany, "field 'linCompany'", LinearLayout.class);
    target.linCompanyAdd = Utils.findRequiredViewAsType(source, R.id.linCompanyAdd, "field 'linCompanyAdd'", LinearLayout.class);
    target.linCompanyAdd2 = Utils.findRequiredViewAsType(source, R.id.linCompanyAdd2, "field 'linCompanyAdd2'", LinearLayout.class);
    target.rvCompanyInfo = Utils.findRequiredViewAsType(source, R.id.rvCompanyInfo, "field 'rvCompanyInfo'", QyRecyclerView.class);
    target.editUserName = Utils.findRequiredViewAsType(source, R.id.editUserName, "field 'editUserName'", EditText.class);
    target.editUserPhone = Utils.findRequiredViewAsType(source, R.id.editUserPhone, "field 'editUserPhone'", EditText.class);
    target.editUserAddress = Utils.findRequiredViewAsType(source, R.id.editUserAddress, "field 'editUserAddress'", EditText.class);
    target.et_com_name = Utils.findRequiredViewAsType(source, R.id.et_com_name, "field 'et_com_name'", EditText.class);
    target.et_com_nubmer = Utils.findRequiredViewAsType(source, R.id.et_com_nubmer, "field 'et_com_nubmer'", EditText.class);
    // Only a click target, so no cast or activity field is needed.
    view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'onClick'");
    viewReLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNotInvoice, "method 'onClick'");
    viewTvNotInvoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSureInvoice, "method 'onClick'");
    viewTvSureInvoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceActivity target = this.target;
    // Throws on a second call because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.rbCompanyInfo = null;
    target.rbInvoice1 = null;
    target.rbInvoice2 = null;
    target.linInvoiceInfo = null;
    target.linCompany = null;
    target.linCompanyAdd = null;
    target.linCompanyAdd2 = null;
    target.rvCompanyInfo = null;
    target.editUserName = null;
    target.editUserPhone = null;
    target.editUserAddress = null;
    target.et_com_name = null;
    target.et_com_nubmer = null;

    // Removing each listener drops the anonymous class that holds the activity, so the views no
    // longer keep it reachable.
    viewRbInvoice1.setOnClickListener(null);
    viewRbInvoice1 = null;
    viewRbInvoice2.setOnClickListener(null);
    viewRbInvoice2 = null;
    viewReLeftBtn.setOnClickListener(null);
    viewReLeftBtn = null;
    viewTvNotInvoice.setOnClickListener(null);
    viewTvNotInvoice = null;
    viewTvSureInvoice.setOnClickListener(null);
    viewTvSureInvoice = null;
  }
}
