/*
 * RecyclerView adapter that keeps its own item list and hands binding to caller-supplied callbacks
 * instead of subclasses. It works in one of two modes fixed by the constructor: a single layout id
 * with OnItemBindView, or per-item view types and layouts chosen by OnItemViewTypeLayout and bound
 * by OnMultiItemBindView. In multi-layout mode getItemViewType records each view type's layout in
 * a map that onCreateViewHolder reads, relying on RecyclerView asking for an item's type before
 * creating a holder for it. BaseViewHolder offers id-based helpers for setting text, images,
 * sizes, visibility and click listeners inside an item view.
 */
package com.lorleria.qybaseutil.app;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorleria.qybaseutil.util.ImageLoadUtil;
import com.lorleria.qybaseutil.util.ViewHeightUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseViewHolder> {
    /**
     * Single view type returned for every position when the adapter is in single-layout mode.
     */
    private final int NORMAL_DATA_TYPE = 101;
    /**
     * Adapter-owned list; setData and addData copy element references into it rather than keeping
     * the caller's list.
     */
    protected List<T> mData = new ArrayList<>();
    private Context context;
    private int layoutId;
    private OnItemBindView<T> onItemBindView;
    private LayoutInflater inflater;
    private boolean multiLayout;
    private OnItemViewTypeLayout<T> onItemViewTypeLayout;
    private OnMultiItemBindView<T> onMultiItemBindView;
    // view type -> layout resource id
    private HashMap<Integer, Integer> multiLayoutList = new HashMap<>();

    public BaseRecyclerViewAdapter(Context context, int layoutId) {
        this.layoutId = layoutId;
        this.context = context;
        this.multiLayout = false;
        inflater = LayoutInflater.from(context);
    }

    public BaseRecyclerViewAdapter(Context context, OnItemViewTypeLayout<T> onItemViewTypeLayout) {
        this.multiLayout = true;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.onItemViewTypeLayout = onItemViewTypeLayout;
    }

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        // Clears and refills in place, so the list returned by getData stays the same object.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setItemBindViewHolder(OnItemBindView<T> onItemBindView) {
        this.onItemBindView = onItemBindView;
    }

    public void setOnMultiItemBindView(OnMultiItemBindView<T> onMultiItemBindView) {
        this.onMultiItemBindView = onMultiItemBindView;
    }

    public void addData(List<T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mData.add(data);
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions are clamped instead of throwing: with 3 items, position -2 inserts at
     * index 0 and position 7 appends at index 3.
     */
    public void addData(int position, T data) {
        if (position < 0) {
            position = 0;
        }
        if (position > mData.size()) {
            mData.add(data);
        } else {
            mData.add(position, data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (multiLayout && onItemViewTypeLayout != null) {
            // The callback runs twice per call, once for each array element, so it should return
            // the same pair for the same item.
            int viewType = onItemViewTypeLayout.setItemViewType(mData.get(position), position)[0];
            int layout = onItemViewTypeLayout.setItemViewType(mData.get(position), position)[1];
            // Registers the layout for this view type; if two items return the same type with
            // different layouts, the last one seen wins.
            multiLayoutList.put(viewType, layout);
            return viewType;
        } else {
            return NORMAL_DATA_TYPE;
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (multiLayout) {
            // Looks up the layout recorded by getItemViewType for this type; the type must have
            // been seen there first.
            view = inflater.inflate(multiLayoutList.get(viewType), parent, false);
            return new BaseViewHolder(view, context);
        } else {
            view = inflater.inflate(layoutId, parent, false);
            return new BaseViewHolder(view, context);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (multiLayout) {
            if (onMultiItemBindView != null) {
                // getItemViewType is evaluated again here, which also runs the type callback again
                // and refreshes the map entry.
                onMultiItemBindView.setMultiItemBindViewHolder(holder, mData.get(position)
                        , getItemViewType(position), holder.getLayoutPosition());
            }
        } else {
            if (onItemBindView != null) {
                // Passes the holder's layout position rather than the adapter position argument.
                onItemBindView.setItemBindViewHolder(holder, mData.get(position), holder.getLayoutPosition());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Guards against a subclass setting mData to null.
        if (mData == null) {
            return 0;
        } else {
            return mData.size();
        }
    }

    public interface OnItemBindView<T> {
        void setItemBindViewHolder(BaseViewHolder holder, T bean, int position);
    }

    public interface OnMultiItemBindView<T> {
        void setMultiItemBindViewHolder(BaseViewHolder holder, T bean, int viewType, int layoutPosition);
    }

    public interface OnItemViewTypeLayout<T> {
        // returns {viewType, layoutId}
        int[] setItemViewType(T bean, int position);
    }

    /**
     * Holds the item root and looks child views up by id on each helper call, so every helper
     * works with any item layout.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private View itemView;

        public BaseViewHolder(@NonNull View itemView, Context context) {
            super(itemView);
            this.context = context;
            this.itemView = itemView;
        }

        public void setText(@IdRes int id, String text) {
            View view = itemView.findViewById(id);
            if (view instanceof TextView) {
                ((TextView) view).setText(TextUtils.isEmpty(text) ? "" : text);
            }
        }

        public void setText(@IdRes int id, String text, String errorText) {
            View view = itemView.findViewById(id);
            if (view instanceof TextView) {
                ((TextView) view).setText(TextUtils.isEmpty(text) ? errorText : text);
            }
        }


        public void setImageView(@IdRes int id, String imageUrl, int errorImage, int failImage) {
            View view = itemView.findViewById(id);
            if (view instanceof ImageView) {
                ImageLoadUtil.showImage(context, imageUrl, errorImage, failImage, (ImageView) view);
            }
        }

        public void setImageView(@IdRes int id, String imageUrl) {
            View view = itemView.findViewById(id);
            if (view instanceof ImageView) {
                ImageLoadUtil.showImage(context, imageUrl, (ImageView) view);
            }
        }

        public void setImageView(@IdRes int id, @DrawableRes int imageId) {
            View view = itemView.findViewById(id);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(imageId);
            }
        }

        public void setVisibility(@IdRes int id, int visibility) {
            // No type check here, unlike the text and image helpers; the id must exist in the item
            // view.
            itemView.findViewById(id).setVisibility(visibility);
        }

        public void setViewHeight(int id, int uiWidth, int uiHeight, int screenWidth, int screenHeight) {
            View view = itemView.findViewById(id);
            ViewHeightUtil.setViewHeight(context, view, uiWidth, uiHeight, screenWidth, screenHeight);
        }

        public void setViewSize(int id, int uiWidth, int uiHeight, int screenWidth, int screenHeight) {
            View view = itemView.findViewById(id);
            ViewHeightUtil.setViewSize(context, view, uiWidth, uiHeight, screenWidth, screenHeight);
        }

        public <V extends View> V getView(@IdRes int id) {
            // Unchecked cast: the caller's target type must match the found view or the assignment
            // throws ClassCastException.
            return (V) itemView.findViewById(id);
        }

        public <V extends View> V getItemView() {
            return (V) itemView;
        }

        public void setOnClickLisener(View.OnClickListener onClickListener, int... ids) {
            // Applies one listener to each listed id; an empty id list does nothing.
            for (int id : ids) {
                itemView.findViewById(id).setOnClickListener(onClickListener);
            }
        }

        public void setOnClickLisener(int id, View.OnClickListener onClickListener) {
            itemView.findViewById(id).setOnClickListener(onClickListener);
        }

        public void setItemOnCliclLisener(View.OnClickListener onCliclLisener) {
            // Sets the listener on the whole item root rather than on a child view.
            itemView.setOnClickListener(onCliclLisener);
        }

        public void setOnLongClickLisener(View.OnLongClickListener onLongClickListener, int... ids) {
            for (int id : ids) {
                itemView.findViewById(id).setOnLongClickListener(onLongClickListener);
            }
        }

        public void setOnLongClickLisener(int id, View.OnLongClickListener onLongClickListener) {
            itemView.findViewById(id).setOnLongClickListener(onLongClickListener);
        }

        public void setItemOnLongCliclLisener(View.OnLongClickListener onLongClickListener) {
            itemView.setOnLongClickListener(onLongClickListener);
        }
    }
}
