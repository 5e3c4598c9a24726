/*
 * Callback reporting transfer progress tagged with a request id.
 */
package com.lorleria.qybaseutil.interfaces;

/**
 * Description: 文件上传下载的进度回调
 */

public interface ProgressLisener {
    void OnProgress(int requestId,int progress);
}
