package de.garrotro.argo.canSender;

import com.norsalin.sdk.proxy.SDKProxy;

import java.io.IOException;

/**
 * Callback contract between a Proxy and its users; a listener added after a connection change is
 * replayed the last known state once.
 */
public interface IListener
{
	/**
	 * Called on establish of a connection to the proxy.
	 * 
	 * @param sdkProxy
	 *            the proxy providing the connection
	 * @throws IOException
	 */
	public void serviceConnected(final SDKProxy sdkProxy) throws IOException;

	/**
	 * Called if the connection to the proxy gets lost.
	 * 
	 * @param sdkProxy
	 *            the disconnected proxy
	 * @throws IOException
	 */
	public void serviceDisconnected(final SDKProxy sdkProxy) throws IOException;
}
