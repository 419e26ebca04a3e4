package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttribute;

/**
 * Supplementary state of the copy service, reported as "copyStatusSupplementary". The wire
 * string is the lower-case constant name.
 */
public enum CopyStatusSupplementary implements CopyServiceAttribute {

	/** Nothing to add; any other value puts the app in its error state. */
	NONE("none"),
	/** Some supplementary condition is reported. */
	OTHER("other");

	private static final String NAME = "copyStatusSupplementary";

	private final String value;

	/**
	 * Built lazily on the first lookup. volatile publishes the filled map, and concurrent first
	 * calls may each build one with identical content.
	 */
	private static volatile Map<String, CopyStatusSupplementary> table = null;

	private CopyStatusSupplementary(String value) {
		this.value = value;
	}

	private static Map<String, CopyStatusSupplementary> getTable() {
		if (table == null) {
			Map<String, CopyStatusSupplementary> map = new HashMap<>();
			for (CopyStatusSupplementary elem : values()) {
				map.put(elem.value, elem);
			}
			table = map;
		}
		return table;
	}

	/**
	 * Looks up the constant of a wire string. Matching is exact and case-sensitive; null or a
	 * string not listed gives null.
	 *
	 * @param str Wire string
	 * @return Matching constant, or null
	 */
	public static CopyStatusSupplementary fromString(String str) {
		return getTable().get(str);
	}

	@Override
	public Class<?> getCategory() {
		return CopyStatusSupplementary.class;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
