package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttribute;

/**
 * Whether the copy service needs the panel user setting info ("panelUserSettingInfoNeed"): when
 * true, the app sends it (or deletes it) for the current user.
 */
public final class PanelUserSettingInfoNeed implements CopyServiceAttribute {

	private static final String NAME = "panelUserSettingInfoNeed";

	private final boolean mNeed;

	/**
	 * @param need true when the info is needed
	 */
	public PanelUserSettingInfoNeed(boolean need) {
		mNeed = need;
	}

	/**
	 * @return true when the info is needed
	 */
	public boolean getValue() {
		return mNeed;
	}

	@Override
	public Class<?> getCategory() {
		return PanelUserSettingInfoNeed.class;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public String toString() {
		return NAME + ":" + mNeed;
	}
}
