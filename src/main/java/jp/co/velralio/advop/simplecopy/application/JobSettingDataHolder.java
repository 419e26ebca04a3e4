/*
 * Holds the copy job settings chosen in the UI, the values the copy service reports as supported,
 * and the rules that decide which settings may be selected. init() fills the supported sets from
 * the CopyService and configuration. After that, reset(), the loaders for user defaults, saved
 * instance state and stored programs, and the setSelected* setters change the current choice. Most
 * setters also push the value into the shared ExclusiveSetting, and some chain into each other:
 * combine forces fitting magnification, and fitting moves an AUTO tray to a concrete one.
 * applyToRequestAttributeSet and changeRequestAttributeSet turn the choice into service request
 * attributes, while isEnabled merges job-continue scan state, force-selectable entries, user color
 * permissions and exclusive settings.
 */
package jp.co.velralio.advop.simplecopy.application;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.attribute.PaperSize;
import jp.co.velralio.advop.simplecopy.attribute.PaperThickness;
import jp.co.velralio.advop.simplecopy.attribute.PaperType;
import jp.co.velralio.advop.ssdk.function.copy.CopyService;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdditionalInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdditionalInfo.FIN_NO_SEL_FUNC;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdditionalInfo.ID;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AutoCorrectJobSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AutoDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineOrder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineSeparatorLine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineSeparatorLineSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ManualDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MenuInitialize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MessageId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SheetCollate;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SpecialColorSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPrevention;
import jp.co.velralio.advop.ssdk.function.copy.supported.MagnificationSupported;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.common.GenericJsonDecoder;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetConflictingSettingsResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody.InputTrays;

public class JobSettingDataHolder {

	private static final String TAG = "KC:AP:JobDtHldr";

	public static final String PREFERENCES_USER_DEFAULT = "userDefault";

	/**
	 * Bit flags for the category argument of getAttributeResId. Each flag selects one resource
	 * table, and flags can be OR-ed, as IMAGE_ANY and TEXT_ANY do, so the lookup falls through
	 * several tables in a fixed order.
	 */
	public static final int IMAGE_BIG = 0x01;

	public static final int IMAGE_SMALL_MULTI = 0x02;

	public static final int IMAGE_SMALL = 0x04;

	public static final int TEXT_MULTILINE = 0x08;

	public static final int TEXT_SINGLELINE = 0x10;

	public static final int TEXT_SHORT = 0x20;

	public static final int IMAGE_ANY = IMAGE_BIG | IMAGE_SMALL_MULTI | IMAGE_SMALL;

	public static final int TEXT_ANY = TEXT_MULTILINE | TEXT_SINGLELINE | TEXT_SHORT;

	/**
	 * Condition bits for isCopyablePaperTray. TRAY_CHECK_PAPER rejects trays whose remaining paper
	 * is 0, and TRAY_CHECK_ERROR rejects trays reporting status error or unload. TRAY_CHECK_NONE
	 * is 0, so only the enabled-tray test in isEnabledPaperTray remains.
	 */
	private static final int TRAY_CHECK_NONE = 0;

	private static final int TRAY_CHECK_PAPER = 1;

	private static final int TRAY_CHECK_ERROR = 2;

	/**
	 * Factory defaults used by reset(), setDefaultSettingFromFactorySettings and
	 * getPreferenceSetting as the fallback for missing preference keys.
	 */
	private static final Integer DEFAULT_COPIES = Integer.valueOf(1);

	private static final PrintColor DEFAULT_PRINT_COLOR = PrintColor.MONOCHROME;

	/**
	 * Sent together with the print color only on two-color machines, see
	 * applyToRequestAttributeSet; the same instance goes into every request.
	 */
	private static final SpecialColorSetting DEFAULT_SPECIAL_COLOR = new SpecialColorSetting(
			SpecialColorSetting.TwoColor.RED, SpecialColorSetting.TwoColor.BLACK,
			SpecialColorSetting.SingleColor.RED, 0);

	private static final Combine DEFAULT_COMBINE = Combine.NONE;

	/**
	 * Not final: init() rewrites the tray, paper size and original orientation defaults from the
	 * device's capabilities. Because these fields are static, the rewritten values are shared by
	 * every instance and by the static setDefaultSettingFromFactorySettings. The constructor puts
	 * the tray default back to AUTO before its reset().
	 */
	private static PaperTray DEFAULT_PAPER_TRAY = PaperTray.AUTO;

	private static PaperSize DEFAULT_PAPER_SIZE = PaperSize.AUTO;

	private static final Boolean DEFAULT_AUTO_DENSITY = true;

	private static final Integer DEFAULT_MANUAL_DENSITY = 0;

	/**
	 * Magnification built from the string 100. setSelectedCombine falls back to it when leaving
	 * combine-forced fitting, and setSelectedPaperTray builds an equal value when AUTO is chosen
	 * while fitting is active.
	 */
	private static final Magnification DEFAULT_MAGNIFICATION = new Magnification("100");

	private static final Duplex DEFAULT_DUPLEX = Duplex.NONE;

	private static final Staple DEFAULT_STAPLE = Staple.NONE;

	private static final Punch DEFAULT_PUNCH = Punch.NONE;

	private static OriginalOrientation DEFAULT_ORIGINALORIENTATION = OriginalOrientation.READABLE;

	private static final OriginalSize DEFAULT_ORIGINAL_SIZE = OriginalSize.AUTO;

	/**
	 * Original sizes larger than A4. If the service lists any of them, isA3Machine reports true,
	 * which decides the default original orientation in init().
	 */
	private static final List<OriginalSize> OVER_A4_LIST = new ArrayList<OriginalSize>();
	static {
		OVER_A4_LIST.add(OriginalSize.ISO_A3);
		OVER_A4_LIST.add(OriginalSize.ISO_A3_LANDSCAPE);
	}

	//
	// Resource table
	//

	private static final Map<PrintColor, Integer> PRINT_COLOR_ID_TABLE;
	static {
		// Label ids for getSupportedPrintColorTextTable and getSelectedPrintColorText.
		// RED_AND_BLACK, TWO_COLOR and SINGLE_COLOR share one label id, so a text table built from
		// this map can keep only one of those three values.
		Map<PrintColor, Integer> resIdTable = new HashMap<PrintColor, Integer>();
		resIdTable.put(PrintColor.MONOCHROME, Integer.valueOf(R.string.txid_top_color_blackandwhite));
		resIdTable.put(PrintColor.COLOR, Integer.valueOf(R.string.txid_top_color_full));
		resIdTable.put(PrintColor.RED_AND_BLACK, Integer.valueOf(R.string.txid_top_color_redandblack));
		resIdTable.put(PrintColor.TWO_COLOR, Integer.valueOf(R.string.txid_top_color_redandblack));
		resIdTable.put(PrintColor.SINGLE_COLOR, Integer.valueOf(R.string.txid_top_color_redandblack));
		resIdTable.put(PrintColor.AUTO_COLOR, Integer.valueOf(R.string.txid_top_color_auto));
		PRINT_COLOR_ID_TABLE = Collections.unmodifiableMap(resIdTable);
	}

	private static final Map<CopyRequestAttribute, Integer> RES_IMAGE_BIG_TABLE;
	static {
		// Large icons keyed by attribute value, consulted first by getAttributeResId when
		// IMAGE_BIG is set. Print color and original orientation keys share the map because enum
		// values of different types never collide as keys.
		Map<CopyRequestAttribute, Integer> resImageBitTable = new HashMap<CopyRequestAttribute, Integer>();
		resImageBitTable.put(PrintColor.MONOCHROME, Integer.valueOf(R.raw.sim_icon_color_mono));
		resImageBitTable.put(PrintColor.COLOR, Integer.valueOf(R.raw.sim_icon_color_fullcolor));
		resImageBitTable.put(PrintColor.RED_AND_BLACK, Integer.valueOf(R.raw.sim_icon_color_two));
		resImageBitTable.put(PrintColor.TWO_COLOR, Integer.valueOf(R.raw.sim_icon_color_two));
		resImageBitTable.put(PrintColor.SINGLE_COLOR, Integer.valueOf(R.raw.sim_icon_color_two));
		resImageBitTable.put(PrintColor.AUTO_COLOR, Integer.valueOf(R.raw.sim_icon_color_free));
		resImageBitTable.put(OriginalOrientation.READABLE, Integer.valueOf(R.drawable.sim_icon_orginalsetcopy_readable));
		resImageBitTable.put(OriginalOrientation.UNREADABLE, Integer.valueOf(R.drawable.sim_icon_orginalsetcopy_unreadable));
		RES_IMAGE_BIG_TABLE = resImageBitTable;
	}

	private static final Map<CopyRequestAttribute, int[]> RES_IMAGE_SMALL_MULTI_TABLE;
	static {
		Map<CopyRequestAttribute, int[]> resImageMultiTable = new HashMap<CopyRequestAttribute, int[]>();
		// Each combine value maps to eight icon ids. getAttributeResId returns the whole array and
		// the caller picks the entry, so all four arrays must keep the same length and the same
		// position meaning.
		resImageMultiTable.put(Combine.NONE, new int[] {
				R.drawable.sim_icon_copycombine_por1in1,
				R.drawable.sim_icon_copycombine_land1in1,
				R.drawable.sim_icon_copycombine_por1in1,
				R.drawable.sim_icon_copycombine_land1in1,
				R.drawable.sim_icon_copycombine_por1in1,
				R.drawable.sim_icon_copycombine_land1in1,
				R.drawable.sim_icon_copycombine_por1in1,
				R.drawable.sim_icon_copycombine_land1in1,
			});
		resImageMultiTable.put(Combine.TWO_IN_ONE, new int[] {
				R.drawable.sim_icon_copycombine_por2in1,
				R.drawable.sim_icon_copycombine_land2in1,
				R.drawable.sim_icon_copycombine_por2in1re,
				R.drawable.sim_icon_copycombine_land2in1,
				R.drawable.sim_icon_copycombine_por2in1re,
				R.drawable.sim_icon_copycombine_land2in1,
				R.drawable.sim_icon_copycombine_por2in1,
				R.drawable.sim_icon_copycombine_land2in1,
			});
		resImageMultiTable.put(Combine.FORE_IN_ONE, new int[] {
				R.drawable.sim_icon_copycombine_por4in1,
				R.drawable.sim_icon_copycombine_land4in1,
				R.drawable.sim_icon_copycombine_por4in1nre,
				R.drawable.sim_icon_copycombine_land4in1nre,
				R.drawable.sim_icon_copycombine_por4in1zre,
				R.drawable.sim_icon_copycombine_land4in1zre,
				R.drawable.sim_icon_copycombine_por4in1n,
				R.drawable.sim_icon_copycombine_land4in1n,
			});
		resImageMultiTable.put(Combine.EIGHT_IN_ONE, new int[] {
				R.drawable.sim_icon_copycombine_por8in1,
				R.drawable.sim_icon_copycombine_land8in1,
				R.drawable.sim_icon_copycombine_por8in1nre,
				R.drawable.sim_icon_copycombine_land8in1nre,
				R.drawable.sim_icon_copycombine_por8in1zre,
				R.drawable.sim_icon_copycombine_land8in1zre,
				R.drawable.sim_icon_copycombine_por8in1n,
				R.drawable.sim_icon_copycombine_land8in1n,
			});
		RES_IMAGE_SMALL_MULTI_TABLE = Collections.unmodifiableMap(resImageMultiTable);
	}

	private static final Map<CopyRequestAttribute, Integer> RES_IMAGE_SMALL_TABLE;
	static {
		// Small icons for print color, duplex, staple and punch values. Staple SADDLE_STITCH and
		// TOP_RIGHT_SLANT, and punch GBC_RIGHT and LEFT_TOP, reuse the icon of their NONE value.
		Map<CopyRequestAttribute, Integer> resImageTable = new HashMap<CopyRequestAttribute, Integer>();
		resImageTable.put(PrintColor.MONOCHROME, Integer.valueOf(R.raw.sim_icon_color_mono));
		resImageTable.put(PrintColor.COLOR, Integer.valueOf(R.raw.sim_icon_color_fullcolor));
		resImageTable.put(PrintColor.RED_AND_BLACK, Integer.valueOf(R.raw.sim_icon_color_two));
		resImageTable.put(PrintColor.TWO_COLOR, Integer.valueOf(R.raw.sim_icon_color_two));
		resImageTable.put(PrintColor.SINGLE_COLOR, Integer.valueOf(R.raw.sim_icon_color_two));
		resImageTable.put(PrintColor.AUTO_COLOR, Integer.valueOf(R.raw.sim_icon_color_free));
		resImageTable.put(Duplex.NONE, Integer.valueOf(R.drawable.sim_icon_copyduplex_1to1));
		resImageTable.put(Duplex.TOP_TO_TOP, Integer.valueOf(R.drawable.sim_icon_copyduplex_1to2t));
		resImageTable.put(Duplex.TOP_TO_BOTTOM, Integer.valueOf(R.drawable.sim_icon_copyduplex_1to2b));
		resImageTable.put(Duplex.DUPLEX_TOP_TO_TOP, Integer.valueOf(R.drawable.sim_icon_copyduplex_2tto2t));
		resImageTable.put(Duplex.CHANGE_TOP_TO_BOTTOM, Integer.valueOf(R.drawable.sim_icon_copyduplex_2tto2b));
		resImageTable.put(Duplex.CHANGE_TOP_TO_TOP, Integer.valueOf(R.drawable.sim_icon_copyduplex_2bto2t));
		resImageTable.put(Duplex.DUPLEX_TOP_TO_BOTTOM,
				Integer.valueOf(R.drawable.sim_icon_copyduplex_2bto2b));
		resImageTable.put(Staple.DUAL_LEFT, Integer.valueOf(R.drawable.sim_icon_copystaple_left2));
		resImageTable.put(Staple.DUAL_RIGHT, Integer.valueOf(R.drawable.sim_icon_copystaple_right2));
		resImageTable.put(Staple.DUAL_TOP, Integer.valueOf(R.drawable.sim_icon_copystaple_up2));
		resImageTable.put(Staple.SADDLE_STITCH, Integer.valueOf(R.drawable.sim_icon_copystaple_none));
		resImageTable.put(Staple.TOP_LEFT, Integer.valueOf(R.drawable.sim_icon_copystaple_left1));
		resImageTable.put(Staple.TOP_LEFT_SLANT,
				Integer.valueOf(R.drawable.sim_icon_copystaple_lefts));
		resImageTable.put(Staple.TOP_LEFT_SLANT_STAPLELESS,
				Integer.valueOf(R.drawable.sim_icon_copystaple_lefts_2));		
		resImageTable.put(Staple.TOP_RIGHT, Integer.valueOf(R.drawable.sim_icon_copystaple_right1));
		resImageTable.put(Staple.TOP_RIGHT_SLANT, Integer.valueOf(R.drawable.sim_icon_copystaple_none));
		resImageTable.put(Staple.BOTTOM_LEFT, Integer.valueOf(R.drawable.sim_icon_copystaple_leftb));
		resImageTable.put(Staple.BOTTOMLEFT_SLANT, Integer.valueOf(R.drawable.sim_icon_copystaple_leftbs));
		resImageTable.put(Staple.NONE, Integer.valueOf(R.drawable.sim_icon_copystaple_none));
		resImageTable.put(Punch.GBC_LEFT, Integer.valueOf(R.drawable.sim_icon_copypunch_left9));
		resImageTable.put(Punch.GBC_RIGHT, Integer.valueOf(R.drawable.sim_icon_copypunch_none));
		resImageTable.put(Punch.GBC_TOP, Integer.valueOf(R.drawable.sim_icon_copypunch_up9));
		resImageTable.put(Punch.LEFT_FOUR, Integer.valueOf(R.drawable.sim_icon_copypunch_left4));
		resImageTable.put(Punch.LEFT_THREE, Integer.valueOf(R.drawable.sim_icon_copypunch_left3));
		resImageTable.put(Punch.LEFT_TOP, Integer.valueOf(R.drawable.sim_icon_copypunch_none));
		resImageTable.put(Punch.LEFT_TWO, Integer.valueOf(R.drawable.sim_icon_copypunch_left2));
		resImageTable.put(Punch.RIGHT_FOUR, Integer.valueOf(R.drawable.sim_icon_copypunch_right4));
		resImageTable.put(Punch.RIGHT_THREE, Integer.valueOf(R.drawable.sim_icon_copypunch_right3));
		resImageTable.put(Punch.RIGHT_TWO, Integer.valueOf(R.drawable.sim_icon_copypunch_right2));
		resImageTable.put(Punch.TOP_FOUR, Integer.valueOf(R.drawable.sim_icon_copypunch_up4));
		resImageTable.put(Punch.TOP_THREE, Integer.valueOf(R.drawable.sim_icon_copypunch_up3));
		resImageTable.put(Punch.TOP_TWO, Integer.valueOf(R.drawable.sim_icon_copypunch_up2));
		resImageTable.put(Punch.NONE, Integer.valueOf(R.drawable.sim_icon_copypunch_none));
		resImageTable.put(Punch.GBC_LEFT_DOUBLE, Integer.valueOf(R.drawable.sim_icon_copypunch_left_double));
		resImageTable.put(Punch.GBC_RIGHT_DOUBLE, Integer.valueOf(R.drawable.sim_icon_copypunch_right_double));
		resImageTable.put(Punch.GBC_TOP_DOUBLE, Integer.valueOf(R.drawable.sim_icon_copypunch_top_double));
		RES_IMAGE_SMALL_TABLE = Collections.unmodifiableMap(resImageTable);
	}

