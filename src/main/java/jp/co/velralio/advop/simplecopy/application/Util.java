package jp.co.velralio.advop.simplecopy.application;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.attribute.PaperSize;
import jp.co.velralio.advop.simplecopy.attribute.PaperType;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdditionalInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

/**
 * Look-ups shared by the screens: the text and icon resources of paper sizes, original sizes,
 * paper types, trays, remaining paper and additional information, image loading, and the
 * region-dependent size lists set by {@link #init(String)}.
 * <p>
 * The {@code kind} argument of the text look-ups names the place the text is shown:
 * <ul>
 * <li>1 other-settings list, 2 size list row, 4 tray button of the top screen and the widget,
 * 8 tray list and tray dialog, 16 message text, 32 size grid.</li>
 * </ul>
 * A text look-up returns one resource id per line; unknown values give {@code R.string.null_string}
 * (an empty text), never null.
 */
public final class Util {

    private static final String TAG = "KC:AP:Util";

    /** Turns one token of a split string into its display text. */
    public interface Translater {
        /**
         * @param value one token
         * @return its display text
         */
        String translate(String value);
    }

    private static final int KIND_OTHER_SETTINGS = 1;
    private static final int KIND_LIST = 2;
    private static final int KIND_TRAY_BUTTON = 4;
    private static final int KIND_TRAY = 8;
    private static final int KIND_MESSAGE = 16;
    private static final int KIND_GRID = 32;

    private static final String LANDSCAPE_SUFFIX = "_LANDSCAPE";

    /** Text sizes (px) of a paper size on the tray buttons; the widget has a view per size. */
    private static final float TEXT_SIZE_SHORT = 46f;
    private static final float TEXT_SIZE_MIDDLE = 36f;
    private static final float TEXT_SIZE_LONG = 30f;

    /** Remaining paper, in percent, up to which each icon level is used (0 = empty). */
    private static final int[] REMAIN_LEVEL_LIMITS = { 0, 25, 50, 75 };

    /** Icons of a tray by remaining level 0 (empty) to 4 (full). */
    private static final int[] REMAIN_BASE_ICONS = {
            R.raw.com_icon_tray_base01, R.raw.com_icon_tray_base02, R.raw.com_icon_tray_base03,
            R.raw.com_icon_tray_base04, R.raw.com_icon_tray_base05 };

    /** Icons of the bypass tray: empty, little paper, paper. */
    private static final int[] REMAIN_BYPASS_ICONS = {
            R.raw.com_icon_tray_bypass01, R.raw.com_icon_tray_bypass02, R.raw.com_icon_tray_bypass03 };

    /** Icons of a tandem tray, index = left level * 5 + right level. */
    private static final int[] REMAIN_TANDEM_ICONS = {
            R.raw.com_icon_tray_tandem01, R.raw.com_icon_tray_tandem02, R.raw.com_icon_tray_tandem03,
            R.raw.com_icon_tray_tandem04, R.raw.com_icon_tray_tandem05, R.raw.com_icon_tray_tandem06,
            R.raw.com_icon_tray_tandem07, R.raw.com_icon_tray_tandem08, R.raw.com_icon_tray_tandem09,
            R.raw.com_icon_tray_tandem10, R.raw.com_icon_tray_tandem11, R.raw.com_icon_tray_tandem12,
            R.raw.com_icon_tray_tandem13, R.raw.com_icon_tray_tandem14, R.raw.com_icon_tray_tandem15,
            R.raw.com_icon_tray_tandem16, R.raw.com_icon_tray_tandem17, R.raw.com_icon_tray_tandem18,
            R.raw.com_icon_tray_tandem19, R.raw.com_icon_tray_tandem20, R.raw.com_icon_tray_tandem21,
            R.raw.com_icon_tray_tandem22, R.raw.com_icon_tray_tandem23, R.raw.com_icon_tray_tandem24,
            R.raw.com_icon_tray_tandem25 };

    private static final String TRAY_MANUAL = "manual";

    /** Texts of one regular size, found by the size's constant name without "_LANDSCAPE". */
    private static final class SizeText {
        final String key;
        final int tray;
        final int list;
        final int message;
        final int original;
        final int originalSecond;

        SizeText(String key, int tray, int list, int message, int original, int originalSecond) {
            this.key = key;
            this.tray = tray;
            this.list = list;
            this.message = message;
            this.original = original;
            this.originalSecond = originalSecond;
        }
    }

    private static final Map<String, SizeText> SIZE_TEXT = new LinkedHashMap<String, SizeText>();

    private static void putSize(String name, String key, int tray, int list, int message,
            int original, int originalSecond) {
        SIZE_TEXT.put(name, new SizeText(key, tray, list, message, original, originalSecond));
    }

