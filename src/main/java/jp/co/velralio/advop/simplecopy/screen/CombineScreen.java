/*
 * Screen for picking the copy combine setting and the image orientation, both stored in the shared
 * JobSettingDataHolder. attach wires the views, fills the list with the supported entries of
 * SETTING_LIST in that array's order, and loads the current selection and orientation from the
 * holder. List clicks and radio changes write back to the holder, redraw the list and broadcast a
 * job-setting update. After detach sets mIsDestroyed, the click and check handlers return early.
 * On every getView the adapter reads mSelectedItem and mIsPortrait to choose the selection mark
 * and the icon.
 */
package jp.co.velralio.advop.simplecopy.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jp.co.velralio.advop.simpleapp.common.KeyAvailability;
import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.activity.ClickBackListener;
import jp.co.velralio.advop.simplecopy.activity.DialogUtil;
import jp.co.velralio.advop.simplecopy.activity.MainActivity;
import jp.co.velralio.advop.simplecopy.activity.ViewBehavior;
import jp.co.velralio.advop.simplecopy.application.Buzzer;
import jp.co.velralio.advop.simplecopy.application.CopyStateMachine;
import jp.co.velralio.advop.simplecopy.application.JobSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineOrder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;

public class CombineScreen implements ViewBehavior, View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener, ClickBackListener {
	private static final String TAG = "KC:CombScr";
	
	// Constant define for combine settings
	private static final Combine[] SETTING_LIST = new Combine[] {
		Combine.NONE,
		Combine.TWO_IN_ONE,
		Combine.FORE_IN_ONE,
		Combine.EIGHT_IN_ONE
	};

	// member variable define region
	private SimpleCopyApplication mApplication = null;
	/**
	 * Both casts in the constructor need the activity to be a MainActivity and its application a
	 * SimpleCopyApplication, or they throw ClassCastException.
	 */
	private MainActivity mMainActivity = null;

	private Button mBackButton = null;
	private RadioGroup mRadioGroup = null;
	private RadioButton mRadioButtonPortrait = null;
	private RadioButton mRadioButtonLandscape = null;
	private ListView mListView = null;
	/**
	 * true means portrait. The holder stores the opposite, so portrait is saved as FALSE and
	 * landscape as TRUE.
	 */
	private Boolean mIsPortrait = true;
	private Boolean mIsDestroyed = false;
	private ListItemAdapter mAdapter;
	/**
	 * Mirrors the holder's selected combine. cancelDefactoJob compares against the old value, so
	 * it must run before this field is updated.
	 */
	private Combine mSelectedItem;

	/**
	 * constructor
	 */
	public CombineScreen(Activity activity) {
		Log.i(TAG, "CombineScreen()");

		mApplication = (SimpleCopyApplication) activity.getApplication();
		mMainActivity = (MainActivity) activity;
	}

	@Override
	public void attach(View view) {
		Log.i(TAG, "attach()");

		// Initialize views & set listener
		mBackButton = (Button) view.findViewById(R.id.combine_back_button);
		mBackButton.setOnClickListener(this);
		mRadioGroup = (RadioGroup) view.findViewById(R.id.combine_radiogroup);
		mRadioGroup.setOnCheckedChangeListener(this);
		mRadioButtonPortrait = (RadioButton) view
				.findViewById(R.id.combine_portrait_radiobutton);
		mRadioButtonLandscape = (RadioButton) view
				.findViewById(R.id.combine_landscape_radiobutton);
		mListView = (ListView) view.findViewById(R.id.combine_listview);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(new ListOnScrollListener());
		mListView.setVerticalFadingEdgeEnabled(true);
		// The adapter starts on an empty list, and setSupportedCombine fills it from the holder.
		mAdapter = new ListItemAdapter(mMainActivity, 0,
				new ArrayList<Combine>());
		mListView.setAdapter(mAdapter);

		// Set current values to view
		JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
		setSupportedCombine(jobSetting.getSupportedCombine());
		Combine combine = jobSetting.getSelectedCombine();
		mSelectedItem = (combine);
		// A null or FALSE orientation in the holder gives portrait. setOrientation then writes the
		// value back, so a null is stored as FALSE.
		mIsPortrait = !(Boolean.TRUE.equals(jobSetting.getSelectedImageOrientation()));
		setOrientation(mIsPortrait);
		
		// Runs after the radio buttons are looked up, because it changes their availability.
		setRadioAvailability();
	}

