/*
 * Runs the copy-density settings screen, which has a list of auto-density on/off rows and a
 * nine-step radio group that sets manual density. attach binds the views and reads the supported
 * values and the current selections from the application's JobSettingDataHolder. The supported
 * ranges must be loaded before the selections, because setManualDensity looks up values that
 * setSupportedManualDensity computes. A row click or a radio choice writes the new value back to
 * the holder, clears the program-loading state and broadcasts INTENT_ACTION_UPDATE_JOB_SETTING.
 * The list adapter's getView also enables or disables the manual radio group and its pointer,
 * depending on whether the holder allows each auto-density value.
 */
package jp.co.velralio.advop.simplecopy.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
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
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AutoDensity;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;

public class DensityScreen implements ViewBehavior, View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		AdapterView.OnItemClickListener, ClickBackListener {

	protected static final String TAG = "KC:DenScr";

	private SimpleCopyApplication mApplication = null;
	private MainActivity mMainActivity = null;

	private Button mOkButton = null;
	private Button mBackButton = null;
	private ImageView mDensityPointImageView = null;

	private ListView mListView = null;
	protected ListItemAdapter mAdapter = null;
	private RadioGroup mRadioGroup = null;
	private static final int[] mRadioButtonIdTable = { R.id.density_gra01_radiobutton,
			R.id.density_gra02_radiobutton, R.id.density_gra03_radiobutton, R.id.density_gra04_radiobutton,
			R.id.density_gra05_radiobutton, R.id.density_gra06_radiobutton, R.id.density_gra07_radiobutton,
			R.id.density_gra08_radiobutton, R.id.density_gra09_radiobutton };

	protected LinearLayout mAutoDensityLayout = null;
	protected RelativeLayout mManualDensityLayout = null;

	/**
	 * Fixed order of the list rows: "on" first, then "off". setSupportedAutoDensity keeps only the
	 * entries the device supports.
	 */
	private static final Boolean[] SETTING_LIST_AUTODENSITY = { true, false };

	/**
	 * Each click and check handler returns early when this flag is true.
	 */
	protected Boolean mIsDestroyed = false;
	protected Boolean mIsAnimation = false;

	/**
	 * Left margin, in pixels, that places the pointer image under each radio button. The margins
	 * step by 64, from 0 for the first button to 512 for the ninth.
	 */
	private static final SparseIntArray DENSITY_POINT_TABLE = new SparseIntArray();
	static {
		DENSITY_POINT_TABLE.put(R.id.density_gra01_radiobutton, 0);
		DENSITY_POINT_TABLE.put(R.id.density_gra02_radiobutton, 64);
		DENSITY_POINT_TABLE.put(R.id.density_gra03_radiobutton, 128);
		DENSITY_POINT_TABLE.put(R.id.density_gra04_radiobutton, 192);
		DENSITY_POINT_TABLE.put(R.id.density_gra05_radiobutton, 256);
		DENSITY_POINT_TABLE.put(R.id.density_gra06_radiobutton, 320);
		DENSITY_POINT_TABLE.put(R.id.density_gra07_radiobutton, 384);
		DENSITY_POINT_TABLE.put(R.id.density_gra08_radiobutton, 448);
		DENSITY_POINT_TABLE.put(R.id.density_gra09_radiobutton, 512);
	}

	/**
	 * Density value for each radio button. Every value is 0 until setSupportedManualDensity fills
	 * the table. Insertion order matters, because that method and setManualDensity both walk the
	 * keys from gra01 to gra09. The map is static, so all instances share it, and it keeps the
	 * last computed values.
	 */
	private static LinkedHashMap<Integer, Integer> DENSITY_VALUE_TABLE = new LinkedHashMap<Integer, Integer>();
	static {
		DENSITY_VALUE_TABLE.put(R.id.density_gra01_radiobutton, 0);
		DENSITY_VALUE_TABLE.put(R.id.density_gra02_radiobutton, 0);
		DENSITY_VALUE_TABLE.put(R.id.density_gra03_radiobutton, 0);
		DENSITY_VALUE_TABLE.put(R.id.density_gra04_radiobutton, 0);
		DENSITY_VALUE_TABLE.put(R.id.density_gra05_radiobutton, 0);
		DENSITY_VALUE_TABLE.put(R.id.density_gra06_radiobutton, 0);
		DENSITY_VALUE_TABLE.put(R.id.density_gra07_radiobutton, 0);
		DENSITY_VALUE_TABLE.put(R.id.density_gra08_radiobutton, 0);
		DENSITY_VALUE_TABLE.put(R.id.density_gra09_radiobutton, 0);
	}

