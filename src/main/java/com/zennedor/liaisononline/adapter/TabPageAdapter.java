/*
 * Title navigator for a MagicIndicator with no ViewPager behind it. bindView attaches this adapter
 * to the navigator and the navigator to the indicator. Each title view reports its index to the
 * listener the caller sets, and the caller then moves the indicator.
 */
package com.zennedor.liaisononline.adapter;

import android.content.Context;
import android.view.View;

import com.lorleria.qybaseutil.adapter.QyCommonNavigatorAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 不绑定 ViewPager 的标题导航：点击标题只回调位置，由调用方切换指示器
 */
public class TabPageAdapter extends QyCommonNavigatorAdapter {
    private final MagicIndicator magicIndicator;
    private TabItemOnClickLisener tabItemOnClickLisener;

    public interface TabItemOnClickLisener {
        void onItemClick(int pos);
    }

    public TabPageAdapter(MagicIndicator magicIndicator, CommonNavigator commonNavigator, boolean showSelectType, int unSelectedColor, int selectedColor, int iPagerIndicator) {
        super(magicIndicator, null, commonNavigator, showSelectType, unSelectedColor, selectedColor, iPagerIndicator);
        this.magicIndicator = magicIndicator;
    }

    public void setTabItemOnClickLisener(TabItemOnClickLisener tabItemOnClickLisener) {
        this.tabItemOnClickLisener = tabItemOnClickLisener;
    }

    @Override
    public void bindView() {
        getCommonNavigator().setAdapter(this);
        magicIndicator.setNavigator(getCommonNavigator());
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        IPagerTitleView titleView = super.getTitleView(context, index);
        ((View) titleView).setOnClickListener(v -> {
            if (tabItemOnClickLisener != null) tabItemOnClickLisener.onItemClick(index);
        });
        return titleView;
    }
}
