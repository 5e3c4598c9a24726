/*
 * Base dialog that inflates a layout in its constructor and wraps it in a ViewHolder that caches
 * child views by id. Subclasses set full screen, gravity and animation through the setters before
 * the dialog is first shown, because onCreate reads them then to size and place the window.
 * onCreate then calls OnBindViewHolder to fill the views and finally setLayoutParams, whose
 * changes are applied after the defaults.
 */
package com.lorleria.qybaseutil.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.lorleria.qybaseutil.util.ImageLoadUtil;

/**
 * 功能描述：自定义Dialog
 */

public abstract class BaseDialog extends Dialog {

    private ViewHolder viewHolder;
    private View contentView;
    private Window window;
    private boolean isFullScreen;
    private int gravity;
    private int animationId;
    /**
     * Kept so that getActivity can return it when the dialog was built with an Activity; any other
     * context yields null.
     */
    private Context context;

    public BaseDialog(Context context, int themeResID, int resLayout) {
        super(context, themeResID);
        // Inflated with a null parent, so layout_* attributes on the layout's root are not
        // applied; the window width and height set in onCreate decide the size.
        this.contentView = LayoutInflater.from(context).inflate(resLayout, null);
        viewHolder = ViewHolder.create(contentView);
        this.context = context;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setAnimationId(int animationId) {
        this.animationId = animationId;
    }

    public Activity getActivity() {
        if (context instanceof Activity) {
            return (Activity) context;
        }

        return null;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        window = getWindow();//获得window
        window.setContentView(contentView);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        if (isFullScreen) {
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        //未设置gravity时默认居中显示
        if (gravity > 0) {
            // Gravity constants such as Gravity.BOTTOM are positive, so only the unset default 0
            // falls back to centre.
            attributes.gravity = gravity;
        } else {
            attributes.gravity = Gravity.CENTER;
        }
        window.setAttributes(attributes);
        // An animationId of 0, the field default, leaves the window's animations as they are.
        if (animationId > 0) {
            window.setWindowAnimations(animationId);
        }
        // Binding runs after the window attributes are set, and setLayoutParams runs last, so a
        // subclass can override the width, height or gravity chosen above.
        OnBindViewHolder(viewHolder);
        setLayoutParams(window);
    }

    /**
     * 自定义布局Dialog复写此方法
     */
    public abstract void OnBindViewHolder(ViewHolder viewHolder);
    /**
     * 自定义布局Dialog复写此方法
     */
    protected void setLayoutParams(Window window) {

    }

    /**
     * Looks views up lazily and caches each result in a SparseArray keyed by view id, so repeated
     * setters on the same id search the layout only once.
     */
    public static class ViewHolder {
        private View convertView;
        private SparseArray<View> views;

        private ViewHolder(View convertView) {
            this.convertView = convertView;
            views = new SparseArray<>();
        }

        public static ViewHolder create(View convertView) {
            return new ViewHolder(convertView);
        }

        public <T extends View> T getView(int ViewId) {
            View view = views.get(ViewId);
            if (view == null) {
                view = convertView.findViewById(ViewId);
                // A missing id caches null, and because a null entry reads as a cache miss, that
                // id is searched again on the next call.
                views.put(ViewId, view);
            }
            // The cast is unchecked, so a wrong target type fails with ClassCastException at the
            // caller's assignment, not here.
            return (T) view;
        }

        public void setVisible(int viewId, int visible) {
            getView(viewId).setVisibility(visible);
        }

        public void setText(int viewId, String text) {
            // Throws NullPointerException if viewId is not in the layout, as do the other setters
            // that use the result of getView directly.
            TextView textView = getView(viewId);
            textView.setText(text);
        }

        public void setTextColor(int viewId, @ColorInt int color) {
            TextView textView = getView(viewId);
            textView.setTextColor(color);
        }

        public void setBackgroundResource(int viewId, @DrawableRes int resId) {
            View view = getView(viewId);
            view.setBackgroundResource(resId);
        }

        public void setBackgroundColor(int viewId, @ColorInt int color) {
            View view = getView(viewId);
            view.setBackgroundColor(color);
        }


        /**
         * @param viewId
         *            ImageView的ID
         * @param resId
         *            图片的资源ID
         */
        public void setImageView(int viewId, @DrawableRes int resId) {
            View view = getView(viewId);
            // Views that are not ImageViews, including ids that are not found, are silently
            // ignored.
            if(view instanceof ImageView){
                ImageView imageView = (ImageView) view;
                imageView.setImageResource(resId);
            }
        }

        /**
         * ImageView 设置网络图片显示
         * @param viewId
         *            ImageView的ID
         */
        public void setImageView(Context context, int viewId, String url) {
            View view = getView(viewId);
            if(view instanceof ImageView){
                ImageView imageView = (ImageView) view;
                ImageLoadUtil.showImage(context, url, imageView);
            }
        }

        /**
         * ImageView 设置网络图片显示
         *
         * @param viewId              ImageView的ID
         */
        public void setImageView(Context context, int viewId, String url, int placeholderResource,
                                 int errorResource) {
            View view = getView(viewId);
            if(view instanceof ImageView){
                ImageView imageView = (ImageView) view;
                ImageLoadUtil.showImage(context, url, placeholderResource, errorResource, imageView);
            }
        }


        public void setOnClickListener(int viewId, View.OnClickListener listener) {
            View view = getView(viewId);
            // A null listener leaves any listener already on the view unchanged instead of
            // clearing it.
            if (listener != null) {
                view.setOnClickListener(listener);
            }
        }

    }

}
