/*
 * Shows a centered message that the user earned the given number of points, with a confirm button
 * that closes it; the static Show builds a new instance for each call.
 */
package com.zennedor.liaisononline.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.app.BaseDialog;

public class SingleSuccessDialog extends BaseDialog {
    private String tip;
    public SingleSuccessDialog(Context context,String tip) {
        super(context, R.style.normal_dialog, R.layout.singe_success_dioloag_layout);
       this.tip = tip;
    }

    public static void Show(Context context,String tip) {
        SingleSuccessDialog shopCarDialog = new SingleSuccessDialog(context,tip);
        shopCarDialog.setGravity(Gravity.CENTER);
        shopCarDialog.show();
    }

    @Override
    public void OnBindViewHolder(ViewHolder viewHolder) {
        // tip is inserted as given, with no formatting, between the fixed prefix and suffix.
        viewHolder.setText(R.id.tv_centent,"恭喜你获得" + tip + "积分");
        viewHolder.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dismiss();
            }
        });

    }
}
