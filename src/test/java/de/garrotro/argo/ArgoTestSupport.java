package de.garrotro.argo;

import com.norsalin.sdk.ThirdPartyMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import standin.SDKServer;

/**
 * Starts the one Argo of a test JVM on the SDK stand-in and reads what it sent and logged.
 */
public final class ArgoTestSupport {

  /** The signal list the tests store: frame 6001 with signals 310 and 311, frame 6007 with 23013. */
  public static final String SIGNAL_LIST = "{\"config\":[{\"frameId\":\"6001\",\"frame\":["
      + "{\"signalId\":310,\"startBit\":32,\"bitLength\":16,\"factor\":0.015625,\"offset\":-40},"
      + "{\"signalId\":311,\"startBit\":0,\"bitLength\":8,\"factor\":1,\"offset\":0}]},"
      + "{\"frameId\":\"6007\",\"frame\":[{\"signalId\":23013,\"startBit\":0,\"bitLength\":8,\"factor\":0.4,\"offset\":0}]}]}";

  /**
   * Never reset, so output() holds everything printed in this JVM since the first start.
   */
  private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

  /** The temporary working folder of the started Argo. */
  public static Path folder;

  private ArgoTestSupport() {
  }

  /**
   * Points the config file and the working folder into a new temporary folder, stores the signal
   * list there unless it is null, and starts Argo through its constructor.
   */
  public static void start(String signalList) throws IOException {
    folder = Files.createTempDirectory("argo");
    // Must be set before Argo is constructed, because start reads the list from this file.
    Constants.CONFIGFILELOC = folder.resolve("argo_config.txt").toString();
    if (signalList != null) {
      // Written before new Argo(), so the list is present when Argo starts.
      Files.write(Paths.get(Constants.CONFIGFILELOC), signalList.getBytes(StandardCharsets.UTF_8));
    }
    // Set before Argo is constructed, so Argo's working folder is the temporary one; the
    // properties test expects the argo folder there.
    System.setProperty("user.dir", folder.toString());
    // Autoflush makes each printed line visible to output() at once.
    System.setOut(new PrintStream(OUT, true));
    // The instance is not kept; tests reach it through Argo's static fields.
    new Argo();
  }

  /** Everything printed since the start. */
  public static String output() {
    return OUT.toString();
  }

  /** The payloads Argo sent on the service, function and request id, oldest first. */
  public static List<String> answers(int serviceId, int functionId, long requestId) {
    // SDKServer.SENT holds every message sent in the JVM. Filtering by all three ids picks out one
    // test's answers.
    List<String> answers = new ArrayList<>();
    for (ThirdPartyMessage message : SDKServer.SENT) {
      if (message.getServiceId() == serviceId && message.getFunctionId() == functionId
          && message.getRequestId() == requestId) {
        answers.add(new String(message.getPayload(), StandardCharsets.UTF_8));
      }
    }
    return answers;
  }
}
