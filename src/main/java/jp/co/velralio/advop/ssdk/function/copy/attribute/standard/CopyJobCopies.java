package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttribute;

/**
 * The number of copies a running job makes ("copies" of the job state); it can differ from the
 * number requested when the copies were changed while the job ran.
 */
public final class CopyJobCopies implements CopyJobAttribute {

	private static final String NAME = "copies";

	private final Integer mCopies;

	/**
	 * @param copies Number of copies
	 */
	public CopyJobCopies(Integer copies) {
		mCopies = copies;
	}

	/**
	 * @return Number of copies
	 */
	public Integer getValue() {
		return mCopies;
	}

	@Override
	public Class<?> getCategory() {
		return CopyJobCopies.class;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof CopyJobCopies)) {
			return false;
		}
		Integer other = ((CopyJobCopies) obj).mCopies;
		return mCopies == null ? other == null : mCopies.equals(other);
	}

	@Override
	public int hashCode() {
		return 31 + (mCopies == null ? 0 : mCopies.hashCode());
	}

	@Override
	public String toString() {
		return NAME + ":" + mCopies;
	}
}
