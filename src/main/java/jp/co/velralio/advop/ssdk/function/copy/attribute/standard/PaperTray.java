package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * Paper tray setting sent under the name "paperTray". The wire string is the lower-case constant
 * name ("auto", "tray1" ... "tray9", "lct", "manual"), the same string the device uses as a tray
 * name and as a "tray_id" in additional info. The declaration order is the tray priority order:
 * without a configured priority the first supported tray after AUTO becomes the priority tray.
 */
public enum PaperTray implements CopyRequestAttribute {
  AUTO("auto"),
  TRAY1("tray1"),
  TRAY2("tray2"),
  TRAY3("tray3"),
  TRAY4("tray4"),
  TRAY5("tray5"),
  TRAY6("tray6"),
  TRAY7("tray7"),
  TRAY8("tray8"),
  TRAY9("tray9"),
  LCT("lct"),
  MANUAL("manual"),
  ;

  private static final String NAME = "paperTray";

  private static volatile Map<String, PaperTray> map = null;

  private final String paperTray;

  private PaperTray(String paperTray) {
    this.paperTray = paperTray;
  }

  @Override
  public Class<?> getCategory() {
    return PaperTray.class;
  }

  @Override
  public String getName() {
    return PaperTray.getPaperTray();
  }

  @Override
  public Object getValue() {
    return paperTray;
  }

  @Override
  public void applyToJobSetting(JobSetting jobSetting) {

  }

  private static Map<String, PaperTray> getMap() {
    // Filled in a local map and published by one volatile write, so a reader sees either null or
    // the full table.
    if ( map == null ) {
      Map<String, PaperTray> tmp = new HashMap<>();
      for ( PaperTray elem : values() ) {
        tmp.put(elem.getValue().toString(),  elem);
      }
      map = tmp;
    }
    return map;
  }

  /**
   * Exact, case-sensitive match on the wire string; null or an unknown string gives null.
   */
  public static PaperTray fromString(String value) {
    return getMap().get(value);
  }

  /**
   * Filters device-reported strings down to known constants, keeping their order. A null list
   * gives an immutable empty list.
   */
  public static List<PaperTray> getSupportedValue(List<String> values) {
    List<PaperTray> list;
    if ( values == null ) {
      list = Collections.emptyList();
    } else {
      list = new ArrayList<>();
      for ( String elem : values ) {
        PaperTray tmp = fromString(elem);
        if ( tmp != null ) {
          list.add(tmp);
        }
      }
    }
    return list;
  }

  /**
   * @return "paperTray"
   */
  public static String getPaperTray() {
    return NAME;
  }
}
