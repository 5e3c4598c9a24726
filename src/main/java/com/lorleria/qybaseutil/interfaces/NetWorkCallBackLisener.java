/*
 * Callback for a plain network request: response text, failure with code, or network error.
 */
package com.lorleria.qybaseutil.interfaces;

import java.io.IOException;

/**
 * Description: 网络返回请求数据的监听
 */

public interface NetWorkCallBackLisener {

    void onResponse(String response);

    void onFailure(int code,IOException e);

    void onNetWorkError();
}