    static {
        // name, string key, tray text, list text, message text (0: use the list text), original
        // size text and its second line
        putSize("ISO_A0", "A0",
                R.string.txid_tray_papersize_A0,
                R.string.txid_mag_papersize_A0, 0,
                R.string.txid_org_otherscreen_A0, R.string.txid_org_otherscreen_A0_ms);
        putSize("ISO_A1", "A1",
                R.string.txid_tray_papersize_A1,
                R.string.txid_mag_papersize_A1, 0,
                R.string.txid_org_otherscreen_A1, R.string.txid_org_otherscreen_A1_ms);
        putSize("ISO_A2", "A2",
                R.string.txid_tray_papersize_A2,
                R.string.txid_mag_papersize_A2, R.string.txid_cmn_d_papersize_A2,
                R.string.txid_org_otherscreen_A2, R.string.txid_org_otherscreen_A2_ms);
        putSize("ISO_A3", "A3",
                R.string.txid_tray_papersize_A3,
                R.string.txid_mag_papersize_A3, R.string.txid_cmn_d_papersize_A3,
                R.string.txid_org_otherscreen_A3, R.string.txid_org_otherscreen_A3_ms);
        putSize("ISO_A4", "A4",
                R.string.txid_tray_papersize_A4,
                R.string.txid_mag_papersize_A4, R.string.txid_cmn_d_papersize_A4,
                R.string.txid_org_otherscreen_A4, R.string.txid_org_otherscreen_A4_ms);
        putSize("ISO_A5", "A5",
                R.string.txid_tray_papersize_A5,
                R.string.txid_mag_papersize_A5, R.string.txid_cmn_d_papersize_A5,
                R.string.txid_org_otherscreen_A5, R.string.txid_org_otherscreen_A5_ms);
        putSize("ISO_A6", "A6",
                R.string.txid_tray_papersize_A6,
                R.string.txid_mag_papersize_A6, 0,
                R.string.txid_org_otherscreen_A6, R.string.txid_org_otherscreen_A6_ms);
        putSize("JIS_B1", "B1",
                R.string.txid_tray_papersize_B1,
                R.string.txid_mag_papersize_B1, 0,
                R.string.txid_org_otherscreen_B1, R.string.txid_org_otherscreen_B1_ms);
        putSize("JIS_B2", "B2",
                R.string.txid_tray_papersize_B2,
                R.string.txid_mag_papersize_B2, 0,
                R.string.txid_org_otherscreen_B2, R.string.txid_org_otherscreen_B2_ms);
        putSize("JIS_B3", "B3",
                R.string.txid_tray_papersize_B3,
                R.string.txid_mag_papersize_B3, R.string.txid_cmn_d_papersize_B3,
                R.string.txid_org_otherscreen_B3, R.string.txid_org_otherscreen_B3_ms);
        putSize("JIS_B4", "B4",
                R.string.txid_tray_papersize_B4,
                R.string.txid_mag_papersize_B4, R.string.txid_cmn_d_papersize_B4,
                R.string.txid_org_otherscreen_B4, R.string.txid_org_otherscreen_B4_ms);
        putSize("JIS_B5", "B5",
                R.string.txid_tray_papersize_B5,
                R.string.txid_mag_papersize_B5, R.string.txid_cmn_d_papersize_B5,
                R.string.txid_org_otherscreen_B5, R.string.txid_org_otherscreen_B5_ms);
        putSize("JIS_B6", "B6",
                R.string.txid_tray_papersize_B6,
                R.string.txid_mag_papersize_B6, 0,
                R.string.txid_org_otherscreen_B6, R.string.txid_org_otherscreen_B6_ms);
        putSize("JIS_B7", "B7",
                R.string.txid_tray_papersize_B7,
                R.string.txid_mag_papersize_B7, 0,
                R.string.txid_org_otherscreen_B7, R.string.txid_org_otherscreen_B7_ms);
        putSize("ISO_C5", "C5",
                R.string.txid_tray_papersize_C5,
                R.string.txid_mag_papersize_C5, 0,
                R.string.txid_org_otherscreen_C5, R.string.txid_org_otherscreen_C5_ms);
        putSize("ISO_C6", "C6",
                R.string.txid_tray_papersize_C6,
                R.string.txid_mag_papersize_C6, 0,
                R.string.txid_org_otherscreen_C6, R.string.txid_org_otherscreen_C6_ms);
        putSize("ISO_DL", "DL",
                R.string.txid_tray_papersize_DL,
                R.string.txid_mag_papersize_DL, 0,
                R.string.txid_org_otherscreen_DL, R.string.txid_org_otherscreen_DL_ms);
        putSize("ISO_SRA3", "SRA3",
                R.string.txid_tray_papersize_SRA3,
                R.string.txid_mag_papersize_SRA3, 0,
                R.string.txid_org_otherscreen_SRA3, R.string.txid_org_otherscreen_SRA3_ms);
        putSize("ISO_SRA4", "SRA4",
                R.string.txid_tray_papersize_SRA4,
                R.string.txid_mag_papersize_SRA4, 0,
                R.string.txid_org_otherscreen_SRA4, R.string.txid_org_otherscreen_SRA4_ms);
        putSize("ISO_A3_NOBI", "a3_nobi",
                R.string.txid_tray_papersize_a3_nobi,
                R.string.txid_mag_papersize_a3_nobi, 0,
                R.string.txid_org_otherscreen_a3_nobi, R.string.txid_org_otherscreen_a3_nobi_ms);
        putSize("NA_LETTER", "8d5x11",
                R.string.txid_tray_papersize_8d5x11,
                R.string.txid_mag_papersize_8d5x11, R.string.txid_cmn_d_papersize_8D5x11,
                R.string.txid_org_otherscreen_8d5x11, R.string.txid_org_otherscreen_8d5x11_ms);
        putSize("NA_LEGAL", "8d5x14",
                R.string.txid_tray_papersize_8d5x14,
                R.string.txid_mag_papersize_8d5x14, R.string.txid_cmn_d_papersize_8D5x14,
                R.string.txid_org_otherscreen_8d5x14, R.string.txid_org_otherscreen_8d5x14_ms);
        putSize("NA_LEDGER", "11x17",
                R.string.txid_tray_papersize_11x17,
                R.string.txid_mag_papersize_11x17, R.string.txid_cmn_d_papersize_11x17,
                R.string.txid_org_otherscreen_11x17, R.string.txid_org_otherscreen_11x17_ms);
        putSize("NA_HALF_LETTER", "5d5x8d5",
                R.string.txid_tray_papersize_5d5x8d5,
                R.string.txid_mag_papersize_5d5x8d5, R.string.txid_cmn_d_papersize_5D5x8D5,
                R.string.txid_org_otherscreen_5d5x8d5, R.string.txid_org_otherscreen_5d5x8d5_ms);
        putSize("NA_EXECUTIVE", "7d25x10d5",
                R.string.txid_tray_papersize_7d25x10d5,
                R.string.txid_mag_papersize_7d25x10d5, R.string.txid_cmn_d_papersize_7D25x10D5,
                R.string.txid_org_otherscreen_7d25x10d5, R.string.txid_org_otherscreen_7d25x10d5_ms);
        putSize("NA_FOOLSCAP", "8d5x13",
                R.string.txid_tray_papersize_8d5x13,
                R.string.txid_mag_papersize_8d5x13, R.string.txid_cmn_d_papersize_8D5x13,
                R.string.txid_org_otherscreen_8d5x13, R.string.txid_org_otherscreen_8d5x13_ms);
        putSize("NA_OFICIO", "8d5x13d4",
                R.string.txid_tray_papersize_8d5x13d4,
                R.string.txid_mag_papersize_8d5x13d4, 0,
                R.string.txid_org_otherscreen_8d5x13d4, R.string.txid_org_otherscreen_8d5x13d4_ms);
        putSize("NA_GOVT_LETTER", "8x10",
                R.string.txid_tray_papersize_8x10,
                R.string.txid_mag_papersize_8x10, R.string.txid_cmn_d_papersize_8x10,
                R.string.txid_org_otherscreen_8x10, R.string.txid_org_otherscreen_8x10_ms);
        putSize("NA_GOVT_LEGAL", "8x13",
                R.string.txid_tray_papersize_8x13,
                R.string.txid_mag_papersize_8x13, R.string.txid_cmn_d_papersize_8x13,
                R.string.txid_org_otherscreen_8x13, R.string.txid_org_otherscreen_8x13_ms);
        putSize("NA_QUARTO", "8x10d5",
                R.string.txid_tray_papersize_8x10d5,
                R.string.txid_mag_papersize_8x10d5, R.string.txid_cmn_d_papersize_8x10D5,
                R.string.txid_org_otherscreen_8x10d5, R.string.txid_org_otherscreen_8x10d5_ms);
        putSize("NA_F4", "8d25x13",
                R.string.txid_tray_papersize_8d25x13,
                R.string.txid_mag_papersize_8d25x13, R.string.txid_cmn_d_papersize_8D25x13,
                R.string.txid_org_otherscreen_8d25x13, R.string.txid_org_otherscreen_8d25x13_ms);
        putSize("NA_8D25X14", "8d25x14",
                R.string.txid_tray_papersize_8d25x14,
                R.string.txid_mag_papersize_8d25x14, R.string.txid_cmn_d_papersize_8D25x14,
                R.string.txid_org_otherscreen_8d25x14, R.string.txid_org_otherscreen_8d25x14_ms);
        putSize("NA_8D5X12", "8d5x12",
                R.string.txid_tray_papersize_8d5x12,
                R.string.txid_mag_papersize_8d5x12, 0,
                R.string.txid_org_otherscreen_8d5x12, R.string.txid_org_otherscreen_8d5x12_ms);
        putSize("NA_9X12", "9x12",
                R.string.txid_tray_papersize_9x12,
                R.string.txid_mag_papersize_9x12, 0,
                R.string.txid_org_otherscreen_9x12, R.string.txid_org_otherscreen_9x12_ms);
        putSize("NA_10X14", "10x14",
                R.string.txid_tray_papersize_10x14,
                R.string.txid_mag_papersize_10x14, R.string.txid_cmn_d_papersize_10x14,
                R.string.txid_org_otherscreen_10x14, R.string.txid_org_otherscreen_10x14_ms);
        putSize("NA_10X15", "10x15",
                R.string.txid_tray_papersize_10x15,
                R.string.txid_mag_papersize_10x15, R.string.txid_cmn_d_papersize_10x15,
                R.string.txid_org_otherscreen_10x15, R.string.txid_org_otherscreen_10x15_ms);
        putSize("NA_11X14", "11x14",
                R.string.txid_tray_papersize_11x14,
                R.string.txid_mag_papersize_11x14, R.string.txid_cmn_d_papersize_11x14,
                R.string.txid_org_otherscreen_11x14, R.string.txid_org_otherscreen_11x14_ms);
        putSize("NA_11X15", "11x15",
                R.string.txid_tray_papersize_11x15,
                R.string.txid_mag_papersize_11x15, R.string.txid_cmn_d_papersize_11x15,
                R.string.txid_org_otherscreen_11x15, R.string.txid_org_otherscreen_11x15_ms);
        putSize("NA_12X18", "12x18",
                R.string.txid_tray_papersize_12x18,
                R.string.txid_mag_papersize_12x18, 0,
                R.string.txid_org_otherscreen_12x18, R.string.txid_org_otherscreen_12x18_ms);
        putSize("NA_12D6X18D5", "12d6x18d5",
                R.string.txid_tray_papersize_12d6x18d5,
                R.string.txid_mag_papersize_12d6x18d5, 0,
                R.string.txid_org_otherscreen_12d6x18d5, R.string.txid_org_otherscreen_12d6x18d5_ms);
        putSize("NA_12D6X19D2", "12d6x19d2",
                R.string.txid_tray_papersize_12d6x19d2,
                R.string.txid_mag_papersize_12d6x19d2, 0,
                R.string.txid_org_otherscreen_12d6x19d2, R.string.txid_org_otherscreen_12d6x19d2_ms);
        putSize("NA_13X18", "13x18",
                R.string.txid_tray_papersize_13x18,
                R.string.txid_mag_papersize_13x18, 0,
                R.string.txid_org_otherscreen_13x18, R.string.txid_org_otherscreen_13x18_ms);
        putSize("NA_13X19", "13x19",
                R.string.txid_tray_papersize_13x19,
                R.string.txid_mag_papersize_13x19, 0,
                R.string.txid_org_otherscreen_13x19, R.string.txid_org_otherscreen_13x19_ms);
        putSize("NA_13X19D2", "13x19d2",
                R.string.txid_tray_papersize_13x19d2,
                R.string.txid_mag_papersize_13x19d2, 0,
                R.string.txid_org_otherscreen_13x19d2, R.string.txid_org_otherscreen_13x19d2_ms);
        putSize("NA_17X22", "17x22",
                R.string.txid_tray_papersize_17x22,
                R.string.txid_mag_papersize_17x22, R.string.txid_cmn_d_papersize_17x22,
                R.string.txid_org_otherscreen_17x22, R.string.txid_org_otherscreen_17x22_ms);
        putSize("NA_18X24", "18x24",
                R.string.txid_tray_papersize_18x24,
                R.string.txid_mag_papersize_18x24, 0,
                R.string.txid_org_otherscreen_18x24, R.string.txid_org_otherscreen_18x24_ms);
        putSize("NA_21X30", "21x30",
                R.string.txid_tray_papersize_21x30,
                R.string.txid_mag_papersize_21x30, 0,
                R.string.txid_org_otherscreen_21x30, R.string.txid_org_otherscreen_21x30_ms);
        putSize("NA_22X34", "22x34",
                R.string.txid_tray_papersize_22x34,
                R.string.txid_mag_papersize_22x34, 0,
                R.string.txid_org_otherscreen_22x34, R.string.txid_org_otherscreen_22x34_ms);
        putSize("NA_24X36", "24x36",
                R.string.txid_tray_papersize_24x36,
                R.string.txid_mag_papersize_24x36, 0,
                R.string.txid_org_otherscreen_24x36, R.string.txid_org_otherscreen_24x36_ms);
        putSize("NA_30X42", "30x42",
                R.string.txid_tray_papersize_30x42,
                R.string.txid_mag_papersize_30x42, 0,
                R.string.txid_org_otherscreen_30x42, R.string.txid_org_otherscreen_30x42_ms);
        putSize("NA_34X44", "34x44",
                R.string.txid_tray_papersize_34x44,
                R.string.txid_mag_papersize_34x44, 0,
                R.string.txid_org_otherscreen_34x44, R.string.txid_org_otherscreen_34x44_ms);
        putSize("NA_36X48", "36x48",
                R.string.txid_tray_papersize_36x48,
                R.string.txid_mag_papersize_36x48, 0,
                R.string.txid_org_otherscreen_36x48, R.string.txid_org_otherscreen_36x48_ms);
        putSize("NA_MONARCH", "3d875x7d5",
                R.string.txid_tray_papersize_3d875x7d5,
                R.string.txid_mag_papersize_3d875x7d5, 0,
                R.string.txid_org_otherscreen_3d875x7d5, R.string.txid_org_otherscreen_3d875x7d5_ms);
        putSize("NA_NUMBER_10", "4d125x9d5",
                R.string.txid_tray_papersize_4d125x9d5,
                R.string.txid_mag_papersize_4d125x9d5, 0,
                R.string.txid_org_otherscreen_4d125x9d5, R.string.txid_org_otherscreen_4d125x9d5_ms);
        putSize("OM_16K", "16K",
                R.string.txid_tray_papersize_16K,
                R.string.txid_mag_papersize_16K, R.string.txid_cmn_d_papersize_16K,
                R.string.txid_org_otherscreen_16K, R.string.txid_org_otherscreen_16K_ms);
        putSize("OM_8K", "8K",
                R.string.txid_tray_papersize_8K,
                R.string.txid_mag_papersize_8K, R.string.txid_cmn_d_papersize_8K,
                R.string.txid_org_otherscreen_8K, R.string.txid_org_otherscreen_8K_ms);
        putSize("MM_170X210", "170mmx210mm",
                R.string.txid_tray_papersize_170mmx210mm,
                R.string.txid_mag_papersize_170mmx210mm, 0,
                R.string.txid_org_otherscreen_170mmx210mm, R.string.txid_org_otherscreen_170mmx210mm_ms);
        putSize("MM_182X210", "182mmx210mm",
                R.string.txid_tray_papersize_182mmx210mm,
                R.string.txid_mag_papersize_182mmx210mm, 0,
                R.string.txid_org_otherscreen_182mmx210mm, R.string.txid_org_otherscreen_182mmx210mm_ms);
        putSize("MM_210X170", "210mmx170mm",
                R.string.txid_tray_papersize_210mmx170mm,
                R.string.txid_mag_papersize_210mmx170mm, 0,
                R.string.txid_org_otherscreen_210mmx170mm, R.string.txid_org_otherscreen_210mmx170mm_ms);
        putSize("MM_210X182", "210mmx182mm",
                R.string.txid_tray_papersize_210mmx182mm,
                R.string.txid_mag_papersize_210mmx182mm, 0,
                R.string.txid_org_otherscreen_210mmx182mm, R.string.txid_org_otherscreen_210mmx182mm_ms);
        putSize("MM_210X340", "210mmx340mm",
                R.string.txid_tray_papersize_210mmx340mm,
                R.string.txid_mag_papersize_210mmx340mm, 0,
                R.string.txid_org_otherscreen_210mmx340mm, R.string.txid_org_otherscreen_210mmx340mm_ms);
        putSize("MM_226X310", "226mmx310mm",
                R.string.txid_tray_papersize_226mmx310mm,
                R.string.txid_mag_papersize_226mmx310mm, 0,
                R.string.txid_org_otherscreen_226mmx310mm, R.string.txid_org_otherscreen_226mmx310mm_ms);
        putSize("MM_310X432", "310mmx432mm",
                R.string.txid_tray_papersize_310mmx432mm,
                R.string.txid_mag_papersize_310mmx432mm, 0,
                R.string.txid_org_otherscreen_310mmx432mm, R.string.txid_org_otherscreen_310mmx432mm_ms);
        putSize("JPN_CHOU3", "jpn3env",
                R.string.txid_tray_papersize_jpn3env,
                R.string.txid_mag_papersize_jpn3env, 0,
                R.string.txid_org_otherscreen_jpn3env, R.string.txid_org_otherscreen_jpn3env_ms);
        putSize("JPN_CHOU4", "jpn4env",
                R.string.txid_tray_papersize_jpn4env,
                R.string.txid_mag_papersize_jpn4env, 0,
                R.string.txid_org_otherscreen_jpn4env, R.string.txid_org_otherscreen_jpn4env_ms);
        putSize("JPN_KAKU2", "kaku2env",
                R.string.txid_tray_papersize_kaku2env,
                R.string.txid_mag_papersize_kaku2env, 0,
                R.string.txid_org_otherscreen_kaku2env, R.string.txid_org_otherscreen_kaku2env_ms);
        putSize("JPN_YOU2", "yoh2env",
                R.string.txid_tray_papersize_yoh2env,
                R.string.txid_mag_papersize_yoh2env, 0,
                R.string.txid_org_otherscreen_yoh2env, R.string.txid_org_otherscreen_yoh2env_ms);
        putSize("JPN_YOU4", "yoh4env",
                R.string.txid_tray_papersize_yoh4env,
                R.string.txid_mag_papersize_yoh4env, 0,
                R.string.txid_org_otherscreen_yoh4env, R.string.txid_org_otherscreen_yoh4env_ms);
        putSize("JPN_YOUNAGA3", "yc3env",
                R.string.txid_tray_papersize_yc3env,
                R.string.txid_mag_papersize_yc3env, 0,
                R.string.txid_org_otherscreen_yc3env, R.string.txid_org_otherscreen_yc3env_ms);
        putSize("JPN_HAGAKI", "postcard",
                R.string.txid_tray_papersize_postcard,
                R.string.txid_mag_papersize_postcard, 0,
                R.string.txid_org_otherscreen_postcard, R.string.txid_org_otherscreen_postcard_ms);
        putSize("JPN_HAGAKI_STANDARD", "postcard_stan",
                R.string.txid_tray_papersize_postcard_stan,
                R.string.txid_mag_papersize_postcard_stan, 0,
                R.string.txid_org_otherscreen_postcard_stan, R.string.txid_org_otherscreen_postcard_stan_ms);
        putSize("JPN_OUFUKU", "postcarddouble",
                R.string.txid_tray_papersize_postcarddouble,
                R.string.txid_mag_papersize_postcarddouble, 0,
                R.string.txid_org_otherscreen_postcarddouble, R.string.txid_org_otherscreen_postcarddouble_ms);
        putSize("JPN_KIKU4", "kiku4",
                R.string.txid_tray_papersize_kiku4,
                R.string.txid_mag_papersize_kiku4, 0,
                R.string.txid_org_otherscreen_kiku4, R.string.txid_org_otherscreen_kiku4_ms);
    }

