/*
 * Shows the supported fixed original sizes as a grid, opened from the set row of
 * OriginalSizeScreen. attach wires the back button and grid, then refresh fills the adapter in the
 * order of a regional table chosen from the machine's paper size type. If the stored selection is
 * not one of the listed sizes, the first size is selected instead. A tap on a cell writes that
 * size to the shared JobSettingDataHolder and broadcasts a job-setting update; the back button and
 * onClickBack both return to the parent view.
 */
package jp.co.velralio.advop.simplecopy.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.activity.ClickBackListener;
import jp.co.velralio.advop.simplecopy.activity.DialogUtil;
import jp.co.velralio.advop.simplecopy.activity.MainActivity;
import jp.co.velralio.advop.simplecopy.activity.ViewBehavior;
import jp.co.velralio.advop.simplecopy.application.Buzzer;
import jp.co.velralio.advop.simplecopy.application.JobSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.simplecopy.application.Util;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;

public class OriginalSizeSetScreen implements ViewBehavior, View.OnClickListener,
		AdapterView.OnItemClickListener, ClickBackListener {
	private static final String TAG = "KC:OriSzeSet";

	private SimpleCopyApplication mApplication = null;
	private MainActivity mMainActivity = null;
	private Button mBackButton = null;
	private ListItemAdapter mAdapter;

	/**
	 * Set by detach; both click handlers return early once it is true.
	 */
	private Boolean mIsDestroyed = false;

	public OriginalSizeSetScreen(Activity activity) {
		Log.i(TAG, "OriginalSizeSetScreen()");
		mApplication = (SimpleCopyApplication) activity.getApplication();
		mMainActivity = (MainActivity) activity;
	}

	@Override
	public void attach(View view) {
		Log.i(TAG, "attach()");
		// BackButton
		mBackButton = (Button) view.findViewById(R.id.back_button);
		mBackButton.setOnClickListener(this);

		// ListView
		GridView gridView = (GridView) view.findViewById(R.id.gridview);

		mAdapter = new ListItemAdapter(mMainActivity, 0,
				new ArrayList<OriginalSize>());
		gridView.setOnScrollListener(new ListOnScrollListener());
		gridView.setVerticalFadingEdgeEnabled(true);
		gridView.setOnItemClickListener(this);
		gridView.setAdapter(mAdapter);

		refresh(view);
	}

	@Override
	public void detach() {
		Log.i(TAG, "detach()");
		mAdapter.clear();
		mIsDestroyed = true;
	}

	@Override
	public void update(Object param) {
		mAdapter.notifyDataSetChanged();
	}

	private void refresh(View rootView) {
		JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
		// Copied into a list only so contains can be checked; the grid order comes from the sort
		// table, not from this set.
		Set<OriginalSize> tempSet = jobSetting.getsupportedOriginalSize();
		List<OriginalSize> originalSizeList = new ArrayList<OriginalSize>(
				tempSet);
		List<OriginalSize> sortTable;

		GridView gridView = (GridView) rootView.findViewById(R.id.gridview);
		// This is the adapter attached to the grid, the same object as mAdapter when called from
		// attach.
		ListItemAdapter myAdapter = (ListItemAdapter) gridView.getAdapter();

		mAdapter.clear();

		// "europe", "japan" and "china" pick their own table and any other value falls back to the
		// America table; the value must be non-null, because equals is called on it.
		String paperSizeType = mApplication.getMachineStatus().getPaperSizeType();
		if (paperSizeType.equals("europe")) {
			sortTable = Util.SORT_ORIGINAL_SIZE_TABLE_EUROPA;
		} else if (paperSizeType.equals("japan")) {
			sortTable = Util.SORT_ORIGINAL_SIZE_TABLE_JAPAN;
		} else if (paperSizeType.equals("china")) {
			sortTable = Util.SORT_ORIGINAL_SIZE_TABLE_ASIA;
		} else {
			sortTable = Util.SORT_ORIGINAL_SIZE_TABLE_AMERICA;
		}

		List<OriginalSize> olist = new ArrayList<OriginalSize>();

		// Keeps only supported sizes, in table order; for example, a table listing X, Y, Z with X
		// and Z supported gives X, Z. A supported size that is not in the table is not shown.
		for (OriginalSize o : sortTable) {
			if (originalSizeList.contains(o)) {
				olist.add(o);
			}
		}

		myAdapter.clear();
		for (OriginalSize o : olist) {
			myAdapter.add(o);
		}

		// Arriving with AUTO or another unlisted size selects the first grid item; an empty grid
		// leaves the selection as it was.
		if (!myAdapter.isSelectedItems()) {
			if (!myAdapter.isEmpty()) {
				setOriginalSize(myAdapter.getItem(0));
			}
		}
		myAdapter.notifyDataSetChanged();
	}

	private class ListOnScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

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

	private class ListItemAdapter extends ArrayAdapter<OriginalSize> implements View.OnTouchListener {
		private LayoutInflater mInflater;
		private List<OriginalSize> mItems;
		/**
		 * Caches icons per size so each is loaded once; only non-null results are stored, so a
		 * missing icon is looked up again on every draw.
		 */
		private HashMap<OriginalSize, Drawable> mDrawableTable = new HashMap<OriginalSize, Drawable>();

		public ListItemAdapter(Context context, int resourceId, List<OriginalSize> objects) {
			super(context, resourceId, objects);
			this.mItems = objects;
			this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Log.i(TAG, "getView()");
			OriginalSize item = mItems.get(position);
			View v = convertView;
			// Every cell uses the same layout, so any recycled view can be reused as it is.
			if (v == null) {
				v = mInflater.inflate(R.layout.layout_list_gridivew, parent, false);
			}

			ImageView backgroundImage = (ImageView) v.findViewById(R.id.base_image);
			ImageView radioImage = (ImageView) v.findViewById(R.id.radio_button);
			TextView text_title = (TextView) v.findViewById(R.id.title);

			JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
			
			OriginalSize selectedItem = jobSetting.getSelectedOriginalSize();
			// True only when the cell equals the stored selection, so a null selection marks no
			// cell.
			Boolean isSelected = item.equals(selectedItem);
			radioImage.setSelected(isSelected);

			backgroundImage.setSelected(isSelected);
			// Element 0 of the array returned for argument 4 is used as the title string resource.
			int id = Util.getOriginalSizeResId(item, 4)[0];
			text_title.setText(id);

			v.setTag(item);
			ImageView iconImage = (ImageView) v.findViewById(R.id.icon_image);
			Drawable drawable = mDrawableTable.get(item);
			if (drawable == null) {
				drawable = Util.getImageDrawable(mMainActivity.getResources(),
						Util.getOriginalSizeImageResId(item));
				if (drawable != null) {
					mDrawableTable.put(item, drawable);
				}
			}
			iconImage.setImageDrawable(drawable);

			return v;

		}

		@Override
		public boolean onTouch(View v, MotionEvent ev) {
			Log.i(TAG, "onTouch");
			final int action = ev.getAction();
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
		 * Reports whether the stored selection is one of the listed sizes; refresh uses it to
		 * decide whether to select the first one.
		 */
		public boolean isSelectedItems() {
			JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
			OriginalSize selectedItem = jobSetting.getSelectedOriginalSize();
			if (mItems.contains(selectedItem)) {
				return true;
			}
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		Log.i(TAG, "onClick");
		if (mIsDestroyed) {
			Log.e(TAG, "screen destroyed");
			return;
		}

		switch (v.getId()) {
		case R.id.back_button:
			Log.i(TAG, "back button click");
			Buzzer.onBuzzer(Buzzer.TYPE_ACK);
			mMainActivity.showParentView();
			break;

		default:
			Log.e(TAG, "Invalid button is pressed");
			break;
		}
	}

	@Override
	public boolean onClickBack() {
		onClick(mBackButton);
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.i(TAG, "click listView :id = " + position);
		if (mIsDestroyed) {
			Log.e(TAG, "screen destroyed");
			return;
		}

		Buzzer.onBuzzer(Buzzer.TYPE_ACK);

		ArrayAdapter adapter = (ArrayAdapter) parent.getAdapter();
		OriginalSize item = (OriginalSize) adapter.getItem(position);
		// Stores the tapped size, then redraws so the radio mark moves to it before the update is
		// broadcast.
		setOriginalSize(item);
		adapter.notifyDataSetChanged();

		mMainActivity.setProgramLoading(false);

		Intent intent = new Intent(DialogUtil.INTENT_ACTION_UPDATE_JOB_SETTING);
		mMainActivity.sendBroadcast(intent);
	}

	private void setOriginalSize(final OriginalSize value) {
		JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
		jobSetting.setSelectedOriginalSize(value);
	}
}
