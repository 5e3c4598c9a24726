/*
 * Supplies OSS temporary credentials from the STS URL given to the base provider, passing each
 * response through a decoder that AES-decrypts it and returns the raw text when decryption throws.
 */
package com.zennedor.liaisononline.util;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;

/**
 * OSS 临时凭证：从 stsUrl 取得（AES 加密的）STS 信息，解密失败时按原文解析
 */
public class MyOssAuthCredentialsProvider extends OSSAuthCredentialsProvider {
    public MyOssAuthCredentialsProvider(String stsUrl, Context context) {
        super(stsUrl);
        setDecoder(data -> {
            try {
                return AesEncryptUtils.decrypt(data);
            } catch (Exception e) {
                return data;
            }
        });
    }
}
