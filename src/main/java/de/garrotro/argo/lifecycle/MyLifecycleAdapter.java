package de.garrotro.argo.lifecycle;

import com.norsalin.sdk.lifecycle.LifecycleServiceProxy;
import com.norsalin.sdk.lifecycle.listener.ICommandListener;
import com.norsalin.sdk.lifecycle.listener.ILifecycleServiceConnectionListener;

import java.io.IOException;

/**
 * Lifecycle adapter, which handles the crucial messages to start/stop/restart an app.
 */
public abstract class MyLifecycleAdapter
        extends LifecycleServiceProxy
        implements ILifecycleServiceConnectionListener, ICommandListener {

    /**
     * The port is fixed; only host and client id vary between instances.
     */
    private static final int PORT = 14460;
    private static final int START = 1;
    private static final int STOP = 0;
    private static final int RESTART = 2;

    /**
     * Guards START so that repeated START commands do not start the component twice; STOP and
     * RESTART clear it.
     */
    private boolean clientStarted = false;

    /**
     * Constructor of the MyLifecycleAdapter.
     *
     * @param host     defines the host adress of the ECU on which the app is running
     * @param clientId is the id which is used in the IPC service
     */
    public MyLifecycleAdapter(String host, String clientId) throws IOException {
        // Passes null as the last argument; the connection listener is set right after instead.
        super(host, PORT, clientId, null);
        setConnectionListener(this);
    }

    /**
     * Sets the command listener when the connection to the IPC broker is established.
     *
     * @param lifecycleService - the lifecycle service
     * @throws IOException
     */
    @Override
    final public void serviceConnected(final LifecycleServiceProxy lifecycleService) throws IOException {
        // The command listener is set only once the connection exists, so no command is handled
        // before connecting.
        lifecycleService.setCommandListener(this);
    }

    @Override
    final public void serviceDisconnected(final LifecycleServiceProxy lifecycleService) throws IOException {
    }

    /**
     * @param command   specifies which message is sent to the app in order to start/stop/restart
     * @param timestamp is the time when the command is issued
     * @param clientId  is the clientId of the app that the command is addressed to
     */
    @Override
    final public void handleCommand(final int command, final long timestamp, final String clientId) {

        // Unknown command values fall through to default and are ignored.
        switch (command) {
            case STOP:
                // STOP stops the component even if it was never started, then allows a later
                // START.
                stopComponent();
                clientStarted = false;
                break;
            case START:
                if (!clientStarted) {
                    clientStarted = true;
                    startComponent();
                }
                break;
            case RESTART:
                // RESTART only stops this client, and only when the id matches its own; a
                // following START is needed to run it again.
                if (clientId != null && clientId.equals(getClientId())) {
                    stopComponent();
                    clientStarted = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Specifices what is done, when the command START is received.
     */
    public abstract void startComponent();

    /**
     * Specifices what is done, when the command STOP is received.
     */
    public abstract void stopComponent();

}
