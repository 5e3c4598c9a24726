package com.lorleria.qybaseutil.util;

/**
 * 颜色工具
 */
public class ColorUtil {

    /**
     * 给颜色设置透明度
     *
     * @param alpha     透明度 0~1，超出范围按边界处理
     * @param baseColor 基础颜色
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 1) {
            alpha = 1;
        }
        int a = Math.round(alpha * 255);
        return (a << 24) | (baseColor & 0x00ffffff);
    }
}
