/*
 * Ten-key entry screen for the number of copies, shown inside a BlueDialog parent. Before attach,
 * the caller sets the current value with setCopies and the allowed range with setSupportedCopies,
 * and attach shows both. Digit presses build up mInputtingCopies, and clear goes back to the old
 * value. Close clamps an out-of-range entry and stays open, or for an in-range entry sends a
 * changed Copies to the parent and returns. Hardware keys press the same buttons through
 * dispatchKeyEvent. A static instance slot filled by setInstance and emptied by detach lets other
 * code reach the live screen.
 */
package jp.co.velralio.advop.simplecopy.screen;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.activity.ViewBehavior;
import jp.co.velralio.advop.simplecopy.application.Buzzer;
import jp.co.velralio.advop.simplecopy.application.Util;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;

public class CopiesChangeScreen implements ViewBehavior, View.OnClickListener {
	private static final String TAG = "KC:CopiChgScr";

	/**
	 * Maps the delete key code to the clear button. The map below maps digit characters to the
	 * ten-key buttons.
	 */
	private static final SparseIntArray KEYCODE_MAP = new SparseIntArray() {
		{
			append(KeyEvent.KEYCODE_DEL, R.id.copieschange_clear_button);
		}
	};
	private static final SparseIntArray CHARACTER_MAP = new SparseIntArray() {
		{
			append('0', R.id.copieschange_tenkey0_button);
			append('1', R.id.copieschange_tenkey1_button);
			append('2', R.id.copieschange_tenkey2_button);
			append('3', R.id.copieschange_tenkey3_button);
			append('4', R.id.copieschange_tenkey4_button);
			append('5', R.id.copieschange_tenkey5_button);
			append('6', R.id.copieschange_tenkey6_button);
			append('7', R.id.copieschange_tenkey7_button);
			append('8', R.id.copieschange_tenkey8_button);
			append('9', R.id.copieschange_tenkey9_button);
		}
	};

	private final BlueDialog mParent;
	private Activity mMainActivity;
	private TextView mCopiesTextView = null;
	/**
	 * Stays false until the first non-zero digit, so a leading zero is dropped.
	 */
	private Boolean mIsInputting = false;
	private int mInputtingCopies = 0;
	/**
	 * Set once the entry reaches the maximum, and it blocks further digits until clear.
	 */
	private Boolean mIsInputtingIgnore = false;
	private int mBeforeInputtingCopies = 0;
	private int mMaxCopies = 0;
	private int mMinCopies = 0;
	private Boolean mIsDestroyed = false;
	private static CopiesChangeScreen mInstance = null;
	private View CopiesChangeScreenView = null;

	public CopiesChangeScreen(BlueDialog parent, Activity act) {
		Log.i(TAG, "CopiesChangeScreen()");
		this.mParent = parent;
		this.mMainActivity = act;
	}

	public static CopiesChangeScreen getInstance() {
		return mInstance;
	}

	public static void setInstance(CopiesChangeScreen instance) {
		mInstance = instance;
	}

	public void setCopies(Copies value) {
		// Parses the value's string form, so a non-numeric value throws NumberFormatException.
		mBeforeInputtingCopies = Integer.valueOf(value.getValue().toString());
	}

	public void setSupportedCopies(MaxMinSupported range, Integer printedCopies) {
		try {
			// If either bound fails to parse, both become 0. The raised minimum below is then also
			// capped at 0.
			mMaxCopies = Integer.valueOf(range.getMaxValue());

			mMinCopies = Integer.valueOf(range.getMinValue());
		} catch (NumberFormatException e) {
			mMaxCopies = 0;
			mMinCopies = 0;
		}
		// The minimum is raised past the copies already printed, but not above the maximum.
		// Example: printed 3, supported minimum 1 gives a minimum of 4.
		int copies = printedCopies + 1;
		if(copies > mMinCopies) {
			mMinCopies = Math.min(copies, mMaxCopies);
		}
	}

