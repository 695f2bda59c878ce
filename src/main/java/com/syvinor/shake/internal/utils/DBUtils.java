/*
 * Converts between JSON text and a map of String keys to String values; the TypeToken gives Gson
 * the generic type that the raw Map parameter and return lack.
 */
package com.syvinor.shake.internal.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public abstract class DBUtils {

    public static Map parseMap(Gson gson, String string) {
        return gson.fromJson(string, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    public static String toJsonString(Gson gson, Map hashMap) {
        return gson.toJson(hashMap, new TypeToken<Map<String, String>>() {
        }.getType());
    }

}
