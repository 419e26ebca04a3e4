package jp.co.velralio.advop.ssdk.function.copy.attribute;

import jp.co.velralio.advop.ssdk.function.attribute.Attribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * The super interface.
 */
public interface CopyRequestAttribute extends Attribute {
	
	/**
	 * JobSettingにコピー属性を設定します。
	 * @param jobSetting JobSetting
	 */
	public void applyToJobSetting(JobSetting jobSetting);

	/**
     * Returns the value of this attribute.
     *
     * @return Value of this attribute.
     */
    Object getValue();
}
