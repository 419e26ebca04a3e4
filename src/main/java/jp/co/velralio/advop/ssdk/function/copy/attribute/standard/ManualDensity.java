/*
 * Request attribute carrying a manual density level as an int. The constructor takes the value
 * without checking it. The allowed range is obtained separately through getSupportedValue from a
 * RangeElement, and getValue returns the level boxed as an Integer.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.common.RangeElement;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * 濃度指定(手動濃度指定)[manualDensity]<br>
 *
 * @category CopyRequestAttribute
 */
public final class ManualDensity implements CopyRequestAttribute {

	private static final String NAME_MANUAL_DENSITY = "manualDensity";
	
	private final int manualDensity;
	
	/**
	 * コンストラクタ
	 * 
	 * @param  manualDensity 濃度指定
	 */
	public ManualDensity(int manualDensity) {
		this.manualDensity = manualDensity;
	}
	
	@Override
	public Class<?> getCategory() {
		return ManualDensity.class;
	}

	@Override
	public String getName() {
		return getNameManualDensity();
	}

	@Override
	public Object getValue() {
		return manualDensity;
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
	}

	/**
	 * 手動濃度のサポート範囲<br>
	 *
	 * @return 手動濃度のサポート範囲
	 */
	 public static MaxMinSupported getSupportedValue(RangeElement manualDensity) {
		return MaxMinSupported.getInstance(manualDensity);
	}
	 
	 /**
	  * Static accessor so callers can get the attribute name "manualDensity" without an instance;
	  * getName returns the same string.
	  */
	 public static String getNameManualDensity() {
		 return NAME_MANUAL_DENSITY;
	 }
}
