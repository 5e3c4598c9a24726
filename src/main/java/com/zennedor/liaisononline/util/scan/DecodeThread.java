/*
 * Runs a background thread with its own Looper that hosts a DecodeHandler, built with hints
 * listing QR and several 1D formats and UTF-8. A latch makes getHandler block until run has
 * created the handler, so the thread must be started before frames can be posted.
 */
package com.zennedor.liaisononline.util.scan;

import android.os.Handler;
import android.os.Looper;

import com.zennedor.liaisononline.activity.scan.CaptureFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.EnumSet;
import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;

/**
 * 解码线程：在自己的消息循环里运行 DecodeHandler（二维码和商品条码）
 */
public class DecodeThread extends Thread {
    private final CaptureFragment fragment;
    private final Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
    /**
     * Counted down once in run; getHandler waits on it.
     */
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    public DecodeThread(CaptureFragment fragment) {
        this.fragment = fragment;
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.EAN_13,
                BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }

    /**
     * 等线程建好 Handler 后返回
     */
    public Handler getHandler() {
        try {
            // If interrupted, the field is returned as it stands, which may still be null.
            handlerInitLatch.await();
        } catch (InterruptedException ignored) {
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(fragment, hints);
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
