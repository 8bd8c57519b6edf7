// Stand-in for the apkplug framework (the host program): only what this plug-in calls.
package org.osgi.framework;

/**
 * A service registered under a name.
 */
public class ServiceReference {

    final String mName;
    final Object mService;

    ServiceReference(String name, Object service) {
        mName = name;
        mService = service;
    }
}
