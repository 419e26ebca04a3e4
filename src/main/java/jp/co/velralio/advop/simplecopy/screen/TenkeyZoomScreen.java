/*
 * Runs a numeric keypad screen for typing a copy magnification percentage within the supported
 * minimum and maximum. attach reads the range and the current value, shows them, and wires the ten
 * digit buttons, OK and clear to onClick. Hardware keys reach the same handlers through
 * onClickTenkey. Digits build up in mInputtingMag. OK either clamps an out-of-range entry and
 * stays on the screen, or saves a changed value, broadcasts the update and returns to the parent
 * view. mIsInputting, mInputtingMag and mBeforeInputting are the state these handlers share.
 */
package jp.co.velralio.advop.simplecopy.screen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.activity.ClickTenkeyListener;
import jp.co.velralio.advop.simplecopy.activity.DialogUtil;
import jp.co.velralio.advop.simplecopy.activity.MainActivity;
import jp.co.velralio.advop.simplecopy.activity.ViewBehavior;
import jp.co.velralio.advop.simplecopy.application.Buzzer;
import jp.co.velralio.advop.simplecopy.application.JobSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.simplecopy.application.Util;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.supported.MagnificationSupported;

/**
 * Tenkey画面
 */
public class TenkeyZoomScreen implements ViewBehavior, View.OnClickListener, ClickTenkeyListener {

	private static final String TAG = "KC:TenScr";

	private SimpleCopyApplication mApplication = null;
	private MainActivity mMainActivity = null;

	private TextView mInputText = null;
	private TextView mInputRange = null;
	private Button mOkButton = null;
	private Button mClearButton = null;
	private Button mTenkey1Button = null;
	private Button mTenkey2Button = null;
	private Button mTenkey3Button = null;
	private Button mTenkey4Button = null;
	private Button mTenkey5Button = null;
	private Button mTenkey6Button = null;
	private Button mTenkey7Button = null;
	private Button mTenkey8Button = null;
	private Button mTenkey9Button = null;
	private Button mTenkey0Button = null;

	/**
	 * Stays false until the first digit, so the first digit replaces the shown value rather than
	 * being appended to it.
	 */
	private Boolean mIsInputting = false;
	/**
	 * 0 means nothing has been typed. OK then skips both clamping and saving.
	 */
	private int mInputtingMag = 0;
	/**
	 * The value shown on entry; clear restores it and OK saves only a value different from it.
	 */
	private int mBeforeInputting = 0;
	private int mMaxValue = 0;
	private int mMinValue = 0;

	private Boolean mIsDestroyed = false;

	/**
	 * コンストラクタ
	 */
	public TenkeyZoomScreen(Activity activity) {
		Log.i(TAG, "CopiesScreen()");
		mApplication = (SimpleCopyApplication) activity.getApplication();
		mMainActivity = (MainActivity) activity;
	}

