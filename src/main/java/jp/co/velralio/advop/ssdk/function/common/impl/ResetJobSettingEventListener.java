/*
 * Callback that receives the event name decoded from a reset-job-setting broadcast.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

public interface ResetJobSettingEventListener {

	public void onResetJobSeetingEvent(String event);
}
