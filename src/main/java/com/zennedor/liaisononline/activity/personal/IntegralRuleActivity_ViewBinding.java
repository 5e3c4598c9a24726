/*
 * Binds IntegralRuleActivity's title bar field and back-button click to its layout, and undoes
 * both in unbind. The constructor needs the content view to be set already, because each lookup is
 * required and fails at once when an id is missing.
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

public class IntegralRuleActivity_ViewBinding implements Unbinder {
    private IntegralRuleActivity target;

    /**
     * Held so unbind can detach the listener from the back button.
     */
    private View view7f09041d;

    @UiThread
    public IntegralRuleActivity_ViewBinding(IntegralRuleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntegralRuleActivity_ViewBinding(final IntegralRuleActivity target, View source) {
        this.target = target;

        View view;
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);

        view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'onClick'");
        this.view7f09041d = view;
        // Debouncing drops taps that arrive too quickly after the previous one before forwarding
        // to onClick.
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
        IntegralRuleActivity target = this.target;
        // Calling unbind twice throws; the first call clears target, which marks the binding as
        // used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBar = null;

        view7f09041d.setOnClickListener(null);
        view7f09041d = null;
    }
}
