/*
 * Holds the parsed configuration, which is first read when the class loads.
 */
package de.garrotro.argo.util;

import de.garrotro.argo.model.FrameListPayload;

public class ArgoConfigCache {
    public static FrameListPayload argoConfig = ConfigHandler.parseConfig();
}
