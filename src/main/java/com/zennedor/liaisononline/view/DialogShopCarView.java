/*
 * Provides a quantity stepper in which plus and minus buttons change a number shown in a text
 * view, within limits set by the caller. maxCount is -1 for no upper limit, 0 for sold out, or a
 * positive cap, and setEnable can lock both buttons behind a tip message. The sold-out and cap
 * checks run in onClick before the enable check in addNumber or subtractNumber. So a sold-out item
 * shows its sold-out toast even while locked.
 */
package com.zennedor.liaisononline.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.util.ToastUtils;

public class DialogShopCarView extends FrameLayout implements View.OnClickListener {
    private RelativeLayout re_subtract;
    private RelativeLayout re_add;
    private TextView et_input;
    private View contentView;
    private boolean isEnable;//是否可修改
    private String tip;//提示语
    private int maxCount = -1;//-1表示不限制

    public DialogShopCarView(Context context) {
        super(context);
        initView(context, null);
    }

    public DialogShopCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public DialogShopCarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        isEnable = true;
        tip = "请选择规格";
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_shop_car_layout, this, false);
        addView(contentView);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShopCarView);
        typedArray.recycle();
        re_subtract = contentView.findViewById(R.id.re_subtract);
        re_add = contentView.findViewById(R.id.re_add);
        et_input = contentView.findViewById(R.id.et_input);
        re_subtract.setOnClickListener(this);
        re_add.setOnClickListener(this);
    }

    /**
     * The tip is the toast shown on any plus or minus tap while isEnable is false.
     */
    public void setEnable(String tip, boolean isEnable) {
        this.tip = tip;
        this.isEnable = isEnable;
    }

    /**
     * 设置最大限制
     *
     * @param maxCount 0表示售馨
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_add:
                if (maxCount == 0) {
                    ToastUtils.showToast("已售罄", 1);
                    return;
                }
                // With maxCount 5 and 5 shown, plus only shows a toast; the minus branch has no
                // cap check.
                if (maxCount > 0 && getInputValue() >= maxCount) {
                    ToastUtils.showToast("数量超出范围", 1);
                    return;
                }
                addNumber();
                break;
            case R.id.re_subtract:
                if (maxCount == 0) {
                    ToastUtils.showToast("已售罄", 1);
                    return;
                }
                subtractNumber();
                break;
        }
    }

    /**
     * Writes the number as given, without checking it against maxCount or the floor of 1.
     */
    public void setNumber(int number) {
        et_input.setText(number + "");
    }

    private void addNumber() {
        if (!isEnable) {
            ToastUtils.showToast(tip, 1);
            return;
        }
        int shoCount = getInputValue();
        if (maxCount > 0) {
            if (shoCount >= maxCount) {
                et_input.setText(shoCount + "");
                return;
            }
        }
        shoCount += 1;
        et_input.setText(shoCount + "");
    }

    private void subtractNumber() {
        if (!isEnable) {
            ToastUtils.showToast(tip, 1);
            return;
        }
        int shoCount = getInputValue();
        // Minus never goes below 1: 3 becomes 2, while 1 or an empty field (read as 0) becomes 1.
        if (shoCount > 1) {
            shoCount -= 1;
        } else {
            shoCount = 1;
        }
        et_input.setText(shoCount + "");
    }

    public int getInputValue() {
        // Surrounding whitespace is trimmed; empty text counts as 0, and any other non-integer
        // text makes parseInt throw NumberFormatException.
        String shopCount = et_input.getText().toString().trim();
        if (TextUtils.isEmpty(shopCount)) {
            return 0;
        } else {
            return Integer.parseInt(shopCount);
        }
    }

    public void setOnEditNumberLisener(OnClickListener l) {
        // The sold-out check happens only here, when the listener is set, so setMaxCount must be
        // called first for a sold-out item to leave the number untappable.
        if (maxCount == 0) {
            ToastUtils.showToast("已售罄", 1);
            return;
        }
        et_input.setOnClickListener(l);
    }
}
