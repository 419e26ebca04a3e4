package jp.co.velralio.advop.ssdk.function.copy.attribute;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Thrown when the copy service refuses to start a job because of an authentication restriction.
 * It carries the ids of the restriction panels (the devices that must be used first, such as a
 * key card), which the app then asks the device to describe.
 */
public class CopyAuthorizedException extends CopyException {

	private static final long serialVersionUID = 1L;

	private final List<String> mRestrictionPanelId;

	/**
	 * @param restrictionPanelId Ids of the restriction panels; null when the device named none
	 */
	public CopyAuthorizedException(List<String> restrictionPanelId) {
		super("restriction panel: " + restrictionPanelId);
		mRestrictionPanelId = restrictionPanelId == null ? null
				: Collections.unmodifiableList(new ArrayList<>(restrictionPanelId));
	}

	/**
	 * Returns the ids of the restriction panels.
	 *
	 * @return Read-only list of ids, or null when the device named none
	 */
	public List<String> getRestrictionPanelId() {
		return mRestrictionPanelId;
	}
}
