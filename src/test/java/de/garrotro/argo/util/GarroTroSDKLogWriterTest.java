/*
 * Logs four lines into a buffer capped at three, turns streaming on, logs two more and decodes
 * every sent message as JSON with timestamp, logLvl and msg. Only the three newest buffered lines
 * and the live quoted line may arrive.
 */
package de.garrotro.argo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.norsalin.sdk.ThirdPartyMessage;

import de.garrotro.argo.Argo;
import de.garrotro.argo.ArgoTestSupport;
import de.garrotro.argo.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import standin.SDKServer;

/**
 * The buffered log goes out oldest first once streaming is on, then each line as it is
 * logged, leaving out the lines about sent messages; both decode to the text as it was logged.
 */
public class GarroTroSDKLogWriterTest {

    @Test
    public void streamsTheNewestBufferedLinesThenLiveLinesButNoSendLines() throws IOException {
        ArgoTestSupport.start(null);
        // With a cap of 3 the fourth line pushes out the oldest, one.
        Constants.MAX_ALLOWED_LOGMSGS_IN_BUFFER = 3;
        // The quotes check that the text is escaped in the JSON and decodes back unchanged.
        for (String line : new String[] {"one", "two", "three", "four \"buffered\""}) {
            Argo.garroTroSdkLogWriter.log(4, line);
        }
        GarroTroSDKLogWriter.setLogStreamingEnabled(true);
        Argo.garroTroSdkLogWriter.log(2, "five \"quoted\"");
        // Has the form of the line the proxy logs for each send, so it must not be streamed.
        Argo.garroTroSdkLogWriter.log(4, "sendMessage messageId=17001 serviceId=1");

        List<String> streamed = new ArrayList<>();
        // Every sent message must be a log stream message; any other send fails here.
        for (ThirdPartyMessage message : SDKServer.SENT) {
            assertEquals(Constants.SERVICE_ID_ARGO, message.getServiceId());
            assertEquals(Constants.FUNCTION_ID_LOGSTREAMING_DATASTREAM, message.getFunctionId());
            JsonNode line = new ObjectMapper().readTree(message.getPayload());
            assertTrue(line.get("timestamp").asLong() > 0);
            streamed.add(line.get("logLvl").asInt() + " " + line.get("msg").asText());
        }
        assertEquals(List.of("4 two", "4 three", "4 four \"buffered\"", "2 five \"quoted\""), streamed);
    }
}
