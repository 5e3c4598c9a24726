/*
 * Treats a cropped region of a YUV preview frame as a zxing LuminanceSource, delegating row and
 * matrix reads to zxing's planar source, and can render that region as a greyscale bitmap.
 */
package com.zennedor.liaisononline.util.scan;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * 相机预览帧（YUV）裁剪到扫描框后的亮度数据；解析交给 zxing 自带的同名类，这里只多了生成灰度图
 */
public final class PlanarYUVLuminanceSource extends LuminanceSource {
    private final com.google.zxing.PlanarYUVLuminanceSource source;

    public PlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top, int width, int height) {
        super(width, height);
        // false means the region is not mirrored horizontally.
        source = new com.google.zxing.PlanarYUVLuminanceSource(yuvData, dataWidth, dataHeight, left, top, width, height, false);
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        return source.getRow(y, row);
    }

    @Override
    public byte[] getMatrix() {
        return source.getMatrix();
    }

    /**
     * 扫描框内的灰度图
     */
    public Bitmap renderCroppedGreyscaleBitmap() {
        byte[] matrix = getMatrix();
        int[] pixels = new int[getWidth() * getHeight()];
        for (int i = 0; i < pixels.length; i++) {
            int grey = matrix[i] & 0xff;
            // The & 0xff keeps bytes above 127 from going negative. Example: grey 0x80 becomes
            // 0xFF808080, the same value in red, green and blue at full alpha.
            pixels[i] = 0xFF000000 | (grey * 0x00010101);
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, getWidth(), 0, 0, getWidth(), getHeight());
        return bitmap;
    }
}
