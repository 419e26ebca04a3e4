package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * The user code a job is started with. It is not a job setting: the dispatcher sends it as the
 * request's user code header, so {@link #applyToJobSetting(JobSetting)} writes nothing.
 */
public final class UserCode implements CopyRequestAttribute {

	private static final String NAME = "userCode";

	private final String mUserCode;

	/**
	 * @param userCode User code
	 */
	public UserCode(String userCode) {
		mUserCode = userCode;
	}

	@Override
	public Class<?> getCategory() {
		return UserCode.class;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public Object getValue() {
		return mUserCode;
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
		// sent as a header, not as a setting.
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof UserCode)) {
			return false;
		}
		String other = ((UserCode) obj).mUserCode;
		return mUserCode == null ? other == null : mUserCode.equals(other);
	}

	@Override
	public int hashCode() {
		return 31 + (mUserCode == null ? 0 : mUserCode.hashCode());
	}

	@Override
	public String toString() {
		// The code itself is a credential and stays out of logs.
		return NAME + ":***";
	}
}
