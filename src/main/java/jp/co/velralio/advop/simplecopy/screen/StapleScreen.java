/*
 * Shows the staple options that the device supports as a single-choice list and writes the chosen
 * one into the shared job settings holder. attach builds the list from SETTING_LIST, filtered by
 * the supported set, and applies the current selection. It must run before update, detach or any
 * click, because it creates the adapter and the views they use. A list tap goes through setStaple,
 * which may first cancel a copy task, then redraws the rows and broadcasts that the job setting
 * changed. mSelectedItem is the state shared between the click path, the cancel check and row
 * drawing in getView.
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
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.activity.ClickBackListener;
import jp.co.velralio.advop.simplecopy.activity.DialogUtil;
import jp.co.velralio.advop.simplecopy.activity.MainActivity;
import jp.co.velralio.advop.simplecopy.activity.ViewBehavior;
import jp.co.velralio.advop.simplecopy.application.Buzzer;
import jp.co.velralio.advop.simplecopy.application.CopyStateMachine;
import jp.co.velralio.advop.simplecopy.application.JobSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;

/**
 * Staple画面. Staple設定を追加. 画面も動的に変化
 *
 */
public class StapleScreen implements ViewBehavior, View.OnClickListener, AdapterView.OnItemClickListener, ClickBackListener {

	private static final String TAG = "KC:StpScr";
	/**
	 * The order here is the order on screen; setSupportedStaple keeps only the entries found in
	 * the supported set.
	 */
	private static final Staple[] SETTING_LIST = {
		Staple.NONE,
		Staple.TOP_LEFT,
		Staple.BOTTOM_LEFT,
		Staple.TOP_LEFT_SLANT,
		Staple.BOTTOMLEFT_SLANT,
		Staple.DUAL_LEFT,
		Staple.TOP_RIGHT,
		Staple.DUAL_RIGHT,
		Staple.DUAL_TOP,
		Staple.TOP_LEFT_SLANT_STAPLELESS
	};

	private SimpleCopyApplication mApplication = null;
	private MainActivity mMainActivity = null;
	/**
	 * getView compares this with each row to draw the radio mark, and cancelDefactoJob compares it
	 * with a new value to detect a real change.
	 */
	private Staple mSelectedItem;

	private Button mBackButton = null;
	private ListView mListView = null;
	private ListItemAdapter mAdapter;

	/**
	 * Set by detach; after that onClick and onItemClick return at once.
	 */
	private Boolean mIsDestroyed = false;

	/**
	 * コンストラクタ
	 */
	public StapleScreen(Activity activity) {
		Log.i(TAG, "DuplexScreen()");
		mApplication = (SimpleCopyApplication) activity.getApplication();
		mMainActivity = (MainActivity) activity;
	}


	/**
	 * StapleScreen アタッチ
	 */
	@Override
	public void attach(View view) {
		Log.i(TAG, "attach()");

		// <----- left button
		mBackButton = (Button)view.findViewById(R.id.staple_back_button);
		mBackButton.setOnClickListener(this);

		// List
		mListView = (ListView) view.findViewById(R.id.staple_listview);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(new ListOnScrollListener());
		mListView.setVerticalFadingEdgeEnabled(true);
		// The adapter starts empty and is filled by setSupportedStaple below.
		mAdapter = new ListItemAdapter(mMainActivity, 0, new ArrayList<Staple>());
		mListView.setAdapter(mAdapter);

		JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
		//サポートしている項目表示
		setSupportedStaple(jobSetting.getSupportedStaple());

		//現在値を保持
		Staple staple = jobSetting.getSelectedStaple();
		// This is set before setStaple, so the check in cancelDefactoJob sees the same object,
		// finds no change and never cancels a job just because the screen opened.
		mSelectedItem = staple;

		//設定値画面描画
		setStaple(staple);
	}

	/**
	 * StapleScreen デタッチ
	 */
	@Override
	public void detach() {
		Log.i(TAG, "detach()");
		mAdapter.clear();

		mIsDestroyed = true;
	}

