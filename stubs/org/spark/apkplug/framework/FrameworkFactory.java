// Stand-in for the apkplug framework (the host program): only what this plug-in calls.
package org.spark.apkplug.framework;

import android.content.Context;

/**
 * Holds the framework the host has started.
 */
public class FrameworkFactory {

    private static final FrameworkFactory sInstance = new FrameworkFactory();
    private FrameworkInstance mFramework;

    public static FrameworkFactory getInstance() {
        return sInstance;
    }

    /**
     * The host's start: makes a new framework for the app's context, which getFramework() returns
     * from then on.
     */
    public FrameworkInstance start(Context context) {
        mFramework = new FrameworkInstance(context);
        return mFramework;
    }

    public FrameworkInstance getFramework() {
        return mFramework;
    }
}
