/*
 * Tests the lifecycle command rules, once on a real Argo and once on an adapter whose start and
 * stop only record events. Command 1 starts and is ignored while already started. Command 2 stops
 * only when it carries the adapter's own name. Command 0 stops whatever name it carries.
 */
package de.garrotro.argo.lifecycle;

import static de.garrotro.argo.ArgoTestSupport.answers;
import static de.garrotro.argo.ArgoTestSupport.output;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.garrotro.argo.Argo;
import de.garrotro.argo.ArgoTestSupport;
import de.garrotro.argo.Constants;
import de.garrotro.argo.backendcomm.CoBaIO;

import java.io.IOException;

import org.junit.Test;

import standin.SDKServer;

/**
 * Starting and stopping Argo, and the rules of the lifecycle commands.
 */
public class MyLifecycleAdapterTest {

    @Test
    public void argoIgnoresRepeatedStartsAndOtherClientsAndStopsOnItsOwnRestart() throws IOException {
        ArgoTestSupport.start(null);
        CoBaIO started = Argo.coBaIO;
        // A repeated start must not rebuild the backend IO, so the very same CoBaIO instance
        // remains.
        SDKServer.command(1, null);
        assertSame(started, Argo.coBaIO);

        // A restart naming another client leaves Argo running, so function 3 still gets its one
        // answer.
        SDKServer.command(2, "Other");
        SDKServer.message(Constants.SERVICE_ID_ARGO, 3, 1, null);
        assertEquals(1, answers(Constants.SERVICE_ID_ARGO, 3, 1).size());

        // Its own name disconnects the proxies, after which the same query is no longer answered.
        SDKServer.command(2, Constants.APP_NAME);
        assertTrue(output().contains("ServerCommunicationServiceProxy genericProxyDisconnected"));
        assertTrue(output().contains("DISCONNECTED VMMSignalSender"));
        SDKServer.message(Constants.SERVICE_ID_ARGO, 3, 2, null);
        assertTrue(answers(Constants.SERVICE_ID_ARGO, 3, 2).isEmpty());
    }

    @Test
    public void startsOnceRestartsOnlyForItsOwnIdAndStopsForAny() throws IOException {
        StringBuilder events = new StringBuilder();
        MyLifecycleAdapter adapter = new MyLifecycleAdapter(Constants.HOST, "Me") {
            @Override
            public void startComponent() {
                events.append("start ");
            }

            @Override
            public void stopComponent() {
                events.append("stop ");
            }
        };
        // Trace: start, repeat ignored, restart for Other ignored, stop for Me, start, stop on 0
        // despite another name, start.
        adapter.handleCommand(1, 0, "Me");
        adapter.handleCommand(1, 0, "Me");
        adapter.handleCommand(2, 0, "Other");
        adapter.handleCommand(2, 0, "Me");
        adapter.handleCommand(1, 0, "Me");
        adapter.handleCommand(0, 0, "Other");
        adapter.handleCommand(1, 0, "Me");
        assertEquals("start stop start stop start ", events.toString());
    }
}
