package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttribute;

/**
 * The reasons reported with the state of the copy service ("copyStatusReason"), as
 * {@link CopyStateReason} values.
 */
public final class CopyStateReasons implements CopyServiceAttribute {

	private static final String NAME = "copyStatusReason";

	/**
	 * Read-only, in the order the device reported the reasons (the first one is the one shown on
	 * the alert screen); a repeated reason is kept once.
	 */
	private final Set<CopyStateReason> mReasons;

	private CopyStateReasons(Set<CopyStateReason> reasons) {
		mReasons = Collections.unmodifiableSet(reasons);
	}

	/**
	 * Converts the reported reason strings. Strings that name no {@link CopyStateReason} are
	 * dropped.
	 *
	 * @param reasons Reason strings from the device
	 * @return The reasons, or null for a null list
	 */
	public static CopyStateReasons convertFrom(List<String> reasons) {
		if (reasons == null) {
			return null;
		}
		Set<CopyStateReason> set = new LinkedHashSet<>();
		for (String str : reasons) {
			CopyStateReason reason = CopyStateReason.fromString(str);
			if (reason != null) {
				set.add(reason);
			}
		}
		return new CopyStateReasons(set);
	}

	/**
	 * @return Read-only set of the reasons, in reported order
	 */
	public Set<CopyStateReason> getReasons() {
		return mReasons;
	}

	@Override
	public Class<?> getCategory() {
		return CopyStateReasons.class;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public boolean equals(Object obj) {
		return (obj instanceof CopyStateReasons) && mReasons.equals(((CopyStateReasons) obj).mReasons);
	}

	@Override
	public int hashCode() {
		return 527 + mReasons.hashCode();
	}

	@Override
	public String toString() {
		return mReasons.toString();
	}
}
