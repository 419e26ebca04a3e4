package jp.co.velralio.advop.ssdk.function.copy.attribute;

/**
 * A {@link CopyRequestAttributeSet} kept in a hash map keyed by category. Categories keep the
 * order in which they were first added, so {@link #getList()} gives the settings in a stable
 * order (the order they are written into the job setting JSON). All methods are synchronized,
 * since a set built on the UI thread is read by the job threads.
 */
public class HashCopyRequestAttributeSet extends HashAttributeSet<CopyRequestAttribute>
		implements CopyRequestAttributeSet {

	/**
	 * Creates an empty set.
	 */
	public HashCopyRequestAttributeSet() {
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
}
