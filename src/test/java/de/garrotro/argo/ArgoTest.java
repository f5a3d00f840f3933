/*
 * Runs one Argo, started with no list on disk, and drives it through SDKServer, which records what
 * Argo sends and writes. All tests share that instance, the accumulated output and the SENT list.
 * Each test therefore uses its own request ids and looks answers up by service, function and
 * request id rather than by position. The config file path in Constants points into the temporary
 * folder made at start.
 */
package de.garrotro.argo;

import static de.garrotro.argo.ArgoTestSupport.SIGNAL_LIST;
import static de.garrotro.argo.ArgoTestSupport.answers;
import static de.garrotro.argo.ArgoTestSupport.output;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norsalin.sdk.SignalValue;

import de.garrotro.argo.util.ArgoConfigCache;

import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.SDKServer;

/**
 * One Argo, started with no signal list stored: start, the signal list, an int signal put on the
 * CAN, and storing the properties.
 */
public class ArgoTest {

  /**
   * Once per class, because each start builds a new Argo and redirects System.out; null stores no
   * signal list.
   */
  @BeforeClass
  public static void startArgo() throws IOException {
    ArgoTestSupport.start(null);
  }

  private static String configFile() throws IOException {
    return new String(Files.readAllBytes(Paths.get(Constants.CONFIGFILELOC)), StandardCharsets.UTF_8);
  }

  @Test
  public void startConnectsEveryProxyAndRegistersNoSignalListenerWithoutAList() {
    assertTrue(output().contains("Argo Started"));
    // split with limit -1 keeps trailing empty pieces, so pieces minus one counts occurrences; two
    // means two handler registrations were answered 0.
    assertEquals(2, output().split("registerMessageHandlerResponse: 0", -1).length - 1);
    assertTrue(output().contains("ArgoVMMSignalServiceConnectionListener is connected"));
    assertTrue(output().contains("No argo config file available"));
    // Signal 310 belongs to SIGNAL_LIST, but with no list at start no signal listener was
    // registered, so SDKServer finds nobody to deliver to.
    SDKServer.signal(310, 0, new SignalValue(3, 0, 0, 27.6875f, 0, false, null, null));
    assertTrue(output().contains("SDK server: no connected listener for signal 310"));
  }

  @Test
  public void storesTheSignalListAndKeepsItOnBrokenJson() throws IOException {
    // Function 1 stores the list and echoes the payload on function 1 under the same request id.
    SDKServer.message(Constants.SERVICE_ID_ARGO, 1, 1, SIGNAL_LIST);
    assertEquals(List.of(SIGNAL_LIST), answers(Constants.SERVICE_ID_ARGO, 1, 1));
    assertEquals(SIGNAL_LIST, configFile());
    // Two frames, 6001 and 6007, show that the cache was refilled from the parsed JSON.
    assertEquals(2, ArgoConfigCache.argoConfig.getConfig().size());

    // Broken JSON is still echoed, but the file must keep the former list.
    SDKServer.message(Constants.SERVICE_ID_ARGO, 1, 2, "{broken");
    assertEquals(List.of("{broken"), answers(Constants.SERVICE_ID_ARGO, 1, 2));
    assertTrue(output().contains("Could not parse json of config files"));
    assertEquals(SIGNAL_LIST, configFile());
  }

  @Test
  public void readsTheSignalList() throws IOException {
    // The file is written directly, so the answer on function 3 must come from the file's content,
    // not from the cache.
    Files.write(Paths.get(Constants.CONFIGFILELOC), "stored list".getBytes(StandardCharsets.UTF_8));
    SDKServer.message(Constants.SERVICE_ID_ARGO, 3, 3, null);
    assertEquals(List.of("stored list"), answers(Constants.SERVICE_ID_ARGO, 3, 3));
  }

  @Test
  public void putsAnIntSignalOnTheCanAndAnswersTwice() {
    // Function 11 writes an int signal; request id 7 is reused for the CAN result on function 12
    // and for the reply on 11.
    SDKServer.message(Constants.SERVICE_ID_VMM_PROXY, 11, 7, "{\"signalid\":5,\"value\":42}");
    assertTrue(SDKServer.VMM_WRITES.contains("int signal 5 = 42"));
    List<String> result = answers(Constants.SERVICE_ID_VMM_PROXY, 12, 7);
    assertEquals(1, result.size());
    assertTrue(result.get(0).contains("Successfully put int signal on can, (id: '5') value '42'. Return-status: '0'"));
    assertEquals(List.of("{\"success\":\"Successfully sending int message '5' with value '42'\"}"),
        answers(Constants.SERVICE_ID_VMM_PROXY, 11, 7));
  }

  /**
   * Loads a properties file and returns the single key these tests set.
   */
  private static String stored(Path file) throws IOException {
    Properties properties = new Properties();
    try (FileReader reader = new FileReader(file.toFile())) {
      properties.load(reader);
    }
    return properties.getProperty("key");
  }

  @Test
  public void storesPropertiesKeepingTheFormerFileAndFailsWithoutTheFolder() throws IOException {
    // The argo folder is made inside the temporary working folder; the last part of this test
    // shows that storing fails without it.
    Path argoFolder = Files.createDirectory(ArgoTestSupport.folder.resolve("argo"));
    Argo.applicationProps = new Properties();
    Argo.applicationProps.setProperty("key", "first");
    assertTrue(Argo.storeProperties());
    Argo.applicationProps.setProperty("key", "second");
    assertTrue(Argo.storeProperties());
    assertEquals("second", stored(argoFolder.resolve("argo.properties")));
    // After two stores the former content sits in argo.properties_old and no argo.properties_new
    // file is left behind.
    assertEquals("first", stored(argoFolder.resolve("argo.properties_old")));
    assertFalse(Files.exists(argoFolder.resolve("argo.properties_new")));

    // A fresh home directory has no argo folder, so the write fails and storeProperties returns
    // false instead of throwing.
    Argo.homeDir = Files.createTempDirectory("no-argo-folder").toString();
    assertFalse(Argo.storeProperties());
    assertTrue(output().contains("Cannot store properties: Exception during write"));
  }
}
