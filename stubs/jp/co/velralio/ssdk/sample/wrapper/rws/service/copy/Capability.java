// Replacement for the printer SDK's REST client library class Capability, written from its
// callers (the copy function layer: SupportedAttributeBuilder, CombineSeparatorLineSetting,
// SpecialColorSetting).
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.MagnificationElement;
import jp.co.velralio.ssdk.sample.wrapper.common.RangeElement;
import jp.co.velralio.ssdk.sample.wrapper.common.RangeWaitElement;

/**
 * The job setting capability of the copy service ("jobSettingCapability"), as a typed view over
 * its decoded JSON object. For each job setting it lists the values the device supports, under
 * the setting's name with a suffix telling the form:
 * <ul>
 * <li>"...List": a JSON array of the supported wire strings (or booleans);</li>
 * <li>"...Range": a range object (see {@link RangeElement}, {@link MagnificationElement});</li>
 * <li>"...Capability": an object of its own (see the nested classes).</li>
 * </ul>
 * A key that is absent means the setting is not supported; its getter gives null.
 */
public class Capability {

	private final Map<String, Object> values;

	/**
	 * @param values Decoded JSON object; null reads as an empty object
	 */
	public Capability(Map<String, Object> values) {
		this.values = values != null ? values : Collections.<String, Object>emptyMap();
	}

	/** @return "printColorList" */
	public List<String> getPrintColorList() {
		return stringList(values, "printColorList");
	}

	/** @return "combineList" */
	public List<String> getCombineList() {
		return stringList(values, "combineList");
	}

	/** @return "combineOrderList" */
	public List<String> getCombineOrderList() {
		return stringList(values, "combineOrderList");
	}

	/** @return "combineSeparatorLineList" (booleans: drawing a separator line or not) */
	public List<Boolean> getCombineSeparatorLineList() {
		return booleanList(values, "combineSeparatorLineList");
	}

	/** @return "combineSeparatorLineSettingCapability" */
	public CombineSeparatorLineSettingCapability getCombineSeparatorLineSettingCapability() {
		Map<String, Object> map = object(values, "combineSeparatorLineSettingCapability");
		return map == null ? null : new CombineSeparatorLineSettingCapability(map);
	}

	/** @return "paperTrayList" */
	public List<String> getPaperTrayList() {
		return stringList(values, "paperTrayList");
	}

	/** @return "paperSizeList" */
	public List<String> getPaperSizeList() {
		return stringList(values, "paperSizeList");
	}

	/** @return "copiesRange" */
	public RangeElement getCopiesRange() {
		Map<String, Object> map = object(values, "copiesRange");
		return map == null ? null : new RangeElement(map);
	}

	/** @return "magnificationRange" */
	public MagnificationElement getMagnificationRange() {
		Map<String, Object> map = object(values, "magnificationRange");
		return map == null ? null : new MagnificationElement(map);
	}

	/** @return "originalSideList" */
	public List<String> getOriginalSideList() {
		return stringList(values, "originalSideList");
	}

	/** @return "printSideList" */
	public List<String> getPrintSideList() {
		return stringList(values, "printSideList");
	}

	/** @return "manualDensityRange" */
	public RangeElement getManualDensityRange() {
		Map<String, Object> map = object(values, "manualDensityRange");
		return map == null ? null : new RangeElement(map);
	}

	/** @return "autoDensityList" (booleans: automatic density on or off) */
	public List<Boolean> getAutoDensityList() {
		return booleanList(values, "autoDensityList");
	}

	/** @return "originalOrientationList" */
	public List<String> getOriginalOrientationList() {
		return stringList(values, "originalOrientationList");
	}

	/** @return "originalSizeList" */
	public List<String> getOriginalSizeList() {
		return stringList(values, "originalSizeList");
	}

	/** @return "stapleList" */
	public List<String> getStapleList() {
		return stringList(values, "stapleList");
	}

	/** @return "punchList" */
	public List<String> getPunchList() {
		return stringList(values, "punchList");
	}

	/** @return "paperTypeList" */
	public List<String> getPaperTypeList() {
		return stringList(values, "paperTypeList");
	}

	/** @return "paperThicknessList" */
	public List<String> getPaperThicknessList() {
		return stringList(values, "paperThicknessList");
	}

