// Stand-in for the vendor SDK, not the real one: the listener of lifecycle commands.
package com.norsalin.sdk.lifecycle.listener;

/**
 * Receives the lifecycle manager's commands.
 */
public interface ICommandListener {

    /**
     * @param command   0 stop, 1 start, 2 restart
     * @param timestamp when the command was issued
     * @param clientId  the client the command is meant for
     */
    void handleCommand(int command, long timestamp, String clientId);
}
