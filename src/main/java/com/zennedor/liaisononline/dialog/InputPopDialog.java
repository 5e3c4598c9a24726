/*
 * Shows a text-entry popup at the bottom of the window that holds tagView. It is built on
 * PopupWindow rather than BaseDialog. Show constructs the popup and calls show, which pre-fills
 * the text and makes the Activity window translucent. It then displays the popup, registers a
 * dismiss handler that hides the keyboard and restores the window, wires the send button and
 * raises the keyboard. The context is cast to Activity in several places, so it must be an
 * Activity. Each popup instance is used once through Show.
 */
package com.zennedor.liaisononline.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.util.ToastUtils;

public class InputPopDialog {
    private View tagView;
    private PopupWindow popupWindow;
    private Context context;
    private EditText et_comment_content;
    private TextView re_send_btn;
    private String content;
    private OnContentLisener contentLisener;

    /**
     * Private, so Show is the only way in. The layout is inflated with a null parent and sized by
     * the PopupWindow to full width and wrapped height.
     */
    private InputPopDialog(Context conetxt, View tagView, String content, OnContentLisener contentLisener) {
        this.tagView = tagView;
        this.context = conetxt;
        this.content = content;
        this.contentLisener = contentLisener;
        View view = LayoutInflater.from(conetxt).inflate(R.layout.input_dialog_layout, null);
        et_comment_content = view.findViewById(R.id.et_comment_content);
        re_send_btn = view.findViewById(R.id.re_send_btn);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void show() {
        // Focus is requested before the text is set. When there is prefilled text, the cursor is
        // moved to its end; for "abc" the selection lands at index 3.
        et_comment_content.requestFocus();
        et_comment_content.setText(content);
        if (!TextUtils.isEmpty(content)) {
            et_comment_content.setSelection(et_comment_content.getText().toString().length());
        }
        // Setting alpha to 0.4 on the Activity window's attributes makes the page behind the popup
        // translucent until onDismiss sets it back to 1.0.
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = 0.4f;
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(params);
        // Focusability lets the EditText receive keyboard input. The transparent ColorDrawable
        // (color 0) gives the popup a background without drawing anything.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // ADJUST_RESIZE lets the popup move up above the soft keyboard instead of being covered by
        // it.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(tagView, Gravity.BOTTOM, 0, 0);
        // Runs on every dismissal, whether it comes from the send button or from outside. This is
        // the single place where the keyboard is hidden and the window alpha is restored.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                closeKeybord();
                WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
                params.alpha = 1.0f;
                ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                ((Activity) context).getWindow().setAttributes(params);
            }
        });


        re_send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the current text at tap time. This local value shadows the prefill field
                // of the same name.
                String content = et_comment_content.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast("内容不能为空", 1);
                    return;
                }
                // Dismissing before the callback means the keyboard is hidden and the window is
                // restored by the time the listener receives the text.
                popupWindow.dismiss();
                if (contentLisener != null) {
                    contentLisener.onContent(content);
                }
            }
        });
        // Called after showAtLocation so the focused field is on screen when the keyboard is
        // toggled.
        showSoftInput();
    }

    public static void Show(Context context, View tagView, String content, OnContentLisener lisener) {

        InputPopDialog dialog = new InputPopDialog(context, tagView, content, lisener);
        dialog.show();

    }



    /**
     * Hides the keyboard through the EditText's window token, which only exists while the popup
     * view is attached.
     */
    private void closeKeybord() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (et_comment_content != null) {
            imm.hideSoftInputFromWindow(et_comment_content.getWindowToken(), 0);
        }
    }

    public void showSoftInput() {
        InputMethodManager m = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state. It shows the keyboard here because the popup
        // has just opened with the keyboard hidden.
        m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }




    public interface OnContentLisener {
        void onContent(String content);
    }


}
