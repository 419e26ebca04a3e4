package jp.co.velralio.advop.ssdk.function.copy.attribute;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A {@link CopyJobAttributeSet} kept in a hash map keyed by category. This is the class the job
 * dispatcher delivers job states in (the app tests for it with instanceof). All methods are
 * synchronized, since job events arrive on other threads than the UI reading them.
 */
public class HashCopyJobAttributeSet implements CopyJobAttributeSet {

	private final Map<Class<?>, CopyJobAttribute> mAttributes = new LinkedHashMap<>();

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

	@Override
	public synchronized boolean add(CopyJobAttribute attribute) {
		if (attribute == null) {
			return false;
		}
		Class<?> category = attribute.getCategory();
		CopyJobAttribute old = mAttributes.put(category != null ? category : attribute.getClass(), attribute);
		return !attribute.equals(old);
	}

	@SuppressWarnings("unchecked")
	@Override
	public synchronized <T extends CopyJobAttribute> T get(Class<T> category) {
		return (T) mAttributes.get(category);
	}

	@Override
	public synchronized int size() {
		return mAttributes.size();
	}

	@Override
	public synchronized List<CopyJobAttribute> getList() {
		return new ArrayList<>(mAttributes.values());
	}

	@Override
	public synchronized String toString() {
		return mAttributes.values().toString();
	}
}
