// Stand-in for MagicIndicator (not served by any registry): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/** 指示器：按各标题的位置画出当前页的标记 */
public interface IPagerIndicator {
    /** titles 是已经布局好的标题视图 */
    void onPositionDataProvide(List<View> titles);

    /**
     * The library also declares onPageSelected and onPageScrollStateChanged, and gives positions
     * as PositionData.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
