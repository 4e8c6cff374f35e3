package com.lannovia.milai.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

public class JsonUtil {

    /**
     * The value of a top-level key as a string (objects and arrays as JSON); null when the key
     * is missing or the text is no JSON object.
     */
    public static String getFieldStringValue(String json, String key) {
        try {
            JsonObject object = new JsonParser().parse(json).getAsJsonObject();
            JsonElement value = object.get(key);
            if (value == null || value.isJsonNull()) {
                return null;
            }
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String listToJson(List<?> list) {
        return new Gson().toJson(list);
    }
}
