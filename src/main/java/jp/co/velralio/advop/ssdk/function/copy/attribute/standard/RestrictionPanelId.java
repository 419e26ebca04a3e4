package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttribute;

/**
 * The restriction panels reported with a job state ("restrictionPanelId"): the ids of the
 * devices (key card, user code, coin box ...) the user must go through before the job may go on.
 */
public final class RestrictionPanelId implements CopyJobAttribute {

	private static final String NAME = "restrictionPanelId";

	private final List<String> mIds;

	/**
	 * @param ids Panel ids; copied, null gives an empty list
	 */
	public RestrictionPanelId(List<String> ids) {
		mIds = ids == null ? Collections.<String>emptyList()
				: Collections.unmodifiableList(new ArrayList<>(ids));
	}

	/**
	 * @param ids Panel ids reported by the device
	 * @return The attribute, or null for a null list (nothing reported)
	 */
	public static RestrictionPanelId getInstance(List<String> ids) {
		return ids == null ? null : new RestrictionPanelId(ids);
	}

	/**
	 * @return Read-only list of the panel ids
	 */
	public List<String> getValue() {
		return mIds;
	}

	@Override
	public Class<?> getCategory() {
		return RestrictionPanelId.class;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public boolean equals(Object obj) {
		return (obj instanceof RestrictionPanelId) && mIds.equals(((RestrictionPanelId) obj).mIds);
	}

	@Override
	public int hashCode() {
		return 31 + mIds.hashCode();
	}

	@Override
	public String toString() {
		return mIds.toString();
	}
}
