package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttribute;

/**
 * State of a copy job, reported as "jobStatus" (of the job, and of its printing and scanning
 * parts). The wire string is the lower-case constant name; COMPLETED, CANCELED and ABORTED are the
 * terminal states.
 */
public enum CopyJobState implements CopyJobAttribute {

	PENDING("pending"),
	PROCESSING("processing"),
	PROCESSING_STOPPED("processing_stopped"),
	COMPLETED("completed"),
	CANCELED("canceled"),
	ABORTED("aborted");

	private static final String NAME = "jobStatus";

	private final String value;

	/**
	 * Built lazily on the first lookup. volatile publishes the filled map, and concurrent first
	 * calls may each build one with identical content.
	 */
	private static volatile Map<String, CopyJobState> table = null;

	private CopyJobState(String value) {
		this.value = value;
	}

	private static Map<String, CopyJobState> getTable() {
		if (table == null) {
			Map<String, CopyJobState> map = new HashMap<>();
			for (CopyJobState elem : values()) {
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
	public static CopyJobState fromString(String str) {
		return getTable().get(str);
	}

	@Override
	public Class<?> getCategory() {
		return CopyJobState.class;
	}

	@Override
	public String getName() {
		return NAME;
	}

	/**
	 * Returns the wire string, passed as the job state to the device alert screen.
	 */
	@Override
	public String toString() {
		return value;
	}
}
