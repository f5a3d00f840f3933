// Stand-in for the vendor's SDK server, not the real one: it runs inside the application's process.
package standin;

import com.norsalin.sdk.CompositeValue;
import com.norsalin.sdk.SignalValue;
import com.norsalin.sdk.ThirdPartyMessage;
import com.norsalin.sdk.lifecycle.LifecycleServiceProxy;
import com.norsalin.sdk.lifecycle.listener.ICommandListener;
import com.norsalin.sdk.listener.InboundMessageListener;
import com.norsalin.sdk.listener.SignalListener;
import com.norsalin.sdk.proxy.SDKProxy;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntPredicate;

/**
 * The SDK server: routes backend messages, CAN signals and lifecycle commands to the connected proxies
 * that registered for them, and records what the application sends.
 */
public final class SDKServer {

    /** Every message the application sent to the backend, oldest first. */
    public static final List<ThirdPartyMessage> SENT = new ArrayList<>();
    /** Every write to the VMM, as logged, oldest first. */
    public static final List<String> VMM_WRITES = new ArrayList<>();

    private static final List<Registration<InboundMessageListener>> MESSAGE_HANDLERS = new ArrayList<>();
    private static final List<Registration<SignalListener>> SIGNAL_LISTENERS = new ArrayList<>();
    private static final List<Registration<ICommandListener>> COMMAND_LISTENERS = new ArrayList<>();

    private SDKServer() {
    }

    /**
     * @param proxy        the registering proxy
     * @param minServiceId the lowest service id
     * @param maxServiceId the highest service id
     * @param listener     receives the messages
     */
    public static void registerMessageHandler(SDKProxy proxy, int minServiceId, int maxServiceId,
                                              InboundMessageListener listener) {
        MESSAGE_HANDLERS.add(new Registration<>(proxy, id -> id >= minServiceId && id <= maxServiceId, listener));
    }

    /**
     * @param proxy     the registering proxy
     * @param signalIds the signals wanted
     * @param listener  receives them
     */
    public static void registerSignalListener(SDKProxy proxy, List<Integer> signalIds, SignalListener listener) {
        SIGNAL_LISTENERS.add(new Registration<>(proxy, signalIds::contains, listener));
    }

    /**
     * Registers a command listener and at once sends it START with the proxy's client id.
     *
     * @param proxy    the registering proxy
     * @param listener receives the commands
     */
    public static void registerCommandListener(LifecycleServiceProxy proxy, ICommandListener listener) {
        COMMAND_LISTENERS.add(new Registration<>(proxy, id -> true, listener));
        listener.handleCommand(1, System.currentTimeMillis(), proxy.getClientId());
    }

    /**
     * Delivers an inbound backend message to every connected handler of its service id.
     *
     * @param serviceId  the service id
     * @param functionId the function id
     * @param requestId  the request id
     * @param payload    the payload as text; null or empty for none
     */
    public static void message(int serviceId, int functionId, long requestId, String payload) {
        ThirdPartyMessage message = new ThirdPartyMessage();
        message.setServiceId(serviceId);
        message.setFunctionId(functionId);
        message.setRequestId(requestId);
        message.setDurability(1);
        message.setTimestamp(System.currentTimeMillis());
        message.setPayload(payload == null || payload.isEmpty() ? null : payload.getBytes(StandardCharsets.UTF_8));
        String what = "handler for service " + serviceId;
        for (Registration<InboundMessageListener> handler : connected(MESSAGE_HANDLERS, serviceId, what)) {
            handler.listener.handleMessage(message);
        }
    }

    /**
     * Delivers a CAN signal to every connected listener registered for its id.
     *
     * @param signalId the signal id
     * @param validity its validity
     * @param value    its value
     */
    public static void signal(int signalId, int validity, SignalValue value) {
        String what = "listener for signal " + signalId;
        for (Registration<SignalListener> registration : connected(SIGNAL_LISTENERS, signalId, what)) {
            registration.listener.handleSignal(signalId, validity, value, new CompositeValue(), System.currentTimeMillis());
        }
    }

    /**
     * Sends a lifecycle command to each connected lifecycle proxy.
     *
     * @param command  0 stop, 1 start, 2 restart
     * @param clientId the client id to send; null sends each proxy its own
     */
    public static void command(int command, String clientId) {
        for (Registration<ICommandListener> registration : connected(COMMAND_LISTENERS, 0, "lifecycle client")) {
            String to = clientId != null ? clientId : ((LifecycleServiceProxy) registration.proxy).getClientId();
            registration.listener.handleCommand(command, System.currentTimeMillis(), to);
        }
    }

    private static <T> List<Registration<T>> connected(List<Registration<T>> registrations, int id, String what) {
        List<Registration<T>> found = new ArrayList<>();
        for (Registration<T> registration : registrations) {
            if (registration.proxy.isConnected() && registration.accepts.test(id)) {
                found.add(registration);
            }
        }
        if (found.isEmpty()) {
            System.out.println("SDK server: no connected " + what);
        }
        return found;
    }

    /** What a connected proxy registered: the ids it accepts and its listener. */
    private record Registration<T>(SDKProxy proxy, IntPredicate accepts, T listener) {
    }
}
