package jp.co.velralio.advop.ssdk.function.copy.event;

import java.util.EventObject;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;

/**
 * Event delivered when attributes of a copy job are updated. The source is the job.
 */
public class CopyJobAttributeEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final transient CopyJobAttributeSet mUpdateAttributes;

	/**
	 * @param source Job whose attributes were updated
	 * @param updateAttributes Updated attributes
	 */
	public CopyJobAttributeEvent(Object source, CopyJobAttributeSet updateAttributes) {
		super(source);
		mUpdateAttributes = updateAttributes;
	}

	/**
	 * @return Updated attributes
	 */
	public CopyJobAttributeSet getUpdateAttributes() {
		return mUpdateAttributes;
	}
}
