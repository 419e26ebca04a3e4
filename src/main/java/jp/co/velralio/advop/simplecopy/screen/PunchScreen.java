/*
 * Shows the punch options that the job settings report as supported, as a single-choice list, and
 * stores the user's pick back into the shared job settings. attach wires the back button and list,
 * fills the adapter in SETTING_LIST order, then re-applies the stored punch. A row click goes
 * through setSelectedPunch, which first lets cancelDefactoJob cancel a pending copy job if the
 * punch changes, then redraws and broadcasts a job-setting update. mSelectedItem is shared between
 * the selection logic and the adapter's rendering. After detach, mIsDestroyed makes both click
 * handlers return early.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;

public class PunchScreen implements ViewBehavior, View.OnClickListener, AdapterView.OnItemClickListener, ClickBackListener {
	private static final String TAG = "KC:PunchScr";
	private SimpleCopyApplication mApplication = null;
	private MainActivity mMainActivity = null;
	private Button mBackButton = null;

	private ListView mListView = null;
	private PunchListItemAdapter mAdapter;
	private Punch mSelectedItem;

	/**
	 * isAnimationRunning reads these two flags, and the row touch listener ignores touches while
	 * either is true.
	 */
	private Boolean mIsAnimationInFromRight  = false;
	private Boolean mIsAnimationmOutToLeft   = false;
	private Boolean mIsDestroyed             = false;

	/**
	 * Fixes the display order: setSupportedPunch walks this array rather than the supported set,
	 * so rows always appear in this order, and a supported value missing from here is never
	 * listed.
	 */
	private static final Punch SETTING_LIST[] = {
		Punch.NONE,
		Punch.LEFT_TWO, Punch.TOP_TWO, Punch.RIGHT_TWO,
		Punch.LEFT_THREE, Punch.TOP_THREE, Punch.RIGHT_THREE,
		Punch.LEFT_FOUR, Punch.TOP_FOUR, Punch.RIGHT_FOUR,
		Punch.GBC_LEFT, Punch.GBC_TOP, Punch.GBC_RIGHT,
		Punch.GBC_LEFT_DOUBLE, Punch.GBC_TOP_DOUBLE, Punch.GBC_RIGHT_DOUBLE
	};
	
	/**
	 * Label overrides for the three double options; every other punch value gets its label from
	 * JobSettingDataHolder.getAttributeResId in getStrintResId.
	 */
	private static final Map<Punch, Integer> resTable = new HashMap<Punch, Integer>(){{
		put(Punch.GBC_LEFT_DOUBLE,R.string.txid_punch_leftdouble);
		put(Punch.GBC_RIGHT_DOUBLE,R.string.txid_punch_rightdouble);
		put(Punch.GBC_TOP_DOUBLE,R.string.txid_punch_topdouble);
	}};


	public PunchScreen(Activity activity) {
		Log.i(TAG, "PunchScreen()");
		mApplication = (SimpleCopyApplication) activity.getApplication();
		mMainActivity = ((MainActivity) activity);
	}


	@Override
	public void onClick(View v) {
		if(mIsDestroyed) {
			Log.e(TAG, "screen destroyed");
			return;
		}

		// Disabled views are ignored, so a back request that arrives while the button is disabled
		// does nothing.
		if(v.isEnabled() == false) {
			return;
		}

		switch (v.getId()) {
		case R.id.punch_back_button:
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
		// Routes the back key through the same path as the on-screen button, so it gets the same
		// destroyed and enabled checks; returning true marks the key as handled.
		onClick(mBackButton);
		return true;
	}


	@Override
	public void attach(View view) {
		Log.i(TAG, "attach()");

		// 戻るボタンの設定
		mBackButton = (Button)view.findViewById(R.id.punch_back_button);
		mBackButton.setOnClickListener(this);

		// パンチリストのカスタム
		mListView = (ListView)view.findViewById(R.id.punch_listview);
		mListView.setOnItemClickListener(this);
		mListView.setVerticalFadingEdgeEnabled(true);
		// Resource id 0 is passed because getView inflates its own row layout, so the base class
		// never inflates one.
		mAdapter = new PunchListItemAdapter(mMainActivity, 0, new ArrayList<Punch>());
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(new ListOnScrollListener());

		JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
		setSupportedPunch(jobSetting.getSupportedPunch());

		Punch selectedPunch = jobSetting.getSelectedPunch();
		// mSelectedItem is set to the stored value first, so cancelDefactoJob sees no change and
		// does not cancel a job merely because the screen opened.
		mSelectedItem = selectedPunch;
		setSelectedPunch(selectedPunch);
	}


	@Override
	public void detach() {
		Log.i(TAG, "detach()");
		mAdapter.clear();
		mIsDestroyed = true;
	}


	@Override
	public void update(Object param) {
		JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
		// Re-applying the stored punch goes through cancelDefactoJob, so a stored value that
		// differs from mSelectedItem can cancel a pending copy job here.
		setSelectedPunch(jobSetting.getSelectedPunch());
		mAdapter.notifyDataSetChanged();
	}



	private void setSupportedPunch(Set<Punch> table) {
    	// Rebuilds the rows from scratch. With an empty supported set the list ends up empty.
    	mAdapter.clear();

		for(Punch value : SETTING_LIST) {
			if(table.contains(value)) {
				mAdapter.add(value);
			}
		}
	}


	private void setSelectedPunch(Punch value) {
		JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
		
		// The cancel check must run before mSelectedItem is overwritten, because it compares the
		// new value against the old one.
		cancelDefactoJob(value);
		jobSetting.setSelectedPunch(value);
		mSelectedItem = value;
	}


	private void cancelDefactoJob(Punch value) {
		JobSettingDataHolder jobSetting  = mApplication.getJobSettingHolder();
		boolean   isDefactoJobEnd        = jobSetting.isDefactoJobEnd();
		// Both conditions are needed: for example, with the flag true and LEFT_TWO current,
		// picking TOP_TWO clears the flag and cancels the copy job, while picking LEFT_TWO again
		// does nothing.
		if(isDefactoJobEnd == true && value != mSelectedItem) {
			Log.i(TAG, "cancel defacto job, because of punch.");
			mApplication.getJobSettingHolder().setDefactoJobEnd(false);

			CopyStateMachine stateMachine = mApplication.getStateMachine();
			stateMachine.cancelCopyJobTask();
		}
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.i(TAG, "click listView :id = " + position);

		if(mIsDestroyed) {
			Log.e(TAG, "screen destroyed");
			return;
		}

		// getView disables rows that jobSetting.isEnabled rejects, so clicks on those rows stop
		// here.
		if(view.isEnabled() == false) {
			return;
		}

		Buzzer.onBuzzer(Buzzer.TYPE_ACK);

		@SuppressWarnings("unchecked")
		ArrayAdapter<Punch> adapter = (ArrayAdapter<Punch>)parent.getAdapter();
		setSelectedPunch(adapter.getItem(position));

		adapter.notifyDataSetChanged();
		
		mMainActivity.setProgramLoading(false);
		// Tells other listeners that the job settings changed.
		mMainActivity.sendBroadcast(new Intent(DialogUtil.INTENT_ACTION_UPDATE_JOB_SETTING));
	}


	
	
	private Boolean isAnimationRunning() {
		return !(mIsAnimationInFromRight == false && mIsAnimationmOutToLeft == false);
	}

	private class ListOnScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				// Redrawing makes getView reset every background's selected state from
				// mSelectedItem, which undoes the highlight the touch listener set on ACTION_DOWN
				// when the touch turns into a scroll.
				mAdapter.notifyDataSetChanged();
				break;
			}
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	}


	
	
	private class PunchListItemAdapter extends ArrayAdapter<Punch> {
		private List<Punch> items;
		private LayoutInflater inflater;
		
		public PunchListItemAdapter(Context context, int textViewResourceId, List<Punch> objects) {
			super(context, textViewResourceId, objects);
			items = objects;
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Reuses a recycled row when one is given and inflates only when none is.
			if(v == null){
				v = inflater.inflate(R.layout.layout_list_punch, null);
			}
			
			Punch item = items.get(position);
			JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();


			// 背景イメージビューにリスナーを設定
			ImageView bgImageView  = (ImageView)v.findViewById(R.id.punch_list_background_imageview);
			// A new listener is set on every bind, replacing the previous one on a recycled row.
			bgImageView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					final int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
					// 親Viewが無効な状態では処理をしない。
					ViewGroup pv = (ViewGroup) v.getParent();
					if (pv == null || pv.isEnabled() == false) {
						return false;
					}
					// アニメーション中は処理しない。
					if (isAnimationRunning()) {
						return false;
					}
					// ACTION_DOWNをコンポーネントのレベルで処理する。
					switch (actionMasked) {
					case MotionEvent.ACTION_DOWN:
						if (v instanceof ImageView) {
							((ImageView)v).setSelected(true);
						}
						break;
					}

					// Always returns false, so the touch still reaches the list and can become an
					// item click.
					return false;
				}
			});
			// ラジオボタンの設定
			ImageView checkImageView  = (ImageView) v.findViewById(R.id.punch_list_radio);
			// テキストの設定
			TextView textView  = (TextView) v.findViewById(R.id.punch_list_1line_textview);
			// アイコンを設定
			ImageView iconImageView  = (ImageView) v.findViewById(R.id.punch_list_icon);
			// enabledの設定
			if (jobSetting.isEnabled(item)) {
				// Enabled state is set on both the row and its background; onItemClick reads the
				// row's state to ignore disabled entries.
				v.setEnabled(true);
				bgImageView.setEnabled(true);
				v.setAnimation(AnimationUtils.loadAnimation(mMainActivity, R.anim.alpha_animation_normal));
			} else {
				v.setEnabled(false);
				bgImageView.setEnabled(false);
				v.setAnimation(AnimationUtils.loadAnimation(mMainActivity, R.anim.alpha_animation_disabled));
			}

			// Only the row whose value matches mSelectedItem shows the filled radio icon, so at
			// most one row appears checked.
			if (item.equals(mSelectedItem)) {
				bgImageView.setSelected(true);
				checkImageView.setImageDrawable(mMainActivity.getResources().getDrawable(R.drawable.com_icon_raio_w));
				
			} else {
				bgImageView.setSelected(false);
				checkImageView.setImageDrawable(mMainActivity.getResources().getDrawable(R.drawable.com_icon_raio_n));
			}

			textView.setText(getStrintResId(item));
			iconImageView.setImageResource(JobSettingDataHolder.getAttributeResId(item, 4)[0]);
			
			return v;
		}

		
		private int getStrintResId(Punch value) {
			Integer ret = resTable.get(value);
			if(ret != null){
				return ret;
			}else{
				return JobSettingDataHolder.getAttributeResId(value, 16)[0];
			}
		}
	}
}
