package jp.co.velralio.advop.ssdk.function.copy.attribute;

/**
 * A {@link CopyJobAttributeSet} kept in a hash map keyed by category. This is the class the job
 * dispatcher delivers job states in (the app tests for it with instanceof). All methods are
 * synchronized, since job events arrive on other threads than the UI reading them.
 */
public class HashCopyJobAttributeSet extends HashAttributeSet<CopyJobAttribute>
		implements CopyJobAttributeSet {

	/**
	 * Creates an empty set.
	 */
	public HashCopyJobAttributeSet() {
	}

	/**
	 * Creates a set holding the attributes of the given set. Later changes to either set do not
	 * show in the other; the attributes themselves are shared.
	 *
	 * @param src Set to copy; null gives an empty set
	 */
	public HashCopyJobAttributeSet(CopyJobAttributeSet src) {
		if (src != null) {
			for (CopyJobAttribute attribute : src.getList()) {
				add(attribute);
			}
		}
	}
}