    /** Paper type texts: one or two lines. Types without an entry (plain paper) show no label. */
    private static final Map<PaperType, int[]> PAPER_TYPE_TEXT = new HashMap<PaperType, int[]>();

    private static void putType(PaperType type, int... ids) {
        PAPER_TYPE_TEXT.put(type, ids);
    }

    static {
        putType(PaperType.OHP_TRANSPARENCY, R.string.txid_2line_addinfo_paperkind_ohp);
        putType(PaperType.TRANSPARENCY, R.string.txid_tray_paperkind_transparency_1,
                R.string.txid_tray_paperkind_transparency_2);
        putType(PaperType.LABEL_PAPER, R.string.txid_2line_addinfo_paperkind_label);
        putType(PaperType.BOND_PAPER, R.string.txid_2line_addinfo_paperkind_bond);
        putType(PaperType.CARDSTOCK, R.string.txid_2line_addinfo_paperkind_cardstock);
        putType(PaperType.MIDDLE_THICK_PAPER, R.string.txid_2line_addinfo_paperkind_middlethick);
        putType(PaperType.MIDDLE_THICK_PAPER_BACK_SIDE,
                R.string.txid_2line_addinfo_paperkind_middlethickback);
        putType(PaperType.INKJET_PLAIN_PAPER, R.string.txid_2line_addinfo_paperkind_inkjetplain);
        putType(PaperType.INKJET_HG_PLAIN_PAPER, R.string.txid_2line_addinfo_paperkind_inkjetplainhg);
        putType(PaperType.INKJET_POSTCARD, R.string.txid_2line_addinfo_paperkind_inkjetpostcard);
        putType(PaperType.FILM_MATTED, R.string.txid_2line_addinfo_paperkind_mattedfilm);
        putType(PaperType.FILM, R.string.txid_2line_addinfo_paperkind_film);
        putType(PaperType.GLOSSY_FILM, R.string.txid_2line_addinfo_paperkind_glossy_film);
        putType(PaperType.COATED_PAPER, R.string.txid_2line_addinfo_paperkind_coated);
        putType(PaperType.COATED_PAPER_2, R.string.txid_2line_addinfo_paperkind_coated2);
        putType(PaperType.COATED_PAPER_3, R.string.txid_2line_addinfo_paperkind_coated3);
        putType(PaperType.COATED_PAPER_CAD, R.string.txid_2line_addinfo_paperkind_coatedcad);
        putType(PaperType.COATED_PAPER_GLOSSY, R.string.txid_2line_addinfo_paperkind_coatedglossy);
        putType(PaperType.COATED_PAPER_GLOSSY_THICK_PAPER,
                R.string.txid_2line_addinfo_paperkind_coatedglossythick);
        putType(PaperType.COATED_PAPER_HIGH_GLOSSY,
                R.string.txid_2line_addinfo_paperkind_high_coatedglossy);
        putType(PaperType.COATED_PAPER_MATTED, R.string.txid_2line_addinfo_paperkind_coatedmatted);
        putType(PaperType.COATED_PAPER_MATTED_THICK_PAPER,
                R.string.txid_2line_addinfo_paperkind_coatedmattedthick);
        putType(PaperType.PHOTO, R.string.txid_2line_addinfo_paperkind_photoglossysemiglossy);
        putType(PaperType.PHOTO_GLOSSY, R.string.txid_2line_addinfo_paperkind_photoglossysemiglossy);
        putType(PaperType.GLOSSY_PAPER, R.string.txid_2line_addinfo_paperkind_glossy);
        putType(PaperType.THICK_GLOSSY_PAPER, R.string.txid_2line_addinfo_paperkind_glossy);
        putType(PaperType.BACK_COPIED_PAPER, R.string.txid_2line_addinfo_paperkind_backcopied);
        putType(PaperType.POSTCARD, R.string.txid_2line_addinfo_paperkind_officialpostcard);
        putType(PaperType.LETTERHEAD, R.string.txid_2line_addinfo_paperkind_letterhead);
        putType(PaperType.ENVELOPE, R.string.txid_2line_addinfo_paperkind_envelope);
        putType(PaperType.COLOR_PAPER, R.string.txid_2line_addinfo_paperkind_color);
        putType(PaperType.COLOR_PAPER_2, R.string.txid_2line_addinfo_paperkind_color2);
        putType(PaperType.COLOR_MULTIPLE, R.string.txid_2line_addinfo_paperkind_color_multiple);
        putType(PaperType.BLACK, R.string.txid_2line_addinfo_paperkind_color_black);
        putType(PaperType.GRAY, R.string.txid_2line_addinfo_paperkind_colorgray);
        putType(PaperType.RED, R.string.txid_2line_addinfo_paperkind_colorred);
        putType(PaperType.PINK, R.string.txid_2line_addinfo_paperkind_colorpink);
        putType(PaperType.ORANGE, R.string.txid_2line_addinfo_paperkind_colororange);
        putType(PaperType.IVORY, R.string.txid_2line_addinfo_paperkind_colorivory);
        putType(PaperType.YELLOW, R.string.txid_2line_addinfo_paperkind_coloryellow);
        putType(PaperType.GREEN, R.string.txid_2line_addinfo_paperkind_colorgreen);
        putType(PaperType.BLUE, R.string.txid_2line_addinfo_paperkind_colorblue);
        putType(PaperType.PURPLE, R.string.txid_2line_addinfo_paperkind_colorpurple);
        putType(PaperType.NCR, R.string.txid_2line_addinfo_paperkind_ncr);
        putType(PaperType.CLEARFILE, R.string.txid_2line_addinfo_paperkind_clearfile);
        putType(PaperType.MAGNET, R.string.txid_2line_addinfo_paperkind_magnet);
        putType(PaperType.MATALLIC_PEARL, R.string.txid_2line_addinfo_paperkind_metallic_pearl);
        putType(PaperType.TRANSLUCENT_PAPER_COLOR, R.string.txid_tray_paperkind_translucnt_paper_color_1,
                R.string.txid_tray_paperkind_translucnt_paper_color_2);
        putType(PaperType.TRANSLUCENT_PAPER_MONO, R.string.txid_tray_paperkind_translucnt_paper_mono_1,
                R.string.txid_tray_paperkind_translucnt_paper_mono_2);
        putType(PaperType.UNEVEN, R.string.txid_tray_paperkind_uneven_1,
                R.string.txid_tray_paperkind_uneven_2);
        putType(PaperType.WATERPROOF_PAPER, R.string.txid_tray_paperkind_waterproof_1,
                R.string.txid_tray_paperkind_waterproof_2);
        putType(PaperType.PAPER_WEIGHT_0, R.string.txid_2line_addinfo_paperkind_paperweight0);
        putType(PaperType.PAPER_WEIGHT_1, R.string.txid_2line_addinfo_paperkind_paperweight1);
        putType(PaperType.PAPER_WEIGHT_2, R.string.txid_2line_addinfo_paperkind_paperweight2);
        putType(PaperType.PAPER_WEIGHT_3, R.string.txid_2line_addinfo_paperkind_paperweight3);
        putType(PaperType.PAPER_WEIGHT_4, R.string.txid_2line_addinfo_paperkind_paperweight4);
        putType(PaperType.PAPER_WEIGHT_5, R.string.txid_2line_addinfo_paperkind_paperweight5);
        putType(PaperType.PAPER_WEIGHT_6, R.string.txid_2line_addinfo_paperkind_paperweight6);
        putType(PaperType.PAPER_WEIGHT_7, R.string.txid_2line_addinfo_paperkind_paperweight7);
        putType(PaperType.PAPER_WEIGHT_8, R.string.txid_2line_addinfo_paperkind_paperweight8);
        putType(PaperType.PAPER_WEIGHT_9, R.string.txid_2line_addinfo_paperkind_paperweight9);
        for (PaperType type : PaperType.values()) {
            if (PaperType.isCustom(type)) {
                putType(type, R.string.txid_2line_addinfo_paperkind_custom);
            }
        }
    }

