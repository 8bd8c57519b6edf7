/*
 * Builds a RemoteCmdManager on the application context when the bundle starts, and publishes it as
 * the RemoteCmdManagerService. When that context is an Application, it also tracks started
 * activities. Once the last one stops, a pending delayed-kill flag in the default shared
 * preferences ends the process. onStop undoes these steps. activityCountList is state shared
 * between the lifecycle callback and onStop, which clears it.
 */
package com.netease.pluginremotecommand;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.netease.pluginremotecommand.service.RemoteCmdManagerService;

import java.util.ArrayList;
import java.util.List;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class MyActivator implements BundleActivator {

    public final static String ACTION_REMOTE_COMMAND = "ACTION_REMOTE_COMMAND";
    public static final String REMOTE_DATA = "REMOTE_DATA";


    /**
     * Filled in onStart and walked in onStop to release each service this bundle published.
     */
    private List<ServiceRegistration> serviceRegistrations = new ArrayList<>();
    /**
     * Hash codes of the activities currently started; each appears at most once, so repeated start
     * events don't raise the count.
     */
    private List<Integer> activityCountList = new ArrayList<>();
    private Context mContext;
    private RemoteCmdManager remoteCmdManager;
    /**
     * Kept so onStop can unregister the same instance; null if the context was not an Application
     * or after stop.
     */
    private Application.ActivityLifecycleCallbacks mLifecycleCallbacks;

    public MyActivator() {
    }

    @Override
    public void onStart(BundleContext bundleContext) {
        AppContext.getInstance().setContext(bundleContext.getAPKContext());
        mContext = bundleContext.getAPKContext().getApplicationContext();
        // 注册服务
        remoteCmdManager = new RemoteCmdManager();
        remoteCmdManager.init(mContext, null);
        ServiceRegistration manager = bundleContext.registerService(RemoteCmdManagerService.class
                .getName(), remoteCmdManager, null);
        serviceRegistrations.add(manager);
        // Only an Application can register lifecycle callbacks; for any other context there is no
        // activity tracking and no delayed kill.
        if (mContext instanceof Application) {
            ((Application) mContext).registerActivityLifecycleCallbacks(mLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

                // Moves in step with activityCountList; the counter lives in this callback object,
                // so a callback registered by a new start begins at zero.
                private int activityCount = 0;

                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityStarted(Activity activity) {
                    if (!activityCountList.contains(activity.hashCode())) {
                        activityCountList.add(activity.hashCode());
                        activityCount++;
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {
                    if (activityCountList.contains(activity.hashCode())) {
                        // Removes by the position from indexOf, since passing the int hash
                        // directly would choose the remove(int index) overload.
                        activityCountList.remove(activityCountList.indexOf(activity.hashCode()));
                        activityCount--;
                    }
                    if (mContext != null) {
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                        boolean needKill = preferences.getBoolean("DELAY_KILL_KEY", false);
                        // Example: flag set and two activities started; the first stop leaves a
                        // count of 1 and nothing happens; the second stop leaves 0 and the process
                        // ends.
                        if (needKill && activityCount <= 0) {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean("DELAY_KILL_KEY", false);
                            // commit writes synchronously, so the cleared flag is stored before
                            // the process dies and the next launch is not killed at its first
                            // stop.
                            editor.commit();
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
        }
    }

    @Override
    public void onStop(BundleContext bundleContext) {
        for (ServiceRegistration serviceRegistration : serviceRegistrations) {
            bundleContext.ungetService(serviceRegistration.getReference());
        }
        // Stops the command receiver and the activity counting, so that neither outlives the
        // bundle nor doubles on the next start.
        remoteCmdManager.release();
        // Non-null only when onStart registered on an Application, so the cast below holds.
        if (mLifecycleCallbacks != null) {
            ((Application) mContext).unregisterActivityLifecycleCallbacks(mLifecycleCallbacks);
            mLifecycleCallbacks = null;
        }
        activityCountList.clear();
    }


}
