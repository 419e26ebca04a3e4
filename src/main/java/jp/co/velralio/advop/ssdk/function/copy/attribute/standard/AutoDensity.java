package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * The AutoDensity class indicates the state of auto density.
 */
public final class AutoDensity implements CopyRequestAttribute {

	private static final String NAME_AUTODENSITY = "autoDensity";
	private final boolean autoDensity;

	/**
     * Constructs a <code>AutoDensity</code> instance with the specified state.
     * 
     * @param isSet True means auto density.
     */
    public AutoDensity(boolean isSet) {
		autoDensity = isSet;
	}

	@Override
	public Class<?> getCategory() {
		return AutoDensity.class;
	}

	@Override
	public String getName() {
		return getNameAutodensity();
	}

	@Override
	public Object getValue() {
		return autoDensity;
	}
	
	/**
	 * @return "autoDensity"
	 */
	public static String getNameAutodensity() {
		return NAME_AUTODENSITY;
	}
	
	/* (non-Javadoc)
	 * @see jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute#applyToJobSetting(jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting)
	 */
	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
		// not propagated.
	}
}
