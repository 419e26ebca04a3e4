/*
 * Request attribute for the job stopped timeout period. The only constructor fixes the period at
 * -1 (TIMEOUT_NONE), so getValue always returns Integer -1 and applyToJobSetting always writes -1
 * into the JobSetting.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinWaitSupported;
import jp.co.velralio.ssdk.sample.wrapper.common.RangeWaitElement;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * ジョブ停止タイムアウト時間指定[jobStoppedTimeoutPeriod]
 */
public final class JobStoppedTimeoutPeriod implements CopyRequestAttribute {

	private static final String JOB_STOPPED_TIMEOUT_PERIOD = "jobStoppedTimeoutPeriod";
	private final int TIMEOUT_NONE = -1;
	final private int mTimeoutPeriod;
	
	/**
	 * コンストラクタ
	 */
	public JobStoppedTimeoutPeriod() {
		mTimeoutPeriod = TIMEOUT_NONE;
	}
	
	@Override
	public Class<?> getCategory() {
		return JobStoppedTimeoutPeriod.class;
	}

	@Override
	public String getName() {
		return JOB_STOPPED_TIMEOUT_PERIOD;
	}

	/**
	 * ジョブ停止タイムアウト時間<br>
	 *
	 * @return ジョブ停止タイムアウト時間
	 */
	@Override
	public Object getValue() {
		return mTimeoutPeriod;
	}
	
	public static MaxMinWaitSupported getSupportedValue(RangeWaitElement element) {
		// The supported range comes from the device's RangeWaitElement via MaxMinWaitSupported and
		// does not depend on any instance of this class.
		return MaxMinWaitSupported.getMaxMinWaitSupported(element);
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
		jobSetting.setJobStoppedTimeoutPeriod(mTimeoutPeriod);
	}
}
