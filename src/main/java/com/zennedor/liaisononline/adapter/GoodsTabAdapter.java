/*
 * Builds a MagicIndicator tab strip whose titles are plain strings and ties it to a ViewPager. The
 * caller constructs it with the navigator and colors, then calls setData with the titles and
 * bindView to attach it. Tapping a title switches the pager page, and the pager's scrolling drives
 * the indicator back through ViewPagerHelper. Text size and whether an underline indicator is
 * drawn are set through setters and read when views are built.
 */
package com.zennedor.liaisononline.adapter;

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

public class GoodsTabAdapter extends CommonNavigatorAdapter {

    private ViewPager viewPager;
    private CommonNavigator commonNavigator;
    private List<String> list;
    private MagicIndicator magicIndicator;
    /**
     * Title text size, 18 unless setTextSize changes it; it is read each time a title view is
     * built.
     */
    private int textSize = 18;
    private boolean isShowIPagerIndicator;
    private int normalColor, selectedColor, indicatorColor;

    public GoodsTabAdapter(MagicIndicator magicIndicator, ViewPager viewPager, CommonNavigator commonNavigator, int normalColor, int selectedColor, int indicatorColor) {
        this.viewPager = viewPager;
        this.commonNavigator = commonNavigator;
        list = new ArrayList<>();
        this.magicIndicator = magicIndicator;
        isShowIPagerIndicator = true;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.indicatorColor = indicatorColor;
        // This form always turns adjust mode on, so titles share the strip width; the other
        // constructor lets the caller choose.
        commonNavigator.setAdjustMode(true);
    }

    public GoodsTabAdapter(MagicIndicator magicIndicator, ViewPager viewPager, CommonNavigator commonNavigator, boolean isAdjust, int normalColor, int selectedColor, int indicatorColor) {
        this.viewPager = viewPager;
        this.commonNavigator = commonNavigator;
        list = new ArrayList<>();
        this.magicIndicator = magicIndicator;
        isShowIPagerIndicator = true;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.indicatorColor = indicatorColor;
        commonNavigator.setAdjustMode(isAdjust);
    }

    /**
     * Call after construction: the adapter goes to the navigator, the navigator to the indicator,
     * and ViewPagerHelper forwards pager scroll and selection events to the indicator.
     */
    public void bindView() {
        commonNavigator.setAdapter(this);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public CommonNavigator getCommonNavigator() {
        return commonNavigator;
    }


    /**
     * 设置集合
     *
     * @param data
     */
    public void setData(List<String> data) {
        // The list is refilled in place, and notifyDataSetChanged makes the navigator rebuild its
        // titles from it.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Only affects indicators built after the change, since getIndicator reads the flag at build
     * time.
     */
    public void setShowIPagerIndicator(boolean showIPagerIndicator) {
        isShowIPagerIndicator = showIPagerIndicator;
    }

    @Override
    public int getCount() {
        // One title per string, so an empty list yields an empty strip.
        return list.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int i) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setText(list.get(i));
        simplePagerTitleView.setTextSize(textSize);
        simplePagerTitleView.setNormalColor(normalColor);
        simplePagerTitleView.setSelectedColor(selectedColor);
        // The click marks the title selected and moves the pager to index i; the lambda captures
        // i, so each title keeps its own index.
        simplePagerTitleView.setOnClickListener((v) -> {
            simplePagerTitleView.setSelected(true);
            viewPager.setCurrentItem(i);
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        if (isShowIPagerIndicator) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setColors(indicatorColor);
            indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
            return indicator;
        } else {
            // Null means no indicator line is drawn under the titles.
            return null;
        }
    }
}
