/*
 * Binds MessageActivity's titleBar field and routes back-button taps to myClick, then reverses
 * both in unbind. The lookups are required, so the layout must already be set and must contain
 * both ids.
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

public class MessageActivity_ViewBinding implements Unbinder {
    private MessageActivity target;

    /**
     * Kept so the click listener can be removed during unbind.
     */
    private View view7f09041d;

    @UiThread
    public MessageActivity_ViewBinding(MessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageActivity_ViewBinding(final MessageActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", AppTitleBar.class);

        // The description string names the target method in the error raised when the view is
        // missing.
        view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'myClick'");
        this.view7f09041d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw instead of nulling the fields again.
        this.target = null;

        target.titleBar = null;

        view7f09041d.setOnClickListener(null);
        view7f09041d = null;
    }
}
