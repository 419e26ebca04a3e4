package jp.co.velralio.advop.ssdk.function.copy.supported;

import jp.co.velralio.ssdk.sample.wrapper.common.RangeElement;

/**
 * A supported range of an integer setting (copies, manual density ...) as the device's
 * capability reports it: the smallest and largest value and the step between values, as decimal
 * integer strings (callers parse them with Integer.valueOf).
 */
public class MaxMinSupported {

	private final String mMinValue;
	private final String mMaxValue;
	private final String mStep;

	/**
	 * @param minValue Smallest value
	 * @param maxValue Largest value
	 * @param step Step between values
	 */
	protected MaxMinSupported(String minValue, String maxValue, String step) {
		mMinValue = minValue;
		mMaxValue = maxValue;
		mStep = step;
	}

	/**
	 * Builds the supported range of a capability's range element.
	 *
	 * @param element Range element of the capability
	 * @return The range, or null when the capability reports none
	 */
	public static MaxMinSupported getInstance(RangeElement element) {
		if (element == null) {
			return null;
		}
		return new MaxMinSupported(element.getMinValue(), element.getMaxValue(), element.getStep());
	}

	/**
	 * @return Smallest value, or null if the device reported none
	 */
	public String getMinValue() {
		return mMinValue;
	}

	/**
	 * @return Largest value, or null if the device reported none
	 */
	public String getMaxValue() {
		return mMaxValue;
	}

	/**
	 * @return Step between values, or null if the device reported none
	 */
	public String getStep() {
		return mStep;
	}

	@Override
	public String toString() {
		return "{min:" + mMinValue + ", max:" + mMaxValue + ", step:" + mStep + "}";
	}
}
