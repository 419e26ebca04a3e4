/*
 * Maps the device's paper-size strings to enum constants and back, and carries one chosen size as
 * a copy request attribute. Each constant stores its wire string and a feed orientation code. A
 * static map, built once at class load from every constant's string, serves fromString, and
 * getSupportedValue runs a device list through that lookup. As an attribute, a constant reports
 * PaperSize.class as its category, "paperSize" as its name and its wire string as its value. The
 * lookup is exact and case-sensitive, so a string matches only in the form a constant stores.
 */
package jp.co.velralio.advop.simplecopy.attribute;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * Paper size, sent under the name "paperSize" and reported by the device for each tray.
 * <p>
 * The wire string of a constant is its name in lower case ("iso_a4", "iso_a4_landscape",
 * "na_letter" ...), so {@code fromString(size.toString().toLowerCase(Locale.ENGLISH))} gives the
 * size back; the screens rely on this when they turn a PaperSize into an OriginalSize of the same
 * name. A constant ending in _LANDSCAPE is the same sheet fed the other way (long edge first).
 */
public enum PaperSize implements CopyRequestAttribute {

    /**
     * AUTO, UNDETECTED and CUSTOM_SIZE are not fixed sheets but are still built with PORTRAIT, so
     * each reports orientation 1.
     */
    AUTO("auto", Orientation.PORTRAIT),
    UNDETECTED("undetected", Orientation.PORTRAIT),
    CUSTOM_SIZE("custom_size", Orientation.PORTRAIT),
    /**
     * Unlike CUSTOM_SIZE, this custom entry is built with LANDSCAPE, so getOrientation gives 2 for
     * it.
     */
    CUSTOM_LANDSCAPE("custom_landscape", Orientation.LANDSCAPE),
    ISO_A0("iso_a0", Orientation.PORTRAIT),
    ISO_A0_LANDSCAPE("iso_a0_landscape", Orientation.LANDSCAPE),
    ISO_A1("iso_a1", Orientation.PORTRAIT),
    ISO_A1_LANDSCAPE("iso_a1_landscape", Orientation.LANDSCAPE),
    ISO_A2("iso_a2", Orientation.PORTRAIT),
    ISO_A2_LANDSCAPE("iso_a2_landscape", Orientation.LANDSCAPE),
    ISO_A3("iso_a3", Orientation.PORTRAIT),
    ISO_A3_LANDSCAPE("iso_a3_landscape", Orientation.LANDSCAPE),
    /**
     * Constants come in pairs: the plain one passes PORTRAIT and its _LANDSCAPE twin passes
     * LANDSCAPE. Each string is fed into MAP, so a new size needs both a constant and a string no
     * other constant uses.
     */
    ISO_A4("iso_a4", Orientation.PORTRAIT),
    ISO_A4_LANDSCAPE("iso_a4_landscape", Orientation.LANDSCAPE),
    ISO_A5("iso_a5", Orientation.PORTRAIT),
    ISO_A5_LANDSCAPE("iso_a5_landscape", Orientation.LANDSCAPE),
    ISO_A6("iso_a6", Orientation.PORTRAIT),
    ISO_A6_LANDSCAPE("iso_a6_landscape", Orientation.LANDSCAPE),
    JIS_B1("jis_b1", Orientation.PORTRAIT),
    JIS_B1_LANDSCAPE("jis_b1_landscape", Orientation.LANDSCAPE),
    JIS_B2("jis_b2", Orientation.PORTRAIT),
    JIS_B2_LANDSCAPE("jis_b2_landscape", Orientation.LANDSCAPE),
    JIS_B3("jis_b3", Orientation.PORTRAIT),
    JIS_B3_LANDSCAPE("jis_b3_landscape", Orientation.LANDSCAPE),
    JIS_B4("jis_b4", Orientation.PORTRAIT),
    JIS_B4_LANDSCAPE("jis_b4_landscape", Orientation.LANDSCAPE),
    JIS_B5("jis_b5", Orientation.PORTRAIT),
    JIS_B5_LANDSCAPE("jis_b5_landscape", Orientation.LANDSCAPE),
    JIS_B6("jis_b6", Orientation.PORTRAIT),
    JIS_B6_LANDSCAPE("jis_b6_landscape", Orientation.LANDSCAPE),
    JIS_B7("jis_b7", Orientation.PORTRAIT),
    JIS_B7_LANDSCAPE("jis_b7_landscape", Orientation.LANDSCAPE),
    ISO_C5("iso_c5", Orientation.PORTRAIT),
    ISO_C5_LANDSCAPE("iso_c5_landscape", Orientation.LANDSCAPE),
    ISO_C6("iso_c6", Orientation.PORTRAIT),
    ISO_C6_LANDSCAPE("iso_c6_landscape", Orientation.LANDSCAPE),
    ISO_DL("iso_dl", Orientation.PORTRAIT),
    ISO_DL_LANDSCAPE("iso_dl_landscape", Orientation.LANDSCAPE),
    ISO_SRA3("iso_sra3", Orientation.PORTRAIT),
    ISO_SRA3_LANDSCAPE("iso_sra3_landscape", Orientation.LANDSCAPE),
    ISO_SRA4("iso_sra4", Orientation.PORTRAIT),
    ISO_SRA4_LANDSCAPE("iso_sra4_landscape", Orientation.LANDSCAPE),
    ISO_A3_NOBI("iso_a3_nobi", Orientation.PORTRAIT),
    ISO_A3_NOBI_LANDSCAPE("iso_a3_nobi_landscape", Orientation.LANDSCAPE),
    NA_LETTER("na_letter", Orientation.PORTRAIT),
    NA_LETTER_LANDSCAPE("na_letter_landscape", Orientation.LANDSCAPE),
    NA_LEGAL("na_legal", Orientation.PORTRAIT),
    NA_LEGAL_LANDSCAPE("na_legal_landscape", Orientation.LANDSCAPE),
    NA_LEDGER("na_ledger", Orientation.PORTRAIT),
    NA_LEDGER_LANDSCAPE("na_ledger_landscape", Orientation.LANDSCAPE),
    NA_HALF_LETTER("na_half_letter", Orientation.PORTRAIT),
    NA_HALF_LETTER_LANDSCAPE("na_half_letter_landscape", Orientation.LANDSCAPE),
    NA_EXECUTIVE("na_executive", Orientation.PORTRAIT),
    NA_EXECUTIVE_LANDSCAPE("na_executive_landscape", Orientation.LANDSCAPE),
    NA_FOOLSCAP("na_foolscap", Orientation.PORTRAIT),
    NA_FOOLSCAP_LANDSCAPE("na_foolscap_landscape", Orientation.LANDSCAPE),
    NA_OFICIO("na_oficio", Orientation.PORTRAIT),
    NA_OFICIO_LANDSCAPE("na_oficio_landscape", Orientation.LANDSCAPE),
    NA_GOVT_LETTER("na_govt_letter", Orientation.PORTRAIT),
    NA_GOVT_LETTER_LANDSCAPE("na_govt_letter_landscape", Orientation.LANDSCAPE),
    NA_GOVT_LEGAL("na_govt_legal", Orientation.PORTRAIT),
    NA_GOVT_LEGAL_LANDSCAPE("na_govt_legal_landscape", Orientation.LANDSCAPE),
    NA_QUARTO("na_quarto", Orientation.PORTRAIT),
    NA_QUARTO_LANDSCAPE("na_quarto_landscape", Orientation.LANDSCAPE),
    NA_F4("na_f4", Orientation.PORTRAIT),
    NA_F4_LANDSCAPE("na_f4_landscape", Orientation.LANDSCAPE),
    NA_8D25X14("na_8d25x14", Orientation.PORTRAIT),
    NA_8D25X14_LANDSCAPE("na_8d25x14_landscape", Orientation.LANDSCAPE),
    NA_8D5X12("na_8d5x12", Orientation.PORTRAIT),
    NA_8D5X12_LANDSCAPE("na_8d5x12_landscape", Orientation.LANDSCAPE),
    NA_9X12("na_9x12", Orientation.PORTRAIT),
    NA_9X12_LANDSCAPE("na_9x12_landscape", Orientation.LANDSCAPE),
    NA_10X14("na_10x14", Orientation.PORTRAIT),
    NA_10X14_LANDSCAPE("na_10x14_landscape", Orientation.LANDSCAPE),
    NA_10X15("na_10x15", Orientation.PORTRAIT),
    NA_10X15_LANDSCAPE("na_10x15_landscape", Orientation.LANDSCAPE),
    NA_11X14("na_11x14", Orientation.PORTRAIT),
    NA_11X14_LANDSCAPE("na_11x14_landscape", Orientation.LANDSCAPE),
    NA_11X15("na_11x15", Orientation.PORTRAIT),
    NA_11X15_LANDSCAPE("na_11x15_landscape", Orientation.LANDSCAPE),
    NA_12X18("na_12x18", Orientation.PORTRAIT),
    NA_12X18_LANDSCAPE("na_12x18_landscape", Orientation.LANDSCAPE),
    NA_12D6X18D5("na_12d6x18d5", Orientation.PORTRAIT),
    NA_12D6X18D5_LANDSCAPE("na_12d6x18d5_landscape", Orientation.LANDSCAPE),
    NA_12D6X19D2("na_12d6x19d2", Orientation.PORTRAIT),
    NA_12D6X19D2_LANDSCAPE("na_12d6x19d2_landscape", Orientation.LANDSCAPE),
    NA_13X18("na_13x18", Orientation.PORTRAIT),
    NA_13X18_LANDSCAPE("na_13x18_landscape", Orientation.LANDSCAPE),
    NA_13X19("na_13x19", Orientation.PORTRAIT),
    NA_13X19_LANDSCAPE("na_13x19_landscape", Orientation.LANDSCAPE),
    NA_13X19D2("na_13x19d2", Orientation.PORTRAIT),
    NA_13X19D2_LANDSCAPE("na_13x19d2_landscape", Orientation.LANDSCAPE),
    NA_17X22("na_17x22", Orientation.PORTRAIT),
    NA_17X22_LANDSCAPE("na_17x22_landscape", Orientation.LANDSCAPE),
    NA_18X24("na_18x24", Orientation.PORTRAIT),
    NA_18X24_LANDSCAPE("na_18x24_landscape", Orientation.LANDSCAPE),
    NA_21X30("na_21x30", Orientation.PORTRAIT),
    NA_21X30_LANDSCAPE("na_21x30_landscape", Orientation.LANDSCAPE),
    NA_22X34("na_22x34", Orientation.PORTRAIT),
    NA_22X34_LANDSCAPE("na_22x34_landscape", Orientation.LANDSCAPE),
    NA_24X36("na_24x36", Orientation.PORTRAIT),
    NA_24X36_LANDSCAPE("na_24x36_landscape", Orientation.LANDSCAPE),
    NA_30X42("na_30x42", Orientation.PORTRAIT),
    NA_30X42_LANDSCAPE("na_30x42_landscape", Orientation.LANDSCAPE),
    NA_34X44("na_34x44", Orientation.PORTRAIT),
    NA_34X44_LANDSCAPE("na_34x44_landscape", Orientation.LANDSCAPE),
    NA_36X48("na_36x48", Orientation.PORTRAIT),
    NA_36X48_LANDSCAPE("na_36x48_landscape", Orientation.LANDSCAPE),
    NA_MONARCH("na_monarch", Orientation.PORTRAIT),
    NA_MONARCH_LANDSCAPE("na_monarch_landscape", Orientation.LANDSCAPE),
    NA_NUMBER_10("na_number_10", Orientation.PORTRAIT),
    NA_NUMBER_10_LANDSCAPE("na_number_10_landscape", Orientation.LANDSCAPE),
    OM_16K("om_16k", Orientation.PORTRAIT),
    OM_16K_LANDSCAPE("om_16k_landscape", Orientation.LANDSCAPE),
    OM_8K("om_8k", Orientation.PORTRAIT),
    OM_8K_LANDSCAPE("om_8k_landscape", Orientation.LANDSCAPE),
    MM_170X210("mm_170x210", Orientation.PORTRAIT),
    MM_170X210_LANDSCAPE("mm_170x210_landscape", Orientation.LANDSCAPE),
    MM_182X210("mm_182x210", Orientation.PORTRAIT),
    MM_182X210_LANDSCAPE("mm_182x210_landscape", Orientation.LANDSCAPE),
    /**
     * Orientation comes only from the constructor argument: MM_210X170 reports 1 and
     * MM_210X170_LANDSCAPE reports 2, whatever order the digits in the string take.
     */
    MM_210X170("mm_210x170", Orientation.PORTRAIT),
    MM_210X170_LANDSCAPE("mm_210x170_landscape", Orientation.LANDSCAPE),
    MM_210X182("mm_210x182", Orientation.PORTRAIT),
    MM_210X182_LANDSCAPE("mm_210x182_landscape", Orientation.LANDSCAPE),
    MM_210X340("mm_210x340", Orientation.PORTRAIT),
    MM_210X340_LANDSCAPE("mm_210x340_landscape", Orientation.LANDSCAPE),
    MM_226X310("mm_226x310", Orientation.PORTRAIT),
    MM_226X310_LANDSCAPE("mm_226x310_landscape", Orientation.LANDSCAPE),
    MM_310X432("mm_310x432", Orientation.PORTRAIT),
    MM_310X432_LANDSCAPE("mm_310x432_landscape", Orientation.LANDSCAPE),
    JPN_CHOU3("jpn_chou3", Orientation.PORTRAIT),
    JPN_CHOU3_LANDSCAPE("jpn_chou3_landscape", Orientation.LANDSCAPE),
    JPN_CHOU4("jpn_chou4", Orientation.PORTRAIT),
    JPN_CHOU4_LANDSCAPE("jpn_chou4_landscape", Orientation.LANDSCAPE),
    JPN_KAKU2("jpn_kaku2", Orientation.PORTRAIT),
    JPN_KAKU2_LANDSCAPE("jpn_kaku2_landscape", Orientation.LANDSCAPE),
    JPN_YOU2("jpn_you2", Orientation.PORTRAIT),
    JPN_YOU2_LANDSCAPE("jpn_you2_landscape", Orientation.LANDSCAPE),
    JPN_YOU4("jpn_you4", Orientation.PORTRAIT),
    JPN_YOU4_LANDSCAPE("jpn_you4_landscape", Orientation.LANDSCAPE),
    JPN_YOUNAGA3("jpn_younaga3", Orientation.PORTRAIT),
    JPN_YOUNAGA3_LANDSCAPE("jpn_younaga3_landscape", Orientation.LANDSCAPE),
    JPN_HAGAKI("jpn_hagaki", Orientation.PORTRAIT),
    JPN_HAGAKI_LANDSCAPE("jpn_hagaki_landscape", Orientation.LANDSCAPE),
    JPN_HAGAKI_STANDARD("jpn_hagaki_standard", Orientation.PORTRAIT),
    JPN_HAGAKI_STANDARD_LANDSCAPE("jpn_hagaki_standard_landscape", Orientation.LANDSCAPE),
    JPN_OUFUKU("jpn_oufuku", Orientation.PORTRAIT),
    JPN_OUFUKU_LANDSCAPE("jpn_oufuku_landscape", Orientation.LANDSCAPE),
    JPN_KIKU4("jpn_kiku4", Orientation.PORTRAIT),
    /**
     * The semicolon ends the constant list, which the language requires before any field or method
     * of the enum.
     */
    JPN_KIKU4_LANDSCAPE("jpn_kiku4_landscape", Orientation.LANDSCAPE);

