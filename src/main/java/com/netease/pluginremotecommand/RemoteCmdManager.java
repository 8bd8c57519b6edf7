/*
 * Turns ACTION_REMOTE_COMMAND broadcasts into local effects: init registers a receiver that wraps
 * each broadcast's REMOTE_DATA string in a RemoteCmdEvent and passes it to handleCommand. init
 * must run before any command arrives and before release, since both use the context it stores,
 * and release unregisters exactly the receiver init kept. Command 1 rebroadcasts params as the DNS
 * switch, command 2 stores the delay-kill flag in the default shared preferences, and any other
 * number, including the -1 an unreadable event gives, is only logged.
 */
package com.netease.pluginremotecommand;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.netease.Utils.AppLog;
import com.netease.Utils.Tools;
import com.netease.constants.BroadcastParam;
import com.netease.pluginremotecommand.service.RemoteCmdManagerService;

/**
 * Takes ACTION_REMOTE_COMMAND broadcasts and carries out the commands they hold.
 */
public class RemoteCmdManager implements RemoteCmdManagerService {

    private static final String TAG = "RemoteCmdManager";
    public static final int COMMAND_CHECK_DNS = 1;
    public static final int COMMAND_DELAY_KILL = 2;

    private Context mContext;
    private BroadcastReceiver mReceiver;

    /**
     * Keeps the context and listens on it for remote commands, on the handler's thread (the main
     * thread when null).
     */
    public void init(Context context, Handler handler) {
        mContext = context;
        context.registerReceiver(mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleCommand(new RemoteCmdEvent(intent.getStringExtra(MyActivator.REMOTE_DATA)));
            }
        }, new IntentFilter(MyActivator.ACTION_REMOTE_COMMAND), null, handler);
    }

    /**
     * Stops listening for remote commands.
     */
    public void release() {
        mContext.unregisterReceiver(mReceiver);
    }

    /**
     * Passes the DNS-check switch on to the app, or sets the delayed kill that MyActivator carries
     * out when the last activity stops.
     */
    @Override
    public void handleCommand(RemoteCmdEvent event) {
        switch (event.getCommand()) {
            case COMMAND_CHECK_DNS:
                Intent intent = Tools.getBroadCast(BroadcastParam.INTENT_CHECK_DNS);
                // Tools.getBroadCast gives null when AppContext holds no context, as the unit test
                // shows; the switch is then dropped with no log.
                if (intent != null) {
                    // parseBoolean yields true only for "true" in any letter case, so a missing or
                    // different params sends false.
                    intent.putExtra(BroadcastParam.PARM_CHECK_DNS, Boolean.parseBoolean(event.getParams()));
                    mContext.sendBroadcast(intent);
                }
                break;
            case COMMAND_DELAY_KILL:
                PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                        .putBoolean("DELAY_KILL_KEY", true).commit();
                break;
            default:
                AppLog.warn(TAG, "unknown command " + event.getCommand());
        }
    }
}
