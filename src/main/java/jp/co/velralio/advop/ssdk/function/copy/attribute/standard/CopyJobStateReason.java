package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.HashMap;
import java.util.Map;

/**
 * A reason reported with a copy job state ("jobStatusReasons"). The wire string is the lower-case
 * constant name, and {@link #toString()} returns it: while a unit error is held, the app keeps it
 * only as long as some reason's string equals it.
 */
public enum CopyJobStateReason {

	/** An option error was released; the job continues with changed settings. */
	OPTION_ERROR_RELEASE("option_error_release"),
	/** The print volume limit of the user was reached. */
	PRINT_VOLUME_LIMIT("print_volume_limit"),
	/** The paper in the bypass tray does not match the set size. */
	MANUAL_PAPER_SIZE_UNMATCH("manual_paper_size_unmatch"),
	/** The charge unit (coin box, key counter) allows no more prints. */
	CHARGE_UNIT_LIMIT("charge_unit_limit"),
	/** A resource the job needs is not ready. */
	RESOURCES_ARE_NOT_READY("resources_are_not_ready"),
	/** Waiting for the next original or for the user to continue. */
	WAIT_FOR_NEXT_ORIGINAL_AND_CONTINUE("wait_for_next_original_and_continue"),
	/** Stopped at the user's request. */
	USER_REQUEST("user_request"),
	/** Waiting for the user to confirm. */
	WAIT_FOR_CONFIRM("wait_for_confirm"),
	/** The print unit failed. */
	PLOTTER_UNIT_ERROR("plotter_unit_error"),
	/** The scan unit failed. */
	SCANNER_UNIT_ERROR("scanner_unit_error");

	private final String value;

	/**
	 * Built lazily on the first lookup. volatile publishes the filled map, and concurrent first
	 * calls may each build one with identical content.
	 */
	private static volatile Map<String, CopyJobStateReason> table = null;

	private CopyJobStateReason(String value) {
		this.value = value;
	}

	private static Map<String, CopyJobStateReason> getTable() {
		if (table == null) {
			Map<String, CopyJobStateReason> map = new HashMap<>();
			for (CopyJobStateReason elem : values()) {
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
	public static CopyJobStateReason fromString(String str) {
		return getTable().get(str);
	}

	/**
	 * Returns the wire string, which the app compares with the unit error it holds.
	 */
	@Override
	public String toString() {
		return value;
	}
}
