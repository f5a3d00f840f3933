/*
 * Checks ConfigHandler against a fresh file path in each test. It covers reading a missing file,
 * writing and replacing the list together with ArgoConfigCache, and writes that fail.
 */
package de.garrotro.argo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.garrotro.argo.ArgoTestSupport;
import de.garrotro.argo.Constants;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;

/**
 * Writing, rewriting and reading the stored signal list.
 */
public class ConfigHandlerTest {

    /**
     * Runs before each test, so no test sees a file another one wrote.
     */
    @Before
    public void pointAtANewFile() throws IOException {
        Constants.CONFIGFILELOC = Files.createTempDirectory("config").resolve("argo_config.txt").toString();
    }

    @Test
    public void readsNothingFromAMissingFile() {
        // A missing file reads as empty text and parses to null.
        assertEquals("", ConfigHandler.readConfig());
        assertNull(ConfigHandler.parseConfig());
    }

    @Test
    public void writesThenRewritesTheFileAndTheCache() {
        assertTrue(ConfigHandler.writeConfig(ArgoTestSupport.SIGNAL_LIST));
        assertEquals(ArgoTestSupport.SIGNAL_LIST, ConfigHandler.readConfig());
        assertEquals(2, ArgoConfigCache.argoConfig.getConfig().size());

        String oneFrame = "{\"config\":[{\"frameId\":\"6002\",\"frame\":[]}]}";
        assertTrue(ConfigHandler.writeConfig(oneFrame));
        assertEquals(oneFrame, ConfigHandler.readConfig());
        assertEquals("6002", ArgoConfigCache.argoConfig.getConfig().get(0).getFrameId());

        // An empty list is refused and the file keeps the former list.
        assertFalse(ConfigHandler.writeConfig(""));
        assertEquals(oneFrame, ConfigHandler.readConfig());
    }

    @Test
    public void failsWhenTheOldFileCannotBeDeleted() throws IOException {
        // Turning the config path into a non-empty directory keeps the old entry from being
        // deleted, so the write reports false.
        Files.createDirectories(Paths.get(Constants.CONFIGFILELOC, "keep"));
        assertFalse(ConfigHandler.writeConfig(ArgoTestSupport.SIGNAL_LIST));
    }
}
