/*
 * Wraps one shared Gson instance to convert between JSON strings and objects, returning null
 * instead of throwing when the JSON cannot be parsed.
 */
package com.lorleria.qybaseutil.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Gson工具（注意：BeanFormToJson 是 json转对象，JsonFormToBean 是 对象转json）
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    /**
     * json字符串转对象，解析失败返回null
     */
    public static <T> T BeanFormToJson(String json, Class<T> clazz) {
        try {
            // A null or empty json string also yields null, without an exception.
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 对象转json字符串
     */
    public static String JsonFormToBean(Object object) {
        return gson.toJson(object);
    }
}
