package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttribute;

/**
 * State of the copy service, reported as "copyStatus". The wire string is the lower-case constant
 * name, and {@link #toString()} returns it, since the app compares it with the raw status string
 * and passes it to the device's alert screen.
 */
public enum CopyState implements CopyServiceAttribute {

	/** The state cannot be told (also set when the device refuses the status request). */
	UNKNOWN("unknown"),
	/** Ready; no job running. */
	IDLE("idle"),
	/** A job is running. */
	PROCESSING("processing"),
	/** Stopped by an error or by the user. */
	STOPPED("stopped"),
	/** Under maintenance. */
	MAINTENANCE("maintenance");

	private static final String NAME = "copyStatus";

	private final String value;

	/**
	 * Built lazily on the first lookup. volatile publishes the filled map, and concurrent first
	 * calls may each build one with identical content.
	 */
	private static volatile Map<String, CopyState> table = null;

	private CopyState(String value) {
		this.value = value;
	}

	private static Map<String, CopyState> getTable() {
		if (table == null) {
			Map<String, CopyState> map = new HashMap<>();
			for (CopyState elem : values()) {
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
	public static CopyState fromString(String str) {
		return getTable().get(str);
	}

	@Override
	public Class<?> getCategory() {
		return CopyState.class;
	}

	@Override
	public String getName() {
		return NAME;
	}

	/**
	 * Returns the wire string, which the app compares with the raw "copyStatus" string.
	 */
	@Override
	public String toString() {
		return value;
	}
}
