/*
 * Single callback that reports whether a vertical scroll moved up or down.
 */
package com.lorleria.qybaseutil.qymediachoice.qyinterface;

/*
* 上下滑动监听
* */
public interface VerticalScrollLisener {

    void OnVerticalScroll(boolean isScrollUp);

}
