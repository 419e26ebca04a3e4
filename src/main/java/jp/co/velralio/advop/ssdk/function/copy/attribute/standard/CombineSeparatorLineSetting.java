package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * The CombineSeparatorLineSetting class indicates settings 
 * of combine-composed lines.
 */
public final class CombineSeparatorLineSetting implements CopyRequestAttribute {
	
	/**
	 * KEY_LINE_TYPE and KEY_LINE_COLOR are used by both getValue and getSupportedValue, so a
	 * setting and its supported values share the same keys.
	 */
	private static final String COMBINE_SEPARATOR_LINE_SETTING = "combineSeparatorLineSetting";
	public static final String KEY_LINE_TYPE = "lineType";
	public static final String KEY_LINE_COLOR = "lineColor";
	
	public enum LineType {
		SOLID("solid"),
		BROKEN_A("broken_a"),
		BROKEN_B("broken_b"),
		CROP_MARKS("crop_marks");
		
		private final String lineType;
		
		private LineType(String lineType) {
			this.lineType = lineType;
		}
		public String getValue() {
			return lineType;
		}
		
		// Caches LineType all values. (for speed up)
		private static volatile Map<String, LineType> map = null;
		/**
		 * Acquires Map of all values behind initialization. (for speed up) 
		 * @return Map of all values
		 */
		private static Map<String, LineType> getMap() {
		    // Racing threads may each build a map; all maps hold the same entries and are filled
		    // before the volatile write.
		    if(map == null) {
		        Map<String, LineType> tmp = new HashMap<String, LineType>();
		        for(LineType value : values()) {
		            tmp.put(value.getValue().toString(), value);
		        }
		        map = tmp;
		    }
		    return map;
		}
		
		/**
		 * Converts String value to LineType instance.
		 * @param lineType String representation.
		 * @return instance of this enum
		 */
		public static LineType fromString(String lineType) {
			// Matching is exact, so "Solid" gives null, as does a null argument.
			return lineType == null ? null : getMap().get(lineType); 
		}
		
		/**
		 * Converts String list to LineType list.
		 * @param values String list
		 * @return Converted results
		 */
		public static List<LineType> getSupportedValue(List<String> values) {
			List<LineType> list;
			if (values == null) {
				list = Collections.emptyList();
			} else {
				list = new ArrayList<LineType>();
				// Unknown strings are dropped and duplicates are kept in order. A null list gives
				// an immutable empty list.
				for (String value : values) {
					LineType type = fromString(value);
					if (type != null) {
						list.add(type);
					}
				}
			}
			return list;
		}
	}
	
	public enum LineColor {
		BLACK("black"), YELLOW("yellow"), RED("red"), CYAN("cyan"), MAGENTA("magenta"), GREEN("green"), BLUE("blue");
		private final String lineColor;
		
		private LineColor(String color) {
			lineColor = color;
		}
		public String getValue() {
			return lineColor;
		}
		
		// Caches LineColor all values. (for speed up)
		private static volatile Map<String, LineColor> map = null;
		/**
		 * Acquires Map of all values behind initialization. (for speed up) 
		 * @return Map of all values
		 */
		private static Map<String, LineColor> getMap() {
			// Same lazy cache as LineType: a racing build yields equal maps, published only once
			// filled.
			if(map == null){
				Map<String, LineColor> tmp = new HashMap<String, LineColor>();
				for( LineColor value : values() ) {
					tmp.put(value.getValue().toString(), value);
				}
				map = tmp;
			}
			return map;
		}
		
		/**
		 * Converts String value to LineColor instance.
		 * @param lineColor String representation.
		 * @return instance of this enum
		 */
		public static LineColor fromString(String lineColor) {
			// Matching is exact, so "Black" gives null.
			return lineColor == null ? null : getMap().get(lineColor);
		}
		
		/**
		 * Converts String list to LineColor list.
		 * @param values String list.
		 * @return Converted results
		 */
		public static List<LineColor> getSupportedValue(List<String> values) {
			List<LineColor> list;
			if (values == null) {
				list = Collections.emptyList();
			} else {
				list = new ArrayList<LineColor>();
				// Unknown colours are dropped. A null list gives an immutable empty list.
				for(String value : values) {
					LineColor type = fromString(value);
					if(type != null) {
						list.add(type);
					}
				}
			}
			return list;
		}
	}
	
	/**
	 * A fresh instance reports {lineType=broken_a, lineColor=black} from getValue.
	 */
	private LineType lineType = LineType.BROKEN_A;
	private LineColor lineColor = LineColor.BLACK;
	
	@Override 
	public Class<?> getCategory() {
		return CombineSeparatorLineSetting.class;
	}

	@Override
	public String getName() {
		return COMBINE_SEPARATOR_LINE_SETTING;
	}

	@Override
	public Object getValue() {
		// A new map is built on every call, so changing it does not affect this object. A field
		// set to null through its setter is left out rather than stored as a null value.
		Map<String, Object> returnObject = new HashMap<String, Object>();
		if(lineType != null) {
			returnObject.put(KEY_LINE_TYPE, lineType.getValue());
		}
		if(lineColor != null) {
			returnObject.put(KEY_LINE_COLOR, lineColor.getValue());
		}
		return returnObject;
	}
	
	/**
	 * This method always does nothing.
	 * @param jobSetting JobSetting
	 */
	@Override
	public void applyToJobSetting(JobSetting jobSetting){
		// not propagated.
	}
	
	public LineType getLineType() {
		return lineType;
	}
	public void setLineType(LineType lineType) {
		this.lineType = lineType;
	}
	public LineColor getLineColor() {
		return lineColor;
	}
	public void setLineColor(LineColor lineColor) {
		this.lineColor = lineColor;
	}
	
	
	/**
	 * A null capability gives an immutable empty map. Otherwise both keys are always present, each
	 * holding a possibly empty list.
	 */
	public static Object getSupportedValue(Capability.CombineSeparatorLineSettingCapability cap) {
		Map<String, Object> supported;
		if(cap == null) {
			supported = Collections.emptyMap();
		} else {
			supported = new HashMap<String, Object>();
	        supported.put(CombineSeparatorLineSetting.KEY_LINE_TYPE,
	                LineType.getSupportedValue(cap.getLineTypeList()));
	        supported.put(CombineSeparatorLineSetting.KEY_LINE_COLOR,
	                LineColor.getSupportedValue(cap.getLineColorList()));
		}
		return supported;
	}
}
