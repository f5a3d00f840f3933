/*
 * Groups the signal layouts of one frame under its frame id, which is kept as text. Lombok @Data
 * adds equals, hashCode and toString.
 */
package de.garrotro.argo.model;

import java.util.List;

import lombok.Data;

@Data
public class SignalListPayload {
    String frameId;
    List<SignalPayload> frame;

    public String getFrameId() {
        return frameId;
    }

    public List<SignalPayload> getFrame() {
        return frame;
    }

    public void setFrameId(String frameId) {
        this.frameId = frameId;
    }

    public void setFrame(List<SignalPayload> frame) {
        this.frame = frame;
    }
}
