/*
 * Builds a history record for a copy job from the application's current job settings and passes it
 * to the inherited save(Bundle). save() fills a Bundle with the launch activity name, an optional
 * login user ID, the start time, the job type, a display JSON from createJobListDsp and a settings
 * JSON from createJobData. The display JSON maps item keys to icon and text maps from
 * createIconItem. createIconItem looks up the selected setting in one of two static tables, picked
 * by whether the job settings report a two-color machine. The tables and the attribute set are
 * filled once in static initializers and are only read afterwards. Encoding and save failures are
 * logged and swallowed, so callers get no failure signal.
 */
package jp.co.velralio.advop.simplecopy.application;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.activity.LaunchActivity;
import jp.co.velralio.advop.simplecopy.attribute.PaperSize;
import jp.co.velralio.advop.ssdk.function.common.impl.HistoryInfoException;
import jp.co.velralio.advop.ssdk.function.common.impl.HistoryInfoManager;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AutoDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ManualDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;
import jp.co.velralio.ssdk.sample.wrapper.json.EncodedException;
import jp.co.velralio.ssdk.sample.wrapper.json.JsonUtils;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * Saves copy job history information.
 */
public class CopyHistoryInfoManager extends HistoryInfoManager {

    private static final String TAG = "KC:AP:CopyHistInfoMgr";

