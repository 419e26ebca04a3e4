package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * The CombineSeparatorLine class indicates whether a separator line is drawn 
 * between combined pages.
 */
public enum CombineSeparatorLine implements CopyRequestAttribute {

	/**
	 * getValue returns the boxed boolean, so ON yields Boolean.TRUE. getName gives
	 * "combineSeparatorLine" for both constants, and the static getter gives the same key without
	 * an instance.
	 */
	ON(true), OFF(false);

	private static final String NAME_COMBINE_SEPARATOR_LINE = "combineSeparatorLine";
	private final boolean combineSeparatorLine;

	CombineSeparatorLine(boolean combineSeparatorLine) {
		this.combineSeparatorLine = combineSeparatorLine;
	}

	@Override
	public Class<?> getCategory() {
		return CombineSeparatorLine.class;
	}

	@Override
	public String getName() {
		return getNameCombineSeparatorLine();
	}

	@Override
	public Object getValue() {
		return combineSeparatorLine;
	}

	/**
	 * @return "combineSeparatorLine"
	 */
	public static String getNameCombineSeparatorLine() {
		return NAME_COMBINE_SEPARATOR_LINE;
	}
	
	/**
	 * This method always does nothing.
	 * @param jobSetting JobSetting
	 */
	@Override
	public void applyToJobSetting(JobSetting jobSetting){
		// not propagated.
	}
	
}
