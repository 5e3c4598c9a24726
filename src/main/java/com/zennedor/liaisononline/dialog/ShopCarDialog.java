/*
 * Lets the user pick a quantity for a cart item in a centered dialog and hands the chosen number
 * back through OnNumberLisener, together with the two positions the caller supplied. Show stores
 * the positions and the starting count, and writes the count into the input once the views exist.
 * OnBindViewHolder wires the minus, plus, cancel and confirm buttons, which all read and write
 * that one EditText. maxCount caps the quantity when it is 0 or more. Confirm shows a loading
 * dialog before calling back and leaves it showing, so the caller ends both with close().
 */
package com.zennedor.liaisononline.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.app.BaseDialog;
import com.lorleria.qybaseutil.dialog.ShowLoadingDialog;
import com.lorleria.qybaseutil.util.ToastUtils;

public class ShopCarDialog extends BaseDialog {

    private EditText et_input;
    public OnNumberLisener onNumberLisener;
    /**
     * Not used here beyond being echoed back unchanged in OnNumberLisener.OnNumber.
     */
    private int parentPosition,position;
    private int maxCount = -1; // 库存数量 -1代表不限量  大于-1代表限量
    private int goodsCount; // 当前选中的商品数量
    private ShowLoadingDialog loadingDialog;

    public ShopCarDialog(Context context, OnNumberLisener onNumberLisener) {
        super(context, R.style.normal_dialog, R.layout.shop_car_dialog_layout);
        this.onNumberLisener = onNumberLisener;
        setGravity(Gravity.CENTER);
        loadingDialog = new ShowLoadingDialog(context);
    }

    /**
     * Leaves maxCount as it was, so a limit from an earlier four-argument Show or setMaxCount
     * still applies. et_input is null until OnBindViewHolder has run; until then that method
     * writes goodsCount itself.
     */
    public void Show(int goodsCount, int parentPosition, int position) {
        this.parentPosition = parentPosition;
        this.position = position;
        this.goodsCount = goodsCount;
        if (et_input != null) {
            et_input.setText(goodsCount + "");
            // Puts the cursor after the text so typing appends to the number.
            et_input.setSelection(et_input.getText().toString().trim().length());
        }
        if (isShowing()) return;
        show();
    }

    public void Show(int goodsCount, int parentPosition, int position, int maxCount) {
        this.parentPosition = parentPosition;
        this.position = position;
        this.goodsCount = goodsCount;
        this.maxCount = maxCount;
        if (et_input != null) {
            et_input.setText(goodsCount + "");
            et_input.setSelection(et_input.getText().toString().trim().length());
        }
        if (isShowing()) return;
        show();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public void OnBindViewHolder(ViewHolder viewHolder) {
        // The other methods read this field, so getInputValue, addNumber and subtractNumber assume
        // this binding has already happened.
        et_input = (EditText) viewHolder.getView(R.id.et_input);
        viewHolder.setText(R.id.et_input, goodsCount + "");
        et_input.setSelection(et_input.getText().toString().length());

        viewHolder.setOnClickListener(R.id.re_subtract, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subtractNumber();
            }
        });

        viewHolder.setOnClickListener(R.id.re_add, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNumber();
            }
        });

        viewHolder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        viewHolder.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A quantity of 0 or less is accepted only when stock is exactly 0, and then
                // maxCount (0) is reported; otherwise only a toast appears. If onNumberLisener is
                // null, a limited item with 0 input does nothing at all.
                if (getInputValue() <= 0) {
                    if (maxCount > -1) { //说明限量
                        if (onNumberLisener != null) {
                            if (maxCount > 0) {
                                ToastUtils.showToast("数量不能少于0个", 1);
                            } else {
                                if (loadingDialog != null && !loadingDialog.isShowing()){
                                    loadingDialog.show();
                                }
                                onNumberLisener.OnNumber(maxCount, parentPosition, position);
                            }
                        }
                    } else {    //不限量
                        ToastUtils.showToast("数量不能少于0个", 1);
                    }
                } else {
                    if (onNumberLisener != null){
                        if (loadingDialog != null && !loadingDialog.isShowing()){
                            loadingDialog.show();
                        }
                        // Input above the limit is clamped to it: maxCount 5 with input 8 reports
                        // 5, while input 3 reports 3.
                        if (maxCount > -1) {    // 限量
                            if (getInputValue() > maxCount) {  // 如果输入的值大于限量的数量 执行 限量数量
                                onNumberLisener.OnNumber(maxCount, parentPosition, position);
                            } else { // 如果输入的值不大于限量的值，执行输入值
                                onNumberLisener.OnNumber(getInputValue(), parentPosition, position);
                            }
                        } else {    // 不限量，执行输入值
                            onNumberLisener.OnNumber(getInputValue(), parentPosition, position);
                        }
                    }


                }
            }
        });
    }

    public void close() {
        // Also hides the loading dialog that confirm left showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (isShowing()) dismiss();
    }

    private void addNumber() {
        int value = getInputValue();
        // Example: with maxCount 3 and input 3 the value becomes 4, which is over the limit, so
        // the field is reset to 3 with a stock toast and the cursor is not moved.
        value+=1;
        if (maxCount > -1){ //则商品限量
            if (value > maxCount){
                ToastUtils.showToast("库存不足", 1);
                et_input.setText(maxCount + "");
                return;
            }
        }
        et_input.setText(value + "");
        et_input.setSelection(et_input.getText().toString().length());
    }

    private void subtractNumber() {
        int value = getInputValue();
        // Values of 1 or below are floored at 1, except when stock is 0, where they become 0. So
        // input 0 with maxCount 5 becomes 1.
        if (value > 1) {
            value -= 1;
        } else {
            // 当商品库存为0，减法可把数量设置为0
            if (maxCount > -1 && maxCount == 0) {
                value = 0;
            } else {
                value =1;
            }
        }
        et_input.setText(value + "");
        et_input.setSelection(et_input.getText().toString().length());
    }

    public int getInputValue() {
        String inputStr = et_input.getText().toString().trim();
        // Blank or whitespace-only text counts as 0. Any other text that is not a valid int makes
        // Integer.parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(inputStr)) {
            return 0;
        } else {
            return Integer.parseInt(inputStr);
        }
    }


    public interface OnNumberLisener {
        void OnNumber(int number, int parentPosition, int position);
    }
}