    /** Tray names as the device reports them ("tray1", "lct", "manual" ...). */
    private static final Map<String, Integer> TRAY_TEXT = new HashMap<String, Integer>();
    static {
        int[] trays = { R.string.txid_cmn_d_tray_tray1, R.string.txid_cmn_d_tray_tray2,
                R.string.txid_cmn_d_tray_tray3, R.string.txid_cmn_d_tray_tray4,
                R.string.txid_cmn_d_tray_tray5, R.string.txid_cmn_d_tray_tray6,
                R.string.txid_cmn_d_tray_tray7, R.string.txid_cmn_d_tray_tray8,
                R.string.txid_cmn_d_tray_tray9, R.string.txid_cmn_d_tray_tray10,
                R.string.txid_cmn_d_tray_tray11 };
        for (int i = 0; i < trays.length; i++) {
            TRAY_TEXT.put("tray" + (i + 1), trays[i]);
        }
        int[] lcts = { R.string.txid_cmn_d_tray_lct, R.string.txid_cmn_d_tray_lct2,
                R.string.txid_cmn_d_tray_lct3, R.string.txid_cmn_d_tray_lct4,
                R.string.txid_cmn_d_tray_lct5 };
        TRAY_TEXT.put("lct", lcts[0]);
        for (int i = 1; i < lcts.length; i++) {
            TRAY_TEXT.put("lct" + (i + 1), lcts[i]);
        }
        int[] rolls = { R.string.txid_cmn_d_tray_rool_feed1, R.string.txid_cmn_d_tray_rool_feed2,
                R.string.txid_cmn_d_tray_rool_feed3, R.string.txid_cmn_d_tray_rool_feed4,
                R.string.txid_cmn_d_tray_rool_feed5 };
        for (int i = 0; i < rolls.length; i++) {
            TRAY_TEXT.put("roll_feed" + (i + 1), rolls[i]);
        }
        TRAY_TEXT.put(TRAY_MANUAL, R.string.txid_cmn_d_tray_bypass);
        TRAY_TEXT.put("bypass", R.string.txid_cmn_d_tray_bypass);
    }

