/*
 * Base activity that hides the soft keyboard when a touch starts outside the focused EditText.
 * dispatchTouchEvent checks only ACTION_DOWN, and always passes the event on afterwards. The
 * static block enables vector drawables loaded from resources.
 */
package com.zennedor.liaisononline.activity;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDelegate;

import com.lorleria.qybaseutil.app.BaseActivity;

public abstract class LBaseActivity extends BaseActivity {
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    /**
     * 根据点击区域判断是否关闭软键盘
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideKeyboard(View v , MotionEvent event) {
        // Only an EditText with focus counts; no focus or another focused view returns false, so
        // the keyboard is left alone.
        if (v != null && (v instanceof EditText)) {
            //获取当前获得焦点的输入框的坐标
            int[] l = {0,0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Edges are exclusive: for a field with left 100 and width 200, right is 300, so a
            // touch at x = 350 or exactly x = 100 counts as outside and hides the keyboard.
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
    /**
     * 如果键盘显示需要隐藏键盘，就关闭键盘
     * @param ev
     * @return 父类分发事件的结果
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v , ev)) {
                // v is non-null here because isShouldHideKeyboard returns true only for a non-null
                // EditText.
                hideKeyboard(v.getWindowToken());
            }
        }
        // Always forwarded, so the touch still reaches the view under it after the keyboard
        // closes.
        return super.dispatchTouchEvent(ev);
    }
    /**
     * 关闭键盘
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        // A null token means the view is not attached to a window, so there is nothing to hide.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
