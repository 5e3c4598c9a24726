/*
 * Supplies tab titles and an optional underline to a MagicIndicator CommonNavigator that is linked
 * to a ViewPager. The constructors store the colours and set the navigator's adjust mode. bindView
 * must then be called to connect the adapter, navigator, indicator and pager. setData replaces the
 * titles and notifies the navigator, which rebuilds one SimplePagerTitleView per title through
 * getTitleView. Clicking a title selects the page with the same index. Text size and the underline
 * switch are read only when views are built, so they should be set before bindView or setData.
 */
package com.lorleria.qybaseutil.adapter;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class QyCommonNavigatorAdapter extends CommonNavigatorAdapter {
    private ViewPager viewPager;
    private CommonNavigator commonNavigator;//绑定
    private List<String> titleList;//标题列表
    private MagicIndicator magicIndicator;//绑定的magicindicator
    private boolean isShowIPagerIndicator;//是否显示滑动线
    private int selectedColor;//选中
    private int normalColor;//未选中
    private int indicatorColor;//滑动线颜色
    /**
     * Size in sp given to every title view built after it is set.
     */
    private int textSize = 18;

    /**
     * @param unSelectedColor 未选中的颜色
     * @param selectedColor   选中的文字颜色
     * @param iPagerIndicator 滑动线的颜色
     */
    public QyCommonNavigatorAdapter(MagicIndicator magicIndicator, ViewPager viewPager, CommonNavigator commonNavigator, int unSelectedColor, int selectedColor, int iPagerIndicator) {
        this.viewPager = viewPager;
        this.commonNavigator = commonNavigator;
        titleList = new ArrayList<>();
        this.magicIndicator = magicIndicator;
        isShowIPagerIndicator = true;
        this.normalColor = unSelectedColor;
        this.selectedColor = selectedColor;
        this.indicatorColor = iPagerIndicator;

        // This constructor always turns adjust mode on; the other one lets the caller choose.
        commonNavigator.setAdjustMode(true);
    }

    /**
     * @param showSelectType  导航栏是否开启自适应模式
     * @param unSelectedColor 未选中的颜色
     * @param selectedColor   选中的文字颜色
     * @param iPagerIndicator 滑动线的颜色
     */
    public QyCommonNavigatorAdapter(MagicIndicator magicIndicator, ViewPager viewPager, CommonNavigator commonNavigator, boolean showSelectType, int unSelectedColor, int selectedColor, int iPagerIndicator) {
        this.viewPager = viewPager;
        this.commonNavigator = commonNavigator;
        titleList = new ArrayList<>();
        this.magicIndicator = magicIndicator;
        isShowIPagerIndicator = true;
        this.normalColor = unSelectedColor;
        this.selectedColor = selectedColor;
        this.indicatorColor = iPagerIndicator;

        commonNavigator.setAdjustMode(showSelectType);
    }

    /**
     * Call once after construction. ViewPagerHelper.bind forwards pager scrolling and selection to
     * the indicator, so the highlighted title follows swipes.
     */
    public void bindView() {
        commonNavigator.setAdapter(this);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * 默认TextSize是18
     */
    public void setTextSize(int sizeSp) {
        this.textSize = sizeSp;
    }

    public CommonNavigator getCommonNavigator() {
        return commonNavigator;
    }

    /**
     * 设置数据
     */
    public void setData(List<String> titleList) {
        this.titleList.clear();
        this.titleList.addAll(titleList);
        // The navigator rebuilds its title views from getCount and getTitleView after this
        // notification.
        notifyDataSetChanged();
    }

    /**
     * 设置是否显示选中滑动线
     *
     * @param showIPagerIndicator true 显示
     */
    public void setShowIPagerIndicator(boolean showIPagerIndicator) {
        // Only takes effect the next time the navigator asks for an indicator, such as after
        // bindView or setData.
        isShowIPagerIndicator = showIPagerIndicator;
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setText(titleList.get(index));
        simplePagerTitleView.setTextSize(textSize);
        simplePagerTitleView.setNormalColor(normalColor);
        simplePagerTitleView.setSelectedColor(selectedColor);
        // index is captured per title, so title i opens page i; the titles must be in the same
        // order as the pager's pages.
        simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        if (isShowIPagerIndicator) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setColors(indicatorColor);
            indicator.setMode(1);
            return indicator;
        }else
            return null;

    }
}
