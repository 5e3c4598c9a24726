/*
 * Centered dialog for shipping an order. The user picks a delivery company in a nested
 * GoodsSelectDialog and types a tracking number, and the confirm button checks both before closing
 * and passing them to the listener. The chosen company is kept in crrentBean and the input view in
 * et_comment_content. Both are set during OnBindViewHolder and read later by the confirm handler
 * and by the dismiss hook that hides the soft keyboard. SendCallback lets callers implement
 * sendSuccess instead of OnEvent.
 */
package com.zennedor.liaisononline.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.entity.ExpressComListEntity;
import com.lorleria.qybaseutil.app.BaseDialog;
import com.lorleria.qybaseutil.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsOrderSendDialog extends BaseDialog {
    /**
     * The dialog keeps its own lists filled with addAll, so later changes to the caller's lists do
     * not change what it shows.
     */
    private List<String> typeList=new ArrayList<>();
    private List<ExpressComListEntity.DataBean> companyList=new ArrayList<>();

    /**
     * The company last chosen in the picker; it stays null until the user makes a choice.
     */
    private ExpressComListEntity.DataBean crrentBean;

    private EditText et_comment_content;

    private Context context;

    public GoodsOrderSendDialog(@NonNull Context context, List<String> typeList,List<ExpressComListEntity.DataBean> companyList,OnEventLisenr onEventLisenr) {
        super(context, R.style.normal_dialog, R.layout.dialog_goods_order_send_layout);
        this.context=context;
        // A null type list leaves this list empty, which hides the send-type row at bind time.
        if(typeList!=null){
            this.typeList.clear();
            this.typeList.addAll(typeList);
        }
        this.companyList.clear();
        this.companyList.addAll(companyList);
        this.onEventLisenr=onEventLisenr;
        // Hiding the keyboard on every dismiss covers the confirm path and every other way the
        // dialog can close.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                closeKeybord();
            }
        });
    }
    public static void Show(Context activity, List<String> typeList,List<ExpressComListEntity.DataBean> companyList,
                            OnEventLisenr onEventLisenr ) {
        GoodsOrderSendDialog communityDialog = new GoodsOrderSendDialog(activity, typeList,companyList,onEventLisenr);
        communityDialog.setGravity(Gravity.CENTER);
        communityDialog.show();

    }

    @Override
    public void OnBindViewHolder(ViewHolder holder) {
        TextView tv_fangshi=holder.getView(R.id.tv_fangshi);

        if(typeList==null||typeList.isEmpty()){
            holder.setVisible(R.id.linSendType,View.GONE);
        }else{
            holder.setVisible(R.id.linSendType,View.VISIBLE);
        }
        TextView tv_gongshi=holder.getView(R.id.tv_gongshi);
        et_comment_content=holder.getView(R.id.et_input);


        holder.setOnClickListener(R.id.tv_fangshi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.setOnClickListener(R.id.tv_gongshi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker result updates the shown company name and crrentBean together, so the
                // check on confirm and the callback see the same choice.
                GoodsSelectDialog.Show(context, "请选择配送公司", companyList, new GoodsSelectDialog.OnEventLisener() {
                    @Override
                    public void onEvent(ExpressComListEntity.DataBean bean, int pos) {
                        tv_gongshi.setText(bean.getComName());
                        crrentBean=bean;
                    }
                });
            }
        });


        holder.setOnClickListener(R.id.tv_agree, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fangshi=tv_fangshi.getText().toString().trim();
                String gongshi=tv_gongshi.getText().toString().trim();
                // Trimmed, so a tracking number made only of spaces counts as empty.
                String content=et_comment_content.getText().toString().trim();
                // The check reads the displayed company text rather than crrentBean. An empty
                // company name or an empty tracking number shows a toast and leaves the dialog
                // open.
                if(TextUtils.isEmpty(gongshi)){
                    ToastUtils.showToast("配送公司不能为空",1);
                    return;
                }
                if(TextUtils.isEmpty(content)){
                    ToastUtils.showToast("物流单号不能为空",1);
                    return;
                }
                // Dismissing first also hides the keyboard through the dismiss listener. The
                // listener then gets the send-type text, the company and the tracking number.
                dismiss();
                if(onEventLisenr!=null){
                    onEventLisenr.OnEvent(fangshi,crrentBean,content);
                }
            }
        });


    }

    private OnEventLisenr onEventLisenr;

    public interface OnEventLisenr{
        void OnEvent(String fangshi, ExpressComListEntity.DataBean expressDeliveryName, String content);
    }

    /** 调用方使用的回调名称，结果同 OnEvent */
    public interface SendCallback extends OnEventLisenr {
        void sendSuccess(String code, ExpressComListEntity.DataBean bean, String text);

        /**
         * Forwards OnEvent unchanged to sendSuccess, so the three values arrive in the same order.
         */
        default void OnEvent(String fangshi, ExpressComListEntity.DataBean expressDeliveryName, String content) { sendSuccess(fangshi, expressDeliveryName, content); }
    }
    private void closeKeybord() {
        InputMethodManager inputMethodManager= (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The input view exists only after binding, so a dismiss before that skips hiding the
        // keyboard.
        if(et_comment_content!=null){
            inputMethodManager.hideSoftInputFromWindow(et_comment_content.getWindowToken(),0);
        }
    }
}
