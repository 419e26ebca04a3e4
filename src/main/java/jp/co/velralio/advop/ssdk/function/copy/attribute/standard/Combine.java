package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * The Combine class indicates number of images to be combined 
 * of reduce/enlarge functions.
 */
public enum Combine implements CopyRequestAttribute {
	/**
	 * Each constant pairs the API string returned by getValue with the number of originals placed
	 * on one sheet. For example, fromString("4in1") gives FORE_IN_ONE, whose getOriginalCount is
	 * 4.
	 */
	NONE( "none", 1 ), 
	TWO_IN_ONE( "2in1", 2 ),	
	FORE_IN_ONE( "4in1", 4 ), 
	EIGHT_IN_ONE( "8in1", 8 );
	
	// API component string
	private static final String COMBINE = "combine";
	
	// Enum value
	private final String combine;
	private final int mOriginalCount;
	
	Combine( String combine, int originalCount ){
		this.combine = combine;
		mOriginalCount = originalCount;
	}

	@Override
	public Class<?> getCategory() {
		return Combine.class;
	}

	@Override
	public String getName() {
		// The name is the fixed key "combine" for every constant; the per-constant string comes
		// from getValue.
		return getCombine();
	}

	@Override
	public Object getValue() {
		return combine;
	}

	/**
	 * 合成枚数を取得します。
	 * @return 合成枚数
	 */
	public int getOriginalCount() {
		return mOriginalCount;
	}

	// Caches Combine all values. (for speed up)
	private static volatile Map<String, Combine> combines = null;
	/**
	 * Acquires Map of all values behind initialization. (for speed up) 
	 * @return Map of all values
	 */
	private static Map<String, Combine> getCombines (){
		// Racing threads may each build a map. Every map holds the same entries and is fully
		// filled before the volatile write publishes it.
		if ( combines == null ) {
			Map<String, Combine> map = new HashMap<String, Combine>();
			for ( Combine color : Combine.values() ) {
				map.put(color.getValue().toString(), color);
			}
			combines = map;
		}
		return combines;
	}

	/**
	 * Acquires an corresponding instance of this enum based on the string value.
	 * @param value String representation.
	 * @return An instance of this enum.
	 */
	public static Combine fromString(String value) {
		// Matching is exact and case-sensitive, so "4IN1" or null gives null.
		return getCombines().get(value);
	}
	
	/**
	 * Converts String list to Combine list.
	 * @param values Value list
	 * @return Converted results
	 */
	public static List<Combine> getSupportedValue( List<String> values ) {
		List<Combine> list ;
		if ( values == null ) {
			list = Collections.emptyList();
		} else {
			list = new ArrayList<Combine>();
			// Unknown strings are dropped and duplicates are kept in input order. A null list
			// gives an immutable empty list.
			for ( String value : values ) {
				Combine color = fromString(value);
				if ( color != null ) {
					list.add(fromString(value));
				}
			}
		}
		return list;
	}
	
	/**
	 * This method always does nothing.
	 */
	@Override
	public void applyToJobSetting(JobSetting jobSetting){
		// not propagated.
	}
	
	/**
	 * "combine"
	 * @return "combine"
	 */
	public static String getCombine() {
		return COMBINE;
	}
}
