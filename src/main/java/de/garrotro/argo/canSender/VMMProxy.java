/*
 * Connects to the VMM signal service through the SDK connection and forwards the service's connect
 * and disconnect callbacks to the base class, which stores the state and notifies every registered
 * IListener. start must run before setVMMIntegerSignal, because start creates the proxy that the
 * send casts and uses.
 */
package de.garrotro.argo.canSender;

import com.norsalin.sdk.VMMIntegerSignal;
import com.norsalin.sdk.VMMSignalServiceProxy;
import com.norsalin.sdk.base.SDKConnection;
import com.norsalin.sdk.listener.ISetVMMIntegerSignalResponseListener;
import com.norsalin.sdk.listener.IVMMSignalServiceConnectionListener;

import de.garrotro.argo.Argo;
import de.garrotro.argo.Constants;

import java.io.IOException;

public class VMMProxy extends Proxy implements IVMMSignalServiceConnectionListener
{
	public VMMProxy(SDKConnection connection)
	{
		super(connection);
	}

	@Override
	public void start()
	{
		// Passing this makes the object the service's connection listener; the inherited proxy
		// field is what connected() later hands to listeners.
		proxy = new VMMSignalServiceProxy(Constants.HOST, Constants.APP_NAME,
			this);
		connection.add(proxy);
	}

	@Override
	public void serviceConnected(final VMMSignalServiceProxy proxy) throws IOException
	{
		Argo.garroTroSdkLogWriter.log(4, "CONNECTED " + toString() + " " + proxy.getServiceName());
		// connected() records the state first, so listeners added afterwards are notified
		// immediately.
		connected();
	}

	@Override
	public void serviceDisconnected(final VMMSignalServiceProxy proxy) throws IOException
	{
		Argo.garroTroSdkLogWriter.log(4, "DISCONNECTED " + toString() + " " + proxy.getServiceName());
		disconnected();
	}

	/**
	 * The inherited field is typed SDKProxy, hence the cast to reach the service's send method.
	 */
	public void setVMMIntegerSignal(final VMMIntegerSignal vmmSignal,
					final ISetVMMIntegerSignalResponseListener responseListener) throws IOException
	{
		((VMMSignalServiceProxy) proxy).setVMMIntegerSignal(vmmSignal, responseListener);
	}

	@Override
	public String toString()
	{
		return "VMMProxy";
	}
}
