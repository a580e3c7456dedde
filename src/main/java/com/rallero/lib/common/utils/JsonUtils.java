/*
 * Wraps one shared Gson for writing and parsing JSON; any parse exception becomes null.
 */
package com.rallero.lib.common.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson 序列化工具
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * Returns null for empty or malformed JSON.
     */
    public static <T> T fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static List<String> toStringList(String json) {
        // The anonymous TypeToken subclass keeps the List<String> generic type, which a plain
        // class literal would lose.
        return fromJson(json, new TypeToken<List<String>>() {}.getType());
    }
}
