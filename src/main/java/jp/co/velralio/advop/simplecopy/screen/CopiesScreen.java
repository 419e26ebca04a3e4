/*
 * Runs the copy-count entry panel. Ten digit buttons (and the matching hardware keys) build a
 * number one digit at a time, and it is capped at the maximum taken from the holder's supported
 * range, or 999 when no range is given. Each accepted digit and each Clear writes the count into
 * the shared JobSettingDataHolder, broadcasts a job-setting update, and cancels any pending job
 * that the holder marks with isDefactoJobEnd. Clear restores the count captured when attach ran.
 * attach must run before any other call because it fills every view field, and after detach every
 * click is ignored.
 */
package jp.co.velralio.advop.simplecopy.screen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.activity.ClickTenkeyListener;
import jp.co.velralio.advop.simplecopy.activity.DialogUtil;
import jp.co.velralio.advop.simplecopy.activity.MainActivity;
import jp.co.velralio.advop.simplecopy.activity.ViewBehavior;
import jp.co.velralio.advop.simplecopy.application.Buzzer;
import jp.co.velralio.advop.simplecopy.application.CopyStateMachine;
import jp.co.velralio.advop.simplecopy.application.JobSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.simplecopy.application.Util;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;

/**
 * Keeps the entry state across keystrokes: whether a number is in progress, its value, a lock flag
 * once the maximum is reached, the count saved at attach for Clear, the maximum, and the destroyed
 * flag.
 */
public class CopiesScreen implements ViewBehavior, View.OnClickListener, ClickTenkeyListener {
    /**
     * This class name for log.
     */
    private static final String TAG = "KC:CopiScr";

    /**
     * SimpleCopyApplication
     */
    private SimpleCopyApplication mApplication = null;

    /**
     * MainActivity
     */
    private MainActivity mMainActivity = null;

    /**
     * selected copy count displaying text view.
     */
    private TextView mCopiesTextView = null;

    /**
     * copies range of text view.
     */
    private TextView mCopiesRangeTextView = null;

    /**
     * close button
     */
    private Button mCloseButton = null;

    /**
     * clear button
     */
    private Button mClearButton = null;

    /**
     * 1 button
     */
    private Button mTenkey1Button = null;

    /**
     * 2 button
     */
    private Button mTenkey2Button = null;

    /**
     * 3 button
     */
    private Button mTenkey3Button = null;

    /**
     * 4 button
     */
    private Button mTenkey4Button = null;

    /**
     * 5 button
     */
    private Button mTenkey5Button = null;

    /**
     * 6 button
     */
    private Button mTenkey6Button = null;

    /**
     * 7 button
     */
    private Button mTenkey7Button = null;

    /**
     * 8 button
     */
    private Button mTenkey8Button = null;

    /**
     * 9 button
     */
    private Button mTenkey9Button = null;

    /**
     * 0 button
     */
    private Button mTenkey0Button = null;

    /**
     * flag of already inputting
     */
    private Boolean mIsInputting = false;

    /**
     * copies while inputting
     */
    private int mInputtingCopies = 0;

    /**
     * flag while not give a credit of inputting
     */
    private Boolean mIsInputtingIgnore = false;

    /**
     * copies just before inputting
     */
    private int mBeforeInputtingCopies = 0;

    /**
     * max copies
     */
    private int mMaxCopies = 0;

    /**
     * destroy flag
     */
    private Boolean mIsDestroyed = false;

    /**
     * CopiesScreen Constructor.
     * 
     * @param activity
     *            Activity
     */
    public CopiesScreen(Activity activity) {
        Log.i(TAG, "CopiesScreen()");
        // The activity must be a MainActivity and its application a SimpleCopyApplication,
        // otherwise these casts throw ClassCastException.
        this.mApplication = (SimpleCopyApplication) activity.getApplication();
        this.mMainActivity = (MainActivity) activity;
    }