	@Override
	public void attach(View view) {

		// Initialize views
		mCopiesTextView = (TextView) view.findViewById(R.id.copieschange_after_textview);
		// The entry field starts at the current value, so closing without typing commits nothing.
		mCopiesTextView.setText(Integer.toString(mBeforeInputtingCopies));
		TextView beforeCopies = (TextView) view.findViewById(R.id.copieschange_before_textview);
		beforeCopies.setText(Integer.toString(mBeforeInputtingCopies));

		TextView rangeCopies = (TextView) view.findViewById(R.id.copieschange_range_textview);
		String rangeString = rangeCopies.getText().toString();
		// The layout's text is used as a format string that takes the minimum first and then the
		// maximum.
		rangeCopies.setText(String.format(rangeString, mMinCopies, mMaxCopies));

		Drawable drawable_n = Util.getImageDrawable(mMainActivity.getResources(),
				R.raw.sim_bt_tenkey_n);
		Drawable drawable_w = Util.getImageDrawable(mMainActivity.getResources(),
				R.raw.sim_bt_tenkey_w);

		int buttonIds[] = new int[] { R.id.copieschange_close_button,
				R.id.copieschange_clear_button,
				R.id.copieschange_tenkey1_button, R.id.copieschange_tenkey2_button,
				R.id.copieschange_tenkey3_button, R.id.copieschange_tenkey4_button,
				R.id.copieschange_tenkey5_button, R.id.copieschange_tenkey6_button,
				R.id.copieschange_tenkey7_button, R.id.copieschange_tenkey8_button,
				R.id.copieschange_tenkey9_button, R.id.copieschange_tenkey0_button };

		for (int id : buttonIds) {

			View v = view.findViewById(id);
			v.setOnClickListener(this);

			// Close and clear keep their layout background. Only the digit keys get the
			// pressed/normal selector.
			if (id != R.id.copieschange_close_button
					&& id != R.id.copieschange_clear_button) {

				v.setBackgroundDrawable(createSelector(drawable_n, drawable_w));
			}
		}
		// Kept for dispatchKeyEvent, which ignores keys while this is still null before attach.
		CopiesChangeScreenView = view;
	}

	@Override
	public void detach() {
		Log.i(TAG, "detach()");

		mIsDestroyed = true;
		mInstance = null;
	}

	@Override
	public void update(Object param) {
	}

	/**
	 * process of pushed button event
	 *
	 * @param view button
	 */
	@Override
	public void onClick(View view) {

		// when destoy screen, not process
		if (mIsDestroyed) {
			Log.e(TAG, "screen destroyed");
			return;
		}

		switch (view.getId()) {
			case R.id.copieschange_close_button:
				Log.i(TAG, "close button click");
				onClickBackButton(view);
				break;
			case R.id.copieschange_clear_button:
				Log.i(TAG, "clear button click");
				onClickClearButton(view);
				break;
			case R.id.copieschange_tenkey1_button:
			case R.id.copieschange_tenkey2_button:
			case R.id.copieschange_tenkey3_button:
			case R.id.copieschange_tenkey4_button:
			case R.id.copieschange_tenkey5_button:
			case R.id.copieschange_tenkey6_button:
			case R.id.copieschange_tenkey7_button:
			case R.id.copieschange_tenkey8_button:
			case R.id.copieschange_tenkey9_button:
			case R.id.copieschange_tenkey0_button:
				Log.i(TAG, "tenkey button click");
				onClickTenkeyButton(view);
				break;
			default:
				Log.e(TAG, "Invalid button is pressed");
				break;
		}
	}

	private void onClickBackButton(View view) {
		Buzzer.onBuzzer(Buzzer.TYPE_ACK);

		// check minimum value and maximum value
		int value = Integer.valueOf(mCopiesTextView.getText().toString());

		if (value < mMinCopies) {

			mInputtingCopies = mMinCopies;
			mCopiesTextView.setText(Integer.toString(mInputtingCopies));

		} else if (value > mMaxCopies) {

			mInputtingCopies = mMaxCopies;
			mCopiesTextView.setText(Integer.toString(mInputtingCopies));

		} else {

			if (value != mBeforeInputtingCopies) {

				mParent.performChangeAttribute(new Copies(
						value));
			}

			mParent.showPrevious();
		}
	}

