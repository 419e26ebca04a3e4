package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * Original orientation setting sent under the name "originalOrientation": "readable" (placed so
 * the text reads upright) or "unreadable".
 */
public enum OriginalOrientation implements CopyRequestAttribute {
  READABLE("readable"),
  UNREADABLE("unreadable"),
  ;

  private static final String NAME = "originalOrientation";

  private static volatile Map<String, OriginalOrientation> map = null;

  private final String originalOrientation;

  private OriginalOrientation(String originalOrientation) {
    this.originalOrientation = originalOrientation;
  }

  @Override
  public Class<?> getCategory() {
    return OriginalOrientation.class;
  }

  @Override
  public String getName() {
    return OriginalOrientation.getOriginalorientation();
  }

  @Override
  public Object getValue() {
    return originalOrientation;
  }

  @Override
  public void applyToJobSetting(JobSetting jobSetting) {

  }

  private static Map<String, OriginalOrientation> getMap() {
    // Filled in a local map and published by one volatile write, so a reader sees either null or
    // the full table.
    if ( map == null ) {
      Map<String, OriginalOrientation> tmp = new HashMap<>();
      for ( OriginalOrientation elem : values() ) {
        tmp.put(elem.getValue().toString(),  elem);
      }
      map = tmp;
    }
    return map;
  }

  /**
   * Exact, case-sensitive match on the wire string; null or an unknown string gives null.
   */
  public static OriginalOrientation fromString(String value) {
    return getMap().get(value);
  }

  /**
   * Filters device-reported strings down to known constants, keeping their order. A null list
   * gives an immutable empty list.
   */
  public static List<OriginalOrientation> getSupportedValue(List<String> values) {
    List<OriginalOrientation> list;
    if ( values == null ) {
      list = Collections.emptyList();
    } else {
      list = new ArrayList<>();
      for ( String elem : values ) {
        OriginalOrientation tmp = fromString(elem);
        if ( tmp != null ) {
          list.add(tmp);
        }
      }
    }
    return list;
  }

  /**
   * @return "originalOrientation"
   */
  public static String getOriginalorientation() {
    return NAME;
  }
}
