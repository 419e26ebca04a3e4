package jp.co.velralio.advop.ssdk.function.attribute;

/**
 * The super interface of every attribute of the function layer.
 * <p>
 * The category is the key under which an attribute set keeps the attribute: a set holds at most
 * one attribute per category. The name is the key the attribute has in the device's JSON.
 */
public interface Attribute {

	/**
	 * Returns the category of this attribute, the key an attribute set stores it under.
	 *
	 * @return Category class
	 */
	Class<?> getCategory();

	/**
	 * Returns the name of this attribute.
	 *
	 * @return Name of the attribute
	 */
	String getName();
}
