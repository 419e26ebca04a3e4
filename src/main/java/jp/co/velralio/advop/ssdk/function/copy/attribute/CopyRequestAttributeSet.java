package jp.co.velralio.advop.ssdk.function.copy.attribute;

import java.util.List;

/**
 * A set of copy request attributes (the settings of a copy job), holding at most one attribute
 * per category.
 */
public interface CopyRequestAttributeSet {

	/**
	 * Adds an attribute, replacing the attribute of the same category if there is one.
	 *
	 * @param attribute Attribute to add; null is ignored
	 * @return true if the set changed
	 */
	boolean add(CopyRequestAttribute attribute);

	/**
	 * Removes the given attribute if the set holds it.
	 *
	 * @param attribute Attribute to remove
	 * @return true if it was removed
	 */
	boolean remove(CopyRequestAttribute attribute);

	/**
	 * Returns the attribute of the given category.
	 *
	 * @param category Category class
	 * @return The attribute, or null if the set has none of this category
	 */
	<T extends CopyRequestAttribute> T get(Class<T> category);

	/**
	 * Tells whether the set holds an attribute equal to the given one.
	 *
	 * @param attribute Attribute to look for
	 * @return true if held
	 */
	boolean containsValue(CopyRequestAttribute attribute);

	/**
	 * @return true if the set holds no attribute
	 */
	boolean isEmpty();

	/**
	 * @return Number of attributes held
	 */
	int size();

	/**
	 * Returns the attributes in the order their categories were first added. The list is a copy:
	 * changing it does not change the set.
	 *
	 * @return Attributes held
	 */
	List<CopyRequestAttribute> getList();
}
