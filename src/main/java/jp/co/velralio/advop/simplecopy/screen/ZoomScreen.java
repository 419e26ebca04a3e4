/*
 * Runs the copy magnification picker: on attach it lists the fixed ratios the device supports,
 * taken from one of two preset sets depending on whether the machine's paper size type is
 * "north_america", then always adds a manual-entry row and an auto-fit row, and marks the job's
 * current magnification. The inner adapter draws each row: it shows only that ratio's sub-layout,
 * greys out rows the job settings disable, and fills a size guide picked from tables keyed by
 * region and by the device's largest paper and original sizes. Tapping a fixed ratio stores it in
 * the job settings. Tapping the manual or auto-fit row opens a popup child screen. Once detached,
 * the mIsDestroyed flag makes both click handlers return early, and the main activity's touchable
 * flag is cleared before each navigation so further taps are ignored until it is set again.
 */
package jp.co.velralio.advop.simplecopy.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.activity.ClickBackListener;
import jp.co.velralio.advop.simplecopy.activity.DialogUtil;
import jp.co.velralio.advop.simplecopy.activity.MainActivity;
import jp.co.velralio.advop.simplecopy.activity.PopContainer;
import jp.co.velralio.advop.simplecopy.activity.ViewBehavior;
import jp.co.velralio.advop.simplecopy.activity.ViewContainer;
import jp.co.velralio.advop.simplecopy.application.Buzzer;
import jp.co.velralio.advop.simplecopy.application.JobSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.MachineStatus;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.simplecopy.application.Util;
import jp.co.velralio.advop.simplecopy.attribute.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.supported.MagnificationSupported;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

public class ZoomScreen implements ViewBehavior, View.OnClickListener, AdapterView.OnItemClickListener, ClickBackListener {

	private static final String TAG = "KC:ZoomScr";

	/**
	 * The hosting activity, used for resources, animations, touchability and navigation between
	 * screens.
	 */
	private MainActivity mMainActivity = null;

	/**
	 * Set in detach and checked first by both click handlers. Nothing in this class resets it, so
	 * once detached this instance ignores every click.
	 */
	private Boolean mIsDestroyed = false;

	/**
	 * Each fixed ratio holds an integer percentage string, and setSupportedMagnification parses
	 * these with Integer.parseInt, so any new preset must also be a plain integer.
	 */
	private static final Magnification MAGNIFICATION_100 = new Magnification(
			"100");
	private static final Magnification MAGNIFICATION_141 = new Magnification(
			"141");
	private static final Magnification MAGNIFICATION_122 = new Magnification(
			"122");
	private static final Magnification MAGNIFICATION_82 = new Magnification(
			"82");
	private static final Magnification MAGNIFICATION_71 = new Magnification(
			"71");
	private static final Magnification MAGNIFICATION_155 = new Magnification(
			"155");
	private static final Magnification MAGNIFICATION_129 = new Magnification(
			"129");
	private static final Magnification MAGNIFICATION_78 = new Magnification(
			"78");
	private static final Magnification MAGNIFICATION_65 = new Magnification(
			"65");

	/**
	 * Marks the manual-entry row. Its value is not numeric, so it must never go into SETTING_LIST
	 * or SETTING_LIST_NA, where it would be parsed as an integer.
	 */
	private static final Magnification MAGNIFICATION_MANUAL = new Magnification(
			"ZoomScreen.manual");

	/**
	 * Default presets in display order, largest first. setMagnification also uses this set to
	 * decide whether a job value counts as a preset.
	 */
	private static final Magnification[] SETTING_LIST = new Magnification[] {
			MAGNIFICATION_141, MAGNIFICATION_122, MAGNIFICATION_100,
			MAGNIFICATION_82, MAGNIFICATION_71 };
	/**
	 * Presets used instead of SETTING_LIST when the machine's paper size type is "north_america".
	 */
	private static final Magnification[] SETTING_LIST_NA = new Magnification[] {
			MAGNIFICATION_155, MAGNIFICATION_129, MAGNIFICATION_100,
			MAGNIFICATION_78, MAGNIFICATION_65 };

	/**
	 * Maps each possible row item to its sub-layout inside layout_list_zoom. getView looks up
	 * every key's id in each row, so each id here must exist in that layout or setVisibility fails
	 * on null.
	 */
	private static final HashMap<Magnification, Integer> MAGNIFICATION_LAYOUT = new HashMap<>();