	/** @return "specialColorSettingCapability" */
	public SpecialColorSettingCapability getSpecialColorSettingCapability() {
		Map<String, Object> map = object(values, "specialColorSettingCapability");
		return map == null ? null : new SpecialColorSettingCapability(map);
	}

	/** @return "jobStoppedTimeoutPeriodRange" (seconds) */
	public RangeWaitElement getJobStoppedTimeoutPeriodRange() {
		Map<String, Object> map = object(values, "jobStoppedTimeoutPeriodRange");
		return map == null ? null : new RangeWaitElement(map);
	}

	@Override
	public String toString() {
		return String.valueOf(values);
	}

	/**
	 * The separator line capability of combined copies:
	 * <pre>{"lineTypeList": ["solid", ...], "lineColorList": ["black", ...]}</pre>
	 */
	public static class CombineSeparatorLineSettingCapability {

		private final Map<String, Object> values;

		/**
		 * @param values Decoded JSON object
		 */
		public CombineSeparatorLineSettingCapability(Map<String, Object> values) {
			this.values = values != null ? values : Collections.<String, Object>emptyMap();
		}

		/** @return "lineTypeList" */
		public List<String> getLineTypeList() {
			return stringList(values, "lineTypeList");
		}

		/** @return "lineColorList" */
		public List<String> getLineColorList() {
			return stringList(values, "lineColorList");
		}
	}

	/**
	 * The special color capability (two-color and single-color copies):
	 * <pre>{"nonBlackPartColorList": [...], "blackPartColorList": [...], "singleColorList": [...],
	 *  "singleColorDensityRange": {"minValue": -2, "maxValue": 2, "step": 1},
	 *  "userColorNameList": [{"color": "user1", "name": "..."}, ...]}</pre>
	 */
	public static class SpecialColorSettingCapability {

		private final Map<String, Object> values;

		/**
		 * @param values Decoded JSON object
		 */
		public SpecialColorSettingCapability(Map<String, Object> values) {
			this.values = values != null ? values : Collections.<String, Object>emptyMap();
		}

		/** @return "nonBlackPartColorList" */
		public List<String> getNonBlackPartColorList() {
			return stringList(values, "nonBlackPartColorList");
		}

		/** @return "blackPartColorList" */
		public List<String> getBlackPartColorList() {
			return stringList(values, "blackPartColorList");
		}

		/** @return "singleColorList" */
		public List<String> getSingleColorList() {
			return stringList(values, "singleColorList");
		}

		/** @return "singleColorDensityRange" */
		public RangeElement getSingleColorDensityRange() {
			Map<String, Object> map = object(values, "singleColorDensityRange");
			return map == null ? null : new RangeElement(map);
		}

		/** @return "userColorNameList" */
		public UserColorNameList getUserColorNameList() {
			Object value = values.get("userColorNameList");
			return value instanceof List ? new UserColorNameList((List<?>) value) : null;
		}
	}

	/**
	 * The names the users gave to the user colors, kept as the decoded JSON array of
	 * {"color": ..., "name": ...} objects.
	 */
	public static class UserColorNameList {

		private final List<?> values;

		/**
		 * @param values Decoded JSON array
		 */
		public UserColorNameList(List<?> values) {
			this.values = values;
		}

		@Override
		public String toString() {
			return String.valueOf(values);
		}
	}

	/** The JSON object under the key, or null. */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> object(Map<String, Object> values, String key) {
		Object value = values.get(key);
		return value instanceof Map ? (Map<String, Object>) value : null;
	}

	/** The JSON array of strings under the key (other elements dropped), or null. */
	private static List<String> stringList(Map<String, Object> values, String key) {
		Object value = values.get(key);
		if (!(value instanceof List)) {
			return null;
		}
		List<String> list = new ArrayList<>();
		for (Object elem : (List<?>) value) {
			if (elem instanceof String) {
				list.add((String) elem);
			}
		}
		return list;
	}

	/** The JSON array of booleans under the key (strings "true"/"false" accepted), or null. */
	private static List<Boolean> booleanList(Map<String, Object> values, String key) {
		Object value = values.get(key);
		if (!(value instanceof List)) {
			return null;
		}
		List<Boolean> list = new ArrayList<>();
		for (Object elem : (List<?>) value) {
			if (elem instanceof Boolean) {
				list.add((Boolean) elem);
			} else if ("true".equals(elem) || "false".equals(elem)) {
				list.add(Boolean.valueOf((String) elem));
			}
		}
		return list;
	}
}
