/*
 * Uploads a local file to Alibaba Cloud OSS under a generated object key and reports the outcome
 * to a listener. The constructor requests upload info once. Its callback decrypts and parses the
 * reply and, only when the status code is "200", stores the endpoint and bucket that every later
 * upload uses. uploadFile therefore has to run after that reply: while endpoint is empty,
 * createOssClient just shows a toast and returns without calling the listener. Each upload builds
 * its own OSSClient, sends the file asynchronously, and passes the object key or the exception to
 * OnEnventLisener, which also receives errors from the info request.
 */
package com.zennedor.liaisononline.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zennedor.liaisononline.entity.OssParmentEntity;
import com.lorleria.qybaseutil.interfaces.IMvpModelCallBackLisener;
import com.lorleria.qybaseutil.mvp.IMvpModel;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.verify.MD5Utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class OSSUploadFileUtil {
    private Context mContext;
    private IMvpModel model;
    /**
     * Set only by a successful info reply and read by createOssClient; an empty endpoint stops
     * every upload.
     */
    private String endpoint;
    private String bucketName;
    /**
     * Optional; every call site checks it for null, so without it results and errors are silently
     * dropped.
     */
    private OnEnventLisener onEnventLisener;

    public OSSUploadFileUtil(Context mContext) {
        this.mContext = mContext;
        model = new IMvpModel(mContext);
        // Only the constructor sends this request, so endpoint and bucket are fetched once per
        // instance.
        model.exectGet(100, "https://app.ossinfo.example/api/commonApi/getOssPreUploadInfo"
                , null, null);
        model.setMvpModelCallBackLisener(new IMvpModelCallBackLisener() {

            @Override
            public void success(int i, String s, HashMap<String, Object> hashMap, File file) {
                // 解密失败时按原文解析
                String dsStr = s;

                try {
                    dsStr = AesEncryptUtils.decrypt(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When parsing gives null or a status other than "200", the toast is shown and
                // endpoint and bucketName keep their previous values, so uploads stay blocked if
                // none was ever stored.
                OssParmentEntity entity = GsonUtil.BeanFormToJson(dsStr, OssParmentEntity.class);
                if (entity != null && "200".equals(entity.getStatusCode())) {
                    endpoint = entity.getEndpoint();
                    bucketName = entity.getBucketName();
                } else {
                    ToastUtils.showToast("上传凭证获取失败", 1);
                }
            }

            @Override
            public void failure(int i, int i1, IOException e) {
                // Errors of the info request go to the same onError used for uploads, with the
                // callback's first argument as id rather than an upload id.
                if (onEnventLisener != null)
                    onEnventLisener.onError(i, e);
            }

            @Override
            public void netWorkError(int i) {
                // No exception comes with this callback, so an empty IOException is forwarded.
                if (onEnventLisener != null)
                    onEnventLisener.onError(i, new IOException());
            }

            @Override
            public void linkedRequestEnd() {

            }
        });
    }

    public void setOnEnventLisener(OnEnventLisener onEnventLisener) {
        this.onEnventLisener = onEnventLisener;
    }

    /**
     * Any IOException from reading the file for its MD5 is printed and passed to the listener.
     */
    public void uploadFile(int uploadId, String filePath) {
        try {
            createOssClient(uploadId, filePath);
        } catch (IOException e) {
            e.printStackTrace();
            if (onEnventLisener != null)
                onEnventLisener.onError(uploadId, e);
        }
    }

    /*OSS客户端*/
    private void createOssClient(int uploadId, String filePath) throws IOException {
        // Guards against uploading before the info reply, since endpoint is null or empty until
        // then; the listener is not told.
        if (TextUtils.isEmpty(endpoint)) {
            ToastUtils.showToast("上传空间获取失败", 1);

            return;
        }

        String Url = "https://app.ossinfo.example/api/commonApi/getOssPreUploadInfo";
        MyOssAuthCredentialsProvider MyCredentialProvider = new MyOssAuthCredentialsProvider(Url,mContext);
        ClientConfiguration conf = new ClientConfiguration();
        // 15-second connect and socket timeouts, up to 5 concurrent requests, and 2 retries after
        // a failed attempt.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        // A new client is built per upload. The object key below is the MD5 of "nec_" plus the
        // current time in milliseconds, so two uploads started in the same millisecond get the
        // same key.
        final OSSClient oss = new OSSClient(mContext, endpoint, MyCredentialProvider, conf);
        /*文件上传*/

        /*文件信息*/
       final String filename = MD5Utils.MD5("nec_" + System.currentTimeMillis());

        // 构造上传请求。

        PutObjectRequest put = new PutObjectRequest(bucketName, filename, filePath);
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("application/octet-stream");
        // Reads the whole file to compute its Base64 MD5 for the Content-MD5 header, which lets
        // the server reject a corrupted body; a missing or unreadable file throws IOException
        // here, before any request is sent.
        metadata.setContentMD5(BinaryUtil.calculateBase64Md5(filePath));
        put.setMetadata(metadata);

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (onEnventLisener != null) {
                    // The third argument is the generated object key, not the local file path.
                    onEnventLisener.onSuccess(uploadId, request, filename);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常。
                if (clientExcepion != null) {
                    // 本地异常，如网络异常。
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    Log.v("map", "ErrorCode=" + serviceException.getErrorCode());
                    Log.v("map", "RequestId=" + serviceException.getRequestId());
                    Log.v("map", "HostId=" + serviceException.getHostId());
                    Log.v("map", "RawMessage=" + serviceException.getRawMessage());
                }
                // The client exception is forwarded when present, otherwise the service exception.
                if (onEnventLisener != null)
                    onEnventLisener.onError(uploadId, clientExcepion != null ? clientExcepion : serviceException);
            }
        });
    }


    public interface OnEnventLisener {
        void onSuccess(int id, PutObjectRequest request, String path);

        void onError(int id, Exception e);
    }
}