	private Boolean mSelectedAutoDensity;
	private Integer mSelectedManualDensity;

	public DensityScreen(Activity activity) {
		Log.i(TAG, "DensityScreen()");
		mApplication = (SimpleCopyApplication) activity.getApplication();
		mMainActivity = (MainActivity) activity;
	}

	@Override
	public void attach(View v) {
		mBackButton = (Button) v.findViewById(R.id.density_back_button);
		if (mBackButton != null) {
			mBackButton.setOnClickListener(this);
		}

		mOkButton = (Button) v.findViewById(R.id.density_ok_button);
		if (mOkButton != null) {
			mOkButton.setOnClickListener(this);
		}

		mListView = (ListView) v.findViewById(R.id.density_listview);
		mAdapter = new ListItemAdapter(mMainActivity, 0, new ArrayList<Boolean>());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(new ListOnScrollListener());

		mRadioGroup = (RadioGroup) v.findViewById(R.id.density_radiogroup);
		mRadioGroup.setOnCheckedChangeListener(this);

		mDensityPointImageView = (ImageView) v.findViewById(R.id.density_point_imageview);

		mAutoDensityLayout = (LinearLayout) v.findViewById(R.id.density_auto_layout);
		mManualDensityLayout = (RelativeLayout) v.findViewById(R.id.density_manual_layout);

		JobSettingDataHolder holder = mApplication.getJobSettingHolder();
		setSupportedAutoDensity(holder.getSupportedAutoDensity());
		setSupportedManualDensity(holder.getSupportedManualDensity());
		// The selections are applied after the supported sets, so the manual lookup finds the
		// freshly computed table values.
		setAutoDensity(holder.getSelectedAutoDensity());
		setManualDensity(holder.getSelectedManualDensity());
	}

	@Override
	public void detach() {
	}

	@Override
	public void update(Object arg) {
		// Redraws the rows, and getView re-applies the enabled state of both the rows and the
		// manual radio group.
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Rebuilds the rows in the fixed on/off order. An empty supported set leaves the list empty
	 * and hides the layout with INVISIBLE, so it keeps its space.
	 */
	private void setSupportedAutoDensity(Set<Boolean> supported) {
		mAdapter.clear();
		for (Boolean item : SETTING_LIST_AUTODENSITY) {
			if (supported.contains(item)) {
				mAdapter.add(item);
			}
		}

		mAutoDensityLayout.setVisibility(supported.size() > 0 ? LinearLayout.VISIBLE : LinearLayout.INVISIBLE);
	}

	/**
	 * Stores the choice in both the holder and mSelectedAutoDensity, which getView compares
	 * against to highlight a row.
	 */
	private void setAutoDensity(Boolean selected) {
		JobSettingDataHolder holder = mApplication.getJobSettingHolder();
		holder.setSelectedAutoDensity(selected);
		mSelectedAutoDensity = selected;
	}

	/**
	 * Spreads the nine buttons around zero in steps of step, then clamps each value to the range
	 * from min to max. Example: position = 9/2 = 4; with min -2, max 2 and step 1, the raw values
	 * -4 to 4 become -2,-2,-2,-1,0,1,2,2,2. When supported is null, the table keeps its previous
	 * values and only the visibility changes.
	 */
	private void setSupportedManualDensity(MaxMinSupported supported) {
		if (supported != null) {
			int max = Integer.valueOf(supported.getMaxValue());
			int min = Integer.valueOf(supported.getMinValue());
			int step = Integer.valueOf(supported.getStep());

			int count = 0;
			int position = DENSITY_VALUE_TABLE.size() / 2;
			for (Integer key : DENSITY_VALUE_TABLE.keySet()) {
				int density = (count - position) * step;
				density = (density < max) ? density : max;
				density = (density > min) ? density : min;
				DENSITY_VALUE_TABLE.put(key, density);
				count++;
			}
		}
		mManualDensityLayout.setVisibility(supported != null ? RelativeLayout.VISIBLE : RelativeLayout.INVISIBLE);
	}

	/**
	 * Moves the pointer to the first button, in key order, whose value equals density. Clamped
	 * duplicates therefore resolve to the leftmost button, so in the example above -2 maps to
	 * gra01. With no match, or a null density, the pointer is not moved.
	 */
	private void setManualDensity(Integer density) {
		for (Integer key : DENSITY_VALUE_TABLE.keySet()) {
			Integer value = DENSITY_VALUE_TABLE.get(key);
			if (value.equals(density)) {
				setManualDensityPointer(key);
				break;
			}
		}
	}

	/**
	 * Builds new layout params with the pointer's current width and height, so that only the left
	 * margin changes.
	 */
	private void setManualDensityPointer(int buttonId) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				mDensityPointImageView.getLayoutParams().width, mDensityPointImageView.getLayoutParams().height);