	private static final Map<CopyRequestAttribute, int[]> RES_TEXT_MULTILINE_TABLE;
	static {
		// Multi-line labels: each array holds one or two string ids shown as separate lines. For
		// example Duplex.TOP_TO_BOTTOM yields the one-to-two id followed by the tb id, while
		// Duplex.NONE yields only the off id.
		Map<CopyRequestAttribute, int[]> resMultiTable = new HashMap<CopyRequestAttribute, int[]>();
		resMultiTable.put(Duplex.NONE, new int[] { R.string.txid_othersettings_duplex_off });
		resMultiTable.put(Duplex.TOP_TO_TOP, new int[] { R.string.txid_othersettings_duplex_1to2,
				R.string.txid_othersettings_duplex_tt });
		resMultiTable.put(Duplex.TOP_TO_BOTTOM, new int[] { R.string.txid_othersettings_duplex_1to2,
				R.string.txid_othersettings_duplex_tb });
		resMultiTable.put(Duplex.DUPLEX_TOP_TO_TOP, new int[] {
				R.string.txid_othersettings_duplex_2to2, R.string.txid_othersettings_duplex_tt });
		resMultiTable.put(Duplex.CHANGE_TOP_TO_BOTTOM, new int[] {
				R.string.txid_othersettings_duplex_2to2, R.string.txid_othersettings_duplex_tb });
		resMultiTable.put(Duplex.CHANGE_TOP_TO_TOP, new int[] {
				R.string.txid_othersettings_duplex_2to2, R.string.txid_othersettings_duplex_tt });
		resMultiTable.put(Duplex.DUPLEX_TOP_TO_BOTTOM, new int[] {
				R.string.txid_othersettings_duplex_2to2, R.string.txid_othersettings_duplex_tb });
		resMultiTable.put(OriginalOrientation.READABLE, new int[] {
				R.string.txid_cmn_f_orgdir_short_readable_1, R.string.txid_cmn_f_orgdir_short_readable_2 });
		resMultiTable.put(OriginalOrientation.UNREADABLE, new int[] {
				R.string.txid_cmn_f_orgdir_short_unreadable_1, R.string.txid_cmn_f_orgdir_short_unreadable_2 });
		resMultiTable.put(OriginalSide.ONE_SIDED, new int[] { R.string.txid_duplex_1sided });
		resMultiTable.put(OriginalSide.TOP_TO_TOP, new int[] { R.string.txid_duplex_2sided,
				R.string.txid_duplex_tt });
		resMultiTable.put(OriginalSide.TOP_TO_BOTTOM, new int[] { R.string.txid_duplex_2sided,
				R.string.txid_duplex_tb });
		resMultiTable.put(PrintSide.ONE_SIDED, new int[] { R.string.txid_duplex_1sided });
		resMultiTable.put(PrintSide.TOP_TO_TOP, new int[] { R.string.txid_duplex_2sided,
				R.string.txid_duplex_tt });
		resMultiTable.put(PrintSide.TOP_TO_BOTTOM, new int[] { R.string.txid_duplex_2sided,
				R.string.txid_duplex_tb });
		resMultiTable.put(Punch.GBC_LEFT_DOUBLE, new int[] {
				R.string.txid_othersettings_punch_leftdouble_1,
				R.string.txid_othersettings_punch_leftdouble_2 });
		resMultiTable.put(Punch.GBC_RIGHT_DOUBLE, new int[] {
				R.string.txid_othersettings_punch_rightdouble_1,
				R.string.txid_othersettings_punch_rightdouble_2 });
		resMultiTable.put(Punch.GBC_TOP_DOUBLE, new int[] {
				R.string.txid_othersettings_punch_topdouble_1,
				R.string.txid_othersettings_punch_topdouble_2 });
		RES_TEXT_MULTILINE_TABLE = Collections.unmodifiableMap(resMultiTable);
	}

	private static final Map<CopyRequestAttribute, Integer> RES_TEXT_SINGLELINE_TABLE;
	static {
		// Single-line labels for most categories, including every paper tray and the two menu
		// initialization values. Punch GBC_RIGHT and LEFT_TOP fall back to the generic punch title
		// id.
		Map<CopyRequestAttribute, Integer> resTextTable = new HashMap<CopyRequestAttribute, Integer>();
		resTextTable.put(PrintColor.MONOCHROME, Integer.valueOf(R.string.txid_top_color_blackandwhite));
		resTextTable.put(PrintColor.COLOR, Integer.valueOf(R.string.txid_top_color_full));
		resTextTable.put(PrintColor.RED_AND_BLACK, Integer.valueOf(R.string.txid_top_color_redandblack));
		resTextTable.put(PrintColor.TWO_COLOR, Integer.valueOf(R.string.txid_top_color_redandblack));
		resTextTable.put(PrintColor.SINGLE_COLOR, Integer.valueOf(R.string.txid_top_color_redandblack));
		resTextTable.put(PrintColor.AUTO_COLOR, Integer.valueOf(R.string.txid_top_color_auto));
		resTextTable.put(PaperTray.AUTO, Integer.valueOf(R.string.txid_tray_auto));
		resTextTable.put(PaperTray.TRAY1, Integer.valueOf(R.string.txid_tray_tray1));
		resTextTable.put(PaperTray.TRAY2, Integer.valueOf(R.string.txid_tray_tray2));
		resTextTable.put(PaperTray.TRAY3, Integer.valueOf(R.string.txid_tray_tray3));
		resTextTable.put(PaperTray.TRAY4, Integer.valueOf(R.string.txid_tray_tray4));
		resTextTable.put(PaperTray.TRAY5, Integer.valueOf(R.string.txid_tray_tray5));
		resTextTable.put(PaperTray.TRAY6, Integer.valueOf(R.string.txid_tray_tray6));
		resTextTable.put(PaperTray.TRAY7, Integer.valueOf(R.string.txid_tray_tray7));
		resTextTable.put(PaperTray.TRAY8, Integer.valueOf(R.string.txid_tray_tray8));
		resTextTable.put(PaperTray.TRAY9, Integer.valueOf(R.string.txid_tray_tray9));
		resTextTable.put(PaperTray.LCT, Integer.valueOf(R.string.txid_tray_lct));
		resTextTable.put(PaperTray.MANUAL, Integer.valueOf(R.string.txid_tray_bypass));
		resTextTable.put(Combine.NONE, Integer.valueOf(R.string.txid_othersettings_combine_off));
		resTextTable.put(Combine.TWO_IN_ONE, Integer.valueOf(R.string.txid_othersettings_combine_2in1));
		resTextTable.put(Combine.FORE_IN_ONE, Integer.valueOf(R.string.txid_othersettings_combine_4in1));
		resTextTable.put(Combine.EIGHT_IN_ONE, Integer.valueOf(R.string.txid_othersettings_combine_8in1));
		resTextTable.put(Staple.DUAL_LEFT, Integer.valueOf(R.string.txid_othersettings_staple_left2));
		resTextTable.put(Staple.DUAL_RIGHT, Integer.valueOf(R.string.txid_othersettings_staple_right2));
		resTextTable.put(Staple.DUAL_TOP, Integer.valueOf(R.string.txid_othersettings_staple_top2));
		resTextTable.put(Staple.SADDLE_STITCH, Integer.valueOf(R.string.txid_othersettings_staple_center));
		resTextTable.put(Staple.TOP_LEFT, Integer.valueOf(R.string.txid_othersettings_staple_topleft));
		resTextTable.put(Staple.TOP_LEFT_SLANT, Integer.valueOf(R.string.txid_othersettings_staple_topleftslant));
		resTextTable.put(Staple.TOP_LEFT_SLANT_STAPLELESS, Integer.valueOf(R.string.txid_othersettings_staple_topleftslantstapleless));
		resTextTable.put(Staple.TOP_RIGHT, Integer.valueOf(R.string.txid_othersettings_staple_topright));
		resTextTable.put(Staple.TOP_RIGHT_SLANT, Integer.valueOf(R.string.txid_othersettings_staple_toprightslant));
		resTextTable.put(Staple.BOTTOM_LEFT, Integer.valueOf(R.string.txid_othersettings_staple_bottomleft));
		resTextTable.put(Staple.BOTTOMLEFT_SLANT, Integer.valueOf(R.string.txid_othersettings_staple_bottomleftslant));
		resTextTable.put(Staple.NONE, Integer.valueOf(R.string.txid_othersettings_staple_off));
		resTextTable.put(Punch.GBC_LEFT, Integer.valueOf(R.string.txid_othersettings_punch_leftmulti));
		resTextTable.put(Punch.GBC_RIGHT, Integer.valueOf(R.string.txid_othersettings_punch_title));
		resTextTable.put(Punch.GBC_TOP, Integer.valueOf(R.string.txid_othersettings_punch_topmulti));
		resTextTable.put(Punch.LEFT_FOUR, Integer.valueOf(R.string.txid_othersettings_punch_left4));
		resTextTable.put(Punch.LEFT_THREE, Integer.valueOf(R.string.txid_othersettings_punch_left3));
		resTextTable.put(Punch.LEFT_TOP, Integer.valueOf(R.string.txid_othersettings_punch_title));
		resTextTable.put(Punch.LEFT_TWO, Integer.valueOf(R.string.txid_othersettings_punch_left2));
		resTextTable.put(Punch.RIGHT_FOUR, Integer.valueOf(R.string.txid_othersettings_punch_right4));
		resTextTable.put(Punch.RIGHT_THREE, Integer.valueOf(R.string.txid_othersettings_punch_right3));
		resTextTable.put(Punch.RIGHT_TWO, Integer.valueOf(R.string.txid_othersettings_punch_right2));
		resTextTable.put(Punch.TOP_FOUR, Integer.valueOf(R.string.txid_othersettings_punch_top4));
		resTextTable.put(Punch.TOP_THREE, Integer.valueOf(R.string.txid_othersettings_punch_top3));
		resTextTable.put(Punch.TOP_TWO, Integer.valueOf(R.string.txid_othersettings_punch_top2));
		resTextTable.put(Punch.NONE, Integer.valueOf(R.string.txid_othersettings_punch_off));
		resTextTable.put(OriginalOrientation.READABLE, Integer.valueOf(R.string.txid_cmn_b_orgdir_readable));
		resTextTable.put(OriginalOrientation.UNREADABLE, Integer.valueOf(R.string.txid_cmn_b_orgdir_unreadable));
		resTextTable.put(MenuInitialize.SET_DEFAULT, Integer.valueOf(R.string.txid_defaultprogram_setdefault));
		resTextTable.put(MenuInitialize.SET_FACTORY, Integer.valueOf(R.string.txid_defaultprogram_setfactory));
		RES_TEXT_SINGLELINE_TABLE = Collections.unmodifiableMap(resTextTable);
	}

	private static final Map<CopyRequestAttribute, Integer> RES_TEXT_SHORT_TABLE;
	static {
		// Short tray labels for TEXT_SHORT. The single-line table also holds every tray and is
		// checked first, so a caller wanting these short labels must pass TEXT_SHORT without
		// TEXT_SINGLELINE.
		Map<CopyRequestAttribute, Integer> resTextShortTable = new HashMap<CopyRequestAttribute, Integer>();
		resTextShortTable.put(PaperTray.AUTO, Integer.valueOf(R.string.txid_tray_auto));
		resTextShortTable.put(PaperTray.TRAY1, Integer.valueOf(R.string.txid_cmn_tray_tray1));
		resTextShortTable.put(PaperTray.TRAY2, Integer.valueOf(R.string.txid_cmn_tray_tray2));
		resTextShortTable.put(PaperTray.TRAY3, Integer.valueOf(R.string.txid_cmn_tray_tray3));
		resTextShortTable.put(PaperTray.TRAY4, Integer.valueOf(R.string.txid_cmn_tray_tray4));
		resTextShortTable.put(PaperTray.TRAY5, Integer.valueOf(R.string.txid_cmn_tray_tray5));
		resTextShortTable.put(PaperTray.TRAY6, Integer.valueOf(R.string.txid_cmn_tray_tray6));
		resTextShortTable.put(PaperTray.TRAY7, Integer.valueOf(R.string.txid_cmn_tray_tray7));
		resTextShortTable.put(PaperTray.TRAY8, Integer.valueOf(R.string.txid_cmn_tray_tray8));
		resTextShortTable.put(PaperTray.TRAY9, Integer.valueOf(R.string.txid_cmn_tray_tray9));
		resTextShortTable.put(PaperTray.MANUAL, Integer.valueOf(R.string.txid_cmn_tray_bypass));
		resTextShortTable.put(PaperTray.LCT, Integer.valueOf(R.string.txid_cmn_tray_lct));
		RES_TEXT_SHORT_TABLE = Collections.unmodifiableMap(resTextShortTable);
	}

	private static final Map<Staple, Integer> RES_TEXT_STAPLE_TABLE;
	static {
		// Staple labels read by getStapleResId; this is a separate set of string ids from the
		// staple entries in the single-line table.
		Map<Staple, Integer> resStapleTable = new HashMap<Staple, Integer>();
		resStapleTable.put(Staple.DUAL_LEFT, Integer.valueOf(R.string.txid_staple_left2));
		resStapleTable.put(Staple.DUAL_RIGHT, Integer.valueOf(R.string.txid_staple_right2));
		resStapleTable.put(Staple.DUAL_TOP, Integer.valueOf(R.string.txid_staple_top2));
		resStapleTable.put(Staple.SADDLE_STITCH, Integer.valueOf(R.string.txid_staple_center));
		resStapleTable.put(Staple.TOP_LEFT, Integer.valueOf(R.string.txid_staple_topleft));
		resStapleTable.put(Staple.TOP_LEFT_SLANT, Integer.valueOf(R.string.txid_staple_topleftslant));
		resStapleTable.put(Staple.TOP_LEFT_SLANT_STAPLELESS, Integer.valueOf(R.string.txid_staple_topleftslantstapleless));
		resStapleTable.put(Staple.TOP_RIGHT, Integer.valueOf(R.string.txid_staple_topright));
		resStapleTable.put(Staple.TOP_RIGHT_SLANT, Integer.valueOf(R.string.txid_staple_toprightslant));
		resStapleTable.put(Staple.BOTTOM_LEFT, Integer.valueOf(R.string.txid_staple_bottomleft));
		resStapleTable.put(Staple.BOTTOMLEFT_SLANT, Integer.valueOf(R.string.txid_staple_bottomleftslant));
		resStapleTable.put(Staple.NONE, Integer.valueOf(R.string.txid_staple_off));
		RES_TEXT_STAPLE_TABLE = Collections.unmodifiableMap(resStapleTable);
	}

	/***
	 * Defacto(JOB_CONTINUE)スキャン中にスキャン終了指示後不可の値群
	 */
	private static final Set<Class<?>> DISABLE_JOB_CONTINUE = new HashSet<Class<?>>();
	static {
		// isEnabledContinueJob rejects values of these categories during job-continue scanning
		// until setDefactoJobEnd(true) has recorded the end-of-scan instruction.
		DISABLE_JOB_CONTINUE.add(OriginalSide.class);
		DISABLE_JOB_CONTINUE.add(Combine.class);
		DISABLE_JOB_CONTINUE.add(PrintSide.class);
		DISABLE_JOB_CONTINUE.add(Staple.class);
		DISABLE_JOB_CONTINUE.add(Punch.class);
		DISABLE_JOB_CONTINUE.add(Duplex.class);
		DISABLE_JOB_CONTINUE.add(Copies.class);
		DISABLE_JOB_CONTINUE.add(PaperSize.class);
	}

