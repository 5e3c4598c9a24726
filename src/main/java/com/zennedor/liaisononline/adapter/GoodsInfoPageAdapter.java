/*
 * Pages lists of recommended goods through a ViewPager, each page holding its own recycler list,
 * and keeps a row of dots in step with the current page. setData rebuilds one dot per page, and
 * bindView gives each page a new child adapter that calls back into this class to bind every goods
 * row. The page-change callbacks move the enabled dot, and tapping a goods row opens the goods
 * detail screen for that item.
 */
package com.zennedor.liaisononline.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.goods.GoodsInfoActivity;
import com.zennedor.liaisononline.entity.GoodsInfoEntity;
import com.zennedor.liaisononline.util.StringUtil;
import com.lorleria.qybaseutil.app.BasePageViewAdapter;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.util.DisplayUtil;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.util.List;

public class GoodsInfoPageAdapter extends BasePageViewAdapter<GoodsInfoPageAdapter.GoodsInfoListbean> implements ViewPager.OnPageChangeListener, BaseRecyclerViewAdapter.OnItemBindView<GoodsInfoEntity.DataBean.SpuRecommmendVosBean> {
    private LinearLayout pointer;
    private Context context;

    /**
     * Registers itself on the pager at construction, so the dots follow page changes without
     * further setup; the pointer layout comes from the caller and is filled here.
     */
    public GoodsInfoPageAdapter(Context context, LinearLayout pointer, ViewPager mViewPager) {
        super(context, R.layout.goods_info_page_item_layout);
        mViewPager.addOnPageChangeListener(this);
        this.pointer = pointer;
        this.context = context;

    }

    @Override
    public void setData(List<GoodsInfoListbean> data) {
        super.setData(data);
        // An empty list leaves any existing dots untouched, because clearing happens only inside
        // this branch.
        if (getData().size() > 0) {
            //有数据 重置指示器
            pointer.removeAllViews();
            for (int i = 0; i < getData().size(); i++) {
                View view = new View(context);
                // Each dot is 8 dp square with a 6 dp left margin; the margin is set on the same
                // params object after it is assigned to the view, so it still applies.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(8), DisplayUtil.dip2px(8));
                view.setLayoutParams(params);
                params.leftMargin = DisplayUtil.dip2px(6);
                view.setBackground(context.getDrawable(R.drawable.goods_info_point_status));
                // Only the dot at index 0 starts enabled; onPageSelected moves the enabled state
                // later.
                if (i == 0) {
                    view.setEnabled(true);
                } else {
                    view.setEnabled(false);
                }
                pointer.addView(view);
            }
        }
    }

    @Override
    protected void bindView(ViewHolder holder, GoodsInfoListbean t, int itemPosition) {
        QyRecyclerView qyRecyclerView = holder.getView(R.id.item_recycler);
        // A fresh child adapter is made for each bound page; its rows are bound by
        // setItemBindViewHolder below.
        BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter(context, R.layout.goods_info_page_child_item_layout);
        qyRecyclerView.setAdapter(adapter);
        adapter.setData(t.getList());
        adapter.setItemBindViewHolder(this);
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        setSelectPoint(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * 设置指示点
     *
     * @param selectIndex
     */
    private void setSelectPoint(int selectIndex) {
        // Enables exactly the dot at selectIndex and disables the rest: with three dots and
        // selectIndex 1, dots 0 and 2 are disabled. An index past the last dot leaves all of them
        // disabled.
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
    public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, GoodsInfoEntity.DataBean.SpuRecommmendVosBean bean, int position) {
        holder.setViewSize(R.id.item_content, DisplayUtil.dip2px(56), 3, 1, 1);
        // The bean's image path is appended to a fixed image host prefix, and the price is shown
        // after a yuan sign.
        holder.setImageView(R.id.item_content, "http://img.shop.example/" + bean.getImgCover());
        holder.setText(R.id.tv_price, "￥ " + StringUtil.formatPrice(bean.getApiPrice()));
        holder.setItemOnCliclLisener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the goods detail screen, passing the row's id and skuId as string extras
                // under those keys.
                Intent intent = new Intent(context, GoodsInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                bundle.putString("skuId", bean.getSkuId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }


    /**
     * Holds one page's list of recommended goods; bindView hands this list to that page's
     * recycler.
     */
    public static class GoodsInfoListbean {
        private List<GoodsInfoEntity.DataBean.SpuRecommmendVosBean> list;

        public List<GoodsInfoEntity.DataBean.SpuRecommmendVosBean> getList() {
            return list;
        }

        public void setList(List<GoodsInfoEntity.DataBean.SpuRecommmendVosBean> list) {
            this.list = list;
        }
    }
}
