/*
 * Finds the title frame, tab strip, pager, category label and content layout of a
 * CommodityEvaluateNextActivity in a root view and assigns them to its fields. Both the back
 * button and the category row call the activity's single onClick, which branches on the view id.
 * unbind clears the fields, detaches both listeners and throws if called a second time.
 */
package com.zennedor.liaisononline.activity.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.ContentLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CommodityEvaluateNextActivity_ViewBinding implements Unbinder {
    private CommodityEvaluateNextActivity target;

    /**
     * Both clickable views are kept only so that unbind can remove their listeners.
     */
    private View view2131296384;
    private View view2131296905;

    public CommodityEvaluateNextActivity_ViewBinding(CommodityEvaluateNextActivity target) {
        // The decor view is the search root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CommodityEvaluateNextActivity_ViewBinding(final CommodityEvaluateNextActivity target, View source) {
        this.target = target;

        View view;
        target.flEvaluateTitle = Utils.findRequiredViewAsType(source, R.id.flEvaluateTitle, "field 'flEvaluateTitle'", FrameLayout.class);
        target.md_tab = Utils.findRequiredViewAsType(source, R.id.md_tab, "field 'md_tab'", MagicIndicator.class);
        target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
        target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", TextView.class);
        target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        view2131296384 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The local view is reused for the second button, and its reference is saved before the
        // listener is attached.
        view = Utils.findRequiredView(source, R.id.linEvaluateAll, "method 'onClick'");
        view2131296905 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CommodityEvaluateNextActivity target = this.target;
        // Nulling target before the clearing steps makes a repeated unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flEvaluateTitle = null;
        target.md_tab = null;
        target.vp_content = null;
        target.tvCategory = null;
        target.content_layout = null;

        view2131296384.setOnClickListener(null);
        view2131296384 = null;
        view2131296905.setOnClickListener(null);
        view2131296905 = null;
    }
}
