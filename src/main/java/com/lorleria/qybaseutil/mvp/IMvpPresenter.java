/*
 * Presenter that hands network work (form, JSON, chained, download and upload requests) to an
 * IMvpModel and routes the model's results back to a view. setModel must run first, because every
 * request method returns silently while the model is null. Each request overload comes in two
 * forms: without a view argument, results go to the view attached through the base presenter
 * (getmMvpView()); with one, they go to the view passed in. The isCallBack and currentView fields
 * choose that target and hold only one target at a time. The success, failure, netWorkError and
 * linkedRequestEnd callbacks read them to deliver a response or error, followed by onViewComplete.
 */
package com.lorleria.qybaseutil.mvp;

import android.content.Context;

import com.lorleria.qybaseutil.entity.LinkedRequestEntity;
import com.lorleria.qybaseutil.interfaces.IMvpModelCallBackLisener;
import com.lorleria.qybaseutil.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 通告员，根据需求，对数据进行处理，
 */
public class IMvpPresenter extends IMvpBasePresenter<IMvpView> implements IMvpModelCallBackLisener {

    /**
     * Null until setModel is called; each request method checks it first and then does nothing,
     * not even startRequest.
     */
    private IMvpModel model;
    /**
     * Target of the per-call overloads. After delivery only isCallBack is reset, so this reference
     * stays held until the next per-call request replaces it.
     */
    private IMvpView currentView;
    /**
     * Set only by the request, requestJson and upload methods; the download and linked methods
     * leave it unchanged, so cancelHttp stops the last of those calls only.
     */
    private Call currentCall;
    /**
     * true sends the next callback to currentView, false to getmMvpView(); each request sets it
     * before calling startRequest.
     */
    private boolean isCallBack;//是否对当前的view进行回调处理

    /**
     * Registers this presenter as the model's listener, so the model's results arrive in success,
     * failure, netWorkError and linkedRequestEnd below.
     */
    public void setModel(Context context) {
        model = new IMvpModel(context);
        model.setMvpModelCallBackLisener(this);
    }

    /**
     * Skips a missing or already cancelled call, so calling this twice is harmless.
     */
    public void cancelHttp() {
        if (currentCall != null && !currentCall.isCanceled()) {
            currentCall.cancel();
        }
    }

    /**
     * Only POST, GET, DELETE and PUT match a case; FORMPOST, JSONPOST or PUTJSON still trigger
     * startRequest but start no call, and currentCall keeps its previous value.
     */
    public void request(RequestType requestType, int requestCode, String url, HashMap<String, String> params, HashMap<String, String> headers) {
        if (model == null) {
            return;
        }
        isCallBack = false;
        if (getmMvpView() != null) {
            getmMvpView().startRequest(requestCode);
        }
        switch (requestType) {
            case POST:
                currentCall = model.exectPost(requestCode, url, params, headers);
                break;
            case GET:
                currentCall = model.exectGet(requestCode, url, params, headers);
                break;
            case DELETE:
                currentCall = model.exectDelete(requestCode, url, params, headers);
                break;
            case PUT:
                currentCall = model.exectPut(requestCode, url, params, headers);
                break;
        }
    }

    /**
     * If iMvpView is null, isCallBack is still true, so later callbacks reach neither view and the
     * flag stays true until another request resets it.
     */
    public void request(RequestType requestType, int requestCode, String url, HashMap<String, String> params, HashMap<String, String> headers, IMvpView iMvpView) {
        if (model == null) {
            return;
        }
        currentView = iMvpView;
        isCallBack = true;
        if (currentView != null) {
            currentView.startRequest(requestCode);
        }
        switch (requestType) {
            case POST:
                currentCall = model.exectPost(requestCode, url, params, headers);
                break;
            case GET:
                currentCall = model.exectGet(requestCode, url, params, headers);
                break;
            case DELETE:
                currentCall = model.exectDelete(requestCode, url, params, headers);
                break;
            case PUT:
                currentCall = model.exectPut(requestCode, url, params, headers);
                break;
        }
    }

    /**
     * Always sends the body as a JSON POST; use the RequestType overload for PUTJSON.
     */
    public void requestJson(int requestCode, String url, HashMap<String, Object> jsonParams, HashMap<String, String> headers) {
        if (model == null) {
            return;
        }
        isCallBack = false;
        if (getmMvpView() != null) {
            getmMvpView().startRequest(requestCode);
        }
        currentCall = model.exectJsonPost(requestCode, url, jsonParams, headers);
    }

