// Stand-in for SmartRefreshLayout 1.x (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/** 经典尾部：左边一个圆点（大小由 setDrawableSize 定），右边文字随状态变化 */
public class ClassicsFooter extends TextView implements RefreshFooter {

    private final GradientDrawable mDot = new GradientDrawable();
    private boolean mNoMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setHeight((int) (60 * getResources().getDisplayMetrics().density));
        mDot.setShape(GradientDrawable.OVAL);
        mDot.setColor(0xFF999999);
        setCompoundDrawablePadding((int) (8 * getResources().getDisplayMetrics().density));
        setDrawableSize(20);
        setText("上拉加载更多");
    }

    /** 图标大小，单位 dp */
    public ClassicsFooter setDrawableSize(float dp) {
        // In this stub this sizes a single dot. In the library it sets the size of the arrow and
        // progress icons.
        int px = (int) (dp * getResources().getDisplayMetrics().density);
        mDot.setBounds(0, 0, px, px);
        setCompoundDrawables(mDot, null, null, null);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            setTextColor(colors[1]);
            mDot.setColor(colors[1]);
        }
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        if (mNoMoreData) {
            return;
        }
        switch (newState) {
            case None:
            case PullUpToLoad:
                setText("上拉加载更多");
                break;
            case ReleaseToLoad:
                setText("释放立即加载");
                break;
            case Loading:
                setText("正在加载...");
                break;
            case LoadFinish:
                setText("加载完成");
                break;
        }
    }
}
