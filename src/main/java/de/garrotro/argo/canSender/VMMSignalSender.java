package de.garrotro.argo.canSender;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.norsalin.sdk.VMMDoubleSignal;
import com.norsalin.sdk.VMMFloatSignal;
import com.norsalin.sdk.VMMIntegerSignal;
import com.norsalin.sdk.VMMLongSignal;
import com.norsalin.sdk.VMMSignalServiceProxy;
import com.norsalin.sdk.base.SDKConnection;
import com.norsalin.sdk.listener.ISetVMMDoubleSignalResponseListener;
import com.norsalin.sdk.listener.ISetVMMFloatSignalResponseListener;
import com.norsalin.sdk.listener.ISetVMMIntegerSignalResponseListener;
import com.norsalin.sdk.listener.ISetVMMLongSignalResponseListener;
import com.norsalin.sdk.proxy.SDKProxy;

import de.garrotro.argo.Argo;
import de.garrotro.argo.Constants;
import de.garrotro.argo.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.text.StringEscapeUtils;

/**
 * VMMSignalSender can send VMM messages, according to their type, to the GarroTroSDK.
 * 
 * For each signal type exists an API to send the message (sendIntMessage, sendLongMessage, sendFloatMessage, sendDoubleMessage)<br>
 * And a handler for parsing stringified JSON messages (handleMessage), which accepts messages on
 * serviceId "13000111".<br>
 */
