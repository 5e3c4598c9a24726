// Stand-in for SmartRefreshLayout 1.x (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** 没有更多数据时尾部显示的变化 */
    void setNoMoreData(boolean noMoreData);
}