	/**
	 * Tenkey作成
	 */
	@Override
	public void attach(View view) {
		mOkButton = (Button) view.findViewById(R.id.tenkeyzoom_ok_button);
		mClearButton = (Button) view.findViewById(R.id.tenkeyzoom_clear_button);
		mTenkey1Button = (Button) view.findViewById(R.id.tenkeyzoom_tenkey1_button);
		mTenkey2Button = (Button) view.findViewById(R.id.tenkeyzoom_tenkey2_button);
		mTenkey3Button = (Button) view.findViewById(R.id.tenkeyzoom_tenkey3_button);
		mTenkey4Button = (Button) view.findViewById(R.id.tenkeyzoom_tenkey4_button);
		mTenkey5Button = (Button) view.findViewById(R.id.tenkeyzoom_tenkey5_button);
		mTenkey6Button = (Button) view.findViewById(R.id.tenkeyzoom_tenkey6_button);
		mTenkey7Button = (Button) view.findViewById(R.id.tenkeyzoom_tenkey7_button);
		mTenkey8Button = (Button) view.findViewById(R.id.tenkeyzoom_tenkey8_button);
		mTenkey9Button = (Button) view.findViewById(R.id.tenkeyzoom_tenkey9_button);
		mTenkey0Button = (Button) view.findViewById(R.id.tenkeyzoom_tenkey0_button);

		mInputText = (TextView) view.findViewById(R.id.tenkeyzoom_mag_textview);
		mInputRange = (TextView) view.findViewById(R.id.tenkeyzoom_mag_range_textview);

		mOkButton.setOnClickListener(this);
		mClearButton.setOnClickListener(this);
		mTenkey1Button.setOnClickListener(this);
		mTenkey2Button.setOnClickListener(this);
		mTenkey3Button.setOnClickListener(this);
		mTenkey4Button.setOnClickListener(this);
		mTenkey5Button.setOnClickListener(this);
		mTenkey6Button.setOnClickListener(this);
		mTenkey7Button.setOnClickListener(this);
		mTenkey8Button.setOnClickListener(this);
		mTenkey9Button.setOnClickListener(this);
		mTenkey0Button.setOnClickListener(this);

		JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
		MagnificationSupported supported = jobSetting.getSupportedMagnification();
		// The supported bounds are read once per attach; the range text and the clamping in
		// onClickOkButton use them.
		mMinValue = Integer.valueOf(supported.getMinValue());
		mMaxValue = Integer.valueOf(supported.getMaxValue());

		// Input Range
		String rangeString = mMainActivity.getResources().getString(R.string.txid_tenkeyzoom_range);
		// The %1$s and %3$s placeholders in the resource text are filled with the minimum and
		// maximum by plain text replacement, not by String.format.
		rangeString = rangeString.replace("%1$s", String.valueOf(mMinValue)).replace("%2$", "%");
		rangeString = rangeString.replace("%3$s", String.valueOf(mMaxValue)).replace("%4$", "%");
		mInputRange.setText(rangeString);

		// 現在値を保持
		Magnification value = jobSetting.getSelectedMagnification();
		try {
			// A value that is not a numeric string falls back to 100.
			mBeforeInputting = Integer.valueOf((String)value.getValue());
		} catch( NumberFormatException e ) {
			mBeforeInputting = 100;
		}

		// テンキーの背景画像設定
		drawMagTextView(mBeforeInputting);
		Drawable drawable_n = Util.getImageDrawable(mMainActivity.getResources(), R.raw.sim_bt_tenkey_n);
		Drawable drawable_w = Util.getImageDrawable(mMainActivity.getResources(), R.raw.sim_bt_tenkey_w);
		// Each button gets its own selector, built from the same two drawables.
		mTenkey1Button.setBackgroundDrawable(createSelector(drawable_n, drawable_w));
		mTenkey2Button.setBackgroundDrawable(createSelector(drawable_n, drawable_w));
		mTenkey3Button.setBackgroundDrawable(createSelector(drawable_n, drawable_w));
		mTenkey4Button.setBackgroundDrawable(createSelector(drawable_n, drawable_w));
		mTenkey5Button.setBackgroundDrawable(createSelector(drawable_n, drawable_w));
		mTenkey6Button.setBackgroundDrawable(createSelector(drawable_n, drawable_w));
		mTenkey7Button.setBackgroundDrawable(createSelector(drawable_n, drawable_w));
		mTenkey8Button.setBackgroundDrawable(createSelector(drawable_n, drawable_w));
		mTenkey9Button.setBackgroundDrawable(createSelector(drawable_n, drawable_w));
		mTenkey0Button.setBackgroundDrawable(createSelector(drawable_n, drawable_w));
	}

	/**
	 * Deletion Tenkey
	 */
	@Override
	public void detach() {
		Log.i(TAG, "detach()");
		// After this, onClick ignores everything; hardware keys are ignored too, because they go
		// through onClick.
		mIsDestroyed = true;
	}

	@Override
	public void update(Object attrobj) {
	}

	/**
	 * TenKey Button処理
	 */
	@Override
	public void onClick(View view) {
		if (mIsDestroyed) {
			Log.e(TAG, "screen destroyed");
			return;
		}

		switch (view.getId()) {
		case R.id.tenkeyzoom_ok_button:
			Log.i(TAG, "ok button click");
			onClickOkButton(view);
			break;
		case R.id.tenkeyzoom_clear_button:
			Log.i(TAG, "clear button click");
			onClickClearButton(view);
			break;
		case R.id.tenkeyzoom_tenkey0_button:
		case R.id.tenkeyzoom_tenkey1_button:
		case R.id.tenkeyzoom_tenkey2_button:
		case R.id.tenkeyzoom_tenkey3_button:
		case R.id.tenkeyzoom_tenkey4_button:
		case R.id.tenkeyzoom_tenkey5_button:
		case R.id.tenkeyzoom_tenkey6_button:
		case R.id.tenkeyzoom_tenkey7_button:
		case R.id.tenkeyzoom_tenkey8_button:
		case R.id.tenkeyzoom_tenkey9_button:
			Log.i(TAG, "tenkey button click");
			onClickTenkeyButton(view);
			break;

		default:
			Log.e(TAG, "Invalid button is pressed");
			break;
		}
	}

