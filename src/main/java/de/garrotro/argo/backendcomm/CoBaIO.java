package de.garrotro.argo.backendcomm;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.norsalin.sdk.IServerCommunicationService;
import com.norsalin.sdk.ServerCommunicationServiceProxy;
import com.norsalin.sdk.SignalStreamServiceProxy;
import com.norsalin.sdk.ThirdPartyMessage;
import com.norsalin.sdk.VMMSignalServiceProxy;
import com.norsalin.sdk.base.SDKConnection;
import com.norsalin.sdk.listener.IRegisterMessageHandlerResponseListener;
import com.norsalin.sdk.listener.ISendMessageResponseListener;
import com.norsalin.sdk.listener.IServerCommunicationServiceConnectionListener;
import com.norsalin.sdk.listener.InboundMessageListener;

import de.garrotro.argo.Argo;
import de.garrotro.argo.Constants;
import de.garrotro.argo.canSender.VMMSignalSender;
import de.garrotro.argo.listener.ArgoSignalStreamServiceConnectionListener;
import de.garrotro.argo.listener.ArgoVMMSignalServiceConnectionListener;
import de.garrotro.argo.model.FrameListPayload;
import de.garrotro.argo.util.ConfigHandler;

import java.io.IOException;

/**
 * CoBaIO acts as the interface (comm.proxys /stubs) between the SDK server and the other components of FBT
 */

