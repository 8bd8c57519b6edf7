// Stand-in for the apkplug framework (the host program): only what this plug-in calls.
package org.spark.apkplug.framework;

import android.content.Context;

import org.osgi.framework.BundleContext;

/**
 * A started framework; its system bundle context holds its service registry.
 */
public class FrameworkInstance {

    private final BundleContext mSystemBundleContext;

    FrameworkInstance(Context context) {
        mSystemBundleContext = new BundleContext(context);
    }

    public BundleContext getSystemBundleContext() {
        return mSystemBundleContext;
    }
}
