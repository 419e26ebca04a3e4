package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * Print color setting sent under the name "printColor", also used as the "printColor" query of
 * the device requests. The wire string is the lower-case constant name ("monochrome", "color",
 * "red_and_black", "two_color", "single_color", "auto_color"). When no selected color can be used,
 * the first usable one in declaration order is chosen, so MONOCHROME comes first.
 */
public enum PrintColor implements CopyRequestAttribute {
  MONOCHROME("monochrome"),
  COLOR("color"),
  RED_AND_BLACK("red_and_black"),
  TWO_COLOR("two_color"),
  SINGLE_COLOR("single_color"),
  AUTO_COLOR("auto_color"),
  ;

  private static final String NAME = "printColor";

  private static volatile Map<String, PrintColor> map = null;

  private final String printColor;

  private PrintColor(String printColor) {
    this.printColor = printColor;
  }

  @Override
  public Class<?> getCategory() {
    return PrintColor.class;
  }

  @Override
  public String getName() {
    return PrintColor.getPrintColor();
  }

  @Override
  public Object getValue() {
    return printColor;
  }

  @Override
  public void applyToJobSetting(JobSetting jobSetting) {

  }

  private static Map<String, PrintColor> getMap() {
    // Filled in a local map and published by one volatile write, so a reader sees either null or
    // the full table.
    if ( map == null ) {
      Map<String, PrintColor> tmp = new HashMap<>();
      for ( PrintColor elem : values() ) {
        tmp.put(elem.getValue().toString(),  elem);
      }
      map = tmp;
    }
    return map;
  }

  /**
   * Exact, case-sensitive match on the wire string; null or an unknown string gives null.
   */
  public static PrintColor fromString(String value) {
    return getMap().get(value);
  }

  /**
   * Filters device-reported strings down to known constants, keeping their order. A null list
   * gives an immutable empty list.
   */
  public static List<PrintColor> getSupportedValue(List<String> values) {
    List<PrintColor> list;
    if ( values == null ) {
      list = Collections.emptyList();
    } else {
      list = new ArrayList<>();
      for ( String elem : values ) {
        PrintColor tmp = fromString(elem);
        if ( tmp != null ) {
          list.add(tmp);
        }
      }
    }
    return list;
  }

  /**
   * @return "printColor"
   */
  public static String getPrintColor() {
    return NAME;
  }
}
