/*
 * Wraps org.json puts in one-line static calls that swallow JSONException, so a rejected put, such
 * as a null key or a NaN or infinite double, leaves the object unchanged instead of throwing.
 * putModelList builds an array from each model's toJson output and stores it through putArray.
 */
package com.kwad.sdk.helper;

import java.util.List;

import com.kwad.sdk.common.json.model.JsonModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

    public static void addObject(JSONArray jsonArray, JSONObject jsonObject) {
        jsonArray.put(jsonObject);
    }

    /**
     * NaN and infinite values are rejected by JSONObject and leave the key unset.
     */
    public static void putDouble(JSONObject jsonObject, String key, double value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
        }
    }

    public static void putInt(JSONObject jsonObject, String key, int value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
        }
    }

    public static void putLong(JSONObject jsonObject, String key, long value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
        }
    }

    /**
     * The nested object comes from toJson; a null model throws NullPointerException, which this
     * method does not catch.
     */
    public static void putModel(JSONObject jsonObject, String key, JsonModel model) {
        try {
            jsonObject.put(key, model.toJson());
        } catch (JSONException e) {
        }
    }

    /**
     * A null value removes any existing mapping for the key instead of storing JSON null.
     */
    public static void putString(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
        }
    }

    /**
     * A null list adds nothing, while an empty list stores an empty array; elements keep the
     * list's iteration order.
     */
    public static void putModelList(JSONObject jsonObject, String key, List<? extends JsonModel> modelList) {
        if (modelList == null) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        for (JsonModel model : modelList) {
            addObject(jsonArray, model.toJson());
        }
        putArray(jsonObject, key, jsonArray);
    }

    public static void putArray(JSONObject jsonObject, String key, JSONArray jsonArray) {
        try {
            jsonObject.put(key, jsonArray);
        } catch (JSONException e) {
        }
    }

    public static void putObject(JSONObject jsonObject, String key, JSONObject value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
        }
    }
}
