/*
 * Defines the staple positions for a copy request, including NONE. Each constant carries its exact
 * request string and reports the setting name "staple". fromString turns a string back into a
 * constant through a table built on first use, and getSupportedValue converts a list of strings,
 * keeping only those it recognises.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

  public enum Staple implements CopyRequestAttribute {
  DUAL_LEFT		("dual_left"),
  DUAL_RIGHT	("dual_right"),
  DUAL_TOP	  ("dual_top"),
  SADDLE_STITCH ("saddle_stitch"),
  TOP_LEFT		 ("top_left"),
  TOP_LEFT_SLANT("top_left_slant"),
  TOP_LEFT_SLANT_STAPLELESS("top_left_slant_stapleless"),
  TOP_RIGHT		("top_right"),
  TOP_RIGHT_SLANT("top_right_slant"),
  BOTTOM_LEFT   ("bottom_left"),
  BOTTOMLEFT_SLANT("bottomleft_slant"),
  NONE			    ("none"),
  ;

  private static final String STAPLE = "staple";

  /**
   * Null until getMap first runs; the volatile write publishes the finished table to other
   * threads.
   */
  private static volatile Map<String, Staple> map = null;

  private final String staple;

  private Staple(String staple) {
    this.staple = staple;
  }

  @Override
  public Class<?> getCategory() {
    return Staple.class;
  }

  @Override
  public String getName() {
    return Staple.getStaple();
  }

  @Override
  public Object getValue() {
    return staple;
  }

  @Override
  public void applyToJobSetting(JobSetting jobSetting) {

  }

  /**
   * The table is filled in a local variable before it is assigned, so callers never see it partly
   * filled; a race on the first call only rebuilds an equal table.
   */
  private static Map<String, Staple> getMap() {
    if ( map == null ) {
      Map<String, Staple> tmp = new HashMap<>();
      for ( Staple elem : values() ) {
        tmp.put(elem.getValue().toString(),  elem);
      }
      map = tmp;
    }
    return map;
  }

  /**
   * Keys must match exactly: "bottomleft_slant" gives BOTTOMLEFT_SLANT, but "bottom_left_slant"
   * gives null, as do null and differently cased strings.
   */
  public static Staple fromString(String value) {
    return getMap().get(value);
  }

  /**
   * Converts each string in order and skips those fromString cannot match, e.g. ["top_left",
   * "corner"] gives [TOP_LEFT]; duplicates stay. A null list gives an immutable empty list, any
   * other input a new mutable list.
   */
  public static List<Staple> getSupportedValue(List<String> values) {
    List<Staple> list;
    if ( values == null ) {
      list = Collections.emptyList();
    } else {
      list = new ArrayList<>();
      for ( String elem : values ) {
        Staple tmp = fromString(elem);
        if ( tmp != null ) {
          list.add(tmp);
        }
      }
    }
    return list;
  }

  public static String getStaple() {
    return STAPLE;
	}
}
