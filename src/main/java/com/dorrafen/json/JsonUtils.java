/*
 * Flattens the top level of a JSON object into a map of name to string, using Gson's streaming
 * reader. readObject and readArray rebuild nested values as JSON text by walking their tokens
 * recursively. toJson2 serializes with a fresh Gson on each call.
 */
package com.dorrafen.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public final class JsonUtils {
    /**
     * Must be called with the reader at BEGIN_OBJECT, and consumes through the matching
     * END_OBJECT. isFirst turns true after the first name, and every later name gets a comma
     * before it. Numbers keep their literal text through nextString: {"n":1.50,"o":{"c":true}}
     * comes back as the same text.
     */
    private static String readObject(JsonReader reader) throws IOException {
        StringBuffer sb = new StringBuffer();
        reader.beginObject();
        sb.append("{");
        boolean isFirst = false;
        while (reader.hasNext()) {
            JsonToken token = reader.peek();
            if (token == JsonToken.NAME) {
                if (isFirst) {
                    sb.append(",");
                } else {
                    isFirst = true;
                }
                sb.append("\"").append(reader.nextName()).append("\":");
            } else if (token == JsonToken.NUMBER) {
                sb.append(reader.nextString());
            } else if (token == JsonToken.BOOLEAN) {
                sb.append(reader.nextBoolean());
            } else if (token == JsonToken.STRING) {
                sb.append("\"").append(reader.nextString()).append("\"");
            } else if (token == JsonToken.BEGIN_OBJECT) {
                sb.append(readObject(reader));
            } else if (token == JsonToken.BEGIN_ARRAY) {
                sb.append(readArray(reader));
            } else {
                reader.skipValue();
            }
        }
        sb.append("}");
        reader.endObject();
        return sb.toString();
    }

    public static String toJson2(Object object) {
        return (new Gson()).toJson(object);
    }

    /**
     * Null or empty input gives an empty map; other input must start with an object, or
     * beginObject throws. Each top-level name maps to one of: number or string text,
     * "true"/"false", or rebuilt JSON for objects and arrays. Null values are skipped, a value
     * that is empty text is left out, and duplicate names keep the last value. Example:
     * {"a":1,"b":"","c":[2,"x"]} gives a="1" and c="[2,\"x\"]", with no b.
     */
    public static Map<String, String> parse(String json) throws IOException {
        Map<String, String> map = new HashMap();
        if (!TextUtils.isEmpty(json)) {
            JsonReader reader =
                new JsonReader(new InputStreamReader(new ByteArrayInputStream(json.getBytes())));
            reader.beginObject();
            while (reader.hasNext()) {
                if (reader.peek() == JsonToken.NAME) {
                    String name = reader.nextName();
                    String value = null;
                    JsonToken token = reader.peek();
                    if (token == JsonToken.BEGIN_OBJECT) {
                        value = readObject(reader);
                    } else if (token == JsonToken.NUMBER || token == JsonToken.STRING) {
                        value = reader.nextString();
                    } else if (token == JsonToken.BOOLEAN) {
                        value = String.valueOf(reader.nextBoolean());
                    } else if (token == JsonToken.BEGIN_ARRAY) {
                        value = readArray(reader);
                    } else {
                        reader.skipValue();
                    }
                    if (value != null && value.length() != 0) {
                        map.put(name, value);
                    }
                }
            }
            reader.endObject();
        }
        return map;
    }

    /**
     * Must be called at BEGIN_ARRAY, and consumes to END_ARRAY. Writes numbers, strings and
     * objects; any other element, including booleans and nested arrays, is skipped. isFirst
     * becomes true after the first written element, and from then on a comma is appended at the
     * start of each iteration.
     */
    private static String readArray(JsonReader reader) throws IOException {
        StringBuffer sb = new StringBuffer();
        reader.beginArray();
        sb.append("[");
        boolean isFirst = false;
        while (reader.hasNext()) {
            JsonToken token = reader.peek();
            if (isFirst) {
                sb.append(",");
            }
            if (token == JsonToken.NUMBER) {
                sb.append(reader.nextString());
            } else if (token == JsonToken.STRING) {
                sb.append("\"").append(reader.nextString()).append("\"");
            } else if (token == JsonToken.BEGIN_OBJECT) {
                sb.append(readObject(reader));
            } else {
                reader.skipValue();
                continue;
            }
            isFirst = true;
        }
        sb.append("]");
        reader.endArray();
        return sb.toString();
    }
}
