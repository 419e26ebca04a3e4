/*
 * Defines the punch choices for a copy request, including NONE, whose request string is "none", as
 * an ordinary value. Each constant carries its lower-case request string and reports the setting
 * name "punch". Incoming strings are turned back into constants through a table built on first
 * use, one at a time by fromString or as a filtered list by getSupportedValue.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

public enum Punch implements CopyRequestAttribute {
  GBC_LEFT		  ("gbc_left"),
  GBC_RIGHT	  ("gbc_right"),
  GBC_TOP		   ("gbc_top"),
  LEFT_FOUR	  ("left_four"),
  LEFT_THREE	 ("left_three"),
  LEFT_TOP	   ("left_top"),
  LEFT_TWO	   ("left_two"),
  RIGHT_FOUR	 ("right_four"),
  RIGHT_THREE ("right_three"),
  RIGHT_TWO	  ("right_two"),
  TOP_FOUR	   ("top_four"),
  TOP_THREE   ("top_three"),
  TOP_TWO	    ("top_two"),
  NONE		    ("none"),
  GBC_LEFT_DOUBLE ("gbc_left_double"),
  GBC_RIGHT_DOUBLE("gbc_right_double"),
  GBC_TOP_DOUBLE  ("gbc_top_double"),
  ;

  private static final String PUNCH = "punch";

  /**
   * Reverse table from request string to constant; it stays null until the first fromString call
   * and is published through this volatile field.
   */
  private static volatile Map<String, Punch> map = null;

  private final String punch;

  private Punch(String punch) {
    this.punch = punch;
  }

  @Override
  public Class<?> getCategory() {
    return Punch.class;
  }

  @Override
  public String getName() {
    return Punch.getPunch();
  }

  @Override
  public Object getValue() {
    return punch;
  }

  @Override
  public void applyToJobSetting(JobSetting jobSetting) {

  }

  /**
   * The table is filled completely in a local variable before the single volatile write, so a
   * concurrent reader never sees it half built; a repeated first-time build just replaces it with
   * an equal table.
   */
  private static Map<String, Punch> getMap() {
    if ( map == null ) {
      Map<String, Punch> tmp = new HashMap<>();
      for ( Punch elem : values() ) {
        tmp.put(elem.getValue().toString(),  elem);
      }
      map = tmp;
    }
    return map;
  }

  /**
   * Matches whole strings only: "left_two" gives LEFT_TWO, but "left-two", "LEFT_TWO" or null give
   * null, because the table has no such keys.
   */
  public static Punch fromString(String value) {
    return getMap().get(value);
  }

  /**
   * Duplicates and order are kept and unknown entries skipped: ["top_two", "x", "top_two"] gives
   * [TOP_TWO, TOP_TWO]. A null list gives Collections.emptyList, which rejects add, while a
   * non-null list gives a new ArrayList.
   */
  public static List<Punch> getSupportedValue(List<String> values) {
    List<Punch> list;
    if ( values == null ) {
      list = Collections.emptyList();
    } else {
      list = new ArrayList<>();
      for ( String elem : values ) {
        Punch tmp = fromString(elem);
        if ( tmp != null ) {
          list.add(tmp);
        }
      }
    }
    return list;
  }

  public static String getPunch() {
    return PUNCH;
	}
}
