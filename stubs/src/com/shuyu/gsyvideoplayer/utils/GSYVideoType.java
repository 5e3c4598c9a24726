// Stand-in for GSYVideoPlayer (not served by any registry): only the members this app calls.
package com.shuyu.gsyvideoplayer.utils;

/** 全局的画面显示比例类型 */
public class GSYVideoType {
    private static int sShowType;

    public static void setShowType(int type) {
        sShowType = type;
    }

    /** 0 为默认比例，其它值让画面铺满 */
    public static int getShowType() {
        return sShowType;
    }
}
