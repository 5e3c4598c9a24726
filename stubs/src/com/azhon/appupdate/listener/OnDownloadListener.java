// Stand-in for AppUpdate by azhon (not served by any registry): only the members this app calls.
package com.azhon.appupdate.listener;

import java.io.File;

/** 下载过程回调，都在主线程 */
public interface OnDownloadListener {
    void start();

    /** max 为 -1 表示不知道总大小 */
    void downloading(int max, int progress);

    void done(File apk);

    void error(Exception e);
}
