/*
 * When the signal stream service connects, reads the config text, parses it into a
 * FrameListPayload with Jackson, and gathers the signal ids from all frames. It then registers a
 * new ArgoSignalListener for those ids. The VMM proxy passed in at construction goes to that
 * listener, which uses it for sending. The listener itself reads frame layouts from
 * ArgoConfigCache, not from the object parsed here. Each connect event registers a further
 * listener with a fresh UUID.
 */
package de.garrotro.argo.listener;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.norsalin.sdk.SignalIds;
import com.norsalin.sdk.SignalStreamServiceProxy;
import com.norsalin.sdk.VMMSignalServiceProxy;
import com.norsalin.sdk.listener.ISignalStreamServiceConnectionListener;

import de.garrotro.argo.Argo;
import de.garrotro.argo.model.FrameListPayload;
import de.garrotro.argo.model.SignalListPayload;
import de.garrotro.argo.util.ConfigHandler;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Checks if the config file with the signal ids exists. If the file exists, it reads the ids and registers it at the sdk
 * to inform the sdk which msgids the ArgoAdapter is interested in. If the file does not exist, a warning is logged.
 */
public class ArgoSignalStreamServiceConnectionListener implements ISignalStreamServiceConnectionListener {
    VMMSignalServiceProxy vmmSignalServiceProxy;

    public ArgoSignalStreamServiceConnectionListener(VMMSignalServiceProxy vmmSignalServiceProxy) {
        this.vmmSignalServiceProxy = vmmSignalServiceProxy;
    }

    @Override
    public void serviceConnected(SignalStreamServiceProxy signalStreamServiceProxy) throws IOException {

        String config = ConfigHandler.readConfig();
        ObjectMapper objectMapper = new ObjectMapper();
        // A null or zero-length config registers nothing and only logs a warning.
        if (config != null && config.length() > 0) {
            // Malformed JSON makes Jackson throw an IOException subclass, which propagates out of
            // serviceConnected.
            FrameListPayload frameListPayload = objectMapper.readValue(config, FrameListPayload.class);

            SignalIds configSignalIds = new SignalIds(this.getSignalIds(frameListPayload.getConfig()));
            Argo.garroTroSdkLogWriter.log(1, "ARGO: ArgoSignalListener will be created!");
            // The random UUID makes each registration's id distinct.
            ArgoSignalListener argoSignalListener = new ArgoSignalListener(UUID.randomUUID().toString(), vmmSignalServiceProxy);
            signalStreamServiceProxy.registerSignalListener(argoSignalListener.getId(), configSignalIds, argoSignalListener);
            Argo.garroTroSdkLogWriter.log(3, "Registered ArgoSignalListener id: " + argoSignalListener.getId() + " ArgoSignalStreamServiceConnectionListener: serviceConnected");
        } else {
            Argo.garroTroSdkLogWriter.log(2, "No argo config file available. File is null or empty");
        }
    }

    public List<Integer> getSignalIds(List<SignalListPayload> config) {

        // Null or empty config yields an empty id list.
        if (config == null || config.isEmpty()) return Collections.emptyList();

        // Flattens all frames' signals; an id appearing in several frames is kept once per
        // occurrence.
        return config.stream().flatMap(signalListPayload -> {
            return signalListPayload.getFrame().stream();
        }).map(signalPayload -> signalPayload.getSignalId())
                .collect(Collectors.toList());
    }

    @Override
    public void serviceDisconnected(SignalStreamServiceProxy signalStreamServiceProxy) throws IOException {
        Argo.garroTroSdkLogWriter.log(1, "ArgoSignalStreamServiceConnectionListener: serviceDisconnected");
    }
}
