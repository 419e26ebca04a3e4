/*
 * Models a copy request's special colour setting with four mutable parts: two TwoColor part
 * colours, a SingleColor and an Integer density. getValue flattens whichever parts are set into a
 * string-keyed map of colour strings and the density. fromMap rebuilds a setting from a map of
 * that shape, and getSupportedValue turns a device capability into a map of the values each key
 * accepts. The nested enums hold the colour strings and their reverse lookups, and equals and
 * hashCode cover all four parts.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

public final class SpecialColorSetting implements CopyRequestAttribute {
  /**
   * Setting name returned by getName. The KEY_ constants are the map keys shared by getValue,
   * fromMap and getSupportedValue; KEY_USER_COLOR_NAME is used only by getSupportedValue.
   */
  public static final String CATEGORY_NAME =  "specialColorSetting";
  public static final String KEY_NON_BLACK_PART_COLOR = "nonBlackPartColor";
  public static final String KEY_BLACK_PART_COLOR = "blackPartColor";
  public static final String KEY_SINGLE_COLOR = "singleColor";
  public static final String KEY_SINGLE_COLOR_DENSITY = "singleColorDensity";
  public static final String KEY_USER_COLOR_NAME = "userColorName";

  /**
   * Any of the four fields can be set to null through its setter; getValue then leaves out that
   * key, and equals treats two nulls in the same field as a match.
   */
  private TwoColor nonBlackPartColor;
  private TwoColor blackPartColor;
  private SingleColor singleColor;
  private Integer singleColorDensity;

  /**
   * With these defaults getValue returns {nonBlackPartColor=black, blackPartColor=red,
   * singleColor=red, singleColorDensity=0}.
   */
  public SpecialColorSetting() {
    nonBlackPartColor = TwoColor.BLACK;
    blackPartColor = TwoColor.RED;
    singleColor = SingleColor.RED;
    singleColorDensity = 0;
  }

  /**
   * Colour arguments are stored as given, null included; the density is boxed from an int, so it
   * is never null right after this constructor.
   */
  public SpecialColorSetting(TwoColor nonBlackPartColor,
                             TwoColor blackPartColor,
                             SingleColor singleColor,
                             int singleColorDensity) {
    this.nonBlackPartColor = nonBlackPartColor;
    this.blackPartColor = blackPartColor;
    this.singleColor = singleColor;
    this.singleColorDensity = singleColorDensity;
  }

  @Override
  public Class<?> getCategory() {
    return SpecialColorSetting.class;
  }

  @Override
  public String getName() {
    return CATEGORY_NAME;
  }

  /**
   * Builds a new map on each call, so changing the returned map does not alter this setting;
   * colours appear as their strings, and the density stays an Integer.
   */
  @Override
  public Object getValue() {
    Map<String, Object> returnObject = new HashMap<>();
    if ( nonBlackPartColor != null ) {
      returnObject.put(KEY_NON_BLACK_PART_COLOR, nonBlackPartColor.getValue());
    }
    if ( blackPartColor != null ) {
      returnObject.put(KEY_BLACK_PART_COLOR, blackPartColor.getValue());
    }
    if ( singleColor != null ) {
      returnObject.put(KEY_SINGLE_COLOR, singleColor.getValue());
    }
    if ( singleColorDensity  != null ) {
      returnObject.put(KEY_SINGLE_COLOR_DENSITY, singleColorDensity);
    }
    return returnObject;
  }

  /**
   * Compares the enum fields with != (identity), which is enough because each enum constant exists
   * once, and compares the density with Objects.equals so that two null densities match; the exact
   * getClass check rules out other classes.
   */
  @Override
  public boolean equals(Object obj) {
    if ( this == obj ) {
      return true;
    }
    if ( obj == null) {
      return false;
    }
    if ( getClass() != obj.getClass() ) {
      return false;
    }
    SpecialColorSetting other = (SpecialColorSetting)obj;
    if ( nonBlackPartColor != other.getNonBlackPartColor() ) {
      return false;
    }
    if ( blackPartColor != other.getBlackPartColor() ) {
      return false;
    }
    if ( singleColor != other.getSingleColor()) {
      return false;
    }
    if ( !Objects.equals(singleColorDensity, other.getSingleColorDensity())) {
      return false;
    }
    return true;
  }

  /**
   * Hashes exactly the fields equals compares, so equal settings produce equal hash codes.
   */
  @Override
  public int hashCode() {
    return Objects.hash(nonBlackPartColor, blackPartColor, singleColor, singleColorDensity);
  }

  @Override
  public void applyToJobSetting(JobSetting jobSetting) {

  }

  public TwoColor getNonBlackPartColor() {
    return nonBlackPartColor;
  }
  public void setNonBlackPartColor(TwoColor nonBlackPartColor) {
    this.nonBlackPartColor = nonBlackPartColor;
  }
  public TwoColor getBlackPartColor() {
    return blackPartColor;
  }
  public void setBlackPartColor(TwoColor blackPartColor) {
    this.blackPartColor = blackPartColor;
  }
  public SingleColor getSingleColor() {
    return singleColor;
  }
  public void setSingleColor(SingleColor singleColor) {
    this.singleColor = singleColor;
  }
  public Integer getSingleColorDensity() {
    return singleColorDensity;
  }
  /**
   * A null density is allowed; it removes singleColorDensity from getValue's map and is hashed as
   * null.
   */
  public void setSingleColorDensity(Integer singleColorDensity) {
    this.singleColorDensity = singleColorDensity;
  }

  /**
   * Starts from the default constructor's values and overrides a part only when its entry is
   * present and recognised, so a missing key or an unknown colour such as "gold" keeps the
   * default. Colour entries are cast to String and the density to BigDecimal, so an entry of
   * another type throws ClassCastException, and a null map throws NullPointerException at the
   * first get.
   */
  public static SpecialColorSetting fromMap(Map<String, Object> map) {
    SpecialColorSetting setting = new SpecialColorSetting();
    TwoColor nonBlackPartColor = TwoColor.fromString((String)map.get(KEY_NON_BLACK_PART_COLOR));
    if ( nonBlackPartColor != null ) {
      setting.setNonBlackPartColor(nonBlackPartColor);
    }
    TwoColor blackPartColor = TwoColor.fromString((String)map.get(KEY_BLACK_PART_COLOR));
    if ( blackPartColor != null ) {
      setting.setBlackPartColor(blackPartColor);
    }
    SingleColor singleColor = SingleColor.fromString((String)map.get(KEY_SINGLE_COLOR));
    if ( singleColor != null ) {
      setting.setSingleColor(singleColor);
    }
    // intValue drops any fractional part, e.g. 12.7 becomes 12 and -3.9 becomes -3; a value beyond
    // the int range keeps only its low-order 32 bits.
    BigDecimal value = (BigDecimal)map.get(KEY_SINGLE_COLOR_DENSITY);
    if ( value != null ) {
      Integer singleColorDensity = value.intValue();
      setting.setSingleColorDensity(singleColorDensity);
    }
    return setting;
  }

  /**
   * A null capability gives an immutable empty map. Otherwise each colour key maps to the
   * recognised constants from the capability's string list, the density key maps to whatever
   * MaxMinSupported.getInstance builds from the density range, and userColorName is added only
   * when the capability has a name list. The raw Map type lets values of these different types
   * share one map.
   */
  public static Object getSupportedValue(Capability.SpecialColorSettingCapability cap) {
    Map map;
    if ( cap == null ) {
      map = Collections.emptyMap();
    } else {
      map = new HashMap<>();
      map.put(KEY_NON_BLACK_PART_COLOR, TwoColor.getSupportedValue(cap.getNonBlackPartColorList()));
      map.put(KEY_BLACK_PART_COLOR, TwoColor.getSupportedValue(cap.getBlackPartColorList()));
      map.put(KEY_SINGLE_COLOR, SingleColor.getSupportedValue(cap.getSingleColorList()));
      map.put(KEY_SINGLE_COLOR_DENSITY, MaxMinSupported.getInstance(cap.getSingleColorDensityRange()));
      Capability.UserColorNameList nameList = cap.getUserColorNameList();
      if ( nameList != null ) {
        map.put(KEY_USER_COLOR_NAME,  nameList);
      }
    }
    return map;
  }

  /**
   * Colour strings accepted for both part colours, including BLACK and USER1 to USER15; the
   * constant PERPLE is looked up by the string "purple".
   */
  public enum TwoColor {
    YELLOW  ("yellow"),
    BEIGE   ("beige"),
    ORANGE  ("orange"),
    RED     ("red"),
    LIGHT_GREEN ("light_green"),
    CYAN      ("cyan"),
    PINK      ("pink"),
    MAGENTA   ("magenta"),
    GREEN     ("green"),
    MARINE_BLUE("marine_blue"),
    BLUE		  ("blue"),
    PERPLE	  ("purple"),
    BLACK		  ("black"),
    USER1		  ("user1"),
    USER2		  ("user2"),
    USER3		  ("user3"),
    USER4		  ("user4"),
    USER5		  ("user5"),
    USER6		  ("user6"),
    USER7		  ("user7"),
    USER8		  ("user8"),
    USER9		  ("user9"),
    USER10		("user10"),
    USER11		("user11"),
    USER12		("user12"),
    USER13		("user13"),
    USER14		("user14"),
    USER15		("user15"),
    ;

    /**
     * Reverse table from colour string to constant, built on first lookup; SingleColor keeps a
     * separate table of its own.
     */
    private static volatile Map<String, TwoColor> map = null;

    private final String color;

    private TwoColor(String color) {
      this.color = color;
    }

    public String getValue() {
      return color;
    }

    /**
     * Fills the table fully before the volatile assignment, so a caller sees either null or a
     * complete map, never a partial one.
     */
    private static Map<String, TwoColor> getMap() {
      if ( map == null ) {
        Map<String, TwoColor> tmp = new HashMap<>();
        for ( TwoColor elem : values() ) {
          tmp.put(elem.getValue().toString(),  elem);
        }
        map = tmp;
      }
      return map;
    }

    /**
     * The match is exact and case-sensitive: "black" gives BLACK, but "Black", an unlisted string
     * or null give null.
     */
    public static TwoColor fromString(String value) {
      return getMap().get(value);
    }

    /**
     * A null list gives an immutable empty list; otherwise a new list in input order, with
     * unrecognised strings dropped and duplicates kept.
     */
    public static List<TwoColor> getSupportedValue(List<String> values) {
      List<TwoColor> list;
      if ( values  == null ) {
        list = Collections.emptyList();
      } else {
        list = new ArrayList<>();
        for ( String elem : values ) {
          TwoColor type = fromString(elem);
          if ( type != null ) {
            list.add(type);
          }
        }
      }
      return list;
    }
  }

  /**
   * Same colour strings as TwoColor except that BLACK is missing, so fromString("black") returns
   * null here, and fromMap then keeps the default single colour.
   */
  public enum SingleColor {
    YELLOW    ("yellow"),
    BEIGE		  ("beige"),
    ORANGE		("orange"),
    RED			  ("red"),
    LIGHT_GREEN("light_green"),
    CYAN			("cyan"),
    PINK			("pink"),
    MAGENTA		("magenta"),
    GREEN			("green"),
    MARINE_BLUE ("marine_blue"),
    BLUE			("blue"),
    PERPLE		("purple"),
    USER1			("user1"),
    USER2			("user2"),
    USER3			("user3"),
    USER4			("user4"),
    USER5			("user5"),
    USER6			("user6"),
    USER7			("user7"),
    USER8			("user8"),
    USER9			("user9"),
    USER10		("user10"),
    USER11		("user11"),
    USER12		("user12"),
    USER13		("user13"),
    USER14		("user14"),
    USER15		("user15"),
    ;

    private static volatile Map<String, SingleColor> map = null;

    private final String color;

    private SingleColor(String color) {
      this.color = color;
    }

    public String getValue() {
      return color;
    }

    /**
     * Builds the table locally and publishes it with one volatile write; concurrent first calls
     * may each build an identical table.
     */
    private static Map<String, SingleColor> getMap() {
      if ( map == null ) {
        Map<String, SingleColor> tmp = new HashMap<>();
        for ( SingleColor elem : values() ) {
          tmp.put(elem.getValue().toString(),  elem);
        }
        map = tmp;
      }
      return map;
    }

    /**
     * Returns null for null or any string not listed above, e.g. "black" or "Red".
     */
    public static SingleColor fromString(String value) {
      return getMap().get(value);
    }

    /**
     * Filters and converts in input order; a null list gives an immutable empty list and unknown
     * strings are skipped.
     */
    public static List<SingleColor> getSupportedValue(List<String> values) {
      List<SingleColor> list;
      if ( values  == null ) {
        list = Collections.emptyList();
      } else {
        list = new ArrayList<>();
        for ( String elem : values ) {
          SingleColor type = fromString(elem);
          if ( type != null ) {
            list.add(type);
          }
        }
      }
      return list;
    }
  }
}
