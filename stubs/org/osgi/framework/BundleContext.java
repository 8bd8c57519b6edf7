// Stand-in for the apkplug framework (the host program): only what this plug-in calls.
package org.osgi.framework;

import android.content.Context;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Map;

/**
 * A framework's context: the host app's Context and the framework's one service registry.
 */
public class BundleContext {

    private final Context mContext;
    private final Map<String, ServiceReference> mServices = new HashMap<>();

    public BundleContext(Context context) {
        mContext = context;
    }

    public Context getAPKContext() {
        return mContext;
    }

    /**
     * Registers the service under the name, in place of any earlier one; properties are not kept.
     */
    public ServiceRegistration registerService(String name, Object service, Dictionary<String, ?> properties) {
        ServiceReference reference = new ServiceReference(name, service);
        mServices.put(name, reference);
        return new ServiceRegistration(reference);
    }

    /**
     * Returns null when nothing is registered under the name.
     */
    public ServiceReference getServiceReference(String name) {
        return mServices.get(name);
    }

    public Object getService(ServiceReference reference) {
        return reference.mService;
    }

    /**
     * Releases the reference, so that a later look-up under its name finds nothing.
     */
    public void ungetService(ServiceReference reference) {
        // Removing the registration goes beyond OSGi's ungetService, which only releases this
        // bundle's use of the service and leaves it registered.
        mServices.remove(reference.mName, reference);
    }
}
