/*
 * Decrypts a Base64 string with a fixed key and IV and returns the UTF-8 plaintext.
 */
package com.zennedor.liaisononline.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 解密（AES/CBC/PKCS5Padding，输入为 Base64），密钥与服务端约定
 */
public class AesEncryptUtils {
    // 占位密钥（16 字节），真实值不在源码中
    private static final String KEY = "YOUR_AES_KEY_16B";
    private static final String IV = "YOUR_AES_IV_16BY";

    public static String decrypt(String cipherText) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // CBC needs a 16-byte IV, and the key's byte length sets the AES key size, so the lengths
        // of both strings matter.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        // Bad Base64, bad padding or a mismatched key throws, and the caller has to handle it.
        return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
