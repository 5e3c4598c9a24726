/*
 * Callback for a file transfer: progress, success with the file, failure with a code, or no
 * network.
 */
package com.lorleria.qybaseutil.interfaces;

import java.io.File;
import java.io.IOException;

/**
 * Description: 文件请求的回调
 */

public interface FileCallBackLisener {

    void onDownloadSuccess(String url,File file);

    void onDownloading(int progress);

    void onDownloadFailed(int code, IOException e);

    void onNotNetWork();
}
