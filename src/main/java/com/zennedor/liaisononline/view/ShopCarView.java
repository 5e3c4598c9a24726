/*
 * Adds a maximum-count tip and a count-changed callback on top of DialogShopCarView's add and
 * subtract handling, reading the count before and after the parent handles the click.
 */
package com.zennedor.liaisononline.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.util.ToastUtils;

/**
 * 购物车数量加减：在 DialogShopCarView 之上加了超限提示语和数量变化回调
 */
public class ShopCarView extends DialogShopCarView {
    /**
     * Kept here as well as passed to the parent, so onClick can test the limit; 0 or below turns
     * the tip check off.
     */
    private int maxCount = -1;//-1表示不限制
    private String maxTip;//超出最大数量的提示语
    private OnUpdateCountLisener onUpdateCountLisener;

    public interface OnUpdateCountLisener {
        void updateCount(int count);
    }

    public ShopCarView(Context context) {
        super(context);
    }

    public ShopCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopCarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setMaxCount(int maxCount) {
        super.setMaxCount(maxCount);
        this.maxCount = maxCount;
    }

    public void setMaxTip(String maxTip) {
        this.maxTip = maxTip;
    }

    /**
     * false 时不可加减（如已售罄）
     */
    public void setEnable(boolean isEnable) {
        setEnable("已售罄", isEnable);
    }

    public void setOnUpdateCountLisener(OnUpdateCountLisener onUpdateCountLisener) {
        this.onUpdateCountLisener = onUpdateCountLisener;
    }

    @Override
    public void onClick(View v) {
        int count = getInputValue();
        // Only the add button is blocked here, and only when a tip text exists; without a tip the
        // click goes on to the parent.
        if (v.getId() == R.id.re_add && maxCount > 0 && count >= maxCount && !TextUtils.isEmpty(maxTip)) {
            ToastUtils.showToast(maxTip, 1);
            return;
        }
        super.onClick(v);
        // 数量真的变了才通知
        if (getInputValue() != count && onUpdateCountLisener != null) {
            onUpdateCountLisener.updateCount(getInputValue());
        }
    }
}
