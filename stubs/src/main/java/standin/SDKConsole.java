// Stand-in for the vendor's SDK server console, not the real one: plays the backend, the CAN and the lifecycle manager.
package standin;

import com.norsalin.sdk.SignalValue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Runs the application's main class, then hands the console's lines to the SDK server until end of input
 * or "quit".
 */
public final class SDKConsole {

    private static final String USAGE = "usage: msg SID FID REQID [PAYLOAD...] | signal ID VALIDITY "
            + "int|long|float|double|bool|string|bytes VALUE | command 0|1|2 [CLIENTID] | quit";

    private SDKConsole() {
    }

    /**
     * @param args the application's main class, then its own arguments
     * @throws Exception when the application's main class cannot be run
     */
    public static void main(String[] args) throws Exception {
        Class.forName(args[0]).getMethod("main", String[].class)
                .invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            Runnable action;
            try {
                action = parse(line.trim());
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                action = null;
            }
            if (action == null) {
                System.out.println(USAGE);
                continue;
            }
            try {
                action.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private static Runnable parse(String line) {
        String[] words = line.split("\\s+", 5);
        switch (words[0]) {
            case "msg": {
                int serviceId = Integer.parseInt(words[1]);
                int functionId = Integer.parseInt(words[2]);
                long requestId = Long.parseLong(words[3]);
                String payload = words.length > 4 ? words[4] : null;
                return () -> SDKServer.message(serviceId, functionId, requestId, payload);
            }
            case "signal": {
                int signalId = Integer.parseInt(words[1]);
                int validity = Integer.parseInt(words[2]);
                SignalValue value = value(words[3], words[4]);
                return words[4].contains(" ") ? null : () -> SDKServer.signal(signalId, validity, value);
            }
            case "command": {
                int command = Integer.parseInt(words[1]);
                String clientId = words.length > 2 ? words[2] : null;
                return words.length > 3 ? null : () -> SDKServer.command(command, clientId);
            }
            default:
                return null;
        }
    }

    private static SignalValue value(String type, String text) {
        switch (type) {
            case "int":
                return new SignalValue(1, Integer.parseInt(text), 0, 0, 0, false, null, null);
            case "long":
                return new SignalValue(2, 0, Long.parseLong(text), 0, 0, false, null, null);
            case "float":
                return new SignalValue(3, 0, 0, Float.parseFloat(text), 0, false, null, null);
            case "double":
                return new SignalValue(4, 0, 0, 0, Double.parseDouble(text), false, null, null);
            case "bool":
                return new SignalValue(5, 0, 0, 0, 0, Boolean.parseBoolean(text), null, null);
            case "string":
                return new SignalValue(6, 0, 0, 0, 0, false, text, null);
            case "bytes":
                return new SignalValue(7, 0, 0, 0, 0, false, null, text.getBytes(StandardCharsets.UTF_8));
            default:
                throw new IllegalArgumentException("unknown type " + type);
        }
    }
}
