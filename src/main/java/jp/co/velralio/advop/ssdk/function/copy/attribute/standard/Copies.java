package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.common.RangeElement;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * The Copies class indicates number of copies of each original. 
 * @see MaxMinSupported
 */
public final class Copies implements CopyRequestAttribute {

	private static final String NAME_COPIES = "copies";
	private final int copies;
	
	/**
	 * Constructs a <code>Copies</code> instance with the specified value.
	 * @param numberOfCopies Number of copies.
	 */
	public Copies(int numberOfCopies) {
		// No range check is made here; the allowed range comes separately from getSupportedValue.
		this.copies = numberOfCopies;
	}

	@Override
	public Class<?> getCategory() {
		return Copies.class;
	}

	@Override
	public String getName() {
		return getNameCopies();
	}

	@Override
	public Object getValue() {
		// Returned boxed as an Integer.
		return copies;
	}

	/**
	 * This method always does nothing.
	 * @param jobSetting JobSetting
	 */
	@Override
	public void applyToJobSetting(JobSetting jobSetting){
		// not propagated.
	}
	
	
	/**
	 * Only wraps the given RangeElement; this class does not use the range itself.
	 */
	public static MaxMinSupported getSupportedValue(RangeElement value) {
		return MaxMinSupported.getInstance(value);
	}

	
	/**
	 * @return "copies"
	 */
	public static String getNameCopies() {
		return NAME_COPIES;
	}

}
