package jp.co.velralio.advop.ssdk.function.copy.impl.service;

import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetJobStatusResponseBody;

/**
 * Handles the asynchronous events of one copy job. The dispatcher hands each job event to the
 * handler whose job id equals the event's.
 */
public interface AsyncJobEventHandler {

	/**
	 * @return Id of the job this handler follows, or null before the job started
	 */
	public String getJobId();

	/**
	 * @param body Job status carried by the event
	 */
	public void onReceiveJobEvent(GetJobStatusResponseBody body);
}
