/*
 * View-side contract for request events, each keyed by a request id: request start, completion
 * with a success flag, response text with an optional map of already-remote paths and an optional
 * file, network error, and failure with a code and IOException.
 */
package com.lorleria.qybaseutil.mvp;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * Description: view层接口
 */

public interface IMvpBaseView {

    void onViewComplete(int requestId,boolean isSucess);

    void startRequest(int requestId);

    void onViewResponse(int requestId,String response, HashMap<String, Object> localPath, File file);

    void onViewNetWorkError(int requestId);

    void onViewFailure(int requestId,int code,IOException e);
}
