package de.garrotro.argo.canSender;

import com.norsalin.sdk.base.SDKConnection;
import com.norsalin.sdk.proxy.SDKProxy;

import de.garrotro.argo.Argo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class Proxy
{

	/** The SDKconnection */
	protected SDKConnection connection;

	/** The SDKProxy */
	protected SDKProxy proxy;


	public Proxy(final SDKConnection connection)
	{
		this.connection = connection;
	}


	/**
	 * Starts the connection with the Sdk and adds the listener to the connection
	 */
	public abstract void start();

	/** Holds the last connectionState for new listeners */
	protected ConnectionState lastConnectionState = null;

	/** Stores all listeners */
	protected ArrayList<IListener> listenerList = new ArrayList<>();

	protected void connected()
	{
		// Recorded before notifying so listeners added later still receive this state through
		// addListener.
		lastConnectionState = new ConnectionState(true, proxy);
		Iterator<IListener> iter = listenerList.iterator();
		while (iter.hasNext())
			connectListener(iter.next());
	}

	protected void disconnected()
	{
		// The proxy reference is kept on disconnect, so late listeners get the same proxy object
		// that was connected.
		lastConnectionState = new ConnectionState(false, proxy);
		Iterator<IListener> iter = listenerList.iterator();
		while (iter.hasNext())
			disconnectListener(iter.next());
	}

	/**
	 * Adds a new listener. If there is a valid connection state, it immediately notifies the listener
	 *
	 * @param listener the listener to be added
	 */
	public void addListener(IListener listener)
	{
		// Added before the replay, so a state change during the replay also reaches this listener;
		// adding the same listener twice notifies it twice.
		listenerList.add(listener);
		// notify immediately
		if (lastConnectionState != null)
		{
			if (lastConnectionState.isConnected())
			{
				try
				{
					// Before the first connect or disconnect nothing is replayed; the listener
					// waits for connected().
					listener.serviceConnected(lastConnectionState.getProxy());
				}
				catch (IOException e)
				{
					Argo.garroTroSdkLogWriter.log(1, "SERVICE_CONNECTION_FAILED: " + listener + " " + e);
				}
			}
			else
			{
				try
				{
					listener.serviceDisconnected(lastConnectionState.getProxy());
				}
				catch (IOException e)
				{
					Argo.garroTroSdkLogWriter.log(1, "SERVICE_DISCONNECT_FAILED" + listener + " " + e);
				}
			}
		}
	}

	/**
	 * Removes a listener
	 *
	 * @param listener the listener which should be removed
	 */
	public void removeListener(IListener listener)
	{
		// Only the first entry equal to the listener is removed, so a listener added twice stays
		// registered once.
		Iterator<IListener> iter = listenerList.iterator();
		while (iter.hasNext())
		{
			IListener current = iter.next();
			if (current.equals(listener))
			{
				iter.remove();
				break;
			}
		}
	}

	/**
	 * Connect Listener
	 *
	 * @param listener the listener
	 */
	private void connectListener(IListener listener)
	{
		try
		{
			// An IOException from one listener is logged and does not stop the remaining listeners
			// from being notified.
			listener.serviceConnected(proxy);
		}
		catch (IOException e)
		{
			Argo.garroTroSdkLogWriter.log(1, "SERVICE_CONNECTION_FAILED" + listener + " " + e);
		}
	}

	/**
	 * Disconnect listener
	 *
	 * @param listener the listener
	 */
	private void disconnectListener(IListener listener)
	{
		try
		{
			listener.serviceDisconnected(proxy);
		}
		catch (IOException e)
		{
			Argo.garroTroSdkLogWriter.log(1, "SERVICE_DISCONNECT_FAILED" + listener + " " + e);
		}
	}

	/**
	 * Immutable snapshot of connected flag and proxy, replayed to late listeners.
	 */
	class ConnectionState
	{
		private boolean connected = false;
		private SDKProxy proxy;

		public ConnectionState(boolean connected, SDKProxy proxy)
		{
			this.connected = connected;
			this.proxy = proxy;
		}

		public boolean isConnected()
		{
			return connected;
		}

		public SDKProxy getProxy()
		{
			return proxy;
		}
	}


}