	static {
		MAGNIFICATION_LAYOUT.put(MAGNIFICATION_100,
				R.id.zoom_list_fixedzoom100_layout);
		MAGNIFICATION_LAYOUT.put(MAGNIFICATION_141,
				R.id.zoom_list_fixedzoom141_layout);
		MAGNIFICATION_LAYOUT.put(MAGNIFICATION_122,
				R.id.zoom_list_fixedzoom122_layout);
		MAGNIFICATION_LAYOUT.put(MAGNIFICATION_82,
				R.id.zoom_list_fixedzoom82_layout);
		MAGNIFICATION_LAYOUT.put(MAGNIFICATION_71,
				R.id.zoom_list_fixedzoom71_layout);
		MAGNIFICATION_LAYOUT.put(MAGNIFICATION_155,
				R.id.zoom_list_fixedzoom155_layout);
		MAGNIFICATION_LAYOUT.put(MAGNIFICATION_129,
				R.id.zoom_list_fixedzoom129_layout);
		MAGNIFICATION_LAYOUT.put(MAGNIFICATION_78,
				R.id.zoom_list_fixedzoom78_layout);
		MAGNIFICATION_LAYOUT.put(MAGNIFICATION_65,
				R.id.zoom_list_fixedzoom65_layout);
		MAGNIFICATION_LAYOUT.put(MAGNIFICATION_MANUAL,
				R.id.zoom_list_tenkeyzoom_layout);
		MAGNIFICATION_LAYOUT.put(Magnification.FITTING,
				R.id.zoom_list_autozoom_layout);
	}

	/**
	 * Only these ratios get a guide text view; 100, manual and auto-fit rows have none, so getView
	 * never asks them for a guide.
	 */
	private static final HashMap<Magnification, Integer> MAGNIFICATION_GUIDE_ID_LIST = new HashMap<>();

	static {
		MAGNIFICATION_GUIDE_ID_LIST.put(MAGNIFICATION_141,
				R.id.zoom_list_fixedzoom141_size_text);
		MAGNIFICATION_GUIDE_ID_LIST.put(MAGNIFICATION_122,
				R.id.zoom_list_fixedzoom122_size_text);
		MAGNIFICATION_GUIDE_ID_LIST.put(MAGNIFICATION_82,
				R.id.zoom_list_fixedzoom82_size_text);
		MAGNIFICATION_GUIDE_ID_LIST.put(MAGNIFICATION_71,
				R.id.zoom_list_fixedzoom71_size_text);
		MAGNIFICATION_GUIDE_ID_LIST.put(MAGNIFICATION_155,
				R.id.zoom_list_fixedzoom155_size_text);
		MAGNIFICATION_GUIDE_ID_LIST.put(MAGNIFICATION_129,
				R.id.zoom_list_fixedzoom129_size_text);
		MAGNIFICATION_GUIDE_ID_LIST.put(MAGNIFICATION_78,
				R.id.zoom_list_fixedzoom78_size_text);
		MAGNIFICATION_GUIDE_ID_LIST.put(MAGNIFICATION_65,
				R.id.zoom_list_fixedzoom65_size_text);
	}

	/**
	 * Guide string tables are chosen by getMagnificationGuide: DOM when the size type is "japan",
	 * NA for "north_america", EU otherwise. The suffix picks the table that matches the device's
	 * largest sizes. Entries holding null_string show no guide for that ratio.
	 */
	private static final HashMap<Magnification, Integer> MAGNIFICATION_GUIDE_A4_DOM = new HashMap<>();

	static {
		MAGNIFICATION_GUIDE_A4_DOM.put(MAGNIFICATION_141,
				R.string.txid_mag_fixed_A4_141);
		MAGNIFICATION_GUIDE_A4_DOM.put(MAGNIFICATION_122,
				R.string.null_string);
		MAGNIFICATION_GUIDE_A4_DOM.put(MAGNIFICATION_82, R.string.null_string);
		MAGNIFICATION_GUIDE_A4_DOM.put(MAGNIFICATION_71,
				R.string.txid_mag_fixed_A4_71);
	}

	private static final HashMap<Magnification, Integer> MAGNIFICATION_GUIDE_A4_NA = new HashMap<>();

