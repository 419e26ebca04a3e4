/*
 * Lists the original sizes a copy request can carry and converts between each constant and its
 * wire string. Each constant stores its own string, which getValue returns, while getName returns
 * the one setting name shared by all constants. fromString looks strings up in a table built
 * lazily from values() on first use, and getSupportedValue runs each device-reported string
 * through fromString to keep only the known sizes. The lookup table is the only mutable static
 * state, and it is filled from the constants' own strings, so a new constant needs nothing more
 * than its declaration.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * Original size setting sent under the name "originalSize". AUTO lets the scanner detect the
 * size; the other constants name a size, with "_LANDSCAPE" for the same sheet turned a quarter.
 * The constants are those of the app's PaperSize (but UNDETECTED) with the same wire strings, the
 * lower-case constant name (for example "iso_a4_landscape"): the screens turn a paper size into
 * the original size of the same name.
 */
public enum OriginalSize implements CopyRequestAttribute {
  /**
   * Every constant's string is distinct, so each string maps back to exactly one constant and the
   * declaration order has no effect on lookups.
   */
  AUTO("auto"),
  CUSTOM_SIZE("custom_size"),
  CUSTOM_LANDSCAPE("custom_landscape"),
  ISO_A0("iso_a0"),
  ISO_A0_LANDSCAPE("iso_a0_landscape"),
  ISO_A1("iso_a1"),
  ISO_A1_LANDSCAPE("iso_a1_landscape"),
  ISO_A2("iso_a2"),
  ISO_A2_LANDSCAPE("iso_a2_landscape"),
  ISO_A3("iso_a3"),
  ISO_A3_LANDSCAPE("iso_a3_landscape"),
  ISO_A4("iso_a4"),
  ISO_A4_LANDSCAPE("iso_a4_landscape"),
  ISO_A5("iso_a5"),
  ISO_A5_LANDSCAPE("iso_a5_landscape"),
  ISO_A6("iso_a6"),
  ISO_A6_LANDSCAPE("iso_a6_landscape"),
  JIS_B1("jis_b1"),
  JIS_B1_LANDSCAPE("jis_b1_landscape"),
  JIS_B2("jis_b2"),
  JIS_B2_LANDSCAPE("jis_b2_landscape"),
  JIS_B3("jis_b3"),
  JIS_B3_LANDSCAPE("jis_b3_landscape"),
  JIS_B4("jis_b4"),
  JIS_B4_LANDSCAPE("jis_b4_landscape"),
  JIS_B5("jis_b5"),
  JIS_B5_LANDSCAPE("jis_b5_landscape"),
  JIS_B6("jis_b6"),
  JIS_B6_LANDSCAPE("jis_b6_landscape"),
  JIS_B7("jis_b7"),
  JIS_B7_LANDSCAPE("jis_b7_landscape"),
  ISO_C5("iso_c5"),
  ISO_C5_LANDSCAPE("iso_c5_landscape"),
  ISO_C6("iso_c6"),
  ISO_C6_LANDSCAPE("iso_c6_landscape"),
  ISO_DL("iso_dl"),
  ISO_DL_LANDSCAPE("iso_dl_landscape"),
  ISO_SRA3("iso_sra3"),
  ISO_SRA3_LANDSCAPE("iso_sra3_landscape"),
  ISO_SRA4("iso_sra4"),
  ISO_SRA4_LANDSCAPE("iso_sra4_landscape"),
  ISO_A3_NOBI("iso_a3_nobi"),
  ISO_A3_NOBI_LANDSCAPE("iso_a3_nobi_landscape"),
  NA_LETTER("na_letter"),
  NA_LETTER_LANDSCAPE("na_letter_landscape"),
  NA_LEGAL("na_legal"),
  NA_LEGAL_LANDSCAPE("na_legal_landscape"),
  NA_LEDGER("na_ledger"),
  NA_LEDGER_LANDSCAPE("na_ledger_landscape"),
  NA_HALF_LETTER("na_half_letter"),
  NA_HALF_LETTER_LANDSCAPE("na_half_letter_landscape"),
  NA_EXECUTIVE("na_executive"),
  NA_EXECUTIVE_LANDSCAPE("na_executive_landscape"),
  NA_FOOLSCAP("na_foolscap"),
  NA_FOOLSCAP_LANDSCAPE("na_foolscap_landscape"),
  NA_OFICIO("na_oficio"),
  NA_OFICIO_LANDSCAPE("na_oficio_landscape"),
  NA_GOVT_LETTER("na_govt_letter"),
  NA_GOVT_LETTER_LANDSCAPE("na_govt_letter_landscape"),
  NA_GOVT_LEGAL("na_govt_legal"),
  NA_GOVT_LEGAL_LANDSCAPE("na_govt_legal_landscape"),
  NA_QUARTO("na_quarto"),
  NA_QUARTO_LANDSCAPE("na_quarto_landscape"),
  NA_F4("na_f4"),
  NA_F4_LANDSCAPE("na_f4_landscape"),
  NA_8D25X14("na_8d25x14"),
  NA_8D25X14_LANDSCAPE("na_8d25x14_landscape"),
  NA_8D5X12("na_8d5x12"),
  NA_8D5X12_LANDSCAPE("na_8d5x12_landscape"),
  NA_9X12("na_9x12"),
  NA_9X12_LANDSCAPE("na_9x12_landscape"),
  NA_10X14("na_10x14"),
  NA_10X14_LANDSCAPE("na_10x14_landscape"),
  NA_10X15("na_10x15"),
  NA_10X15_LANDSCAPE("na_10x15_landscape"),
  NA_11X14("na_11x14"),
  NA_11X14_LANDSCAPE("na_11x14_landscape"),
  NA_11X15("na_11x15"),
  NA_11X15_LANDSCAPE("na_11x15_landscape"),
  NA_12X18("na_12x18"),
  NA_12X18_LANDSCAPE("na_12x18_landscape"),
  NA_12D6X18D5("na_12d6x18d5"),
  NA_12D6X18D5_LANDSCAPE("na_12d6x18d5_landscape"),
  NA_12D6X19D2("na_12d6x19d2"),
  NA_12D6X19D2_LANDSCAPE("na_12d6x19d2_landscape"),
  NA_13X18("na_13x18"),
  NA_13X18_LANDSCAPE("na_13x18_landscape"),
  NA_13X19("na_13x19"),
  NA_13X19_LANDSCAPE("na_13x19_landscape"),
  NA_13X19D2("na_13x19d2"),
  NA_13X19D2_LANDSCAPE("na_13x19d2_landscape"),
  NA_17X22("na_17x22"),
  NA_17X22_LANDSCAPE("na_17x22_landscape"),
  NA_18X24("na_18x24"),
  NA_18X24_LANDSCAPE("na_18x24_landscape"),
  NA_21X30("na_21x30"),
  NA_21X30_LANDSCAPE("na_21x30_landscape"),
  NA_22X34("na_22x34"),
  NA_22X34_LANDSCAPE("na_22x34_landscape"),
  NA_24X36("na_24x36"),
  NA_24X36_LANDSCAPE("na_24x36_landscape"),
  NA_30X42("na_30x42"),
  NA_30X42_LANDSCAPE("na_30x42_landscape"),
  NA_34X44("na_34x44"),
  NA_34X44_LANDSCAPE("na_34x44_landscape"),
  NA_36X48("na_36x48"),
  NA_36X48_LANDSCAPE("na_36x48_landscape"),
  NA_MONARCH("na_monarch"),
  NA_MONARCH_LANDSCAPE("na_monarch_landscape"),
  NA_NUMBER_10("na_number_10"),
  NA_NUMBER_10_LANDSCAPE("na_number_10_landscape"),
  OM_16K("om_16k"),
  OM_16K_LANDSCAPE("om_16k_landscape"),
  OM_8K("om_8k"),
  OM_8K_LANDSCAPE("om_8k_landscape"),
  MM_170X210("mm_170x210"),
  MM_170X210_LANDSCAPE("mm_170x210_landscape"),
  MM_182X210("mm_182x210"),
  MM_182X210_LANDSCAPE("mm_182x210_landscape"),
  MM_210X170("mm_210x170"),
  MM_210X170_LANDSCAPE("mm_210x170_landscape"),
  MM_210X182("mm_210x182"),
  MM_210X182_LANDSCAPE("mm_210x182_landscape"),
  MM_210X340("mm_210x340"),
  MM_210X340_LANDSCAPE("mm_210x340_landscape"),
  MM_226X310("mm_226x310"),
  MM_226X310_LANDSCAPE("mm_226x310_landscape"),
  MM_310X432("mm_310x432"),
  MM_310X432_LANDSCAPE("mm_310x432_landscape"),
  JPN_CHOU3("jpn_chou3"),
  JPN_CHOU3_LANDSCAPE("jpn_chou3_landscape"),
  JPN_CHOU4("jpn_chou4"),
  JPN_CHOU4_LANDSCAPE("jpn_chou4_landscape"),
  JPN_KAKU2("jpn_kaku2"),
  JPN_KAKU2_LANDSCAPE("jpn_kaku2_landscape"),
  JPN_YOU2("jpn_you2"),
  JPN_YOU2_LANDSCAPE("jpn_you2_landscape"),
  JPN_YOU4("jpn_you4"),
  JPN_YOU4_LANDSCAPE("jpn_you4_landscape"),
  JPN_YOUNAGA3("jpn_younaga3"),
  JPN_YOUNAGA3_LANDSCAPE("jpn_younaga3_landscape"),
  JPN_HAGAKI("jpn_hagaki"),
  JPN_HAGAKI_LANDSCAPE("jpn_hagaki_landscape"),
  JPN_HAGAKI_STANDARD("jpn_hagaki_standard"),
  JPN_HAGAKI_STANDARD_LANDSCAPE("jpn_hagaki_standard_landscape"),
  JPN_OUFUKU("jpn_oufuku"),
  JPN_OUFUKU_LANDSCAPE("jpn_oufuku_landscape"),
  JPN_KIKU4("jpn_kiku4"),
  JPN_KIKU4_LANDSCAPE("jpn_kiku4_landscape"),
  ;