public class VMMSignalSender implements IListener, ISetVMMIntegerSignalResponseListener, ISetVMMLongSignalResponseListener,
	ISetVMMFloatSignalResponseListener, ISetVMMDoubleSignalResponseListener
{
	/**
	 * A value of -1 means the channel for that type is free; any other value is the request id
	 * awaiting an SDK response. Static, so all instances share one channel per type.
	 */
	static long currentIntRequestId = -1;
	static long currentLongRequestId = -1;
	static long currentFloatRequestId = -1;
	static long currentDoubleRequestId = -1;

	private VMMSignalServiceProxy proxy;

	private static String currentIntMessageIdToBeSend = "";
	private static String currentIntMessagePayloadToBeSend = "";
	private static String currentLongMessageIdToBeSend = "";
	private static String currentLongMessagePayloadToBeSend = "";

	private static String currentFloatMessageIdToBeSend = "";
	private static String currentFloatMessagePayloadToBeSend = "";
	private static String currentDoubleMessageIdToBeSend = "";
	private static String currentDoubleMessagePayloadToBeSend = "";

	private ArrayList<VMMIntegerSignal> intSignals = new ArrayList<VMMIntegerSignal>();
	private ArrayList<VMMLongSignal> longSignals = new ArrayList<VMMLongSignal>();
	private ArrayList<VMMFloatSignal> floatSignals = new ArrayList<VMMFloatSignal>();
	private ArrayList<VMMDoubleSignal> doubleSignals = new ArrayList<VMMDoubleSignal>();

	ObjectMapper objectMapper = new ObjectMapper();

	public VMMSignalSender(SDKConnection connection)
	{
		// start() runs before addListener, so if the connection is already known the listener is
		// replayed it at once.
		VMMProxy vmmProxy = new VMMProxy(connection);
		vmmProxy.start();
		vmmProxy.addListener(this);
	}

	@Override
	public void serviceConnected(SDKProxy proxy) throws IOException
	{
		Argo.garroTroSdkLogWriter.log(4, "CONNECTED " + toString() + " " + proxy.getServiceName());
		// Queued signals were held while no proxy was set; flush them now that one is available.
		this.proxy = (VMMSignalServiceProxy) proxy;
		sendSignals();

	}

	@Override
	public void serviceDisconnected(SDKProxy proxy) throws IOException
	{
		Argo.garroTroSdkLogWriter.log(4, "DISCONNECTED " + toString() + " " + proxy.getServiceName());
		// With proxy null, sendSignals returns early and new signals stay queued until the next
		// connect.
		this.proxy = null;

	}

	@Override
	public String toString()
	{
		return "VMMSignalSender";
	}

	private void sendSignals()
	{
		// Signals stay in their lists until a proxy exists, so sends made while disconnected go
		// out on connect.
		if (proxy == null)
			return;
		try
		{
			Iterator<VMMIntegerSignal> intIterator = intSignals.iterator();
			while (intIterator.hasNext())
			{
				VMMIntegerSignal signal = intIterator.next();
				proxy.setVMMIntegerSignal(signal, this);
				// Each signal is removed only after a successful set; on IOException it and all
				// later ones, including other types, remain queued for the next flush.
				intIterator.remove();
			}
			
			Iterator<VMMLongSignal> longIterator = longSignals.iterator();
			while (longIterator.hasNext())
			{
				VMMLongSignal signal = longIterator.next();
				proxy.setVMMLongSignal(signal, this);
				longIterator.remove();
			}
			
			Iterator<VMMFloatSignal> floatIterator = floatSignals.iterator();
			while (floatIterator.hasNext())
			{
				VMMFloatSignal signal = floatIterator.next();
				proxy.setVMMFloatSignal(signal, this);
				floatIterator.remove();
			}
			
			Iterator<VMMDoubleSignal> doubleIterator = doubleSignals.iterator();
			while (doubleIterator.hasNext())
			{
				VMMDoubleSignal signal = doubleIterator.next();
				proxy.setVMMDoubleSignal(signal, this);
				doubleIterator.remove();
			}
		}
		catch (IOException e)
		{
			Argo.garroTroSdkLogWriter.log(1, "Error sending VMM-signals: " + e);
		}
	}

	/**
	 * Clears all active send buffers. All messages that are to be sent over VMM send-buffers will be deleted.
	 */
	public void clearAllSendBuffers()
	{
		// Frees the busy flags and pending texts and drops the queued signals; responses still
		// arriving afterwards are sent with request id -1.
		intSignals.clear();
		longSignals.clear();
		floatSignals.clear();
		doubleSignals.clear();
		currentIntRequestId = -1;
		currentLongRequestId = -1;
		currentFloatRequestId = -1;
		currentDoubleRequestId = -1;
		currentIntMessageIdToBeSend = "";
		currentIntMessagePayloadToBeSend = "";
		currentLongMessageIdToBeSend = "";
		currentLongMessagePayloadToBeSend = "";
		currentFloatMessageIdToBeSend = "";
		currentFloatMessagePayloadToBeSend = "";
		currentDoubleMessageIdToBeSend = "";
		currentDoubleMessagePayloadToBeSend = "";
	}

	/**
	 * Handler for messages to be send to a CAN
	 *
	 * @param serviceID the service id, expected 13000111
	 * @param functionID the function to perform
	 * @param requestID the id of the request
	 * @param payload the JSON payload
	 */
	public void handleMessage(int serviceID, int functionID, long requestID, String payload)
	{

		// Rejected requests are answered on the caller's own service and function ids so the
		// caller can match the error.
		if (serviceID != Constants.SERVICE_ID_VMM_PROXY)
		{
			Argo.coBaIO.sendMessage(serviceID, functionID, 0,
				StringUtil.concatenate("{\"error\":\"Wrong service-id provided: '", serviceID, "', expected '", Constants.SERVICE_ID_VMM_PROXY, "'\"}")
					.getBytes(),
				requestID);
			return;
		}

		JsonNode rootNode = null;
		try
		{

			rootNode = objectMapper.readTree(payload);
			// findPath searches the whole tree; a missing signalid yields 0 instead of failing.
			int signalId = rootNode.findPath("signalid").asInt();

			// Function ids map to types: 10 clear, 11 int, 13 long, 15 float, 17 double; responses
			// arrive on the next odd-plus-one id (12, 14, 16, 18).
			if (functionID == Constants.FUNCTION_ID_VMM_PROXY_CLEAR_SEND_BUFFERS)
			{
				// clear send-buffer
				clearAllSendBuffers();
				// The clear notice goes out on function 12, the int response channel, as well as
				// to the caller.
				Argo.coBaIO.sendMessage(Constants.SERVICE_ID_VMM_PROXY, Constants.FUNCTION_ID_VMM_PROXY_SET_INT_SIGNAL_RESULT, 0, "{\"msg\":\"All bufferes cleared\"}".getBytes(), requestID);
				Argo.coBaIO.sendMessage(serviceID, functionID, 0, "{\"success\":\"Clear send buffers done\"}".getBytes(), requestID);
				return;
			}
			else if (functionID == Constants.FUNCTION_ID_VMM_PROXY_SET_INT_SIGNAL)
			{
				int value = rootNode.findPath("value").asInt();
				sendIntMessage(signalId, value, requestID); // need int signal here

				// This success reply only confirms the request was accepted; the send may have
				// been rejected as busy or queued while disconnected, and the SDK result follows
				// on function 12.
				Argo.coBaIO.sendMessage(serviceID, functionID, 0,
					StringUtil.concatenate("{\"success\":\"Successfully sending int message '", signalId, "' with value '", value,
						"'\"}").getBytes(),
					requestID);

				return;

			}
			else if (functionID == Constants.FUNCTION_ID_VMM_PROXY_SET_LONG_SIGNAL)
			{
				long value = rootNode.findPath("value").asLong();
				sendLongMessage(signalId, value, requestID); // need long signal here
				Argo.coBaIO.sendMessage(serviceID, functionID, 0,
					StringUtil.concatenate("{\"success\":\"Successfully sending long message '", signalId, "' with value '", value,
						"'\"}").getBytes(),
					requestID);
				return;

			}
			else if (functionID == Constants.FUNCTION_ID_VMM_PROXY_SET_FLOAT_SIGNAL)
			{
				// Parsed from text so a missing value throws NumberFormatException and is reported
				// by the catch below rather than sent as 0.
				float value = Float.parseFloat(rootNode.findPath("value").asText());
				sendFloatMessage(signalId, value, requestID); // need float signal here

				Argo.coBaIO.sendMessage(serviceID, functionID, 0,
					StringUtil.concatenate("{\"success\":\"Successfully sending float message '", signalId, "' with value '", value,
						"'\"}").getBytes(),
					requestID);
				return;

			}
			else if (functionID == Constants.FUNCTION_ID_VMM_PROXY_SET_DOUBLE_SIGNAL)
			{
				double value = rootNode.findPath("value").asDouble();
				sendDoubleMessage(signalId, value, requestID); // need double signal here

				Argo.coBaIO.sendMessage(serviceID, functionID, 0,
					StringUtil.concatenate("{\"success\":\"Successfully sending double message '", signalId, "' with value '", value,
						"'\"}").getBytes(),
					requestID);
				return;
			}

			Argo.coBaIO.sendMessage(serviceID, functionID, 0,
				StringUtil.concatenate("{\"error\":\"Unknown function-id '", functionID, "'\"}").getBytes(), requestID);
			return;
		}
		catch (Exception e)
		{
			// Any failure, including bad JSON, invalid numbers or errors in the sends, is returned
			// as an error echoing the payload, escaped so the reply stays valid JSON.
			Argo.coBaIO.sendMessage(serviceID, functionID, 0, StringUtil
				.concatenate("{\"error\":\"Error while parsing command-message '", StringEscapeUtils.escapeJson(payload), "', error: '",
					StringEscapeUtils.escapeJson(e.toString()), "'\"}")
				.getBytes(), requestID);
		}
	}

	/**
	 * Sends one VMMIntegerSignal, on success will call setVMMIntegerSignalResponse
	 *
	 * @param vmmSignalId the vmm-signal id to use
	 * @param theValue the payload value
	 * @param requestID the id of the request
	 */
	public void sendIntMessage(int vmmSignalId, int theValue, long requestID)
	{

		// Only one int request may be outstanding; a second is refused with a busy error until
		// setVMMIntegerSignalResponse frees the channel.
		if (currentIntRequestId != -1)
		{
			// No more free request-id -> send busy and return
			Argo.coBaIO.sendMessage(Constants.SERVICE_ID_VMM_PROXY, Constants.FUNCTION_ID_VMM_PROXY_SET_INT_SIGNAL_RESULT, 0,
				"{\"error\":\"vmm-send channel block by former request. Try again later.\"}".getBytes(), requestID);
			return;
		}

		// Stored before sending so the response callback can report which request and value it
		// belongs to.
		this.currentIntRequestId = requestID;
		this.currentIntMessageIdToBeSend = String.valueOf(vmmSignalId);
		this.currentIntMessagePayloadToBeSend = String.valueOf(theValue);

		Argo.garroTroSdkLogWriter.log(4, "VMMSignalSender send Int VmmSignal " + vmmSignalId + ", payload " + theValue);
		boolean valid = true;
		// The timestamp is taken at enqueue time, so a signal held while disconnected keeps its
		// original time.
		intSignals.add(new VMMIntegerSignal(vmmSignalId, valid, theValue, System.currentTimeMillis()));
		sendSignals();
	}

	/**
	 * Sends one VMMLongSignal, on success will call setVMMLongSignalResponse
	 *
	 * @param vmmSignalId the vmm-signal id to use
	 * @param theValue the payload value
	 * @param requestID the id of the request
	 */
	public void sendLongMessage(int vmmSignalId, long theValue, long requestID)
	{

		// Same single-outstanding-request rule as the int path, answered on function 14.
		if (currentLongRequestId != -1)
		{
			// No more free request-id -> send busy and return
			Argo.coBaIO.sendMessage(Constants.SERVICE_ID_VMM_PROXY, Constants.FUNCTION_ID_VMM_PROXY_SET_LONG_SIGNAL_RESULT, 0,
				"{\"error\":\"vmm-send channel block by former request. Try again later.\"}".getBytes(), requestID);
			return;
		}

		this.currentLongRequestId = requestID;
		this.currentLongMessageIdToBeSend = String.valueOf(vmmSignalId);
		this.currentLongMessagePayloadToBeSend = String.valueOf(theValue);

		Argo.garroTroSdkLogWriter.log(4, "VMMSignalSender send Long VmmSignal " + vmmSignalId + ", payload " + theValue);
		boolean valid = true;
		longSignals.add(new VMMLongSignal(vmmSignalId, valid, theValue, System.currentTimeMillis()));
		sendSignals();
	}

	/**
	 * Sends one VMMFloatSignal, on success will call setVMMFloatSignalResponse
	 *
	 * @param vmmSignalId the vmm-signal id to use
	 * @param theValue the payload value
	 * @param requestID the id of the request
	 */
	public void sendFloatMessage(int vmmSignalId, float theValue, long requestID)
	{

		// Same single-outstanding-request rule as the int path, answered on function 16.
		if (currentFloatRequestId != -1)
		{
			// No more free request-id -> send busy and return
			Argo.coBaIO.sendMessage(Constants.SERVICE_ID_VMM_PROXY, Constants.FUNCTION_ID_VMM_PROXY_SET_FLOAT_SIGNAL_RESULT, 0,
				"{\"error\":\"vmm-send channel block by former request. Try again later.\"}".getBytes(), requestID);
			return;
		}

		this.currentFloatRequestId = requestID;
		this.currentFloatMessageIdToBeSend = String.valueOf(vmmSignalId);
		this.currentFloatMessagePayloadToBeSend = String.valueOf(theValue);

		Argo.garroTroSdkLogWriter.log(4, "VMMSignalSender send Float VmmSignal " + vmmSignalId + ", payload " + theValue);
		boolean valid = true;
		floatSignals.add(new VMMFloatSignal(vmmSignalId, valid, theValue, System.currentTimeMillis()));
		sendSignals();
	}

	/**
	 * Sends one VMMDoubleSignal, on success will call setVMMDoubleSignalResponse
	 *
	 * @param vmmSignalId the vmm-signal id to use
	 * @param theValue the payload value
	 * @param requestID the id of the request
	 */
	public void sendDoubleMessage(int vmmSignalId, double theValue, long requestID)
	{

		// Same single-outstanding-request rule as the int path, answered on function 18.
		if (currentDoubleRequestId != -1)
		{
			// No more free request-id -> send busy and return
			Argo.coBaIO.sendMessage(Constants.SERVICE_ID_VMM_PROXY, Constants.FUNCTION_ID_VMM_PROXY_SET_DOUBLE_SIGNAL_RESULT, 0,
				"{\"error\":\"vmm-send channel block by former request. Try again later.\"}".getBytes(), requestID);
			return;
		}

		this.currentDoubleRequestId = requestID;
		this.currentDoubleMessageIdToBeSend = String.valueOf(vmmSignalId);
		this.currentDoubleMessagePayloadToBeSend = String.valueOf(theValue);

		Argo.garroTroSdkLogWriter.log(4, "VMMSignalSender send Double VmmSignal " + vmmSignalId + ", payload " + theValue);
		boolean valid = true;
		doubleSignals.add(new VMMDoubleSignal(vmmSignalId, valid, theValue, System.currentTimeMillis()));
		sendSignals();
	}

	@Override
	public void setVMMIntegerSignalResponse(int result)
	{
		Argo.garroTroSdkLogWriter.log(4, "VMMSignalSender received INT response result: " + result);
		// Reported as success whatever the result code is; the SDK status is only included as the
		// Return-status text.
		String resultMessage = StringUtil.concatenate("{\"success\":\"Successfully put int signal on can, (id: '",
			currentIntMessageIdToBeSend, "') value '", currentIntMessagePayloadToBeSend, "'. Return-status: '", String.valueOf(result),
			"'\"}");
		Argo.garroTroSdkLogWriter.log(4, "VMMSignalSender (int): " + resultMessage);
		// Sent with the stored request id, so the reply reaches the caller that started the send;
		// the reset below must follow this call.
		Argo.coBaIO.sendMessage(Constants.SERVICE_ID_VMM_PROXY, Constants.FUNCTION_ID_VMM_PROXY_SET_INT_SIGNAL_RESULT, 0, resultMessage.getBytes(), currentIntRequestId);

		// release the channel for the next request

		currentIntRequestId = -1;
		currentIntMessageIdToBeSend = "";
		currentIntMessagePayloadToBeSend = "";
	}

	@Override
	public void setVMMLongSignalResponse(int result)
	{
		Argo.garroTroSdkLogWriter.log(4, "VMMSignalSender received LONG response result: " + result);
		String resultMessage = StringUtil.concatenate("{\"success\":\"Successfully put long signal on can, (id: '",
			currentLongMessageIdToBeSend, "') value '", currentLongMessagePayloadToBeSend, "'. Return-status: '", String.valueOf(result),
			"'\"}");
		Argo.garroTroSdkLogWriter.log(4, "VMMSignalSender (long): " + resultMessage);
		Argo.coBaIO.sendMessage(Constants.SERVICE_ID_VMM_PROXY, Constants.FUNCTION_ID_VMM_PROXY_SET_LONG_SIGNAL_RESULT, 0, resultMessage.getBytes(), currentLongRequestId);

		// release the channel for the next request

		currentLongRequestId = -1;
		currentLongMessageIdToBeSend = "";
		currentLongMessagePayloadToBeSend = "";
	}

	@Override
	public void setVMMFloatSignalResponse(int result)
	{
		Argo.garroTroSdkLogWriter.log(4, "VMMSignalSender received Float response result: " + result);
		String resultMessage = StringUtil.concatenate("{\"success\":\"Successfully put float signal on can, (id: '",
			currentFloatMessageIdToBeSend, "') value '", currentFloatMessagePayloadToBeSend, "'. Return-status: '", String.valueOf(result),
			"'\"}");
		Argo.garroTroSdkLogWriter.log(4, "VMMSignalSender (float): " + resultMessage);
		Argo.coBaIO.sendMessage(Constants.SERVICE_ID_VMM_PROXY, Constants.FUNCTION_ID_VMM_PROXY_SET_FLOAT_SIGNAL_RESULT, 0, resultMessage.getBytes(), currentFloatRequestId);

		// release the channel for the next request

		currentFloatRequestId = -1;
		currentFloatMessageIdToBeSend = "";
		currentFloatMessagePayloadToBeSend = "";
	}

	@Override
	public void setVMMDoubleSignalResponse(int result)
	{
		Argo.garroTroSdkLogWriter.log(4, "VMMSignalSender received Double response result: " + result);
		String resultMessage = StringUtil.concatenate("{\"success\":\"Successfully put double signal on can, (id: '",
			currentDoubleMessageIdToBeSend, "') value '", currentDoubleMessagePayloadToBeSend, "'. Return-status: '", String.valueOf(result),
			"'\"}");
		Argo.garroTroSdkLogWriter.log(4, "VMMSignalSender (double): " + resultMessage);
		Argo.coBaIO.sendMessage(Constants.SERVICE_ID_VMM_PROXY, Constants.FUNCTION_ID_VMM_PROXY_SET_DOUBLE_SIGNAL_RESULT, 0, resultMessage.getBytes(), currentDoubleRequestId);

		// release the channel for the next request

		currentDoubleRequestId = -1;
		currentDoubleMessageIdToBeSend = "";
		currentDoubleMessagePayloadToBeSend = "";
	}

}