	static {
		MAGNIFICATION_GUIDE_A4_NA.put(MAGNIFICATION_155,
				R.string.txid_mag_fixed_A4_155);
		MAGNIFICATION_GUIDE_A4_NA.put(MAGNIFICATION_129,
				R.string.txid_mag_fixed_A4_129);
		MAGNIFICATION_GUIDE_A4_NA.put(MAGNIFICATION_78,
				R.string.txid_mag_fixed_A4_78);
		MAGNIFICATION_GUIDE_A4_NA.put(MAGNIFICATION_65,
				R.string.txid_mag_fixed_A4_65);
	}

	private static final HashMap<Magnification, Integer> MAGNIFICATION_GUIDE_A4_EU = new HashMap<>();

	static {
		MAGNIFICATION_GUIDE_A4_EU.put(MAGNIFICATION_141,
				R.string.txid_mag_fixed_A4_141);
		MAGNIFICATION_GUIDE_A4_EU.put(MAGNIFICATION_122,
				R.string.null_string);
		MAGNIFICATION_GUIDE_A4_EU.put(MAGNIFICATION_82,
				R.string.null_string);
		MAGNIFICATION_GUIDE_A4_EU.put(MAGNIFICATION_71,
				R.string.txid_mag_fixed_A4_71);
	}

	/**
	 * Used when the largest paper is neither A4 nor A2 and the region is "japan".
	 */
	private static final HashMap<Magnification, Integer> MAGNIFICATION_GUIDE_A3_DOM = new HashMap<>();

	static {
		MAGNIFICATION_GUIDE_A3_DOM.put(MAGNIFICATION_141,
				R.string.txid_mag_fixed_141);
		MAGNIFICATION_GUIDE_A3_DOM.put(MAGNIFICATION_122,
				R.string.txid_mag_fixed_122);
		MAGNIFICATION_GUIDE_A3_DOM.put(MAGNIFICATION_82,
				R.string.txid_mag_fixed_82);
		MAGNIFICATION_GUIDE_A3_DOM.put(MAGNIFICATION_71,
				R.string.txid_mag_fixed_71);
	}

	private static final HashMap<Magnification, Integer> MAGNIFICATION_GUIDE_A3_NA = new HashMap<>();

	static {
		MAGNIFICATION_GUIDE_A3_NA.put(MAGNIFICATION_155,
				R.string.txid_mag_fixed_155);
		MAGNIFICATION_GUIDE_A3_NA.put(MAGNIFICATION_129,
				R.string.txid_mag_fixed_129);
		MAGNIFICATION_GUIDE_A3_NA.put(MAGNIFICATION_78,
				R.string.txid_mag_fixed_78);
		MAGNIFICATION_GUIDE_A3_NA.put(MAGNIFICATION_65,
				R.string.txid_mag_fixed_65);
	}

	private static final HashMap<Magnification, Integer> MAGNIFICATION_GUIDE_A3_EU = new HashMap<>();

	static {
		MAGNIFICATION_GUIDE_A3_EU.put(MAGNIFICATION_141,
				R.string.txid_mag_fixed_141_EU);
		MAGNIFICATION_GUIDE_A3_EU.put(MAGNIFICATION_122,
				R.string.txid_mag_fixed_122_EU);
		MAGNIFICATION_GUIDE_A3_EU.put(MAGNIFICATION_82,
				R.string.txid_mag_fixed_82_EU);
		MAGNIFICATION_GUIDE_A3_EU.put(MAGNIFICATION_71,
				R.string.txid_mag_fixed_71_EU);
	}

	/**
	 * Only the "japan" region has an A2 table; the other regions return null_string for A2.
	 */
	private static final HashMap<Magnification, Integer> MAGNIFICATION_GUIDE_A2_DOM = new HashMap<>();

	static {
		MAGNIFICATION_GUIDE_A2_DOM.put(MAGNIFICATION_141,
				R.string.txid_mag_fixed_A2_141);
		MAGNIFICATION_GUIDE_A2_DOM.put(MAGNIFICATION_122,
				R.string.txid_mag_fixed_A2_122);
		MAGNIFICATION_GUIDE_A2_DOM.put(MAGNIFICATION_82,
				R.string.txid_mag_fixed_A2_82);
		MAGNIFICATION_GUIDE_A2_DOM.put(MAGNIFICATION_71,
				R.string.txid_mag_fixed_A2_71);
	}

	/**
	 * The MIMIR tables serve devices whose largest paper is A4 but whose largest original is A3.
	 */
	private static final HashMap<Magnification, Integer> MAGNIFICATION_GUIDE_MIMIR_DOM = new HashMap<>();

