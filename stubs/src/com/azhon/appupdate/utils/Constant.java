// Stand-in for AppUpdate by azhon (not served by any registry): only the members this app calls.
package com.azhon.appupdate.utils;

public class Constant {
    /** FileProvider 的 authority，DownloadManager.getInstance 时设为 包名 + ".fileProvider" */
    public static String AUTHORITIES;
}
