/*
 * Keeps the JSON configuration in the file at Constants.CONFIGFILELOC and turns it into a
 * FrameListPayload. writeConfig and updateConfig call each other. A write to an existing file goes
 * through updateConfig, which deletes the file and calls writeConfig again so the file is created
 * fresh. After a successful write the parsed result replaces ArgoConfigCache.argoConfig. Failures
 * are logged through Argo.garroTroSdkLogWriter and reported as false or null rather than thrown.
 */
package de.garrotro.argo.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.garrotro.argo.Argo;
import de.garrotro.argo.Constants;
import de.garrotro.argo.model.FrameListPayload;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ConfigHandler {
    /**
     * One shared mapper serves every parse.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Returns false for null or empty input, or when the file cannot be created, deleted or written.
     */
    public static boolean writeConfig(String json) {
        if (json != null && !json.isEmpty()) {
            try {
                File configFile = new File(Constants.CONFIGFILELOC);
                // createNewFile returns false when the file already exists, and that case goes to
                // updateConfig instead.
                if (configFile.createNewFile()) {
                    try (FileWriter myWriter = new FileWriter(Constants.CONFIGFILELOC)) {
                        myWriter.write(json);
                        myWriter.close();
                        // Re-reads the file just written, so the cache holds what is on disk and
                        // becomes null if the JSON does not parse.
                        ArgoConfigCache.argoConfig = parseConfig();
                    } catch (IOException e) {
                        Argo.garroTroSdkLogWriter.log(1, "Could not write config Json into file");
                        e.printStackTrace();
                        return false;
                    }
                }
                else {
                    // This returns false if the delete fails. Otherwise the second writeConfig
                    // finds no file and takes the create branch.
                    boolean updated = updateConfig(json);
                    Argo.garroTroSdkLogWriter.log(1, "ARGO: File already exists.");
                    return updated;
                }
                return true;
            } catch (IOException e) {
                Argo.garroTroSdkLogWriter.log(1, "An error occurred while writing the config file.");
                e.printStackTrace();
                return false;
            }
        }
        else {
            return false;
        }
    }

    /**
     * Deletes the file and writes it anew through writeConfig; false if either fails.
     */
    public static boolean updateConfig(String json) {
        File configFile = new File(Constants.CONFIGFILELOC);
        if (!configFile.delete()) {
            Argo.garroTroSdkLogWriter.log(1, "Could not delete config file");
            return false;
        }
        return writeConfig(json);
    }

    public static String readConfig() {
        String content = "";
        try {
            Path path = Paths.get(Constants.CONFIGFILELOC);
            if (path != null) {
                content = new String(Files.readAllBytes(path));
            }
            else {
                Argo.garroTroSdkLogWriter.log(1, "An error occurred while getting the path of the config file.");
            }
        } catch (IOException e) {
            // A missing or unreadable file is logged and yields the empty string.
            Argo.garroTroSdkLogWriter.log(1, "No argo_config.txt exist. A configuration is needed.");
        }

        return content;
    }

    public static FrameListPayload parseConfig() {
        return jsonToConfig(readConfig());
    }

    public static FrameListPayload jsonToConfig(String json) {
        FrameListPayload config = null;
        try {
            // Returns null when the text is not valid JSON for FrameListPayload, and callers such
            // as ArgoConfigCache then hold null.
            config = objectMapper.readValue(json, FrameListPayload.class);
        } catch (JsonProcessingException e) {
            Argo.garroTroSdkLogWriter.log(1, "Could not parse config to FrameListPayload object.");
            e.printStackTrace();
        }

        return config;
    }
}
