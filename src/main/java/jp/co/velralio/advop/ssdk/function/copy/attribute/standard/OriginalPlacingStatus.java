package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttribute;

/**
 * Whether originals are placed on the scanner, reported as "originalPlacingStatus". The wire
 * string is the lower-case constant name.
 */
public enum OriginalPlacingStatus implements CopyServiceAttribute {

	/** Originals are placed. */
	SET("set"),
	/** No original is placed. */
	NOT_SET("not_set");

	private static final String NAME = "originalPlacingStatus";

	private final String value;

	/**
	 * Built lazily on the first lookup. volatile publishes the filled map, and concurrent first
	 * calls may each build one with identical content.
	 */
	private static volatile Map<String, OriginalPlacingStatus> table = null;

	private OriginalPlacingStatus(String value) {
		this.value = value;
	}

	private static Map<String, OriginalPlacingStatus> getTable() {
		if (table == null) {
			Map<String, OriginalPlacingStatus> map = new HashMap<>();
			for (OriginalPlacingStatus elem : values()) {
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
	public static OriginalPlacingStatus fromString(String str) {
		return getTable().get(str);
	}

	@Override
	public Class<?> getCategory() {
		return OriginalPlacingStatus.class;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
