/*
 * Shows a centered dialog with an image-code bitmap and a text field. The OK button reads the
 * typed text, rejects empty input with a toast, and otherwise hands the text to the listener.
 * showDialog is the entry point that sets the bitmap and listener, while the three-argument
 * constructor leaves both null.
 */
package com.zennedor.liaisononline.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.app.BaseDialog;
import com.lorleria.qybaseutil.util.ToastUtils;

public class ImgCodeDialog extends BaseDialog {

    private CallBackLisener lisener = null;
    private Bitmap bitmap = null;

    /**
     * With this constructor the bitmap and listener stay null, so the image view gets no bitmap
     * and OK never closes the dialog.
     */
    public ImgCodeDialog(Context context, int themeResId, int layoutId) {
        super(context, themeResId, layoutId);
    }

    public ImgCodeDialog(Context context, Bitmap imgcode, CallBackLisener lisener) {
        super(context, R.style.normal_dialog, R.layout.layout_dialog_imgcode);
        this.bitmap = imgcode;
        this.lisener = lisener;
    }


    public static void showDialog(Context context, Bitmap data, CallBackLisener lisener) {
        ImgCodeDialog dialog = new ImgCodeDialog(context, data, lisener);
        dialog.setGravity(Gravity.CENTER);
        dialog.show();
    }


    @Override
    public void OnBindViewHolder(ViewHolder holder) {
        ImageView view = holder.getView(R.id.iv_imgcode);
        EditText et_input = (EditText) holder.getView(R.id.et_input);
        Button btnOk = (Button) holder.getView(R.id.btn_ok);
        view.setImageBitmap(bitmap);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Concatenating with "" turns the field's Editable into a String before the
                // emptiness check.
                String code = "" + et_input.getText();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast("请输入验证码", 100);
                    return;
                }
                // dismiss sits inside the null check, so without a listener the dialog stays open
                // after a valid entry.
                if (lisener != null) {
                    lisener.callBack(code);
                    dismiss();
                }
            }
        });

    }


    public interface CallBackLisener {
        /**
         * Receives the non-empty text exactly as typed.
         */
        void callBack(String code);
    }


}
