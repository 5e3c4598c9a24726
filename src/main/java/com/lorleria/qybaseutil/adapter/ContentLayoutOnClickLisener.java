package com.lorleria.qybaseutil.adapter;

/**
 * @des: 功能 异常ui点击监听事件
 */
public interface ContentLayoutOnClickLisener {

    /**
     * 异常ui点击监听事件
     * @param buttonId 点击的哪个按钮
     */
    void OnErrorClick(int buttonId);
}
