package jp.co.velralio.advop.ssdk.function.copy.attribute;

import java.util.List;

/**
 * A set of copy job attributes (state, reasons, progress of one job), holding at most one
 * attribute per category.
 */
public interface CopyJobAttributeSet {

	/**
	 * Adds an attribute, replacing the attribute of the same category if there is one.
	 *
	 * @param attribute Attribute to add; null is ignored
	 * @return true if the set changed
	 */
	boolean add(CopyJobAttribute attribute);

	/**
	 * Returns the attribute of the given category.
	 *
	 * @param category Category class
	 * @return The attribute, or null if the set has none of this category
	 */
	<T extends CopyJobAttribute> T get(Class<T> category);

	/**
	 * @return Number of attributes held
	 */
	int size();

	/**
	 * Returns the attributes in the order their categories were first added, as a copy.
	 *
	 * @return Attributes held
	 */
	List<CopyJobAttribute> getList();
}
