/*
 * Holds the settings shared by the HTTP clients: timeouts, caching, an error code, headers, extra
 * parameters, a single-login flag, an SSL name and an exit broadcast action. It is a plain mutable
 * bean whose fields start with the defaults given here. Setters store the passed reference as is,
 * and getters hand back that same object. QyOkhttpUtil writes these values into the configs
 * returned by QyOkhttp.getInitConfit() and QyFileOkhttp.getInitConfit().
 */
package com.lorleria.qybaseutil.network;

import com.lorleria.qybaseutil.util.AppUtil;

import java.util.HashMap;
import java.util.List;

/**
 * [Okhttp配置类]
 *
 */

public class QyOkhttpConfig {

    private int timeOut = 20;
    private  int cacheTime =  60;
    private boolean isCache = false;
    /**
     * 401 is the HTTP status for Unauthorized.
     */
    private int errorCode = 401;
    //退出广播的action
    private String EXIT_INTENT_ACTION= AppUtil.getAppPackageName()+".exit";
    /**
     * Kept by reference. A list passed to setQyHeader is not copied, so later changes to it show
     * here.
     */
    private List<HashMap<String, String>> qyHeader;
    private boolean isSingleLogin = true;
    private String sslName;
    /**
     * 24*60 evaluates to 1440.
     */
    private int fileTimeOut=24*60;
    /**
     * Unlike the other fields, parameter is not included in toString().
     */
    private List<String> parameter;


    public String getSslName() {
        return sslName;
    }

    public void setSslName(String sslName) {
        this.sslName=sslName;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut=timeOut;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime=cacheTime;
    }

    public boolean isCache() {
        return isCache;
    }

    public void setCache(boolean cache) {
        isCache=cache;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode=errorCode;
    }

    public String getEXIT_INTENT_ACTION() {
        return EXIT_INTENT_ACTION;
    }

    public void setEXIT_INTENT_ACTION(String EXIT_INTENT_ACTION) {
        this.EXIT_INTENT_ACTION=EXIT_INTENT_ACTION;
    }

    public List<HashMap<String, String>> getQyHeader() {
        return qyHeader;
    }

    public void setQyHeader(List<HashMap<String, String>> qyHeader) {
        this.qyHeader=qyHeader;
    }

    public boolean isSingleLogin() {
        return isSingleLogin;
    }

    public void setSingleLogin(boolean singleLogin) {
        isSingleLogin=singleLogin;
    }

    public int getFileTimeOut() {
        return fileTimeOut;
    }

    public void setFileTimeOut(int fileTimeOut) {
        this.fileTimeOut=fileTimeOut;
    }

    public List<String> getParameter() {
        return parameter;
    }

    public void setParameter(List<String> parameter) {
        this.parameter=parameter;
    }

    @Override
    public String toString() {
        // Prints every field except parameter. Strings are quoted, and lists appear through their
        // own toString().
        return "QyOkhttpConfig{" +
                "timeOut=" + timeOut +
                ", cacheTime=" + cacheTime +
                ", isCache=" + isCache +
                ", errorCode=" + errorCode +
                ", EXIT_INTENT_ACTION='" + EXIT_INTENT_ACTION + '\'' +
                ", qyHeader=" + qyHeader +
                ", isSingleLogin=" + isSingleLogin +
                ", sslName='" + sslName + '\'' +
                ", fileTimeOut=" + fileTimeOut +
                '}';
    }
}
