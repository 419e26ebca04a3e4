package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * The settings of a running job as the device reports them ("jobSetting" of the job state). It is
 * present only when the job state was asked for with its settings.
 */
public final class CopyJobSetting implements CopyJobAttribute {

	private static final String NAME = "jobSetting";

	private final JobSetting mJobSetting;

	/**
	 * @param jobSetting Job settings reported by the device
	 */
	public CopyJobSetting(JobSetting jobSetting) {
		mJobSetting = jobSetting;
	}

	/**
	 * @return Job settings reported by the device
	 */
	public JobSetting getCopyJobSetting() {
		return mJobSetting;
	}

	@Override
	public Class<?> getCategory() {
		return CopyJobSetting.class;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
