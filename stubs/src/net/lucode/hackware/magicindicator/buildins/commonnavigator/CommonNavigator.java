// Stand-in for MagicIndicator (not served by any registry): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用导航器：一排标题（adjustMode 时平分宽度，否则可横向滚动）加一个指示器。
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private LinearLayout mTitleContainer;
    private HorizontalScrollView mScrollView;
    private IPagerIndicator mIndicator;
    private final List<View> mTitles = new ArrayList<>();
    private int mCurrentIndex;
    private float mScrollOffset;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        init();
    }

    private void init() {
        removeAllViews();
        mTitles.clear();
        mIndicator = null;
        if (mAdapter == null) {
            return;
        }
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            if (!(title instanceof View)) {
                continue;
            }
            View view = (View) title;
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTitleContainer.addView(view, lp);
            mTitles.add(view);
        }
        // 指示器和标题放在同一个容器里一起滚动，指示器画在标题之下
        int width = mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        FrameLayout holder = new FrameLayout(getContext());
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            holder.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mIndicator.onPositionDataProvide(mTitles);
        } else {
            mIndicator = null;
        }
        holder.addView(mTitleContainer, new LayoutParams(width, LayoutParams.MATCH_PARENT));
        if (mAdjustMode) {
            mScrollView = null;
            addView(holder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(holder, new LayoutParams(width, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mCurrentIndex >= mTitles.size()) {
            mCurrentIndex = Math.max(mTitles.size() - 1, 0);
        }
        // 布局完成后再定位指示器和选中状态
        mTitleContainer.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) ->
                onPageScrolled(mCurrentIndex, mScrollOffset, 0));
        for (int i = 0; i < mTitles.size(); i++) {
            select(i, i == mCurrentIndex);
        }
    }

    private void select(int index, boolean selected) {
        IPagerTitleView title = (IPagerTitleView) mTitles.get(index);
        if (selected) {
            title.onSelected(index, mTitles.size());
        } else {
            title.onDeselected(index, mTitles.size());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the indicator follows the scroll here. The real CommonNavigator also tells each
        // title view how far it is entering or leaving, so titles can change gradually during a
        // swipe.
        mScrollOffset = positionOffset;
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mTitles.isEmpty()) {
            mCurrentIndex = position;
            return;
        }
        mCurrentIndex = Math.min(Math.max(position, 0), mTitles.size() - 1);
        for (int i = 0; i < mTitles.size(); i++) {
            select(i, i == mCurrentIndex);
        }
        if (mScrollView != null) {
            View title = mTitles.get(mCurrentIndex);
            mScrollView.smoothScrollTo(title.getLeft() - (mScrollView.getWidth() - title.getWidth()) / 2, 0);
        }
    }

    /**
     * The body is empty in this stub, while the real CommonNavigator passes the scroll state on to
     * its indicator and title tracking.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
