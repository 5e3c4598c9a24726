/*
 * Builds a MagicIndicator tab strip from hot-type entities, showing each entity's name, and ties
 * it to a ViewPager. Construct it with the navigator and colors, give it entities through setData,
 * and call bindView. A title tap moves the pager, and ViewPagerHelper feeds pager scrolling back
 * into the indicator. Text size and the underline indicator are set through setters and read when
 * views are built.
 */
package com.zennedor.liaisononline.adapter;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zennedor.liaisononline.entity.HomeHotTypeEntity;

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

public class HomeTabAdapter extends CommonNavigatorAdapter {

    private ViewPager viewPager;
    private CommonNavigator commonNavigator;
    private List<HomeHotTypeEntity> list;
    private MagicIndicator magicIndicator;
    /**
     * Default 18; it is read as each title view is built, so changes reach only titles built
     * afterwards.
     */
    private int textSize = 18;
    private boolean isShowIPagerIndicator;
    private int normalColor, selectedColor, indicatorColor;

    public HomeTabAdapter(MagicIndicator magicIndicator, ViewPager viewPager, CommonNavigator commonNavigator, int normalColor, int selectedColor, int indicatorColor) {
        this.viewPager = viewPager;
        this.commonNavigator = commonNavigator;
        list = new ArrayList<>();
        this.magicIndicator = magicIndicator;
        isShowIPagerIndicator = true;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.indicatorColor = indicatorColor;
        // Adjust mode is forced on here, spreading titles over the strip width; the other
        // constructor takes it as a parameter.
        commonNavigator.setAdjustMode(true);
    }

    public HomeTabAdapter(MagicIndicator magicIndicator, ViewPager viewPager, CommonNavigator commonNavigator, boolean isAdjust, int normalColor, int selectedColor, int indicatorColor) {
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
     * Wires the adapter to the navigator and the navigator to the indicator, then binds the
     * indicator to the pager so pager scroll and selection events reach the indicator.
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
    public void setData(List<HomeHotTypeEntity> data) {
        // Clears and refills the same list, then notifyDataSetChanged makes the navigator rebuild
        // its titles and indicator.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Read by getIndicator, so it affects only indicators built after the call.
     */
    public void setShowIPagerIndicator(boolean showIPagerIndicator) {
        isShowIPagerIndicator = showIPagerIndicator;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int i) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        // Each entry must be non-null, since its name is read directly.
        simplePagerTitleView.setText(list.get(i).getName());
        simplePagerTitleView.setTextSize(textSize);
        simplePagerTitleView.setNormalColor(normalColor);
        simplePagerTitleView.setSelectedColor(selectedColor);
        // The click only moves the pager to index i; the title's selected colors follow from the
        // page events bound in bindView.
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(i);
            }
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
            // Returning null leaves the strip without an indicator line.
            return null;
        }
    }
}
