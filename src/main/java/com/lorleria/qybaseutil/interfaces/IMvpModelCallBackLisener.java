package com.lorleria.qybaseutil.interfaces;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * Description: model数据返回
 */

public interface IMvpModelCallBackLisener {
    /**
     * Each callback carries the requestId the caller passed, so one listener can serve many
     * requests.
     */
    void netWorkError(int requestId);

    void failure(int requestId, int code, IOException e);

    /**
     *
     * @param requestId 请求id
     * @param response 返回内容
     * @param localPath 已是服务端地址的文件，普通请求为null
     * @param file 文件请求返回的文件
     */
    void success(int requestId,String response, HashMap<String,Object> localPath, File file);

    /**
     * 链式调用全部请求结束
     */
    void linkedRequestEnd();

}
