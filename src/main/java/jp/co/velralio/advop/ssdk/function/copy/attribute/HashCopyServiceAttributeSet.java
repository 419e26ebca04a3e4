package jp.co.velralio.advop.ssdk.function.copy.attribute;

/**
 * A {@link CopyServiceAttributeSet} kept in a hash map keyed by category. This is the class the
 * service status is delivered in (the app tests for it with instanceof). All methods are
 * synchronized, since status events arrive on other threads than the UI reading them.
 */
public class HashCopyServiceAttributeSet extends HashAttributeSet<CopyServiceAttribute>
		implements CopyServiceAttributeSet {

	/**
	 * Creates an empty set.
	 */
	public HashCopyServiceAttributeSet() {
	}
}
