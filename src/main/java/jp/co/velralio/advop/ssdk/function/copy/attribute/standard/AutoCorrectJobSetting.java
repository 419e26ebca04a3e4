package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * The AutoCorrectJobSetting class indicates corrective treatment about combination 
 * of copy functions.
 */
public final class AutoCorrectJobSetting implements CopyRequestAttribute {

	private static final String NAME = "autoCorrectJobSetting";
	private final boolean value;
	/**
     * Constructs a <code>AutoCorrectJobSetting</code> instance 
     * with the specified state value.
     * 
     * @param Bool True means execution of corrective treatment.
     */
    public AutoCorrectJobSetting(boolean Bool) {
		value = Bool;
	}

	@Override
	public Class<?> getCategory() {
		return AutoCorrectJobSetting.class;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public Object getValue() {
		return value;
	}
	
	/* (non-Javadoc)
	 * @see jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute#applyToJobSetting(jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting)
	 */
	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
		// not support.
	}
	
}
