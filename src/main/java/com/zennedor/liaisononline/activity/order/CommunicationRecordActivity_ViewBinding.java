/*
 * Assigns the title bar and record list of a CommunicationRecordActivity from a root view and
 * sends taps on the left title button to its onClick. unbind clears the fields and listener, and
 * throws if it runs twice.
 */
package com.zennedor.liaisononline.activity.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.QyRecyclerView;

public class CommunicationRecordActivity_ViewBinding implements Unbinder {
    private CommunicationRecordActivity target;

    /**
     * Kept so that unbind can remove the click listener.
     */
    private View view2131297093;

    public CommunicationRecordActivity_ViewBinding(CommunicationRecordActivity target) {
        // The decor view is the search root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CommunicationRecordActivity_ViewBinding(final CommunicationRecordActivity target, View source) {
        this.target = target;

        View view;
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
        target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rvRecord, "field 'rvRecord'", QyRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'onClick'");
        view2131297093 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CommunicationRecordActivity target = this.target;
        // target is nulled before clearing, so a second unbind throws instead of repeating the
        // work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBar = null;
        target.rvRecord = null;

        view2131297093.setOnClickListener(null);
        view2131297093 = null;
    }
}
