/*
 * Shows the original-size choice as a list of at most two rows: an automatic row and a row that
 * leads to a grid of fixed sizes. attach wires the button and list, builds the rows from the
 * supported sizes, then writes the stored selection back unchanged. The chosen size lives in the
 * application's JobSettingDataHolder, which the grid screen also writes, so getView reads it again
 * on every redraw instead of keeping a copy. A tap on the automatic row stores AUTO, and a tap on
 * the set row opens OriginalSizeSetScreen as a child view; both then broadcast a job-setting
 * update. After detach, clicks are ignored.
 */
package jp.co.velralio.advop.simplecopy.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.activity.DialogUtil;
import jp.co.velralio.advop.simplecopy.activity.MainActivity;
import jp.co.velralio.advop.simplecopy.activity.SlideContainer;
import jp.co.velralio.advop.simplecopy.activity.ViewBehavior;
import jp.co.velralio.advop.simplecopy.activity.ViewContainer;
import jp.co.velralio.advop.simplecopy.application.Buzzer;
import jp.co.velralio.advop.simplecopy.application.JobSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.MachineStatus;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.simplecopy.application.Util;
import jp.co.velralio.advop.simplecopy.attribute.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

/**
 * Modes of OriginalSize
 * 
 */
public class OriginalSizeScreen implements ViewBehavior, View.OnClickListener,
		AdapterView.OnItemClickListener {
	private static final String TAG = "KC:OriSze";

	/**
	 * Row keys kept in ListEntry.mlistName; onItemClick compares against them to choose what a tap
	 * does, and setSupportedOrignalSize only ever builds SIZE_AUTO and SIZE_SET rows.
	 */
	private static final String SIZE_AUTO = "SIZE_AUTO";
	private static final String SIZE_MIXED = "SIZE_MIXED";
	private static final String SIZE_SET = "SIZE_SET";
	private static final String SIZE_CUSTOM = "SIZE_CUSTOM";

	private static final String[] SETTING_LIST = { SIZE_AUTO,
			SIZE_MIXED, SIZE_SET,
			SIZE_CUSTOM, };

	// Instance
	private SimpleCopyApplication mApplication = null;

	private MainActivity mMainActivity = null;
	private Button mOkButton = null;
	private ListView mListView = null;
	/**
	 * Set by detach; onClick and onItemClick return early once it is true, so taps that arrive
	 * after the screen is removed do nothing.
	 */
	private Boolean mIsDestroyed = false;
	private ViewFlipper mViewFlipper = null;
	private ListItemAdapter mAdapter;

	/**
	 * Becomes true in setSupportedOrignalSize when the supported trays include PaperTray.AUTO; it
	 * picks the automatic row's layout there and its title and tray-size details in getView.
	 */
	private boolean mIsSupportedPaperTrayAuto = false;

	public OriginalSizeScreen(Activity activity) {
		Log.i(TAG, "OriginalSizeScreen()");
		this.mApplication = (SimpleCopyApplication) activity.getApplication();
		mMainActivity = (MainActivity) activity;
	}

	@Override
	public void attach(View view) {
		Log.i(TAG, "attach()");
		// OkButton
		mOkButton = (Button) view.findViewById(R.id.originalsize_ok_button);
		mOkButton.setOnClickListener(this);
		this.mViewFlipper = (ViewFlipper) view
				.findViewById(R.id.originalsize_settings_viewflipper);

		// ListView
		mListView = (ListView) view.findViewById(R.id.originalsize_listview);

		mListView.setOnScrollListener(new ListOnScrollListener());
		mListView.setVerticalFadingEdgeEnabled(true);

		mListView.setOnItemClickListener(this);
		// The adapter starts empty and is filled by setSupportedOrignalSize; resource id 0 is
		// never used because getView inflates each row's own layout.
		mAdapter = new ListItemAdapter(mMainActivity, 0, new ArrayList<ListEntry>());
		mListView.setAdapter(mAdapter);

		// Rows must exist before the selection is written; setOriginalSize here stores the size
		// already held, so the value does not change.
		JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
		// setList
		setSupportedOrignalSize(jobSetting.getsupportedOriginalSize(), view);
		// select
		setOriginalSize(jobSetting.getSelectedOriginalSize());
	}

	@Override
	public void detach() {
		Log.i(TAG, "detach()");
		mAdapter.clear();
		mIsDestroyed = true;
	}

	@Override
	public void update(Object param) {
		// Only redraws; getView rereads the shared selection, so a size chosen on the grid screen
		// shows up here.
		mAdapter.notifyDataSetChanged();
	}

	private class ListOnScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Redraws when a touch scroll starts so visible rows show the current selection.
			switch (scrollState) {
			case SCROLL_STATE_TOUCH_SCROLL:
				mAdapter.notifyDataSetChanged();
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	}

	/**
	 * mItems is the same list handed to ArrayAdapter, so add and clear through the adapter are
	 * seen by getView.
	 */
	private class ListItemAdapter extends ArrayAdapter<ListEntry> implements View.OnTouchListener {
		private LayoutInflater mInflater;
		private List<ListEntry> mItems;

		public ListItemAdapter(Context context, int resourceId,
				List<ListEntry> objects) {
			super(context, resourceId, objects);
			this.mItems = objects;
			this.mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView,	ViewGroup parent) {
			ListEntry item = mItems.get(position);
			View v = convertView;
			// A recycled view is used only if it was inflated from this row's own layout.
			// Otherwise a new view is inflated from that layout.
			if (v == null || !item.mLayout.equals(v.getTag())) {
				v = mInflater.inflate(item.mLayout, null);
				v.setTag(item.mLayout);
			}
			ImageView backgroundImage = (ImageView) v.findViewById(R.id.list_background_imageview);
			ImageView radioImage = (ImageView) v.findViewById(R.id.list_radio_imageview);
			ImageView originalSizeIcon = (ImageView) v.findViewById(R.id.icon);

			JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();

			OriginalSize selectedOriginalSize = jobSetting
					.getSelectedOriginalSize();
			// A row is marked when its size group holds the stored selection; for example, any
			// member of Util.SIZE_SET_LIST marks the set row, and AUTO marks the automatic row.
			if (item.mOriginalSizeList.contains(selectedOriginalSize)) {
				backgroundImage.setSelected(true);
				radioImage.setImageResource(R.drawable.com_icon_raio_w);
			} else {
				backgroundImage.setSelected(false);
				radioImage.setImageResource(R.drawable.com_icon_raio_n);
			}

			TextView textTitle = (TextView) v.findViewById(R.id.originalsize_list_textview);
			TextView text_feedback = (TextView) v.findViewById(R.id.right);

			// The automatic row is recognised by AUTO in its size list; without tray auto support
			// its title becomes a tray-size label with two guide lines and the size of the chosen
			// tray.
			if (item.mOriginalSizeList.contains(OriginalSize.AUTO)) {
				textTitle.setText(R.string.txid_original_auto);

				if (!mIsSupportedPaperTrayAuto) {
					textTitle.setText(R.string.txid_original_tray_size);

					TextView gd1 = (TextView) v.findViewById(R.id.list_2line_guide1);
					TextView gd2 = (TextView) v.findViewById(R.id.list_2line_guide2);
					gd1.setText(R.string.txid_original_tray_size_guide1);
					gd2.setText(R.string.txid_original_tray_size_guide2);

					setTextFeedback(v, jobSetting);
				}
			} else {
				// OutputSetting (SIZE_SET)
				textTitle.setText(R.string.txid_original_set);
				// The set row shows the chosen size's name and icon only when that size is in
				// Util.SIZE_SET_LIST; otherwise both are cleared so a recycled view keeps no old
				// values.
				if (selectedOriginalSize != null
						&& Util.SIZE_SET_LIST.contains(selectedOriginalSize)) {
					int id = Util.getOriginalSizeResId(selectedOriginalSize, 2)[0];
					text_feedback.setText(id);

					Drawable drawable = Util.getImageDrawable(
							mMainActivity.getResources(), Util
									.getOriginalSizeImageResId(selectedOriginalSize));
					originalSizeIcon.setImageDrawable(drawable);

				} else {
					Drawable drawable = null;
					originalSizeIcon.setImageDrawable(drawable);

					text_feedback.setText(R.string.null_string);
				}
			}

			return v;
		}

		@Override
		public boolean onTouch(View v, MotionEvent ev) {
			Log.i(TAG, "onTouch");
			final int action = ev.getAction();
			// Touches are passed on untouched when the view has no parent or its parent is
			// disabled; on a press an ImageView is marked selected, and false is always returned
			// so the event keeps going.
			if (v.getParent() == null || !((ViewGroup) v.getParent()).isEnabled()) {
				return false;
			}

			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				if (v instanceof ImageView) {
					((ImageView) v).setSelected(true);
				}
			}
			}
			return false;
		}
		
		/**
		 * Fills the tray-size detail: a custom size shows the custom label and hides the fixed
		 * text and icon, any other size shows its name and icon and hides the custom label; if no
		 * size can be resolved the views are left as they were.
		 */
		private void setTextFeedback(View v, JobSettingDataHolder jobSetting) {
	        if (jobSetting != null) {
	            ImageView image_feed_icon = (ImageView)v.findViewById(R.id.list_2row_info_fixed_icon);
	            TextView text_feed_custom = (TextView) v.findViewById(R.id.list_2row_info_custom);
	            TextView text_feed_fixed = (TextView) v.findViewById(R.id.list_2row_info_fixed);
	            
	             PaperTray paperTray = jobSetting.getSelectedPaperTray();
	             OriginalSize originalSize = getOriginalSizeByInputTray(paperTray, jobSetting);
	            if (originalSize != null) {
	                if (OriginalSize.CUSTOM_SIZE.equals(originalSize)
	                        || OriginalSize.CUSTOM_LANDSCAPE.equals(originalSize)) {
	                	text_feed_custom.setVisibility(View.VISIBLE);
	                	text_feed_custom.setText(R.string.txid_paper_list_custom);
	                    text_feed_fixed.setVisibility(View.INVISIBLE);
	                    image_feed_icon.setVisibility(View.INVISIBLE);
	                } else {
	                	text_feed_fixed.setVisibility(View.VISIBLE);
	                    int[] strid = Util.getOriginalSizeResId(originalSize, 2);
	                	text_feed_fixed.setText(strid[0]);

	                    image_feed_icon.setVisibility(View.VISIBLE);
	                    Drawable drawable = Util.getImageDrawable(
	                            mMainActivity.getResources(), Util
	                                    .getOriginalSizeImageResId(originalSize, isSamePaperTransport()));
	                    image_feed_icon.setImageDrawable(drawable);

	                    text_feed_custom.setVisibility(View.INVISIBLE);
	                }
	            }
	        }
	    }
		
		/**
		 * A manual tray with a non-AUTO paper size uses that size directly; any other tray uses
		 * the paper size reported for it. The size name is lower-cased and looked up with
		 * OriginalSize.fromString, and null is returned when the tray, setting, size or name
		 * cannot be resolved.
		 */
		private OriginalSize getOriginalSizeByInputTray(PaperTray paperTray, JobSettingDataHolder jobSetting) {
	        OriginalSize originalSize = null;
	        if (paperTray != null && jobSetting != null) {
	            PaperSize paperSize = jobSetting.getPaperSize(paperTray);
	            if (paperSize != null) {
	                if (PaperTray.MANUAL.equals(paperTray) && !PaperSize.AUTO.equals(paperSize)) {
	                    originalSize = OriginalSize.fromString(paperSize.toString()
	                            .toLowerCase(Locale.ENGLISH));
	                } else {
	                    GetTraysResponseBody.InputTrays inputTray = 
	                    		jobSetting.getInputTrays(paperTray);
	                    if (inputTray != null) {
	                        PaperSize ps = PaperSize.fromString(inputTray.getPaperSize());
	                        if (ps != null) {
	                            originalSize = OriginalSize.fromString(ps.toString()
	                                    .toLowerCase(Locale.ENGLISH));
	                        }
	                    }
	                }
	            }
	        }
	        return originalSize;
	    }

	    /**
	     * Chooses the icon variant passed to getOriginalSizeImageResId, and falls back to true
	     * when no machine status is available.
	     */
	    private boolean isSamePaperTransport() {
	        MachineStatus machineStatus = mApplication.getMachineStatus();
	        if (null != machineStatus) {
	            return machineStatus.isSamePaperTransport();
	        }
	        return true;
	    }
		
	}

	/**
	 * One list row: mLayout is both the layout to inflate and the view tag checked when recycling,
	 * mlistName picks the tap action, and mOriginalSizeList decides whether the row shows as
	 * selected.
	 */
	private class ListEntry {
		Integer mLayout;
		String mlistName;
		List<OriginalSize> mOriginalSizeList;

		public ListEntry(Integer layout, String listName, List<OriginalSize> osList) {
			this.mLayout = layout;
			this.mlistName = listName;
			this.mOriginalSizeList = osList;

		}
	}

	/**
	 * Rebuilds the rows: at most one automatic row and one set row. Each loop stops at the first
	 * supported member of its group, so several matches still add one row; a group with no
	 * supported member adds none.
	 */
	private void setSupportedOrignalSize(Set<OriginalSize> originalSizeList,
			View view) {
		Log.i(TAG, "setSupportedOrignalSize ");
		this.mAdapter.clear();
		JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
		Set<PaperTray> paperTrayList = jobSetting.getSupportedPaperTray();
		if (paperTrayList != null) {
			if (paperTrayList.contains(PaperTray.AUTO)) {
				mIsSupportedPaperTrayAuto = true;
			}
		}

		Set<OriginalSize> supportedOriginalSizeList = originalSizeList;

		for (OriginalSize os : Util.SIZE_AUTO_LIST) {
			if (supportedOriginalSizeList.contains(os)) {
				if (mIsSupportedPaperTrayAuto) {
					// Layout 1 is used when tray auto is supported, and layout 3 otherwise;
					// getView fills the extra guide and tray-size views only in the second case.
					mAdapter.add(new ListEntry(
							R.layout.layout_list_originalsize_1, SIZE_AUTO,
							Util.SIZE_AUTO_LIST));
				} else {
					mAdapter.add(new ListEntry(
							R.layout.layout_list_originalsize_3, SIZE_AUTO,
							Util.SIZE_AUTO_LIST));
				
				}
				break;
			}
		}

		for (OriginalSize os : Util.SIZE_SET_LIST) {
			if (supportedOriginalSizeList.contains(os)) {
				mAdapter.add(new ListEntry(R.layout.layout_list_originalsize_2,
						SIZE_SET, Util.SIZE_SET_LIST));
				break;
			}
		}
	}

	private void setOriginalSize(final OriginalSize value) {
		JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
		jobSetting.setSelectedOriginalSize(value);
	}

	@Override
	public void onClick(View v) {
		Log.i(TAG, "onClick");
		if (mIsDestroyed) {
			Log.e(TAG, "screen destroyed");
			return;
		}
		switch (v.getId()) {
		case R.id.originalsize_ok_button:
			Log.i(TAG, "ok button click");
			Buzzer.onBuzzer(Buzzer.TYPE_ACK);
			// The top-screen buttons, main view refresh and flag reset happen only when
			// isOpenOrgSizeSet reports true; the parent view is shown in every case.
			if (mMainActivity.isOpenOrgSizeSet()) {
				mMainActivity.setTopScreenButtonEnable(true);
				mMainActivity.update(null);
				mMainActivity.setOpenOrgSizeSet(false);
			}
			mMainActivity.showParentView();
			break;

		default:
			Log.e(TAG, "Invalid button is pressed");
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.i(TAG, "click listView :id = " + position);
		if (mIsDestroyed) {
			Log.e(TAG, "screen destroyed");
			return;
		}

		Buzzer.onBuzzer(Buzzer.TYPE_ACK);

		ArrayAdapter adapter = (ArrayAdapter) parent.getAdapter();
		ListEntry item = (ListEntry) adapter.getItem(position);
		if (TextUtils.equals(item.mlistName, SIZE_AUTO)) {
			setOriginalSize(OriginalSize.AUTO);
			setSelectedListView(true, view);

			Log.i(TAG, "select auto");
		}

		// This row does not change the selection itself; the grid screen's refresh selects its
		// first size when the stored one is not among those listed.
		if (TextUtils.equals(item.mlistName, SIZE_SET)) {
			setSelectedListView(true, view);
			Log.i(TAG, "select size_set");

			// A new grid screen and a freshly inflated layout are made on every tap and shown in
			// the flipper through SlideContainer.
			ViewContainer container = new SlideContainer(
					new OriginalSizeSetScreen(mMainActivity),
					mViewFlipper, 
					mMainActivity.getLayoutInflater().inflate(
							R.layout.layout_screen_originalsize_set, null));

			mMainActivity.showChildView(container);
		}

		// Redraws every row so the mark moves to the tapped row. The broadcast below is sent
		// whichever row was tapped.
		adapter.notifyDataSetChanged();

		mMainActivity.setProgramLoading(false);

		Intent intent = new Intent(DialogUtil.INTENT_ACTION_UPDATE_JOB_SETTING);
		mMainActivity.sendBroadcast(intent);
	}

	/**
	 * Marks the tapped row's background at once, before the redraw; the callers shown always pass
	 * true.
	 */
	private void setSelectedListView(boolean flag, View view) {
		ImageView backgroundImage = (ImageView) view
				.findViewById(R.id.list_background_imageview);
		if (flag) {
			backgroundImage.setSelected(true);
		} else {
			backgroundImage.setSelected(false);
		}
	}

}
