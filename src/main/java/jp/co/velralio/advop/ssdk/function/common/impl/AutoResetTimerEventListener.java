package jp.co.velralio.advop.ssdk.function.common.impl;

/**
 * Listener of the auto reset timer: called when the panel was left alone for the set time.
 */
public interface AutoResetTimerEventListener {

	public void onAutoResetTimer();
}