    /**
     * Widget attach
     * 
     * @param contents
     *            View
     */
    @Override
    public void attach(View contents) {
        // Every id looked up here must exist in contents: a missing one leaves its field null, and
        // the setOnClickListener calls below would then throw.
        this.mCloseButton = (Button) contents.findViewById(R.id.copies_close_button);
        this.mCopiesTextView = (TextView) contents.findViewById(R.id.copies_textview);
        this.mCopiesRangeTextView = (TextView) contents.findViewById(R.id.copies_range_textview);

        this.mClearButton = (Button) contents.findViewById(R.id.copies_clear_button);

        this.mTenkey1Button = (Button) contents.findViewById(R.id.copies_tenkey1_button);
        this.mTenkey2Button = (Button) contents.findViewById(R.id.copies_tenkey2_button);
        this.mTenkey3Button = (Button) contents.findViewById(R.id.copies_tenkey3_button);
        this.mTenkey4Button = (Button) contents.findViewById(R.id.copies_tenkey4_button);
        this.mTenkey5Button = (Button) contents.findViewById(R.id.copies_tenkey5_button);
        this.mTenkey6Button = (Button) contents.findViewById(R.id.copies_tenkey6_button);
        this.mTenkey7Button = (Button) contents.findViewById(R.id.copies_tenkey7_button);
        this.mTenkey8Button = (Button) contents.findViewById(R.id.copies_tenkey8_button);
        this.mTenkey9Button = (Button) contents.findViewById(R.id.copies_tenkey9_button);
        this.mTenkey0Button = (Button) contents.findViewById(R.id.copies_tenkey0_button);

        this.mCloseButton.setOnClickListener(this);
        this.mClearButton.setOnClickListener(this);
        this.mTenkey1Button.setOnClickListener(this);
        this.mTenkey2Button.setOnClickListener(this);
        this.mTenkey3Button.setOnClickListener(this);
        this.mTenkey4Button.setOnClickListener(this);
        this.mTenkey5Button.setOnClickListener(this);
        this.mTenkey6Button.setOnClickListener(this);
        this.mTenkey7Button.setOnClickListener(this);
        this.mTenkey8Button.setOnClickListener(this);
        this.mTenkey9Button.setOnClickListener(this);
        this.mTenkey0Button.setOnClickListener(this);

        // Enable state is applied only after all buttons are found, since changeButtonEnable
        // touches every one of them.
        JobSettingDataHolder holder = this.mApplication.getJobSettingHolder();

        // button enable state
        changeButtonEnable();

        // copy_range_textview
        MaxMinSupported nsup = holder.getSupportedCopiesRange();
        // With no supported range from the holder, the cap falls back to 999.
        if (nsup != null) {
            // The maximum value is converted through Integer.valueOf and auto-unboxed into the int
            // cap used by the digit checks.
            mMaxCopies = Integer.valueOf(nsup.getMaxValue());
        } else {
            // max copies 999
            mMaxCopies = 999;
        }

        String rangeCopiesText = mMainActivity.getResources().getString(R.string.txid_quantity_range);
        // The maximum is formatted as a string into the localized range text, so a cap of 999
        // substitutes "999".
        this.mCopiesRangeTextView.setText(String.format(rangeCopiesText, Integer.toString(mMaxCopies)));

        // copy_textview selected copy count display
        mBeforeInputtingCopies = holder.getSelectedCopies();
        // This snapshot is the value Clear returns to, so Clear undoes all digits typed since
        // attach, not only the last one.
        this.mCopiesTextView.setText(Integer.toString(mBeforeInputtingCopies));

        // tenkey
        Drawable norDrawable = Util.getImageDrawable(mMainActivity.getResources(), R.raw.sim_bt_tenkey_n);
        // The same two drawables back all ten selectors, but each button gets its own
        // StateListDrawable from createSelector.
        Drawable selDrawable = Util.getImageDrawable(mMainActivity.getResources(), R.raw.sim_bt_tenkey_w);
        this.mTenkey1Button.setBackgroundDrawable(createSelector(norDrawable, selDrawable));
        this.mTenkey2Button.setBackgroundDrawable(createSelector(norDrawable, selDrawable));
        this.mTenkey3Button.setBackgroundDrawable(createSelector(norDrawable, selDrawable));
        this.mTenkey4Button.setBackgroundDrawable(createSelector(norDrawable, selDrawable));
        this.mTenkey5Button.setBackgroundDrawable(createSelector(norDrawable, selDrawable));
        this.mTenkey6Button.setBackgroundDrawable(createSelector(norDrawable, selDrawable));
        this.mTenkey7Button.setBackgroundDrawable(createSelector(norDrawable, selDrawable));
        this.mTenkey8Button.setBackgroundDrawable(createSelector(norDrawable, selDrawable));
        this.mTenkey9Button.setBackgroundDrawable(createSelector(norDrawable, selDrawable));
        this.mTenkey0Button.setBackgroundDrawable(createSelector(norDrawable, selDrawable));
    }

