package com.lorleria.qybaseutil.network;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * https证书校验：只信任assets中名为sslName的证书
 */
public class SetingsSSlUtil {

    public static SSLSocketFactory createSSLSocketFactory(Context context, String sslName) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new MyX509TrustManager(context, sslName)}, null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException("证书加载失败：" + sslName, e);
        }
    }

    /**
     * 从assets读取证书放入KeyStore
     */
    private static KeyStore loadKeyStore(Context context, String sslName) throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null, null);
        try (InputStream in = context.getAssets().open(sslName)) {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            int index = 0;
            for (Certificate certificate : factory.generateCertificates(in)) {
                keyStore.setCertificateEntry("ca" + index++, certificate);
            }
        }
        return keyStore;
    }

    public static class MyX509TrustManager implements X509TrustManager {
        private X509TrustManager trustManager;

        public MyX509TrustManager(Context context, String sslName) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init(loadKeyStore(context, sslName));
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) manager;
                        break;
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("证书加载失败：" + sslName, e);
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            trustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            trustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return trustManager.getAcceptedIssuers();
        }
    }
}
