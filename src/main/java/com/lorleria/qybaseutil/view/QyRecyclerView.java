/*
 * Wraps a RecyclerView and an empty-state view in one RelativeLayout and switches which one is
 * visible based on the adapter's item count. initView reads the XML attributes once, adds the list
 * and the inflated empty layout as overlapping children, and picks a linear, grid or staggered
 * layout manager from viewType. setAdapter attaches one shared data observer to the adapter. Every
 * change notification then runs the same visibility check. An adapter set directly on
 * getRecyclerView() is not observed.
 */
package com.lorleria.qybaseutil.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lorleria.qybaseutil.R;

public class QyRecyclerView extends RelativeLayout {

    private RecyclerView recyclerView;
    private View emptyView;
    private int empty_layoutId;

    /**
     * Matched against the VERTICAL, HORIZONTAL, GRID and WATERFALL constants below; defaults to
     * VERTICAL.
     */
    private int viewType;
    /**
     * When true, the chosen layout manager auto-measures and nested scrolling is turned off on
     * this container.
     */
    private boolean isNest;

    private final int VERTICAL = 1;
    private final int HORIZONTAL = 2;
    private final int GRID = 3;
    private final int WATERFALL = 4;

    //列数
    private int rowCount;

    /**
     * Makes both children MATCH_PARENT in height instead of WRAP_CONTENT, and also becomes the
     * list's fixed-size flag.
     */
    private boolean isFull;

    /**
     * 是否要展示
     */
    private boolean isShowEmtpyView;

    public QyRecyclerView(Context context) {
        super(context);
        initView(context, null);
    }

    public QyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public QyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Clears any existing children so the list and the empty view added below are the only
        // two.
        removeAllViews();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QyRecyclerView);
        viewType = typedArray.getInt(R.styleable.QyRecyclerView_viewType, VERTICAL);
        isNest = typedArray.getBoolean(R.styleable.QyRecyclerView_isNest, false);
        rowCount = typedArray.getInteger(R.styleable.QyRecyclerView_rowCount, 3);
        empty_layoutId = typedArray.getResourceId(R.styleable.QyRecyclerView_empty_layoutId, R.layout.item_default_recycler_empty_layout);
        // 1 means vertical; any other value gives a horizontal staggered grid in the WATERFALL
        // case.
        waterfallType = typedArray.getInt(R.styleable.QyRecyclerView_waterfallType, 1);
        isShowEmtpyView = typedArray.getBoolean(R.styleable.QyRecyclerView_is_show_empty_view, true);
        isFull = typedArray.getBoolean(R.styleable.QyRecyclerView_qy_is_full, false);

        // Recycled only after every attribute has been read, since a recycled TypedArray must not
        // be read again.
        typedArray.recycle();

        recyclerView = new RecyclerView(context);
        // Neither child gets RelativeLayout rules, so both sit at the top-left and overlap; the
        // observer keeps only one of them visible.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, isFull ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(params);

        addView(recyclerView);

        // Passing this as the parent with attachToRoot false lets the inflater build params for
        // this container without adding the view; those params are replaced just below.
        emptyView = LayoutInflater.from(context).inflate(empty_layoutId, this, false);
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, isFull ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT);
        emptyView.setLayoutParams(params1);
        // Starts hidden, so until setAdapter runs only the list shows.
        emptyView.setVisibility(GONE);

        addView(emptyView);

        // A viewType outside 1 to 4 matches no case, which leaves the list without a layout
        // manager.
        switch (viewType) {
            case VERTICAL:
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                if (isNest) {
                    linearLayoutManager.setSmoothScrollbarEnabled(true);
                    linearLayoutManager.setAutoMeasureEnabled(true);
                    setNestedScrollingEnabled(false);
                }
                recyclerView.setLayoutManager(linearLayoutManager);
                // With qy_is_full, adapter changes do not alter the list's own size, so item
                // updates skip a full relayout of the list.
                recyclerView.setHasFixedSize(isFull);
                break;
            case HORIZONTAL:
                LinearLayoutManager horizontalLinearLayoutManager = new LinearLayoutManager(context);
                horizontalLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                if (isNest) {
                    horizontalLinearLayoutManager.setSmoothScrollbarEnabled(true);
                    horizontalLinearLayoutManager.setAutoMeasureEnabled(true);
                    setNestedScrollingEnabled(false);
                }
                recyclerView.setLayoutManager(horizontalLinearLayoutManager);
                recyclerView.setHasFixedSize(isFull);
                break;
            case GRID:
                // rowCount is the span count, so with the default of 3 each vertical grid row
                // holds three items.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, rowCount);
                if (isNest) {
                    gridLayoutManager.setSmoothScrollbarEnabled(true);
                    gridLayoutManager.setAutoMeasureEnabled(true);
                    setNestedScrollingEnabled(false);
                }
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setHasFixedSize(isFull);
                break;

                /**
                 * 瀑布流
                 * 瀑布流只支持水平和垂直两种类型
                 */
            case WATERFALL:
                StaggeredGridLayoutManager staggeredGridLayoutManager;
                // With rowCount 3 and waterfallType 1 this gives three columns scrolling
                // vertically; otherwise it gives three rows scrolling horizontally.
                if (waterfallType == 1) {
                    staggeredGridLayoutManager = new StaggeredGridLayoutManager(rowCount, StaggeredGridLayoutManager.VERTICAL);
                } else {
                    staggeredGridLayoutManager = new StaggeredGridLayoutManager(rowCount, StaggeredGridLayoutManager.HORIZONTAL);
                }
                if (isNest) {
                    staggeredGridLayoutManager.setAutoMeasureEnabled(true);
                    setNestedScrollingEnabled(false);
                }
                recyclerView.setLayoutManager(staggeredGridLayoutManager);
                recyclerView.setHasFixedSize(isFull);
                break;

        }

    }


    /**
     * Returns the span count read at construction, which is 3 unless the attribute sets it.
     */
    public int getRowCount() {
        return rowCount;
    }

    /**
     * 瀑布流方向
     */
    private int waterfallType;

    /**
     * Exposes the inner list for extra setup; the adapter should still go through setAdapter so
     * the empty view follows the data.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * The value is only stored here; it takes effect at the next adapter notification or
     * setAdapter call.
     */
    public void setShowEmtpyView(boolean showEmtpyView) {
        isShowEmtpyView = showEmtpyView;
    }


    /**
     * Adapter currently watched by observer, which reads its item count on every notification.
     */
    private RecyclerView.Adapter adapter;

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        // Detach from the previous adapter first, so its later notifications no longer toggle this
        // view.
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(observer);
        // Runs the visibility check at once, after the field is assigned, so the adapter's current
        // item count is reflected without waiting for a notification.
        observer.onChanged();
    }

    /**
     * Shared observer whose range callbacks all forward to onChanged, which re-evaluates from the
     * total item count rather than from the changed range.
     */
    private RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Example: after the last item is removed the count is 0; with the empty view enabled,
            // the list goes GONE and the empty layout becomes visible.
            if (adapter.getItemCount() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                if (isShowEmtpyView) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    // With the empty view disabled, the list stays visible even when it has zero
                    // items.
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            onChanged();
        }
    };
}
