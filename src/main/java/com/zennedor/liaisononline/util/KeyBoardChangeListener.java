/*
 * Watches global layout changes on the activity's content view and reports each keyboard show or
 * hide transition to one listener.
 */
package com.zennedor.liaisononline.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘显示/隐藏监听：比较内容区可见高度与根视图高度
 */
public class KeyBoardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View contentView;
    private KeyBoardListener keyBoardListener;
    /**
     * Starts false, so the first layout reports only if the keyboard is already up.
     */
    private boolean isShow;

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    public KeyBoardChangeListener(Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        this.keyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        int rootHeight = contentView.getRootView().getHeight();
        // For example, a root height of 2000 and a visible bottom of 1300 give 700, which is above
        // 500, so the keyboard counts as shown.
        int keyboardHeight = rootHeight - rect.bottom;
        // 超过根视图高度的 1/4 视为键盘弹出
        boolean show = keyboardHeight > rootHeight / 4;
        // Only changes are reported, so repeated layouts with the keyboard up make no further
        // calls; a hide reports height 0.
        if (show != isShow) {
            isShow = show;
            if (keyBoardListener != null) {
                keyBoardListener.onKeyboardChange(show, show ? keyboardHeight : 0);
            }
        }
    }
}