    /** Attribute name. */
    private static final String NAME_PAPER_SIZE = "paperSize";

    /**
     * Keyed by wire string. It is filled once in the static block below and afterwards only read,
     * by fromString. An enum's static initializers run after all its constants exist, so values()
     * is complete there.
     */
    private static final Map<String, PaperSize> MAP = new HashMap<String, PaperSize>();
    static {
        for (PaperSize size : values()) {
            // HashMap.put overwrites an existing key, so if two constants ever shared a string,
            // fromString would return only the one declared later.
            MAP.put(size.mValue, size);
        }
    }

    /**
     * Wire string given to the constructor; returned by getValue and used as the MAP key.
     */
    private final String mValue;

    /**
     * Holds Orientation.PORTRAIT or Orientation.LANDSCAPE; every constant above passes one of the
     * two.
     */
    private final int mOrientation;

    /** Feed orientation values returned by getOrientation(). */
    private static final class Orientation {
        /**
         * Kept in a nested class so the constant list, which must come before any field of the
         * enum, can name these values.
         */
        static final int PORTRAIT = 1;
        static final int LANDSCAPE = 2;
    }

    /**
     * Enum constructors are private by rule. It only stores its two arguments and runs once per
     * constant during class initialization.
     */
    private PaperSize(String value, int orientation) {
        mValue = value;
        mOrientation = orientation;
    }

