package de.garrotro.argo.listener;

import com.norsalin.sdk.listener.ISetVMMRawSignalResponseListener;

import de.garrotro.argo.Argo;

/**
 * Listener for the long signal case.
 * Used to log sending errors.
 */
class ArgoSetVMMRawSignalResponseListener implements ISetVMMRawSignalResponseListener {

    @Override
    public void setVMMRawSignalResponse(int result) {
        // Every send result is logged at level 4, success or not; no retry follows.
        Argo.garroTroSdkLogWriter.log(4, "VMM Long signal Response listener result: " + result);
    }
}
