package jp.co.velralio.advop.ssdk.function.common.impl;

/**
 * Listener of the device's requests to stop jobs.
 */
public interface JobStopEventListener {

	/**
	 * @param event Which jobs to stop
	 */
	public void onJobStopEvent(JobStopEventReceiver.JobStopEvent event);
}