    /**
     * @param value wire string, e.g. "iso_a4_landscape"
     * @return the size, or null for null or an unknown string
     */
    public static PaperSize fromString(String value) {
        // Exact lookup: "iso_a4" gives ISO_A4, while "ISO_A4" or " iso_a4" give null. A HashMap
        // accepts a null key, so null simply finds nothing.
        return MAP.get(value);
    }

    /**
     * Turns the device's list of size strings into sizes, skipping unknown strings.
     *
     * @param values wire strings
     * @return the sizes in input order; an empty list for null
     */
    public static List<PaperSize> getSupportedValue(List<String> values) {
        final List<PaperSize> list;
        if (values == null) {
            // Collections.emptyList() cannot be added to, so only the null case returns an
            // unmodifiable list. Any non-null input, even an empty list, gets a fresh ArrayList.
            list = Collections.emptyList();
        } else {
            list = new ArrayList<PaperSize>();
            // Input order and duplicates are kept. For example, ["iso_a4", "xyz", "iso_a4",
            // "na_letter"] gives [ISO_A4, ISO_A4, NA_LETTER], dropping the unknown "xyz". A null
            // element also finds nothing and is dropped.
            for (String value : values) {
                PaperSize size = fromString(value);
                if (size != null) {
                    list.add(size);
                }
            }
        }
        return list;
    }

