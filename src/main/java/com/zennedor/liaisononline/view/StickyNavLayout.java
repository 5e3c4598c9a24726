/*
 * A vertical LinearLayout whose scrollY moves the header off screen until the nav row sits
 * stickOffset below the top; after that, the content child fills the rest and scrolls itself.
 * Nested scrolls from a list in the content, drags on the header area, flings and child focus
 * requests all go through the overridden scrollTo. scrollTo clamps to 0..getMaxScroll and reports
 * the percent and stick changes to the listener. The header and nav are the first two children and
 * the content is the last.
 */
package com.zennedor.liaisononline.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ViewCompat;

/**
 * 吸顶布局：纵向三个子 View —— 顶部内容、导航（id_stickynavlayout_indicator）、内容页（id_stickynavlayout_viewpager）。
 * 上滑先把顶部内容滚走，导航吸在离顶部 stickOffset 处，之后由内容页自己滚动。
 */
public class StickyNavLayout extends LinearLayout implements NestedScrollingParent {
    private View mTop, mNav, mContent;
    /**
     * Header height from the last layout, so getMaxScroll is 0 until the first layout.
     */
    private int mTopViewHeight;
    private int stickOffset;
    /**
     * Last stick state sent, so isStick fires only when it changes.
     */
    private boolean isStick;
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private float mLastY;
    private boolean mDragging;
    private onStickStateChangeListener onStickStateChangeListener;

    public interface onStickStateChangeListener {
        void isStick(boolean isStick);

        /**
         * @param percent 已滚动距离占可滚动距离的比例
         * @param scrollY 已滚动距离
         */
        void scrollPercent(float percent, float scrollY);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new OverScroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStickStateChangeListener(onStickStateChangeListener listener) {
        this.onStickStateChangeListener = listener;
    }

    /**
     * 吸顶时导航离顶部的距离（如标题栏高度）
     */
    public void setStickOffset(int stickOffset) {
        this.stickOffset = stickOffset;
        requestLayout();
    }

    /**
     * 顶部内容变化后重新测量
     */
    public void updateTopViews() {
        requestLayout();
    }

    /**
     * 滚到导航吸顶的位置
     */
    public void setStickNavAndScrollToNav() {
        // Before the first layout the maximum is 0, so this stays at the top.
        scrollTo(0, getMaxScroll());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTop = getChildAt(0);
        mNav = getChildAt(1);
        mContent = getChildAt(getChildCount() - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 顶部内容与导航按自身高度量（顶部比本布局高时，导航也不被挤成 0 高）
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mTop.measure(widthMeasureSpec, unspecified);
        mNav.measure(widthMeasureSpec, unspecified);
        // 内容页高度 = 本布局高度 - 导航高度 - 吸顶偏移，吸顶后正好占满剩余空间
        int contentHeight = getMeasuredHeight() - mNav.getMeasuredHeight() - stickOffset;
        mContent.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), mTop.getMeasuredHeight() + mNav.getMeasuredHeight() + contentHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mTopViewHeight = mTop.getMeasuredHeight();
        // Pulls scrollY back when the header shrank or stickOffset grew since the last layout.
        if (getScrollY() > getMaxScroll()) scrollTo(0, getMaxScroll());
    }

    private int getMaxScroll() {
        // Example: a 600px header with stickOffset 150 gives 450. A header shorter than the offset
        // gives 0, so nothing scrolls.
        return Math.max(0, mTopViewHeight - stickOffset);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Drags, flings and nested scrolls all clamp here.
        y = Math.max(0, Math.min(y, getMaxScroll()));
        if (y != getScrollY()) super.scrollTo(x, y);
        if (onStickStateChangeListener == null) return;
        int max = getMaxScroll();
        // The listener is told on every call, even when y did not change; y 225 of max 450 reports
        // 0.5.
        onStickStateChangeListener.scrollPercent(max == 0 ? 0 : y * 1f / max, y);
        boolean stick = max > 0 && y == max;
        if (stick != isStick) {
            isStick = stick;
            onStickStateChangeListener.isStick(stick);
        }
    }

    /**
     * 子视图要求露出时（焦点、无障碍）像 ScrollView 一样滚动，最多滚到导航吸顶
     */
    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        // Equals this layout's viewport height, since the content was measured to fill what
        // remains.
        int visible = stickOffset + mNav.getHeight() + mContent.getHeight();
        // The child's top in this view's visible coordinates: its position minus its own scroll
        // plus the rect offset, minus this view's scroll.
        int top = child.getTop() - child.getScrollY() + rect.top - getScrollY();
        int bottom = top + rect.height();
        int before = getScrollY();
        // Scrolls down just enough to show the bottom, but not past the rect's top, or up by a
        // negative top. Example: top 100, bottom 2100, visible 2000 scrolls by 100.
        scrollTo(0, before + (bottom > visible ? Math.min(bottom - visible, top) : Math.min(top, 0)));
        return getScrollY() != before;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Each fling frame moves through scrollTo, and invalidate schedules the next
            // computeScroll until the scroller finishes.
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }

    // ---- 嵌套滚动：内容页里的列表 ----
    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        // Upward finger motion (dy > 0) hides the header first. Downward motion shows it only once
        // the list cannot scroll further up, so the list returns to its top before the header
        // comes back.
        boolean hideTop = dy > 0 && getScrollY() < getMaxScroll();
        boolean showTop = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideTop || showTop) {
            int before = getScrollY();
            scrollTo(0, before + dy);
            // Reports only what was actually scrolled after clamping, so the list gets the rest;
            // 30px left to the max with dy 50 consumes 30.
            consumed[1] = getScrollY() - before;
        }
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        // 顶部还没滚完时由本布局处理向上的快速滑动
        if (velocityY > 0 && getScrollY() < getMaxScroll()) {
            // Returning true stops the list from flinging as well; the scroller stops at the max
            // scroll.
            fling((int) velocityY);
            return true;
        }
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    private void fling(int velocityY) {
        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, getMaxScroll());
        invalidate();
    }

    // ---- 直接拖动顶部内容 / 导航 ----
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 只在顶部内容和导航区域内拦截纵向拖动，内容页自己处理
                boolean inHeader = mLastY + getScrollY() < mNav.getBottom();
                if (inHeader && Math.abs(ev.getY() - mLastY) > mTouchSlop) {
                    mDragging = true;
                    // Resets the reference point so the first drag step does not include the slop
                    // distance.
                    mLastY = ev.getY();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                if (!mDragging && Math.abs(dy) > mTouchSlop) mDragging = true;
                if (mDragging) {
                    // A finger moving down (positive dy) lowers scrollY and reveals the header.
                    scrollTo(0, (int) (getScrollY() - dy));
                    mLastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return true;
    }
}
