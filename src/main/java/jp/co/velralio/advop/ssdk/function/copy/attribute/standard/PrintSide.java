/*
 * Defines the choices for a copy request's print side. Each constant carries the lower-case string
 * used as its value, and every constant reports the same setting name, "printSide". fromString
 * turns a received string back into a constant by looking it up in a table that is built on first
 * use, and getSupportedValue applies it to a whole list of strings.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

public enum PrintSide implements CopyRequestAttribute {
  ONE_SIDED		  ("one_sided"),
  TOP_TO_TOP		("top_to_top"),
  TOP_TO_BOTTOM	("top_to_bottom"),
  MAGAZINE_LEFT	("magazine_left"),
  MAGAZINE_RIGHT  ("magazine_right"),
  BOOKLET_LEFT	  ("booklet_left"),
  BOOKLET_RIGHT	  ("booklet_right"),
  ;

  private static final String PRINTSIDE = "printSide";

  /**
   * Starts as null and is filled by getMap on the first lookup; being volatile, a thread that
   * reads it as non-null also sees every entry put into it.
   */
  private static volatile Map<String, PrintSide> map = null;

  private final String printSide;

  private PrintSide(String printSide) {
    this.printSide = printSide;
  }

  @Override
  public Class<?> getCategory() {
    return PrintSide.class;
  }

  @Override
  public String getName() {
    return PrintSide.getPrintside();
  }

  @Override
  public Object getValue() {
    return printSide;
  }

  @Override
  public void applyToJobSetting(JobSetting jobSetting) {

  }

  /**
   * Fills a local table before assigning it, so readers see either null or a complete map; two
   * threads racing on the first call may each build one, and both copies have the same contents.
   */
  private static Map<String, PrintSide> getMap() {
    if ( map == null ) {
      Map<String, PrintSide> tmp = new HashMap<>();
      for ( PrintSide elem : values() ) {
        tmp.put(elem.getValue().toString(),  elem);
      }
      map = tmp;
    }
    return map;
  }

  /**
   * The lookup is exact and case-sensitive: "top_to_bottom" gives TOP_TO_BOTTOM, while
   * "TOP_TO_BOTTOM", any unlisted string or null gives null.
   */
  public static PrintSide fromString(String value) {
    return getMap().get(value);
  }

  /**
   * Keeps input order and drops unknown strings, e.g. ["booklet_left", "x"] gives [BOOKLET_LEFT];
   * a null list gives an immutable empty list, any other input a new mutable list.
   */
  public static List<PrintSide> getSupportedValue(List<String> values) {
    List<PrintSide> list;
    if ( values  == null ) {
      list = Collections.emptyList();
    } else {
      list = new ArrayList<>();
      for ( String elem : values ) {
        PrintSide tmp = fromString(elem);
        if ( tmp != null ) {
          list.add(tmp);
        }
      }
    }
    return list;
  }

  public static String getPrintside() {
    return PRINTSIDE;
	}
}
