package jp.co.velralio.advop.ssdk.function.copy.event;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;

/**
 * Event delivered when a copy job changes state; it carries the job attributes of the update.
 */
public class CopyJobEvent {

	private final CopyJobAttributeSet mAttributeSet;

	/**
	 * @param attributeSet Job attributes of the update
	 */
	public CopyJobEvent(CopyJobAttributeSet attributeSet) {
		mAttributeSet = attributeSet;
	}

	/**
	 * @return Job attributes of the update
	 */
	public CopyJobAttributeSet getAttributeSet() {
		return mAttributeSet;
	}

	@Override
	public String toString() {
		return "CopyJobEvent" + mAttributeSet;
	}
}
