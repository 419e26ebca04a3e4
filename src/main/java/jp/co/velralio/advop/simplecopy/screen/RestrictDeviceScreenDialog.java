/*
 * Lets the user pick one restriction device from a list shown inside a BlueDialog. attach builds
 * the rows from the device ids held in the auth settings. getSupportedRestrictDevice puts them in
 * a fixed order, and setSupportedRestrictDevice drops ids without a label and stops at four rows.
 * The initial choice is the current value, falling back to the temporary one. A row click writes
 * the choice to the auth settings at once and broadcasts a job-setting update. The OK button marks
 * the screen destroyed, asks the parent dialog to refresh its text and return to the previous
 * view.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.activity.DialogUtil;
import jp.co.velralio.advop.simplecopy.activity.MainActivity;
import jp.co.velralio.advop.simplecopy.activity.ViewBehavior;
import jp.co.velralio.advop.simplecopy.application.AuthSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.Buzzer;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;

public class RestrictDeviceScreenDialog implements ViewBehavior, View.OnClickListener, AdapterView.OnItemClickListener {
	private static final String TAG = "KC:RestScrDlg";
	private SimpleCopyApplication mApplication = null;
	private MainActivity mMainActivity = null;
	private Button mOkButton = null;

	private ListView mListView = null;
	private RestrictDeviceListItemAdapter mAdapter;
	private String mSelectedItem;

	private Boolean mIsDestroyed             = false;
	private final BlueDialog mParent;

	private static final Map<String, Integer> DEVICE_ID_TABLE;
	
	static {
		Map<String, Integer> table = new HashMap<String, Integer>();
		// Each plain id and its _func variant map to the same label, and the two
		// coin_box_paper_size ids reuse the coin box label, so two rows can show identical text.
		table.put("key_counter", R.string.txid_cmn_f_key_counter);
		table.put("key_counter_func", R.string.txid_cmn_f_key_counter);
		table.put("key_card", R.string.txid_cmn_f_key_card);
		table.put("key_card_func", R.string.txid_cmn_f_key_card);
		table.put("user_code", R.string.txid_cmn_f_user_code);
		table.put("user_code_func", R.string.txid_cmn_f_user_code);
		table.put("coin_box", R.string.txid_cmn_f_coin_box);
		table.put("coin_box_func", R.string.txid_cmn_f_coin_box);
		table.put("coin_box_paper_size", R.string.txid_cmn_f_coin_box);
		table.put("coin_box_paper_size_func", R.string.txid_cmn_f_coin_box);

		DEVICE_ID_TABLE = Collections.unmodifiableMap(table);
	}

	public RestrictDeviceScreenDialog(Activity activity, BlueDialog parent) {
		Log.i(TAG, "RestrictDeviceScreen()");
		mApplication = (SimpleCopyApplication) activity.getApplication();
		mMainActivity = ((MainActivity) activity);
		mParent = parent;
	}


	@Override
	public void attach(View view) {
		Log.i(TAG, "attach()");

		// 戻るボタンの設定
		mOkButton = (Button)view.findViewById(R.id.restrictdevice_ok_button);
		// This button closes the screen through onClickBackButton; the choice itself was already
		// saved when the row was clicked.
		mOkButton.setOnClickListener(this);

		// リストのカスタム
		mListView = (ListView)view.findViewById(R.id.restrictdevice_device_listview);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(new ListOnScrollListener());
		mListView.setVerticalFadingEdgeEnabled(true);
		mAdapter = new RestrictDeviceListItemAdapter(mMainActivity, R.layout.layout_list_restrictdevice, new ArrayList<String>());
		mListView.setAdapter(mAdapter);

		AuthSettingDataHolder authSettingDataHolder = mApplication.getAuthSettingDataHolder();

		Set<String> table = getSupportedRestrictDevice();
		setSupportedRestrictDevice(table);
		String value = authSettingDataHolder.getCurRestrictDevice();
		// If both the current and the temporary value are null, null is stored and no row is shown
		// checked, because item.equals(null) is false in getView.
		if (value == null) {
			value = authSettingDataHolder.getTempCurRestrictDevice();
		}
		setRestrictDevice(value);
	}


	@Override
	public void detach() {
		Log.i(TAG, "detach()");
		mAdapter.clear();
		mIsDestroyed = true;
	}


	@Override
	public void update(Object param) {
		// Only redraws; unlike attach, it does not reload the device list or the selected value.
		mAdapter.notifyDataSetChanged();
	}



	private Set<String> getSupportedRestrictDevice() {
		// A LinkedHashSet keeps the fixed order below and drops duplicates from the holder's list.
		Set<String> table = new LinkedHashSet<String>();
		String [] deviceArray = {
			"user_code",
			"user_code_func",
			"key_counter",
			"key_counter_func",
			"key_card",
			"key_card_func",
			"coin_box",
			"coin_box_func",
			"coin_box_paper_size",
			"coin_box_paper_size_func"};
		AuthSettingDataHolder authSettingDataHolder = mApplication.getAuthSettingDataHolder();

		List<String> panelIdList = authSettingDataHolder.getRestrictAccDeveiceValues();
		int deviceArrayLen = deviceArray.length;
		// Order follows deviceArray, not the holder's list, and unknown ids are dropped: for
		// example, a list of ["key_card", "user_code", "foo"] yields {user_code, key_card}.
		for (int i = 0; i < deviceArrayLen; i++) {
			for (String panelInfo : panelIdList) {
				if (deviceArray[i].equals(panelInfo)) {
					table.add(panelInfo);
					break;
				}
			}
		}

		return table;
	}


	private void setSupportedRestrictDevice(Set<String> table) {
    	mAdapter.clear();

		for (String item : table) {
			// Ids that map to the null_string sentinel are skipped, and adding stops at four rows.
			// For example, six supported ids leave only the first four in deviceArray order.
			if (item != null && getRestrictDeviceResId(item) != R.string.null_string) {
				mAdapter.add(item);
				if (mAdapter.getCount() >= 4) {
					break;
				}
			}
		}
	}


	private void setRestrictDevice(String value) {
		AuthSettingDataHolder authSettingDataHolder = mApplication.getAuthSettingDataHolder();
		
		// Saved immediately, so closing the dialog has no way to undo the choice.
		authSettingDataHolder.setCurRestrictDevice(value);
		mSelectedItem = value;
	}


	@Override
	public void onClick(View v) {
		if(mIsDestroyed) {
			Log.e(TAG, "screen destroyed");
			return;
		}

		switch (v.getId()) {
		case R.id.restrictdevice_ok_button:
			Log.i(TAG, "close button click");
			Buzzer.onBuzzer(Buzzer.TYPE_ACK);
			onClickBackButton(v);
			break;

		default:
			Log.e(TAG, "Invalid click event");
			break;
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.i(TAG, "click listView :id = " + position);

		if(mIsDestroyed) {
			Log.e(TAG, "screen destroyed");
			return;
		}

		Buzzer.onBuzzer(Buzzer.TYPE_ACK);

		@SuppressWarnings("unchecked")
		ArrayAdapter<String> adapter = (ArrayAdapter<String>)parent.getAdapter();
		setRestrictDevice(adapter.getItem(position));

		adapter.notifyDataSetChanged();
		
		mMainActivity.sendBroadcast(new Intent(DialogUtil.INTENT_ACTION_UPDATE_JOB_SETTING));
	}


	private void onClickBackButton(View view) {
		// Set first, so clicks that arrive while the parent switches views are ignored. The parent
		// refreshes its text before it shows the previous view.
		mIsDestroyed = true;
		mParent.updateRestrictDeviceText();
		mParent.showPrevious();
	}


	private class ListOnScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				mAdapter.notifyDataSetChanged();
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	}


	/**
	 * The adapter's touch handler highlights a background on ACTION_DOWN only when the row's
	 * parent is enabled. It always returns false, so the list still gets the event.
	 */
	private class RestrictDeviceListItemAdapter extends ArrayAdapter<String> implements View.OnTouchListener {
		private List<String> items;
		private LayoutInflater inflater;

		public RestrictDeviceListItemAdapter(Context context, int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
			items = objects;
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				// Reuses a recycled row when one is given and inflates only when none is.
				v = inflater.inflate(R.layout.layout_list_restrictdevice, null);
			}

			String item = items.get(position);

			// 背景イメージビュー
			ImageView bgImageView = (ImageView) v.findViewById(R.id.restrictdevice_list_background_imageview);
			// ラジオボタンの設定
			ImageView checkImageView = (ImageView) v.findViewById(R.id.restrictdevice_list_radio);
			// テキストの設定
			TextView appInfoTextView = (TextView) v.findViewById(R.id.restrictdevice_list_text);

			// Only the row equal to mSelectedItem shows the filled radio icon.
			if (item.equals(mSelectedItem)) {
				bgImageView.setSelected(true);
				checkImageView.setImageResource(R.drawable.com_icon_raio_w);
			} else {
				bgImageView.setSelected(false);
				checkImageView.setImageResource(R.drawable.com_icon_raio_n);
			}
			
			appInfoTextView.setText(getRestrictDeviceResId(item));
			return v;
		}


		@Override
		public boolean onTouch(View v, MotionEvent event) {
			final int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
			
			ViewGroup pv = (ViewGroup) v.getParent();
			if (pv == null || pv.isEnabled() == false) {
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

			return false;
		}
	}
	
	
	
	/**
	 * Returns the label for a device id. A null or unknown id gives R.string.null_string, the
	 * sentinel that setSupportedRestrictDevice uses to filter rows.
	 */
	public static int getRestrictDeviceResId(String value) {
		Integer ret = R.string.null_string;
		if (value != null) {
			ret = DEVICE_ID_TABLE.get(value);
			if(ret == null) {
				ret = R.string.null_string;
			}
		}
		return ret;
	}
}