	/**
	 * Clear button event
	 *
	 * @param view button
	 */
	private void onClickClearButton(View view) {
		Buzzer.onBuzzer(Buzzer.TYPE_ACK);

		// The old value is shown, but the typed total is reset to 0 and the next digit starts a
		// new entry.
		mCopiesTextView.setText(Integer.toString(mBeforeInputtingCopies));

		mInputtingCopies = 0;
		mIsInputtingIgnore = false;
		mIsInputting = false;
	}

	/**
	 * ten key pad button event
	 *
	 * @param view button
	 */
	private void onClickTenkeyButton(View view) {

		int inputData;

		switch (view.getId()) {

		case R.id.copieschange_tenkey1_button:

			inputData = 1;
			break;

		case R.id.copieschange_tenkey2_button:

			inputData = 2;
			break;

		case R.id.copieschange_tenkey3_button:

			inputData = 3;
			break;

		case R.id.copieschange_tenkey4_button:

			inputData = 4;
			break;

		case R.id.copieschange_tenkey5_button:

			inputData = 5;
			break;

		case R.id.copieschange_tenkey6_button:

			inputData = 6;
			break;

		case R.id.copieschange_tenkey7_button:

			inputData = 7;
			break;

		case R.id.copieschange_tenkey8_button:

			inputData = 8;
			break;

		case R.id.copieschange_tenkey9_button:

			inputData = 9;
			break;

		case R.id.copieschange_tenkey0_button:

			inputData = 0;
			break;

		default:
			Log.e(TAG, "Invalid button is pressed");

			return;
		}

		if (mIsInputting) {
			int max = mMaxCopies;
			int now = mInputtingCopies * 10 + inputData;

			// count digits of maximum and of new value
			int i = 0;
			// Counts the digits of max (i) and of the new value (j). With max 999 and 100 typed,
			// pressing 0 gives i=3 and j=4. ++i makes 4<4 false, so 1000 is accepted, then clamped
			// to 999 with the ignore flag set.
			for (; max != 0; max /= 10, i++)
				;

			int j = 0;
			for (; now != 0; now /= 10, j++)
				;

			if (mIsInputtingIgnore || ++i < j) {
				return;
			}
			mInputtingCopies *= 10;

			mInputtingCopies += inputData;

		} else {

			// A leading zero is dropped, with no buzzer.
			if (inputData == 0) {
				return;
			}

			mInputtingCopies = inputData;
			mIsInputting = true;
		}

		Buzzer.onBuzzer(Buzzer.TYPE_ACK);
		if (mInputtingCopies >= mMaxCopies) {

			mIsInputtingIgnore = true;
		}

		if (mInputtingCopies > mMaxCopies) {

			mInputtingCopies = mMaxCopies;
		}

		mCopiesTextView.setText(Integer.toString(mInputtingCopies));
	}

	/**
	 * create StateListDrawable
	 *
	 * @return StateListDrawable
	 */
	private StateListDrawable createSelector(Drawable drawable_n, Drawable drawable_w) {

		StateListDrawable selector = new StateListDrawable();

		// StateListDrawable uses the first state that matches, so the pressed image must be added
		// before the not-pressed one.
		selector.addState(new int[] { android.R.attr.state_pressed }, drawable_w);

		selector.addState(new int[] { -android.R.attr.state_pressed }, drawable_n);

		return selector;
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// SparseIntArray.get returns 0 for a missing key, so 0 means no mapping. The key code
			// is tried first, then the Unicode character.
			int relID = KEYCODE_MAP.get(event.getKeyCode());
			if (relID == 0) {
				relID = CHARACTER_MAP.get(event.getUnicodeChar());
			}
			if (relID != 0) {
				// Auto-repeats, and keys that arrive before attach, are consumed without a click
				// so a held key enters only one digit.
				if (event.getRepeatCount() > 0 || CopiesChangeScreenView == null) {
					return true;
				}
				View keyboadrRels = CopiesChangeScreenView.findViewById(relID);
				// A mapped key whose button is missing or disabled is still consumed but clicks
				// nothing.
				if (keyboadrRels != null && keyboadrRels.isEnabled()) {
					keyboadrRels.performClick();
				}
				return true;
			}
		}
		return false;
	}
}
