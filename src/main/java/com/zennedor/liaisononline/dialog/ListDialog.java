/*
 * Shows a bottom sheet that lists the given strings, one row each, with a cancel button. Tapping a
 * row dismisses the sheet and hands that row's string to the listener. SelectCallback lets a
 * caller implement getStr instead of OnEvent, because its default OnEvent forwards to getStr.
 */
package com.zennedor.liaisononline.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.app.BaseDialog;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.util.Arrays;

public class ListDialog extends BaseDialog {
    /**
     * The array is kept by reference, and Arrays.asList wraps it instead of copying, so a null
     * array throws when the list is bound.
     */
    private String[] phoneArray;
    private Context context;
    private OnEventLisenr onEventLisenr;

    public ListDialog(Context context, String[] phones, OnEventLisenr lisenr) {
        super(context, R.style.bottom_dialog, R.layout.list_dialog_layout);
        this.phoneArray = phones;
        this.context = context;
        this.onEventLisenr = lisenr;
    }

    public static void Show(Context context, String[] phones, OnEventLisenr lisenr) {
        ListDialog dialog = new ListDialog(context, phones, lisenr);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.show();
    }



    @Override
    public void OnBindViewHolder(ViewHolder holder) {
        QyRecyclerView view = holder.getView(R.id.recycler);
        BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter(context, R.layout.list_dialog_item_layout);
        view.setAdapter(adapter);
        adapter.setData(Arrays.asList(phoneArray));
        adapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<String>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder itemHolder, String value, int position) {
                View lineView = itemHolder.getView(R.id.line);
                // Every row except the last shows a divider. With three items, positions 0 and 1
                // show it and position 2 hides it.
                if(position<adapter.getData().size()-1){
                    lineView.setVisibility(View.VISIBLE);
                }else{
                    lineView.setVisibility(View.GONE);
                }

                itemHolder.setText(R.id.tv_content, value);

                itemHolder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The sheet is dismissed before the listener receives the chosen string.
                        dismiss();
                        if (onEventLisenr != null) {
                            onEventLisenr.OnEvent(value);
                        }
                    }
                });
            }
        });



        holder.setOnClickListener(R.id.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }



    public interface OnEventLisenr{
        void OnEvent(String phone);
    }

    /** 调用方使用的回调名称，结果同 OnEvent */
    public interface SelectCallback extends OnEventLisenr {
        /**
         * Receives the chosen string when this interface is passed as the listener.
         */
        void getStr(String str);

        /**
         * The default implementation routes the dialog's OnEvent call to getStr, so a
         * SelectCallback can be handed to Show unchanged.
         */
        default void OnEvent(String phone) { getStr(phone); }
    }
}
