package jp.co.velralio.advop.ssdk.function.copy.event;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;

/**
 * Event delivered when the state of the copy service changes; it carries the attributes the
 * device reported.
 */
public class CopyServiceAttributeEvent {

	private final CopyServiceAttributeSet mAttributes;

	/**
	 * @param attributes Reported service attributes
	 */
	public CopyServiceAttributeEvent(CopyServiceAttributeSet attributes) {
		mAttributes = attributes;
	}

	/**
	 * @return Reported service attributes
	 */
	public CopyServiceAttributeSet getAttributes() {
		return mAttributes;
	}

	@Override
	public String toString() {
		return "CopyServiceAttributeEvent" + mAttributes;
	}
}
