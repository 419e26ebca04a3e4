package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * Original side setting (one- or two-sided originals) sent under the name "originalSide". The
 * wire strings are those of the matching {@link PrintSide} constants ("one_sided", "top_to_top",
 * "top_to_bottom").
 */
public enum OriginalSide implements CopyRequestAttribute {
  ONE_SIDED("one_sided"),
  TOP_TO_TOP("top_to_top"),
  TOP_TO_BOTTOM("top_to_bottom"),
  ;

  private static final String NAME = "originalSide";

  private static volatile Map<String, OriginalSide> map = null;

  private final String originalSide;

  private OriginalSide(String originalSide) {
    this.originalSide = originalSide;
  }

  @Override
  public Class<?> getCategory() {
    return OriginalSide.class;
  }

  @Override
  public String getName() {
    return OriginalSide.getOriginalside();
  }

  @Override
  public Object getValue() {
    return originalSide;
  }

  @Override
  public void applyToJobSetting(JobSetting jobSetting) {

  }

  private static Map<String, OriginalSide> getMap() {
    // Filled in a local map and published by one volatile write, so a reader sees either null or
    // the full table.
    if ( map == null ) {
      Map<String, OriginalSide> tmp = new HashMap<>();
      for ( OriginalSide elem : values() ) {
        tmp.put(elem.getValue().toString(),  elem);
      }
      map = tmp;
    }
    return map;
  }

  /**
   * Exact, case-sensitive match on the wire string; null or an unknown string gives null.
   */
  public static OriginalSide fromString(String value) {
    return getMap().get(value);
  }

  /**
   * Filters device-reported strings down to known constants, keeping their order. A null list
   * gives an immutable empty list.
   */
  public static List<OriginalSide> getSupportedValue(List<String> values) {
    List<OriginalSide> list;
    if ( values == null ) {
      list = Collections.emptyList();
    } else {
      list = new ArrayList<>();
      for ( String elem : values ) {
        OriginalSide tmp = fromString(elem);
        if ( tmp != null ) {
          list.add(tmp);
        }
      }
    }
    return list;
  }

  /**
   * @return "originalSide"
   */
  public static String getOriginalside() {
    return NAME;
  }
}