    /** Texts of the additional-information values of the device's messages. */
    private static final Map<Enum<?>, Integer> ADDITIONAL_INFO_TEXT = new HashMap<Enum<?>, Integer>();
    static {
        Map<Enum<?>, Integer> m = ADDITIONAL_INFO_TEXT;
        m.put(AdditionalInfo.RESOURCE_BUSY_APLI.COPY, R.string.txid_cmn_d_app_copy);
        m.put(AdditionalInfo.RESOURCE_BUSY_APLI.DOCUMENTBOX, R.string.txid_cmn_d_app_dbox);
        m.put(AdditionalInfo.RESOURCE_BUSY_APLI.FAX, R.string.txid_cmn_d_app_fax);
        m.put(AdditionalInfo.RESOURCE_BUSY_APLI.PRINTER, R.string.txid_cmn_d_app_printer);
        m.put(AdditionalInfo.RESOURCE_BUSY_APLI.SCANNER, R.string.txid_cmn_d_app_scanner);

        m.put(AdditionalInfo.TARGET_COLOR.BLACK, R.string.txid_2line_addinfo_color_black);
        m.put(AdditionalInfo.TARGET_COLOR.YELLOW, R.string.txid_2line_addinfo_color_yellow);
        m.put(AdditionalInfo.TARGET_COLOR.MAGENTA, R.string.txid_2line_addinfo_color_magenta);
        m.put(AdditionalInfo.TARGET_COLOR.CYAN, R.string.txid_2line_addinfo_color_cyan);
        m.put(AdditionalInfo.TARGET_COLOR.RED, R.string.txid_2line_addinfo_color_red);

        m.put(AdditionalInfo.RESTRICT_ROLE_NAME.MACHINE_ADMINISTRATOR,
                R.string.txid_cmn_d_addinfo_restrict_machine_administrator);
        m.put(AdditionalInfo.RESTRICT_ROLE_NAME.USER_ADMINISTRATOR,
                R.string.txid_cmn_d_addinfo_restrict_user_administrator);
        m.put(AdditionalInfo.RESTRICT_ROLE_NAME.FILE_ADMINISTRATOR,
                R.string.txid_cmn_d_addinfo_restrict_file_administrator);
        m.put(AdditionalInfo.RESTRICT_ROLE_NAME.NETWORK_ADMINISTRATOR,
                R.string.txid_cmn_d_addinfo_restrict_network_administrator);
        m.put(AdditionalInfo.RESTRICT_ROLE_NAME.SUPERVISOR, R.string.txid_cmn_d_addinfo_restrict_supervisor);
        m.put(AdditionalInfo.RESTRICT_ROLE_NAME.SERVICE, R.string.txid_cmn_d_addinfo_restrict_service);

        m.put(AdditionalInfo.SIZE_NO_SEL_FUNC.SIZE_NO_IMAGE_REPEAT,
                R.string.txid_2line_addinfo_notsel_image_repeat);
        m.put(AdditionalInfo.SIZE_NO_SEL_FUNC.SIZE_NO_ERASE,
                R.string.txid_2line_addinfo_notsel_erase_center_border);
        m.put(AdditionalInfo.SIZE_NO_SEL_FUNC.SIZE_NO_MARGIN_ADJUSTMENT,
                R.string.txid_2line_addinfo_notsel_margin_adjustment);
        m.put(AdditionalInfo.SIZE_NO_SEL_FUNC.SIZE_NO_SPREAD_1SIDED,
                R.string.txid_2line_addinfo_notsel_spread_1sided);
        m.put(AdditionalInfo.SIZE_NO_SEL_FUNC.SIZE_NO_COVER_SHEET,
                R.string.txid_2line_addinfo_notsel_front_cover);
        m.put(AdditionalInfo.SIZE_NO_SEL_FUNC.SIZE_NO_SLIP_SHEET,
                R.string.txid_2line_addinfo_notsel_slipsheet);
        m.put(AdditionalInfo.SIZE_NO_SEL_FUNC.SIZE_NO_COVER_SLIP_SHEET,
                R.string.txid_2line_addinfo_notsel_front_back_cover);
        m.put(AdditionalInfo.SIZE_NO_SEL_FUNC.SIZE_NO_COMBINE, R.string.txid_othersettings_combine_title);

        m.put(AdditionalInfo.COPY_TRAY_FUNC.THE_SELECTED_TRAY, R.string.txid_tray_title);
        m.put(AdditionalInfo.COPY_TRAY_FUNC.THE_CURRENT_TRAY, R.string.txid_tray_title);
        m.put(AdditionalInfo.COPY_TRAY_FUNC.COVERSHEETTRAY, R.string.txid_tray_trayfunc_frontcover);
        m.put(AdditionalInfo.COPY_TRAY_FUNC.BACK_COVER_TRAY, R.string.txid_tray_trayfunc_backcover);
        m.put(AdditionalInfo.COPY_TRAY_FUNC.SLIP_SHEET_TRAY, R.string.txid_tray_trayfunc_slipsheet);
        m.put(AdditionalInfo.COPY_TRAY_FUNC.DESIGNATION_SHEET1_TRAY, R.string.txid_tray_trayfunc_designation1);
        m.put(AdditionalInfo.COPY_TRAY_FUNC.DESIGNATION_SHEET2_TRAY, R.string.txid_tray_trayfunc_designation2);
        m.put(AdditionalInfo.COPY_TRAY_FUNC.DESIGNATION_SHEET3_TRAY, R.string.txid_tray_trayfunc_designation3);
        m.put(AdditionalInfo.COPY_TRAY_FUNC.DESIGNATION_SHEET4_TRAY, R.string.txid_tray_trayfunc_designation4);
        m.put(AdditionalInfo.COPY_TRAY_FUNC.DESIGNATION_SHEET5_TRAY, R.string.txid_tray_trayfunc_designation5);
        m.put(AdditionalInfo.COPY_TRAY_FUNC.DESIGNATION_SHEET6_TRAY, R.string.txid_tray_trayfunc_designation6);
        m.put(AdditionalInfo.COPY_TRAY_FUNC.DESIGNATION_SHEET7_TRAY, R.string.txid_tray_trayfunc_designation7);
        m.put(AdditionalInfo.COPY_TRAY_FUNC.DESIGNATION_SHEET8_TRAY, R.string.txid_tray_trayfunc_designation8);
        m.put(AdditionalInfo.COPY_TRAY_FUNC.DESIGNATION_SHEET9_TRAY, R.string.txid_tray_trayfunc_designation9);
        m.put(AdditionalInfo.COPY_TRAY_FUNC.SEPARATION_SHEET_TRAY, R.string.txid_tray_trayfunc_separation);
    }

