/*
 * Drives the plug-in end to end under Robolectric and prints each effect instead of asserting it:
 * the registered service, the DNS switch the app receives, the delay-kill flag and the service
 * after stop. It starts a fresh framework on the Robolectric Application, runs the activator's
 * onStart against its system bundle context, then sends one command broadcast.
 */
package com.netease.pluginremotecommand;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;

import com.netease.Utils.Tools;
import com.netease.constants.BroadcastParam;
import com.netease.pluginremotecommand.service.RemoteCmdManagerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.BundleContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.spark.apkplug.framework.FrameworkFactory;

/**
 * The start: does the host's part, sending one remote command whose JSON is the system property
 * remote.data. Run with mvn -q test -Dtest=HostExample -Dremote.data='{"command":"1","params":"true"}'
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        BundleContext context = FrameworkFactory.getInstance().start(app).getSystemBundleContext();
        MyActivator activator = new MyActivator();
        activator.onStart(context);
        System.out.println("service: " + Tools.getService(RemoteCmdManagerService.class));

        // Registered before the send so the rebroadcast switch is caught; a missing extra prints
        // as false through the default.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                System.out.println("host received " + intent.getAction() + ": "
                        + BroadcastParam.PARM_CHECK_DNS + "="
                        + intent.getBooleanExtra(BroadcastParam.PARM_CHECK_DNS, false));
            }
        }, new IntentFilter(BroadcastParam.INTENT_CHECK_DNS));
        String data = System.getProperty("remote.data");
        System.out.println("sending " + MyActivator.ACTION_REMOTE_COMMAND + " with " + data);
        app.sendBroadcast(new Intent(MyActivator.ACTION_REMOTE_COMMAND).putExtra(MyActivator.REMOTE_DATA, data));
        // Robolectric queues broadcasts on the main looper, so without idling neither the
        // plug-in's receiver nor the host's would have run before the flag is read.
        ShadowLooper.idleMainLooper();
        System.out.println("DELAY_KILL_KEY: "
                + PreferenceManager.getDefaultSharedPreferences(app).getBoolean("DELAY_KILL_KEY", false));

        // After onStop the last print is expected to show null, as the unit test asserts.
        activator.onStop(context);
        System.out.println("service after onStop: " + Tools.getService(RemoteCmdManagerService.class));
    }
}
