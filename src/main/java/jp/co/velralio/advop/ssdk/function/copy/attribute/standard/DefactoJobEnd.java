/*
 * Boolean request and job attribute carrying the defactoJobEnd flag. getInstance maps a null
 * Boolean to null instead of unboxing it. getValue returns the flag boxed, and applyToJobSetting
 * copies it into the JobSetting.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * ジョブ即時実行指定[defactoJobEnd]
 */
public final class DefactoJobEnd implements CopyRequestAttribute, CopyJobAttribute {

	private static final String DEFACTO_JOB_END = "defactoJobEnd";
	final private boolean mDefactoJobEnd;
	
	/**
	 * コンストラクタ
	 * 
	 * @param defactoJobEnd ジョブ即時実行指定
	 */
	public DefactoJobEnd(boolean defactoJobEnd) {
		mDefactoJobEnd = defactoJobEnd;
	}
	
	@Override
	public Class<?> getCategory() {
		return DefactoJobEnd.class;
	}

	@Override
	public String getName() {
		return DEFACTO_JOB_END;
	}

	public static DefactoJobEnd getInstance(Boolean defactoJobEnd) {
		// The null check comes first because passing null to the boolean constructor would throw
		// NullPointerException on unboxing.
		return (defactoJobEnd == null) ? null : new DefactoJobEnd(defactoJobEnd);
	}

	@Override
	public Boolean getValue() {
		return mDefactoJobEnd;
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
		jobSetting.setDefactoJobEnd(mDefactoJobEnd);
	}
}