	static {
		MAGNIFICATION_GUIDE_MIMIR_DOM.put(MAGNIFICATION_141,
				R.string.txid_mag_fixed_Mimir_141);
		MAGNIFICATION_GUIDE_MIMIR_DOM.put(MAGNIFICATION_122,
				R.string.txid_mag_fixed_Mimir_122);
		MAGNIFICATION_GUIDE_MIMIR_DOM.put(MAGNIFICATION_82,
				R.string.txid_mag_fixed_82);
		MAGNIFICATION_GUIDE_MIMIR_DOM.put(MAGNIFICATION_71,
				R.string.txid_mag_fixed_71);
	}

	private static final HashMap<Magnification, Integer> MAGNIFICATION_GUIDE_MIMIR_NA = new HashMap<>();

	static {
		MAGNIFICATION_GUIDE_MIMIR_NA.put(MAGNIFICATION_155,
				R.string.txid_mag_fixed_155);
		MAGNIFICATION_GUIDE_MIMIR_NA.put(MAGNIFICATION_129,
				R.string.txid_mag_fixed_A4_129);
		MAGNIFICATION_GUIDE_MIMIR_NA.put(MAGNIFICATION_78,
				R.string.txid_mag_fixed_78);
		MAGNIFICATION_GUIDE_MIMIR_NA.put(MAGNIFICATION_65,
				R.string.txid_mag_fixed_65);
	}

	private static final HashMap<Magnification, Integer> MAGNIFICATION_GUIDE_MIMIR_EU = new HashMap<>();

	static {
		MAGNIFICATION_GUIDE_MIMIR_EU.put(MAGNIFICATION_141,
				R.string.txid_mag_fixed_Mimir_141);
		MAGNIFICATION_GUIDE_MIMIR_EU.put(MAGNIFICATION_122,
				R.string.txid_mag_fixed_Mimir_122);
		MAGNIFICATION_GUIDE_MIMIR_EU.put(MAGNIFICATION_82,
				R.string.txid_mag_fixed_82_EU);
		MAGNIFICATION_GUIDE_MIMIR_EU.put(MAGNIFICATION_71,
				R.string.txid_mag_fixed_71_EU);
	}

	private Button mBackButton = null;
	private ListView mListView = null;
	/**
	 * Created in attach; its list holds the fixed ratios in range followed by the manual and
	 * auto-fit rows.
	 */
	private ListItemAdapter mAdapter = null;

	/**
	 * The row drawn as selected. It is set only by setMagnification, which picks the manual row
	 * whenever the job's value is neither a listed preset nor auto-fit.
	 */
	private Magnification mSelectedItem;

