/*
 * Connects HelpCenterActivity's annotated fields and its back-button click to views in the layout,
 * and undoes that link in unbind. The constructor must run after the activity's content view is
 * set, because every lookup is required and a missing id fails at once. unbind may be called only
 * once.
 */
package com.zennedor.liaisononline.activity.personal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HelpCenterActivity_ViewBinding implements Unbinder {
    private HelpCenterActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View view7f09041d;

    @UiThread
    public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HelpCenterActivity_ViewBinding(final HelpCenterActivity target, View source) {
        this.target = target;

        View view;
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
        target.md_tab = Utils.findRequiredViewAsType(source, R.id.md_tab, "field 'md_tab'", MagicIndicator.class);
        target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
        target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);

        view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'onClick'");
        this.view7f09041d = view;
        // The debouncing listener drops rapid repeat taps before forwarding to onClick.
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
        HelpCenterActivity target = this.target;
        // A second unbind throws rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBar = null;
        target.md_tab = null;
        target.vp_content = null;
        target.content_layout = null;

        view7f09041d.setOnClickListener(null);
        view7f09041d = null;
    }
}
