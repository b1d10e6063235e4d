/*
 * Wraps Gson so that JSON text is turned into objects and objects into JSON, with
 * NullStringToEmptyAdapterFactory registered on every conversion.
 */
package com.hyphenate.chatuidemo.utils;

import com.google.gson.GsonBuilder;
import com.hyphenate.chatuidemo.http.factory.NullStringToEmptyAdapterFactory;

public class GsonUtils {

    /**
     * json 解析成 对象
     * fromJson
     */
    public static <T> T fromJson(String jsonStr, Class<T> clazz) {
        // A new Gson is built on each call, so no converter instance is shared between calls or
        // threads; the same factory is registered in toJson, so both directions apply it.
        return new GsonBuilder()
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>())
                .create().fromJson(jsonStr, clazz);
    }

    /**
     * toJson
     * 对象 转 json
     */
    public static String toJson(Object obj) {
        return new GsonBuilder()
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>())
                .create().toJson(obj);
    }
}
