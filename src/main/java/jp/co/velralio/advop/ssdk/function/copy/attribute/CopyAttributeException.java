package jp.co.velralio.advop.ssdk.function.copy.attribute;

import java.util.List;

/**
 * Thrown when the copy service refuses a job because of settings it does not support. The
 * refused settings are given as their attribute names joined by "_" (for example
 * "staple_punch"), the form the message screen splits to name each setting.
 */
public class CopyAttributeException extends CopyException {

	private static final long serialVersionUID = 1L;

	/** Separator between the names of the refused settings. */
	public static final String SEPARATOR = "_";

	private final String mUnsupportedAttributes;

	/**
	 * @param unsupportedAttributes Names of the refused settings joined by {@link #SEPARATOR}
	 */
	public CopyAttributeException(String unsupportedAttributes) {
		super(unsupportedAttributes);
		mUnsupportedAttributes = unsupportedAttributes;
	}

	/**
	 * @param unsupportedAttributeNames Names of the refused settings
	 */
	public CopyAttributeException(List<String> unsupportedAttributeNames) {
		this(unsupportedAttributeNames == null ? null : join(unsupportedAttributeNames));
	}

	/**
	 * Returns the names of the refused settings joined by {@link #SEPARATOR}.
	 *
	 * @return Refused settings, or null if none were named
	 */
	public String getUnsupportedAttributes() {
		return mUnsupportedAttributes;
	}

	private static String join(List<String> names) {
		StringBuilder sb = new StringBuilder();
		for (String name : names) {
			if (name == null || name.isEmpty()) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append(SEPARATOR);
			}
			sb.append(name);
		}
		return sb.toString();
	}
}
