package jp.co.velralio.advop.ssdk.function.copy.impl.service;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;

/**
 * Receives the copy service state updates the dispatcher decodes from the device's events.
 */
public interface ServiceListener {

	/**
	 * @param attrSet Attributes of the update
	 */
	public void onChangeCopyServiceAttributes(CopyServiceAttributeSet attrSet);
}
