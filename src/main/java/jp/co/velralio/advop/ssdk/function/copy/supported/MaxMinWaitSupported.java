package jp.co.velralio.advop.ssdk.function.copy.supported;

import jp.co.velralio.ssdk.sample.wrapper.common.RangeWaitElement;

/**
 * The supported range of a waiting time (the time a stopped job waits before it ends), in
 * seconds, as the device's capability reports it.
 */
public class MaxMinWaitSupported extends MaxMinSupported {

	private MaxMinWaitSupported(String minValue, String maxValue, String step) {
		super(minValue, maxValue, step);
	}

	/**
	 * Builds the supported range of a capability's waiting-time element.
	 *
	 * @param element Waiting-time element of the capability
	 * @return The range, or null when the capability reports none
	 */
	public static MaxMinWaitSupported getMaxMinWaitSupported(RangeWaitElement element) {
		if (element == null) {
			return null;
		}
		return new MaxMinWaitSupported(element.getMinValue(), element.getMaxValue(), element.getStep());
	}
}
