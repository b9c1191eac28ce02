/*
 * Wraps one shared Gson instance for turning objects into JSON and JSON arrays into typed lists.
 */
package com.lornevik.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
    private static final Gson gson = new Gson();

    public static String objectToJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * A JSON array of objects as a list; empty for empty text.
     */
    public static <T> List<T> fromJsonArray(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (json == null || json.trim().length() == 0) {
            return list;
        }
        // Each element is converted with the given class, since T alone is erased at run time;
        // text that is not a JSON array throws instead of returning a list.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, clazz));
        }
        return list;
    }
}