	/**
	 * StapleScreen アップデート
	 */
	@Override
	public void update(Object param) {
		JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();

		// This re-applies the holder's value; a job is cancelled only if it differs from
		// mSelectedItem.
		setStaple(jobSetting.getSelectedStaple());

		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Example: if the supported set holds only DUAL_TOP and NONE, the list shows NONE then
	 * DUAL_TOP. An empty set leaves an empty list.
	 */
	private void setSupportedStaple(Set<Staple> table) {
		mAdapter.clear();
		for (Staple value : SETTING_LIST){
			if(table.contains(value)){
				mAdapter.add(value);
			}
		}
	}

	/**
	 * 設定Staple反映
	 *
	 * @param value : Staple
	 */
	private void setStaple(Staple value) {
		// The cancel check must run before mSelectedItem is overwritten, because it compares the
		// new value with the old one.
		JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();

		//直前のコピー動作中なら動作キャンセル
		cancelDefactoJob(value);

		jobSetting.setSelectedStaple(value);

		//現在値を保持
		mSelectedItem = value;
	}

	/**
	 * 直前のコピー動作中ならコピー動作[CANCEL]処理を行う
	 *
	 * @param value 新しい設定値
	 */
	private void cancelDefactoJob(Staple value) {
		boolean isDefactoJobEnd = mApplication.getJobSettingHolder().isDefactoJobEnd();
		// Cancels only when the holder's flag is set and the new value is a different object from
		// the current one (!= compares references). The flag is cleared before the cancel call.
		if( isDefactoJobEnd && (value != mSelectedItem)) {
			Log.i(TAG, "cancel defacto job, because of staple.");
			mApplication.getJobSettingHolder().setDefactoJobEnd(false);
			CopyStateMachine copyStateMachine = mApplication.getStateMachine();
			copyStateMachine.cancelCopyJobTask();
		}
	}


	/**
	 * Staple sub screen back button onClick 処理
	 */
	@Override
	public void onClick(View v) {

		if (mIsDestroyed) {
			Log.e(TAG, "screen destroyed");
			return;
		}

		// Disabled buttons are ignored; onClickBack also arrives here with the back button.
		if (!v.isEnabled()) {
			return;
		}

		switch (v.getId()) {

		case R.id.staple_back_button:
			Log.i(TAG, "back button click");
			// back button鳴音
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
		// Returns true whether or not onClick acted, for example after detach.
		onClick(mBackButton);
		return true;
	}

	/**
	 * ListViewのItemClick処理
	 *
	 * @param parent : AdapterView
	 * @param view : clicked view
	 * @param position : item position
	 * @param id : selected item id
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.i(TAG, "click listView :id = " + position);

		if (mIsDestroyed) {
			Log.e(TAG, "screen destroyed");
			return;
		}

		//disabled view
		if (!view.isEnabled()) {
			return;
		}

		Buzzer.onBuzzer(Buzzer.TYPE_ACK);
		@SuppressWarnings("unchecked")
		ArrayAdapter<Staple> adapter = (ArrayAdapter<Staple>)parent.getAdapter();
		// position indexes the adapter, which holds only supported values in SETTING_LIST order.
		setStaple(adapter.getItem(position));

		//update displayed list item.
		adapter.notifyDataSetChanged();
		mMainActivity.setProgramLoading(false);
		mMainActivity.sendBroadcast(new Intent(DialogUtil.INTENT_ACTION_UPDATE_JOB_SETTING));
	}

	/**
	 * ListView スクロールリスナ
	 */
	private class ListOnScrollListener implements AbsListView.OnScrollListener {
		/**
		 * @param : AbsListView view
		 * @param : int scrollState
		 *
		 */
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case SCROLL_STATE_TOUCH_SCROLL:
				// Rebuilds the visible rows when a touch scroll starts, so enablement and
				// selection are redrawn from the holder.
				mAdapter.notifyDataSetChanged();
				break;
			case SCROLL_STATE_FLING:
				break;
			case SCROLL_STATE_IDLE:
				break;
			}
		}

		/**
		 * @param :AbsListView view
		 * @param : int firstVisibleItem(スクロールする前に表示されていた一番上のItemの位置)
		 * @param : int visibleItemCount(スクロール中に表示されているItem数)
		 * @param : int totalItemCount(リスト全体のItem数)
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	}

	/**
	 * アダプター
	 */
	private class ListItemAdapter extends ArrayAdapter<Staple> implements
			View.OnTouchListener {

		private List<Staple> items;
		private LayoutInflater inflater;

		public ListItemAdapter(Context context, int resID,
				List<Staple> items) {
			super(context, resID, items);
			this.items = items;
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * ListViewのドロー処理
		 *
		 * @param position
		 *            : int item's position
		 * @param convertView
		 *            : View target view
		 * @param parent
		 *            : ViewGroup parent view
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A recycled row is reused as is; every state below is set again, so nothing stale
			// remains from its previous item.
			if (v == null) {
				v = inflater.inflate(R.layout.layout_list_staple, null);
			}

			Staple item = items.get(position); //Staple item

			JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();

			ImageView backgroundImage = (ImageView) v.findViewById(R.id.staple_list_background_imageview);
			ImageView radioImage = (ImageView) v.findViewById(R.id.staple_list_radio);
			// Enablement comes from the holder for each item, with an animation resource to match.
			if (jobSetting.isEnabled(item)) {
				v.setEnabled(true);
				backgroundImage.setEnabled(true);
				v.setAnimation(AnimationUtils.loadAnimation(
						mMainActivity, R.anim.alpha_animation_normal));
			} else {
				v.setEnabled(false);
				backgroundImage.setEnabled(false);
				v.setAnimation(AnimationUtils.loadAnimation(
						mMainActivity, R.anim.alpha_animation_disabled));
			}

			//設定値表示部 背景化色変化, ラジオボタン制御
			if (item.equals(mSelectedItem)) {
				backgroundImage.setSelected(true);
				radioImage.setImageResource(R.drawable.com_icon_raio_w);

			} else {
				backgroundImage.setSelected(false);
				radioImage.setImageResource(R.drawable.com_icon_raio_n);
			}

			TextView text = (TextView) v.findViewById(R.id.staple_list_1line_textview);
			int resId = JobSettingDataHolder.getStapleResId(item);
			text.setText(resId);

			//設定値リスト画像表示処理
			ImageView iconImage = (ImageView) v.findViewById(R.id.staple_list_icon);
			iconImage.setImageResource(JobSettingDataHolder.getAttributeResId(item, 4)[0]);

			return v;
		}

		/**
		 * ListViewのタッチイベントコールバック
		 *
		 * @param v
		 *            : View
		 * @param ev
		 *            : Motion event
		 * @return boolean true: consume the event, false: let the view's onTouchEvent handle it
		 */
		@Override
		public boolean onTouch(View v, MotionEvent ev) {
			// Masking strips the pointer index bits, so a multi-touch down still matches
			// ACTION_DOWN.
			int action = ev.getAction() & MotionEvent.ACTION_MASK;

			if (v.getParent() != null
					&& ((ViewGroup) v.getParent()).isEnabled()) {

				if (action == MotionEvent.ACTION_DOWN) {
					if (v instanceof ImageView) {
						((ImageView) v).setSelected(true);
					}
				}
			}
			// Returning false lets the view handle the touch as usual after the ImageView is
			// marked selected.
			return false;
		}
	}
}
