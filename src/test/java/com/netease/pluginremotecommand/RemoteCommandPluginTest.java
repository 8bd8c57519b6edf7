/*
 * Robolectric tests that drive the plug-in only as the host would, through broadcasts and activity
 * lifecycles, after each test starts a fresh framework and activator. send registers a collector
 * for the DNS switch, broadcasts one command and drains the main looper, so its list holds what
 * the app received. stop swaps in a SecurityManager whose checkExit records the flag and throws,
 * so a test sees whether and when the plug-in tried to end the process while the JVM keeps
 * running.
 */
package com.netease.pluginremotecommand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.netease.Utils.AppLog;
import com.netease.Utils.Tools;
import com.netease.constants.BroadcastParam;
import com.netease.pluginremotecommand.service.RemoteCmdManagerService;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.BundleContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.spark.apkplug.framework.FrameworkFactory;

@RunWith(RobolectricTestRunner.class)
public class RemoteCommandPluginTest {

    /**
     * Must equal the literal RemoteCmdManager writes; the two share no constant.
     */
    private static final String KEY = "DELAY_KILL_KEY";
    private Application mApp;
    private BundleContext mBundleContext;
    private MyActivator mActivator;
    private SharedPreferences mPrefs;
    /** The flag as it stood when the process was ended; null while it was not. */
    private Boolean mFlagAtExit;

