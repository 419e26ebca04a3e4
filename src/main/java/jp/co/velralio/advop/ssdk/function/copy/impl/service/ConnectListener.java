package jp.co.velralio.advop.ssdk.function.copy.impl.service;

import jp.co.velralio.advop.ssdk.function.common.impl.AsyncConnectState;

/**
 * Receives changes of the connection to the copy service's event delivery.
 */
public interface ConnectListener {

	/**
	 * @param state New connection state
	 */
	public void onChangeConnectState(AsyncConnectState state);
}
