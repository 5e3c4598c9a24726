/*
 * Compresses a list of image paths with Luban into the configured compress directory, passing the
 * configured ignoreBy threshold, and reports progress to a Handler. Results arrive through the
 * listener, which collects the output files and sends COMPRESS_SUCCESS with the whole list once
 * its size equals the input count.
 */
package com.lorleria.qybaseutil.qymediachoice.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorleria.qybaseutil.qymediachoice.config.QyMediaChoiceConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CompressUtil {

    public static final int COMPRESS_SUCCESS = 801;
    public static final int COMPRESS_STSART = 802;
    public static final int COMPRESS_ERROR = 803;

    /*
     * 全部压缩
     * */
    public static void compress(Context context, Handler handler, List<String> resultData) {
        // Shared by the callbacks. Success is sent only once every input has produced a file, so
        // after any failure only COMPRESS_ERROR reaches the Handler.
        final List<File> result = new ArrayList<>();
        Luban.with(context)
                .load(resultData)
                .ignoreBy(QyMediaChoiceConfig.getInstance().getIgnoreBy())
                .setTargetDir(QyMediaChoiceConfig.getInstance().getCompressPath())
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {

                        handler.sendEmptyMessage(COMPRESS_STSART);
                    }

                    @Override
                    public void onSuccess(File file) {
                        result.add(file);
                        // Example: with three inputs, SUCCESS goes out on the third onSuccess; if
                        // one input fails, the count stops at two and SUCCESS is never sent.
                        if (result.size() == resultData.size()) {
                            Message message = new Message();
                            message.what = COMPRESS_SUCCESS;
                            message.obj = result;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        handler.sendEmptyMessage(COMPRESS_ERROR);
                    }
                }).launch();    //启动压缩
    }
}
