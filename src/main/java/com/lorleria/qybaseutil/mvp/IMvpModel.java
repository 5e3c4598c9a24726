package com.lorleria.qybaseutil.mvp;

import android.content.Context;

import com.lorleria.qybaseutil.entity.LinkedRequestEntity;
import com.lorleria.qybaseutil.interfaces.FileCallBackLisener;
import com.lorleria.qybaseutil.interfaces.IMvpModelCallBackLisener;
import com.lorleria.qybaseutil.interfaces.NetWorkCallBackLisener;
import com.lorleria.qybaseutil.interfaces.ProgressLisener;
import com.lorleria.qybaseutil.network.QyOkhttpUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

/**
 * Description: 网络请求数据层
 */
public class IMvpModel {

    /**
     * Passed unchanged to every QyOkhttpUtil call.
     */
    private Context context;

    /**
     * Receives every success, failure, network error and chain end; the inner listeners read this
     * field when a callback fires, not when the request starts, so a listener set after a request
     * starts still gets its result.
     */
    private IMvpModelCallBackLisener mvpModelCallBackLisener;

    /**
     * Gets progress only from requests that use the file listener (downloads and uploads); plain
     * requests report none.
     */
    private ProgressLisener progressLisener;

    public void setMvpModelCallBackLisener(IMvpModelCallBackLisener mvpModelCallBackLisener) {
        this.mvpModelCallBackLisener = mvpModelCallBackLisener;
    }

    public void setProgressLisener(ProgressLisener progressLisener) {
        this.progressLisener = progressLisener;
    }

    public IMvpModel(Context context) {
        this.context = context;
    }

    /**
     * Single request with no chaining, because the listener gets no request list; the returned
     * Call is whatever QyOkhttpUtil returns.
     */
    public Call exectGet(int requestId, String url, HashMap<String, String> parementMap, HashMap<String, String> header) {
        return QyOkhttpUtil.exectGet(context, url, parementMap, header, new MyNetWorkCallBackLisener(requestId));
    }

    /**
     * Form POST counterpart of exectGet, sending the same String-valued parameter map.
     */
    public Call exectPost(int requestId, String url, HashMap<String, String> parementMap, HashMap<String, String> header) {
        return QyOkhttpUtil.exectPost(context, url, parementMap, header, new MyNetWorkCallBackLisener(requestId));
    }

    /**
     * DELETE variant; like the others it reports under requestId only.
     */
    public Call exectDelete(int requestId, String url, HashMap<String, String> parementMap, HashMap<String, String> header) {
        return QyOkhttpUtil.exectDelete(context, url, parementMap, header, new MyNetWorkCallBackLisener(requestId));
    }

    /**
     * PUT variant with String-valued form parameters.
     */
    public Call exectPut(int requestId, String url, HashMap<String, String> parementMap, HashMap<String, String> header) {
        return QyOkhttpUtil.exectPut(context, url, parementMap, header, new MyNetWorkCallBackLisener(requestId));
    }

    /**
     * 两级或者以上的链式请求
     *
     * @param requestList
     */
    public void exectLinkedRequest(List<LinkedRequestEntity> requestList) {
        // Needs at least two entries: a null, empty or one-entry list starts nothing and never
        // calls linkedRequestEnd.
        if (requestList != null && requestList.size() > 1) {
            // Only the head's type picks the first request; if it matches none of these branches,
            // nothing starts. Later entries are dispatched in MyNetWorkCallBackLisener.onResponse.
            if (requestList.get(0).getRequestType() == RequestType.FORMPOST) {
                // The caller's list itself goes to the listener, which removes entries from it as
                // responses arrive, so the caller must not change it meanwhile; no Call is kept or
                // returned, so the chain cannot be cancelled through this method.
                QyOkhttpUtil.exectPost(context, requestList.get(0).getUrl(), requestList.get(0).getParement(), requestList.get(0).getHeader(), new MyNetWorkCallBackLisener(requestList.get(0).getRequestId(), requestList));
            } else if (requestList.get(0).getRequestType() == RequestType.JSONPOST) {
                // JSON types read getJsonParement instead of getParement.
                QyOkhttpUtil.exectJsonPost(context, requestList.get(0).getUrl(), requestList.get(0).getJsonParement(), requestList.get(0).getHeader(), new MyNetWorkCallBackLisener(requestList.get(0).getRequestId(), requestList));
            } else if (requestList.get(0).getRequestType() == RequestType.GET) {
                QyOkhttpUtil.exectGet(context, requestList.get(0).getUrl(), requestList.get(0).getParement(), requestList.get(0).getHeader(), new MyNetWorkCallBackLisener(requestList.get(0).getRequestId(), requestList));
            } else if (requestList.get(0).getRequestType() == RequestType.DELETE) {
                QyOkhttpUtil.exectDelete(context, requestList.get(0).getUrl(), requestList.get(0).getParement(), requestList.get(0).getHeader(), new MyNetWorkCallBackLisener(requestList.get(0).getRequestId(), requestList));
            } else if (requestList.get(0).getRequestType() == RequestType.PUT) {
                QyOkhttpUtil.exectPut(context, requestList.get(0).getUrl(), requestList.get(0).getParement(), requestList.get(0).getHeader(), new MyNetWorkCallBackLisener(requestList.get(0).getRequestId(), requestList));
            } else if (requestList.get(0).getRequestType() == RequestType.PUTJSON) {
                // PUTJSON sends the JSON parameter map, as JSONPOST does.
                QyOkhttpUtil.exectJsonPut(context, requestList.get(0).getUrl(), requestList.get(0).getJsonParement(), requestList.get(0).getHeader(), new MyNetWorkCallBackLisener(requestList.get(0).getRequestId(), requestList));
            }
        }
    }

