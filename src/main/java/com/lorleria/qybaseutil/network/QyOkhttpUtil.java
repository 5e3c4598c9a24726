/*
 * Acts as a static front end that sets up two configs, the one from QyOkhttp and the one from
 * QyFileOkhttp, and starts requests. Each request method first asks NetWorkStatusUtil for the
 * network state. A result of 0 sends the listener's no-network callback and returns null. Any
 * other result delegates to the QyOkhttp instance for plain and JSON requests, or to the
 * QyFileOkhttp instance for downloads and uploads. Downloads also check file permissions first
 * and, when they are missing, ask for them through an Activity before going further.
 */
package com.lorleria.qybaseutil.network;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.lorleria.qybaseutil.interfaces.FileCallBackLisener;
import com.lorleria.qybaseutil.interfaces.NetWorkCallBackLisener;
import com.lorleria.qybaseutil.permission.PermissionListener;
import com.lorleria.qybaseutil.permission.PermissionUtil;
import com.lorleria.qybaseutil.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class QyOkhttpUtil {


    //环境配置
    public static void
    QyOkinit(int timeOut, int cacheTime, boolean isCache, String sslName, int errorCode, List<HashMap<String, String>> qyHeader, List<String> parameter, boolean isSingleLogin, int fileTimeOut, String exit_intent_action) {
        // Copies all ten arguments into the general config. Nulls are written as given, so they
        // clear earlier values.
        QyOkhttpConfig config1 = QyOkhttp.getInitConfit();
        config1.setTimeOut(timeOut);
        config1.setCacheTime(cacheTime);
        config1.setCache(isCache);
        config1.setSslName(sslName);
        config1.setErrorCode(errorCode);
        config1.setQyHeader(qyHeader);
        config1.setParameter(parameter);
        config1.setSingleLogin(isSingleLogin);
        config1.setEXIT_INTENT_ACTION(exit_intent_action);
        config1.setFileTimeOut(fileTimeOut);
        // The file config receives the same values and the same list references, so both configs
        // share one header list and one parameter list.
        QyOkhttpConfig config2 = QyFileOkhttp.getInitConfit();
        config2.setTimeOut(timeOut);
        config2.setCacheTime(cacheTime);
        config2.setCache(isCache);
        config2.setSslName(sslName);
        config2.setParameter(parameter);
        config2.setErrorCode(errorCode);
        config2.setQyHeader(qyHeader);
        config2.setSingleLogin(isSingleLogin);
        config2.setEXIT_INTENT_ACTION(exit_intent_action);
        config2.setFileTimeOut(fileTimeOut);

    }

    //环境配置 参数配置
    public static void QyOkinit(List<HashMap<String, String>> qyHeader, List<String> parameter) {
        QyOkhttpConfig config1 = QyOkhttp.getInitConfit();
        // A null header list leaves the previously set headers in place. The parameter list is
        // assigned even when null, which clears it.
        if (qyHeader != null) {
            config1.setQyHeader(qyHeader);
        }
        config1.setParameter(parameter);

        QyOkhttpConfig config2 = QyFileOkhttp.getInitConfit();
        if (qyHeader != null) {
            config2.setQyHeader(qyHeader);
        }
        config2.setParameter(parameter);


    }

    //环境配置 ，超时时间配置
    public static void QyOkinit(int killtime, List<HashMap<String, String>> qyHeader) {
        QyOkhttpConfig config1 = QyOkhttp.getInitConfit();
        // The timeout goes only to the general config. The file config keeps its own timeOut, and
        // here null headers overwrite, unlike the overloads that check for null.
        config1.setTimeOut(killtime);
        config1.setQyHeader(qyHeader);
        QyOkhttpConfig config2 = QyFileOkhttp.getInitConfit();
        config2.setQyHeader(qyHeader);


    }

    //环境配置 ，请求头配置
    public static void QyOkinit(List<HashMap<String, String>> qyHeader) {
        QyOkhttpConfig config1 = QyOkhttp.getInitConfit();
        // No null check here: passing null clears the headers on both configs.
        config1.setQyHeader(qyHeader);
        QyOkhttpConfig config2 = QyFileOkhttp.getInitConfit();
        config2.setQyHeader(qyHeader);

    }

    //参数配置
    public static void QyOkinit(List<HashMap<String, String>> qyHeader, List<String> parameter, boolean isSingleLogin, String exit_intent_action) {
        QyOkhttpConfig config1 = QyOkhttp.getInitConfit();
        // Same rule as the two-argument overload: null headers are skipped, but parameter, the
        // login flag and the exit action are always written.
        if (qyHeader != null) {
            config1.setQyHeader(qyHeader);
        }
        config1.setParameter(parameter);
        config1.setSingleLogin(isSingleLogin);
        config1.setEXIT_INTENT_ACTION(exit_intent_action);

        QyOkhttpConfig config2 = QyFileOkhttp.getInitConfit();
        if (qyHeader != null) {
            config2.setQyHeader(qyHeader);
        }
        config2.setParameter(parameter);
        config2.setSingleLogin(isSingleLogin);
        config2.setEXIT_INTENT_ACTION(exit_intent_action);


    }

    //参数配置
    public static void QyOkinit(List<HashMap<String, String>> qyHeader, boolean isSingleLogin, String exit_intent_action) {
        // Like the overload above, but the parameter list is left untouched.
        QyOkhttpConfig config1 = QyOkhttp.getInitConfit();
        if (qyHeader != null) {
            config1.setQyHeader(qyHeader);
        }
        config1.setSingleLogin(isSingleLogin);
        config1.setEXIT_INTENT_ACTION(exit_intent_action);

        QyOkhttpConfig config2 = QyFileOkhttp.getInitConfit();
        if (qyHeader != null) {
            config2.setQyHeader(qyHeader);
        }
        config2.setSingleLogin(isSingleLogin);
        config2.setEXIT_INTENT_ACTION(exit_intent_action);


    }

    public static QyOkhttpConfig getConfig() {
        return QyOkhttp.getInitConfit();
    }

    public static QyOkhttpConfig getFileConfig() {
        return QyFileOkhttp.getInitConfit();
    }

    public static void QyOkinit(boolean isSingleLogin, String exit_intent_action) {

        // Changes only the single-login flag and the exit action. Headers, parameters and timeouts
        // keep their current values.
        QyOkhttpConfig config1 = QyOkhttp.getInitConfit();

        config1.setSingleLogin(isSingleLogin);
        config1.setEXIT_INTENT_ACTION(exit_intent_action);

        QyOkhttpConfig config2 = QyFileOkhttp.getInitConfit();

        config2.setSingleLogin(isSingleLogin);
        config2.setEXIT_INTENT_ACTION(exit_intent_action);

    }

    public static void QyOkinit(int time) {
        // Despite the shared name, this overload changes only the file client's fileTimeOut, which
        // defaults to 1440, and leaves the general config alone.
        QyOkhttpConfig config1 = QyFileOkhttp.getInitConfit();
        config1.setFileTimeOut(time);
    }

    //网络请求
    public static Call
    exectGet(final Context context, String url, HashMap<String, String> params, HashMap<String, String> header, final NetWorkCallBackLisener lisener) {
        // A state of 0 counts as no network, and any other value lets the request go ahead. In the
        // offline branch the listener is called, so it must not be null there, and callers must
        // expect a null Call.
        if (NetWorkStatusUtil.getNetWorkStates(context) != 0) {
            return QyOkhttp.getInstence(context).exectGetMathed(url, params, header, lisener);
        } else {
            lisener.onNetWorkError();
            return null;
        }
    }

    //网络请求
    public static Call
    exectPost(final Context context, String url, HashMap<String, String> params, HashMap<String, String> header, final NetWorkCallBackLisener lisener) {
        if (NetWorkStatusUtil.getNetWorkStates(context) != 0) {
            // Same gate as exectGet, delegating to the form-style POST on the shared QyOkhttp
            // instance.
            return QyOkhttp.getInstence(context).exectPostMathed(url, params, header, lisener);
        } else {
            lisener.onNetWorkError();
            return null;
        }
    }

    //delete请求
    public static Call
    exectDelete(final Context context, String url, HashMap<String, String> params, HashMap<String, String> header, final NetWorkCallBackLisener lisener) {
        if (NetWorkStatusUtil.getNetWorkStates(context) != 0) {
            // Same gate, delegating to the DELETE method.
            return QyOkhttp.getInstence(context).execDeleteMathed(url, params, header, lisener);
        } else {
            lisener.onNetWorkError();
            return null;
        }
    }

    //put请求
    public static Call
    exectPut(final Context context, String url, HashMap<String, String> params, HashMap<String, String> header, final NetWorkCallBackLisener lisener) {
        if (NetWorkStatusUtil.getNetWorkStates(context) != 0) {
            // Same gate, delegating to the PUT method.
            return QyOkhttp.getInstence(context).execPutMathed(url, params, header, lisener);
        } else {
            lisener.onNetWorkError();
            return null;
        }
    }

    //网络请求
    public static Call
    exectJsonPost(final Context context, String url, HashMap<String, Object> Jsonparams, HashMap<String, String> header, final NetWorkCallBackLisener lisener) {
        // JSON variant: values are Objects rather than Strings and are passed on to the JSON POST
        // method.
        if (NetWorkStatusUtil.getNetWorkStates(context) != 0) {
            return QyOkhttp.getInstence(context).exectJsonPostMathed(url, Jsonparams, header, lisener);
        } else {
            lisener.onNetWorkError();
            return null;
        }
    }

    //网络请求 put 也是
    public static Call exectJsonPut(final Context context, String url, HashMap<String, Object> Jsonparams, HashMap<String, String> header, final NetWorkCallBackLisener lisener) {
        if (NetWorkStatusUtil.getNetWorkStates(context) != 0) {
            // Same gate, delegating to the JSON PUT method.
            return QyOkhttp.getInstence(context).exectJsonPutMathed(url, Jsonparams, header, lisener);
        } else {
            lisener.onNetWorkError();
            return null;
        }
    }


    //文件下载请求
    public static Call exectDownFileGet(final Context context, final String tempurl, final HashMap<String, String> parement, final HashMap<String, String> headers, final String path, final String fileName, final FileCallBackLisener callBackLisener) {
        // Permission is checked before the network. Without permission, the user is asked first,
        // and the network is checked only once permission is granted.
        if (PermissionUtil.hasPermissions(context, PermissionUtil.file_permissions)) {
            if (NetWorkStatusUtil.getNetWorkStates(context) != 0) {
                return QyFileOkhttp.getInstence(context).exectDownGetMathed(tempurl, parement, headers, path, fileName, callBackLisener);
            } else {
                callBackLisener.onNotNetWork();
                return null;
            }
        } else {
            // A one-element array lets the anonymous listener store the Call, because locals
            // captured by an inner class must be effectively final.
            final Call[] call = {null};
            // Requesting the permission needs an Activity; with any other context, such as the
            // application context, the user is told to grant it in settings and null is returned.
            if (!(context instanceof Activity)) {
                ToastUtils.showToast("请在设置中打开必要权限", Toast.LENGTH_SHORT);
                return null;
            }
            // On success, permissionGranted repeats the network check and starts the download.
            PermissionUtil.requestPermission((Activity) context, new PermissionListener() {
                @Override
                public void permissionGranted(String[] permission) {
                    if (NetWorkStatusUtil.getNetWorkStates(context) != 0) {
                        call[0] = QyFileOkhttp.getInstence(context).exectDownGetMathed(tempurl, parement, headers, path, fileName, callBackLisener);
                    } else {
                        callBackLisener.onNotNetWork();
                    }

                }

                @Override
                public void permissionDenied(String[] permission) {
                    // On denial only a toast is shown; callBackLisener receives no callback.
                    ToastUtils.showToast("请在设置中打开必要权限", Toast.LENGTH_SHORT);
                }
            }, PermissionUtil.file_permissions);
            // Returns call[0] as it stands when requestPermission returns. It holds a Call only if
            // permissionGranted ran before this line; otherwise it is null.
            return call[0];

        }
    }



    /**
     * POST download, with the same permission, Activity and network handling as exectDownFileGet.
     */
    public static Call
    exectDownFilePost(final Context context, final String tempurl, final HashMap<String, String> parement, final HashMap<String, String> headers, final String path, final String fileName, final FileCallBackLisener callBackLisener) {
        if (PermissionUtil.hasPermissions(context, PermissionUtil.file_permissions)) {
            if (NetWorkStatusUtil.getNetWorkStates(context) != 0) {
                return QyFileOkhttp.getInstence(context).exectDownPostMathed(tempurl, parement, headers, path, fileName, callBackLisener);
            } else {
                callBackLisener.onNotNetWork();
                return null;
            }
        } else {
            final Call[] call = {null};
            // The permission request needs an Activity, so any other context gets a toast and a
            // null return.
            if (!(context instanceof Activity)) {
                ToastUtils.showToast("请在设置中打开必要权限", Toast.LENGTH_SHORT);
                return null;
            }
            PermissionUtil.requestPermission((Activity) context, new PermissionListener() {
                @Override
                public void permissionGranted(String[] permission) {
                    if (NetWorkStatusUtil.getNetWorkStates(context) != 0) {
                        call[0] = QyFileOkhttp.getInstence(context).exectDownPostMathed(tempurl, parement, headers, path, fileName, callBackLisener);
                    } else {
                        callBackLisener.onNotNetWork();
                    }

                }

                @Override
                public void permissionDenied(String[] permission) {
                    ToastUtils.showToast("请在设置中打开必要权限", Toast.LENGTH_SHORT);
                }
            }, PermissionUtil.file_permissions);
            // As in the GET variant, this is null unless the grant callback already stored a Call.
            return call[0];

        }


    }

    /**
     * JSON-body POST download, where the parameters map holds Objects. The rest of the flow
     * matches the other two download methods.
     */
    public static Call
    exectDownJsonFilePost(final Context context, final String tempurl, final HashMap<String, Object> parement, final HashMap<String, String> headers, final String path, final String fileName, final FileCallBackLisener callBackLisener) {
        if (PermissionUtil.hasPermissions(context, PermissionUtil.file_permissions)) {
            if (NetWorkStatusUtil.getNetWorkStates(context) != 0) {
                return QyFileOkhttp.getInstence(context).exectDownPostJsonMathed(tempurl, parement, headers, path, fileName, callBackLisener);
            } else {
                callBackLisener.onNotNetWork();
                return null;
            }
        } else {
            final Call[] call = {null};
            if (!(context instanceof Activity)) {
                ToastUtils.showToast("请在设置中打开必要权限", Toast.LENGTH_SHORT);
                return null;
            }
            PermissionUtil.requestPermission((Activity) context, new PermissionListener() {
                @Override
                public void permissionGranted(String[] permission) {
                    if (NetWorkStatusUtil.getNetWorkStates(context) != 0) {
                        call[0] = QyFileOkhttp.getInstence(context).exectDownPostJsonMathed(tempurl, parement, headers, path, fileName, callBackLisener);

                    } else {
                        callBackLisener.onNotNetWork();
                    }

                }

                @Override
                public void permissionDenied(String[] permission) {
                    ToastUtils.showToast("请在设置中打开必要权限", Toast.LENGTH_SHORT);
                }
            }, PermissionUtil.file_permissions);

            // Same as the other download methods: null unless the grant callback ran first.
            return call[0];

        }

    }


    //单个文件上传请求
    public static Call
    exectUpFile(Context context, String url, HashMap<String, String> params, HashMap<String, String> header, HashMap<String, String> files, FileCallBackLisener file) {
        // Uploads check only the network, not file permissions, and use the QyFileOkhttp instance.
        // The files map is passed through unchanged.
        if (NetWorkStatusUtil.getNetWorkStates(context) != 0) {
            return QyFileOkhttp.getInstence(context).exectUpFile(url, params, header, files, file);
        } else {
            file.onNotNetWork();
            return null;
        }

    }

    //多个文件上传
    public static Call
    exectUpFiles(Context context, String url, HashMap<String, String> params, HashMap<String, String> header, HashMap<String, List<String>> files, FileCallBackLisener file) {
        // Multi-file variant: each key maps to a list of strings. It uses the same network gate,
        // with onNotNetWork and a null return when offline.
        if (NetWorkStatusUtil.getNetWorkStates(context) != 0) {
            return QyFileOkhttp.getInstence(context).exectUpFiles(url, params, header, files, file);
        } else {
            file.onNotNetWork();
            return null;
        }
    }


}
