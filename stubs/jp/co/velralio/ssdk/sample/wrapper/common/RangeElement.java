// Replacement for the printer SDK's REST client library class RangeElement, written from its
// callers (the copy function layer's supported-range classes).
package jp.co.velralio.ssdk.sample.wrapper.common;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Map;

/**
 * A range of a capability, as a typed view over its decoded JSON object:
 * <pre>{"minValue": 1, "maxValue": 999, "step": 1}</pre>
 * Each value may arrive as a JSON number (decoded to BigDecimal or Integer) or as a string; the
 * getters give its decimal text without exponent or trailing zeros ("1", "-4", "400").
 */
public class RangeElement {

	public static final String KEY_MIN_VALUE = "minValue";
	public static final String KEY_MAX_VALUE = "maxValue";
	public static final String KEY_STEP = "step";

	/** The decoded JSON object this view reads. */
	protected final Map<String, Object> values;

	/**
	 * @param values Decoded JSON object; null reads as an empty object
	 */
	public RangeElement(Map<String, Object> values) {
		this.values = values != null ? values : Collections.<String, Object>emptyMap();
	}

	/**
	 * @return Smallest value as decimal text, or null if absent
	 */
	public String getMinValue() {
		return toText(values.get(KEY_MIN_VALUE));
	}

	/**
	 * @return Largest value as decimal text, or null if absent
	 */
	public String getMaxValue() {
		return toText(values.get(KEY_MAX_VALUE));
	}

	/**
	 * @return Step between values as decimal text, or null if absent
	 */
	public String getStep() {
		return toText(values.get(KEY_STEP));
	}

	/**
	 * Gives the decimal text of a decoded value: numbers without exponent or trailing zeros
	 * (BigDecimal 1E+2 gives "100", 5.0 gives "5"), strings trimmed, anything else null.
	 */
	protected static String toText(Object value) {
		if (value instanceof BigDecimal) {
			BigDecimal decimal = (BigDecimal) value;
			return decimal.signum() == 0 ? "0" : decimal.stripTrailingZeros().toPlainString();
		}
		if (value instanceof Double || value instanceof Float) {
			return toText(BigDecimal.valueOf(((Number) value).doubleValue()));
		}
		if (value instanceof Number) {
			return String.valueOf(((Number) value).longValue());
		}
		if (value instanceof String) {
			return ((String) value).trim();
		}
		return null;
	}

	@Override
	public String toString() {
		return String.valueOf(values);
	}
}