    @Before
    public void startBundle() {
        mApp = RuntimeEnvironment.getApplication();
        mBundleContext = FrameworkFactory.getInstance().start(mApp).getSystemBundleContext();
        mActivator = new MyActivator();
        mActivator.onStart(mBundleContext);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mApp);
    }

    /** Sends one remote command as the host does and gives the DNS switches the app received. */
    private List<Intent> send(String data) {
        List<Intent> received = new ArrayList<>();
        // Each call adds a collector that is never unregistered, so older collectors keep
        // receiving, but only this call's list is returned.
        mApp.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(BroadcastParam.INTENT_CHECK_DNS));
        mApp.sendBroadcast(new Intent(MyActivator.ACTION_REMOTE_COMMAND).putExtra(MyActivator.REMOTE_DATA, data));
        ShadowLooper.idleMainLooper();
        return received;
    }

    /** Stops the activity with System.exit turned into an exception that records the flag. */
    private void stop(ActivityController<Activity> activity) {
        SecurityManager old = System.getSecurityManager();
        // An empty checkPermission lets every other check pass, so only exit is intercepted and
        // the old manager can be put back in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Read at the moment of exit, so a test can see whether the plug-in cleared the
                // flag before ending the process.
                mFlagAtExit = mPrefs.getBoolean(KEY, false);
                throw new SecurityException("exit");
            }
        });
        try {
            activity.stop();
        } catch (RuntimeException e) {
            // A value left from an earlier stop would hide a real failure here, which is why a
            // test resets mFlagAtExit before stopping again.
            if (mFlagAtExit == null) {
                throw e;
            }
        } finally {
            System.setSecurityManager(old);
        }
    }

    /**
     * Looking up by class and by name shows both overloads of Tools.getService reach the same
     * object.
     */
    @Test
    public void startRegistersManagerAndContext() {
        Object manager = Tools.getService(RemoteCmdManagerService.class);
        assertTrue(manager instanceof RemoteCmdManager);
        assertSame(manager, Tools.getService(RemoteCmdManagerService.class.getName()));
        assertSame(mApp, AppContext.getInstance().getContext());
    }

    /**
     * After onStop the command receiver is gone, so send returns nothing until onStart; an
     * activity started before the restart is then expected not to trigger exit, while one started
     * after does and finds the flag cleared.
     */
    @Test
    public void stopReleasesManagerAndListeners() {
        ActivityController<Activity> before = Robolectric.buildActivity(Activity.class).setup();
        mActivator.onStop(mBundleContext);
        assertNull(Tools.getService(RemoteCmdManagerService.class));
        assertTrue(send("{\"command\":\"1\",\"params\":\"true\"}").isEmpty());
        mActivator.onStart(mBundleContext);
        assertEquals(1, send("{\"command\":\"1\",\"params\":\"true\"}").size());
        ActivityController<Activity> after = Robolectric.buildActivity(Activity.class).setup();
        mPrefs.edit().putBoolean(KEY, true).commit();
        stop(before);
        assertNull(mFlagAtExit);
        stop(after);
        assertEquals(Boolean.FALSE, mFlagAtExit);
    }

    /**
     * getPackage checks that the switch is sent only to the app's own package.
     */
    @Test
    public void dnsSwitchReachesOwnPackage() {
        List<Intent> received = send("{\"command\":\"1\",\"params\":\"true\"}");
        assertEquals(1, received.size());
        assertTrue(received.get(0).getBooleanExtra(BroadcastParam.PARM_CHECK_DNS, false));
        assertEquals(mApp.getPackageName(), received.get(0).getPackage());
    }

    @Test
    public void delayKillSetsFlag() {
        send("{\"command\":\"2\"}");
        assertTrue(mPrefs.getBoolean(KEY, false));
    }

    /**
     * With one started activity and the flag set, stopping it is the last stop, so the plug-in
     * clears the flag and exits.
     */
    @Test
    public void lastStopClearsFlagAndExits() {
        mPrefs.edit().putBoolean(KEY, true).commit();
        stop(Robolectric.buildActivity(Activity.class).setup());
        assertEquals(Boolean.FALSE, mFlagAtExit);
    }

    /**
     * Expects the doubly started activity to need only one stop: once the other is stopped it
     * alone remains, its stop exits with the flag cleared, and a later activity's stop finds the
     * flag false and does not exit.
     */
    @Test
    public void killWaitsForLastStartedActivityAndFlag() {
        ActivityController<Activity> twice = Robolectric.buildActivity(Activity.class).setup().start();
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        mPrefs.edit().putBoolean(KEY, true).commit();
        stop(other);
        assertNull(mFlagAtExit);
        assertTrue(mPrefs.getBoolean(KEY, false));
        stop(twice);
        assertEquals(Boolean.FALSE, mFlagAtExit);
        mFlagAtExit = null;
        stop(Robolectric.buildActivity(Activity.class).setup());
        assertNull(mFlagAtExit);
    }

    /**
     * A numeric command reads as -1, so both events fall to the default branch: no broadcast and
     * no flag.
     */
    @Test
    public void unknownOrUnreadableCommandDoesNothing() {
        assertTrue(send("{\"command\":\"9\"}").isEmpty());
        assertTrue(send("{\"command\":9}").isEmpty());
        assertFalse(mPrefs.contains(KEY));
    }

    /**
     * Only a JSON string is read as the command; a number gives -1 and null params, and an empty
     * string also gives -1.
     */
    @Test
    public void eventReadsCommandOnlyAsString() {
        RemoteCmdEvent event = new RemoteCmdEvent("{\"command\":\"2\",\"params\":\"p\",\"log\":\"l\",\"email\":\"e\"}");
        assertEquals(2, event.getCommand());
        assertEquals("p", event.getParams());
        assertEquals("l", event.getLog());
        assertEquals("e", event.getEmail());
        RemoteCmdEvent numeric = new RemoteCmdEvent("{\"command\":2,\"params\":\"p\"}");
        assertEquals(-1, numeric.getCommand());
        assertNull(numeric.getParams());
        assertEquals(-1, new RemoteCmdEvent("").getCommand());
    }

    /**
     * A non-manager object under the service's name makes the typed look-up return null rather
     * than throw; clearing AppContext makes getBroadCast return null.
     */
    @Test
    public void toolsGiveNullForOtherTypeOrNoContext() {
        mBundleContext.registerService(RemoteCmdManagerService.class.getName(), "other", null);
        assertNull(Tools.getService(RemoteCmdManagerService.class));
        AppContext.getInstance().setContext(null);
        assertNull(Tools.getBroadCast(BroadcastParam.INTENT_CHECK_DNS));
    }

    /**
     * Only the two error calls are expected in the log, so warn, info, debug and verbose leave no
     * entry, the unknown-command warning included.
     */
    @Test
    public void appLogWritesErrorsOnly() {
        Throwable throwable = new Throwable();
        AppLog.error("T", "e");
        AppLog.error("T", "");
        AppLog.error("T", "", throwable);
        AppLog.warn("T", "w");
        AppLog.info("T", "i");
        AppLog.debug("T", "d");
        AppLog.verbose("T", "v");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("T");
        assertEquals(2, logs.size());
        assertEquals("e", logs.get(0).msg);
        assertEquals("", logs.get(1).msg);
        assertSame(throwable, logs.get(1).throwable);
    }
}
