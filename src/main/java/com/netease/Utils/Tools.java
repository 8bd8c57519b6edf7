/*
 * Gets services from the apkplug OSGi framework's system bundle context, tests strings for
 * emptiness for AppLog, and builds broadcast intents for the app's own package. The typed
 * getService looks up by the class's name through the name-based form, then checks the type of the
 * result.
 */
package com.netease.Utils;

import android.content.Context;
import android.content.Intent;

import com.netease.pluginremotecommand.AppContext;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.spark.apkplug.framework.FrameworkFactory;
import org.spark.apkplug.framework.FrameworkInstance;

public class Tools {
	public static Object getService(String service) {
		FrameworkInstance t_framework = FrameworkFactory.getInstance().getFramework();
		BundleContext t_systemBundleContext = t_framework.getSystemBundleContext();
		// This is null when nothing is registered under that name, so the result stays null.
		ServiceReference t_sr = t_systemBundleContext.getServiceReference(service);
		Object t_service = null;
		if (t_sr != null) {
			t_service = t_systemBundleContext.getService(t_sr);
		}
		return t_service;
	}
	public static <T> T getService(Class<T> clazz) {
        Object service = getService(clazz.getName());
        // The type check makes a mismatched object yield null rather than a ClassCastException at
        // the caller.
        return (service != null && clazz.isAssignableFrom(service.getClass())) ? (T) service
                : null;
    }

    public static boolean isEmpty(CharSequence string) {
        return (string == null || string.length() == 0);
    }

	public static Intent getBroadCast(String action) {
		Context context = AppContext.getInstance().getContext();
		Intent intent = null;
		// With no context available yet, null is returned and callers must check for it.
		if (context != null) {
			intent = new Intent(action);
			// Limits delivery to receivers in this app's own package.
			intent.setPackage(context.getPackageName());
		}
		return intent;
	}
}
