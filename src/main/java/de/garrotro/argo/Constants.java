package de.garrotro.argo;

public final class Constants {
  /**
   * Fields without final can be reassigned at runtime. The final ones are fixed protocol and
   * service identifiers.
   */
  public static int ARGO_LOGGER_ID = 213;

  /**
   * The name of our application.
   */
  public static final String APP_NAME = "Argo";
  /**
   * The IP where the SDKServer is running.
   */
  public static final String HOST = "127.0.0.1";
  public static String CONFIG_NETWORK_INTERFACE = "eth0";

  public static int MAX_ALLOWED_LOGMSGS_IN_BUFFER = 1000;
  public static String CONFIGFILELOC = "/data/signed/home/argo/argo_config.txt";

  public static final int FUNCTION_ID_LOGSTREAMING_DATASTREAM = 12;

  /**
   * CoBaIO registers its message handler for this service ID and for SERVICE_ID_VMM_PROXY.
   * Incoming messages are routed on the two.
   */
  public static final int SERVICE_ID_ARGO = 13000007;
  public static final int FUNCTION_ID_ARGO_SET_SIGNALLIST = 1;
  public static final int FUNCTION_ID_ARGO_DELETE_SIGNALLIST = 2;
  public static final int FUNCTION_ID_ARGO_GET_SIGNALLIST = 3;

  /**
   * Each SET_* function ID has a matching *_RESULT ID that is one higher.
   */
  public static final int SERVICE_ID_VMM_PROXY = 13000111;
  public static final int FUNCTION_ID_VMM_PROXY_CLEAR_SEND_BUFFERS = 10;

  public static final int FUNCTION_ID_VMM_PROXY_SET_INT_SIGNAL = 11;
  public static final int FUNCTION_ID_VMM_PROXY_SET_INT_SIGNAL_RESULT = 12;

  public static final int FUNCTION_ID_VMM_PROXY_SET_LONG_SIGNAL = 13;
  public static final int FUNCTION_ID_VMM_PROXY_SET_LONG_SIGNAL_RESULT = 14;

  public static final int FUNCTION_ID_VMM_PROXY_SET_FLOAT_SIGNAL = 15;
  public static final int FUNCTION_ID_VMM_PROXY_SET_FLOAT_SIGNAL_RESULT = 16;

  public static final int FUNCTION_ID_VMM_PROXY_SET_DOUBLE_SIGNAL = 17;
  public static final int FUNCTION_ID_VMM_PROXY_SET_DOUBLE_SIGNAL_RESULT = 18;

}
