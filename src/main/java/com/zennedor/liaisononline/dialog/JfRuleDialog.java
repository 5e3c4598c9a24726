/*
 * Shows a dialog that renders a rule text as HTML in a TextView and closes on tvClose. There is no
 * static helper, so the caller constructs the dialog and calls show itself.
 */
package com.zennedor.liaisononline.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.app.BaseDialog;

public class JfRuleDialog extends BaseDialog {
    private String content;

    public JfRuleDialog(Context context, String content) {
        super(context, R.style.normal_dialog, R.layout.dialog_jf_rule);
        this.content = content;
    }

    @Override
    public void OnBindViewHolder(ViewHolder holder) {
        TextView view = holder.getView(R.id.tv_content);
        // A null or empty content string is rendered as "", so Html.fromHtml never receives null.
        view.setText(Html.fromHtml(TextUtils.isEmpty(content) ? "" : content));

        holder.setOnClickListener(R.id.tvClose, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
