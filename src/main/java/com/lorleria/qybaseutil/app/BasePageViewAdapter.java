package com.lorleria.qybaseutil.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lorleria.qybaseutil.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager通用适配器：每页加载同一个布局，由子类在bindView中绑定数据
 */
public abstract class BasePageViewAdapter<T> extends PagerAdapter {
    private Context context;
    private int layoutId;
    private LayoutInflater inflater;
    private List<T> data = new ArrayList<>();

    public BasePageViewAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<T> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = inflater.inflate(layoutId, container, false);
        ViewHolder holder = new ViewHolder(view, context);
        bindView(holder, data.get(position), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /**
     * 绑定每页数据
     */
    protected abstract void bindView(ViewHolder holder, T item, int position);

    public static class ViewHolder {
        private View itemView;
        private Context context;

        public ViewHolder(View itemView, Context context) {
            this.itemView = itemView;
            this.context = context;
        }

        public View getItemView() {
            return itemView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(@IdRes int id) {
            return (V) itemView.findViewById(id);
        }

        public void setImageView(@IdRes int id, String url) {
            View view = itemView.findViewById(id);
            if (view instanceof ImageView) {
                ImageLoadUtil.showImage(context, url, (ImageView) view);
            }
        }

        public void setImageView(@IdRes int id, String url, int defaultRes) {
            View view = itemView.findViewById(id);
            if (view instanceof ImageView) {
                ImageLoadUtil.showImage(context, url, defaultRes, defaultRes, (ImageView) view);
            }
        }

        public void setVisible(@IdRes int id, int visibility) {
            View view = itemView.findViewById(id);
            if (view != null) {
                view.setVisibility(visibility);
            }
        }

        public void setItemOnClickLisener(@IdRes int id, View.OnClickListener onClickListener) {
            View view = itemView.findViewById(id);
            if (view != null) {
                view.setOnClickListener(onClickListener);
            }
        }

        public void setItemOnLongCliclLisener(@IdRes int id, View.OnLongClickListener onLongClickListener) {
            View view = itemView.findViewById(id);
            if (view != null) {
                view.setOnLongClickListener(onLongClickListener);
            }
        }

        /**
         * 整页点击
         */
        public void setItemOnCliclLisener(View.OnClickListener onClickListener) {
            itemView.setOnClickListener(onClickListener);
        }
    }
}
