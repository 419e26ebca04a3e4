// Replacement for the printer SDK's REST client library class RangeWaitElement, written from its
// callers (the copy function layer's supported-range classes).
package jp.co.velralio.ssdk.sample.wrapper.common;

import java.util.Map;

/**
 * The range of a waiting time of a capability, in seconds, as a typed view over its decoded JSON
 * object (the same keys as {@link RangeElement}):
 * <pre>{"minValue": 10, "maxValue": 999, "step": 1}</pre>
 */
public class RangeWaitElement extends RangeElement {

	/**
	 * @param values Decoded JSON object; null reads as an empty object
	 */
	public RangeWaitElement(Map<String, Object> values) {
		super(values);
	}
}
