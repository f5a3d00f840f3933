/*
 * Turns each incoming signal into raw frame messages for the VMM signal service, using the frame
 * layout held in the shared static ArgoConfigCache.argoConfig. handleSignal finds every configured
 * frame that lists the signal id, computes a long value for each such frame, and passes it to
 * writeToFMS. writeToFMS hands the message to the VMMSignalServiceProxy, and the SDK's result
 * comes back through the response listener. Lombok's @Data generates the accessors, including the
 * getId used when the listener is registered.
 */
package de.garrotro.argo.listener;

import com.norsalin.sdk.CompositeValue;
import com.norsalin.sdk.SignalValue;
import com.norsalin.sdk.VMMRawSignal;
import com.norsalin.sdk.VMMSignalServiceProxy;
import com.norsalin.sdk.listener.SignalListener;

import de.garrotro.argo.Argo;
import de.garrotro.argo.model.FrameListPayload;
import de.garrotro.argo.model.SignalListPayload;
import de.garrotro.argo.model.SignalPayload;
import de.garrotro.argo.util.ArgoConfigCache;
import de.garrotro.argo.util.ItBit;
import de.garrotro.argo.util.SignalValueUtil;

import lombok.Data;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Listens to register message ids and sends the signals to fms can when the register msgid is received.
 * BitSchub has to be performed for long signals, short signals are sent directly.
 */
@Data
public class ArgoSignalListener implements SignalListener {

    /**
     * Key under which this listener is registered with the signal stream service.
     */
    private String id;
    private VMMSignalServiceProxy vmmSignalServiceProxy;
    private ItBit itBit;
    /**
     * One response-listener instance is shared by every send from this listener.
     */
    private ArgoSetVMMRawSignalResponseListener argoSetVMMRawSignalResponseListener;

    public ArgoSignalListener(String id, VMMSignalServiceProxy vmmSignalServiceProxy) {
        this.itBit = new ItBit();
        this.argoSetVMMRawSignalResponseListener = new ArgoSetVMMRawSignalResponseListener();

        this.id = id;
        this.vmmSignalServiceProxy = vmmSignalServiceProxy;
    }

    /**
     * Incoming signal from genericcan will be converted to a vmm compatible message. Will treat short and long signals differently.
     *
     * @param signalId
     * @param validity
     * @param value
     * @param compositeValue
     * @param timestamp
     */
    @Override
    public void handleSignal(final int signalId, final int validity, final SignalValue value, final CompositeValue compositeValue, final long timestamp) {

        // Read on every call, so a config placed in the cache later takes effect without
        // re-registering.
        FrameListPayload config = ArgoConfigCache.argoConfig;

        //do not handle invalid.
        if (validity == 4) {
            // Validity 4 sends nothing for any frame.
            return;
        }
        // One message object is reused and overwritten for each frame sent during this call.
        VMMRawSignal vmmRawSignal = new VMMRawSignal();

        if (config == null || config.getConfig() == null) {
            return;
        }

        // Maps frame id to its signal list for every frame containing signalId. Collectors.toMap
        // throws IllegalStateException if two matching entries share a frame id.
        Map<String, List<SignalPayload>> signalsInFrame = config.getConfig().stream().filter(signalListPayload -> {
            Set<Integer> signalIds = signalListPayload.getFrame().stream()
                    .map(signalPayload -> signalPayload.getSignalId()).collect(Collectors.toSet());
            return signalIds.contains(signalId);
        }).collect(Collectors.toMap(SignalListPayload::getFrameId, SignalListPayload::getFrame));

        // A signal listed in two frames produces two sends, one per frame id.
        signalsInFrame.forEach((frameId, signalPayloads) -> {

            //logic for short signals
            if (signalPayloads.size() == 1) {
                SignalPayload signal = signalPayloads.get(0);
                Long data = null;
                // Short signals map validity to data: 0 gives the converted value, 2 gives 254, 3
                // gives 255. Any other validity, such as 1, leaves data null and nothing is sent.
                if (validity == 0) {
                    data = SignalValueUtil.getValueByType(value, signal.getFactor(), signal.getOffset());
                } else if (validity == 2) {
                    data = 254L;
                } else if (validity == 3) {
                    data = 255L;
                }
                if (data != null) {
                    vmmRawSignal.setData(data);
                    vmmRawSignal.setTimestamp(timestamp);
                    // Frame ids are stored as strings, so a non-numeric id throws
                    // NumberFormatException here.
                    vmmRawSignal.setId(Integer.parseInt(frameId));
                    vmmRawSignal.setValid(true);
                    //send message only if data is parsed correctly
                    this.writeToFMS(vmmRawSignal);
                }

                // Returns from the lambda only, so the next frame is still processed.
                return;
            }

            //logic for long signals
            if (signalPayloads.size() > 1) {
                // Multi-signal frames do not check validity beyond the earlier return for 4; only
                // the entry whose id matches signalId is used.
                for (SignalPayload signal : signalPayloads) {
                    if (signal.getSignalId() == signalId) {
                        Long data = SignalValueUtil.getValueByType(value, signal.getFactor(), signal.getOffset());

                        if (data != null) {
                            // The converted value is placed into the frame word by itBit, using
                            // the frame id, start bit and bit length.
                            data = itBit.bitSchubsen(data, Integer.parseInt(frameId), signal.getStartBit(), signal.getBitLength());
                            vmmRawSignal.setData(data);
                            vmmRawSignal.setTimestamp(timestamp);
                            vmmRawSignal.setId(Integer.parseInt(frameId));
                            vmmRawSignal.setValid(true);
                            //send message only if data is parsed correctly
                            this.writeToFMS(vmmRawSignal);
                            // Stops after the first matching entry in this frame that converts
                            // successfully.
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * Send failures are caught and logged here and are not passed back to handleSignal.
     */
    public void writeToFMS(VMMRawSignal vmmRawSignal) {
        try {
            vmmSignalServiceProxy.setVMMRawSignal(vmmRawSignal, argoSetVMMRawSignalResponseListener);
        } catch (Exception ex) {
            Argo.garroTroSdkLogWriter.log(4, "Exception writing message to fms can: " + ex.getMessage());
            ex.printStackTrace();
        }
    }
}