	/**
	 * Redraws every row when the user starts a touch scroll, so enabled states and texts are read
	 * again from the job settings.
	 */
	private class ListOnScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				mAdapter.notifyDataSetChanged();

			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visible, int total) {
		}
	}

	private class ListItemAdapter extends ArrayAdapter<Magnification> {
		/**
		 * The same list the ArrayAdapter superclass holds, so adds and clears made through the
		 * adapter show up in items.get(position).
		 */
		private List<Magnification> items = null;
		private LayoutInflater inflater = null;

		/**
		 * attach passes resID 0. It is never used to build rows, because getView inflates
		 * layout_list_zoom itself.
		 */
		public ListItemAdapter(Context context, int resID, List<Magnification> items) {
			super(context, resID, items);
			this.items = items;
			this.inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (null == view) {
				view = inflater.inflate(R.layout.layout_list_zoom, null);
			}

			Magnification item = this.items.get(position);
			JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();

			ImageView backgroundImage = (ImageView) view.findViewById(R.id.zoom_list_background_imageview);
			ImageView radioImage = (ImageView) view.findViewById(R.id.zoom_list_radio);

			// Rows the job settings disable are drawn disabled, and onItemClick ignores taps on
			// them through view.isEnabled.
			if (jobSetting.isEnabled(item)) {
				view.setEnabled(true);
				backgroundImage.setEnabled(true);
				view.setAnimation(AnimationUtils.loadAnimation(mMainActivity, R.anim.alpha_animation_normal));
			} else {
				view.setEnabled(false);
				backgroundImage.setEnabled(false);
				view.setAnimation(AnimationUtils.loadAnimation(mMainActivity, R.anim.alpha_animation_disabled));
			}

			// Selection is shown by the background's selected state and a different radio icon.
			if (item.equals(mSelectedItem)) {
				backgroundImage.setSelected(true);
				radioImage.setImageResource(R.drawable.com_icon_raio_w);
			} else {
				backgroundImage.setSelected(false);
				radioImage.setImageResource(R.drawable.com_icon_raio_n);
			}

			// Makes exactly one sub-layout visible, the one keyed by this row's item. INVISIBLE
			// rather than GONE keeps the hidden layouts' space, so every row keeps the same
			// height.
			for (Magnification key : MAGNIFICATION_LAYOUT.keySet()) {
				View layout = view.findViewById(MAGNIFICATION_LAYOUT.get(key));
				layout.setVisibility(item.equals(key) ? View.VISIBLE : View.INVISIBLE);
			}

			// If there is no guide view, the view is not found, or no table entry exists, the
			// previous text is left as it is.
			Integer guideId = MAGNIFICATION_GUIDE_ID_LIST.get(item);
			if (guideId != null) {
				TextView guideView = (TextView) view.findViewById(guideId);
				if (guideView != null) {
					Integer id = getMagnificationGuide(item);
					if (id != null) {
						guideView.setText(id);
					}
				}
			}

			// The manual row shows the job's current magnification as a percentage, for example
			// value "115" becomes "115%", because %% prints a literal percent sign. It is blank
			// when the job is set to auto-fit.
			if (MAGNIFICATION_MANUAL.equals(item)) {
				TextView text = (TextView) view.findViewById(R.id.zoom_tenkeyzoom_mag_textview);
				final Magnification value = jobSetting.getSelectedMagnification();
				if (Magnification.FITTING.equals(value)) {
					text.setText("");
				} else {
					text.setText(String.format("%s%%", value.getValue()));
				}
			}

			// The auto-fit row shows the selected tray's paper size and an orientation icon. Both
			// are cleared when the tray is chosen automatically.
			if (Magnification.FITTING.equals(item)) {

				TextView paperSize = (TextView) view.findViewById(R.id.zoom_autozoom_papersize_textview);
				ImageView paperDir = (ImageView) view.findViewById(R.id.zoom_autozoom_paperdirection_imageview);

				MachineStatus machineState = mApplication.getMachineStatus();
				Map<PaperTray, GetTraysResponseBody.InputTrays> trays = machineState.getSupportedTrayStatus();
				PaperTray paperTray = jobSetting.getSelectedPaperTray();

				if (PaperTray.AUTO.equals(paperTray)) {
					paperSize.setText("");
					paperDir.setImageDrawable(null);

				} else {
					// If any piece is missing, the NullPointerException is caught and both views
					// are cleared. For example, a tray absent from the supported status map gives
					// a null tray, which fails at getSwitchForbidden.
					try {
						GetTraysResponseBody.InputTrays tray = trays.get(paperTray);
						// Only the first element of the returned id array is displayed.
						paperSize.setText(Util.getPaperSizeResId(
								jobSetting.getPaperSize(paperTray), 8)[0]);
						boolean letterheadMarkDisplay = ((SimpleCopyApplication) mMainActivity
								.getApplication()).getConfigurationDataHolder()
								.isLetterheadMarkDisplay();
						int resId = Util.getOrientationIconResId(
								jobSetting.getPaperSize(paperTray),
								Util.getCustomTrayPaperType(tray),
								jobSetting.isDpxForbidden(tray),
								tray.getSwitchForbidden(), letterheadMarkDisplay);
						Drawable drawable = Util.getImageDrawable(
								mMainActivity.getResources(), resId);
						paperDir.setImageDrawable(drawable);
					} catch (NullPointerException e) {
						paperSize.setText("");
						paperDir.setImageDrawable(null);
					}
				}
			}

			return view;
		}

	}

	private SimpleCopyApplication mApplication;

	/**
	 * The activity must be a MainActivity whose application is a SimpleCopyApplication, otherwise
	 * these casts throw ClassCastException.
	 */
	public ZoomScreen(Activity activity) {
		Log.i(TAG, "ZoomScreen()");

		this.mApplication = (SimpleCopyApplication) activity.getApplication();
		this.mMainActivity = (MainActivity) activity;

	}

	@Override
	public void attach(View mainView) {

		this.mBackButton = (Button) mainView
				.findViewById(R.id.zoom_back_button);
		this.mListView = (ListView) mainView.findViewById(R.id.zoom_listview);

		mBackButton.setOnClickListener(this);
		mListView.setOnItemClickListener(this);

		mListView.setOnScrollListener(new ListOnScrollListener());
		mListView.setVerticalFadingEdgeEnabled(true);

		this.mAdapter = new ListItemAdapter(this.mMainActivity, 0,
				new ArrayList<Magnification>());
		this.mListView.setAdapter(this.mAdapter);

		JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
		setSupportedMagnification(jobSetting.getSupportedMagnification());
		setMagnification(jobSetting.getSelectedMagnification());
	}

	@Override
	public void detach() {
		Log.i(TAG, "detach()");

		mAdapter.clear();
		mIsDestroyed = true;
	}

	@Override
	public void update(Object param) {

		this.mAdapter.notifyDataSetChanged();
	}

	/**
	 * Keeps the presets whose percentage lies in the inclusive range from min to max. For example,
	 * with min 25 and max 122 the default set yields 122, 100, 82 and 71, but not 141. A
	 * non-integer limit throws NumberFormatException.
	 */
	private void setSupportedMagnification(MagnificationSupported supportedMagnification) {

		int max;
		int min;

		max = Integer.parseInt(supportedMagnification.getMaxValue());
		min = Integer.parseInt(supportedMagnification.getMinValue());

		Magnification[] list = SETTING_LIST;

		if ("north_america".equals(mApplication.getMachineStatus().getPaperSizeType())) {
			list = SETTING_LIST_NA;
		}

		// Clearing first means a second call replaces the rows instead of appending duplicates.
		mAdapter.clear();

		for (Magnification value : list) {
			int vals = Integer.parseInt(value.getValue().toString());
			if (vals >= min && vals <= max) {
				mAdapter.add(value);
			}
		}
		// The manual and auto-fit rows are added whatever the supported range.
		mAdapter.add(MAGNIFICATION_MANUAL);
		mAdapter.add(Magnification.FITTING);
	}

	/**
	 * Checks the value against the full preset set for the region, not against the range-filtered
	 * rows. "100" is stored in the job settings and selected. A value such as "115", or the manual
	 * marker itself, only selects the manual row and leaves the job value unchanged.
	 */
	private void setMagnification(Magnification value) {

		Magnification[] list = SETTING_LIST;
		if ("north_america".equals(mApplication.getMachineStatus().getPaperSizeType())) {
			list = SETTING_LIST_NA;
		}

		if (Arrays.asList(list).contains(value) || Magnification.FITTING.equals(value)) {
			JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
			jobSetting.setSelectedMagnification(value);
			mSelectedItem = value;
		} else {
			mSelectedItem = MAGNIFICATION_MANUAL;
		}
	}

	/**
	 * Picks a guide table from the region and the job's largest paper and original sizes. It
	 * returns null for a ratio the table lacks and null_string where no guide applies. Example:
	 * "japan", largest paper A4, largest original A3 and ratio 141 give txid_mag_fixed_Mimir_141.
	 */
	private Integer getMagnificationGuide(final Magnification value) {

		JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
		if (jobSetting == null) {
			return R.string.null_string;
		}

		final PaperSize maxPaperSize = jobSetting.getMaxPaperSize();
		final OriginalSize maxOriginalSize = jobSetting.getMaxOriginalSize();
		final String sizeType = mApplication.getMachineStatus()
				.getPaperSizeType();

		if ("japan".equals(sizeType)) {
			// A4,(A3,MIMIR)
			if (PaperSize.ISO_A4.equals(maxPaperSize)) {
				if (OriginalSize.ISO_A3.equals(maxOriginalSize)) {
					return MAGNIFICATION_GUIDE_MIMIR_DOM.get(value);
				}
				return MAGNIFICATION_GUIDE_A4_DOM.get(value);
			}
			// A2,A3
			if (PaperSize.ISO_A2.equals(maxPaperSize)) {
				return MAGNIFICATION_GUIDE_A2_DOM.get(value);
			}
			return MAGNIFICATION_GUIDE_A3_DOM.get(value);
		} else if ("north_america".equals(sizeType)) {
			// A4,(A3,MIMIR)
			if (PaperSize.ISO_A4.equals(maxPaperSize)) {
				if (OriginalSize.ISO_A3.equals(maxOriginalSize)) {
					return MAGNIFICATION_GUIDE_MIMIR_NA.get(value);
				}
				return MAGNIFICATION_GUIDE_A4_NA.get(value);
			}
			// A2 do not guide
			if (PaperSize.ISO_A2.equals(maxPaperSize)) {
				return R.string.null_string;
			}
			return MAGNIFICATION_GUIDE_A3_NA.get(value);
		} else {
			// A4,(A3,MIMIR)
			if (PaperSize.ISO_A4.equals(maxPaperSize)) {
				if (OriginalSize.ISO_A3.equals(maxOriginalSize)) {
					return MAGNIFICATION_GUIDE_MIMIR_EU.get(value);
				}
				return MAGNIFICATION_GUIDE_A4_EU.get(value);
			}
			// A2 do not guide
			if (PaperSize.ISO_A2.equals(maxPaperSize)) {
				return R.string.null_string;
			}
			return MAGNIFICATION_GUIDE_A3_EU.get(value);
		}
	}

	@Override
	public void onClick(View view) {

		if (this.mIsDestroyed) {
			Log.e(TAG, "screen destroyed");
			return;
		}

		if (!view.isEnabled()) {
			return;
		}

		switch (view.getId()) {
		case R.id.zoom_back_button:
			Log.i(TAG, "back button click");
			{
				// If the activity is not touchable, a navigation is already under way, so the tap
				// is dropped without a beep.
				if (!this.mMainActivity.isTouchable()) {
					Log.i(TAG, "Ignore click tenkey zoom");
					return;
				}

				// Touch is disabled before returning to the parent view, so a second tap during
				// the transition is ignored.
				this.mMainActivity.setTouchable(false);
				Buzzer.onBuzzer(Buzzer.TYPE_ACK);

				this.mMainActivity.showParentView();
			}
			break;
		default:
			Log.e(TAG, "Invalid button is pressed");
			break;
		}
	}
	
	@Override
    public boolean onClickBack() {
		onClick(this.mBackButton);
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.i(TAG, "click listView :id = " + position);

		if (this.mIsDestroyed) {
			Log.e(TAG, "screen destroyed");
			return;
		}

		if (!view.isEnabled()) {
			return;
		}

		// parent's adapter is the ListItemAdapter set in attach, which holds Magnification items.
		@SuppressWarnings("unchecked")
		ArrayAdapter<Magnification> adapter = (ArrayAdapter<Magnification>) parent.getAdapter();
		Magnification item = adapter.getItem(position);

		setMagnification(item);

		if (MAGNIFICATION_MANUAL.equals(item)) {
			if (!this.mMainActivity.isTouchable()) {
				Log.i(TAG, "Ignore click tenkey zoom");
				return;
			}

			this.mMainActivity.setTouchable(false);
			Buzzer.onBuzzer(Buzzer.TYPE_ACK);

			// Opens the numeric-entry screen as a popup in top_middle_popup_layout, inflated from
			// its own layout.
			ViewContainer container = new PopContainer(new TenkeyZoomScreen(this.mMainActivity),
					this.mMainActivity.findViewById(R.id.top_middle_popup_layout), this.mMainActivity
							.getLayoutInflater().inflate(
									R.layout.layout_screen_tenkeyzoom, null));

			this.mMainActivity.showChildView(container);

		} else if (Magnification.FITTING.equals(item)) {
			if (!this.mMainActivity.isTouchable()) {
				Log.i(TAG, "Ignore click tray");
				return;
			}

			this.mMainActivity.setTouchable(false);
			Buzzer.onBuzzer(Buzzer.TYPE_ACK);

			// The auto-fit row opens the tray screen, given the auto-magnification title string.
			ViewContainer container = new PopContainer(new TrayScreen(this.mMainActivity, R.string.txid_mag_auto),
					this.mMainActivity.findViewById(R.id.top_middle_popup_layout), this.mMainActivity
							.getLayoutInflater().inflate(R.layout.layout_screen_tray,
									null));

			this.mMainActivity.showChildView(container);
		} else {
			// A fixed ratio needs no further screen; it only beeps, because setMagnification has
			// already stored it.
			Buzzer.onBuzzer(Buzzer.TYPE_ACK);
		}

		// Redraws the rows so the new selection is shown. The broadcast below then tells other
		// screens that the job settings changed.
		adapter.notifyDataSetChanged();
		this.mMainActivity.setProgramLoading(false);

		this.mMainActivity.sendBroadcast(new Intent(DialogUtil.INTENT_ACTION_UPDATE_JOB_SETTING));
	}
}