    /** Display text and icon for each setting value. */
    private static final Map<CopyRequestAttribute, JobInfo> JOB_INFO_TABLE
        = new HashMap<CopyRequestAttribute, JobInfo>();
    static {
        // Keys come from several enums (PrintColor, Duplex, Staple, Punch), so one map serves all
        // lookups in createIconItem. The second constructor argument becomes the item's icon name.
        JOB_INFO_TABLE.put(PrintColor.COLOR, new JobInfo(R.string.txid_top_color_full, "color_full"));
        JOB_INFO_TABLE.put(PrintColor.MONOCHROME,
                new JobInfo(R.string.txid_top_color_blackandwhite, "color_mono"));
        JOB_INFO_TABLE.put(PrintColor.AUTO_COLOR,
                new JobInfo(R.string.txid_top_color_auto, "color_free"));
        JOB_INFO_TABLE.put(PrintColor.RED_AND_BLACK,
                new JobInfo(R.string.txid_top_color_redandblack, "color_2tone"));

        // Duplex entries that share a text differ only in their icon name. For example, TOP_TO_TOP
        // and TOP_TO_BOTTOM both show txid_history_duplex_1to2 but use the icons duplex_1to2t and
        // duplex_1to2b.
        JOB_INFO_TABLE.put(Duplex.NONE,
                new JobInfo(R.string.txid_history_duplex_1to1, "duplex_1to1"));
        JOB_INFO_TABLE.put(Duplex.TOP_TO_TOP,
                new JobInfo(R.string.txid_history_duplex_1to2, "duplex_1to2t"));
        JOB_INFO_TABLE.put(Duplex.TOP_TO_BOTTOM,
                new JobInfo(R.string.txid_history_duplex_1to2, "duplex_1to2b"));
        JOB_INFO_TABLE.put(Duplex.DUPLEX_TOP_TO_TOP,
                new JobInfo(R.string.txid_history_duplex_2to2, "duplex_2tto2t"));
        JOB_INFO_TABLE.put(Duplex.CHANGE_TOP_TO_BOTTOM,
                new JobInfo(R.string.txid_history_duplex_2to2, "duplex_2tto2b"));
        JOB_INFO_TABLE.put(Duplex.CHANGE_TOP_TO_TOP,
                new JobInfo(R.string.txid_history_duplex_2to2, "duplex_2bto2t"));
        JOB_INFO_TABLE.put(Duplex.DUPLEX_TOP_TO_BOTTOM,
                new JobInfo(R.string.txid_history_duplex_2to2, "duplex_2bto2b"));

        // A textId of 0 is never resolved, because staple and punch items are built with needName
        // false, so getString is not called for them. A NONE entry yields an empty icon name.
        JOB_INFO_TABLE.put(Staple.NONE, new JobInfo(0, ""));
        JOB_INFO_TABLE.put(Staple.TOP_LEFT, new JobInfo(0, "staple_left1"));
        JOB_INFO_TABLE.put(Staple.DUAL_LEFT, new JobInfo(0, "staple_left2"));
        JOB_INFO_TABLE.put(Staple.BOTTOM_LEFT, new JobInfo(0, "staple_leftb"));
        JOB_INFO_TABLE.put(Staple.TOP_LEFT_SLANT, new JobInfo(0, "staple_lefts"));
        JOB_INFO_TABLE.put(Staple.BOTTOMLEFT_SLANT, new JobInfo(0, "staple_leftbs"));
        JOB_INFO_TABLE.put(Staple.TOP_RIGHT, new JobInfo(0, "staple_right1"));
        JOB_INFO_TABLE.put(Staple.DUAL_RIGHT, new JobInfo(0, "staple_right2"));
        JOB_INFO_TABLE.put(Staple.DUAL_TOP, new JobInfo(0, "staple_up2"));

        JOB_INFO_TABLE.put(Punch.NONE, new JobInfo(0, ""));
        JOB_INFO_TABLE.put(Punch.LEFT_TWO, new JobInfo(0, "punch_left2"));
        JOB_INFO_TABLE.put(Punch.LEFT_THREE, new JobInfo(0, "punch_left3"));
        JOB_INFO_TABLE.put(Punch.LEFT_FOUR, new JobInfo(0, "punch_left4"));
        JOB_INFO_TABLE.put(Punch.GBC_LEFT, new JobInfo(0, "punch_left9"));
        JOB_INFO_TABLE.put(Punch.RIGHT_TWO, new JobInfo(0, "punch_right2"));
        JOB_INFO_TABLE.put(Punch.RIGHT_THREE, new JobInfo(0, "punch_right3"));
        JOB_INFO_TABLE.put(Punch.RIGHT_FOUR, new JobInfo(0, "punch_right4"));
        JOB_INFO_TABLE.put(Punch.TOP_TWO, new JobInfo(0, "punch_up2"));
        JOB_INFO_TABLE.put(Punch.TOP_THREE, new JobInfo(0, "punch_up3"));
        JOB_INFO_TABLE.put(Punch.TOP_FOUR, new JobInfo(0, "punch_up4"));
        JOB_INFO_TABLE.put(Punch.GBC_TOP, new JobInfo(0, "punch_up9"));
        JOB_INFO_TABLE.put(Punch.GBC_LEFT_DOUBLE, new JobInfo(0, "punch_leftdouble"));
        JOB_INFO_TABLE.put(Punch.GBC_TOP_DOUBLE, new JobInfo(0, "punch_updouble"));
    }

    /** Same as JOB_INFO_TABLE, with the color entries of two-color machines. */
    private static final Map<CopyRequestAttribute, JobInfo> JOB_INFO_TABLE_TWO_COLOR
        = new HashMap<CopyRequestAttribute, JobInfo>();
    static {
        // putAll must come before the overrides so that the two-color texts replace the MONOCHROME
        // and RED_AND_BLACK entries. Static initializers run in textual order, so JOB_INFO_TABLE
        // is already full here. TWO_COLOR and SINGLE_COLOR exist only in this table; on other
        // machines they find no entry and give an empty icon item.
        JOB_INFO_TABLE_TWO_COLOR.putAll(JOB_INFO_TABLE);
        JOB_INFO_TABLE_TWO_COLOR.put(PrintColor.MONOCHROME,
                new JobInfo(R.string.txid_top_color_black, "color_mono"));
        JOB_INFO_TABLE_TWO_COLOR.put(PrintColor.RED_AND_BLACK,
                new JobInfo(R.string.txid_top_color_black_and_red1, "color_2tone"));
        JOB_INFO_TABLE_TWO_COLOR.put(PrintColor.TWO_COLOR,
                new JobInfo(R.string.txid_top_color_black_and_red2, "color_2tone"));
        JOB_INFO_TABLE_TWO_COLOR.put(PrintColor.SINGLE_COLOR,
                new JobInfo(R.string.txid_top_color_red, "color_single"));
    }