    public void requestJson(RequestType requestType, int requestCode, String url, HashMap<String, Object> jsonParams, HashMap<String, String> headers) {
        if (model == null) {
            return;
        }
        isCallBack = false;
        if (getmMvpView() != null) {
            getmMvpView().startRequest(requestCode);
        }
        // Any type other than JSONPOST or PUTJSON only shows a toast after startRequest has
        // already fired, so the view gets no completion from this request.
        if (requestType == RequestType.JSONPOST) {
            currentCall = model.exectJsonPost(requestCode, url, jsonParams, headers);
        } else if (requestType == RequestType.PUTJSON) {
            currentCall = model.exectJsonPut(requestCode, url, jsonParams, headers);
        } else {
            ToastUtils.showToast("请求方式错误", 1);
        }
    }

    public void requestJson(int requestCode, String url, HashMap<String, Object> jsonParams, HashMap<String, String> headers, IMvpView iMvpView) {
        if (model == null) {
            return;
        }
        currentView = iMvpView;
        isCallBack = true;
        if (currentView != null) {
            currentView.startRequest(requestCode);
        }
        currentCall = model.exectJsonPost(requestCode, url, jsonParams, headers);
    }

    public void requestJson(RequestType requestType, int requestCode, String url, HashMap<String, Object> jsonParams, HashMap<String, String> headers, IMvpView iMvpView) {
        if (model == null) {
            return;
        }
        currentView = iMvpView;
        isCallBack = true;
        if (currentView != null) {
            currentView.startRequest(requestCode);
        }
        if (requestType == RequestType.JSONPOST) {
            currentCall = model.exectJsonPost(requestCode, url, jsonParams, headers);
        } else if (requestType == RequestType.PUTJSON) {
            currentCall = model.exectJsonPut(requestCode, url, jsonParams, headers);
        } else {
            ToastUtils.showToast("请求方式错误", 1);
        }
    }

    /**
     * Chained requests have no single code, so startRequest gets 0 and the final completion comes
     * through linkedRequestEnd with -1.
     */
    public void linkedRequest(List<LinkedRequestEntity> list) {
        if (model == null) {
            return;
        }
        isCallBack = false;
        if (getmMvpView() != null) {
            getmMvpView().startRequest(0);
        }
        model.exectLinkedRequest(list);
    }

    public void linkedRequest(List<LinkedRequestEntity> list, IMvpView iMvpView) {
        if (model == null) {
            return;
        }
        currentView = iMvpView;
        isCallBack = true;
        if (currentView != null) {
            currentView.startRequest(0);
        }
        model.exectLinkedRequest(list);
    }

    /**
     * Only POST and GET downloads are dispatched; other types match no case, and the model's
     * download result is not kept in currentCall.
     */
    public void downloadFile(RequestType requestType, int requestCode, String url, HashMap<String, String> params, HashMap<String, String> headers, String saveDir, String newFileName) {
        if (model == null) {
            return;
        }
        isCallBack = false;
        if (getmMvpView() != null) {
            getmMvpView().startRequest(requestCode);
        }
        switch (requestType) {
            case POST:
                model.exectDownFilePost(requestCode, url, params, headers, saveDir, newFileName);
                break;
            case GET:
                model.exectDownFileGet(requestCode, url, params, headers, saveDir, newFileName);
                break;
        }
    }

    public void downloadFile(RequestType requestType, int requestCode, String url, HashMap<String, String> params, HashMap<String, String> headers, String saveDir, String newFileName, IMvpView iMvpView) {
        if (model == null) {
            return;
        }
        currentView = iMvpView;
        isCallBack = true;
        if (currentView != null) {
            currentView.startRequest(requestCode);
        }
        switch (requestType) {
            case POST:
                model.exectDownFilePost(requestCode, url, params, headers, saveDir, newFileName);
                break;
            case GET:
                model.exectDownFileGet(requestCode, url, params, headers, saveDir, newFileName);
                break;
        }
    }

    /**
     * JSON-body download, always sent through the model's POST variant.
     */
    public void downloadJsonFile(int requestCode, String url, HashMap<String, Object> jsonParams, HashMap<String, String> headers, String saveDir, String newFileName) {
        if (model == null) {
            return;
        }
        isCallBack = false;
        if (getmMvpView() != null) {
            getmMvpView().startRequest(requestCode);
        }
        model.exectDownJsonFilePost(requestCode, url, jsonParams, headers, saveDir, newFileName);
    }

    public void downloadJsonFile(int requestCode, String url, HashMap<String, Object> jsonParams, HashMap<String, String> headers, String saveDir, String newFileName, IMvpView iMvpView) {
        if (model == null) {
            return;
        }
        currentView = iMvpView;
        isCallBack = true;
        if (currentView != null) {
            currentView.startRequest(requestCode);
        }
        model.exectDownJsonFilePost(requestCode, url, jsonParams, headers, saveDir, newFileName);
    }

