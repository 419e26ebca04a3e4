package jp.co.velralio.advop.ssdk.function.copy.supported;

import jp.co.velralio.ssdk.sample.wrapper.common.MagnificationElement;

/**
 * The supported magnifications as the device's capability reports them: the smallest and largest
 * percentage, as decimal integer strings, and whether the device can fit the image to the paper
 * by itself ("fitting").
 */
public final class MagnificationSupported {

	private final String mMinValue;
	private final String mMaxValue;
	private final Boolean mFitting;

	private MagnificationSupported(String minValue, String maxValue, Boolean fitting) {
		mMinValue = minValue;
		mMaxValue = maxValue;
		mFitting = fitting;
	}

	/**
	 * Builds the supported magnifications of a capability's magnification element.
	 *
	 * @param element Magnification element of the capability
	 * @return The supported magnifications, or null when the capability reports none
	 */
	public static MagnificationSupported getInstance(MagnificationElement element) {
		if (element == null) {
			return null;
		}
		// Callers unbox the flag, so a device that does not report it reads as "no fitting".
		Boolean fitting = element.getFitting();
		return new MagnificationSupported(element.getMinValue(), element.getMaxValue(),
				fitting != null ? fitting : Boolean.FALSE);
	}

	/**
	 * @return Smallest percentage
	 */
	public String getMinValue() {
		return mMinValue;
	}

	/**
	 * @return Largest percentage
	 */
	public String getMaxValue() {
		return mMaxValue;
	}

	/**
	 * @return Whether fitting to the paper is supported; never null
	 */
	public Boolean getFitting() {
		return mFitting;
	}

	@Override
	public String toString() {
		return "{min:" + mMinValue + ", max:" + mMaxValue + ", fitting:" + mFitting + "}";
	}
}
