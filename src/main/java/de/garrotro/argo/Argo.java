package de.garrotro.argo;

import com.norsalin.sdk.base.SDKConnection;

import de.garrotro.argo.backendcomm.CoBaIO;
import de.garrotro.argo.lifecycle.MyLifecycleAdapter;
import de.garrotro.argo.util.GarroTroSDKLogWriter;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * SDK lifecycle component. The constructor registers it with a shared connection, which later
 * calls startComponent and stopComponent.
 */
public class Argo extends MyLifecycleAdapter {

  /**
   * A single connection shared by the whole process. CoBaIO adds its proxies to this same
   * instance.
   */
  private static final SDKConnection connection = new SDKConnection();
  public static CoBaIO coBaIO;
  public static Properties applicationProps;
  /**
   * The working folder, set by the constructor; storeProperties writes below it.
   */
  public static String homeDir;
  public static GarroTroSDKLogWriter garroTroSdkLogWriter = new GarroTroSDKLogWriter();
  public static Argo argo;

  /**
   * Constructor.
   *
   * @throws IOException If application initialization has failed.
   */
  public Argo() throws IOException {
    super(Constants.HOST, Constants.APP_NAME);

    // Published before the connection starts, so the static reference already exists when
    // startComponent runs.
    argo = this;

    // Keeps the standard output stream as the underlying sink before the log writer is installed
    // on this component and on the connection.
    GarroTroSDKLogWriter.setOriginalLogger(System.out);
    setLogWriter(garroTroSdkLogWriter);
    connection.setLogWriter(garroTroSdkLogWriter);

    garroTroSdkLogWriter.log(4, "Starting Argo...");

    homeDir = System.getProperty("user.dir", "");
    garroTroSdkLogWriter.log(4, "homeDir: " + homeDir);

    // The component must be added before start(), otherwise the connection would start without it.
    connection.add(this);
    connection.start();

    garroTroSdkLogWriter.log(4, "SDK-Application 'Argo' startup-sequence done");
  }

  /**
   * Start the application.
   *
   * This method is called by {@link SDKConnection#start()} of the
   * {@link com.norsalin.sdk.base.SDKConnection SDKConnection} to start an instance of the component.
   */
  @Override
  public void startComponent() {
    garroTroSdkLogWriter.log(4, "Argo Startup-sequence initiated...");

    try {
      // If this fails, coBaIO stays null and "Argo Started" is still logged. Nothing retries the
      // creation.
      coBaIO = new CoBaIO(Constants.APP_NAME, Constants.HOST, connection);
    } catch (IOException e) {
      garroTroSdkLogWriter.log(4, "Error starting Argo: " + e);
    }

    garroTroSdkLogWriter.log(4, "Argo Started");
  }

  /**
   * Stop the Argo instance.
   */
  @Override
  public void stopComponent() {

    // connection is a static final field that is set at class load, so this check always passes.
    if (connection != null) {
      try {
        connection.stop();
      } catch (IOException e) {
        garroTroSdkLogWriter.log(4, "Error stopping Argo: " + e);
      }
    }
  }

  /**
   * Try to store the current properties
   * Each time properties are stored the current file is called '_old'
   * @return true if write was successful, false otherwise.
   */
  public static boolean storeProperties() {

    // Writes to a "_new" file first, then rotates files: current becomes "_old", and "_new"
    // becomes current. If the second rename fails, only the "_old" file remains under the expected
    // names.
    String errorReason = "";

    try {
      // Create path of new property-file-name
      String newPropFilePath = homeDir + "/" + Constants.APP_NAME.toLowerCase() + "/argo.properties_new";
      // Create path of old property-file-name
      String oldPropFilePath = homeDir + "/" + Constants.APP_NAME.toLowerCase() + "/argo.properties_old";

      String propFilePath = homeDir + "/" + Constants.APP_NAME.toLowerCase() + "/argo.properties";

      // If a new property-file still exist whipe it.
      File newSettingsFile = new File(newPropFilePath);
      // An earlier run that failed may have left a "_new" file behind. It is removed before
      // writing.
      if (newSettingsFile.exists()) {
        garroTroSdkLogWriter.log(4, "Delete '" + newPropFilePath + "'");
        newSettingsFile.delete();
      }

      // Write the new property-file
      try (OutputStream out = Files.newOutputStream(Paths.get(newPropFilePath))) {
        // Throws NullPointerException, which is not caught here, if applicationProps was never
        // assigned.
        applicationProps.store(out, "---No Comment---");
      }

      newSettingsFile = new File(newPropFilePath);

      // If the tempfile does not exist, writing the new file was not successful.
      if (!newSettingsFile.exists()) {
        errorReason = "cannot write new properties-file";
      } else {

        // Rename 'current' file to 'old' file
        File oldSettingsFile = new File(propFilePath);
        if (oldSettingsFile.exists()) {

          // Delete a still existing '_old' file
          File oldOldSettingsFile = new File(oldPropFilePath);
          // renameTo does not replace an existing target on every platform, so an existing "_old"
          // file is deleted first.
          if (oldOldSettingsFile.exists()) {
            garroTroSdkLogWriter.log(4, "Delete existing '" + oldPropFilePath + "' so we can create a new version");
            oldOldSettingsFile.delete();
          }

          // Create the '_old' file from the current file
          if (oldSettingsFile.renameTo(new File(oldPropFilePath))) {
            // Rename newly created 'new' file to current file name
            if (newSettingsFile.renameTo(new File(propFilePath))) {
              return true;
            } else {
              errorReason = "Cannot rename new properties file (old file existed, were renamed)";
            }
          } else {
            errorReason = "Cannot rename old properties file";
          }
        } else {
          // First save, with no current file yet: "_new" is renamed straight into place.
          if (newSettingsFile.renameTo(new File(propFilePath))) {
            return true;
          }
          errorReason = "Cannot rename new properties file (old file does not exist)";
        }
      }

    } catch (IOException e) {
      errorReason = "Exception during write";
    }

    garroTroSdkLogWriter.log(4, "Cannot store properties: " + errorReason);
    return false;
  }

  /**
   * Prototype main-function to start Argo.
   *
   * @param args Unused.
   */
  public static void main(String[] args) {

    try {
      // Instantiate and start the Argo instance.

      garroTroSdkLogWriter.log(4, "Create ARGO");
      // All startup work, including starting the connection, happens inside the constructor. The
      // instance itself is reachable through Argo.argo.
      new Argo();

      garroTroSdkLogWriter.log(4, "ARGO has been created");

    } catch (IOException e) {
      garroTroSdkLogWriter.log(4, "Error starting Argo: " + e);
    }

  }
}
