package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * The CombineOrder class indicates the layout position 
 * of combining of aggregate function.
 */
public enum CombineOrder implements CopyRequestAttribute {
	
	/**
	 * The API string is the lower-case constant name; for example, TOBOTTOM_TOLEFT maps to
	 * "tobottom_toleft". getName is always "combineOrder".
	 */
	TORIGHT_TOBOTTOM( "toright_tobottom" ), 
	TOBOTTOM_TORIGHT( "tobottom_toright" ), 
	TOLEFT_TOBOTTOM( "toleft_tobottom" ), 
	TOBOTTOM_TOLEFT( "tobottom_toleft" );

	private static final String KEY_NAME = "combineOrder";

	// Enum value
	private final String value;

	CombineOrder(String value) {
		this.value = value;
	}
	
	@Override
	public Class<?> getCategory() {
		return CombineOrder.class;
	}

	@Override
	public String getName() {
		return KEY_NAME;
	}

	@Override
	public Object getValue() {
		return value;
	}
	
	/**
	 * This method always does nothing.
	 */
	@Override
	public void applyToJobSetting(JobSetting jobSetting){
		// not propagated.
	}
	
	// Caches CombineOrder all values. (for speed up)
	private static volatile Map<String, CombineOrder> combineOrders = null;

	/**
	 * Acquires Map of all values behind initialization. (for speed up) 
	 * @return Map of all values
	 */
	private static Map<String, CombineOrder> getCombineOrders() {
		// Racing threads may each build a map with the same entries; the volatile write publishes
		// only a filled map.
		if (combineOrders == null) {
			Map<String, CombineOrder> map = new HashMap<String, CombineOrder>();
			for (CombineOrder order : CombineOrder.values()) {
				map.put(order.getValue().toString(), order);
			}
			combineOrders = map;
		}
		return combineOrders;
	}

	/**
	 * Converts String instance to CombineOrder instance.
	 * @param value String representation.
	 * @return An instance of this enum.
	 */
	public static CombineOrder fromString(String value) {
		// Matching is exact, so "ToRight_ToBottom" or null gives null.
		return getCombineOrders().get(value);
	}
	
	/**
	 * Converts String list to CombineOrder list.
	 * @param values String list.
	 * @return Converted results
	 */
	public static List<CombineOrder> getSupportedValue(List<String> values) {
		List<CombineOrder> list;
		if (values == null) {
			list = Collections.emptyList();
		} else {
			list = new ArrayList<CombineOrder>();
			// Unknown strings are dropped and duplicates are kept in order. A null list gives an
			// immutable empty list that callers cannot add to.
			for (String value : values) {
				CombineOrder order = fromString(value);
				if (order != null) {
					list.add(fromString(value));
				}
			}
		}
		return list;
	}
}