    /** Names of the job settings a device can refuse (attribute names, compared in lower case). */
    private static final Map<String, Integer> JOB_SETTING_TEXT = new HashMap<String, Integer>();
    static {
        Map<String, Integer> m = JOB_SETTING_TEXT;
        m.put("printcolor", R.string.txid_color_title);
        m.put("papertray", R.string.txid_tray_title);
        m.put("papersize", R.string.txid_regular_papersize_title);
        m.put("copies", R.string.txid_history_title_quantity);
        m.put("magnification", R.string.txid_othersettings_mag_title);
        m.put("printside", R.string.txid_othersettings_duplex_title);
        m.put("originalside", R.string.txid_othersettings_duplex_title);
        m.put("combine", R.string.txid_othersettings_combine_title);
        m.put("combineorder", R.string.txid_othersettings_combine_title);
        m.put("combineseparatorline", R.string.txid_othersettings_combine_title);
        m.put("staple", R.string.txid_othersettings_staple_title);
        m.put("punch", R.string.txid_othersettings_punch_title);
        m.put("manualdensity", R.string.txid_othersettings_density_title);
        m.put("autodensity", R.string.txid_othersettings_density_title);
        m.put("originalsize", R.string.txid_othersettings_originalsize_title);
        m.put("originalorientation", R.string.txid_othersettings_orgdir_title);
        m.put("sheetcollate", R.string.txid_2line_addinfo_notsel_sort);
    }

    // Display order of the regular sizes per region. Each name stands for the size and its
    // _LANDSCAPE twin; the sizes a region does not name follow in declaration order.
    private static final String[] ORDER_EUROPA = { "ISO_A3", "ISO_A4", "ISO_A5", "ISO_A6", "ISO_A2",
            "ISO_A1", "ISO_A0", "ISO_SRA3", "ISO_SRA4", "ISO_A3_NOBI", "JIS_B4", "JIS_B5", "JIS_B6",
            "JIS_B3", "ISO_C5", "ISO_C6", "ISO_DL", "NA_LEDGER", "NA_LEGAL", "NA_LETTER",
            "NA_HALF_LETTER", "NA_FOOLSCAP", "NA_F4" };
    private static final String[] ORDER_JAPAN = { "ISO_A3", "JIS_B4", "ISO_A4", "JIS_B5", "ISO_A5",
            "JIS_B6", "ISO_A6", "JPN_HAGAKI", "JPN_HAGAKI_STANDARD", "JPN_OUFUKU", "JPN_KIKU4",
            "ISO_A3_NOBI", "JPN_KAKU2", "JPN_CHOU3", "JPN_CHOU4", "JPN_YOU2", "JPN_YOU4",
            "JPN_YOUNAGA3", "ISO_A2", "JIS_B3", "NA_LEDGER", "NA_LEGAL", "NA_LETTER" };
    private static final String[] ORDER_ASIA = { "ISO_A3", "ISO_A4", "ISO_A5", "ISO_A6", "JIS_B4",
            "JIS_B5", "JIS_B6", "OM_8K", "OM_16K", "ISO_A2", "JIS_B3", "NA_LEDGER", "NA_LEGAL",
            "NA_LETTER", "NA_FOOLSCAP" };
    private static final String[] ORDER_AMERICA = { "NA_LEDGER", "NA_LEGAL", "NA_LETTER",
            "NA_HALF_LETTER", "NA_EXECUTIVE", "NA_FOOLSCAP", "NA_OFICIO", "NA_GOVT_LEGAL",
            "NA_GOVT_LETTER", "NA_QUARTO", "NA_F4", "NA_8D25X14", "NA_8D5X12", "NA_12X18",
            "NA_17X22", "ISO_A3", "ISO_A4", "ISO_A5", "JIS_B4", "JIS_B5" };

    public static final List<PaperSize> SORT_PAPER_SIZE_TABLE_EUROPA =
            sortTable(PaperSize.class, ORDER_EUROPA);
    public static final List<PaperSize> SORT_PAPER_SIZE_TABLE_JAPAN =
            sortTable(PaperSize.class, ORDER_JAPAN);
    public static final List<PaperSize> SORT_PAPER_SIZE_TABLE_ASIA =
            sortTable(PaperSize.class, ORDER_ASIA);
    public static final List<PaperSize> SORT_PAPER_SIZE_TABLE_AMERICA =
            sortTable(PaperSize.class, ORDER_AMERICA);

    public static final List<OriginalSize> SORT_ORIGINAL_SIZE_TABLE_EUROPA =
            sortTable(OriginalSize.class, ORDER_EUROPA);
    public static final List<OriginalSize> SORT_ORIGINAL_SIZE_TABLE_JAPAN =
            sortTable(OriginalSize.class, ORDER_JAPAN);
    public static final List<OriginalSize> SORT_ORIGINAL_SIZE_TABLE_ASIA =
            sortTable(OriginalSize.class, ORDER_ASIA);
    public static final List<OriginalSize> SORT_ORIGINAL_SIZE_TABLE_AMERICA =
            sortTable(OriginalSize.class, ORDER_AMERICA);

    /** The original sizes of the "auto" row of the original size screen. */
    public static List<OriginalSize> SIZE_AUTO_LIST =
            Collections.unmodifiableList(Collections.singletonList(OriginalSize.AUTO));

    /** The regular original sizes that can be set (the "size set" row), in the region's order. */
    public static List<OriginalSize> SIZE_SET_LIST = SORT_ORIGINAL_SIZE_TABLE_AMERICA;

    /** The bypass tray sizes of the "auto" row. */
    public static List<PaperSize> PAPER_TRAY_SIZE_AUTO_LIST =
            Collections.unmodifiableList(Collections.singletonList(PaperSize.AUTO));

    /** The regular sizes the bypass tray can be set to, in the region's order. */
    public static List<PaperSize> PAPER_TRAY_SIZE_SET_LIST = SORT_PAPER_SIZE_TABLE_AMERICA;

    /** Decoded images by resource id; a Drawable is made anew for each caller. */
    private static final Map<Integer, Bitmap> BITMAP_CACHE = new HashMap<Integer, Bitmap>();

    private Util() {
    }

    /**
     * Selects the size lists of the machine's paper size region.
     *
     * @param paperSizeType "japan", "north_america", "europe" or "china"; anything else is
     *            treated as "north_america"
     */
    public static void init(String paperSizeType) {
        Log.i(TAG, "init:" + paperSizeType);
        if (MachineStatus.PAPER_SIZE_TYPE_EUROPE.equals(paperSizeType)) {
            SIZE_SET_LIST = SORT_ORIGINAL_SIZE_TABLE_EUROPA;
            PAPER_TRAY_SIZE_SET_LIST = SORT_PAPER_SIZE_TABLE_EUROPA;
        } else if (MachineStatus.PAPER_SIZE_TYPE_JAPAN.equals(paperSizeType)) {
            SIZE_SET_LIST = SORT_ORIGINAL_SIZE_TABLE_JAPAN;
            PAPER_TRAY_SIZE_SET_LIST = SORT_PAPER_SIZE_TABLE_JAPAN;
        } else if (MachineStatus.PAPER_SIZE_TYPE_CHINA.equals(paperSizeType)) {
            SIZE_SET_LIST = SORT_ORIGINAL_SIZE_TABLE_ASIA;
            PAPER_TRAY_SIZE_SET_LIST = SORT_PAPER_SIZE_TABLE_ASIA;
        } else {
            SIZE_SET_LIST = SORT_ORIGINAL_SIZE_TABLE_AMERICA;
            PAPER_TRAY_SIZE_SET_LIST = SORT_PAPER_SIZE_TABLE_AMERICA;
        }
    }

