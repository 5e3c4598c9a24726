/*
 * Shows a list of items as an auto-scrolling, endlessly swipeable banner in a ViewPager, with the
 * page views drawn from a small pool of inflated views. setData fills the item list and inflates
 * the pool. It then jumps the pager to a position far from zero, asks the subclass for an
 * indicator and starts a Timer. Each timer tick posts to a main-looper Handler, which moves the
 * pager forward one page while isLoop is set. Every page position is reduced modulo the item count
 * to pick the item to bind and the indicator child to enable, and modulo the pool size to pick the
 * view. Subclasses fill pages through bindView and a ViewHolder wrapper, and build the indicator
 * in createIndicator.
 */
package com.lorleria.qybaseutil.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorleria.qybaseutil.util.ImageLoadUtil;
import com.lorleria.qybaseutil.util.ViewHeightUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class QyBannerAdapter<T> extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private int layoutId;
    private List<T> data = new ArrayList<>();
    private List<View> viewList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private boolean isLoop;//是否开启循环
    /**
     * Guards startLoop so only one Timer runs at a time; stopLoop clears it so the next startLoop
     * creates a fresh Timer.
     */
    private boolean isLoopIng;//定时器是否已启动
    private boolean isOneLoop;//单个是否循环
    private QyTimerTask timerTask;
    private Timer timer;
    private ViewGroup indicator;
    private ViewPager vp_content;
    /**
     * Milliseconds, used both as the first delay and as the period between automatic page turns.
     */
    private long loopTime;
    /**
     * Bound to the main looper because TimerTask.run executes on the Timer's own thread, and
     * ViewPager may only be changed on the UI thread.
     */
    private Handler handler;

    public QyBannerAdapter(Context context, int layoutId, ViewPager vp_content) {
        this.context = context;
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
        isOneLoop = true;
        this.vp_content = vp_content;
        // Registering here lets onPageSelected keep the indicator in step with both swipes and
        // timer turns; removeLisener undoes it.
        vp_content.addOnPageChangeListener(this);
        this.timerTask = new QyTimerTask();
        isLoop = true;
        this.loopTime = 3000;
        handler = new Handler(context.getMainLooper());
    }

    /**
     * Same setup as the other constructor, except the caller decides whether a single item is
     * still shown as an endless, auto-scrolling pager.
     */
    public QyBannerAdapter(Context context, int layoutId, ViewPager vp_content, boolean isOneLoop) {
        this.context = context;
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
        this.vp_content = vp_content;
        this.isOneLoop = isOneLoop;
        vp_content.addOnPageChangeListener(this);
        this.timerTask = new QyTimerTask();
        isLoop = true;
        this.loopTime = 3000;
        handler = new Handler(context.getMainLooper());
    }


    /**
     * 开始
     */
    public void startLoop() {
        isLoop = true;
        // Repeated calls while a timer is running only set isLoop again, so they never stack extra
        // timers.
        if (isLoopIng == false) {
            isLoopIng = true;
            timer = new Timer();
            // With the default 3000 ms, the first turn happens 3 s after starting and then every 3
            // s after that.
            timer.schedule(new QyTimerTask(), loopTime, loopTime);
        }
    }

    /**
     * 停止
     */
    public void stopLoop() {
        isLoop = false;
        isLoopIng = false;
        if (timer != null) {
            // A cancelled Timer cannot schedule again, so it is dropped and startLoop builds a new
            // one.
            timer.cancel();
        }
        timer = null;
    }

    /**
     * Replaces the items, rebuilds the view pool and the indicator, and restarts looping; the
     * given list is copied into the adapter's own list.
     */
    public void setData(List<T> list) {
        data.clear();
        viewList.clear();
        data.addAll(list);
        int length;
        // The pool has at least four views, so the neighbouring positions the pager keeps alive
        // map to distinct views. For example, with 2 items and a pool of 4, positions 199, 200 and
        // 201 use slots 3, 0 and 1. With a pool of 2, positions 199 and 201 would both need slot
        // 1.
        if (list.size() <= 3) {
            length = 4;
        } else {
            length = data.size();
        }

        for (int i = 0; i < length; i++) {
            // Inflated without a parent; instantiateItem attaches each view when its page is
            // created.
            View view = inflater.inflate(layoutId, null);
            viewList.add(view);
        }
        notifyDataSetChanged();
        // A large start position lets the user swipe backwards from the first item; it is a
        // multiple of the item count, so it shows item 0. For example, 5 items start at 500, and
        // 500 % 5 = 0.
        vp_content.setCurrentItem(data.size() * 100);
        // modifyIndicator treats child i of this group as item i, so the subclass should add one
        // child per item.
        indicator = createIndicator(context, data.size());
        modifyIndicator(0);
        // If the timer is already running, this only re-enables looping.
        startLoop();
    }

    public List<T> getData() {
        return this.data;
    }

    @Override
    public int getCount() {
        // With no items the pager shows nothing; a single item loops only when isOneLoop is set.
        if (data.size() <= 1) {
            if (data.size() == 1) {
                if (isOneLoop)
                    return Integer.MAX_VALUE;
                return 1;
            }
            return 0;
        }
        // Integer.MAX_VALUE makes the pager practically endless; instantiateItem and
        // onPageSelected fold positions back with the modulo operator. The pager calls
        // instantiateItem only when this count is positive, so data is never empty there.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The pool slot depends only on the position. With more than three items the pool size
        // equals the item count, so the slot matches the item index.
        int newPosition = position % viewList.size();
        View view = viewList.get(newPosition);
        ViewGroup parent = (ViewGroup) view.getParent();
        // A pooled view may still be attached from another position that has not been destroyed
        // yet; detaching it first avoids addView's error for a child that already has a parent.
        if (parent != null) {
            parent.removeView(view);
        }
        container.addView(view);
        // A new holder is created for every page; its helpers look views up by id on each call.
        ViewHolder viewHolder = new ViewHolder(view);
        // Item index for this page. For example, with 3 items, position 301 binds item 1, and
        // bindView receives 1 rather than 301.
        int temp = position % data.size();
        bindView(viewHolder, data.get(temp), position % data.size());
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // With a larger offscreen limit, views are left attached here; instantiateItem detaches a
        // reused view from its old parent before adding it again.
        if (vp_content.getOffscreenPageLimit() <= 1) {
            int newPosition = position % viewList.size();
            container.removeView(viewList.get(newPosition));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Reduces the endless position to an item index, so 502 with 5 items marks indicator child
        // 2.
        modifyIndicator(position % data.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * After this call the indicator no longer follows page changes; the timer keeps turning pages.
     */
    public void removeLisener() {
        vp_content.removeOnPageChangeListener(this);
    }

    public void modifyIndicator(int temp) {
        if (indicator == null)
            return;
        // A single non-looping item hides the indicator and returns. If the indicator is already
        // hidden, the code falls through and only updates the children's enabled state.
        if (isOneLoop == false && data.size() == 1) {
            if (indicator.getVisibility() == View.VISIBLE) {
                indicator.setVisibility(View.GONE);
                return;
            }
        } else if (indicator.getVisibility() != View.VISIBLE)
            indicator.setVisibility(View.VISIBLE);
        int count = indicator.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = indicator.getChildAt(i);
            // Exactly one child, the one at the current item index, ends up enabled; an index
            // beyond the child count leaves all children disabled.
            if (i == temp)
                view.setEnabled(true);
            else
                view.setEnabled(false);
        }
    }

    private class QyTimerTask extends TimerTask {

        @Override
        public void run() {
            // Checked on every tick, so isLoop stops page turns without relying on the timer being
            // cancelled.
            if (isLoop)
                handler.post(() -> {
                    vp_content.setCurrentItem(vp_content.getCurrentItem() + 1);
                });
        }
    }


    /**
     * position is already reduced to the item index, in the range 0 to data.size() - 1.
     */
    protected abstract void bindView(ViewHolder holder, T item, int position);

    /**
     * Called from setData with the item count; the returned group's children are enabled and
     * disabled by modifyIndicator.
     */
    public abstract ViewGroup createIndicator(Context context, int length);


    /**
     * Wraps one page view with lookup-and-set helpers; it keeps no cached child views.
     */
    public class ViewHolder {

        private View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public <V extends View> V getItemView() {
            // Unchecked cast to whatever type the caller expects; a wrong type fails at the
            // caller's assignment.
            return (V) itemView;
        }

        /*****
         * 只设置显示和隐藏，不做别的影响。这个方法不能限制height和width
         */
        public void setVisible(int viewId, int visible) {
            View view = itemView.findViewById(viewId);
            if (view != null)
                view.setVisibility(visible);
        }

        /**
         * Null or empty text becomes an empty string; an id that is missing or not a TextView is
         * ignored.
         */
        public void setText(int viewId, String str) {
            View view = itemView.findViewById(viewId);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setText(TextUtils.isEmpty(str) ? "" : str);
            }
        }

        public <V extends View> V getView(int viewId) {
            return itemView.findViewById(viewId);
        }

        /**
         * Shows defaultContent instead when str is null or empty.
         */
        public void setText(int viewId, String str, String defaultContent) {
            View view = itemView.findViewById(viewId);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setText(TextUtils.isEmpty(str) ? defaultContent : str);
            }
        }

        public void setViewHeight(int viewId, int leftDefault, int topDefault, int rightDefault, int bottomDefault) {
            View view = itemView.findViewById(viewId);
            // Uses the adapter's context to resize the view through ViewHeightUtil.
            ViewHeightUtil.setViewHeight(context, view, leftDefault, topDefault, rightDefault, bottomDefault);
        }

        public void setViewSize(int viewId, int leftDefault, int topDefault, int rightDefault, int bottomDefault) {
            View view = itemView.findViewById(viewId);
            ViewHeightUtil.setViewSize(context, view, leftDefault, topDefault, rightDefault, bottomDefault);
        }

        /**
         * 使用ImageLoadUtil显示图片
         */
        public void setImageView(int viewId, String url) {
            View view = itemView.findViewById(viewId);
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                ImageLoadUtil.showImage(context, url, imageView);
            }
        }

        /**
         * Sets a drawable resource directly, without going through ImageLoadUtil.
         */
        public void setImageView(int viewId, int deafultImage) {
            View view = itemView.findViewById(viewId);
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                imageView.setImageResource(deafultImage);
            }
        }


        /**
         * 使用ImageLoadUtil显示图片
         */
        public void setImageView(int viewId, String url, int defaultDip) {
            View view = itemView.findViewById(viewId);
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                // defaultDip is passed as both the width and the height.
                ImageLoadUtil.showImage(context, url, defaultDip, defaultDip, imageView);
            }
        }

        /**
         * 使用ImageLoadUtil显示图片
         */
        public void setImageView(int viewId, String url, int width, int height) {
            View view = itemView.findViewById(viewId);
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                ImageLoadUtil.showImage(context, url, width, height, imageView);
            }
        }


        public void setItemOnCliclLisener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }

        public void setItemOnLongCliclLisener(View.OnLongClickListener listener) {
            itemView.setOnLongClickListener(listener);
        }

        public void setItemOnLongCliclLisener(int viewId, View.OnLongClickListener listener) {
            View view = itemView.findViewById(viewId);
            view.setOnLongClickListener(listener);
        }

        public void setItemOnClickLisener(int viewId, View.OnClickListener listener) {
            View view = itemView.findViewById(viewId);
            view.setOnClickListener(listener);
        }
    }

}