	/**
	 * keyboard keyで数字を入力する
	 */
	@Override
	public boolean onClickTenkey(KeyEvent event) {
		// Only key-down events are handled; anything else returns false as not consumed.
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}

		// Repeats are consumed but ignored, so holding a key enters one digit.
		if (event.getRepeatCount() > 0) {
			return true;
		}

		switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_0:
			case KeyEvent.KEYCODE_NUMPAD_0:
				onClick(mTenkey0Button);
				return true;
			case KeyEvent.KEYCODE_1:
			case KeyEvent.KEYCODE_NUMPAD_1:
				onClick(mTenkey1Button);
				return true;
			case KeyEvent.KEYCODE_2:
			case KeyEvent.KEYCODE_NUMPAD_2:
				onClick(mTenkey2Button);
				return true;
			case KeyEvent.KEYCODE_3:
			case KeyEvent.KEYCODE_NUMPAD_3:
				onClick(mTenkey3Button);
				return true;
			case KeyEvent.KEYCODE_4:
			case KeyEvent.KEYCODE_NUMPAD_4:
				onClick(mTenkey4Button);
				return true;
			case KeyEvent.KEYCODE_5:
			case KeyEvent.KEYCODE_NUMPAD_5:
				onClick(mTenkey5Button);
				return true;
			case KeyEvent.KEYCODE_6:
			case KeyEvent.KEYCODE_NUMPAD_6:
				onClick(mTenkey6Button);
				return true;
			case KeyEvent.KEYCODE_7:
			case KeyEvent.KEYCODE_NUMPAD_7:
				onClick(mTenkey7Button);
				return true;
			case KeyEvent.KEYCODE_8:
			case KeyEvent.KEYCODE_NUMPAD_8:
				onClick(mTenkey8Button);
				return true;
			case KeyEvent.KEYCODE_9:
			case KeyEvent.KEYCODE_NUMPAD_9:
				onClick(mTenkey9Button);
				return true;
			// Delete maps to clear, which restores the value shown on entry instead of removing
			// one digit.
			case KeyEvent.KEYCODE_DEL:
				onClick(mClearButton);
				return true;
		}
		// Other keys are left unconsumed for the caller.
		return false;
	}

	/**
	 * ok Button処理
	 */
	private void onClickOkButton(View view) {
		Buzzer.onBuzzer(Buzzer.TYPE_ACK);

		// Example with min 25 and max 400: typing 10 clamps to 25 and shows "25%" while staying on
		// the screen; a second OK saves 25 if it differs from mBeforeInputting. mIsInputting stays
		// true after clamping, so a further digit appends to the clamped value.
		if (mMinValue > mInputtingMag && mInputtingMag != 0) {
			// min より小さい
			mInputtingMag = mMinValue;
			drawMagTextView(mInputtingMag);
		} else if (mMaxValue < mInputtingMag && mInputtingMag != 0) {
			// Max より大きい
			mInputtingMag = mMaxValue;
			drawMagTextView(mInputtingMag);
		} else {
			// 正常
			JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
			// 変更した場合に保持
			if(mInputtingMag != mBeforeInputting && mInputtingMag != 0 ) {
				mIsInputting = false;
				jobSetting.setSelectedMagnification(new Magnification(Integer.toString(mInputtingMag)));
				mMainActivity.setProgramLoading(false);
				mMainActivity.sendBroadcast(new Intent(DialogUtil.INTENT_ACTION_UPDATE_JOB_SETTING));
			}
			mMainActivity.showParentView();
		}
	}

	/**
	 * close Button処理
	 */
	private void onClickCloseButton(View view) {

		Buzzer.onBuzzer(Buzzer.TYPE_ACK);


		int value = Integer.valueOf(mInputText.getText().toString());

		JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
		// 変更した場合に保持
		if( value != mBeforeInputting ) {
			jobSetting.setSelectedCopies(value);
		}
		mMainActivity.setProgramLoading(false);
		mMainActivity.sendBroadcast(new Intent(DialogUtil.INTENT_ACTION_UPDATE_JOB_SETTING));
		mMainActivity.showRootView();
	}

	/**
	 * clear Button処理
	 */
	private void onClickClearButton(View view) {
		Buzzer.onBuzzer(Buzzer.TYPE_ACK);
		// Does nothing until a digit has been typed. Afterwards it restores mBeforeInputting, so
		// an immediate OK finds no change and saves nothing.
		if (mIsInputting) {
			// 初期値を保持する変数に置き換え
			mIsInputting = false;
			mInputtingMag = mBeforeInputting;
			drawMagTextView(mInputtingMag);
		}
	}

	/**
	 * Tenkeyで入力した数量表示処理
	 */
	private void drawMagTextView(int mag) {
		mInputText.setText(String.valueOf(mag) + "%");
	}

	/**
	 * Tenkeyのボタンを変換して表示する
	 */
	private void onClickTenkeyButton(View view) {

		// Entry stops once it has as many digits as the maximum. With max 400, three digits are
		// allowed, so 999 can be typed and OK then clamps it to 400.
		if( true == mIsInputting &&
		    (String.valueOf(mMaxValue).length() <= String.valueOf(mInputtingMag).length()) ) {
			// 現在の入力が上限を超えた場合は何もしなくて終わる
			Log.w(TAG, "onClickTenkeyButton() Already input max digits." );
			return;
		}

		int inputValue = 0;

		switch (view.getId()) {
		case R.id.tenkeyzoom_tenkey0_button:
			// A leading zero is dropped, so input can never start with 0.
			if ( !mIsInputting ) {
				// 最初の0は無視
				Log.w(TAG, "onClickTenkeyButton() Ignore first 0 input.");
				return;
			}
			inputValue = 0;
			break;
		case R.id.tenkeyzoom_tenkey1_button:
			inputValue = 1;
			break;
		case R.id.tenkeyzoom_tenkey2_button:
			inputValue = 2;
			break;
		case R.id.tenkeyzoom_tenkey3_button:
			inputValue = 3;
			break;
		case R.id.tenkeyzoom_tenkey4_button:
			inputValue = 4;
			break;
		case R.id.tenkeyzoom_tenkey5_button:
			inputValue = 5;
			break;
		case R.id.tenkeyzoom_tenkey6_button:
			inputValue = 6;
			break;
		case R.id.tenkeyzoom_tenkey7_button:
			inputValue = 7;
			break;
		case R.id.tenkeyzoom_tenkey8_button:
			inputValue = 8;
			break;
		case R.id.tenkeyzoom_tenkey9_button:
			inputValue = 9;
			break;
		default:
			Log.e(TAG, "onClickTenkeyButton() Invalid Key!!!");
			return;
		}

		Buzzer.onBuzzer(Buzzer.TYPE_ACK);
		// The first digit starts from 0 and discards the displayed value.
		if (!mIsInputting ) {
			mInputtingMag = 0;
		}
		// Example: pressing 1, 5, 0 gives 1, then 15, then 150.
		mInputtingMag = ((mInputtingMag * 10) + inputValue);
		mIsInputting = true;
		drawMagTextView(mInputtingMag);
	}

	/**
	  * 背景画像を通常と選択状態でセットする画像を設定する
	  *
	  * @param n
	  *            : Drawable 通常画像
	  * @param w
	  *            : Drawable 選択画像
	  * @return : StateListDrawable ボタンに反映させる画像データ
	  */
	 private StateListDrawable createSelector(Drawable n, Drawable w) {
		 // StateListDrawable uses the first state set that matches: pressed shows w, and the
		 // negated entry (not pressed) shows n.
		 StateListDrawable selector = new StateListDrawable();
		 selector.addState(new int[] { android.R.attr.state_pressed }, w);
		 selector.addState(new int[] { -android.R.attr.state_pressed }, n);

		 return selector;
	 }
}
