/*
 * Writes SDK log lines to the saved console stream and forwards them as JSON over Argo.coBaIO on
 * the log-streaming function. Lines collect in a static buffer until coBaIO exists, and again
 * while streaming is off. Turning streaming on flushes that buffer in timestamp order, and later
 * lines are sent one by one. The buffer, stream and flag are static, so every instance shares
 * them.
 */
package de.garrotro.argo.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.norsalin.sdk.log.ISDKLogWriter;
import com.norsalin.sdk.logger.Logger;

import de.garrotro.argo.Argo;
import de.garrotro.argo.Constants;

import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;

public class GarroTroSDKLogWriter implements ISDKLogWriter {

    public static final int LVL_TRACE = 5;
    private static boolean logStreamingEnabled = false;
    private static PrintStream systemOut = System.out;
    private static ArrayList<LogMessage> buffer = new ArrayList<>();

    @Override
    public int getLogLevel() {
        // Reports level 4 to the SDK, one below LVL_TRACE.
        return 4;
    }

    @Override
    public void log(int logLvl, String message) {
        long time = System.currentTimeMillis();
        systemOut.println("sdkLogger: "+logLvl+" "+message);
        // With no connection yet every line is kept, and the size cap below applies only once
        // coBaIO is set.
        if (Argo.coBaIO == null) {
            buffer.add(new LogMessage(logLvl, message, System.currentTimeMillis()));
        } else if (!message.contains("messageId=17001")) {
            if (logStreamingEnabled) {
                // escapeJava escapes quotes and backslashes so the message stays inside its JSON
                // string. The time is taken at entry, while the buffered path reads the clock
                // again.
                Argo.coBaIO.sendMessage(Constants.SERVICE_ID_ARGO, Constants.FUNCTION_ID_LOGSTREAMING_DATASTREAM, 0, StringUtil.concatenate("{\"logLvl\":", logLvl, ", \"msg\":\"", StringEscapeUtils.escapeJava(message) + "\", \"timestamp\":", time, "}").getBytes(), -1);
            }
            else {
                // Keeps the buffer bounded by dropping the oldest entries before adding one, so it
                // holds at most the limit.
                while (buffer.size() >= Constants.MAX_ALLOWED_LOGMSGS_IN_BUFFER) {
                    buffer.remove(0);
                }
                buffer.add(new LogMessage(logLvl, message, System.currentTimeMillis()));
            }
        }
    }

    private static void emptyBuffer() {
        if (Argo.coBaIO != null && !buffer.isEmpty()) {
            // Sorts with LogMessage.compareTo, oldest first.
            Collections.sort(buffer);

            for (LogMessage msg : buffer) {
                Argo.coBaIO.sendMessage(Constants.SERVICE_ID_ARGO, Constants.FUNCTION_ID_LOGSTREAMING_DATASTREAM, 0, msg.toJSON().getBytes(), -1);
            }

            // Replacing the list empties the buffer once all lines are sent.
            buffer = new ArrayList<>();
        }
    }

    @Override
    public void log(Throwable throwable) {
        systemOut.println(throwable);
        Logger.log(throwable);
    }

    public static void setOriginalLogger(PrintStream out) {
        // Swaps the stream that receives the console copy of each line.
        systemOut = out;
    }

    public static void setLogStreamingEnabled(boolean enabled) {
        logStreamingEnabled = enabled;
        if (logStreamingEnabled) {
            // The writer is detached from Argo.argo and coBaIO while the buffer is flushed, then
            // attached again.
            Argo.argo.setLogWriter(null);
            Argo.coBaIO.disableGarroTroLogWriter();
            emptyBuffer();
            Argo.argo.setLogWriter(Argo.garroTroSdkLogWriter);
            Argo.coBaIO.enableGarroTroLogWriter();
        }
    }

    private class LogMessage implements Comparable {

        int logLevel;
        String message;
        long timestamp;

        public LogMessage(int logLevel, String message, long timestamp) {
            this.logLevel = logLevel;
            this.message = message;
            this.timestamp = timestamp;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String toJSON() {
            Map<String, Object> params = Collections.synchronizedMap(new HashMap<>());
            params.put("logLvl", logLevel);
            params.put("msg", message);
            params.put("timestamp", timestamp);

            try {
                return new ObjectMapper().writeValueAsString(params);
            } catch (IOException e) {
                // If serialization fails, a fixed error string is returned in place of the
                // message.
                return "{\"error\":\"}";
            }
        }

        @Override
        public int compareTo(Object o) {
            // For example, timestamps 1000 and 1500 give -500, so the earlier message sorts first.
            Long timestampToCompareTo = ((LogMessage) o).getTimestamp();
            return Long.valueOf(timestamp).intValue() - timestampToCompareTo.intValue();
        }
    }
}
