package jp.co.velralio.advop.ssdk.function.common.impl;

/**
 * Listener of the device's reset timer events.
 */
public interface ResetTimerEventListener {

	/**
	 * @param status Reset timer status the event reports
	 */
	public void onResetTimerEvent(String status);
}
