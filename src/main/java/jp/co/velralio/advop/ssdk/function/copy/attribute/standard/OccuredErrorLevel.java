package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttribute;

/**
 * Level of the error that occurred, reported as "occuredErrorLevel" with the service state and
 * with job states. The wire string is the lower-case constant name.
 */
public enum OccuredErrorLevel implements CopyServiceAttribute, CopyJobAttribute {

	/** Reported only; the app shows it in its own message area. */
	REPORT("report"),
	/** An error; the device's alert screen is shown. */
	ERROR("error"),
	/** A fatal error; the device's alert screen is shown. */
	FATAL_ERROR("fatal_error");

	private static final String NAME = "occuredErrorLevel";

	private final String value;

	/**
	 * Built lazily on the first lookup. volatile publishes the filled map, and concurrent first
	 * calls may each build one with identical content.
	 */
	private static volatile Map<String, OccuredErrorLevel> table = null;

	private OccuredErrorLevel(String value) {
		this.value = value;
	}

	private static Map<String, OccuredErrorLevel> getTable() {
		if (table == null) {
			Map<String, OccuredErrorLevel> map = new HashMap<>();
			for (OccuredErrorLevel elem : values()) {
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
	public static OccuredErrorLevel fromString(String str) {
		return getTable().get(str);
	}

	@Override
	public Class<?> getCategory() {
		return OccuredErrorLevel.class;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
