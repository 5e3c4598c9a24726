// Stand-in for MagicIndicator (not served by any registry): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** 标题视图：被选中/取消选中时改变样子 */
public interface IPagerTitleView {
    /**
     * The library interface also has onEnter and onLeave for scroll progress.
     */
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
