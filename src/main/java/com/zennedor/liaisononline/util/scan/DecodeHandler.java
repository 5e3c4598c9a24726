/*
 * Runs on the decode thread's Looper, turning camera preview frames into ZXing results for
 * CaptureFragment. Each R.id.decode message carries the frame bytes with its width and height. The
 * frame is rotated a quarter turn, cropped through CameraManager, binarized and decoded. The
 * outcome goes back to the fragment's handler as R.id.decode_succeeded or R.id.decode_failed;
 * R.id.quit ends the loop.
 */
package com.zennedor.liaisononline.util.scan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.scan.CaptureFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

/**
 *《解码线程类，处理预览帧数据，并解析二维码》
 */
public class DecodeHandler extends Handler{
    private static final String TAG = DecodeHandler.class.getSimpleName();
    private final MultiFormatReader multiFormatReader;
    private final CaptureFragment fragment;

    DecodeHandler(CaptureFragment fragment,
                           Hashtable<DecodeHintType, Object> hints) {
        multiFormatReader = new MultiFormatReader();
        // decodeWithState reuses these hints for every frame, so they are set once here.
        multiFormatReader.setHints(hints);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode) {//解析预览图像的数据
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {//退出解码线程的消息循环
            // Quits the Looper of the current thread, so this must arrive through this handler's
            // own thread; later messages are not handled.
            Looper.myLooper().quit();
        }
    }
    private void decode(byte[] data, int width, int height) {
        long start = System.currentTimeMillis();
        Result rawResult = null;
        //将预览帧顺时针旋转90度
        byte[] rotatedData = new byte[data.length];
        // Pixel (x, y) lands in row x, column height-1-y; with width 4 and height 3, pixel (0,0)
        // goes to index 2, the end of the first rotated row. Only the first width*height bytes are
        // moved.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++)
                rotatedData[x * height + height - y - 1] = data[x + y * width];
        }
        // After rotation the image is height wide and width tall, so the sizes swap before
        // cropping.
        int tmp = width;
        width = height;
        height = tmp;
        PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(rotatedData, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            rawResult = multiFormatReader.decodeWithState(bitmap);//解析二维码
        } catch (Exception re) {
            // continue
        } finally {
            // reset runs whether or not decoding threw; a throw leaves rawResult null, so the
            // frame is reported as decode_failed.
            multiFormatReader.reset();
        }
        if (rawResult != null) {//解析到二维码了
            long end = System.currentTimeMillis();
            Log.d(TAG, "Found barcode (" + (end - start) + " ms):\n" + rawResult.toString());
            Message message = Message.obtain(fragment.getHandler(), R.id.decode_succeeded,rawResult);
            Bundle bundle = new Bundle();
            // The cropped greyscale image travels with the result under "barcode_bitmap" for the
            // fragment to read.
            bundle.putParcelable("barcode_bitmap", source.renderCroppedGreyscaleBitmap());
            message.setData(bundle);
            message.sendToTarget();//发送解析到二维码的消息
        } else {//没有解析到二维码
            Message message = Message.obtain(fragment.getHandler(), R.id.decode_failed);
            message.sendToTarget();//发送没有解析到二维码的消息
        }
    }
}
