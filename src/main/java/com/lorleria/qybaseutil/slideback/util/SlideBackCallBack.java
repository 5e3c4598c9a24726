/*
 * Listener that SlideBackUtil.register passes to the SlideBackManager it creates.
 */
package com.lorleria.qybaseutil.slideback.util;

public interface SlideBackCallBack {

        void onSlideBack();

}
