// Stand-in for Android-PickerView (not served by any registry): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * 选择器的外壳：盖在整个窗口上的半透明层，底部是 [取消 标题 确定] 一栏和一排滚轮。
 * 点确定回调 onSubmit 后关闭，点取消或蒙层直接关闭。
 */
public abstract class BasePickerView {
    protected final PickerOptions mOptions;
    protected final Context mContext;
    protected final LinearLayout mWheels;
    private final FrameLayout mRootView;
    private ViewGroup mParent;

    protected BasePickerView(PickerOptions options) {
        mOptions = options;
        mContext = options.context;
        float density = mContext.getResources().getDisplayMetrics().density;
        int padding = (int) (15 * density);

        mRootView = new FrameLayout(mContext);
        mRootView.setBackgroundColor(0x60000000);
        mRootView.setClickable(true);
        mRootView.setOnClickListener(v -> dismiss());

        LinearLayout panel = new LinearLayout(mContext);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setClickable(true);
        mRootView.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout titleBar = new LinearLayout(mContext);
        titleBar.setBackgroundColor(options.bgColorTitle);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消", options.textColorCancel, padding);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = new TextView(mContext);
        title.setText(options.textContentTitle);
        title.setTextColor(options.textColorTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = button("确定", options.textColorConfirm, padding);
        submit.setOnClickListener(v -> {
            onSubmit(v);
            dismiss();
        });
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit);
        panel.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));

        mWheels = new LinearLayout(mContext);
        mWheels.setBackgroundColor(options.bgColorWheel);
        mWheels.setGravity(Gravity.CENTER);
        panel.addView(mWheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView button(String text, int color, int padding) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTextColor(color);
        button.setPadding(padding, 0, padding, 0);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    /**
     * Each wheel here is a platform NumberPicker, unlike the library, which draws its own wheel
     * view.
     */
    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(mContext);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(mOptions.cyclic);
        mWheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** 点了确定 */
    protected abstract void onSubmit(View v);

    /** 显示在 decorView 所在窗口的根视图上 */
    public void show() {
        if (isShowing()) {
            return;
        }
        View anchor = mOptions.decorView;
        if (anchor == null && mContext instanceof Activity) {
            anchor = ((Activity) mContext).getWindow().getDecorView();
        }
        if (anchor == null) {
            return;
        }
        mParent = (ViewGroup) anchor.getRootView();
        // The overlay is attached at once with no slide animation, whereas the library animates
        // the panel in from the bottom and out again on dismiss.
        mParent.addView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return mRootView.getParent() != null;
    }

    public void dismiss() {
        if (mParent != null) {
            mParent.removeView(mRootView);
            mParent = null;
        }
    }
}