  /**
   * Returned by getName through getNameOriginalSize, so the instance method and the static one
   * always agree.
   */
  private static final String NAME = "originalSize";

  /**
   * Stays null until the first fromString or getSupportedValue call.
   */
  private static volatile Map<String, OriginalSize> map = null;

  /**
   * The wire string; getValue hands it out and getMap uses it as the lookup key.
   */
  private final String originalSize;

  private OriginalSize(String originalSize) {
    this.originalSize = originalSize;
  }

  @Override
  public Class<?> getCategory() {
    // All constants share this one category, so a request set holds at most one size. For example,
    // adding ISO_A4 and then AUTO leaves only AUTO, in ISO_A4's old position: size() stays 1, and
    // add returns true because AUTO does not equal ISO_A4.
    return OriginalSize.class;
  }

  @Override
  public String getName() {
    return OriginalSize.getNameOriginalSize();
  }

  @Override
  public Object getValue() {
    // Declared as Object by the interface, but the value is always the String field, so toString
    // on it gives the same string back.
    return originalSize;
  }

  @Override
  public void applyToJobSetting(JobSetting jobSetting) {

  }

  private static Map<String, OriginalSize> getMap() {
    // Filled in a local map and published by one volatile write, so a reader sees either null or
    // the full table.
    if ( map == null ) {
      Map<String, OriginalSize> tmp = new HashMap<>();
      for ( OriginalSize elem : values() ) {
        // getValue().toString() is the same string as the field, so the key for ISO_A4_LANDSCAPE
        // is "iso_a4_landscape".
        tmp.put(elem.getValue().toString(),  elem);
      }
      // Assigned only after the loop has finished, so no reader ever sees a half-filled map.
      map = tmp;
    }
    return map;
  }

