package jp.co.velralio.advop.ssdk.function.common.impl;

import android.os.Bundle;

/**
 * Listener of changes of the device's configuration.
 */
public interface ConfigChangeEventListener {

	/**
	 * @param bundle Extras of the change event
	 */
	public void onConfigChangeEvent(Bundle bundle);
}
