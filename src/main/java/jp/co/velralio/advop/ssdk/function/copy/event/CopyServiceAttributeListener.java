package jp.co.velralio.advop.ssdk.function.copy.event;

/**
 * Listener of changes of the copy service's state.
 */
public interface CopyServiceAttributeListener {

	/**
	 * Called with the attributes of each service state update.
	 *
	 * @param event Update
	 */
	public void attributeUpdate(CopyServiceAttributeEvent event);
}