	/***
	 * 集約枚数以外のスキャン中に不可の値群
	 */
	private static final Set<Class<?>> DISABLE_JOB_CONTINUE_COMBINE = new HashSet<Class<?>>();
	static {
		// During job-continue scanning these categories may change only when the scanned page
		// count is a whole multiple of the selected combine's original count.
		DISABLE_JOB_CONTINUE_COMBINE.add(PrintColor.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(PaperTray.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(ManualDensity.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(AutoDensity.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(OriginalOrientation.class);
	}

	/***
	 * 集約枚数×両面の区切り以外のスキャン中に不可の値群
	 */
	private static final Set<Class<?>> DISABLE_JOB_CONTINUE_DUPLEX = new HashSet<Class<?>>();
	static {
		// Paper tray must also fall on a multiple of combine original count times sides, where
		// sides is 2 for any duplex value other than NONE.
		DISABLE_JOB_CONTINUE_DUPLEX.add(PaperTray.class);
	}

	/**
	 * Fallback order for setSelectedAvailablePrintColor when the current color is restricted.
	 * TWO_COLOR and SINGLE_COLOR are not in it and are reached only through the second pass there.
	 */
	private static final PrintColor COLOR_SETTING_LIST[] = { PrintColor.MONOCHROME, PrintColor.COLOR,
		PrintColor.AUTO_COLOR, PrintColor.RED_AND_BLACK, };


	/***
	 * 最大サポート用紙サイズと同じものを最大サポート原稿サイズ
	 * <code>
	 * supported paper        paper size  original size
	 * ISO_A2                 ISO_A2      ISO_A2
	 * ISO_A2_LANDSCAPE       ISO_A2      ISO_A2
	 * ISO_A3                 ISO_A3      ISO_A3
	 * ISO_A3_LANDSCAPE       ISO_A3      ISO_A3
	 * ISO_A4                 ISO_A4      ISO_A4
	 * ISO_A4_LANDSCAPE       ISO_A4      ISO_A4
	 * </code>
	 * にマッピングする。
	 */
	private static final Map<PaperSize, PaperSize> MAX_PAPER_SIZE_MAP;
	static {
		// Insertion order matters: getMaxPaperSize walks the keys from A2 down to A4, returns the
		// value for the first supported key, and so folds landscape variants onto the portrait
		// size.
		MAX_PAPER_SIZE_MAP = new LinkedHashMap<PaperSize, PaperSize>();
		MAX_PAPER_SIZE_MAP.put(PaperSize.ISO_A2, PaperSize.ISO_A2);
		MAX_PAPER_SIZE_MAP.put(PaperSize.ISO_A2_LANDSCAPE, PaperSize.ISO_A2);
		MAX_PAPER_SIZE_MAP.put(PaperSize.ISO_A3, PaperSize.ISO_A3);
		MAX_PAPER_SIZE_MAP.put(PaperSize.ISO_A3_LANDSCAPE, PaperSize.ISO_A3);
		MAX_PAPER_SIZE_MAP.put(PaperSize.ISO_A4, PaperSize.ISO_A4);
		MAX_PAPER_SIZE_MAP.put(PaperSize.ISO_A4_LANDSCAPE, PaperSize.ISO_A4);
	}
	private static final Map<OriginalSize, OriginalSize> MAX_ORIGINAL_SIZE_MAP;
	static {
		// Same walk as MAX_PAPER_SIZE_MAP, used by getMaxOriginalSize for original sizes.
		MAX_ORIGINAL_SIZE_MAP = new LinkedHashMap<OriginalSize, OriginalSize>();
		MAX_ORIGINAL_SIZE_MAP.put(OriginalSize.ISO_A2, OriginalSize.ISO_A2);
		MAX_ORIGINAL_SIZE_MAP.put(OriginalSize.ISO_A2_LANDSCAPE, OriginalSize.ISO_A2);
		MAX_ORIGINAL_SIZE_MAP.put(OriginalSize.ISO_A3, OriginalSize.ISO_A3);
		MAX_ORIGINAL_SIZE_MAP.put(OriginalSize.ISO_A3_LANDSCAPE, OriginalSize.ISO_A3);
		MAX_ORIGINAL_SIZE_MAP.put(OriginalSize.ISO_A4, OriginalSize.ISO_A4);
		MAX_ORIGINAL_SIZE_MAP.put(OriginalSize.ISO_A4_LANDSCAPE, OriginalSize.ISO_A4);
	}

	// 色ごとのコピー権限キー
	private static final Map<PrintColor, String> COLOR_MAP;
	static {
		// Permission keys looked up in the availability map given to setCopierPermission.
		// RED_AND_BLACK and TWO_COLOR share one key. The map is an anonymous LinkedHashMap
		// subclass whose instance initializer calls put.
		COLOR_MAP = new LinkedHashMap<PrintColor, String>() {{
			put(PrintColor.AUTO_COLOR, "autocolor");
			put(PrintColor.MONOCHROME, "monochro");
			put(PrintColor.COLOR, "fullcolor");
			put(PrintColor.RED_AND_BLACK, "twocolor");
			put(PrintColor.TWO_COLOR, "twocolor");
			put(PrintColor.SINGLE_COLOR, "singlecolor");
		}};
	}

	private static final Map<PrintColor, String> TWO_COLOR_MAP;
	static {
		// Copy of COLOR_MAP for two-color machines. Monochrome and every two- or single-color mode
		// are checked against the monochrome key there. Replacing existing keys keeps the copied
		// insertion order.
		TWO_COLOR_MAP = new LinkedHashMap<PrintColor, String>(COLOR_MAP) {{
			put(PrintColor.MONOCHROME, "monochro");
			put(PrintColor.RED_AND_BLACK, "monochro");
			put(PrintColor.TWO_COLOR, "monochro");
			put(PrintColor.SINGLE_COLOR, "monochro");
		}};
	}

	private static final List<PaperTray> PAPER_TRAY_MANUAL_PRIORITY_LIST;
	static {
		// Fallback search order for changePaperTray after the priority tray: the numbered trays,
		// then LCT, then MANUAL. AUTO is not in this list.
		PAPER_TRAY_MANUAL_PRIORITY_LIST = new ArrayList<PaperTray>();
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.TRAY1);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.TRAY2);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.TRAY3);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.TRAY4);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.TRAY5);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.TRAY6);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.TRAY7);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.TRAY8);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.TRAY9);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.LCT);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.MANUAL);
	}

	//
	// ForceSelectableAttrib
	//

	private static final Map<MessageId, ForceSelectableValue> FORCE_SELECTABLE_ATTRIBUTE_MAP;

	/**
	 * Maps service message ids to the attributes that stay selectable while that message is
	 * active. FORCE_SELECTABLE_NO_SEL_FUNC_MAP covers two further message ids whose entry depends
	 * on the FIN_NO_SEL_FUNC additional info.
	 */
	private static final Map<MessageId, Map<FIN_NO_SEL_FUNC, ForceSelectableValue>> FORCE_SELECTABLE_NO_SEL_FUNC_MAP;
	static {
		List<CopyRequestAttribute> listTray = new ArrayList<CopyRequestAttribute>();
		for (PaperTray tray : PaperTray.values()) {
			listTray.add(tray);
		}
		List<CopyRequestAttribute> listOrgSize = new ArrayList<CopyRequestAttribute>();
		for (OriginalSize orgSize : OriginalSize.values()) {
			listOrgSize.add(orgSize);
		}
		List<CopyRequestAttribute> listDuplex = new ArrayList<CopyRequestAttribute>();
		// Duplex-related messages allow any tray plus the two values that switch duplex off,
		// Duplex.NONE and one-sided print.
		listDuplex.addAll(listTray);
		listDuplex.add(Duplex.NONE);
		listDuplex.add(PrintSide.ONE_SIDED);
		List<CopyRequestAttribute> listStaple = new ArrayList<CopyRequestAttribute>();
		listStaple.addAll(listTray);
		listStaple.add(Staple.NONE);
		List<CopyRequestAttribute> listPunch = new ArrayList<CopyRequestAttribute>();
		listPunch.addAll(listTray);
		listPunch.add(Punch.NONE);
		List<Class<? extends CopyRequestAttribute>> listMag = new ArrayList<Class<? extends CopyRequestAttribute>>();
		listMag.add(Magnification.class);
		List<CopyRequestAttribute> listMono = new ArrayList<CopyRequestAttribute>();
		listMono.add(PrintColor.MONOCHROME);
		List<CopyRequestAttribute> listAllStaple = new ArrayList<CopyRequestAttribute>();
		for (Staple staple : Staple.values()) {
			listAllStaple.add(staple);
		}
		List<CopyRequestAttribute> listAllPunch = new ArrayList<CopyRequestAttribute>();
		for (Punch punch : Punch.values()) {
			listAllPunch.add(punch);
		}

		// All lists are built once and wrapped unmodifiable, and many entries share the same list
		// instances, so no entry can alter another's list.
		List<CopyRequestAttribute> uListTray = Collections.unmodifiableList(listTray);
		List<CopyRequestAttribute> uListOrgSize = Collections.unmodifiableList(listOrgSize);
		List<CopyRequestAttribute> uListDuplex = Collections.unmodifiableList(listDuplex);
		List<CopyRequestAttribute> uListStaple = Collections.unmodifiableList(listStaple);
		List<CopyRequestAttribute> uListPunch = Collections.unmodifiableList(listPunch);
		List<Class<? extends CopyRequestAttribute>> uListMag = Collections.unmodifiableList(listMag);
		List<CopyRequestAttribute> uListMono = Collections.unmodifiableList(listMono);
		List<CopyRequestAttribute> uListAllStaple = Collections.unmodifiableList(listAllStaple);
		List<CopyRequestAttribute> uListAllPunch = Collections.unmodifiableList(listAllPunch);

		Map<MessageId, ForceSelectableValue> forceSelectableMap = new HashMap<MessageId, ForceSelectableValue>();
		forceSelectableMap.put(MessageId.MSG_CPY_STAPLE_NO_SEL_PAPER, new ForceSelectableValue(uListTray));
		// Position messages for staple and punch allow any tray at all times. They also allow any
		// staple or punch value, but only while nothing has been scanned (third argument).
		forceSelectableMap.put(MessageId.MSG_CPY_STAPLE_NO_SEL_POS, new ForceSelectableValue(uListTray, null, uListAllStaple));
		forceSelectableMap.put(MessageId.MSG_CPY_STAPLE_NO_SEL_MIX_SIZE_PAPER, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(MessageId.MSG_CPY_STAPLE_NO_SEL_DIFF_SIZE_PAPER, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(MessageId.MSG_CPY_PUNCH_NO_SEL_PAPER, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(MessageId.MSG_CPY_PUNCH_NO_SEL_POS, new ForceSelectableValue(uListTray, null, uListAllPunch));
		forceSelectableMap.put(MessageId.MSG_CPY_SIZE_NO_SEL, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(MessageId.MSG_CPY_1SID_TRAY_DPX_NO_SET, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(MessageId.MSG_CPY_NUMBERING_NO_SEL, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(MessageId.MSG_CPY_JIMON_NO_SEL_SIZE_OVER, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(MessageId.MSG_CPY_AMS_BLANK, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(MessageId.MSG_CPY_ROT_SORT_BANNED, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(MessageId.MSG_CPY_FOLD_NO_SEL_PAPER, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(MessageId.MSG_CPY_FOLD_NO_SEL_DIFF_SIZE_PAPER, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(MessageId.MSG_CPY_MAGA_NO_SEL_PAPER, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(MessageId.MSG_CPY_APS_SIZE_UNKNOWN, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(MessageId.MSG_CPY_NO_PAPER_EXIT, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(MessageId.MSG_CPY_LARG_DPX_ORG_NO_SEL, new ForceSelectableValue(uListOrgSize));
		forceSelectableMap.put(MessageId.MSG_CPY_LONG_DPX_ORG_NO_SEL, new ForceSelectableValue(uListOrgSize));
		forceSelectableMap.put(MessageId.MSG_CPY_SIZE_DPX_ORG_NO_SEL, new ForceSelectableValue(uListOrgSize));
		forceSelectableMap.put(MessageId.MSG_CPY_DPX_NO_SEL, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(MessageId.MSG_CPY_STAPLE_NO_SEL, new ForceSelectableValue(uListStaple));
		forceSelectableMap.put(MessageId.MSG_CPY_STAPLE_NO_SEL_SIZE, new ForceSelectableValue(uListStaple));
		forceSelectableMap.put(MessageId.MSG_CPY_STAPLE_NO_SEL_MIX_SIZE_FORBID, new ForceSelectableValue(uListStaple));
		forceSelectableMap.put(MessageId.MSG_CPY_STAPLE_NO_SEL_DIFF_SIZE_FORBID, new ForceSelectableValue(uListStaple));
		forceSelectableMap.put(MessageId.MSG_CPY_STAPLE_NO_SEL_MIX_SIZE, new ForceSelectableValue(uListStaple));
		forceSelectableMap.put(MessageId.MSG_CPY_STAPLE_NO_SEL_DIFF_SIZE, new ForceSelectableValue(uListStaple));
		forceSelectableMap.put(MessageId.MSG_CPY_PUNCH_NO_SEL, new ForceSelectableValue(uListPunch));
		forceSelectableMap.put(MessageId.MSG_CPY_PUNCH_NO_SEL_SIZE, new ForceSelectableValue(uListPunch));
		// Entries built with a category list also accept any Magnification value, because
		// isForceSelectableCategory matches the list against attr.getClass().
		forceSelectableMap.put(MessageId.MSG_CPY_AMS_SIZE_UNKNOWN, new ForceSelectableValue(uListTray, uListMag));
		// MSG_CPY_TONER_END leaves only PrintColor.MONOCHROME force-selectable.
		forceSelectableMap.put(MessageId.MSG_CPY_TONER_END, new ForceSelectableValue(uListMono));
		forceSelectableMap.put(MessageId.MSG_CPY_DPX_NO_SEL_TRAY, new ForceSelectableValue(uListDuplex));
		forceSelectableMap.put(MessageId.MSG_CPY_DPX_NO_SET, new ForceSelectableValue(uListDuplex));
		forceSelectableMap.put(MessageId.MSG_CPY_STAPLE_NO_POS, new ForceSelectableValue(uListStaple));
		forceSelectableMap.put(MessageId.MSG_CPY_PUNCH_NO_POS, new ForceSelectableValue(uListPunch));
		FORCE_SELECTABLE_ATTRIBUTE_MAP = Collections.unmodifiableMap(forceSelectableMap);

		Map<FIN_NO_SEL_FUNC, ForceSelectableValue> finisherNoSelMap = new HashMap<FIN_NO_SEL_FUNC, ForceSelectableValue>();
		finisherNoSelMap.put(FIN_NO_SEL_FUNC.FIN_NO_SEL_PUNCH, new ForceSelectableValue(uListPunch));
		finisherNoSelMap.put(FIN_NO_SEL_FUNC.FIN_NO_SEL_STAPLE, new ForceSelectableValue(uListStaple));

		Map<FIN_NO_SEL_FUNC, ForceSelectableValue> amsBlankDirMap = new HashMap<FIN_NO_SEL_FUNC, ForceSelectableValue>();
		// Unlike the finisher tray message, MSG_CPY_AMS_BLANK_DIR also lets any magnification
		// through for both the punch and the staple variant.
		amsBlankDirMap.put(FIN_NO_SEL_FUNC.FIN_NO_SEL_PUNCH, new ForceSelectableValue(uListPunch, uListMag));
		amsBlankDirMap.put(FIN_NO_SEL_FUNC.FIN_NO_SEL_STAPLE, new ForceSelectableValue(uListStaple, uListMag));

		Map<MessageId, Map<FIN_NO_SEL_FUNC, ForceSelectableValue>> additionalInfoMap = new HashMap<MessageId, Map<FIN_NO_SEL_FUNC, ForceSelectableValue>>();
		additionalInfoMap.put(MessageId.MSG_CPY_FINISHER_NO_SEL_TRAY,
				Collections.unmodifiableMap(finisherNoSelMap));
		additionalInfoMap.put(MessageId.MSG_CPY_AMS_BLANK_DIR,
				Collections.unmodifiableMap(amsBlankDirMap));
		FORCE_SELECTABLE_NO_SEL_FUNC_MAP = Collections.unmodifiableMap(additionalInfoMap);
	}

	//
	//
	//

	private static class ForceSelectableValue {
		/**
		 * Exact values that isForceSelectableCategory accepts at any time while this entry is
		 * active.
		 */
		public List<CopyRequestAttribute> attrList;
		/**
		 * Attribute classes; a value whose getClass() is listed is accepted regardless of its
		 * value.
		 */
		public List<Class<? extends CopyRequestAttribute>> categoryList;
		/**
		 * Exact values accepted only while mScannedCount is 0.
		 */
		public List<CopyRequestAttribute> noScanAttrList;
		public ForceSelectableValue(List<CopyRequestAttribute> attr) {
			attrList = attr;
		}
		public ForceSelectableValue(List<CopyRequestAttribute> attr, List<Class<? extends CopyRequestAttribute>> cat) {
			attrList = attr;
			categoryList = cat;
		}
		public ForceSelectableValue(List<CopyRequestAttribute> attr,
				List<Class<? extends CopyRequestAttribute>> cat, List<CopyRequestAttribute> noScAttr) {
			attrList = attr;
			categoryList = cat;
			noScanAttrList = noScAttr;
		}
	}

	/**
	 * Bit positions for loadJobSetting and getAllKinds: each constant's ordinal is its bit index.
	 * PRINT_COLOR is bit 0 (value 1), and ORIGINAL_SIZE is bit 12 (value 4096). TERMINATER's bit
	 * is never set in this class.
	 */
	private static enum Kind {
		PRINT_COLOR,
		MANUAL_DENSITY,
		AUTO_DENSITY,
		COPIES,
		DUPLEX,
		STAPLE,
		PUNCH,
		ORIGINALORIENTATION,
		COMBINE,
		MAGNIFICATION,
		PAPER_TRAY,
		PAPER_SIZE,
		ORIGINAL_SIZE,
		TERMINATER
	}

	/**
	 * Filled by init(); null until then.
	 */
	private Set<Class<? extends CopyRequestAttribute>> mSupportedCategories;

	/**
	 * Every copies value from the service range, expanded by init() from min to max in steps.
	 */
	private List<Integer> mSupportedCopiesList; // Supported copies list

	private Set<PrintColor> mSupportedPrintColorList;

	private Set<Combine> mSupportedCombineList;

	private Set<CombineOrder> mSupportedCombineOrderList;

	private Set<Boolean> mSupportedCombineSeparatorLineList;

	/**
	 * Kept as the reference the service returned, not copied, and may be null, in which case
	 * applyToRequestAttributeSet skips the separator line setting.
	 */
	private Map<String, Object> mSupportedCombineSeparatorLineSetting;

	private Set<PaperTray> mSupportedPaperTrayList;

	private Set<PaperSize> mSupportedPaperSizeList;

	/**
	 * Only Duplex values whose original side and print side are both supported; see
	 * setSupportedDuplexList.
	 */
	private Set<Duplex> mSupportedDuplexList;

	private Set<Boolean> mSupportedAutoDensityList;

	private Set<OriginalOrientation> mSupportedOriginalOrientation;

	private Set<OriginalSize> mSupportedOriginalSizeList;

	private Set<Staple> mSupportedStaple;

	private Set<Punch> mSupportedPunch;

	private MaxMinSupported mSupportedCopiesRange;

	private MagnificationSupported mSupportedMagnification;

	private MaxMinSupported mSupportedManualDensityRange;

	/**
	 * Union of the service's paper types and those paper thickness values that parse as a paper
	 * type.
	 */
	private Set<PaperType> mSupportedPaperTypeList; // Supported paper type

	/**
	 * Current choices. reset() fills them with defaults, and applyToRequestAttributeSet sends only
	 * the ones the matching supported set or range allows.
	 */
	private Integer mSelectedCopies;

	private PrintColor mSelectedPrintColor = null;

	/**
	 * Receives every value passed to most setSelected* methods and answers isEnabled. The setters
	 * call set() on it before storing the field.
	 */
	private ExclusiveSetting mExclusiveSetting = new ExclusiveSetting();

	/**
	 * Print colors the logged-in user may not use. setCopierPermission rebuilds it, and
	 * isUnusableUser and loadJobSetting read it.
	 */
	private Set<CopyRequestAttribute> mCopierPermission = new HashSet<CopyRequestAttribute>();

	private Boolean mSelectedAutoDensity;

	private Integer mSelectedManualDensity;

	private Magnification mSelectedMagnification;

	private Duplex mSelectedDuplex;

	private Staple mSelectedStaple;

	private Punch mSelectedPunch;

	private OriginalOrientation mSelectedOriginalOrientation;

	private Combine mSelectedCombine;

	private OriginalSize mSelectedOriginalSize;

	private PaperTray mSelectedPaperTray;

	private PaperSize mSelectedPaperSize;

	private boolean mFastboot = false;

	/**
	 * True while job-continue scanning is active; it makes isEnabled apply the
	 * isEnabledContinueJob rules.
	 */
	private boolean mJobContinue = false;

	/**
	 * Set once the end-of-scan instruction is given during job-continue scanning. It lifts the
	 * DISABLE_JOB_CONTINUE restriction and the color authorization limit.
	 */
	private boolean mIsDefactoJobEnd = false;

	private boolean mIsFirstCertificationWarn = true;

	/**
	 * Outcome flag of the last isEnabled call: true only when it returned false because of
	 * isUnusableUser. Every isEnabled call clears it first.
	 */
	private boolean mIsDisabledByUnusableUser = false;

	private String mProgramTitle = null;

	/**
	 * Overwritten by init() from configuration without checking the supported sets.
	 */
	private CombineOrder mSelectedCombineOrder = CombineOrder.TORIGHT_TOBOTTOM;

	private CombineSeparatorLine mSelectedCombineSeparatorLine = CombineSeparatorLine.OFF;

	private CombineSeparatorLineSetting mSelectedCombineSeparatorLineSetting = null;

	/**
	 * First tray changePaperTray tries. It comes from configuration, or else is the first
	 * supported non-AUTO tray in PaperTray.values() order, and stays null if there is none.
	 */
	private PaperTray mPaperTrayPriority = null;

	/**
	 * True while magnification is FITTING. Choosing the AUTO tray in that state resets
	 * magnification to 100.
	 */
	private boolean mCombinationPaperTray = false;

	/**
	 * True when setSelectedCombine itself switched magnification to FITTING, so that turning
	 * combine off restores 100 percent. Any non-fitting magnification, reset() and the loaders
	 * clear it.
	 */
	private boolean mCombinationFitting = false;

	/**
	 * Pages scanned so far in the current job. It drives the job-continue boundary checks and
	 * decides whether no-scan force-selectable values still apply.
	 */
	private int mScannedCount = 0;

	/**
	 * Scanning state. Under job-continue, only PROCESSING_STOPPED allows any value to be enabled.
	 */
	private CopyJobState mScanningStatus = CopyJobState.COMPLETED;

	private Boolean mImageOrientation;

	/**
	 * Set by init() from the supported original sizes; it decides the default orientation and the
	 * FITTING-without-combine rule in isEnabled and setSelectedCombine.
	 */
	public boolean mIsA3Machine = false;

	private MachineStatus mMachineStatus = null;

	/**
	 * From configuration; it makes isDpxForbidden treat the tray named manual as duplex-forbidden.
	 */
	private boolean mDpxForbiddenForBypassTrayMisfeedPrevention = false;

	/**
	 * From configuration; one of the four conditions in isDisableNotManualPaperSize.
	 */
	private boolean mCopyForcePrint = false;

	/**
	 * Active force-selectable entry, one of the shared instances from the static maps, or null
	 * when none applies.
	 */
	private ForceSelectableValue mForceSelectableAttributeList = null;

	/**
	 * reset() runs before the supported sets and the machine status are assigned. At that point
	 * setSelectedPaperTray cannot confirm AUTO, so it falls back to TRAY1. isSupportedPaperTray is
	 * false for the null set, and changePaperTray finds no tray because getInputTrays returns
	 * null. mExclusiveSetting is already usable because field initializers run before the
	 * constructor body.
	 */
	public JobSettingDataHolder(MachineStatus status) {
		// Restores the static default, which a previous init() may have changed.
		DEFAULT_PAPER_TRAY = PaperTray.AUTO;
		reset();

		mSupportedCopiesList = new ArrayList<Integer>();
		mSupportedPrintColorList = new HashSet<PrintColor>();
		mSupportedCombineList = new HashSet<Combine>();
		mSupportedCombineOrderList = new HashSet<CombineOrder>();
		mSupportedCombineSeparatorLineList = new HashSet<Boolean>();
		mSupportedCombineSeparatorLineSetting = new HashMap<String, Object>();
		mSupportedPaperTrayList = new HashSet<PaperTray>();
		mSupportedPaperSizeList = new HashSet<PaperSize>();
		mSupportedDuplexList = new HashSet<Duplex>();
		mSupportedAutoDensityList = new HashSet<Boolean>();
		mSupportedOriginalOrientation = new HashSet<OriginalOrientation>();
		mSupportedOriginalSizeList = new HashSet<OriginalSize>();
		mSupportedStaple = new HashSet<Staple>();
		mSupportedPunch = new HashSet<Punch>();
		// Assigned only after reset(), so the reset() above runs with no machine status.
		mMachineStatus = status;

        mSupportedPaperTypeList = new HashSet<PaperType>();

	}

	/**
	 * Each setSupported* helper clears its set first and treats a null service list as empty. A
	 * category the device does not report then has no supported values, and its choice is never
	 * sent.
	 */
	private void setSupportedCopiesList(List<Integer> list) {
		mSupportedCopiesList.clear();
		if (list != null) {
			mSupportedCopiesList.addAll(list);
		}
	}

	private void setSupportedPrintColorList(List<PrintColor> list) {
		mSupportedPrintColorList.clear();
		if (list != null) {
			for (PrintColor value : list) {
				mSupportedPrintColorList.add(value);
			}
		}
	}

	private void setSupportedCombineList(List<Combine> list) {
		mSupportedCombineList.clear();
		if (list != null) {
			for (Combine value : list) {
				mSupportedCombineList.add(value);
			}
		}
	}

	private void setSupportedCombineOrderList(List<CombineOrder> list) {
		mSupportedCombineOrderList.clear();
		if (list != null) {
			for (CombineOrder value : list) {
				mSupportedCombineOrderList.add(value);
			}
		}
	}

	private void setSupportedCombineSeparatorLineList(List<Boolean> list) {
		mSupportedCombineSeparatorLineList.clear();
		if (list != null) {
			for (Boolean value : list) {
				mSupportedCombineSeparatorLineList.add(value);
			}
		}
	}

	/**
	 * Stores the reference as given, so the field can become null here.
	 */
	private void setSupportedCombineSeparatorLineSetting(Map<String, Object> map) {
		mSupportedCombineSeparatorLineSetting = map;
	}

	private void setSupportedPaperTrayList(List<PaperTray> list) {
		mSupportedPaperTrayList.clear();
		if (list != null) {
			for (PaperTray value : list) {
				mSupportedPaperTrayList.add(value);
			}
		}
	}

	private void setSupportedPaperSizeList(List<PaperSize> list) {
		mSupportedPaperSizeList.clear();
		if (list != null) {
			for (PaperSize value : list) {
				mSupportedPaperSizeList.add(value);
			}
		}
	}

	/**
	 * A Duplex is supported when its original side is in originalList and its print side is in
	 * printList. If either list is null, the set stays empty, and neither OriginalSide nor
	 * PrintSide is ever sent.
	 */
	private void setSupportedDuplexList(List<OriginalSide> originalList,
			List<PrintSide> printList) {
		mSupportedDuplexList.clear();
		for (Duplex value : Duplex.values()) {
			if (originalList != null && originalList.contains(value.getOriginalSide())) {
				if (printList != null && printList.contains(value.getPrintSide())) {
					mSupportedDuplexList.add(value);
				}
			}
		}
	}

	private void setSupportedAutoDensityList(List<Boolean> list) {
		mSupportedAutoDensityList.clear();
		if (list != null) {
			for (Boolean value : list) {
				mSupportedAutoDensityList.add(value);
			}
		}
	}

	private void setSupportedOriginalOrientation(List<OriginalOrientation> list) {
		mSupportedOriginalOrientation.clear();
		if (list != null) {
			for (OriginalOrientation value : list) {
				mSupportedOriginalOrientation.add(value);
			}
		}
	}

	private void setSupportedOriginalSizeList(List<OriginalSize> list) {
		mSupportedOriginalSizeList.clear();
		if (list != null) {
			for (OriginalSize value : list) {
				mSupportedOriginalSizeList.add(value);
			}
		}
	}

	private void setSupportedStaple(List<Staple> list) {
		mSupportedStaple.clear();
		if (list != null) {
			for (Staple value : list) {
				mSupportedStaple.add(value);
			}
		}
	}

	private void setSupportedPunch(List<Punch> list) {
		mSupportedPunch.clear();
		if (list != null) {
			for (Punch value : list) {
				mSupportedPunch.add(value);
			}
		}
	}

    /**
     * Paper types come from two service lists. Each thickness value is read through getValue() as
     * a String and kept only when PaperType.fromString returns non-null.
     */
    private void setSupportedPaperTypeList(List<PaperType> list1, List<PaperThickness> list2) {
        mSupportedPaperTypeList.clear();
        if (list1 != null) {
			for (PaperType value : list1) {
				mSupportedPaperTypeList.add(value);
		    }
        }
        if (list2 != null) {
			for (PaperThickness value : list2) {
                // 紙厚の値を用紙種類として解釈できるものだけ追加
                PaperType addValue = PaperType.fromString((String)value.getValue());
                // Thickness values with no matching paper type are dropped silently.
                if (addValue != null) {
    				mSupportedPaperTypeList.add(addValue);
                }
			}
        }
    }

	/**
	 * この処理をやったときだけ、サービスの機能を使うこと
	 * @param service
	 * @param configration
	 */
	public void init(CopyService service, ConfigurationDataHolder configration) {
		// Same as the three-argument form without a conflicting settings body, so ExclusiveSetting
		// receives only the unauthorized copy prevention value.
		init(service, configration, null);
	}

	/**
	 * この処理をやったときだけ、サービスの機能を使うこと
	 * @param service
	 * @param configration
	 * @param conflictingSettingsBody
	 */
	public void init(CopyService service, ConfigurationDataHolder configration, GetConflictingSettingsResponseBody conflictingSettingsBody) {
		// Must run before the supported sets are used. It does not call reset(), so the defaults
		// it rewrites (tray, paper size, orientation) take effect only at the next reset().
		Log.i("KC:SEQ", "(24)  set capablility : start");

		// カテゴリの取得
		this.mSupportedCategories = service.getSupportedAttributeCategories();

		Log.i("KC:SEQ", "(24)  set capablility : get");

		// 色 の取得
		@SuppressWarnings("unchecked")
		List<PrintColor> printColorList = (List<PrintColor>) service
				.getSupportedAttributeValues(PrintColor.class);
		this.setSupportedPrintColorList(printColorList);

		// 集約 の取得
		@SuppressWarnings("unchecked")
		List<Combine> combineList = (List<Combine>) service.getSupportedAttributeValues(Combine.class);
		this.setSupportedCombineList(combineList);

		// 集約順序 の取得
		@SuppressWarnings("unchecked")
		List<CombineOrder> combineOrderList = (List<CombineOrder>) service
				.getSupportedAttributeValues(CombineOrder.class);
		this.setSupportedCombineOrderList(combineOrderList);

		// 集約間線 の取得
		@SuppressWarnings("unchecked")
		List<Boolean> combineSeparatorLineList = (List<Boolean>) service
				.getSupportedAttributeValues(CombineSeparatorLine.class);
		this.setSupportedCombineSeparatorLineList(combineSeparatorLineList);

		// 集約間線の間隔・濃度 の取得
		@SuppressWarnings("unchecked")
		Map<String, Object> combineSeparatorLineSetting = (Map<String, Object>) service
				.getSupportedAttributeValues(CombineSeparatorLineSetting.class);
		this.setSupportedCombineSeparatorLineSetting(combineSeparatorLineSetting);

		// 給紙トレイ の取得
		@SuppressWarnings("unchecked")
		List<PaperTray> paperTrayList = (List<PaperTray>) service
				.getSupportedAttributeValues(PaperTray.class);
		this.setSupportedPaperTrayList(paperTrayList);

		// 給紙サイズ の取得
		@SuppressWarnings("unchecked")
		List<PaperSize> paperSizeList = (List<PaperSize>) service
				.getSupportedAttributeValues(PaperSize.class);
		setSupportedPaperSizeList(paperSizeList);
		// Hands this holder's own paper size set to the machine status, after it has been filled
		// above.
		mMachineStatus.setManualTrayPaperSizeList(mSupportedPaperSizeList);

		// コピー部数 の取得
		MaxMinSupported maxMinSupported = (MaxMinSupported) service
				.getSupportedAttributeValues(Copies.class);
		// Expands the copies range into a list. Example: min 1, max 999 and step 1 give 999
		// entries. A bound that does not parse throws inside the try and leaves the list empty.
		List<Integer> copiesList = new ArrayList<Integer>();
		if (maxMinSupported != null) {
			try {
				int minValue = Integer.valueOf(maxMinSupported.getMinValue());
				int maxValue = Integer.valueOf(maxMinSupported.getMaxValue());
				int stepValue = Integer.valueOf(maxMinSupported.getStep());

				for (int i = minValue; i <= maxValue; i += stepValue) {
					copiesList.add(Integer.valueOf(i));
				}
			} catch (Exception e) {
				//nop
			}
		}
		this.setSupportedCopiesList(copiesList);
		// The raw range is kept as well; isValidCopies checks a count against its min and max, not
		// against the list.
		this.mSupportedCopiesRange = maxMinSupported;
		// 倍率
		this.mSupportedMagnification = (MagnificationSupported) service
				.getSupportedAttributeValues(Magnification.class);

		// 読み取り面
		@SuppressWarnings("unchecked")
		List<OriginalSide> originalSideList = (List<OriginalSide>) service
				.getSupportedAttributeValues(OriginalSide.class);
		// 印字面
		@SuppressWarnings("unchecked")
		List<PrintSide> printSideList = (List<PrintSide>) service
				.getSupportedAttributeValues(PrintSide.class);
		// Original and print sides are not stored separately; they are folded into the supported
		// Duplex values.
		setSupportedDuplexList(originalSideList, printSideList);

		// 濃度設定
		this.mSupportedManualDensityRange = (MaxMinSupported) service.getSupportedAttributeValues(ManualDensity.class);
		// 自動濃度
		@SuppressWarnings("unchecked")
		List<Boolean> autoDensityList = (List<Boolean>) service.getSupportedAttributeValues(AutoDensity.class);
		this.setSupportedAutoDensityList(autoDensityList);

		// 原稿向き の取得
		@SuppressWarnings("unchecked")
		List<OriginalOrientation> originalOrientationList = (List<OriginalOrientation>) service
				.getSupportedAttributeValues(OriginalOrientation.class);
		this.setSupportedOriginalOrientation(originalOrientationList);

		// 原稿サイズ の取得
		@SuppressWarnings("unchecked")
		List<OriginalSize> originalSizeList = (List<OriginalSize>) service
				.getSupportedAttributeValues(OriginalSize.class);
		this.setSupportedOriginalSizeList(originalSizeList);

		// ステイブル用
		@SuppressWarnings("unchecked")
		List<Staple> stapleList = (List<Staple>) service
				.getSupportedAttributeValues(Staple.class);
		this.setSupportedStaple(stapleList);

		// パンチ用
		@SuppressWarnings("unchecked")
		List<Punch> punchList = (List<Punch>) service
				.getSupportedAttributeValues(Punch.class);
		this.setSupportedPunch(punchList);

		// 給紙トレイの優先順位対応
		mPaperTrayPriority = configration.getPaperTrayPriority();
		// Without a configured priority, the first supported non-AUTO tray in PaperTray.values()
		// order becomes the priority.
		if (mPaperTrayPriority == null) {
			for (PaperTray tray : PaperTray.values()) {
				if (tray != PaperTray.AUTO) {
					if (mSupportedPaperTrayList.contains(tray)) {
						mPaperTrayPriority = tray;
						break;
					}
				}
			}
		}
		// Combine order and separator line come straight from configuration;
		// applyToRequestAttributeSet filters them against the supported sets later.
		setSelectedCombineOrder(configration.getCombineOrder());
		setSelectedCombineSeparatorLine(configration.getCombineSeparatorLine());
		setSelectedCombineSeparatorLineSetting(configration.getCombineSeparatorLineSetting());
		// The default tray is AUTO when supported, else LCT when supported, else TRAY1, which is
		// used even if the service did not list it.
		if (mSupportedPaperTrayList.contains(PaperTray.AUTO)) {
			DEFAULT_PAPER_TRAY = PaperTray.AUTO;
		} else {
			if (mSupportedPaperTrayList.contains(PaperTray.LCT)) {
				DEFAULT_PAPER_TRAY = PaperTray.LCT;
			} else {
				DEFAULT_PAPER_TRAY = PaperTray.TRAY1;
			}
		}
		// Without AUTO paper size support, the default becomes the configured bypass tray size
		// priority.
		if (mSupportedPaperSizeList.contains(PaperSize.AUTO)) {
			DEFAULT_PAPER_SIZE = PaperSize.AUTO;
		} else {
			DEFAULT_PAPER_SIZE = configration.getBypassTraySizePriority();
		}

		// A3機種か否かのチェック
		mIsA3Machine = isA3Machine(service);
		// A3-capable machines default the original orientation to READABLE, others to UNREADABLE.
		if (mIsA3Machine) {
			DEFAULT_ORIGINALORIENTATION = OriginalOrientation.READABLE;
		} else {
			DEFAULT_ORIGINALORIENTATION = OriginalOrientation.UNREADABLE;
		}

		mDpxForbiddenForBypassTrayMisfeedPrevention = configration.getDpxForbiddenForBypassTrayMisfeedPrevention();

        // 用紙種類 の取得
        List<PaperType> typeList = (List<PaperType>) service
                .getSupportedAttributeValues(PaperType.class);
        List<PaperThickness> tickList = (List<PaperThickness>) service
                .getSupportedAttributeValues(PaperThickness.class);
        // Paper types and thickness-derived types are merged into one set.
        setSupportedPaperTypeList(typeList, tickList);


		// 排他設定
		if(conflictingSettingsBody != null) {
			// Conflicting settings reach ExclusiveSetting only when a body was given.
			mExclusiveSetting.update(conflictingSettingsBody.getConflictingSettings(),
					conflictingSettingsBody.getConflictingSettingsByNotManualPaperSize());
		}
		String compUnauthCopyPrv = configration.getCompulsoryUnauthCopyPrevention();
		// Only the exact string off turns unauthorized copy prevention off; any other value,
		// including null, turns it on.
		if ("off".equals(compUnauthCopyPrv)) {
			// 強制的に無効
			mExclusiveSetting.set(UnauthorizedCopyPrevention.OFF);
		} else {
			// 強制的に有効
			mExclusiveSetting.set(UnauthorizedCopyPrevention.ON);
		}

		// 強制印字
		mCopyForcePrint = configration.getCopyForcePrint();
		Log.i("KC:SEQ", "(24)  set capablility : end");
	}

	public void initByDeviceInfo() {
		// Both special color modes are removed when the machine status does not report a two-color
		// machine, and also when there is no machine status.
		if (!isTwoColorMachine()) {
			Log.i(TAG, "Remove unsupport color");
			mSupportedPrintColorList.remove(PrintColor.SINGLE_COLOR);
			mSupportedPrintColorList.remove(PrintColor.TWO_COLOR);
		}
	}

	/**
	 * Queries the service again instead of reading mSupportedOriginalSizeList, and returns true as
	 * soon as one size is in OVER_A4_LIST.
	 */
	private boolean isA3Machine(CopyService service) {
		boolean result = false;
		@SuppressWarnings("unchecked")
		List<OriginalSize> sizeList = (List<OriginalSize>) service.getSupportedAttributeValues(OriginalSize.class);
		if (sizeList != null) {
			for (OriginalSize size : sizeList) {
				if (OVER_A4_LIST.contains(size)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Every choice goes back to its static default through the setters, so ExclusiveSetting
	 * updates and the side effects run as for a user choice. The tray is set while the previous
	 * duplex is still selected, so its AUTO check uses the old duplex. Magnification is set after
	 * combine, so it replaces whatever the combine setter chose.
	 */
	public void reset() {
		Log.i(TAG, "reset()");
		setSelectedCopies(DEFAULT_COPIES);
		setSelectedPrintColor(DEFAULT_PRINT_COLOR);
		setSelectedCombine(DEFAULT_COMBINE);
		setSelectedPaperTray(DEFAULT_PAPER_TRAY);
		setSelectedPaperSize(DEFAULT_PAPER_SIZE);
		setSelectedAutoDensity(DEFAULT_AUTO_DENSITY);
		setSelectedManualDensity(DEFAULT_MANUAL_DENSITY);
		setSelectedMagnification(DEFAULT_MAGNIFICATION);
		setSelectedDuplex(DEFAULT_DUPLEX);
		setSelectedStaple(DEFAULT_STAPLE);
		setSelectedPunch(DEFAULT_PUNCH);
		setSelectedOriginalOrientation(DEFAULT_ORIGINALORIENTATION);
		setSelectedOriginalSize(DEFAULT_ORIGINAL_SIZE);
		setSelectedImageOrientation(false);
		setScannedCount(0);

		// If the default tray is unsupported, changePaperTray looks for a usable concrete tray. If
		// none qualifies, the unsupported tray stays selected.
		PaperTray tray = getSelectedPaperTray();
		if (!isSupportedPaperTray(tray)) {
			Log.i(TAG, "Unsupported paper tray:" + tray);
			changePaperTray();
		}

		// Cleared last so the default magnification is not treated as combine-forced.
		mCombinationFitting = false;
	}

	/**
	 * Builds a label-to-value map for the supported values that have a label id, in the set's
	 * iteration order, skipping values without an id. Values sharing a label collide: with
	 * RED_AND_BLACK and TWO_COLOR both supported, one key remains, and the value it holds depends
	 * on HashSet iteration order.
	 */
	private <T> Map<String, T> getSupportedTextTable(Resources resources, Set<T> supportedValues,
			Map<T, Integer> idTable) {
		LinkedHashMap<String, T> labels = new LinkedHashMap<String, T>();
		for (T value : supportedValues) {
			Integer id = idTable.get(value);
			if (id != null) {
				labels.put(resources.getString(id.intValue()), value);
			}
		}
		return labels;
	}

	public Map<String, PrintColor> getSupportedPrintColorTextTable(Resources resources) {
		return getSupportedTextTable(resources, mSupportedPrintColorList, PRINT_COLOR_ID_TABLE);
	}

	public Set<Class<? extends CopyRequestAttribute>> getSupportedCategories() {
		return this.mSupportedCategories;
	}

	/**
	 * These getters return the internal sets and map themselves, so a caller's change alters this
	 * holder's supported values.
	 */
	public Set<PrintColor> getSupportedPrintColor() {
		return this.mSupportedPrintColorList;
	}

	public Set<PaperTray> getSupportedPaperTray() {
		return this.mSupportedPaperTrayList;
	}

	public MaxMinSupported getSupportedCopiesRange() {
		return this.mSupportedCopiesRange;
	}

	public MagnificationSupported getSupportedMagnification() {
		return this.mSupportedMagnification;
	}

	public Set<Duplex> getSupportedDuplex() {
		return this.mSupportedDuplexList;
	}

	public Set<Combine> getSupportedCombine() {
		return this.mSupportedCombineList;
	}

	public Set<Boolean> getSupportedCombineSeparatorLine() {
		return this.mSupportedCombineSeparatorLineList;
	}

	public Map<String, Object> getSupportedCombineSeparatorLineSetting() {
		return this.mSupportedCombineSeparatorLineSetting;
	}

	public MaxMinSupported getSupportedManualDensity() {
		return this.mSupportedManualDensityRange;
	}

	public Set<Boolean> getSupportedAutoDensity() {
		return this.mSupportedAutoDensityList;
	}

	public Set<OriginalOrientation> getSupportedOriginalOrientation() {
		return this.mSupportedOriginalOrientation;
	}

	public Set<Staple> getSupportedStaple() {
		return this.mSupportedStaple;
	}

	public Set<OriginalSize> getsupportedOriginalSize() {
		return this.mSupportedOriginalSizeList;
	}

	public Set<Punch> getSupportedPunch() {
		return this.mSupportedPunch;
	}

    public Set<PaperSize> getsupportedPaperSize() {
        return this.mSupportedPaperSizeList;
    }

    public Set<PaperType> getSupportedPaperType() {
		return this.mSupportedPaperTypeList;
	}

	/**
	 * Returns the key set of the machine status tray map. Trays appear here whether or not the
	 * service lists them as supported.
	 */
	public Set<PaperTray> getExistPaperTray() {
		Map<PaperTray, InputTrays> inputTrayMap = mMachineStatus.getSupportedTrayStatus();
		return inputTrayMap.keySet();
	}

	public boolean isSupportedPaperTray(PaperTray tray) {
		return mSupportedPaperTrayList == null ? false : mSupportedPaperTrayList.contains(tray);
	}

	/**
	 * Never returns null: a missing id or a null lookup result becomes an empty string.
	 */
	private String getText(Resources resources, Integer id) {
		String text;
		if (id == null) {
			text = "";
		} else {
			text = resources.getString(id.intValue());
			if (text == null) {
				text = "";
			}
		}
		return text;
	}

	public String getSelectedPrintColorText(Resources resources) {
		return getText(resources, PRINT_COLOR_ID_TABLE.get(mSelectedPrintColor));
	}

	/**
	 * Tables are tried in a fixed order: big image, image array, small image, multi-line text,
	 * single-line text, short text. Only tables whose bit is set are tried, and the first table
	 * holding the attribute wins. Example: MONOCHROME with TEXT_ANY misses the multi-line table
	 * and returns the single-line color label, while IMAGE_ANY or TEXT_ANY returns the big icon.
	 * With no match the result is a one-element array holding the null_string id.
	 */
	public static int[] getAttributeResId(CopyRequestAttribute attribute, int category) {
		if ((category & IMAGE_BIG) != 0) {
			Integer value = RES_IMAGE_BIG_TABLE.get(attribute);
			if (value != null) {
				return new int[] { value };
			}
		}
		if ((category & IMAGE_SMALL_MULTI) != 0) {
			int[] value = RES_IMAGE_SMALL_MULTI_TABLE.get(attribute);
			if (value != null) {
				return value;
			}
		}
		if ((category & IMAGE_SMALL) != 0) {
			Integer value = RES_IMAGE_SMALL_TABLE.get(attribute);
			if (value != null) {
				return new int[] { value };
			}
		}
		if ((category & TEXT_MULTILINE) != 0) {
			int[] value = RES_TEXT_MULTILINE_TABLE.get(attribute);
			if (value != null) {
				return value;
			}
		}
		if ((category & TEXT_SINGLELINE) != 0) {
			Integer value = RES_TEXT_SINGLELINE_TABLE.get(attribute);
			if (value != null) {
				return new int[] { value };
			}
		}
		if ((category & TEXT_SHORT) != 0) {
			Integer value = RES_TEXT_SHORT_TABLE.get(attribute);
			if (value != null) {
				return new int[] { value };
			}
		}
		return new int[] { R.string.null_string };
	}

	/**
	 * Staple values without an entry, including null, give the null_string id.
	 */
	public static int getStapleResId(Staple staple) {
		Integer resId = RES_TEXT_STAPLE_TABLE.get(staple);
		return (resId != null) ? resId.intValue() : R.string.null_string;
	}

	public void applyToRequestAttributeSet(CopyRequestAttributeSet attributes) {
		applyToRequestAttributeSet(attributes, null);
	}

	/**
	 * Adds every current choice whose value the device reports as supported, each subject to the
	 * optional category filter; unsupported choices are left out. AutoCorrectJobSetting(true) is
	 * added first and SheetCollate.COLLATED last, with no support check.
	 */
	public void applyToRequestAttributeSet(CopyRequestAttributeSet attributes,
			Set<Class<? extends CopyRequestAttribute>> filter) {
		addAttributes(attributes, filter, new AutoCorrectJobSetting(true));
		// On two-color machines, the fixed special color setting travels with any supported print
		// color.
		if (mSupportedPrintColorList != null && mSupportedPrintColorList.contains(mSelectedPrintColor)) {
			addAttributes(attributes, filter, mSelectedPrintColor);
			if (isTwoColorMachine()) {
				addAttributes(attributes, filter, DEFAULT_SPECIAL_COLOR);
			}
		}
		if (mSupportedCombineList != null && mSupportedCombineList.contains(mSelectedCombine)) {
			addAttributes(attributes, filter, mSelectedCombine);
		}
		if (mSupportedCombineOrderList != null && mSupportedCombineOrderList.contains(mSelectedCombineOrder)) {
			addAttributes(attributes, filter, mSelectedCombineOrder);
		}
		// The supported set holds Booleans, so the selected separator line is compared through its
		// value.
		if (mSupportedCombineSeparatorLineList != null && mSupportedCombineSeparatorLineList.contains(mSelectedCombineSeparatorLine.getValue())) {
			addAttributes(attributes, filter, mSelectedCombineSeparatorLine);
		}
		if (mSupportedCombineSeparatorLineSetting != null && mSelectedCombineSeparatorLineSetting != null) {
			addAttributes(attributes, filter, mSelectedCombineSeparatorLineSetting);
		}
		if (mSupportedPaperTrayList != null && mSupportedPaperTrayList.contains(mSelectedPaperTray)) {
			addAttributes(attributes, filter, mSelectedPaperTray);
		}
		if (mSupportedPaperSizeList != null && mSupportedPaperSizeList.contains(mSelectedPaperSize)) {
			addAttributes(attributes, filter, mSelectedPaperSize);
		}
		// Copies, manual density and magnification are sent whenever a range exists; the value
		// itself is not checked against that range here.
		if (mSupportedCopiesRange != null && mSelectedCopies != null) {
			addAttributes(attributes, filter, new Copies(mSelectedCopies));
		}
		if (mSupportedAutoDensityList != null && mSupportedAutoDensityList.contains(mSelectedAutoDensity)) {
			addAttributes(attributes, filter, new AutoDensity(mSelectedAutoDensity));
		}
		if (mSupportedManualDensityRange != null && mSelectedManualDensity != null) {
			addAttributes(attributes, filter, new ManualDensity(mSelectedManualDensity));
		}
		if (mSupportedMagnification != null && mSelectedMagnification != null) {
			addAttributes(attributes, filter, mSelectedMagnification);
		}
		// A duplex choice is sent as its two component attributes, original side and then print
		// side.
		if (mSupportedDuplexList != null && mSupportedDuplexList.contains(mSelectedDuplex)) {
			addAttributes(attributes, filter, mSelectedDuplex.getOriginalSide());
			addAttributes(attributes, filter, mSelectedDuplex.getPrintSide());
		}
		if (mSupportedOriginalOrientation != null
				&& mSupportedOriginalOrientation.contains(mSelectedOriginalOrientation)) {
			addAttributes(attributes, filter, mSelectedOriginalOrientation);
		}
		if (mSupportedOriginalSizeList != null && mSupportedOriginalSizeList.contains(mSelectedOriginalSize)) {
			addAttributes(attributes, filter, mSelectedOriginalSize);
		}
		if (mSupportedStaple != null && mSupportedStaple.contains(mSelectedStaple)) {
			addAttributes(attributes, filter, mSelectedStaple);
		}
		if (mSupportedPunch != null && mSupportedPunch.contains(mSelectedPunch)) {
			addAttributes(attributes, filter, mSelectedPunch);
		}
		// Collated output is always requested.
		addAttributes(attributes, filter, SheetCollate.COLLATED);
	}

	/**
	 * A null filter accepts every attribute; otherwise the attribute's category class must be in
	 * the filter.
	 */
	private void addAttributes(CopyRequestAttributeSet attributes, Set<Class<? extends CopyRequestAttribute>> filter,
			CopyRequestAttribute v) {
		if (filter == null || filter.contains(v.getCategory())) {
			attributes.add(v);
		}
	}

	public void changeRequestAttributeSet(CopyRequestAttributeSet olds,
			CopyRequestAttributeSet diffs) {
		changeRequestAttributeSet(olds, diffs, false);
	}

	/**
	 * Walks print color, tray, copies, auto density, manual density, magnification, print side,
	 * orientation, original size, staple and punch in that order. A choice that is supported and
	 * differs from the value in olds is swapped into olds and added to diffs. Each next step runs
	 * only when the previous helper did not return true. The normal-mode helper returns false even
	 * after applying, so every differing attribute is applied; with onlyForcePaperSelect the walk
	 * stops at the first accepted one.
	 */
	public void changeRequestAttributeSet(CopyRequestAttributeSet olds,
			CopyRequestAttributeSet diffs, boolean onlyForcePaperSelect) {
		if (olds != null) {
			PrintColor color = (PrintColor) olds.get(PrintColor.class);
			// Reads as: supported, different from olds (a missing value counts as different), and
			// the helper reported the change. The whole condition is negated, so the next
			// attribute is examined unless all of it holds.
			if (!(mSupportedPrintColorList != null
					&& mSupportedPrintColorList.contains(mSelectedPrintColor)
					&& (!(color != null && color == mSelectedPrintColor))
					&& addChangeRequestAttributeSet(olds, mSelectedPrintColor, color, diffs, onlyForcePaperSelect))) {
				PaperTray tray = (PaperTray) olds.get(PaperTray.class);
				if (!(mSupportedPaperTrayList != null
						&& mSupportedPaperTrayList.contains(mSelectedPaperTray)
						&& (!(tray != null && tray == mSelectedPaperTray))
						&& addChangeRequestAttributeSet(olds, mSelectedPaperTray, tray, diffs, onlyForcePaperSelect))) {
					Copies copies = (Copies) olds.get(Copies.class);
					if (!(mSupportedCopiesRange != null
							&& mSelectedCopies != null
							&& (!(copies != null && ((Integer) copies.getValue()).equals(mSelectedCopies)))
							&& addChangeRequestAttributeSet(olds, new Copies(mSelectedCopies), copies, diffs,
									onlyForcePaperSelect))) {
						AutoDensity autoDensity = (AutoDensity) olds.get(AutoDensity.class);
						if (!(mSupportedAutoDensityList != null
								&& mSupportedAutoDensityList.contains(mSelectedAutoDensity)
								&& (!(autoDensity != null && ((Boolean) autoDensity.getValue())
										.equals(mSelectedAutoDensity)))
								&& addChangeRequestAttributeSet(olds, new AutoDensity(mSelectedAutoDensity),
										autoDensity, diffs, onlyForcePaperSelect))) {
							ManualDensity manuDensity = (ManualDensity) olds.get(ManualDensity.class);
							if (!(mSupportedManualDensityRange != null
									&& mSelectedManualDensity != null
									&& (!(manuDensity != null && ((Integer) manuDensity.getValue())
											.equals(mSelectedManualDensity)))
									&& addChangeRequestAttributeSet(olds, new ManualDensity(mSelectedManualDensity),
											manuDensity, diffs, onlyForcePaperSelect))) {
								Magnification mag = (Magnification) olds.get(Magnification.class);
								if (!(mSupportedMagnification != null
										&& mSelectedMagnification != null
										&& (!(mag != null && mag.equals(mSelectedMagnification)))
										&& addChangeRequestAttributeSet(olds, mSelectedMagnification, mag, diffs,
												onlyForcePaperSelect))) {
									// Print side, staple and punch use the other helper, which
									// changes nothing unless onlyForcePaperSelect is set and the
									// value is force-selectable. Paper size, combine and original
									// side are never compared here.
									PrintSide printSide = (PrintSide) olds.get(PrintSide.class);
									if (!(mSupportedDuplexList != null
											&& mSupportedDuplexList.contains(mSelectedDuplex)
											&& (!(printSide != null && printSide == mSelectedDuplex.getPrintSide()))
											&& addChangeRequestUnchangedAttributeSet(olds, mSelectedDuplex
													.getPrintSide(), printSide, diffs, onlyForcePaperSelect))) {
										OriginalOrientation originalOrientation = (OriginalOrientation) olds
												.get(OriginalOrientation.class);
										if (!(mSupportedOriginalOrientation != null
												&& mSupportedOriginalOrientation
														.contains(mSelectedOriginalOrientation)
												&& (!(originalOrientation != null && originalOrientation == mSelectedOriginalOrientation))
												&& addChangeRequestAttributeSet(olds, mSelectedOriginalOrientation,
														originalOrientation, diffs, onlyForcePaperSelect))) {
											OriginalSize originalSize = (OriginalSize) olds.get(OriginalSize.class);
											if (!(mSupportedOriginalSizeList != null
													&& mSupportedOriginalSizeList
															.contains(mSelectedOriginalSize)
													&& (!(originalSize != null && originalSize == mSelectedOriginalSize))
													&& addChangeRequestAttributeSet(olds, mSelectedOriginalSize,
															originalSize, diffs, onlyForcePaperSelect))) {
												Staple staple = (Staple) olds.get(Staple.class);
												if (!(mSupportedStaple != null
														&& mSupportedStaple.contains(mSelectedStaple)
														&& (!(staple != null && staple == mSelectedStaple))
														&& addChangeRequestUnchangedAttributeSet(olds,
																mSelectedStaple, staple, diffs, onlyForcePaperSelect))) {
													Punch punch = (Punch) olds.get(Punch.class);
													if (!(mSupportedPunch != null
															&& mSupportedPunch.contains(mSelectedPunch)
															&& (!(punch != null && punch == mSelectedPunch))
															&& addChangeRequestUnchangedAttributeSet(olds,
																	mSelectedPunch, punch, diffs,
																	onlyForcePaperSelect))) {
														//noop
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Replaces old with add in olds and records add in diffs. In force mode only trays, print
	 * colors and force-selectable values are applied, and only then is true returned. In normal
	 * mode the change is always applied and false is returned, so the caller's chain continues.
	 */
	private boolean addChangeRequestAttributeSet(CopyRequestAttributeSet olds,
			CopyRequestAttribute add, CopyRequestAttribute old,
			CopyRequestAttributeSet diffs, boolean onlyForcePaperSelect) {
		boolean result = false;
		if (onlyForcePaperSelect) {
			if (add instanceof PaperTray || add instanceof PrintColor || isForceSelectableCategory(add)) {
				if (old != null) {
					olds.remove(old);
				}
				olds.add(add);
				diffs.add(add);
				result = true;
			}
		} else {
			if (old != null) {
				olds.remove(old);
			}
			olds.add(add);
			diffs.add(add);
		}
		return result;
	}

	/**
	 * Applies the change only in force mode and only to force-selectable values, returning true
	 * when it did. Otherwise it leaves both sets untouched.
	 */
	private boolean addChangeRequestUnchangedAttributeSet(CopyRequestAttributeSet olds,
			CopyRequestAttribute add, CopyRequestAttribute old,
			CopyRequestAttributeSet diffs, boolean onlyForcePaperSelect) {
		boolean result = false;
		if (onlyForcePaperSelect && isForceSelectableCategory(add)) {
			if (old != null) {
				olds.remove(old);
			}
			olds.add(add);
			diffs.add(add);
			result = true;
		}
		return result;
	}

	public PrintColor getSelectedPrintColor() {
		return mSelectedPrintColor;
	}

	/**
	 * ExclusiveSetting learns the value before the field changes; the same set-then-store order
	 * holds for every setter that updates ExclusiveSetting.
	 */
	public void setSelectedPrintColor(PrintColor value) {
		this.mExclusiveSetting.set(value);
		this.mSelectedPrintColor = value;
	}

	public Combine getSelectedCombine() {
		return mSelectedCombine;
	}

	/**
	 * Any combine other than NONE forces FITTING magnification. Switching back to NONE restores
	 * 100 percent on non-A3 machines whenever FITTING is active, which matches isEnabled refusing
	 * FITTING there without combine. On A3 machines the restore happens only when this setter
	 * forced the fitting.
	 */
	public void setSelectedCombine(Combine value) {
		this.mExclusiveSetting.set(value);
		this.mSelectedCombine = value;
		if (!Combine.NONE.equals(value)) {
			if (!Magnification.FITTING.equals(this.mSelectedMagnification)) {
				setSelectedMagnification(Magnification.FITTING);
				// Raised after setSelectedMagnification, which leaves this flag alone for FITTING.
				// If the user had already chosen FITTING, the flag stays false, so an A3 machine
				// keeps fitting when combine goes back to NONE.
				mCombinationFitting = true;
			}
		}
		// The restore to 100 also clears mCombinationFitting inside setSelectedMagnification; the
		// explicit reset repeats that.
		if (Combine.NONE.equals(value)) {
			if (!mIsA3Machine && Magnification.FITTING.equals(getSelectedMagnification())) {
				setSelectedMagnification(DEFAULT_MAGNIFICATION);
				mCombinationFitting = false;
			} else if (mCombinationFitting) {
				setSelectedMagnification(DEFAULT_MAGNIFICATION);
				mCombinationFitting = false;
			}
		}
	}

	public PaperTray getSelectedPaperTray() {
		return mSelectedPaperTray;
	}

	/**
	 * AUTO is kept only if the machine status reports automatic selection usable for the supported
	 * trays and the current duplex. Otherwise, when AUTO is supported, changePaperTray picks a
	 * concrete tray, and this call stores nothing itself. When AUTO is not supported, LCT or TRAY1
	 * is stored instead.
	 */
	public void setSelectedPaperTray(PaperTray value) {
		// AUTOが指定された場合は、実際に利用可能かチェックする
		if ((value != null) && (value.equals(PaperTray.AUTO))) {
			// Any duplex value other than NONE counts as duplex for the automatic-tray check.
			boolean isDuplex = (!Duplex.NONE.equals(getSelectedDuplex())) ? true : false;
			if ((mMachineStatus != null)
					&& (mMachineStatus.getIsEnableAutoTray(mSupportedPaperTrayList, isDuplex))) {
				value = PaperTray.AUTO;
			} else {
				if ((null != mSupportedPaperTrayList) && (mSupportedPaperTrayList.contains(PaperTray.AUTO))) {
					changePaperTray();
					return;
				} else {
					if ((null != mSupportedPaperTrayList) && (mSupportedPaperTrayList.contains(PaperTray.LCT))) {
						value = PaperTray.LCT;
					} else {
						value = PaperTray.TRAY1;
					}
				}
			}
		}
		this.mExclusiveSetting.set(value);
		this.mSelectedPaperTray = value;
		// While magnification is FITTING, settling on AUTO resets magnification to 100, which also
		// clears both fitting flags.
		if (mCombinationPaperTray) {
			if (PaperTray.AUTO.equals(value)) {
				setSelectedMagnification(new Magnification("100"));
			}
		}
	}

	public PaperSize getSelectedPaperSize() {
		return mSelectedPaperSize;
	}

	public void setSelectedPaperSize(PaperSize value) {
		this.mExclusiveSetting.set(value);
		this.mSelectedPaperSize = value;
	}

	public Integer getSelectedCopies() {
		return mSelectedCopies;
	}

	/**
	 * No range check here; isValid and isValidCopies test the count against the supported range.
	 */
	public void setSelectedCopies(Integer value) {
		this.mSelectedCopies = value;
	}

	public Integer getSelectedManualDensity() {
		return mSelectedManualDensity;
	}

	public void setSelectedManualDensity(Integer value) {
		this.mSelectedManualDensity = value;
	}

	public Boolean getSelectedAutoDensity() {
		return mSelectedAutoDensity;
	}

	public void setSelectedAutoDensity(Boolean value) {
		this.mSelectedAutoDensity = value;
	}

	public Magnification getSelectedMagnification() {
		return mSelectedMagnification;
	}

	/**
	 * FITTING moves an AUTO tray to a concrete one through changePaperTray, and
	 * mCombinationPaperTray is raised only after that tray change. Any other value clears both
	 * fitting flags, so a later combine NONE will not restore 100 percent.
	 */
	public void setSelectedMagnification(Magnification value) {
		this.mExclusiveSetting.set(value);
		this.mSelectedMagnification = value;
		if (Magnification.FITTING.equals(value)) {
			if (PaperTray.AUTO.equals(mSelectedPaperTray)) {
				changePaperTray();
			}
			mCombinationPaperTray = true;
		} else {
			mCombinationPaperTray = false;
			mCombinationFitting = false;
		}
	}

	public Duplex getSelectedDuplex() {
		return mSelectedDuplex;
	}

	public void setSelectedDuplex(Duplex value) {
		this.mExclusiveSetting.set(value);
		this.mSelectedDuplex = value;
	}

	public Staple getSelectedStaple() {
		return mSelectedStaple;
	}

	public void setSelectedStaple(Staple value) {
		this.mExclusiveSetting.set(value);
		this.mSelectedStaple = value;
	}

	public Punch getSelectedPunch() {
		return mSelectedPunch;
	}

	public void setSelectedPunch(Punch value) {
		this.mExclusiveSetting.set(value);
		this.mSelectedPunch = value;
	}

	public OriginalOrientation getSelectedOriginalOrientation() {
		return mSelectedOriginalOrientation;
	}

	public void setSelectedOriginalOrientation(OriginalOrientation value) {
		this.mExclusiveSetting.set(value);
		this.mSelectedOriginalOrientation = value;
	}

	public OriginalSize getSelectedOriginalSize() {
		return mSelectedOriginalSize;
	}

	public void setSelectedOriginalSize(OriginalSize value) {
		this.mExclusiveSetting.set(value);
		this.mSelectedOriginalSize = value;
	}

	public Boolean getSelectedImageOrientation() {
		return mImageOrientation;
	}

	public void setSelectedImageOrientation(Boolean value) {
		this.mImageOrientation = value;
	}

	public CombineOrder getSelectedCombineOrder() {
		return this.mSelectedCombineOrder;
	}

	public void setSelectedCombineOrder(CombineOrder value) {
		this.mSelectedCombineOrder = value;
	}

	public CombineSeparatorLine getSelectedCombineSeparatorLine() {
		return this.mSelectedCombineSeparatorLine;
	}

	public void setSelectedCombineSeparatorLine(CombineSeparatorLine value) {
		this.mSelectedCombineSeparatorLine = value;
	}

	public CombineSeparatorLineSetting getSelectedCombineSeparatorLineSetting() {
		return this.mSelectedCombineSeparatorLineSetting;
	}

	public void setSelectedCombineSeparatorLineSetting(CombineSeparatorLineSetting value) {
		this.mSelectedCombineSeparatorLineSetting = value;
	}

	public boolean isEnabled(CopyRequestAttribute attr) {
		return isEnabled(attr, true);
	}

	/**
	 * Checks in order: the job-continue limits, when asked for and active. Then, for a user who is
	 * not logged in and whose copy color authorization conditions hold, only the exclusive
	 * settings. Otherwise the unusable-user color rejection, then the rule that FITTING needs a
	 * combine on non-A3 machines, and finally the exclusive settings.
	 */
	public boolean isEnabled(CopyRequestAttribute attr, boolean checkJobContinue) {
		mIsDisabledByUnusableUser = false;
		// まず、Defacto(JOB_CONTINUE)中にスキャン終了指示された場合の値判定を行う
		if (checkJobContinue && mJobContinue == true) {
			if (!isEnabledContinueJob(attr)) {
				Log.i(TAG, "isEnabledContinueJob() is false.");
				return false;
			}
			// Even a value allowed by isEnabledContinueJob is refused under job-continue unless
			// scanning is in the PROCESSING_STOPPED state.
			if (!CopyJobState.PROCESSING_STOPPED.equals(mScanningStatus)) {
				Log.i(TAG, "scanningStatus isn't processing_stopped.");
				return false;
			}
		}

		// 未ログインでコピーの色権限の条件を満たす場合は、排他設定のみで判定する
		if (!AuthSettingDataHolder.getAuthStateBoolean("LOGIN_STATUS")
				&& AuthSettingDataHolder.isCopirAuth()
				&& AuthSettingDataHolder.isCopirColorsAuth(mSupportedPrintColorList)) {
			// This path skips the unusable-user and FITTING checks.
			return mExclusiveSetting.isEnabled(attr);
		// 利用不能な場合の処理
		// ・認証方式ユーザー認証を使用
		// ・認可ユーザーが利用不能なユーザーの場合
		} if (isUnusableUser(attr)) {
			// Recorded so getIsDisabledByUnusableUser can tell this rejection apart from the
			// others.
			mIsDisabledByUnusableUser = true;
			Log.i(TAG, "unusableUser is logged in.");
			return false;
		// A3非対応機では、集約なしのときに用紙に合わせた倍率は選択不可
		} else if (!mIsA3Machine && Magnification.FITTING.equals(attr)
				&& Combine.NONE.equals(getSelectedCombine())) {
			Log.i(TAG, "fitting and none combine.");
			return false;
		}
		return mExclusiveSetting.isEnabled(attr);
	}

	/**
	 * Defacto(JOB_CONTINUE)スキャン中に設定可能かどうか
	 */
	private boolean isEnabledContinueJob(CopyRequestAttribute attr) {
		// Force-selectable values are always allowed. Otherwise DISABLE_JOB_CONTINUE categories
		// wait for the end instruction, and tray, color, density and orientation must fall on a
		// scan boundary. Example: with a combine original count of 2 and duplex on, a tray change
		// needs mScannedCount divisible by 4, so it is refused after 6 scans. A color change there
		// passes the divisibility-by-2 test but still needs isContinueJobColorAuth or the end
		// instruction.
		if (!isForceSelectableCategory(attr)) {
			if (DISABLE_JOB_CONTINUE.contains(attr.getCategory()) && !isDefactoJobEnd()) {
				// スキャン終了指示前は無効
				return false;
			} else {
				// 集約枚数の取得
				Combine combine = getSelectedCombine();
				Duplex duplex = getSelectedDuplex();
				// 集約枚数×両面の区切りでない場合は無効
				if (DISABLE_JOB_CONTINUE_DUPLEX.contains(attr.getCategory())) {
					int combineOriginalCount = combine.getOriginalCount();
					// One side per original for Duplex.NONE, two for every other duplex value.
					int sides = Duplex.NONE.equals(duplex) ? 1 : 2;
					if (mScannedCount % (combineOriginalCount * sides) != 0) {
						return false;
					}
				}
				// 集約枚数の区切りでない場合は無効
				if (DISABLE_JOB_CONTINUE_COMBINE.contains(attr.getCategory())
						&& mScannedCount % combine.getOriginalCount() != 0) {
					return false;
				} else if (PrintColor.class.equals(attr.getCategory())) {
					if (!isContinueJobColorAuth() && !isDefactoJobEnd()) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Defacto（JOB_CONTINUE）の認証・認可上制限で無効にするかどうかの判断
	 * （色選択のみ）
	 *
	 * 無効にする：認証有効、認可有効（色統一以外の）、認証許可ユーザーが利用可能なユーザーでない場合（連続スキャン終了命令前不可）
	 * 上記を満たさない場合は通常どおり
	 */
	public boolean isContinueJobColorAuth() {
		return
				// コピーの認証なし
				!AuthSettingDataHolder.isCopirAuth() ||
				// 色ごとの権限がすべて同一の場合
				AuthSettingDataHolder.isAllMatchCopirColorAuthSettingDetail() ||
				// 認可が使用しない場合
				!AuthSettingDataHolder.getAuthSettingBoolean("USER_AUTH");
	}

	/**
	 * Tries the priority tray first and then PAPER_TRAY_MANUAL_PRIORITY_LIST. The priority tray
	 * may also appear in that list, which only repeats one check.
	 */
	private void changePaperTray() {
		List<PaperTray> trayList = new ArrayList<PaperTray>();
		trayList.add(mPaperTrayPriority);
		trayList.addAll(PAPER_TRAY_MANUAL_PRIORITY_LIST);
		changePaperTray(trayList);
	}

	/**
	 * Three passes over the same list with looser conditions each time: first a tray with paper
	 * and no error, then any tray without error, then any enabled tray. The first hit is selected
	 * through setSelectedPaperTray, and nothing changes when all passes fail. Example: if TRAY1 is
	 * empty and TRAY2 has paper, TRAY2 wins the first pass even though TRAY1 comes earlier.
	 */
	private void changePaperTray(List<PaperTray> trayList) {
		// 用紙あり・エラーなし
		for (PaperTray tray : trayList) {
			if (isCopyablePaperTray(tray, TRAY_CHECK_PAPER | TRAY_CHECK_ERROR)) {
				setSelectedPaperTray(tray);
				return;
			}
		}

		// エラーなし
		for (PaperTray tray : trayList) {
			if (isCopyablePaperTray(tray, TRAY_CHECK_ERROR)) {
				setSelectedPaperTray(tray);
				return;
			}
		}

		// 状態を問わず利用可能なもの
		for (PaperTray tray : trayList) {
			if (isCopyablePaperTray(tray, TRAY_CHECK_NONE)) {
				setSelectedPaperTray(tray);
				return;
			}
		}
	}

	/**
	 * Puts the bypass tray ahead of the priority tray; otherwise the same search as
	 * changePaperTray().
	 */
	public void changePaperTrayManual() {
		List<PaperTray> trayList = new ArrayList<PaperTray>();
		trayList.add(PaperTray.MANUAL);
		trayList.add(mPaperTrayPriority);
		trayList.addAll(PAPER_TRAY_MANUAL_PRIORITY_LIST);
		changePaperTray(trayList);
	}

	/**
	 * The tray must pass isEnabledPaperTray. The do-while(false) block lets each failed condition
	 * break out with the result still false.
	 */
	private boolean isCopyablePaperTray(PaperTray paperTray, int cond) {
		boolean result = false;
		// 両面×トレイ　上下制約のチェック
		if (isEnabledPaperTray(paperTray)) {// 利用可能な給紙トレイもチェックする
			InputTrays inputTray = getInputTrays(paperTray);
			do {
				// Non-null whenever isEnabledPaperTray passed, because it fails for trays without
				// status.
				if (inputTray != null) {
					if ((cond & TRAY_CHECK_PAPER) != 0) {
						Integer remain = inputTray.getPaperRemain();
						if (remain.intValue() == 0) {
							break;
						}
					}
					if ((cond & TRAY_CHECK_ERROR) != 0) {
						String status = inputTray.getStatus();
						if ("error".equals(status) || "unload".equals(status)) {
							break;
						}
					}
				}
				result = true;
			} while (false);
		}
		return result;
	}

	/**
	 * A tray qualifies when the machine status knows it, duplex is off or the tray allows duplex,
	 * isEnabled accepts it (including the job-continue and exclusive rules), and the service lists
	 * it.
	 */
	private boolean isEnabledPaperTray(PaperTray paperTray) {
		boolean result = false;
		//
		InputTrays inputTray = getInputTrays(paperTray);
		//
		Duplex duplex = getSelectedDuplex();
		do {
			// 給紙トレイが該当しない
			if (inputTray == null) {
				break;
			}
			// 両面の規制チェック
			if (isDpxForbidden(inputTray)) {
				// A duplex-forbidden tray is still usable when duplex is off.
				if (!Duplex.NONE.equals(duplex)) {
					break;
				}
			}
			if (paperTray != null) {
				// isEnabled clears and may set mIsDisabledByUnusableUser, so a tray search
				// overwrites that flag.
				boolean isEnabled = isEnabled(paperTray);
				if (!isEnabled) {
					break;
				}
				if (!isSupportedPaperTray(paperTray)) {
					break;
				}
			}
			result = true;
		} while (false);
		return result;
	}

	/**
	 * Null when there is no machine status, no tray map, or no entry for the tray.
	 */
	public InputTrays getInputTrays(PaperTray paperTray) {
		InputTrays res = null;
		if (mMachineStatus != null) {
			Map<PaperTray, InputTrays> trays = mMachineStatus.getSupportedTrayStatus();
			if (trays != null) {
				res = trays.get(paperTray);
			}
		}
		return res;
	}

	/**
	 * 強制的に有効にする対象かどうか
	 * @param attr
	 */
	public boolean isForceSelectableCategory(CopyRequestAttribute attr) {
		// Checks the active entry's exact values, then its classes against attr.getClass(), then
		// its no-scan values, the last only before the first page is scanned. Returns false when
		// no entry is active or attr is null.
		boolean result = false;
		if (attr != null && mForceSelectableAttributeList != null) {
			if (mForceSelectableAttributeList.attrList != null
					&& mForceSelectableAttributeList.attrList.contains(attr)) {
				result = true;
			} else if (mForceSelectableAttributeList.categoryList != null
					&& mForceSelectableAttributeList.categoryList.contains(attr.getClass())) {
				result = true;
			} else if (mForceSelectableAttributeList.noScanAttrList != null
					&& mScannedCount == 0
					&& mForceSelectableAttributeList.noScanAttrList.contains(attr)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 強制的に有効にする対象を設定する
	 * @param id
	 * @param addInfo
	 * @return 対象が変わった場合 true
	 */
	public boolean updateForceSelectableAttributes(MessageId id, Map<String, List<String>> addInfo) {
		// メッセージIDと一致するものがないか調べる
		ForceSelectableValue selValue = FORCE_SELECTABLE_ATTRIBUTE_MAP.get(id);

		// メッセージIDで見つからない場合
		if (selValue == null) {
			// 優先判定対象のメッセージIDかチェック
			Map<FIN_NO_SEL_FUNC, ForceSelectableValue> noSelFuncMap =
					FORCE_SELECTABLE_NO_SEL_FUNC_MAP.get(id);
			// For the two message ids handled here, the additional info key is the FIN_NO_SEL_FUNC
			// name lower-cased with an English locale, and only the first listed value is parsed.
			// A missing or unknown value leaves selValue null, which clears any active entry and
			// returns true.
			if (noSelFuncMap != null && addInfo != null) {
				List<String> addInfos = addInfo.get(ID.FIN_NO_SEL_FUNC.name().toLowerCase(Locale.ENGLISH));
				if (addInfos != null && !addInfos.isEmpty()) {
					String noSelFunc = addInfos.get(0);
					FIN_NO_SEL_FUNC func = AdditionalInfo.fromString(FIN_NO_SEL_FUNC.class, noSelFunc);
					selValue = noSelFuncMap.get(func);
				}
			}
		}

		// 変更がない場合
		boolean result;
		// Entries are shared static instances and ForceSelectableValue does not override equals.
		// The same message twice therefore compares equal and returns false, while two message ids
		// mapped to separate entries with identical lists still count as a change.
		if (isSameForceSelectableAttr(selValue)) {
			result = false;
		} else {
			this.mForceSelectableAttributeList = selValue;
			Log.i(TAG, "setForceSelectableAttributes: " + id + " " + mForceSelectableAttributeList);
			result = true;
		}
		return result;
	}

	private boolean isSameForceSelectableAttr(ForceSelectableValue newAttr) {
		return newAttr == null ? mForceSelectableAttributeList == null
				: newAttr.equals(mForceSelectableAttributeList);
	}

	/**
	 * 優先有効属性があるかないかの判定
	 */
	public boolean existForceSelectableAttributes() {
		return mForceSelectableAttributeList != null;
	}

	/**
	 * 強制的な有効を取り消す
	 */
	public void clearForceSelectableAttributes() {
		this.mForceSelectableAttributeList = null;
	}

	public void setFastboot(boolean fastboot) {
		mFastboot = fastboot;
	}

	public boolean isFastboot() {
		return mFastboot;
	}

	/**
	 * Writes the factory defaults under the same keys the loaders read. Tray, paper size and
	 * orientation are the static defaults as init() last set them, and duplex is written as
	 * one-sided original and print sides. The check marker key is not written here.
	 */
	public static void setDefaultSettingFromFactorySettings(
			SharedPreferences.Editor userEditor) {
		userEditor.putString(PrintColor.getPrintColor(), DEFAULT_PRINT_COLOR.toString());
		userEditor.putString(PaperTray.getPaperTray(), DEFAULT_PAPER_TRAY.toString());
		userEditor.putString(PaperSize.getNamePaperSize(), DEFAULT_PAPER_SIZE.toString());

		userEditor.putInt(Copies.getNameCopies(), DEFAULT_COPIES);
		userEditor.putString(OriginalOrientation.getOriginalorientation(), DEFAULT_ORIGINALORIENTATION.toString());
		userEditor.putString(Magnification.getNameMagnicitaion(), DEFAULT_MAGNIFICATION.getValue().toString());
		userEditor.putString(OriginalSide.getOriginalside(), OriginalSide.ONE_SIDED.toString());
		userEditor.putString(PrintSide.getPrintside(), PrintSide.ONE_SIDED.toString());
		userEditor.putString(Combine.getCombine(), DEFAULT_COMBINE.toString());
		userEditor.putString(Staple.getStaple(), DEFAULT_STAPLE.toString());
		userEditor.putString(Punch.getPunch(), DEFAULT_PUNCH.toString());
		userEditor.putBoolean(AutoDensity.getNameAutodensity(), DEFAULT_AUTO_DENSITY.booleanValue());
		userEditor.putInt(ManualDensity.getNameManualDensity(), DEFAULT_MANUAL_DENSITY.intValue());
		userEditor.putString(OriginalSize.getNameOriginalSize(), DEFAULT_ORIGINAL_SIZE.toString());
	}

	/*
	 * ユーザーデフォルトが保存されているかどうか
	 */
	private Boolean isPreferenceFile(SharedPreferences userDefault) {
		// The check marker key written by setPreferenceSetting decides whether stored user
		// defaults exist.
		String checkValue = userDefault.getString(MenuInitialize.getCheckName(), null);
		return (checkValue == null ? Boolean.valueOf(false) : Boolean.valueOf(true));
	}

	/**
	 * Each setUserDefault* helper applies a stored string only if it equals the toString() of a
	 * supported value, so unknown or unsupported values leave the current choice in place.
	 */
	private void setUserDefaultPrintColor(String color) {
		if (color != null) {
			for (PrintColor value : mSupportedPrintColorList) {
				if (value.toString().equals(color)) {
					this.setSelectedPrintColor(value);
					break;
				}
			}
		} else {
			Log.i(TAG, "setUserDefaultPrintColor() Error: color is null.");
		}
	}

	private void setUserDefaultPaperTray(String tray) {
		if (tray != null) {
			for (PaperTray value : mSupportedPaperTrayList) {
				if (value.toString().equals(tray)) {
					this.setSelectedPaperTray(value);
					break;
				}
			}
		}
	}

	private void setUserDefaultPaperSize(String size) {
		if (size != null) {
			for (PaperSize value : mSupportedPaperSizeList) {
				if (size.equals(value.toString())) {
					this.setSelectedPaperSize(value);
					break;
				}
			}
		}
	}

	/**
	 * 0 means absent: the preference reader passes 0 as its default, and Bundle.getInt returns 0
	 * for a missing key. 0 and out-of-range counts are ignored.
	 */
	private void setUserDefaultCopies(Integer copies) {
		if (copies.intValue() != 0 && mSupportedCopiesRange != null) {
			if (isValidCopies(copies)) {
				this.setSelectedCopies(copies);
			}
		}
	}

	private void setUserDefaultOriginalOrientation(
			String dir) {
		if (dir != null) {
			for (OriginalOrientation value : mSupportedOriginalOrientation) {
				if (value.toString().equals(dir)) {
					this.setSelectedOriginalOrientation(value);
					break;
				}
			}
		}
	}

	/**
	 * FITTING is accepted only if the service supports fitting and the string equals FITTING's
	 * value text. Any other value must parse as an integer inside the service range, and a string
	 * that does not parse is ignored.
	 */
	private void setUserDefaultMagnification(String value) {
		if ((value != null) && (mSupportedMagnification != null)) {
			Boolean fitting = this.mSupportedMagnification
					.getFitting();
			if (fitting && Magnification.FITTING.getValue().toString().equals(value)) {
				this.setSelectedMagnification(Magnification.FITTING);
			} else {
				try {
					int min = Integer.valueOf(this.mSupportedMagnification.getMinValue());
					int max = Integer.valueOf(this.mSupportedMagnification.getMaxValue());
					int mag = Integer.valueOf(value);
					if (mag >= min && mag <= max) {
						this.setSelectedMagnification(new Magnification(value));
					}
				} catch (NumberFormatException e) {
					// nop
				}
			}
		}
	}

	/**
	 * Both stored sides must match one supported Duplex; a single side alone is ignored.
	 */
	private void setUserDefaultDuplex(
			String oside, String pside) {
		if (oside != null && pside != null) {
			for (Duplex value : mSupportedDuplexList) {
				if (oside.equals(value.getOriginalSide().toString())
						&& pside.equals(value.getPrintSide().toString())) {
					this.setSelectedDuplex(value);
					break;
				}
			}
		}
	}

	private void setUserDefaultCombine(String combine) {
		if (combine != null) {
			for (Combine value : mSupportedCombineList) {
				if (value.toString().equals(combine)) {
					this.setSelectedCombine(value);
					break;
				}
			}
		}
	}

	private void setUserDefaultStaple(String staple) {
		if (staple != null) {
			for (Staple value : mSupportedStaple) {
				if (value.toString().equals(staple)) {
					this.setSelectedStaple(value);
					break;
				}
			}
		}
	}

	private void setUserDefaultPunch(String punch) {
		if (punch != null) {
			for (Punch value : mSupportedPunch) {
				if (value.toString().equals(punch)) {
					this.setSelectedPunch(value);
					break;
				}
			}
		}
	}

	/**
	 * A manual density of 100 is the default the preference reader supplies for a missing key, and
	 * then neither density is applied. Otherwise auto density is applied if supported, and manual
	 * density if it lies inside the service range. Example: with a range of -3 to 3, a stored 2 is
	 * applied, and a stored 5 keeps the previous manual density.
	 */
	private void setUserDefaultDensity(Boolean autoden,
			Integer manden) {
		if (!manden.equals(100)) {
			if (mSupportedAutoDensityList.contains(autoden)) {
				this.setSelectedAutoDensity(autoden);
			}
			if (this.mSupportedManualDensityRange != null) {
				try {
					int min = Integer.valueOf(this.mSupportedManualDensityRange.getMinValue());
					int max = Integer.valueOf(this.mSupportedManualDensityRange.getMaxValue());
					if (manden.intValue() >= min && manden.intValue() <= max) {
						this.setSelectedManualDensity(manden);
					}
				} catch (NumberFormatException e) {
					// nop
				}
			}
		}
	}

	private void setUserDefaultOriginalSize(String size) {
		if (size != null) {
			for (OriginalSize value : mSupportedOriginalSizeList) {
				if (size.equals(value.toString())) {
					this.setSelectedOriginalSize(value);
					break;
				}
			}
		}
	}

	// ユーザーデフォルトから読み込み
	private Boolean getDefaultSettingsFromPreferences(SharedPreferences userDefault) {
		// Always returns true, and reads nothing when the marker is missing. Combine is loaded
		// before magnification, so a valid stored magnification replaces a combine-forced FITTING.
		// Tray comes after duplex, so the AUTO check sees the loaded duplex. checkPossibleDuplex
		// runs last to drop a duplex that the loaded tray forbids.
		Boolean ret = true;
		if (isPreferenceFile(userDefault).equals(false)) {
			ret = true;
		} else {
			setUserDefaultPrintColor(userDefault.getString(PrintColor.getPrintColor(), null));
			setUserDefaultCopies(userDefault.getInt(Copies.getNameCopies(), Integer.valueOf(0)));
			setUserDefaultOriginalOrientation(
					userDefault.getString(OriginalOrientation.getOriginalorientation(), null));
			setUserDefaultDuplex(
					userDefault.getString(OriginalSide.getOriginalside(), null),
					userDefault.getString(PrintSide.getPrintside(), null));
			setUserDefaultStaple(userDefault.getString(Staple.getStaple(), null));
			setUserDefaultPunch(userDefault.getString(Punch.getPunch(), null));
			setUserDefaultDensity(
					Boolean.valueOf(
							userDefault.getBoolean(AutoDensity.getNameAutodensity(), Boolean.TRUE)),
					userDefault.getInt(ManualDensity.getNameManualDensity(), 100));
			setUserDefaultOriginalSize(userDefault.getString(OriginalSize.getNameOriginalSize(), null));
			setUserDefaultCombine(userDefault.getString(Combine.getCombine(), null));
			setUserDefaultMagnification(
					userDefault.getString(Magnification.getNameMagnicitaion(), null));
			setUserDefaultPaperTray(userDefault.getString(PaperTray.getPaperTray(), null));
			setUserDefaultPaperSize(userDefault.getString(PaperSize.getNamePaperSize(), null));
			checkPossibleDuplex();
			// Cleared so a later switch to no combine does not treat the loaded magnification as
			// combine-forced.
			mCombinationFitting = false;
		}
		return ret;
	}

	/**
	 * 選択中の給紙トレイで両面が許可されていない場合は、両面を解除する
	 */
	public void checkPossibleDuplex() {
		// A selected tray without an entry in the tray map reaches isCancelDuplex as null and is
		// judged against the automatic-selection trays.
		Log.i(TAG, "checkPossibleDuplex()");
		if (!Duplex.NONE.equals(getSelectedDuplex())) {
			Map<PaperTray, InputTrays> inputTrayMap = mMachineStatus.getSupportedTrayStatus();
			if (inputTrayMap != null) {
				InputTrays trayInfo = inputTrayMap.get(getSelectedPaperTray());
				if (isCancelDuplex(trayInfo)) {
					setSelectedDuplex(Duplex.NONE);
				}
			}
		}
	}

	public Boolean loadDefaultSettingsFromPreferences(SharedPreferences userDefault) {
		Boolean ret = getDefaultSettingsFromPreferences(userDefault);
		return ret;
	}

	// 保存された状態から読み込み
	public Boolean loadDefaultSettingsFromInstanceState(Bundle savedInstanceState) {
		// Same order as the preference loader, without the marker check. Bundle getters give null,
		// 0 or false for missing keys. The helpers ignore null strings and 0 copies, but a missing
		// auto density reads as false and is applied when supported. A missing manual density
		// reads as 0 and is applied when in range.
		Boolean ret = true;
		Log.i(TAG, "loadDefaultSettingsFromInstanceState()");
		setUserDefaultPrintColor(savedInstanceState.getString(PrintColor.getPrintColor()));
		setUserDefaultCopies(savedInstanceState.getInt(Copies.getNameCopies()));
		setUserDefaultOriginalOrientation(
				savedInstanceState.getString(OriginalOrientation.getOriginalorientation()));
		setUserDefaultDuplex(
				savedInstanceState.getString(OriginalSide.getOriginalside()),
				savedInstanceState.getString(PrintSide.getPrintside()));
		setUserDefaultStaple(savedInstanceState.getString(Staple.getStaple()));
		setUserDefaultPunch(savedInstanceState.getString(Punch.getPunch()));
		setUserDefaultDensity(
				Boolean.valueOf(savedInstanceState.getBoolean(AutoDensity.getNameAutodensity())),
				Integer.valueOf(savedInstanceState.getInt(ManualDensity.getNameManualDensity())));
		setUserDefaultOriginalSize(savedInstanceState.getString(OriginalSize.getNameOriginalSize()));
		setUserDefaultCombine(savedInstanceState.getString(Combine.getCombine()));
		setUserDefaultMagnification(
				savedInstanceState.getString(Magnification.getNameMagnicitaion()));
		setUserDefaultPaperTray(savedInstanceState.getString(PaperTray.getPaperTray()));
		setUserDefaultPaperSize(savedInstanceState.getString(PaperSize.getNamePaperSize()));
		checkPossibleDuplex();
		return ret;
	}

	/**
	 * Rebuilds the set of restricted colors from the availability map. Example on a machine that
	 * is not two-color: with only monochro true and fullcolor false, AUTO_COLOR, COLOR, TWO_COLOR,
	 * RED_AND_BLACK and SINGLE_COLOR become restricted, and MONOCHROME stays usable.
	 */
	public void setCopierPermission(Map<String, Boolean> availabilities) {
		boolean isTwoColor = isTwoColorMachine();
		Map<PrintColor, String> map = isTwoColor ? TWO_COLOR_MAP : COLOR_MAP;
		mCopierPermission.clear();
		if (!isColorAvailable(availabilities, map.get(PrintColor.AUTO_COLOR))) {
			mCopierPermission.add(PrintColor.AUTO_COLOR);
		}
		if (!isColorAvailable(availabilities, map.get(PrintColor.COLOR))) {
			mCopierPermission.add(PrintColor.COLOR);
		}
		if (!isColorAvailable(availabilities, map.get(PrintColor.TWO_COLOR))) {
			mCopierPermission.add(PrintColor.TWO_COLOR);
            mCopierPermission.add(PrintColor.RED_AND_BLACK);
		}
		if (!isColorAvailable(availabilities, map.get(PrintColor.SINGLE_COLOR))) {
			mCopierPermission.add(PrintColor.SINGLE_COLOR);
		}
		if (!isColorAvailable(availabilities, map.get(PrintColor.MONOCHROME))) {
			mCopierPermission.add(PrintColor.MONOCHROME);
		}
	}

	/**
	 * A null map or a missing key counts as not available.
	 */
	private static boolean isColorAvailable(Map<String, Boolean> availabilities, String key) {
		return (availabilities != null && availabilities.containsKey(key))
				? availabilities.get(key).booleanValue()
				: false;
	}

	/**
	 * Starts from reset(), then applies each field of the decoded job setting that parses and is
	 * supported, setting one Kind bit per applied field. Returns true only when that bit count
	 * equals getAllKinds', meaning every parsable field was applied. Example: seven parsable
	 * fields with an unsupported tray give 6 against 7, so false, yet the other six stay applied.
	 */
	public boolean loadJobSetting(String setting) {
		Log.i(TAG, "loadJobSetting:" + setting);
		reset();
		boolean result;
		if (setting != null) {
			Map<String, Object> map = (Map<String, Object>) GenericJsonDecoder.decodeToMap(setting);
			JobSetting jobSetting = new JobSetting(map);

			// getAllKinds sets a bit for every field that merely parses, supported or not.
			int allKinds = getAllKinds(jobSetting);
			int setKinds = 0;

			Log.i(TAG, "Load job setting kind:" + allKinds);

			PrintColor color = PrintColor.fromString(jobSetting.getPrintColor());
			if (color != null && mSupportedPrintColorList.contains(color)) {
				// ユーザー認証を使用しない場合
				if (!AuthSettingDataHolder.getAuthSettingBoolean("USER_AUTH")) {
					// Color is applied only without user authentication, for a logged-in machine
					// administrator, or for a copier-enabled user not restricted from that color.
					// Otherwise its bit stays clear and the load reports false.
					setSelectedPrintColor(color);
					setKinds |= (1 << Kind.PRINT_COLOR.ordinal());
				} else if (AuthSettingDataHolder.getAuthStateBoolean("LOGIN_STATUS")
						&& "machine_administrator".equals(AuthSettingDataHolder.getRestrictRoleName())) {
					// 機器管理者でログイン中の場合
					setSelectedPrintColor(color);
					setKinds |= (1 << Kind.PRINT_COLOR.ordinal());
				} else if (AuthSettingDataHolder.getAuthSettingBoolean("USER_AUTH")
						&& AuthSettingDataHolder.getAuthStateBoolean("IS_COPIER_AVAILABLE")
						&& !mCopierPermission.contains(color)) {
					// ユーザー認証でその色の利用が許可されている場合
					setSelectedPrintColor(color);
					setKinds |= (1 << Kind.PRINT_COLOR.ordinal());
				}
			}

			Integer manualDensity = jobSetting.getManualDensity();
			if (manualDensity != null) {
				try {
					int min = Integer.valueOf(this.mSupportedManualDensityRange.getMinValue());
					int max = Integer.valueOf(this.mSupportedManualDensityRange.getMaxValue());
					// Accepted only inside the service's manual density range; a bound that does
					// not parse is ignored by the catch.
					if (manualDensity.intValue() >= min && manualDensity.intValue() <= max) {
						this.setSelectedManualDensity(manualDensity);
						setKinds |= (1 << Kind.MANUAL_DENSITY.ordinal());
					}
				} catch (NumberFormatException e) {
					// nop
				}
			}

			Boolean autoDensity = jobSetting.getAutoDensity();
			if (autoDensity != null) {
				// Auto density is taken without a support check.
				setSelectedAutoDensity(autoDensity);
				setKinds |= (1 << Kind.AUTO_DENSITY.ordinal());
			}

			Integer copies = jobSetting.getCopies();
			// A null or out-of-range count leaves the reset() default and clears this bit.
			if (isValidCopies(copies)) {
				this.setSelectedCopies(copies);
				setKinds |= (1 << Kind.COPIES.ordinal());
			}

			Duplex duplex = Duplex.getInstance(OriginalSide.fromString(jobSetting.getOriginalSide()), PrintSide
					.fromString(jobSetting.getPrintSide()));
			if (duplex != null && mSupportedDuplexList.contains(duplex)) {
				this.setSelectedDuplex(duplex);
				setKinds |= (1 << Kind.DUPLEX.ordinal());
			}

			Staple staple = Staple.fromString(jobSetting.getStaple());
			if (staple != null && mSupportedStaple.contains(staple)) {
				this.setSelectedStaple(staple);
				setKinds |= (1 << Kind.STAPLE.ordinal());
			}

			Punch punch = Punch.fromString(jobSetting.getPunch());
			if (punch != null && mSupportedPunch.contains(punch)) {
				this.setSelectedPunch(punch);
				setKinds |= (1 << Kind.PUNCH.ordinal());
			}

			OriginalOrientation orientation = OriginalOrientation.fromString(jobSetting.getOriginalOrientation());
			if (orientation != null && mSupportedOriginalOrientation.contains(orientation)) {
				this.setSelectedOriginalOrientation(orientation);
				setKinds |= (1 << Kind.ORIGINALORIENTATION.ordinal());
			}

			OriginalSize originalsize = OriginalSize.fromString(jobSetting.getOriginalSize());
			if (originalsize != null && mSupportedOriginalSizeList.contains(originalsize)) {
				this.setSelectedOriginalSize(originalsize);
				setKinds |= (1 << Kind.ORIGINAL_SIZE.ordinal());
			}

			Combine combine = Combine.fromString(jobSetting.getCombine());
			if (combine != null && mSupportedCombineList.contains(combine)) {
				this.setSelectedCombine(combine);
				setKinds |= (1 << Kind.COMBINE.ordinal());
			}

			Magnification magnification = Magnification.fromString(jobSetting.getMagnification());
			if (magnification != null) {
				// FITTING is applied when the service supports fitting. Every value is then also
				// range-checked as an integer, and a value whose text does not parse is ignored by
				// the catch.
				if (mSupportedMagnification.getFitting()) {
					if (Magnification.FITTING.equals(magnification)) {
						this.setSelectedMagnification(magnification);
						setKinds |= (1 << Kind.MAGNIFICATION.ordinal());
					}
				}
				try {
					int min = Integer.valueOf(this.mSupportedMagnification.getMinValue());
					int max = Integer.valueOf(this.mSupportedMagnification.getMaxValue());
					int mag = Integer.valueOf(magnification.getValue().toString());
					if (mag >= min && mag <= max) {
						this.setSelectedMagnification(magnification);
						setKinds |= (1 << Kind.MAGNIFICATION.ordinal());
					}
				} catch (NumberFormatException e) {
					// nop
				}
			}
			// Read after duplex is applied, so the AUTO tray check and the later duplex cancel
			// both use the loaded duplex.
			boolean isDuplex = (!Duplex.NONE.equals(getSelectedDuplex())) ? true : false;
			PaperTray paperTray = PaperTray.fromString(jobSetting.getPaperTray());
			// A supported tray is always passed to setSelectedPaperTray, which may replace AUTO
			// with a concrete tray. For AUTO, the bit is set only if the machine status accepts
			// automatic selection or there is no status.
			if (paperTray != null && mSupportedPaperTrayList.contains(paperTray)) {
				if (paperTray.equals(PaperTray.AUTO)) {
					if ((mMachineStatus == null)
							|| (mMachineStatus.getIsEnableAutoTray(mSupportedPaperTrayList, isDuplex))) {
						setKinds |= (1 << Kind.PAPER_TRAY.ordinal());
					}
				} else {
					setKinds |= (1 << Kind.PAPER_TRAY.ordinal());
				}
				this.setSelectedPaperTray(paperTray);
			}
			PaperSize papersize = PaperSize.fromString(jobSetting.getPaperSize());
			if (papersize != null && mSupportedPaperSizeList.contains(papersize)) {
				this.setSelectedPaperSize(papersize);
				setKinds |= (1 << Kind.PAPER_SIZE.ordinal());
			}

			// 給紙トレイの内容をみて、両面が選択不可ならば解除する
			if (isDuplex) {
				// If the selected tray forbids duplex, duplex is reset and its bit cleared, so the
				// load reports false whenever the setting contained duplex.
				Map<PaperTray, InputTrays> inputTrayMap = mMachineStatus.getSupportedTrayStatus();
				if (inputTrayMap != null) {
					InputTrays trayInfo = inputTrayMap.get(getSelectedPaperTray());
					if (isCancelDuplex(trayInfo)) {
						setSelectedDuplex(Duplex.NONE);
						setKinds &= ~(1 << Kind.DUPLEX.ordinal());
					}
				}
			}
			// Cleared so the loaded magnification is not treated as combine-forced.
			mCombinationFitting = false;
			// 把握している設定項目が取り込まれたすべてに対して読込された場合にのみ、trueを返す
			if (Integer.bitCount(setKinds) != Integer.bitCount(allKinds)) {
				// Partial loads keep whatever was applied; only the returned flag reports the
				// mismatch.
				Log.i(TAG, "Can't load job setting:" + setKinds);
				result = false;
			} else {
				result = true;
			}
		} else {
			Log.i(TAG, "Can't load job setting, invalid");
			result = false;
		}
		return result;
	}

	/**
	 * Applies only the print color, without support or permission checks, and a color that fails
	 * to parse is stored as null.
	 */
	public boolean preloadSetting(String setting) {
		boolean result;
		if (setting != null) {
			Map<String, Object> map = (Map<String, Object>) GenericJsonDecoder.decodeToMap(setting);
			JobSetting jobSetting = new JobSetting(map);

			PrintColor color = PrintColor.fromString(jobSetting.getPrintColor());
			setSelectedPrintColor(color);

			result = true;
		} else {
			Log.i(TAG, "Can't preload job setting, invalid");
			result = false;
		}
		return result;
	}

	/**
	 * trayInfo=null の場合は、自動選択対象のトレイ群で判定する
	 * @param trayInfo
	 * @return
	 */
	private boolean isCancelDuplex(InputTrays trayInfo) {
		boolean result;
		if (trayInfo != null) {
			// 該当のトレイの仕様が許可されていなければ
			if (isDpxForbidden(trayInfo)) {
				Log.i(TAG, "duplex forbidden tray");
				result = true;
			} else {
				result = false;
			}
		} else {
			if (mMachineStatus.getIsDpxForbiddenAutoTrays(mSupportedPaperTrayList)) {
				Log.i(TAG, "duplex forbidden trays");
				result = true;
			} else {
				result = false;
			}
		}
		return result;
	}

	/**
	 * && binds tighter than ||. The tray is forbidden when it reports duplex forbidden, or when it
	 * is named manual and the bypass misfeed prevention setting is on.
	 */
	public boolean isDpxForbidden(InputTrays trayInfo) {
		return trayInfo.getDpxForbidden() || trayInfo.getName().equals("manual") && mDpxForbiddenForBypassTrayMisfeedPrevention == true;
	}

	/**
	 * An empty or null title clears the program title and returns false without loading. Otherwise
	 * the title becomes, for example, <3> Weekly for no 3 and title Weekly. The settings are then
	 * loaded, and loadJobSetting's result is returned while the title stays set either way.
	 */
	public boolean setProgram(int no, String title, String setting) {
		boolean result = false;
		if (TextUtils.isEmpty(title)) {
			mProgramTitle = null;
		} else {
			mProgramTitle = String.format("<%d> %s", Integer.valueOf(no), title);
			result = loadJobSetting(setting);
		}
		return result;
	}

	public String getProgramTitle() {
		return mProgramTitle;
	}

	public void setProgramTitle(String title) {
		this.mProgramTitle = title;
	}

	public void setJobContinue(boolean value) {
		mJobContinue = value;
	}

	public boolean isJobContinue() {
		return mJobContinue;
	}

	public void setDefactoJobEnd(boolean value) {
		mIsDefactoJobEnd = value;
	}

	public boolean isDefactoJobEnd() {
		return mIsDefactoJobEnd;
	}

	public boolean isFirstCertificationWarn() {
		return mIsFirstCertificationWarn;
	}

	public void setIsFirstCertificationWarn(boolean isFirstCertificationWarn) {
		Log.i(TAG, "setIsFirstCertificationWarn(): isFirstCertificationWarn = " + isFirstCertificationWarn);
		mIsFirstCertificationWarn = isFirstCertificationWarn;
	}

	public boolean isValid() {
		return isValidCopies(mSelectedCopies);
	}

	/**
	 * Inclusive bounds from the service range. A null count or bounds that do not parse give
	 * false.
	 */
	private boolean isValidCopies(Integer copies) {
		if (copies != null) {
			try {
				int min = Integer.valueOf(mSupportedCopiesRange.getMinValue());
				int max = Integer.valueOf(mSupportedCopiesRange.getMaxValue());
				if (copies.intValue() >= min && copies.intValue() <= max) {
					return true;
				}
			} catch (NumberFormatException e) {
				// nop
			}
		}
		return false;
	}

	/**
	 * Returns an empty map when no marker is stored. Otherwise each stored value, or the factory
	 * default for a missing key, is set through a JobSetting built on the returned map.
	 */
	public Map<String, Object> getPreferenceSetting(SharedPreferences prefs) {
		Map<String, Object> map = new HashMap<String, Object>();
		if (isPreferenceFile(prefs)) {
			JobSetting jobSetting = new JobSetting(map);
			jobSetting.setPrintColor(prefs.getString(PrintColor.getPrintColor(), (String) DEFAULT_PRINT_COLOR.getValue()));
			jobSetting.setPaperTray(prefs.getString(PaperTray.getPaperTray(), (String) DEFAULT_PAPER_TRAY.getValue()));
			jobSetting.setPaperSize(prefs.getString(PaperSize.getNamePaperSize(), (String) DEFAULT_PAPER_SIZE.getValue()));
			jobSetting.setCopies(prefs.getInt(Copies.getNameCopies(), DEFAULT_COPIES));
			jobSetting.setOriginalOrientation(
					prefs.getString(OriginalOrientation.getOriginalorientation(), (String) DEFAULT_ORIGINALORIENTATION.getValue()));
			jobSetting.setMagnification(prefs.getString(Magnification.getNameMagnicitaion(), (String) DEFAULT_MAGNIFICATION.getValue()));
			jobSetting.setOriginalSide(prefs.getString(OriginalSide.getOriginalside(), (String) DEFAULT_DUPLEX
					.getOriginalSide().getValue()));
			jobSetting.setPrintSide(prefs.getString(PrintSide.getPrintside(), (String) DEFAULT_DUPLEX.getPrintSide()
					.getValue()));
			jobSetting.setCombine(prefs.getString(Combine.getCombine(), (String) DEFAULT_COMBINE.getValue()));
			jobSetting.setStaple(prefs.getString(Staple.getStaple(), (String) DEFAULT_STAPLE.getValue()));
			jobSetting.setPunch(prefs.getString(Punch.getPunch(), (String) DEFAULT_PUNCH.getValue()));
			jobSetting.setAutoDensity(prefs.getBoolean(AutoDensity.getNameAutodensity(), DEFAULT_AUTO_DENSITY.booleanValue()));
			jobSetting.setManualDensity(prefs.getInt(ManualDensity.getNameManualDensity(), DEFAULT_MANUAL_DENSITY.intValue()));
			jobSetting.setOriginalSize(prefs.getString(OriginalSize.getNameOriginalSize(), (String) DEFAULT_ORIGINAL_SIZE.getValue()));
		}
		return map;
	}

    public void setPreferenceSetting(SharedPreferences prefs, Map<String, Object> map) {
		JobSetting jobSetting = new JobSetting(map);
		SharedPreferences.Editor edit = prefs.edit();
        // An empty map clears every stored preference, including the marker, so later loads see no
        // user defaults.
        if (map.size() == 0) {
            // ジョブ設定情報が0ならば初期設定に戻す
            edit.clear().commit();
        } else {
			// Marker entry: the check key stored with its own name as value, read back by
			// isPreferenceFile.
			edit.putString(MenuInitialize.getCheckName(), MenuInitialize.getCheckName());
			edit.putString(PrintColor.getPrintColor(), jobSetting.getPrintColor());
			edit.putString(PaperTray.getPaperTray(), jobSetting.getPaperTray());
			edit.putString(PaperSize.getNamePaperSize(), jobSetting.getPaperSize());
			edit.putInt(Copies.getNameCopies(), jobSetting.getCopies().intValue());
			edit.putString(OriginalOrientation.getOriginalorientation(), jobSetting.getOriginalOrientation());
			edit.putString(Magnification.getNameMagnicitaion(), jobSetting.getMagnification());
			edit.putString(OriginalSide.getOriginalside(), jobSetting.getOriginalSide());
			edit.putString(PrintSide.getPrintside(), jobSetting.getPrintSide());
			edit.putString(Combine.getCombine(), jobSetting.getCombine());
			edit.putString(Staple.getStaple(), jobSetting.getStaple());
			edit.putString(Punch.getPunch(), jobSetting.getPunch());
			edit.putBoolean(AutoDensity.getNameAutodensity(), jobSetting.getAutoDensity().booleanValue());
			edit.putInt(ManualDensity.getNameManualDensity(), jobSetting.getManualDensity().intValue());
			edit.putString(OriginalSize.getNameOriginalSize(), jobSetting.getOriginalSize());
			edit.commit();
		}
	}

	public void setScannedCount(int count) {
		mScannedCount = count;
	}

	public void setScanningStatus(CopyJobState state) {
		mScanningStatus = state;
	}

	/**
	 * 一段有効な色選択を行う
	 */
	public void setSelectedAvailablePrintColor() {
		// If the current color is restricted, switch to the first unrestricted color in
		// COLOR_SETTING_LIST. If that color is not enabled either, a second pass over
		// PrintColor.values() picks the first color isEnabled accepts.
		PrintColor selColor = getSelectedPrintColor();
		Log.i(TAG, "Selected color:" + selColor);
		if (AuthSettingDataHolder.isCopirColorAuth(selColor)) {
			// 利用できない設定色の場合
			for (PrintColor value : COLOR_SETTING_LIST) {
				if (!AuthSettingDataHolder.isCopirColorAuth(value)) {
					Log.i(TAG, "Change selected color:" + value);
					setSelectedPrintColor(value);
					break;
				}
			}
			// 設定色を変更しても利用不可の場合は、利用可能な色選択に設定
			if (!isEnabled(getSelectedPrintColor())) {
				for (PrintColor pc : PrintColor.values()) {
					if (isEnabled(pc)) {
						Log.i(TAG, "Change selected color:" + pc);
						setSelectedPrintColor(pc);
						break;
					}
				}
			}
		}
	}

	/**
	 * Sets the same Kind bits as loadJobSetting, but only on whether each field parses, so it is
	 * the upper bound that loadJobSetting's count is compared with.
	 */
	private int getAllKinds(JobSetting jobSetting) {
		int kinds = 0;

		PrintColor color = PrintColor.fromString(jobSetting.getPrintColor());
		if (color != null) {
			kinds |= (1 << Kind.PRINT_COLOR.ordinal());
		}

		Integer manualDensity = jobSetting.getManualDensity();
		if (manualDensity != null) {
			kinds |= (1 << Kind.MANUAL_DENSITY.ordinal());
		}

		Boolean autoDensity = jobSetting.getAutoDensity();
		if (autoDensity != null) {
			kinds |= (1 << Kind.AUTO_DENSITY.ordinal());
		}

		Integer copies = jobSetting.getCopies();
		if (copies != null) {
			kinds |= (1 << Kind.COPIES.ordinal());
		}

		Duplex duplex = Duplex.getInstance(OriginalSide.fromString(jobSetting.getOriginalSide()), PrintSide
				.fromString(jobSetting.getPrintSide()));
		if (duplex != null) {
			kinds |= (1 << Kind.DUPLEX.ordinal());
		}

		Staple staple = Staple.fromString(jobSetting.getStaple());
		if (staple != null) {
			kinds |= (1 << Kind.STAPLE.ordinal());
		}

		Punch punch = Punch.fromString(jobSetting.getPunch());
		if (punch != null) {
			kinds |= (1 << Kind.PUNCH.ordinal());
		}

		OriginalOrientation orientation = OriginalOrientation.fromString(jobSetting.getOriginalOrientation());
		if (orientation != null) {
			kinds |= (1 << Kind.ORIGINALORIENTATION.ordinal());
		}

		Combine combine = Combine.fromString(jobSetting.getCombine());
		if (combine != null) {
			kinds |= (1 << Kind.COMBINE.ordinal());
		}

		Magnification magnification = Magnification.fromString(jobSetting.getMagnification());
		if (magnification != null) {
			kinds |= (1 << Kind.MAGNIFICATION.ordinal());
		}

		PaperTray paperTray = PaperTray.fromString(jobSetting.getPaperTray());
		if (paperTray != null) {
			kinds |= (1 << Kind.PAPER_TRAY.ordinal());
		}

		PaperSize papersize = PaperSize.fromString(jobSetting.getPaperSize());
		if (papersize != null) {
			kinds |= (1 << Kind.PAPER_SIZE.ordinal());
		}

		OriginalSize originalsize = OriginalSize.fromString(jobSetting.getOriginalSize());
		if (originalsize != null) {
			kinds |= (1 << Kind.ORIGINAL_SIZE.ordinal());
		}

		return kinds;
	}

	/**
	 * ＬＧ／ＬＴの原稿混載か否かの判断（A3原稿をサポートしない場合）
	 */
	public boolean isOriginalMixedSizeLTLG() {
		// True whenever neither A3 original size is supported, including an empty set before
		// init().
		Set<OriginalSize> originalSizeList = getsupportedOriginalSize();
		return !(originalSizeList.contains(OriginalSize.ISO_A3) ||
				 originalSizeList.contains(OriginalSize.ISO_A3_LANDSCAPE));
	}

	/**
	 * 利用不可ユーザーかどうか
	 *
	 * @param attr
	 */
	public boolean isUnusableUser(CopyRequestAttribute attr) {
		// True only for a PrintColor when user authentication is on, the user may use the copier,
		// and the color is in mCopierPermission.
		boolean result = false;

		if (attr instanceof PrintColor) {
			// ユーザー認証が有効かどうか
			boolean isUserAuth = AuthSettingDataHolder.getAuthSettingBoolean("USER_AUTH");
			if (isUserAuth) {
				// ユーザがコピーを利用可能か
				boolean isCopierAvailable = AuthSettingDataHolder.getAuthStateBoolean("IS_COPIER_AVAILABLE");
				if (isCopierAvailable) {
					PrintColor color = (PrintColor)attr;
					// ユーザ認可されていない色か
					boolean canNotUse = mCopierPermission.contains(color);
					if (canNotUse) {
						// 利用不可ユーザーとする
						result = true;
					}
				}
			}
		}
		return result;
	}

	/**
	 * ユーザー利用不可によりボタンを無効にしているかどうか
	 */
	public boolean getIsDisabledByUnusableUser() {
		return mIsDisabledByUnusableUser;
	}


	/**
	 * For the bypass tray the selected size wins unless it is AUTO. Then the tray's reported size
	 * is parsed, or UNDETECTED is used when the tray reports none. Other trays always use the
	 * reported size, and the result is null when the tray has no status.
	 */
	public PaperSize getPaperSize(PaperTray paperTray) {
		PaperSize size;
		InputTrays inputTray = getInputTrays(paperTray);
		if (inputTray == null) {
			Log.e(TAG, "Can't get paper size:" + paperTray);
			size = null;
		} else {
			String value = inputTray.getPaperSize();
			if (PaperTray.MANUAL.equals(paperTray)) {
				size = getSelectedPaperSize();
				if (PaperSize.AUTO.equals(size)) {
					if (value == null) {
						size = PaperSize.UNDETECTED;
					} else {
						size = PaperSize.fromString(value);
					}
				}
			} else {
				size = PaperSize.fromString(value);
			}
		}
		return size;
	}

	/**
	 * サポート用紙サイズの最大値を取得する
	 *
	 * @return サポート用紙サイズの最大値
	 */
	public PaperSize getMaxPaperSize() {
		// Example: supported sizes ISO_A4 and ISO_A3_LANDSCAPE give ISO_A3, because
		// ISO_A3_LANDSCAPE is met before ISO_A4. Null when none of the six keys is supported.
		Set<PaperSize> paperSizeList = getsupportedPaperSize();
		if (paperSizeList != null) {
			for (PaperSize paperSize : MAX_PAPER_SIZE_MAP.keySet()) {
				if (paperSizeList.contains(paperSize)) {
					PaperSize maxSize = MAX_PAPER_SIZE_MAP.get(paperSize);
					Log.i(TAG, "Max paper size:"+ maxSize);
					return maxSize;
				}
			}
		}
		return null;
	}

	/**
	 * サポート原稿サイズの最大値を取得する
	 *
	 * @return サポート原稿サイズの最大値
	 */
	public OriginalSize getMaxOriginalSize() {
		Set<OriginalSize> sizeList = getsupportedOriginalSize();
		if (sizeList != null) {
			for (OriginalSize originalSize : MAX_ORIGINAL_SIZE_MAP.keySet()) {
				if (sizeList.contains(originalSize)) {
					OriginalSize maxSize = MAX_ORIGINAL_SIZE_MAP.get(originalSize);
					Log.i(TAG, "Max original size:"+ maxSize);
					return maxSize;
				}
			}
		}
		return null;
	}

	/**
	 * Forced true when isDisableNotManualPaperSize holds; otherwise ExclusiveSetting decides.
	 */
	public boolean isConflictingNotManualPaperSize() {
		return isDisableNotManualPaperSize() ? true : mExclusiveSetting.isConflictingNotManualPaperSize();
	}

	public boolean hasConflictingNotManualPaperSize() {
		return mExclusiveSetting.hasConflictingNotManualPaperSize();
	}

	public boolean isTwoColorMachine() {
		boolean result;
		if (mMachineStatus == null) {
			Log.e(TAG, "Can't get machine status");
			result = false;
		} else {
			result = mMachineStatus.isTwoColorMachine();
		}
		return result;
	}

	/**
	 * Holds only for the bypass tray with AUTO paper size, when paper size sensing is not vertical
	 * and force print is configured.
	 */
	private boolean isDisableNotManualPaperSize() {
		return PaperTray.MANUAL.equals(this.mSelectedPaperTray)
				&& PaperSize.AUTO.equals(this.mSelectedPaperSize)
				&& !isVerticalPaperSizeSense()
				&& this.mCopyForcePrint;
	}

	/**
	 * True only when ExclusiveSetting has no not-manual paper size conflicts and neither A2 size
	 * is supported.
	 */
	private boolean isVerticalPaperSizeSense() {
		boolean result = false;
		if (!this.hasConflictingNotManualPaperSize()) {
			Set<PaperSize> psSet = this.getsupportedPaperSize();
			if (psSet.contains(PaperSize.ISO_A2) || psSet.contains(PaperSize.ISO_A2_LANDSCAPE)) {
				result = false;
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * マニュアル給紙の詳細設定を有効にできるかどうか
	 * （連続スキャン中はスキャン終了指示後のみ有効）
	 */
	public boolean isEnableManualDetailSetting() {
		// Allowed outside job-continue scanning, or during it only after the end-of-scan
		// instruction.
		Set<PaperSize> set = this.getsupportedPaperSize();
		return set != null && (!mJobContinue || isDefactoJobEnd());
	}

}
