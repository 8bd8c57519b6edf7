package com.netease.pluginremotecommand.service;

import com.netease.pluginremotecommand.RemoteCmdEvent;

/**
 * The service under which the remote command manager is registered.
 */
public interface RemoteCmdManagerService {

    /**
     * Carries out one remote command.
     */
    void handleCommand(RemoteCmdEvent event);
}
