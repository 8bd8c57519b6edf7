/*
 * A single eagerly created instance carries one Context that every caller reads and writes; each
 * setContext, null included, replaces it for all of them.
 */
package com.netease.pluginremotecommand;

import android.content.Context;

/**
 * Holds the plug-in's Context, set when the bundle starts.
 */
public class AppContext {

    private static final AppContext sInstance = new AppContext();
    private Context mContext;

    public static AppContext getInstance() {
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }
}
