package jp.co.velralio.advop.ssdk.function.copy.attribute;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A {@link CopyRequestAttributeSet} kept in a hash map keyed by category. Categories keep the
 * order in which they were first added, so {@link #getList()} gives the settings in a stable
 * order (the order they are written into the job setting JSON). All methods are synchronized,
 * since a set built on the UI thread is read by the job threads.
 */
public class HashCopyRequestAttributeSet implements CopyRequestAttributeSet {

	private final Map<Class<?>, CopyRequestAttribute> mAttributes = new LinkedHashMap<>();

	/**
	 * Creates an empty set.
	 */
	public HashCopyRequestAttributeSet() {
	}

	@Override
	public synchronized boolean add(CopyRequestAttribute attribute) {
		if (attribute == null) {
			return false;
		}
		// Replacing keeps the category's first position.
		CopyRequestAttribute old = mAttributes.put(categoryOf(attribute), attribute);
		return !attribute.equals(old);
	}

	@Override
	public synchronized boolean remove(CopyRequestAttribute attribute) {
		if (attribute == null) {
			return false;
		}
		Class<?> category = categoryOf(attribute);
		CopyRequestAttribute held = mAttributes.get(category);
		// Only the attribute itself is removed; another value of the same category stays.
		if (held != null && held.equals(attribute)) {
			mAttributes.remove(category);
			return true;
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public synchronized <T extends CopyRequestAttribute> T get(Class<T> category) {
		return (T) mAttributes.get(category);
	}

	@Override
	public synchronized boolean containsValue(CopyRequestAttribute attribute) {
		if (attribute == null) {
			return false;
		}
		CopyRequestAttribute held = mAttributes.get(categoryOf(attribute));
		return held != null && held.equals(attribute);
	}

	@Override
	public synchronized boolean isEmpty() {
		return mAttributes.isEmpty();
	}

	@Override
	public synchronized int size() {
		return mAttributes.size();
	}

	@Override
	public synchronized List<CopyRequestAttribute> getList() {
		return new ArrayList<>(mAttributes.values());
	}

	@Override
	public synchronized String toString() {
		return mAttributes.values().toString();
	}

	/**
	 * An attribute without a category is kept under its own class.
	 */
	private static Class<?> categoryOf(CopyRequestAttribute attribute) {
		Class<?> category = attribute.getCategory();
		return category != null ? category : attribute.getClass();
	}
}
