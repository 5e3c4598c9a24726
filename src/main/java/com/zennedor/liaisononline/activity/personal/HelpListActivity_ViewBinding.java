/*
 * Ties HelpListActivity's title bar, list, refresh layout and content layout fields to the
 * layout's views, routes back-button taps to its onClick, and clears all of it in unbind. Each
 * lookup is required, so the layout must contain every id. The binding is single use, and a second
 * unbind throws.
 */
package com.zennedor.liaisononline.activity.personal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HelpListActivity_ViewBinding implements Unbinder {
    private HelpListActivity target;

    /**
     * Stored only so unbind can remove the click listener it set.
     */
    private View view7f09041d;

    @UiThread
    public HelpListActivity_ViewBinding(HelpListActivity target) {
        // The single-argument form binds against the activity's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HelpListActivity_ViewBinding(final HelpListActivity target, View source) {
        this.target = target;

        View view;
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
        // Looks the view up by id and checks that it is a QyRecyclerView before assigning it.
        target.rvHelpList = Utils.findRequiredViewAsType(source, R.id.rvHelpList, "field 'rvHelpList'", QyRecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);

        view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'onClick'");
        this.view7f09041d = view;
        // Rapid repeat taps are filtered out before onClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HelpListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's view references; any use of them after unbind
        // sees null.
        target.appBar = null;
        target.rvHelpList = null;
        target.refresh = null;
        target.content_layout = null;

        view7f09041d.setOnClickListener(null);
        view7f09041d = null;
    }
}
