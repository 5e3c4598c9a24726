package com.zennedor.liaisononline.activity.personal;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BrowseRecordActivity_ViewBinding implements Unbinder {
  private BrowseRecordActivity target;

  private View tvEditView;

  private View btnBackView;

  private View linCheckAllView;

  private View linCategoryView;

  private View tvDeleteView;

  public BrowseRecordActivity_ViewBinding(BrowseRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrowseRecordActivity_ViewBinding(final BrowseRecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'OnClick'");
    target.tvEdit = Utils.castView(view, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rvCommodity = Utils.findRequiredViewAsType(source, R.id.rvCommodity, "field 'rvCommodity'", QyRecyclerView.class);
    target.rvEdit = Utils.findRequiredViewAsType(source, R.id.rvEdit, "field 'rvEdit'", QyRecyclerView.class);
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cbSelectAll, "field 'cbSelectAll'", CheckedTextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", TextView.class);
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.flTitle, "field 'flTitle'", FrameLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'OnClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linCheckAll, "method 'OnClick'");
    linCheckAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linCategory, "method 'OnClick'");
    linCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'OnClick'");
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BrowseRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEdit = null;
    target.rvCommodity = null;
    target.rvEdit = null;
    target.cbSelectAll = null;
    target.rlBottom = null;
    target.tvCategory = null;
    target.flTitle = null;
    target.refresh = null;
    target.content_layout = null;

    tvEditView.setOnClickListener(null);
    tvEditView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    linCheckAllView.setOnClickListener(null);
    linCheckAllView = null;
    linCategoryView.setOnClickListener(null);
    linCategoryView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
