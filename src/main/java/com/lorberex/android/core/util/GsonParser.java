/*
 * Creates one shared parser on the first get() call and turns JSON strings into objects of a given
 * class, using the single Gson instance configured at construction.
 */
package com.lorberex.android.core.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Shared Gson that reads only the fields marked with @Expose.
 */
public class GsonParser {

    private static GsonParser mInstance;

    private final Gson mGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    public static GsonParser get() {
        if (mInstance == null)
            mInstance = new GsonParser();

        return mInstance;
    }

    public <T> T parseFromJsonString(String json, Class<T> type) {
        return mGson.fromJson(json, type);
    }
}
