/*
 * Builds the tab strip above a ViewPager for a list of skill types, one text tab per type, with an
 * optional line indicator. bindView sets this adapter on the CommonNavigator, puts the navigator
 * into the MagicIndicator and links it to the pager's scrolling. Title text, colors and size are
 * read when each tab view is created, so setTextSize should come before tabs are built. Tab taps
 * go to the listener together with the pager; the adapter itself does not change pages.
 */
package com.zennedor.liaisononline.adapter;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zennedor.liaisononline.entity.SkillTypeEntity;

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

public class SkillTabPageAdapter extends CommonNavigatorAdapter {
    private List<SkillTypeEntity.DataBean.SpuTypesBean> titleList;
    private int normalColor;
    private int selectedColor;
    private int indicatorColor;
    private ViewPager viewPager;
    /**
     * Supplied by the caller; both constructors set its adjust mode, and bindView later sets this
     * adapter on it.
     */
    private CommonNavigator commonNavigator;
    private boolean isShowIPagerIndicator;
    /**
     * Default title size 18, passed to SimplePagerTitleView.setTextSize for each tab.
     */
    private int textSize = 18;
    private MagicIndicator magicIndicator;

    /**
     * This constructor always turns adjust mode on; the other one lets the caller choose.
     */
    public SkillTabPageAdapter(MagicIndicator magicIndicator, ViewPager viewPager
            , CommonNavigator commonNavigator, int normalColor, int selectedColor, int indicatorColor) {
        this.viewPager = viewPager;
        this.commonNavigator = commonNavigator;
        titleList = new ArrayList<>();
        this.magicIndicator = magicIndicator;
        this.isShowIPagerIndicator = true;

        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.indicatorColor = indicatorColor;

        commonNavigator.setAdjustMode(true);
    }

    public SkillTabPageAdapter(MagicIndicator magicIndicator, ViewPager viewPager
            , CommonNavigator commonNavigator, boolean isAdjust, int normalColor, int selectedColor
            , int indicatorColor) {
        this.viewPager = viewPager;
        this.commonNavigator = commonNavigator;
        titleList = new ArrayList<>();
        this.magicIndicator = magicIndicator;
        this.isShowIPagerIndicator = true;

        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.indicatorColor = indicatorColor;

        commonNavigator.setAdjustMode(isAdjust);
    }

    public interface TabItemOnClickLisener {
        void onItemClick(int pos, SkillTypeEntity.DataBean.SpuTypesBean entity, ViewPager viewPager);
    }

    private TabItemOnClickLisener tabItemOnClickLisener;

    public void setTabItemOnClickLisener(TabItemOnClickLisener l) {
        tabItemOnClickLisener = l;
    }

    public void bindView() {
        commonNavigator.setAdapter(this);
        magicIndicator.setNavigator(commonNavigator);
        // Needs to run once after construction; titles come later from getCount and getTitleView,
        // so setData may be called before or after.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * 设置字体大小
     *
     * @param size
     */
    public void setTextSize(int size) {
        textSize = size;
    }


    public CommonNavigator getCommonNavigator() {
        return commonNavigator;
    }


    /**
     * Copies the items into the adapter's own list, so later edits to the caller's list have no
     * effect until setData is called again.
     */
    public void setData(List<SkillTypeEntity.DataBean.SpuTypesBean> data) {
        titleList.clear();
        titleList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Read only when getIndicator runs, so it applies to indicators built afterwards.
     */
    public void setShowIPagerIndicator(boolean showIPagerIndicator) {
        isShowIPagerIndicator = showIPagerIndicator;
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public IPagerTitleView getTitleView(final Context context, final int index) {

        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);

        // A null entry gets a tab with no text, and its taps are ignored below.
        if (titleList.get(index) != null) {
            simplePagerTitleView.setText(titleList.get(index).getName());
        }
        simplePagerTitleView.setTextSize(textSize);
        simplePagerTitleView.setNormalColor(normalColor);
        simplePagerTitleView.setSelectedColor(selectedColor);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is fixed when the tab is built, so the entry is looked up again in the
                // current list at click time.
                if (tabItemOnClickLisener != null && titleList.get(index) != null) {
                    tabItemOnClickLisener.onItemClick(index, titleList.get(index), viewPager);
                }
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // When hidden, null is returned in place of an indicator; otherwise the line is drawn in
        // indicatorColor.
        if (isShowIPagerIndicator) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setColors(indicatorColor);
            indicator.setMode(1);
            return indicator;
        }
        return null;
    }
}
