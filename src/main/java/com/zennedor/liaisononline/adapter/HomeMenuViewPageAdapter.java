/*
 * Lays out home menu entries as pages in a ViewPager, each page showing its menu items in a
 * recycler, with a bar of segments following the current page. setData rebuilds the segments, and
 * bindView gives each page a child adapter that binds rows back through this class. Menu clicks
 * are passed to an optional listener with the row position and entry.
 */
package com.zennedor.liaisononline.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.entity.HomeMenuEntity;
import com.zennedor.liaisononline.entity.HomeMenuPageEntity;
import com.lorleria.qybaseutil.app.BasePageViewAdapter;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.util.DisplayUtil;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.util.List;

public class HomeMenuViewPageAdapter extends BasePageViewAdapter<HomeMenuPageEntity> implements BaseRecyclerViewAdapter.OnItemBindView<HomeMenuEntity>, ViewPager.OnPageChangeListener {
    private Context context;
    private LinearLayout pointer;
    private OnMenuOnClickLisener onMenuOnClickLisener;

    /**
     * Optional; while it is null, menu taps do nothing.
     */
    public void setOnMenuOnClickLisener(OnMenuOnClickLisener onMenuOnClickLisener) {
        this.onMenuOnClickLisener = onMenuOnClickLisener;
    }

    public HomeMenuViewPageAdapter(Context context, int layout, LinearLayout pointer, ViewPager viewPager) {
        super(context, layout);
        this.context = context;
        this.pointer = pointer;
        // Registers for page changes at construction, so the segments follow swipes without
        // further setup.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void setData(List<HomeMenuPageEntity> data) {
        super.setData(data);
        // Segments are removed before the check, so a null or empty list leaves the bar empty.
        pointer.removeAllViews();
        if (data != null && data.size() > 0) {
            pointer.getLayoutParams().width = DisplayUtil.dip2px(40);
            for (int i = 0; i < getData().size(); i++) {
                View view = new View(context);
                // Each segment is 40 divided by the page count in dp, using integer division: with
                // 3 pages each is 13 dp, filling 39 of the bar's 40 dp.
                view.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(40 / getData().size()), DisplayUtil.dip2px(3)));
                view.setBackground(context.getDrawable(R.drawable.home_menu_ponter_status));
                if (i == 0) {
                    view.setEnabled(true);
                } else {
                    view.setEnabled(false);
                }
                pointer.addView(view);
            }
        }

    }

    private void setSelectPoint(int selectIndex) {
        int count = pointer.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = pointer.getChildAt(i);
            if (selectIndex == i) {
                view.setEnabled(true);
            } else {
                view.setEnabled(false);
            }
        }
    }

    @Override
    protected void bindView(ViewHolder holder, HomeMenuPageEntity t, int itemPosition) {
        QyRecyclerView qyRecyclerView = holder.getView(R.id.menu_recycler);
        // A new child adapter is created for each bound page; its rows come back to
        // setItemBindViewHolder.
        BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter(context, R.layout.home_item_menu_recycler_layout);
        qyRecyclerView.setAdapter(adapter);
        adapter.setData(t.getList());
        adapter.setItemBindViewHolder(this);
    }

    @Override
    public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, HomeMenuEntity bean, int position) {
        holder.setText(R.id.item_name, bean.getMenuName());
        // The icon path is appended to a fixed image host prefix.
        holder.setImageView(R.id.item_icon, "http://img.shop.example/" + bean.getMenuIcon());
        holder.setItemOnCliclLisener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMenuOnClickLisener != null) {
                    // position and bean are captured per row, so each click reports the row it was
                    // bound to.
                    onMenuOnClickLisener.OnMenuClick(position, bean);
                }
            }
        });
    }

    /**
     * Callback for a tapped menu item, receiving its position and entry.
     */
    public interface OnMenuOnClickLisener {
        void OnMenuClick(int position, HomeMenuEntity bean);
    }

    /**
     * POSITION_NONE tells the pager every page is stale, so notifyDataSetChanged destroys and
     * rebinds all pages and new menu data shows.
     */
    @Override
    public int getItemPosition(Object object) {
        // 重写此方法，刷新viewpager
        return POSITION_NONE;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Moves the enabled segment to the selected page.
        setSelectPoint(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
