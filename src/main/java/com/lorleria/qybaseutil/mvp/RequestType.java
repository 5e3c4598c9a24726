/*
 * Methods and body encodings that the presenter's request overloads switch on.
 */
package com.lorleria.qybaseutil.mvp;

public enum RequestType {
    POST,//键值对提交
    GET,
    FORMPOST,//表单提交
    JSONPOST,//json形式提交
    DELETE,
    PUT,
    PUTJSON
}
