/*
 * Keeps one process-wide cache of typefaces loaded from asset font files, created on the first
 * getInstance call.
 */
package com.lorberex.android.core.ui;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads fonts from the app's assets by file name, once each.
 */
public class TypeFaceUtils {

    private static TypeFaceUtils mInstance;

    private final Context mContext;
    private final Map<String, Typeface> mTypefaces = new HashMap<>();

    private TypeFaceUtils(Context context) {
        // The application context is kept, so the static instance does not hold the activity
        // passed in.
        mContext = context.getApplicationContext();
    }

    public static TypeFaceUtils getInstance(Context context) {
        if (mInstance == null)
            mInstance = new TypeFaceUtils(context);

        return mInstance;
    }

    public Typeface getTypeFaceByNameFromAssets(String fileName) {
        Typeface typeface = mTypefaces.get(fileName);
        // Only a name not yet in the map loads the asset; later calls return the same Typeface
        // object.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(mContext.getAssets(), fileName);
            mTypefaces.put(fileName, typeface);
        }
        return typeface;
    }
}