    /** Attributes written to the job data of the history. */
    private static final Set<Class<? extends CopyRequestAttribute>> ATTRIBUTES
        = new HashSet<Class<? extends CopyRequestAttribute>>() {
        {
            // Only attribute classes in this set are copied by applyToRequestAttributeSet in
            // createJobData, so adding a class here adds its value to the stored job data. Duplex
            // is not listed; the sides are stored through OriginalSide and PrintSide.
            add(PrintColor.class);
            add(PaperTray.class);
            add(PaperSize.class);
            add(Copies.class);
            add(Magnification.class);
            add(OriginalSide.class);
            add(PrintSide.class);
            add(Combine.class);
            add(Staple.class);
            add(Punch.class);
            add(ManualDensity.class);
            add(AutoDensity.class);
            add(OriginalOrientation.class);
            add(OriginalSize.class);
        }
    };

    /**
     * Display text and icon of a setting value.
     */
    public static class JobInfo {
        /** String resource ID of the display text */
        public int textId;
        /** Icon ID */
        public String iconId;

        /**
         * Instances live in the shared static tables and their fields are public and mutable, so
         * changing one changes every later lookup of that setting.
         */
        public JobInfo(int textId, String iconId) {
            this.textId = textId;
            this.iconId = iconId;
        }
    }

    public CopyHistoryInfoManager(SimpleCopyApplication app) {
        super(app);
        new JobInfo(R.string.txid_top_color_auto, "color_free");
    }

    /**
     * Saves the current job settings as history.
     */
    public void save() {
		// Both JSON encoding failures and history save failures end in the catch blocks below. In
		// that case the entry is simply not written.
		try {

			Bundle info = new Bundle();
			info.putString("INFO_ACTIVITY_NAME",
					LaunchActivity.class.getName());

			SimpleCopyApplication app = (SimpleCopyApplication) getApplication();
			AuthSettingDataHolder authSetting = app.getAuthSettingDataHolder();
			// The user ID is stored only when user authentication is set and user-code
			// authentication is not. Otherwise the Bundle has no INFO_LOGIN_USRID key.
			if (authSetting.isUserAuthSetting()) {
				if (!authSetting.getUserCodeAuth()) {
					String userId = AuthSettingDataHolder
							.getAuthStateString("USER_ID");
					info.putString("INFO_LOGIN_USRID", userId);
				}
			}

			// The start time is the moment of saving, in epoch milliseconds.
			info.putLong("INFO_JOB_START_TIME", System.currentTimeMillis());
			info.putString("INFO_JOB_TYPE",
					"print_job");

			JobSettingDataHolder jobSetting = app.getJobSettingHolder();

			String jobListDsp = createJobListDsp(jobSetting);
			info.putString("INFO_JOB_LIST_DSP", jobListDsp);

			String jobData = createJobData(jobSetting);
			info.putString("INFO_JOB_DATA", jobData);

			// Calls the inherited save(Bundle) overload; this is not a recursive call to save().
			save(info);
		} catch (EncodedException e) {
			Log.e(TAG, "Can't save history");
			e.printStackTrace();
		} catch (HistoryInfoException e) {
			Log.e(TAG, "Can't save history");
			e.printStackTrace();
		}
    }

