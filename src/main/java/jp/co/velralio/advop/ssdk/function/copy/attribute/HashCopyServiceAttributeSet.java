package jp.co.velralio.advop.ssdk.function.copy.attribute;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A {@link CopyServiceAttributeSet} kept in a hash map keyed by category. This is the class the
 * service status is delivered in (the app tests for it with instanceof). All methods are
 * synchronized, since status events arrive on other threads than the UI reading them.
 */
public class HashCopyServiceAttributeSet implements CopyServiceAttributeSet {

	private final Map<Class<?>, CopyServiceAttribute> mAttributes = new LinkedHashMap<>();

	/**
	 * Creates an empty set.
	 */
	public HashCopyServiceAttributeSet() {
	}

	@Override
	public synchronized boolean add(CopyServiceAttribute attribute) {
		// The dispatcher adds the result of fromString directly, which is null for a value the
		// device sent that this side does not know; such a value is left out.
		if (attribute == null) {
			return false;
		}
		Class<?> category = attribute.getCategory();
		CopyServiceAttribute old = mAttributes.put(category != null ? category : attribute.getClass(), attribute);
		return !attribute.equals(old);
	}

	@SuppressWarnings("unchecked")
	@Override
	public synchronized <T extends CopyServiceAttribute> T get(Class<T> category) {
		return (T) mAttributes.get(category);
	}

	@Override
	public synchronized int size() {
		return mAttributes.size();
	}

	@Override
	public synchronized String toString() {
		return mAttributes.values().toString();
	}
}
