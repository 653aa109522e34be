/*
 * Shared debug logger, created on the first getInstance call, that forwards messages to Logcat
 * only after setEnabled(true), since it starts disabled.
 */
package com.lorberex.android.core.debugging;

import android.util.Log;

public class LogcatHelper {

    private static LogcatHelper mInstance;

    private boolean mEnabled = false;

    /**
     * The constructor is public, so instances other than the shared one can exist, each with its
     * own enabled flag.
     */
    public LogcatHelper(){}

    public static LogcatHelper getInstance(){
        if (mInstance == null)
            mInstance = new LogcatHelper();

        return mInstance;
    }

    public void setEnabled(boolean enabled){
        mEnabled = enabled;
    }

    public void d(String tag, String msg){
        if (mEnabled)
            Log.d(tag, msg);
    }
}