    /**
     * Widget detach
     */
    @Override
    public void detach() {
        Log.i(TAG, "detach()");

        // Once set, onClick returns early for every later button or key press.
        this.mIsDestroyed = true;
    }

    @Override
    public void update(Object arg) {
        // The argument is ignored, and only the enable state is re-evaluated against the holder's
        // current count.
        changeButtonEnable();
    }

    /**
     * Button Click Process on Copies Screen
     * 
     * @param view
     *            View
     */
    @Override
    public void onClick(View view) {
        // Hardware keys also arrive here through onClickTenkey, so this guard covers them as well.
        if (this.mIsDestroyed) {
            Log.e(TAG, "screen destroyed");
            return;
        }

        // final variable
        final int id = view.getId();

        // branch by button kind
        switch (id) {
        case R.id.copies_close_button:
            Log.i(TAG, "close button click");
            onClickCloseButton(view);
            break;
        case R.id.copies_clear_button:
            Log.i(TAG, "clear button click");
            onClickClearButton(view);
            break;
        case R.id.copies_tenkey1_button:
        case R.id.copies_tenkey2_button:
        case R.id.copies_tenkey3_button:
        case R.id.copies_tenkey4_button:
        case R.id.copies_tenkey5_button:
        case R.id.copies_tenkey6_button:
        case R.id.copies_tenkey7_button:
        case R.id.copies_tenkey8_button:
        case R.id.copies_tenkey9_button:
        case R.id.copies_tenkey0_button:
            Log.i(TAG, "tenkey button click");
            onClickTenkeyButton(view);
            break;
        default:
            Log.e(TAG, "Invalid button is pressed");
            break;
        }
    }

    @Override
    public boolean onClickTenkey(KeyEvent event) {
        // Key-up and other actions are left unconsumed by returning false.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // Auto-repeat events are consumed but do nothing, so holding a key enters its digit once.
        if (event.getRepeatCount() > 0) {
            return true;
        }

        JobSettingDataHolder holder = mApplication.getJobSettingHolder();
        // This uses the same rule as changeButtonEnable, so hardware keys follow the on-screen
        // buttons. When disabled, digit and delete keys are still consumed, with no effect.
        boolean isEnable = holder.isEnabled(new Copies(holder.getSelectedCopies()));

        switch (event.getKeyCode()) {
        case KeyEvent.KEYCODE_0:
        case KeyEvent.KEYCODE_NUMPAD_0:
            if (isEnable) {
                onClick(mTenkey0Button);
            }
            return true;
        case KeyEvent.KEYCODE_1:
        case KeyEvent.KEYCODE_NUMPAD_1:
            if (isEnable) {
                onClick(mTenkey1Button);
            }
            return true;
        case KeyEvent.KEYCODE_2:
        case KeyEvent.KEYCODE_NUMPAD_2:
            if (isEnable) {
                onClick(mTenkey2Button);
            }
            return true;
        case KeyEvent.KEYCODE_3:
        case KeyEvent.KEYCODE_NUMPAD_3:
            if (isEnable) {
                onClick(mTenkey3Button);
            }
            return true;
        case KeyEvent.KEYCODE_4:
        case KeyEvent.KEYCODE_NUMPAD_4:
            if (isEnable) {
                onClick(mTenkey4Button);
            }
            return true;
        case KeyEvent.KEYCODE_5:
        case KeyEvent.KEYCODE_NUMPAD_5:
            if (isEnable) {
                onClick(mTenkey5Button);
            }
            return true;
        case KeyEvent.KEYCODE_6:
        case KeyEvent.KEYCODE_NUMPAD_6:
            if (isEnable) {
                onClick(mTenkey6Button);
            }
            return true;
        case KeyEvent.KEYCODE_7:
        case KeyEvent.KEYCODE_NUMPAD_7:
            if (isEnable) {
                onClick(mTenkey7Button);
            }
            return true;
        case KeyEvent.KEYCODE_8:
        case KeyEvent.KEYCODE_NUMPAD_8:
            if (isEnable) {
                onClick(mTenkey8Button);
            }
            return true;
        case KeyEvent.KEYCODE_9:
        case KeyEvent.KEYCODE_NUMPAD_9:
            if (isEnable) {
                onClick(mTenkey9Button);
            }
            return true;
        // The delete key acts as the Clear button.
        case KeyEvent.KEYCODE_DEL:
            if (isEnable) {
                onClick(mClearButton);
            }
            return true;
        // Keys that are not handled are returned unconsumed so other handlers can see them.
        default:
            return false;
        }
    }