	@Override
	public void detach() {
		Log.i(TAG, "detach()");

		mAdapter.clear();
		mIsDestroyed = true;
	}

	@Override
	public void update(Object param) {
		// Redraws so that getView asks the holder again whether each item is enabled.
		mAdapter.notifyDataSetChanged();
		
		setRadioAvailability();
	}
	
	/**
	 * Set orientation radio availability
	 */
	private void setRadioAvailability() {
		// if combine item is available, orientation radio is availabale
		JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
		// The radios are enabled if at least one supported combine value is enabled. An empty
		// supported set disables both.
		boolean isEnabled = false;
		for (Combine value : jobSetting.getSupportedCombine()) {
			if (jobSetting.isEnabled(value)) {
				isEnabled = true;
				break;
			}
		}
		
		if (isEnabled) {
			KeyAvailability.setKeyAvailability(mRadioButtonPortrait, true);
			KeyAvailability.setKeyAvailability(mRadioButtonLandscape, true);
		} else {
			KeyAvailability.setKeyAvailability(mRadioButtonPortrait, false);
			KeyAvailability.setKeyAvailability(mRadioButtonLandscape, false);
		}
	}

	/**
	 * Fill combine list with supported values
	 * @param table supported value
	 */
	private void setSupportedCombine(Set<Combine> table) {

		mAdapter.clear();
		for (Combine value : SETTING_LIST) {

			// Keeps SETTING_LIST order whatever the set's order. For example, {EIGHT_IN_ONE, NONE}
			// lists NONE first, and a value missing from SETTING_LIST is never shown.
			if (table.contains(value)) {

				mAdapter.add(value);
			}
		}
	}

	/**
	 * Set combine to job setting
	 * @param value value
	 */
	private void setCombine(Combine value) {

		// The paper tray is read before and after the combine is stored, because storing it can
		// change the selected tray. If the tray changes, callAuthRestrict(true) is called.
		JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
		
		// before selected paper tray
		PaperTray beforetray = jobSetting.getSelectedPaperTray();
		
		// Cancel defacto job
		cancelDefactoJob(value);

		jobSetting.setSelectedCombine(value);
		mSelectedItem = value;
		
		// after selected paper tray
		PaperTray aftertray = jobSetting.getSelectedPaperTray();
		
		if (beforetray.equals(aftertray) == false) {
			mMainActivity.callAuthRestrict(true);
		}
	}
	
	/** Cancel defacto job
	 * 
	 * @param selected	selected combine setting
	 */
	private void cancelDefactoJob(Combine selected) {

		boolean isDefactoJobEnd = mApplication.getJobSettingHolder().isDefactoJobEnd();

		// Runs only while the defacto-job-end flag is set and the chosen value differs from the
		// current one, so picking the same item again cancels nothing. The flag is cleared before
		// the copy job task is cancelled.
		if (isDefactoJobEnd && selected != mSelectedItem) {

			Log.i(TAG, "cancel defacto job, because of combine.");

			mApplication.getJobSettingHolder().setDefactoJobEnd(false);

			CopyStateMachine copyStateMachine = mApplication
					.getStateMachine();

			copyStateMachine.cancelCopyJobTask();
		}
	}

