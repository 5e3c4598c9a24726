/*
 * Looks up the evaluation list, title bar, content layout and refresh views of a
 * CommodityEvaluateActivity inside a root view and stores them in the activity's fields. It also
 * routes taps on the left title-bar button to the activity's onClick. unbind undoes both steps and
 * works once per binding: it nulls target first, so a second call throws.
 */
package com.zennedor.liaisononline.activity.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommodityEvaluateActivity_ViewBinding implements Unbinder {
    private CommodityEvaluateActivity target;

    /**
     * Keeps the button whose listener is set here, so unbind can detach that listener without
     * looking the view up again.
     */
    private View view2131296884;

    public CommodityEvaluateActivity_ViewBinding(CommodityEvaluateActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public CommodityEvaluateActivity_ViewBinding(final CommodityEvaluateActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has a different type. The
        // quoted text names the field in that error.
        target.rvCommodityEvaluateList = Utils.findRequiredViewAsType(source, R.id.rvCommodityEvaluateList, "field 'rvCommodityEvaluateList'", QyRecyclerView.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
        target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'onClick'");
        view2131296884 = view;
        // The debouncing listener drops taps that arrive in quick succession, so onClick runs once
        // per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CommodityEvaluateActivity target = this.target;
        // target is copied to a local and then nulled before the fields are cleared, so a repeated
        // unbind fails here instead of clearing everything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCommodityEvaluateList = null;
        target.appBar = null;
        target.content_layout = null;
        target.refresh = null;

        view2131296884.setOnClickListener(null);
        view2131296884 = null;
    }
}
