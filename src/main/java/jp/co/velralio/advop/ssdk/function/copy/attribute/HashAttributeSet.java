package jp.co.velralio.advop.ssdk.function.copy.attribute;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.attribute.Attribute;

/**
 * The hash map behind the copy attribute sets: one attribute per category, categories in the
 * order they were first added (replacing keeps the first position). An attribute without a
 * category is kept under its own class; adding null is ignored (the dispatcher adds the result of
 * fromString directly, which is null for a value this side does not know). All methods are
 * synchronized, since sets are built and read on different threads.
 */
abstract class HashAttributeSet<A extends Attribute> {

	protected final Map<Class<?>, A> mAttributes = new LinkedHashMap<>();

	public synchronized boolean add(A attribute) {
		if (attribute == null) {
			return false;
		}
		A old = mAttributes.put(categoryOf(attribute), attribute);
		return !attribute.equals(old);
	}

	@SuppressWarnings("unchecked")
	public synchronized <T extends A> T get(Class<T> category) {
		return (T) mAttributes.get(category);
	}

	public synchronized int size() {
		return mAttributes.size();
	}

	public synchronized List<A> getList() {
		return new ArrayList<>(mAttributes.values());
	}

	@Override
	public synchronized String toString() {
		return mAttributes.values().toString();
	}

	protected static Class<?> categoryOf(Attribute attribute) {
		Class<?> category = attribute.getCategory();
		return category != null ? category : attribute.getClass();
	}
}
