// Stand-in for the apkplug framework (the host program): only what this plug-in calls.
package org.osgi.framework;

/**
 * What registerService gives back.
 */
public class ServiceRegistration {

    private final ServiceReference mReference;

    ServiceRegistration(ServiceReference reference) {
        mReference = reference;
    }

    public ServiceReference getReference() {
        return mReference;
    }
}