    /**
     * Builds a display order: the named regular sizes (each followed by its _LANDSCAPE twin),
     * then every other regular size of the enum in declaration order. AUTO, UNDETECTED and the
     * custom sizes are left out; names the enum lacks are skipped.
     */
    private static <E extends Enum<E>> List<E> sortTable(Class<E> cls, String[] order) {
        Map<String, E> byName = new LinkedHashMap<String, E>();
        for (E e : cls.getEnumConstants()) {
            String base = baseName(e.name());
            if (SIZE_TEXT.containsKey(base)) {
                byName.put(e.name(), e);
            }
        }
        List<E> list = new ArrayList<E>();
        for (String name : order) {
            addIfPresent(list, byName, name);
            addIfPresent(list, byName, name + LANDSCAPE_SUFFIX);
        }
        for (E e : byName.values()) {
            if (!list.contains(e)) {
                list.add(e);
            }
        }
        return Collections.unmodifiableList(list);
    }

    private static <E> void addIfPresent(List<E> list, Map<String, E> byName, String name) {
        E e = byName.get(name);
        if (e != null && !list.contains(e)) {
            list.add(e);
        }
    }

    /** The constant name without "_LANDSCAPE": the key of the size's texts. */
    private static String baseName(String name) {
        return name.endsWith(LANDSCAPE_SUFFIX)
                ? name.substring(0, name.length() - LANDSCAPE_SUFFIX.length()) : name;
    }

    private static boolean isLandscape(Enum<?> size) {
        return size.name().endsWith(LANDSCAPE_SUFFIX);
    }

