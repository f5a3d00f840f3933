package de.garrotro.argo.model;

import java.util.List;

import lombok.Data;

/**
 * The whole signal list: one entry per FMS frame.
 */
@Data
public class FrameListPayload {
    List<SignalListPayload> config;

    public List<SignalListPayload> getConfig() {
        return config;
    }

    public void setConfig(List<SignalListPayload> config) {
        this.config = config;
    }
}
