package jp.co.velralio.advop.ssdk.function.copy.attribute;

/**
 * A set of copy service attributes (the state of the copy service), holding at most one
 * attribute per category.
 */
public interface CopyServiceAttributeSet {

	/**
	 * Adds an attribute, replacing the attribute of the same category if there is one.
	 *
	 * @param attribute Attribute to add; null is ignored
	 * @return true if the set changed
	 */
	boolean add(CopyServiceAttribute attribute);

	/**
	 * Returns the attribute of the given category.
	 *
	 * @param category Category class
	 * @return The attribute, or null if the set has none of this category
	 */
	<T extends CopyServiceAttribute> T get(Class<T> category);

	/**
	 * @return Number of attributes held
	 */
	int size();
}
