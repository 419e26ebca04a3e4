package jp.co.velralio.advop.ssdk.function.copy.event;

/**
 * Listener of the state changes of a copy job: one method per job state.
 */
public interface CopyJobListener {

	/** The job is waiting to be processed. */
	public void jobPending(CopyJobEvent event);

	/** The job is being processed. */
	public void jobProcessing(CopyJobEvent event);

	/** The job stopped and waits for the user or the device. */
	public void jobProcessingStop(CopyJobEvent event);

	/** The job was aborted. */
	public void jobAborted(CopyJobEvent event);

	/** The job completed. */
	public void jobCompleted(CopyJobEvent event);

	/** The job was canceled. */
	public void jobCanceled(CopyJobEvent event);
}