    /**
     * Sends an Object-valued map as the JSON body.
     */
    public Call exectJsonPost(int requestId, String url, HashMap<String, Object> parementMap, HashMap<String, String> header) {
        return QyOkhttpUtil.exectJsonPost(context, url, parementMap, header, new MyNetWorkCallBackLisener(requestId));
    }

    /**
     * JSON body counterpart of exectPut.
     */
    public Call exectJsonPut(int requestId, String url, HashMap<String, Object> parementMap, HashMap<String, String> header) {
        return QyOkhttpUtil.exectJsonPut(context, url, parementMap, header, new MyNetWorkCallBackLisener(requestId));
    }

    /**
     * Download: the file reaches success through its file argument, and localPath is null because
     * this listener gets no remote map.
     */
    public Call exectDownFileGet(int requestId, String url, HashMap<String, String> parementMap, HashMap<String, String> header, String dirPath, String fileName) {
        return QyOkhttpUtil.exectDownFileGet(context, url, parementMap, header, dirPath, fileName, new MyFileCallBackLisener(requestId));
    }

    /**
     * POST download with form parameters, saved under dirPath and fileName.
     */
    public Call exectDownFilePost(int requestId, String url, HashMap<String, String> parementMap, HashMap<String, String> header, String dirPath, String fileName) {
        return QyOkhttpUtil.exectDownFilePost(context, url, parementMap, header, dirPath, fileName, new MyFileCallBackLisener(requestId));
    }

    /**
     * POST download with a JSON body.
     */
    public Call exectDownJsonFilePost(int requestId, String url, HashMap<String, Object> parementMap, HashMap<String, String> header, String dirPath, String fileName) {
        return QyOkhttpUtil.exectDownJsonFilePost(context, url, parementMap, header, dirPath, fileName, new MyFileCallBackLisener(requestId));
    }
    /*--------------------------------------- 上传文件 ------------------------------------------*/