    /**
     * Splits a string, translates each token and joins the texts with ", ".
     *
     * @param src tokens joined by the delimiter; null gives ""
     * @param delimiter the delimiter (taken literally)
     * @param translater turns a token into its text
     * @return the joined texts; empty tokens and null texts are left out
     */
    public static String transSplitString(String src, String delimiter, Translater translater) {
        if (src == null || src.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String token : src.split(Pattern.quote(delimiter))) {
            String value = token.trim();
            if (value.isEmpty()) {
                continue;
            }
            String text = translater.translate(value);
            if (text == null || text.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(text);
        }
        return sb.toString();
    }

    /**
     * Loads an image resource: a raw image file (R.raw) is decoded as a bitmap, any other
     * drawable resource is loaded as is.
     *
     * @param res resources
     * @param resId R.raw or R.drawable id; null or 0 gives null
     * @return a new Drawable, or null when there is no such image
     */
    public static Drawable getImageDrawable(Resources res, Integer resId) {
        if (res == null || resId == null || resId.intValue() == 0) {
            return null;
        }
        try {
            if ("raw".equals(res.getResourceTypeName(resId))) {
                Bitmap bitmap = decodeRaw(res, resId);
                return (bitmap != null) ? new BitmapDrawable(res, bitmap) : null;
            }
            return res.getDrawable(resId, null);
        } catch (Resources.NotFoundException e) {
            Log.w(TAG, "No image: 0x" + Integer.toHexString(resId));
            return null;
        }
    }

    private static Bitmap decodeRaw(Resources res, int resId) {
        synchronized (BITMAP_CACHE) {
            Bitmap bitmap = BITMAP_CACHE.get(resId);
            if (bitmap != null) {
                return bitmap;
            }
            InputStream in = res.openRawResource(resId);
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing left to read
                }
            }
            if (bitmap != null) {
                BITMAP_CACHE.put(resId, bitmap);
            }
            return bitmap;
        }
    }

    /**
     * Draws an image resource into a bitmap of the given size (for RemoteViews).
     *
     * @return the bitmap, or null when there is no such image
     */
    public static Bitmap createResourceBitmap(Resources res, int resId, int width, int height) {
        Drawable drawable = getImageDrawable(res, resId);
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Text of a paper size.
     *
     * @param size the size; null gives an empty text
     * @param kind where it is shown: 4 and 8 tray texts, 16 message text, others list text
     * @return one resource id
     */
    public static int[] getPaperSizeResId(PaperSize size, int kind) {
        int resId = R.string.null_string;
        if (size == PaperSize.AUTO) {
            resId = R.string.txid_org_otherscreen_auto;
        } else if (size == PaperSize.UNDETECTED) {
            resId = R.string.txid_mag_papersize_undetected;
        } else if (size == PaperSize.CUSTOM_SIZE || size == PaperSize.CUSTOM_LANDSCAPE) {
            resId = (kind == KIND_TRAY || kind == KIND_TRAY_BUTTON)
                    ? R.string.txid_tray_papersize_custom : R.string.txid_mag_papersize_custom;
        } else if (size != null) {
            SizeText text = SIZE_TEXT.get(baseName(size.name()));
            if (text != null) {
                switch (kind) {
                case KIND_TRAY:
                case KIND_TRAY_BUTTON:
                    resId = text.tray;
                    break;
                case KIND_MESSAGE:
                    resId = (text.message != 0) ? text.message : text.list;
                    break;
                default:
                    resId = text.list;
                    break;
                }
            }
        }
        return new int[] { resId };
    }

    /**
     * Text of a paper size given as its wire string (or as the lower-case constant name).
     */
    public static int[] getPaperSizeResId(String size, int kind) {
        return getPaperSizeResId(PaperSize.fromString(size), kind);
    }

    /**
     * Text of an original size: its label and a second, longer line.
     *
     * @param size the size; null gives an empty text
     * @param kind 1 other-settings list, 2 original size screen, 4 size grid (same texts)
     * @return the label, then the second line when the size has one
     */
    public static int[] getOriginalSizeResId(OriginalSize size, int kind) {
        if (size == null) {
            return new int[] { R.string.null_string };
        }
        if (size == OriginalSize.AUTO) {
            return new int[] { R.string.txid_org_otherscreen_auto };
        }
        if (size == OriginalSize.CUSTOM_SIZE || size == OriginalSize.CUSTOM_LANDSCAPE) {
            return new int[] { R.string.txid_paper_list_custom };
        }
        SizeText text = SIZE_TEXT.get(baseName(size.name()));
        if (text == null) {
            return new int[] { R.string.null_string };
        }
        return new int[] { text.original, text.originalSecond };
    }

    /**
     * Icon of a paper size: a sheet fed short edge or long edge first.
     *
     * @return R.raw id, or 0 for null, AUTO and UNDETECTED
     */
    public static int getPaperSizeImageResId(PaperSize size) {
        if (size == null || size == PaperSize.AUTO || size == PaperSize.UNDETECTED) {
            return 0;
        }
        return isLandscape(size) ? R.raw.com_icon_paperorient_outland : R.raw.com_icon_paperorient_outport;
    }

    /**
     * Icon of an original size.
     *
     * @return R.raw id, or 0 for null and AUTO
     */
    public static int getOriginalSizeImageResId(OriginalSize size) {
        return getOriginalSizeImageResId(size, true);
    }

    /**
     * Icon of the original size that matches a tray's paper.
     *
     * @param samePaperTransport false when the scanner feeds the other way than the plotter; the
     *            original then lies turned a quarter against the paper
     * @return R.raw id, or 0 for null and AUTO
     */
    public static int getOriginalSizeImageResId(OriginalSize size, boolean samePaperTransport) {
        if (size == null || size == OriginalSize.AUTO) {
            return 0;
        }
        boolean landscape = isLandscape(size) == samePaperTransport;
        return landscape ? R.raw.com_icon_paperorient_oriinalland : R.raw.com_icon_paperorient_orijinalport;
    }

    /**
     * Text size (px) of a paper size on the tray buttons: 46 for short names (A4, B5, 16K),
     * 36 for middle ones (11x17, 8.5x11), 30 for long ones.
     */
    public static float getPaperSizeTextSize(PaperSize size) {
        if (size == null) {
            return TEXT_SIZE_SHORT;
        }
        SizeText text = SIZE_TEXT.get(baseName(size.name()));
        if (text == null) {
            return TEXT_SIZE_LONG;
        }
        int length = text.key.length();
        if (length <= 4) {
            return TEXT_SIZE_SHORT;
        } else if (length <= 6) {
            return TEXT_SIZE_MIDDLE;
        }
        return TEXT_SIZE_LONG;
    }

    /**
     * Name of a tray.
     *
     * @param trayName the device's tray name ("tray1" ... "tray11", "lct", "lct2" ..., "manual")
     * @param kind 8 (message text)
     * @return the tray's name, or an empty text for null or an unknown tray
     */
    public static int getTrayResId(String trayName, int kind) {
        Integer resId = (trayName == null) ? null : TRAY_TEXT.get(trayName.toLowerCase(Locale.ENGLISH));
        return (resId != null) ? resId.intValue() : R.string.null_string;
    }

    /**
     * Text of a tray's paper type, in one or two lines.
     *
     * @param paperType the type's wire string
     * @param kind 4 tray list, 8 tray button and dialog, 16 message text
     * @param supportedPaperType the types the copier supports; a type outside a non-empty set
     *            shows no label
     * @param ohpDisplayChange true: OHP transparencies are named "transparency"
     * @return the text lines; plain paper and unknown types give an empty text
     */
    public static int[] getPaperTypeResId(String paperType, int kind, Set<PaperType> supportedPaperType,
            boolean ohpDisplayChange) {
        PaperType type = PaperType.fromString(paperType);
        if (type == null) {
            return new int[] { R.string.null_string };
        }
        if (supportedPaperType != null && !supportedPaperType.isEmpty()
                && !supportedPaperType.contains(type)) {
            return new int[] { R.string.null_string };
        }
        if (type == PaperType.OHP_TRANSPARENCY && ohpDisplayChange) {
            type = PaperType.TRANSPARENCY;
        }
        int[] ids = PAPER_TYPE_TEXT.get(type);
        if (ids == null) {
            return new int[] { R.string.null_string };
        }
        return ids.clone();
    }

    /**
     * Icon of a tray's remaining paper.
     *
     * @param trayName the device's tray name
     * @param available false: the tray is out of order
     * @param paperRemain remaining paper in percent (of the right side for a tandem tray)
     * @param paperRemainTandemLeft remaining paper of a tandem tray's left side, -1 for other
     *            trays
     * @param displayInfo the tray's display information (the icons are the same for all)
     * @return R.raw id
     */
    public static int getPaperRemainResId(String trayName, Boolean available, int paperRemain,
            int paperRemainTandemLeft, GetTraysResponseBody.DisplayInfo displayInfo) {
        if (Boolean.FALSE.equals(available)) {
            return R.raw.com_icon_tray_spaneer;
        }
        if (TRAY_MANUAL.equals(trayName)) {
            int level = remainLevel(paperRemain);
            return REMAIN_BYPASS_ICONS[(level == 0) ? 0 : (level <= 2 ? 1 : 2)];
        }
        if (paperRemainTandemLeft >= 0) {
            return REMAIN_TANDEM_ICONS[remainLevel(paperRemainTandemLeft) * REMAIN_BASE_ICONS.length
                    + remainLevel(paperRemain)];
        }
        return REMAIN_BASE_ICONS[remainLevel(paperRemain)];
    }

    /** 0 empty, 1 up to 25 %, 2 up to 50 %, 3 up to 75 %, 4 more. */
    private static int remainLevel(int remain) {
        int level = 0;
        while (level < REMAIN_LEVEL_LIMITS.length && remain > REMAIN_LEVEL_LIMITS[level]) {
            level++;
        }
        return level;
    }

    /**
     * Icon of the paper orientation on a tray button.
     *
     * @param size the tray's paper size
     * @param customType the tray's actual paper type (see getCustomTrayPaperType)
     * @param dpxForbidden true: the tray's paper cannot be printed on both sides
     * @param switchForbidden true: the tray is locked out of automatic tray switching
     * @param letterheadMarkDisplay true: letterhead paper gets its own mark
     * @return R.raw id, or 0 when the size has no orientation and the tray is not locked
     */
    public static int getOrientationIconResId(PaperSize size, PaperType customType, Boolean dpxForbidden,
            Boolean switchForbidden, boolean letterheadMarkDisplay) {
        boolean locked = Boolean.TRUE.equals(switchForbidden);
        if (size == null || size == PaperSize.AUTO || size == PaperSize.UNDETECTED) {
            return locked ? R.raw.com_icon_paperorient_lock : 0;
        }
        // variant 2: letterhead mark, 1: one-sided only, 0: plain
        int variant = 0;
        if (letterheadMarkDisplay && customType == PaperType.LETTERHEAD) {
            variant = 2;
        } else if (Boolean.TRUE.equals(dpxForbidden)) {
            variant = 1;
        }
        int[] icons;
        if (isLandscape(size)) {
            icons = locked ? new int[] { R.raw.com_icon_paperorient_landlock,
                    R.raw.com_icon_paperorient_landlock1, R.raw.com_icon_paperorient_landlock2 }
                    : new int[] { R.raw.com_icon_paperorient_outland,
                            R.raw.com_icon_paperorient_outland1, R.raw.com_icon_paperorient_outland2 };
        } else {
            icons = locked ? new int[] { R.raw.com_icon_paperorient_portlock,
                    R.raw.com_icon_paperorient_portlock1, R.raw.com_icon_paperorient_portlock2 }
                    : new int[] { R.raw.com_icon_paperorient_outport,
                            R.raw.com_icon_paperorient_outport1, R.raw.com_icon_paperorient_outport2 };
        }
        return icons[variant];
    }

    /**
     * The actual paper type of a tray.
     *
     * @param tray the tray
     * @return see {@link #getCustomTrayPaperType(GetTraysResponseBody.InputTrays, PaperType)},
     *         applied to the tray's paper type
     */
    public static PaperType getCustomTrayPaperType(GetTraysResponseBody.InputTrays tray) {
        if (tray == null) {
            return null;
        }
        return getCustomTrayPaperType(tray, PaperType.fromString(tray.getPaperType()));
    }

    /**
     * The actual paper type of a tray holding a registered custom paper: a custom type
     * (custom_1 ... custom_200) stands for the paper registered under that number, whose type
     * is the "type" of the tray's paper type detail.
     *
     * @param tray the tray
     * @param type the type reported for the tray
     * @return the detail's type for a custom type when it names a regular type, else the given
     *         type
     */
    public static PaperType getCustomTrayPaperType(GetTraysResponseBody.InputTrays tray, PaperType type) {
        if (tray != null && PaperType.isCustom(type)) {
            Map<String, String> detail = tray.getPaperTypeDetail();
            if (detail != null) {
                PaperType actual = PaperType.fromString(detail.get("type"));
                if (actual != null && !PaperType.isCustom(actual)) {
                    return actual;
                }
            }
        }
        return type;
    }

    /**
     * Text of an additional-information value of a device message.
     *
     * @param cls the value's enum (AdditionalInfo.RESOURCE_BUSY_APLI, TARGET_COLOR,
     *            RESTRICT_ROLE_NAME, SIZE_NO_SEL_FUNC, COPY_TRAY_FUNC)
     * @param value the value; null gives an empty text
     * @param kind 8 (message text)
     */
    public static <E extends Enum<E>> int getAdditionalInfoResId(Class<E> cls, E value, int kind) {
        Integer resId = (value == null) ? null : ADDITIONAL_INFO_TEXT.get(value);
        return (resId != null) ? resId.intValue() : R.string.null_string;
    }

    /**
     * Name of a job setting the device refused.
     *
     * @param value attribute name ("staple", "punch", "printSide" ...), any case
     * @param kind 8 (message text)
     */
    public static int getJobSettingResId(String value, int kind) {
        Integer resId = (value == null) ? null : JOB_SETTING_TEXT.get(value.toLowerCase(Locale.ENGLISH));
        return (resId != null) ? resId.intValue() : R.string.null_string;
    }

    /**
     * @return true while the tray's bottom plate moves ("upward" or "downward")
     */
    public static boolean isTrayMove(String trayMove) {
        return MachineStatus.TRAY_MOVE_UPWARD.equals(trayMove)
                || MachineStatus.TRAY_MOVE_DOWNWARD.equals(trayMove);
    }

    /**
     * @return true while a tandem tray moves paper from one side to the other
     */
    public static boolean isTandemMove(String trayMove) {
        return MachineStatus.TRAY_MOVE_TANDEM_PAPER_MOVE.equals(trayMove);
    }
}