  /**
   * Exact, case-sensitive match on the wire string; null or an unknown string gives null.
   */
  public static OriginalSize fromString(String value) {
    // For example, "iso_a4_landscape" gives ISO_A4_LANDSCAPE, while "ISO_A4" or "iso_a4 " (with a
    // trailing space) gives null. A null argument also gives null, because the table holds no null
    // key.
    return getMap().get(value);
  }

  /**
   * Filters device-reported strings down to known constants, keeping their order. A null list
   * gives an immutable empty list.
   */
  public static List<OriginalSize> getSupportedValue(List<String> values) {
    List<OriginalSize> list;
    // A null list gets the shared immutable empty list, so callers must not add to the result in
    // that case.
    if ( values == null ) {
      list = Collections.emptyList();
    } else {
      // An empty input list takes this branch instead and returns a new, empty list that can be
      // modified.
      list = new ArrayList<>();
      for ( String elem : values ) {
        OriginalSize tmp = fromString(elem);
        // Unknown strings are dropped silently, and duplicates are not removed. For example,
        // ["iso_a4", "foo", "auto", "iso_a4"] gives [ISO_A4, AUTO, ISO_A4].
        if ( tmp != null ) {
          list.add(tmp);
        }
      }
    }
    return list;
  }

  /**
   * @return "originalSize"
   */
  public static String getNameOriginalSize() {
    // Always the fixed string "originalSize", the same for every constant.
    return NAME;
  }
}