    /**
     * Creates the JSON shown in the job list.
     *
	 * @throws EncodedException
	 */
    private String createJobListDsp(JobSettingDataHolder jobSetting) throws EncodedException {

        // A HashMap gives no fixed key order in the encoded JSON, unlike the LinkedHashMap in
        // createJobData.
        HashMap<String, Object> itemList = new HashMap<String, Object>();
        Resources res = getApplication().getResources();

        // item_title
        String title = res.getString(R.string.txid_history_appname_copy);
        itemList.put("item_title", title);

        // item_color
        Map<String, String> mapItemColor = createIconItem(true,
                jobSetting.getSelectedPrintColor());
        itemList.put("item_color", mapItemColor);

        // item_copies
        String copiesName = res.getString(R.string.txid_history_title_quantity);
        // A null copy count becomes an empty string rather than failing.
        String copiesValue = getCopiesValue(jobSetting.getSelectedCopies());
        Map<String, String> mapItemCopies = createValueItem(copiesName,
                copiesValue);
        itemList.put("item_copies", mapItemCopies);

        // item_duplex
        Map<String, String> mapItemDuplex = createIconItem(true,
                jobSetting.getSelectedDuplex());
        itemList.put("item_duplex", mapItemDuplex);

        // item_staple
        Map<String, String> mapItemStaple = createIconItem(false,
                jobSetting.getSelectedStaple());
        itemList.put("item_staple", mapItemStaple);

        // item_punch
        Map<String, String> mapItemPunch = createIconItem(false,
                jobSetting.getSelectedPunch());
        itemList.put("item_punch", mapItemPunch);

        return JsonUtils.getEncoder().encode(itemList);
    }

    /**
     * Creates the JSON of the job settings.
     */
    private String createJobData(JobSettingDataHolder dataHolder) throws EncodedException {
        // applyToRequestAttributeSet receives ATTRIBUTES as a filter, so attributeSet holds only
        // the listed categories.
        CopyRequestAttributeSet attributeSet = new HashCopyRequestAttributeSet();
        dataHolder.applyToRequestAttributeSet(attributeSet, ATTRIBUTES);

        // A LinkedHashMap keeps insertion order, so the JSON keys follow the order returned by
        // getList.
        Map<String, Object> dataMap = new LinkedHashMap<String, Object>();
        JobSetting setting = new JobSetting(dataMap);
        // Write each attribute into dataMap through JobSetting
        for (CopyRequestAttribute attribute : attributeSet.getList()) {
            setting.setValue(attribute.getName(), attribute.getValue());
        }

        return JsonUtils.getEncoder().encode(dataMap);
    }

    /**
     * Converts the copy count to text, for example 3 gives "3" and null gives "".
     */
    private String getCopiesValue(Integer copiesObj) {
        if (copiesObj == null) {
            return "";
        } else {
            return copiesObj.toString();
        }
    }

    /**
     * Creates an icon item for the given setting value.
     *
     * @param needName
     *      whether the display text is included
     * @param item
     *      setting value
     */
    private Map<String, String> createIconItem(boolean needName,
            CopyRequestAttribute item) {

        // The table is chosen on every call from the current settings, so a change of machine type
        // affects the next save.
        SimpleCopyApplication app = (SimpleCopyApplication) getApplication();
        JobSettingDataHolder jobSettingDataHolder = app.getJobSettingHolder();
        boolean isTwoColorMachine = jobSettingDataHolder.isTwoColorMachine();
        JobInfo jobInfo = null;
        if (isTwoColorMachine) {
            jobInfo = JOB_INFO_TABLE_TWO_COLOR.get(item);
        } else {
            jobInfo = JOB_INFO_TABLE.get(item);
        }
        Map<String, String> itemData;
        // A null item or a value with no table entry (such as TWO_COLOR on a machine that is not
        // two-color) gives an item with both strings empty.
        if (jobInfo == null) {
            itemData = createIconItem("", "");
        } else {
            // name stays null when needName is false. For example, Staple.DUAL_LEFT gives a null
            // name with the icon "staple_left2".
            String name = null;
            if (needName) {
                Resources res = getApplication().getResources();
                name = res.getString(jobInfo.textId);
            }
            itemData = createIconItem(name, jobInfo.iconId);
        }
        return itemData;
    }
}