		// ポインタの位置変更
		Integer pointerX = DENSITY_POINT_TABLE.get(buttonId);
		if (pointerX != null) {
			lp.setMargins(pointerX, 0, 0, 0);
		}
		mDensityPointImageView.setLayoutParams(lp);
	}

	@Override
	public void onClick(View v) {
		if (mIsDestroyed) {
			Log.e(TAG, "screen destroyed");
			return;
		}

		// OK returns to the root view and back returns to the calling view. Both only navigate,
		// because each selection was already saved when it was made.
		switch (v.getId()) {
		case R.id.density_ok_button: {

			// OKボタンクリック
			Log.i(TAG, "ok button click");
			Buzzer.onBuzzer(Buzzer.TYPE_ACK);

			// 基準画面に戻る
			mMainActivity.showRootView();

			break;
		}
		case R.id.density_back_button: {

			// 戻るボタンクリック
			Log.i(TAG, "back button click");
			Buzzer.onBuzzer(Buzzer.TYPE_ACK);

			// 呼び出し元の画面に戻る
			mMainActivity.showParentView();

			break;
		}
		default: {
			Log.e(TAG, "Invalid button is pressed");
		}
		}
	}

	@Override
	public boolean onClickBack() {
		if (mBackButton != null) {
			onClick(mBackButton);
			return true;
		}

		return false;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Log.i(TAG, "onCheckedChanged()");
		if (mIsDestroyed) {
			Log.e(TAG, "screen destroyed");
			return;
		}

		// Acts when the group is enabled or a button is checked. When a check lands on a disabled
		// group, clearCheck fires this callback again with NO_ID while the group is still
		// disabled, so that second call does nothing and the loop ends.
		if (group.isEnabled() || checkedId != RadioGroup.NO_ID) {
			// enabled状態の時にクリックされた場合設定変更
			// disabled状態の時にクリックされた場合選択済み項目を解除
			if (!group.isEnabled()) {
				group.clearCheck();
			} else {
				Buzzer.onBuzzer(Buzzer.TYPE_ACK);

				// When the group is enabled and the id is NO_ID, the pointer moves to margin 0.
				// The table lookup below then returns null, so nothing is saved.
				setManualDensityPointer(checkedId);

				Integer density = DENSITY_VALUE_TABLE.get(checkedId);
				if (density != null) {
					// 画像濃度
					JobSettingDataHolder holder = mApplication.getJobSettingHolder();

					holder.setSelectedManualDensity(density);

					// loading画面表示
					mMainActivity.setProgramLoading(false);

					// UI画面に変更通知する
					mMainActivity.sendBroadcast(new Intent(DialogUtil.INTENT_ACTION_UPDATE_JOB_SETTING));
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Log.i(TAG, "click listView :id = " + position);
		if (mIsDestroyed) {
			Log.e(TAG, "screen destroyed");
			return;
		}

		// getView sets each row's enabled state from holder.isEnabled, so clicks on disabled rows
		// are ignored.
		if (view.isEnabled()) {
			Buzzer.onBuzzer(Buzzer.TYPE_ACK);

			@SuppressWarnings("unchecked")
			ArrayAdapter<Boolean> adapter = (ArrayAdapter<Boolean>) adapterView.getAdapter();

			// 背景変更
			setAutoDensity(adapter.getItem(position));
			// Redraws the rows so that the highlight moves to the newly selected row.
			adapter.notifyDataSetChanged();

			// loading画面表示
			mMainActivity.setProgramLoading(false);

			// UI画面に変更通知する
			mMainActivity.sendBroadcast(new Intent(DialogUtil.INTENT_ACTION_UPDATE_JOB_SETTING));
		}
	}

	/**
	 * Draws one row for each supported Boolean. Because every row it draws also sets the shared
	 * radio group and pointer, the last row drawn decides whether the manual section is enabled.
	 */
	protected class ListItemAdapter extends ArrayAdapter<Boolean> {

		private List<Boolean> mItems = null;
		private LayoutInflater mInflater = null;

		public ListItemAdapter(Context context, int resId, List<Boolean> items) {
			super(context, resId, items);
			mItems = items;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = mInflater.inflate(R.layout.layout_list_density, null);
			}

			Boolean item = mItems.get(position);

			ImageView back = (ImageView) view.findViewById(R.id.density_list_background_imageview);
			ImageView radio = (ImageView) view.findViewById(R.id.density_list_radio);
			TextView oneline = (TextView) view.findViewById(R.id.density_list_1line_textview);

			JobSettingDataHolder holder = mApplication.getJobSettingHolder();
			CopyRequestAttribute autoDensity = new AutoDensity(item);
			// The holder decides whether this auto-density value is allowed. That answer drives
			// the row, the radio group and the pointer, which get either the normal or the
			// disabled alpha animation.
			if (holder.isEnabled(autoDensity)) {
				// 画像濃度自動シート
				view.setEnabled(true);
				back.setEnabled(true);
				view.setAnimation(AnimationUtils.loadAnimation(mMainActivity, R.anim.alpha_animation_normal));

				// 画像濃度 マニュアルシート
				mRadioGroup.setEnabled(true);
				mRadioGroup.setAnimation(AnimationUtils.loadAnimation(mMainActivity, R.anim.alpha_animation_normal));
				mDensityPointImageView.setAnimation(AnimationUtils
						.loadAnimation(mMainActivity, R.anim.alpha_animation_normal));
			} else {
				// 画像濃度自動シート
				view.setEnabled(false);
				back.setEnabled(false);
				view.setAnimation(AnimationUtils.loadAnimation(mMainActivity, R.anim.alpha_animation_disabled));

				// 画像濃度 マニュアルシート
				mRadioGroup.setEnabled(false);
				mRadioGroup.setAnimation(AnimationUtils.loadAnimation(mMainActivity, R.anim.alpha_animation_disabled));
				mDensityPointImageView.setAnimation(AnimationUtils.loadAnimation(mMainActivity,
						R.anim.alpha_animation_disabled));
			}

			// The selected row gets the selected background and the filled radio icon. The other
			// rows get the empty icon.
			if (item == mSelectedAutoDensity) {
				back.setSelected(true);
				radio.setImageResource(R.drawable.com_icon_raio_w);
			} else {
				back.setSelected(false);
				radio.setImageResource(R.drawable.com_icon_raio_n);
			}

			if (item == true) {
				// on
				oneline.setText(R.string.txid_density_autodensityon);
			} else {
				// off
				oneline.setText(R.string.txid_density_autodensityoff);
			}
			return view;
		}
	}

	/**
	 * A redraw when a touch scroll starts re-applies each visible row's state and animation.
	 */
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
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	}
}
