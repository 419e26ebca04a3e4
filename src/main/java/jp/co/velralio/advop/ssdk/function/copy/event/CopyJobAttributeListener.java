package jp.co.velralio.advop.ssdk.function.copy.event;

/**
 * Listener of the attribute updates of a copy job.
 */
public interface CopyJobAttributeListener {

	/**
	 * Called with each non-empty update of the job's attributes.
	 *
	 * @param event Update
	 */
	public void updateAttributes(CopyJobAttributeEvent event);
}