    /**
     * filePaths maps each field to one path; uploadFiles below takes a list of paths per field.
     */
    public void uploadFile(int requestCode, String url, HashMap<String, String> params, HashMap<String, String> headers, HashMap<String, String> filePaths) {
        if (model == null) {
            return;
        }
        isCallBack = false;
        if (getmMvpView() != null) {
            getmMvpView().startRequest(requestCode);
        }
        currentCall = model.exectUpFile(requestCode, url, params, headers, filePaths);
    }

    public void uploadFile(int requestCode, String url, HashMap<String, String> params, HashMap<String, String> headers, HashMap<String, String> filePaths, IMvpView iMvpView) {
        if (model == null) {
            return;
        }
        currentView = iMvpView;
        isCallBack = true;
        if (currentView != null) {
            currentView.startRequest(requestCode);
        }
        currentCall = model.exectUpFile(requestCode, url, params, headers, filePaths);
    }

    public void uploadFiles(int requestCode, String url, HashMap<String, String> params, HashMap<String, String> headers, HashMap<String, List<String>> filePaths) {
        if (model == null) {
            return;
        }
        isCallBack = false;
        if (getmMvpView() != null) {
            getmMvpView().startRequest(requestCode);
        }
        currentCall = model.exectUpFiles(requestCode, url, params, headers, filePaths);
    }

    public void uploadFiles(int requestCode, String url, HashMap<String, String> params, HashMap<String, String> headers, HashMap<String, List<String>> filePaths, IMvpView iMvpView) {
        if (model == null) {
            return;
        }
        currentView = iMvpView;
        isCallBack = true;
        if (currentView != null) {
            currentView.startRequest(requestCode);
        }
        currentCall = model.exectUpFiles(requestCode, url, params, headers, filePaths);
    }

    /**
     * Like linkedRequest, this reports start with code 0 and does not record a cancellable call.
     */
    public void linkedUploadFile(List<LinkedRequestEntity> fileList) {
        if (model == null) {
            return;
        }
        isCallBack = false;
        if (getmMvpView() != null) {
            getmMvpView().startRequest(0);
        }
        model.linkedUploadFile(fileList);
    }

    public void linkedUploadFile(List<LinkedRequestEntity> fileList, IMvpView iMvpView) {
        if (model == null) {
            return;
        }
        currentView = iMvpView;
        isCallBack = true;
        if (currentView != null) {
            currentView.startRequest(0);
        }
        model.linkedUploadFile(fileList);
    }

    /**
     * Routing example: after request(..., view) isCallBack is true, so the first branch is skipped
     * and the second delivers to view, then resets the flag. Any further callback without a new
     * request goes to the attached view instead.
     */
    @Override
    public void success(int requestCode, String message, HashMap<String, Object> dataMap, File file) {
        if (getmMvpView() != null && !isCallBack) {
            getmMvpView().onViewResponse(requestCode, message, dataMap, file);
            getmMvpView().onViewComplete(requestCode, true);
        }
        if (isCallBack && currentView != null) {
            currentView.onViewResponse(requestCode, message, dataMap, file);
            currentView.onViewComplete(requestCode, true);
            isCallBack = false;
        }
    }

    /**
     * Mirrors success: onViewFailure first, then onViewComplete with false.
     */
    @Override
    public void failure(int requestCode, int errorCode, IOException e) {
        if (getmMvpView() != null && !isCallBack) {
            getmMvpView().onViewFailure(requestCode, errorCode, e);
            getmMvpView().onViewComplete(requestCode, false);
        }
        if (isCallBack && currentView != null) {
            currentView.onViewFailure(requestCode, errorCode, e);
            currentView.onViewComplete(requestCode, false);
            isCallBack = false;
        }
    }

    /**
     * Carries no exception, only the request code; completion is reported as unsuccessful.
     */
    @Override
    public void netWorkError(int requestCode) {
        if (getmMvpView() != null && !isCallBack) {
            getmMvpView().onViewNetWorkError(requestCode);
            getmMvpView().onViewComplete(requestCode, false);
        }
        if (isCallBack && currentView != null) {
            currentView.onViewNetWorkError(requestCode);
            currentView.onViewComplete(requestCode, false);
            isCallBack = false;
        }
    }

    /**
     * Ends a chained request: only onViewComplete with code -1 and true is sent, with no response
     * data.
     */
    @Override
    public void linkedRequestEnd() {
        if (getmMvpView() != null && !isCallBack) {
            getmMvpView().onViewComplete(-1, true);
        }
        if (isCallBack && currentView != null) {
            currentView.onViewComplete(-1, true);
            isCallBack = false;
        }
    }
}