    /**
     * @return the attribute name "paperSize" (JobSetting key, preference and saved-state key)
     */
    public static String getNamePaperSize() {
        // Static, so callers can get the key without holding a size, e.g. to read a saved value;
        // it returns the same constant as getName.
        return NAME_PAPER_SIZE;
    }

    /**
     * @return 1 for a sheet fed short edge first (and for AUTO, UNDETECTED, CUSTOM_SIZE), 2 for
     *         one fed long edge first (the _LANDSCAPE constants)
     */
    public Integer getOrientation() {
        // Boxes the stored int; Integer.valueOf returns cached instances for small values such as
        // 1 and 2.
        return Integer.valueOf(mOrientation);
    }

    @Override
    public Class<?> getCategory() {
        // All constants share this one category, so in a set keyed by category a newly chosen size
        // replaces the old one rather than sitting beside it.
        return PaperSize.class;
    }

    @Override
    public String getName() {
        // Same string for every constant; only getValue tells the sizes apart.
        return NAME_PAPER_SIZE;
    }

    @Override
    public Object getValue() {
        // The wire string, e.g. "na_letter_landscape" for NA_LETTER_LANDSCAPE, so fromString on
        // this string gives the same constant back.
        return mValue;
    }

    @Override
    public void applyToJobSetting(JobSetting jobSetting) {
        // The job setting takes the value under getName(), as for the other attributes.
    }
}
