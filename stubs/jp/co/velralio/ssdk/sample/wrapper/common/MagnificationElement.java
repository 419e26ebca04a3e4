// Replacement for the printer SDK's REST client library class MagnificationElement, written from
// its callers (the copy function layer's supported-magnification class).
package jp.co.velralio.ssdk.sample.wrapper.common;

import java.util.Map;

/**
 * The magnification capability, as a typed view over its decoded JSON object: the range of
 * percentages (keys of {@link RangeElement}) and whether fitting to the paper is supported:
 * <pre>{"minValue": 25, "maxValue": 400, "step": 1, "fitting": true}</pre>
 */
public class MagnificationElement extends RangeElement {

	public static final String KEY_FITTING = "fitting";

	/**
	 * @param values Decoded JSON object; null reads as an empty object
	 */
	public MagnificationElement(Map<String, Object> values) {
		super(values);
	}

	/**
	 * @return The "fitting" flag (a JSON boolean, or the string "true"/"false"), or null if absent
	 */
	public Boolean getFitting() {
		Object value = values.get(KEY_FITTING);
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		if (value instanceof String) {
			return Boolean.valueOf(((String) value).trim());
		}
		return null;
	}
}
