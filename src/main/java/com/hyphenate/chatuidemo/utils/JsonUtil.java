/*
 * Pulls one top-level field out of JSON text through Gson's tree parser, without a bean class.
 */
package com.hyphenate.chatuidemo.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class JsonUtil {

    /**
     * The value of a top-level field of a JSON object: a string or number as its text, an object
     * or array as its JSON. Null when the text is not a JSON object or has no such field.
     */
    public static String getFieldValue(String json, String field) {
        try {
            JsonElement root = new JsonParser().parse(json);
            if (!root.isJsonObject()) {
                return null;
            }
            JsonObject object = root.getAsJsonObject();
            JsonElement value = object.get(field);
            if (value == null || value.isJsonNull()) {
                return null;
            }
            // For {"code":200,"data":{"a":1}}, code gives "200" and data gives {"a":1}, while a
            // JSON true gives "true".
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (RuntimeException e) {
            // Malformed text throws from parse and ends here as null.
            return null;
        }
    }
}
