package jp.co.velralio.advop.ssdk.function.common;

/**
 * Conversions of values decoded from the device's JSON.
 */
public final class Conversions {

	private Conversions() {
	}

	/**
	 * Converts a decoded value to an int. A number (JSON numbers decode to BigDecimal or Integer)
	 * gives its integer part; a string is parsed as a decimal integer. Anything else, and a string
	 * that is no integer or a number out of the int range, gives the default.
	 *
	 * @param value Decoded value
	 * @param defaultValue Value for a missing or unusable value
	 * @return The int value
	 */
	public static int getIntValue(Object value, int defaultValue) {
		if (value instanceof Number) {
			Number number = (Number) value;
			double d = number.doubleValue();
			if (Double.isNaN(d) || d > Integer.MAX_VALUE || d < Integer.MIN_VALUE) {
				return defaultValue;
			}
			return number.intValue();
		}
		if (value instanceof String) {
			try {
				return Integer.parseInt(((String) value).trim());
			} catch (NumberFormatException e) {
				return defaultValue;
			}
		}
		return defaultValue;
	}
}
