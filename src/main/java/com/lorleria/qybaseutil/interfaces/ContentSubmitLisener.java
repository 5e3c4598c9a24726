/*
 * Callback reporting whether a content submission succeeded.
 */
package com.lorleria.qybaseutil.interfaces;

/**
 * Description: 内容提交执行状态
 */

public interface ContentSubmitLisener {
    void contentCallBack(boolean isSucess);
}