public class CoBaIO implements IServerCommunicationServiceConnectionListener,
        IServerCommunicationService, ISendMessageResponseListener, InboundMessageListener,
        IRegisterMessageHandlerResponseListener {

  /**
   * Pointer to ServerCommunicationServiceProxy
   */
  private static ServerCommunicationServiceProxy commsProxy;
  /**
   * Handles the VMM proxy messages; the constructor creates it.
   */
  private static VMMSignalSender vmmSignalSender;
  FrameListPayload frameListPayload = null;
  SDKConnection connection;

  /**
   * This is the constructor
   *
   * @param appName    The name under which this application is identified in the SDK
   * @param host       Address/host where the application is running
   * @param connection The SDK connection the proxy is added to
   * @throws IOException If the proxy cannot be created
   */
  public CoBaIO(String appName, String host, SDKConnection connection) throws IOException {
    // Static field, so creating a second CoBaIO replaces the proxy that every instance uses.
    commsProxy = new ServerCommunicationServiceProxy(host,
            14455, appName, this);

    this.connection = connection;
    vmmSignalSender = new VMMSignalSender(connection);
    this.connection.add(commsProxy);
  }

  /**
   * Set the system logger of this class to the Argo central logger
   */
  public void enableGarroTroLogWriter() {
    commsProxy.setLogWriter(Argo.garroTroSdkLogWriter);
    commsProxy.getLogger().setLogWriter(Argo.garroTroSdkLogWriter);
  }

  /**
   * Set the system logger back to the system's standard communication facility
   */
  public void disableGarroTroLogWriter() {
    // Passing null switches both the proxy and its logger back to their default output.
    commsProxy.setLogWriter(null);
    commsProxy.getLogger().setLogWriter(null);
  }

  /**
   * This method is called when the proxy is successfully connected to the
   * underlying service
   *
   * @param proxy -- The proxy object that is connected
   */
  @Override
  public void serviceConnected(ServerCommunicationServiceProxy proxy)
          throws IOException {
    Argo.garroTroSdkLogWriter.log(4, "ServerCommunicationServiceProxy genericProxyConnected");
    try {
      // Each range holds one service ID: SERVICE_ID_ARGO, then SERVICE_ID_VMM_PROXY.
      // This instance receives both the inbound messages and the registration response.
      proxy.registerMessageHandler(Constants.SERVICE_ID_ARGO, Constants.SERVICE_ID_ARGO, this, this);
      proxy.registerMessageHandler(Constants.SERVICE_ID_VMM_PROXY, Constants.SERVICE_ID_VMM_PROXY, this, this);

      // The VMM signal and signal stream proxies are created only after this connection is up.
      // Their creation shares the try block with registration, so a failed registration also skips
      // them.
      ArgoVMMSignalServiceConnectionListener argoVMMSignalServiceConnectionListener = new ArgoVMMSignalServiceConnectionListener();
      VMMSignalServiceProxy vmmSignalServiceProxy = new VMMSignalServiceProxy(Constants.HOST, Constants.APP_NAME, argoVMMSignalServiceConnectionListener);
      connection.add(vmmSignalServiceProxy);

      // The stream listener receives the VMM proxy, which is why the VMM proxy is created first.
      ArgoSignalStreamServiceConnectionListener argoSignalStreamServiceConnectionListener = new ArgoSignalStreamServiceConnectionListener(vmmSignalServiceProxy);
      SignalStreamServiceProxy signalStreamServiceProxy = new SignalStreamServiceProxy(Constants.HOST, Constants.APP_NAME, argoSignalStreamServiceConnectionListener);
      connection.add(signalStreamServiceProxy);
    } catch (Exception e) {
      Argo.garroTroSdkLogWriter.log(1, "cannot register message handler to "
              + "ServerCommunicationServiceProxy " + e);
      e.printStackTrace();
    }
  }

  /**
   * This method is called when the proxy is disconnected with the service.
   *
   * @param proxy -- The proxy object that is disconnected
   */
  @Override
  public void serviceDisconnected(ServerCommunicationServiceProxy proxy)
          throws IOException {
    Argo.garroTroSdkLogWriter.log(4, "ServerCommunicationServiceProxy genericProxyDisconnected");
  }

  /**
   * This method is used to send message, which could contains some content.
   * <p>Through this function, application can send message to RTPlus. The message
   * flows through SDKServer and Service Manager and takes efforts from these
   * two parts cannot be tracked, e.g. response from this message is only
   * response from SDKServer not from the component that handles the message
   * <p>This function is asynchronous: it sends the request and returns immediately,
   * using the callback to return the results.
   *
   * @param SID          The targeted service ID.
   * @param FID          The targeted function ID.
   * @param durability   Identifies the type of required delivery. 0 is best effort, 1
   *                     is persistent delivery.
   * @param themessage   The actual message content.
   * @param lastClientId request id set on the outgoing message
   */
  @SuppressWarnings("unused")
  public boolean sendMessage(int SID, int FID, int durability,
                             byte[] themessage, long lastClientId) {
    boolean succeed = false;

    ThirdPartyMessage outmsg = new ThirdPartyMessage();
    outmsg.setServiceId(SID);
    outmsg.setFunctionId(FID);
    // The caller's request ID is reused as is. handleMessage passes the incoming ID so the reply
    // matches the request.
    outmsg.setRequestId(lastClientId);
    outmsg.setDurability(durability);
    outmsg.setTimestamp(System.currentTimeMillis());
    outmsg.setPayload(themessage);
    try {
      commsProxy.sendMessage(outmsg, this);
      // true only means the message was handed to the proxy without an IOException. The actual
      // outcome arrives later through sendMessageResponse.
      succeed = true;
    } catch (IOException e) {
      System.out.println("Error: Unable to send - " + e.toString());
    }
    return (succeed);
  }

  /**
   * this is a callback method assigned to sendMessage from the ServerCommunicationServiceProxy
   */
  @Override
  public void sendMessageResponse(int rspCode) {
    Argo.garroTroSdkLogWriter.log(4, "Send Message response: " + rspCode);
    // TODO handle error if rspCode is not success
  }

  /**
   * this is a callback method assigned to registerMessageHandler from the ServerCommunicationServiceProxy
   */
  @Override
  public void registerMessageHandlerResponse(int rspCode) {
    Argo.garroTroSdkLogWriter.log(4, "registerMessageHandlerResponse: " + rspCode);
    // TODO handle error if rspCode is not success
  }


  /**
   * This is the callback for processing incoming messages
   *
   * @param message The message in the format of ThirdPartyMessage.
   */
  @Override
  public void handleMessage(ThirdPartyMessage message) {
    int serviceID = message.getServiceId();
    int functionID = message.getFunctionId();
    long requestID = message.getRequestId();

    byte[] payload = message.getPayload();
    // If there is no payload this stays empty. That empty string then reaches the JSON parser or
    // the VMM sender.
    String payloadString = "";

    if (payload != null) {
      // Uses the platform default charset to decode the bytes.
      payloadString = new String(payload);
    }

    if (serviceID == Constants.SERVICE_ID_VMM_PROXY) {
      vmmSignalSender.handleMessage(serviceID, functionID, requestID, payloadString);
    } else if (serviceID == Constants.SERVICE_ID_ARGO) {
      if (functionID == Constants.FUNCTION_ID_ARGO_SET_SIGNALLIST) {
        // The incoming payload is echoed back with best-effort delivery (durability 0). This
        // happens before the payload is parsed, so a reply is sent even when the JSON turns out to
        // be invalid.
        sendMessage(serviceID, functionID, 0, payload, requestID);

        ObjectMapper mapper = new ObjectMapper();
        try {
          // The config is written only if the JSON parses into FrameListPayload. A parse failure
          // leaves both the stored config and frameListPayload as they were.
          frameListPayload = mapper.readValue(payloadString, FrameListPayload.class);
          ConfigHandler.writeConfig(payloadString);
        } catch (IOException e) {
          Argo.garroTroSdkLogWriter.log(2, "Could not parse json of config files");
          e.printStackTrace();
        }
        Argo.garroTroSdkLogWriter.log(4, "Incoming ARGO Command (13000007)");
      } else if (functionID == Constants.FUNCTION_ID_ARGO_GET_SIGNALLIST) {
        String config = ConfigHandler.readConfig();
        Argo.garroTroSdkLogWriter.log(3, "Here is your config file: " + config);
        // The stored config text goes back under the same service, function and request IDs. A
        // null config would throw here.
        sendMessage(serviceID, functionID, 0, config.getBytes(), requestID);
      }
    }
  }
}