    /**
     * Close button Click Process on Copies Screen
     * 
     * @param view
     *            View which is clicked
     */
    private void onClickCloseButton(View view) {
        // 1. Click sound ON
        Buzzer.onBuzzer(Buzzer.TYPE_ACK);

        // 2. transit
        this.mMainActivity.showRootView();
    }

    /**
     * Clear button Click Process on Copies Screen
     * 
     * @param view
     *            View which is clicked
     */
    private void onClickClearButton(View view) {
        // 1. Click sound ON
        Buzzer.onBuzzer(Buzzer.TYPE_ACK);

        // 2. redraw copy count
        this.mCopiesTextView.setText(Integer.toString(mBeforeInputtingCopies));
        // restore selected copies
        setSelectedCopies(mBeforeInputtingCopies);

        // 3. inputting initialize
        mInputtingCopies = 0;
        // Resetting both flags makes the next digit count as a first digit again, which is subject
        // to the non-zero rule and unlocks input after the maximum was reached.
        mIsInputtingIgnore = false;
        mIsInputting = false;

        // 4. cancel defacto job
        cancelDefactoJob();
    }

    /**
     * Tenkey button Click Process on Copies Screen
     * 
     * @param view
     *            View which is clicked
     */
    private void onClickTenkeyButton(View view) {
        // inputData is the pressed digit, duplicates is the digit count of the maximum, and digits
        // is the digit count of the candidate value.
        int inputData = 0;
        int duplicates = 0;
        int digits = 0;

        // 0. check input data (digit number)

        // branch by button kind
        switch (view.getId()) {
        case R.id.copies_tenkey1_button:
            inputData = 1;
            break;
        case R.id.copies_tenkey2_button:
            inputData = 2;
            break;
        case R.id.copies_tenkey3_button:
            inputData = 3;
            break;
        case R.id.copies_tenkey4_button:
            inputData = 4;
            break;
        case R.id.copies_tenkey5_button:
            inputData = 5;
            break;
        case R.id.copies_tenkey6_button:
            inputData = 6;
            break;
        case R.id.copies_tenkey7_button:
            inputData = 7;
            break;
        case R.id.copies_tenkey8_button:
            inputData = 8;
            break;
        case R.id.copies_tenkey9_button:
            inputData = 9;
            break;
        case R.id.copies_tenkey0_button:
            inputData = 0;
            break;
        default:
            Log.e(TAG, "Invalid button is pressed");
            return;
        }

        // When a number is already in progress, the digit is appended; otherwise it starts a new
        // number.
        if (mIsInputting) {
            int maxNum = mMaxCopies;
            int inputtedNum = mInputtingCopies * 10 + inputData;
            // Counts the digits of the cap by repeated division, so 999 gives duplicates = 3 and
            // 50 gives 2.
            while (maxNum != 0) {
                maxNum /= 10;
                duplicates++;
            }
            // Counts the digits of the candidate, so 995 gives 3.
            while (inputtedNum != 0) {
                inputtedNum /= 10;
                digits++;
            }

            // allow at most one digit more than the max copies, it is clamped below
            if (mIsInputtingIgnore || (duplicates + 1) < digits) {
                // A rejected digit returns before the buzzer, so it is silent. Example with max
                // 999: from 99, pressing 5 gives 995 (3 digits, not above 4), which is accepted
                // and below the max, so input stays open. Pressing 2 then gives 9952 (4 digits,
                // not above 4), which is accepted, sets the lock and is clamped to 999. Any
                // further digit returns here because of the lock.
                return;
            }

            mInputtingCopies *= 10;
            mInputtingCopies += inputData;
        } else {
            // first figure is not 0
            if (inputData == 0) {
                // A leading zero is dropped silently, without the buzzer, and input does not
                // start.
                return;
            }

            // first inputting
            mInputtingCopies = inputData;
            // start inputting
            mIsInputting = true;
        }

        // 3. re-draw copy count
        Buzzer.onBuzzer(Buzzer.TYPE_ACK);

        // check the wrong number
        if (mInputtingCopies >= mMaxCopies) {
            // no credit of inputting figure
            mIsInputtingIgnore = true;
        }

        // The check above uses >=, so reaching the max exactly also locks further digits (max 99:
        // 9 then 9 gives 99 and locks). This one uses > so that only an overshoot is replaced by
        // the cap.
        if (mInputtingCopies > mMaxCopies) {
            // change copies to upperlimit
            mInputtingCopies = mMaxCopies;
        }
        // The screen and the holder both get the clamped value on every accepted keystroke, not
        // just when the panel closes.
        this.mCopiesTextView.setText(Integer.toString(mInputtingCopies));

        // set selected copies
        setSelectedCopies(mInputtingCopies);

        // 4. cancel defacto job
        cancelDefactoJob();
    }