    /**
     * 普通文件上传
     */
    public Call exectUpFile(int requestId, String url, HashMap<String, String> parementMap, HashMap<String, String> header, HashMap<String, String> fileMaps) {
        Set<String> keys = fileMaps.keySet();
        HashMap<String, Object> remoteMap = new HashMap<>();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // indexOf(...) == 0 is a case-sensitive prefix test, and every value must be non-null.
            if (fileMaps.get(key).indexOf("http://") == 0 || fileMaps.get(key).indexOf("https://") == 0) {
                //已经是服务端数据
                remoteMap.put(key, fileMaps.get(key));
                iterator.remove();
            }
        }
        // Uploads only the local paths and hands remoteMap to the listener, which returns it as
        // localPath on success.
        if (fileMaps.size() > 0) {
            return QyOkhttpUtil.exectUpFile(context, url, parementMap, header, fileMaps, new MyFileCallBackLisener(requestId, remoteMap));
        } else {
            // All paths were remote: success fires at once on the calling thread with an empty
            // response, and null is returned in place of a Call, so callers must handle null.
            if (mvpModelCallBackLisener != null) {
                mvpModelCallBackLisener.success(requestId, "", remoteMap, null);
            }
            return null;
        }
    }

    /**
     * 普通文件链式上传
     *
     * @param requestList
     */
    public void linkedUploadFile(List<LinkedRequestEntity> requestList) {
        // Processes only the head entry; unlike exectLinkedRequest, a one-entry list is accepted.
        if (requestList != null && requestList.size() > 0) {
            // The head's getFiles map is split in place the same way as in exectUpFile.
            Set<String> keys = requestList.get(0).getFiles().keySet();
            HashMap<String, Object> remoteMap = new HashMap<>();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (requestList.get(0).getFiles().get(key).indexOf("http://") == 0 || requestList.get(0).getFiles().get(key).indexOf("https://") == 0) {
                    //已经是服务端数据
                    remoteMap.put(key, requestList.get(0).getFiles().get(key));
                    iterator.remove();
                }
            }
            if (requestList.get(0).getFiles().size() > 0) {
                // false tells the listener to continue the chain with linkedUploadFile when this
                // upload succeeds.
                QyOkhttpUtil.exectUpFile(context, requestList.get(0).getUrl(), requestList.get(0).getParement(), requestList.get(0).getHeader(), requestList.get(0).getFiles(), new MyFileCallBackLisener(requestList.get(0).getRequestId(), remoteMap, requestList, false));
            } else {
                if (mvpModelCallBackLisener != null) {
                    // All of the head's paths were remote, so it is reported as done without a
                    // request and the chain moves on.
                    mvpModelCallBackLisener.success(requestList.get(0).getRequestId(), "", remoteMap, null);
                }
                requestList.remove(0);
                if (requestList.size() > 0) {
                    // Recursion runs directly, once per consecutive all-remote entry, until an
                    // upload starts or the list is empty.
                    linkedUploadFile(requestList);
                } else {
                    //链式请求结束
                    linkedRequestEnd();
                }
            }
        }
    }

    /*--------------------------------------- 上传多个文件 ------------------------------------------*/

    /**
     * 多文件上传
     */
    public Call exectUpFiles(int requestId, String url, HashMap<String, String> parementMap, HashMap<String, String> header, HashMap<String, List<String>> fileListMaps) {
        Set<String> keys = fileListMaps.keySet();
        HashMap<String, Object> remoteMap = new HashMap<>();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // This is the caller's list and is changed in place.
            List<String> fileList = fileListMaps.get(key);
            List<String> remoteList = new ArrayList<>();
            // Remote paths are only collected here and removed after the loop, since removing
            // during the for-each would throw ConcurrentModificationException.
            for (String file : fileList) {
                if (file.indexOf("http://") == 0 || file.indexOf("https://") == 0) {
                    //已经是服务端数据
                    remoteList.add(file);
                }
            }

            if (remoteList.size() > 0) {
                //添加到返回结果集合内
                remoteMap.put(key, remoteList);
                // Removes a fully remote key so no empty list is sent for upload.
                if (remoteList.size() == fileList.size()) {
                    iterator.remove();
                } else {
                    for (String remote : remoteList) {
                        // remove(Object) drops the first equal element, and remoteList has one
                        // element per occurrence, so duplicate URLs are all removed.
                        fileList.remove(remote);
                    }
                }
            }
        }

        // Same outcome as exectUpFile: upload the rest, or report success now and return null.
        if (fileListMaps.size() > 0) {
            return QyOkhttpUtil.exectUpFiles(context, url, parementMap, header, fileListMaps, new MyFileCallBackLisener(requestId, remoteMap));
        } else {
            if (mvpModelCallBackLisener != null) {
                mvpModelCallBackLisener.success(requestId, "", remoteMap, null);
            }
            return null;
        }
    }

    /**
     * 链式多文件同时上传
     *
     * @param requestList
     */
    public void linkedMultipUploadFile(List<LinkedRequestEntity> requestList) {
        // Multi-file counterpart of linkedUploadFile, splitting each list of the head's
        // getFileList in place.
        if (requestList != null && requestList.size() > 0) {
            Set<String> keys = requestList.get(0).getFileList().keySet();
            HashMap<String, Object> remoteMap = new HashMap<>();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                List<String> fileList = requestList.get(0).getFileList().get(key);
                List<String> remoteList = new ArrayList<>();
                for (String file : fileList) {
                    if (file.indexOf("http://") == 0 || file.indexOf("https://") == 0) {
                        //已经是服务端数据
                        remoteList.add(file);
                    }
                }
                // Same rule as exectUpFiles: keep the remote paths for the result, then drop the
                // key or trim its list.
                if (remoteList.size() > 0) {
                    //添加到返回结果集合内
                    remoteMap.put(key, remoteList);
                    if (remoteList.size() == fileList.size()) {
                        iterator.remove();
                    } else {
                        for (String remote : remoteList) {
                            fileList.remove(remote);
                        }
                    }
                }
            }

            if (requestList.get(0).getFileList().size() > 0) {
                // true makes the listener continue with linkedMultipUploadFile.
                QyOkhttpUtil.exectUpFiles(context, requestList.get(0).getUrl(), requestList.get(0).getParement(), requestList.get(0).getHeader(), requestList.get(0).getFileList(), new MyFileCallBackLisener(requestList.get(0).getRequestId(), remoteMap, requestList, true));
            } else {
                if (mvpModelCallBackLisener != null) {
                    mvpModelCallBackLisener.success(requestList.get(0).getRequestId(), "", remoteMap, null);
                }
                // Removing the all-remote head keeps the rule that index 0 is the entry being
                // processed.
                requestList.remove(0);
                if (requestList.size() > 0) {
                    // Recurses on the same list until an upload starts or no entries remain.
                    linkedMultipUploadFile(requestList);
                } else {
                    //链式请求结束
                    linkedRequestEnd();
                }
            }
        }
    }

    /**
     * Only signals the listener, and only once the last linked entry has succeeded; it is
     * protected, so subclasses can call or override it.
     */
    protected void linkedRequestEnd() {
        if (mvpModelCallBackLisener != null) {
            mvpModelCallBackLisener.linkedRequestEnd();
        }
    }

    /**
     * Outcome adapter for non-file requests; requestList stays null for single requests, so
     * onResponse then only reports success.
     */
    private class MyNetWorkCallBackLisener implements NetWorkCallBackLisener {
        private int requestId;
        private List<LinkedRequestEntity> requestList;

        public MyNetWorkCallBackLisener(int requestId) {
            this.requestId = requestId;
        }

        public MyNetWorkCallBackLisener(int requestId, List<LinkedRequestEntity> requestList) {
            this.requestId = requestId;
            this.requestList = requestList;
        }

        /**
         * Reports the finished request first, then removes the head, which is the entry that just
         * completed, and starts the new head; a null or unmatched type falls back to form POST.
         */
        @Override
        public void onResponse(String response) {
            if (mvpModelCallBackLisener != null) {
                mvpModelCallBackLisener.success(requestId, response, null, null);
            }
            if (requestList != null && requestList.size() > 0) {
                // The list is shared with each new listener created below, so every step removes
                // exactly one entry.
                requestList.remove(0);
                if (requestList.size() > 0) {
                    if (requestList.get(0).getRequestType() != null && requestList.get(0).getRequestType() == RequestType.GET) {
                        //get请求
                        QyOkhttpUtil.exectGet(context, requestList.get(0).getUrl(), requestList.get(0).getParement(), requestList.get(0).getHeader(), new MyNetWorkCallBackLisener(requestList.get(0).getRequestId(), requestList));
                    } else if (requestList.get(0).getRequestType() != null && requestList.get(0).getRequestType() == RequestType.FORMPOST) {
                        //form 表单 post请求
                        QyOkhttpUtil.exectPost(context, requestList.get(0).getUrl(), requestList.get(0).getParement(), requestList.get(0).getHeader(), new MyNetWorkCallBackLisener(requestList.get(0).getRequestId(), requestList));
                    } else if (requestList.get(0).getRequestType() != null && requestList.get(0).getRequestType() == RequestType.JSONPOST) {
                        // json post 请求
                        QyOkhttpUtil.exectJsonPost(context, requestList.get(0).getUrl(), requestList.get(0).getJsonParement(), requestList.get(0).getHeader(), new MyNetWorkCallBackLisener(requestList.get(0).getRequestId(), requestList));
                    } else if (requestList.get(0).getRequestType() != null && requestList.get(0).getRequestType() == RequestType.DELETE) {
                        // DELETE step of the chain, chained with the same list.
                        QyOkhttpUtil.exectDelete(context, requestList.get(0).getUrl(), requestList.get(0).getParement(), requestList.get(0).getHeader(), new MyNetWorkCallBackLisener(requestList.get(0).getRequestId(), requestList));
                    } else if (requestList.get(0).getRequestType() != null && requestList.get(0).getRequestType() == RequestType.PUT) {
                        QyOkhttpUtil.exectPut(context, requestList.get(0).getUrl(), requestList.get(0).getParement(), requestList.get(0).getHeader(), new MyNetWorkCallBackLisener(requestList.get(0).getRequestId(), requestList));
                    } else if (requestList.get(0).getRequestType() != null && requestList.get(0).getRequestType() == RequestType.PUTJSON) {
                        // PUTJSON step, using the JSON parameter map.
                        QyOkhttpUtil.exectJsonPut(context, requestList.get(0).getUrl(), requestList.get(0).getJsonParement(), requestList.get(0).getHeader(), new MyNetWorkCallBackLisener(requestList.get(0).getRequestId(), requestList));
                    } else {
                        //未指定类型默认 form 表单 post请求
                        QyOkhttpUtil.exectPost(context, requestList.get(0).getUrl(), requestList.get(0).getParement(), requestList.get(0).getHeader(), new MyNetWorkCallBackLisener(requestList.get(0).getRequestId(), requestList));
                    }
                } else {
                    //链式请求结束
                    linkedRequestEnd();
                }
            }
        }

        /**
         * Failure reports the current id only: the list is not advanced and linkedRequestEnd is
         * not called, so a linked chain stops here.
         */
        @Override
        public void onFailure(int code, IOException e) {
            if (mvpModelCallBackLisener != null) {
                mvpModelCallBackLisener.failure(requestId, code, e);
            }
        }

        /**
         * A network error also stops a chain without calling linkedRequestEnd.
         */
        @Override
        public void onNetWorkError() {
            if (mvpModelCallBackLisener != null) {
                mvpModelCallBackLisener.netWorkError(requestId);
            }
        }
    }

    /**
     * Used for both downloads and uploads: onDownloadSuccess also marks a completed upload, and
     * localPath carries the already-remote paths split off before the upload.
     */
    private class MyFileCallBackLisener implements FileCallBackLisener {
        private int requestId;
        private HashMap<String, Object> localPath;

        private List<LinkedRequestEntity> requestList;

        private boolean isMultipFile;

        /**
         * Download form: localPath stays null and nothing is chained.
         */
        public MyFileCallBackLisener(int requestId) {
            this.requestId = requestId;
        }

        /**
         * Single upload: remote paths are returned on success, with no chaining.
         */
        public MyFileCallBackLisener(int requestId, HashMap<String, Object> localPath) {
            this.requestId = requestId;
            this.localPath = localPath;
        }

        /**
         * Linked upload: isMultipFile picks which link method handles the next entry.
         */
        public MyFileCallBackLisener(int requestId, HashMap<String, Object> localPath, List<LinkedRequestEntity> requestList, boolean isMultipFile) {
            this.requestId = requestId;
            this.localPath = localPath;
            this.requestList = requestList;
            this.isMultipFile = isMultipFile;
        }

        /**
         * After reporting, removes the finished head and calls the matching link method, which
         * splits the next head's paths before uploading.
         */
        @Override
        public void onDownloadSuccess(String response, File file) {
            if (mvpModelCallBackLisener != null) {
                mvpModelCallBackLisener.success(requestId, response, localPath, file);
            }
            if (requestList != null && requestList.size() > 0) {
                requestList.remove(0);
                if (requestList.size() > 0) {

                    // Continuing with the wrong method would read getFiles instead of getFileList,
                    // or the reverse, for the next entry.
                    if (isMultipFile) {
                        linkedMultipUploadFile(requestList);
                    } else {
                        linkedUploadFile(requestList);
                    }
                } else {
                    //链式请求结束
                    linkedRequestEnd();
                }
            }
        }

        /**
         * Progress goes to the shared ProgressLisener tagged with this request's id, so concurrent
         * transfers can be told apart.
         */
        @Override
        public void onDownloading(int progress) {
            if (progressLisener != null) {
                progressLisener.OnProgress(requestId, progress);
            }
        }

        /**
         * As with network requests, a failed linked upload stops the chain without
         * linkedRequestEnd.
         */
        @Override
        public void onDownloadFailed(int code, IOException e) {
            if (mvpModelCallBackLisener != null) {
                mvpModelCallBackLisener.failure(requestId, code, e);
            }
        }

        /**
         * No network is forwarded as a network error for this id.
         */
        @Override
        public void onNotNetWork() {
            if (mvpModelCallBackLisener != null) {
                mvpModelCallBackLisener.netWorkError(requestId);
            }
        }
    }
}
