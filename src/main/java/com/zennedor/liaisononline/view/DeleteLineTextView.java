/*
 * Draws its text struck through and hides itself whenever that text is empty or one of four exact
 * zero-amount strings.
 */
package com.zennedor.liaisononline.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DeleteLineTextView extends AppCompatTextView {
    public DeleteLineTextView(Context context) {
        super(context);
        initView(context, null);
    }

    public DeleteLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public DeleteLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    /**
     * OR-ing the flag keeps any paint flags that are already set.
     */
    private void initView(Context context, AttributeSet attrs) {

        //中划线
        this.setPaintFlags(this.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Runs on every text change, including text applied from XML during construction, so
     * visibility always follows the latest text.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Matching is exact, so "￥ 0.00" hides the view but "¥ 0.00" or "0.0" does not; INVISIBLE
        // keeps the view's space in the layout.
        if (TextUtils.isEmpty(text)
                || text.toString().equals("￥ 0.00")
                || text.toString().equals("￥0.00")
                || text.toString().equals("0.00")
                || text.toString().equals("¥0.00")) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
        }
    }
}
