package com.lorleria.qybaseutil.interfaces;

/**
 * Description: 动画执行完毕状态的监听
 */
public interface AnimatonFinishLisener {

    /**
     * 该动画播放结束
     * @param isOpen 该动画为打开状态的动画
     */
    void OnFinish(boolean isOpen);
}
