/*
 * Connects EvaluateCenterActivity's annotated fields and its back-button handler to the views in a
 * given root view, and releases them on unbind. The one-argument constructor uses the activity
 * window's decor view as that root.
 */
package com.zennedor.liaisononline.activity.goods;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class EvaluateCenterActivity_ViewBinding implements Unbinder {
    private EvaluateCenterActivity target;

    private View viewReLeftBtn;

    public EvaluateCenterActivity_ViewBinding(EvaluateCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EvaluateCenterActivity_ViewBinding(final EvaluateCenterActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the root view or the view has the wrong
        // type, so the activity's layout must contain all five views.
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
        target.tag_flow = Utils.findRequiredViewAsType(source, R.id.tag_flow, "field 'tag_flow'", TagFlowLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", QyRecyclerView.class);
        target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        View view;
        viewReLeftBtn = view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'OnClick'");
        // ButterKnife's debouncing listener drops a click that arrives right after another one,
        // then forwards it to the activity's OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EvaluateCenterActivity target = this.target;
        // Unbinding twice throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBar = null;
        target.tag_flow = null;
        target.recycler = null;
        target.content_layout = null;
        target.refresh = null;

        // Removing the listener stops the back button from keeping a reference to the activity.
        viewReLeftBtn.setOnClickListener(null);
        viewReLeftBtn = null;
    }
}
