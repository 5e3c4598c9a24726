/*
 * Adapts an Android Bitmap into ZXing's one-byte-per-pixel luminance source so a still image can
 * be scanned for codes.
 */
package com.zennedor.liaisononline.util.scan;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * 由位图生成亮度数据源，用于识别二维码
 */
public class BitmapLuminanceSource extends LuminanceSource {
    /**
     * Row-major, index y*width + x, filled once and returned directly by getMatrix.
     */
    private byte bitmapPixels[];
    public BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int[] data = new int[bitmap.getWidth()*bitmap.getHeight()];
        this.bitmapPixels = new byte[bitmap.getWidth()*bitmap.getHeight()];
        bitmap.getPixels(data, 0, getWidth(), 0, 0, getWidth(), getHeight());
        //每个像素只取最低字节
        for(int i = 0; i < data.length; i ++) {
            // In an ARGB int the lowest byte is blue, so grey pixels map to their grey level.
            this.bitmapPixels[i] = (byte)data[i];
        }
    }
    @Override
    public byte[] getMatrix() {
        return bitmapPixels;
    }
    @Override
    public byte[] getRow(int y, byte[] row) {
        // The caller must pass a row array at least width long; none is allocated here.
        System.arraycopy(bitmapPixels, y * getWidth(), row, 0, getWidth());
        return row;
    }
}
