package com.lorleria.qybaseutil.entity;

/**
 * 悬浮窗日志实体
 * action 1：请求（url、parameter、headers）；action 2：响应（success、error）
 */
public class LogEntity {
    private int action;
    private String url;
    private String parameter;
    private String headers;
    private String success;
    private String error;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getHeaders() {
        return headers;
    }

    public void setHeaders(String headers) {
        this.headers = headers;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
