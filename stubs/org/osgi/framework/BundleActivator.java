// Stand-in for the apkplug framework (the host program): only what this plug-in calls.
package org.osgi.framework;

/**
 * Started and stopped by the host with the bundle's context.
 */
public interface BundleActivator {

    void onStart(BundleContext context);

    void onStop(BundleContext context);
}