    /**
     * cancel defacto job
     */
    private void cancelDefactoJob() {
        // Is defacto-Job end
        SimpleCopyApplication application = mApplication;
        // Acts only when the holder's flag is set. The flag is cleared before cancelling, so
        // repeated keystrokes trigger one cancel until the flag is set again elsewhere.
        boolean defactoJobEnd = application.getJobSettingHolder().isDefactoJobEnd();
        if (defactoJobEnd) {
            Log.i(TAG, "cancel defacto job, because of copies.");
            application.getJobSettingHolder().setDefactoJobEnd(false);
            CopyStateMachine copyStateMachine = application.getStateMachine();
            // The cancel is delegated to the application's shared state machine.
            copyStateMachine.cancelCopyJobTask();
        }
    }

    /**
     * change button enable.
     */
    private void changeButtonEnable() {
        // The close button is left out of this method, so the panel can always be closed whatever
        // the enable state.
        Animation alphaAni;

        JobSettingDataHolder holder = mApplication.getJobSettingHolder();
        // The enable state depends on whether the holder accepts the currently selected count as a
        // Copies attribute.
        boolean enable = holder.isEnabled(new Copies(holder.getSelectedCopies()));

        if (enable) {
            alphaAni = AnimationUtils.loadAnimation(mMainActivity, R.anim.alpha_animation_normal);
        } else {
            alphaAni = AnimationUtils.loadAnimation(mMainActivity, R.anim.alpha_animation_disabled);
        }

        mClearButton.setEnabled(enable);
        // One Animation instance is shared by all eleven buttons, so they fade in step to either
        // the normal or the disabled alpha.
        mClearButton.setAnimation(alphaAni);
        mTenkey1Button.setEnabled(enable);
        mTenkey1Button.setAnimation(alphaAni);
        mTenkey2Button.setEnabled(enable);
        mTenkey2Button.setAnimation(alphaAni);
        mTenkey3Button.setEnabled(enable);
        mTenkey3Button.setAnimation(alphaAni);
        mTenkey4Button.setEnabled(enable);
        mTenkey4Button.setAnimation(alphaAni);
        mTenkey5Button.setEnabled(enable);
        mTenkey5Button.setAnimation(alphaAni);
        mTenkey6Button.setEnabled(enable);
        mTenkey6Button.setAnimation(alphaAni);
        mTenkey7Button.setEnabled(enable);
        mTenkey7Button.setAnimation(alphaAni);
        mTenkey8Button.setEnabled(enable);
        mTenkey8Button.setAnimation(alphaAni);
        mTenkey9Button.setEnabled(enable);
        mTenkey9Button.setAnimation(alphaAni);
        mTenkey0Button.setEnabled(enable);
        mTenkey0Button.setAnimation(alphaAni);
    }

    /**
     * create Selector
     * 
     * @param nor
     *            Drawable of NORMAL
     * @param sel
     *            Drawable of PRESSED
     * @return StateListDrawable
     */
    private StateListDrawable createSelector(Drawable nor, Drawable sel) {
        // StateListDrawable uses the first state set that matches, so the pressed entry must come
        // before the not-pressed one.
        StateListDrawable addDrawable = new StateListDrawable();
        addDrawable.addState(new int[] { android.R.attr.state_pressed }, sel);
        // A negative attribute id means the state is absent, so this entry matches every unpressed
        // state.
        addDrawable.addState(new int[] { -android.R.attr.state_pressed }, nor);
        return addDrawable;
    }

    /**
     * set selected copies
     * 
     * @param copies
     *            copy count
     */
    private void setSelectedCopies(int copies) {
        JobSettingDataHolder holder = mApplication.getJobSettingHolder();
        // The holder is written before the broadcast is sent, so any receiver reading the holder
        // sees the new count.
        holder.setSelectedCopies(copies);

        // Runs on every count change, including a Clear back to the saved value.
        mMainActivity.setProgramLoading(false);

        Intent intent = new Intent(DialogUtil.INTENT_ACTION_UPDATE_JOB_SETTING);
        // The broadcast carries no extras, so receivers must read the new value from the holder.
        mMainActivity.sendBroadcast(intent);
    }
}