	/**
	 * Set orientation to job setting
	 * @param portrait If value is true, you set orientation to portrait. If value is false, you set orientation to landscape.
	 */
	private void setOrientation(boolean portrait) {

		// The chosen button gets the fixed _w background and the other gets its selector drawable,
		// so only the unchosen side reacts to presses.
		if (portrait) {
			mIsPortrait = true;
			mRadioButtonPortrait
					.setBackgroundResource(R.drawable.sim_bt_copycombtab_ptr_w);
			mRadioButtonLandscape
					.setBackgroundResource(R.drawable.selector_bt_copycombtab_lnd);

			mApplication.getJobSettingHolder()
					.setSelectedImageOrientation(Boolean.FALSE);

		} else {
			mIsPortrait = false;
			mRadioButtonPortrait
					.setBackgroundResource(R.drawable.selector_bt_copycombtab_ptr);
			mRadioButtonLandscape
					.setBackgroundResource(R.drawable.sim_bt_copycombtab_lnd_w);

			mApplication.getJobSettingHolder()
					.setSelectedImageOrientation(Boolean.TRUE);
		}
	}

	/**
	 * process of pushed button event
	 * @param v button
	 */
	@Override
	public void onClick(View v) {

		// when destoy screen, not process
		if (mIsDestroyed) {
			Log.e(TAG, "screen destroyed");
			return;
		}

		switch (v.getId()) {
		case R.id.combine_back_button:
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
		// Sends the back key through onClick so it gets the same destroyed check, buzzer and
		// navigation, and returns true to mark the key as handled.
		onClick(mBackButton);

		return true;
	}

	/**
	 * process of pushed radio button event
	 * @param group RadioGroup
	 * @param checkedId id of button
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Log.i(TAG, "onCheckedChanged()");

		// when destoy screen, not process
		if (mIsDestroyed) {
			Log.e(TAG, "screen destroyed");
			return;
		}

		// An unknown id changes no orientation, but the redraw and broadcast below still run.
		switch (checkedId) {

		case R.id.combine_portrait_radiobutton:
			Buzzer.onBuzzer(Buzzer.TYPE_ACK);
			setOrientation(true);
			break;

		case R.id.combine_landscape_radiobutton:
			Buzzer.onBuzzer(Buzzer.TYPE_ACK);
			setOrientation(false);
			break;

		default:
			break;
		}
		// A redraw is needed because the icon index in getView depends on mIsPortrait.
		mAdapter.notifyDataSetChanged();

		mMainActivity.setProgramLoading(false);

		mMainActivity.sendBroadcast(new Intent(
				DialogUtil.INTENT_ACTION_UPDATE_JOB_SETTING));
	}

	/**
	 * process of pushed Item event of ListView
	 * @param parent AdapterView<?> 
	 * @param view button
	 * @param position position of Item
	 * @param id id of Item
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.i(TAG, "click listView :id = " + position);

		// when destoy screen, not process
		if (mIsDestroyed) {
			Log.e(TAG, "screen destroyed");
			return;
		}

		// item is disabled
		if (!view.isEnabled()) {
			return;
		}

		Buzzer.onBuzzer(Buzzer.TYPE_ACK);

		ArrayAdapter<?> adapter = (ArrayAdapter<?>) parent.getAdapter();
		Combine value = (Combine) adapter.getItem(position);
		setCombine(value);
		adapter.notifyDataSetChanged();

		mMainActivity.setProgramLoading(false);

		mMainActivity.sendBroadcast(new Intent(
				DialogUtil.INTENT_ACTION_UPDATE_JOB_SETTING));

	}

	/**
	 * CombineList Adapter
	 */
	private class ListItemAdapter extends ArrayAdapter<Combine> implements View.OnTouchListener {

		private LayoutInflater inflater;
		private List<Combine> items;

		/**
		 * resID is 0 because getView inflates its own row layout. ArrayAdapter uses this list as
		 * its backing store, so adapter add and clear show up in items.
		 */
		public ListItemAdapter(Context context, int resID, List<Combine> items) {
			super(context, resID, items);

			this.items = items;
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A recycled row is reused, and every state below is set again in both branches so no
			// stale state carries over.
			View v = convertView;

			// inflate xml
			if (v == null) {

				v = inflater.inflate(R.layout.layout_list_combine, null);
			}

			// get displaying data
			Combine item = items.get(position);

			// get Jobparamater
			JobSettingDataHolder jobSetting = mApplication
					.getJobSettingHolder();

			// set item availability
			ImageView backgroundImage = (ImageView) v
					.findViewById(R.id.combine_list_background_imageview);
			// The enabled state goes on the row view itself, which is what onItemClick checks
			// before acting.
			if (jobSetting.isEnabled(item)) {

				v.setEnabled(true);
				backgroundImage.setEnabled(true);
				v.setAnimation(AnimationUtils.loadAnimation(mMainActivity,
						R.anim.alpha_animation_normal));

			} else {

				v.setEnabled(false);
				backgroundImage.setEnabled(false);
				v.setAnimation(AnimationUtils.loadAnimation(mMainActivity,
						R.anim.alpha_animation_disabled));
			}

			// set selection state
			ImageView radioImage = (ImageView) v
					.findViewById(R.id.combine_list_radio);
			if (item.equals(mSelectedItem)) {
				// set selected image
				backgroundImage.setSelected(true);
				radioImage.setImageResource(R.drawable.com_icon_raio_w);

			} else {

				// set not selected image
				backgroundImage.setSelected(false);
				radioImage.setImageResource(R.drawable.com_icon_raio_n);
			}

			// get text of combine value
			TextView text = (TextView) v
					.findViewById(R.id.combine_list_1line_textview);

			// Shows the first resource id from the array that getAttributeResId returns for this
			// item with argument 16.
			text.setText(JobSettingDataHolder.getAttributeResId(item, 16)[0]);

			// get image of combilne setting
			ImageView iconImage = (ImageView) v
					.findViewById(R.id.combine_list_icon);

			// Icon index: portrait takes 0 and landscape 1 unless a combine order overrides it.
			// For example, TOBOTTOM_TORIGHT in landscape gives 7, so the array must have at least
			// eight entries. A null or unlisted order keeps 0 or 1.
			int[] iconId = JobSettingDataHolder.getAttributeResId(item, 2);
			
			
			int iconIndex;

			if (mIsPortrait) {

				iconIndex = 0;
			} else {

				iconIndex = 1;
			}
			
			CombineOrder combineOrder = jobSetting.getSelectedCombineOrder();
			
			if (CombineOrder.TORIGHT_TOBOTTOM.equals(combineOrder)) {
				if(mIsPortrait) {
					iconIndex = 0;
				} else {
					iconIndex = 1;
				}
			} else if (CombineOrder.TOBOTTOM_TORIGHT.equals(combineOrder)) {
				if(mIsPortrait) {
					iconIndex = 6;
				} else {
					iconIndex = 7;
				}
			} else if (CombineOrder.TOLEFT_TOBOTTOM.equals(combineOrder)) {
				if(mIsPortrait) {
					iconIndex = 4;
				} else {
					iconIndex = 5;
				}
			} else if (CombineOrder.TOBOTTOM_TOLEFT.equals(combineOrder)) {
				if(mIsPortrait) {
					iconIndex = 2;
				} else {
					iconIndex = 3;
				}
			}

			iconImage.setImageResource(iconId[iconIndex]);
			
			return v;
		}

		@Override
		public boolean onTouch(View v, MotionEvent ev) {
			final int action = ev.getAction();
			// The mask removes the pointer-index bits so multi-touch down events compare as plain
			// actions.
			final int actionCode = action & MotionEvent.ACTION_MASK;

			if (v.getParent() != null
					&& ((ViewGroup) v.getParent()).isEnabled()) {

				if (actionCode == MotionEvent.ACTION_DOWN && v instanceof ImageView) {
					((ImageView) v).setSelected(true);
				}
			}

			return false;
		}
	}

	/**
	 * list item scroll listener
	 */
	private class ListOnScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			// Redraws once a touch scroll starts, so the visible rows are refreshed from the
			// current state.
			case SCROLL_STATE_TOUCH_SCROLL:
				mAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	}
}
