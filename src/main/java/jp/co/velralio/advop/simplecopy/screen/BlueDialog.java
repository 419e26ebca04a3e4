/*
 * A full-screen modal dialog for the copy app, configured through setters and built once in
 * onCreate from what they stored. onCreate fills three button views by role, shows the message and
 * feedback blocks, and adds the requested setting rows: colour, paper tray, user code, restricted
 * device, or a copies button tied to a CopyRequestAttribute. Setting rows open a sub-screen
 * through showNext, which slides a ViewBehavior into a ViewFlipper. The sub-screens call back
 * update, enable and disable methods here. Touch and key events are filtered, and they restart the
 * application's auto-reset timer. One static MainActivity reference is shared by every instance,
 * and each public constructor call replaces it.
 */
package jp.co.velralio.advop.simplecopy.screen;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import jp.co.velralio.advop.simpleapp.common.SkbManager;
import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.activity.MainActivity;
import jp.co.velralio.advop.simplecopy.activity.SlideContainer;
import jp.co.velralio.advop.simplecopy.activity.ViewBehavior;
import jp.co.velralio.advop.simplecopy.activity.ViewContainer;
import jp.co.velralio.advop.simplecopy.application.AuthSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.Buzzer;
import jp.co.velralio.advop.simplecopy.application.ConfigurationDataHolder;
import jp.co.velralio.advop.simplecopy.application.JobSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.MachineStatus;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.simplecopy.application.Util;
import jp.co.velralio.advop.simplecopy.attribute.PaperType;
import jp.co.velralio.advop.simplecopy.view.NoWordWrapTextView;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

public class BlueDialog extends Dialog implements DialogInterface, Animation.AnimationListener {

    private static final String TAG = "KC:BluDlg";

    private static final int USERCODE_MAXLENGTH = 8;

    /**
     * Title of the optional feedback block, shown by setupMessage when it or mFeedbackMessageText
     * is non-empty.
     */
    private CharSequence mFeedbackMessageTitle;

    /**
     * Body text of the optional feedback block, paired with mFeedbackMessageTitle.
     */
    private CharSequence mFeedbackMessageText;

    /**
     * Tray label shown in the feedback image block; a non-empty value alone is enough to make that
     * block visible.
     */
    private CharSequence mFeedbackTrayText;

    /**
     * Guide graphic for the feedback image block; a non-null value alone is enough to make the
     * block and its frame visible.
     */
    private Drawable mFeedbackImage;

    /**
     * Main guidance text. It is also compared against string resources to detect the user-code
     * prompts, the incorrect-user-code message and the admin-confirm warning. That comparison
     * happens in setupButton, in the positive-button click and in dismiss, so it must be set
     * before the dialog is shown.
     */
    protected CharSequence mMessageText;

    /**
     * Attribute whose exact class picks the SettingButton row added by setupMessage; null means no
     * such row.
     */
    private CopyRequestAttribute mCopyRequestAttribute;

    /**
     * Supported-range object passed untyped to SettingButton.performClick; for COPIES it is cast
     * to MaxMinSupported.
     */
    private Object mCopyRequestAttributeSupported;

    /**
     * Receiver for performChangeAttribute; while it is null, performChangeAttribute neither
     * updates the row text nor notifies anyone.
     */
    private OnChangeAttributeListener mCopyRequestAttributeListener;

    private CharSequence mButtonPositiveText;

    private DialogInterface.OnClickListener mButtonPositiveListener;

    /**
     * The view that setupButton gave the positive role, kept so the user-code watcher and clear
     * button can enable or disable it; it stays null when no positive text was set.
     */
    private Button mPositiveButton;

    private CharSequence mButtonNegativeText;

    private DialogInterface.OnClickListener mButtonNegativeListener;

    private CharSequence mButtonNeutralText;

    private DialogInterface.OnClickListener mButtonNeutralListener;

    /**
     * Called when the neutral button is released after being held 2000 ms or more; while it is
     * set, the normal neutral click is skipped after such a hold.
     */
    private DialogInterface.OnClickListener mButtonLongClickListener;

    /** The button views in the order that mButtonPosition gives their roles. */
    private static final int[] BUTTON_IDS = {
            R.id.blue_dialog_button3, R.id.blue_dialog_button2, R.id.blue_dialog_button1
    };

    /**
     * Entry i chooses the role of the i-th view of BUTTON_IDS (button3, button2,
     * button1). So by default the positive role sits on blue_dialog_button3 and the negative role
     * on blue_dialog_button1.
     */
    private int[] mButtonPosition = new int[] { BUTTON_POSITIVE, BUTTON_NEUTRAL, BUTTON_NEGATIVE };

    /**
     * Stack of sub-screens opened by showNext. A container is pushed only when the stack is empty,
     * so it never holds more than one.
     */
    private Stack<ViewContainer> mViewStack = new Stack<ViewContainer>();

    /**
     * Setting rows that onCreate builds, in insertion order; each entry adds one row to
     * blue_dialog_base_button1.
     */
    private ArrayList<SettingButtonType> mSettingButtonList = new ArrayList<SettingButtonType>();

    /**
     * Rows that onCreate disables right after building them; only COLOR and PAPERTRAY entries have
     * an effect.
     */
    private ArrayList<SettingButtonType> mDisableButtonList = new ArrayList<SettingButtonType>();

    /**
     * Inflated colour row, null until showColorSelect runs; the colour enable, disable and update
     * methods do nothing while it is null.
     */
    private View mColorSelectView = null;

    /**
     * Inflated tray row, null until showTraySelect runs; updateTrayText and the tray
     * enable/disable methods do nothing while it is null.
     */
    private View mTraySelectView = null;

    /**
     * Root returned by inflating the user-code layout into the base; getUserCode and the positive
     * click read user-code widgets through it.
     */
    private View mUserCodeView = null;

    private View mRestrictDeviceSelectView = null;

    /**
     * The user-code field, also passed to the soft keyboard manager as the editor to open for.
     */
    private EditText mEditText = null;

    /**
     * Frame behind the user-code field; a touch on it opens the keyboard just as a touch on the
     * field does.
     */
    private ImageView mEditBase = null;

    /**
     * Faded look applied together with setEnabled(false); loaded once in onCreate.
     */
    private Animation mAlphaAnimeDisabled;

    /**
     * Normal look applied together with setEnabled(true); loaded once in onCreate.
     */
    private Animation mAlphaAnimeNormal;

    /**
     * Software keyboard helper created in onCreate; dispatchTouchEvent and the keyboard methods
     * use it, so they must not run before onCreate.
     */
    private SkbManager mSkbManager;

    /**
     * Application object, set only by the public constructor; button clicks, dismiss and
     * resetTimer all use it.
     */
    protected SimpleCopyApplication mApplication = null;

    // whether the neutral button was held as a long click
    protected boolean mIsLongClick = false;

    /**
     * Kinds of setting row a caller can request with addSettingButtonType before showing the
     * dialog.
     */
    public enum SettingButtonType {
        COLOR, PAPERTRAY, USER_CODE, RESTRICT_DEVICE
    }

    // resource table of PrintColor
    private static final Map<PrintColor, Integer> resTable = new HashMap<PrintColor, Integer>() {
        {
            // Labels for a normal colour machine; getStrintResId uses this table when
            // isTwoColorMachine is false.
            put(PrintColor.MONOCHROME, R.string.txid_color_blackandwhite);
            put(PrintColor.COLOR, R.string.txid_color_full);
            put(PrintColor.AUTO_COLOR, R.string.txid_color_auto);
            put(PrintColor.RED_AND_BLACK, R.string.txid_color_redandblack);
        }
    };

    // resource table of PrintColor (in case of two color machine.)
    private static final Map<PrintColor, Integer> resTableTwoColor = new HashMap<PrintColor, Integer>() {
        {
            // Labels for a two-colour machine. RED_AND_BLACK maps to a different string here than
            // in resTable, and AUTO_COLOR and COLOR have no entry.
            put(PrintColor.MONOCHROME, R.string.txid_color_black);
            put(PrintColor.SINGLE_COLOR, R.string.txid_color_red);
            put(PrintColor.RED_AND_BLACK, R.string.txid_color_black_and_red1);
            put(PrintColor.TWO_COLOR, R.string.txid_color_black_and_red2);
        }
    };

    /**
     * Setting rows keyed by attribute class. setupMessage adds a row only for the constant whose
     * type equals the exact class of mCopyRequestAttribute, so a subclass of Copies would not
     * match.
     */
    private enum SettingButton {
        // COPIES button in dialog
        COPIES(Copies.class, R.string.txid_dlgbtn_changequantity) {
            // Opens the copies screen. The behaviour is registered as the static instance first,
            // so dispatchKeyEvent can pass keys to it while it is shown.
            @Override
            protected void performClick(BlueDialog dialog, CopyRequestAttribute attribute,
                    Object supported) {
                // new instance view behavior of CopiesChange.
                // It will set CopiesChangeScreen.instance
                CopiesChangeScreen behavior = new CopiesChangeScreen(dialog, mMainActivity);
                // dispatchKeyEvent asks this instance first, so registering it routes hardware
                // keys to the copies screen.
                CopiesChangeScreen.setInstance(behavior);

                // set attribute and supported before showNext.
                behavior.setCopies((Copies) attribute);
                // The current copies value and the supported range are set before showNext,
                // because showNext enters the screen right away when no other sub-screen is open.
                behavior.setSupportedCopies((MaxMinSupported) supported,
                        ((SimpleCopyApplication) mMainActivity.getApplication()).getPrintedCopies());
                // finally, showNext.
                dialog.showNext(behavior, R.layout.layout_screen_copieschange);
            }
        };

        /**
         * String resource shown as the row title.
         */
        public final int title;

        /**
         * Attribute class this row handles; it is compared with getClass, so it must be the
         * concrete class.
         */
        public final Class<?> type;

        /**
         * Each constant supplies its handled type and its title resource.
         */
        SettingButton(final Class<?> type, int title) {
            this.type = type;
            this.title = title;
        }

        // default is do nothing.
        protected void performClick(BlueDialog dialog, CopyRequestAttribute attribute,
                Object supported) {
        }
    }

    /**
     * Shared by all instances and subclasses; the public constructor and setMainActivity both
     * overwrite it, so the newest dialog's activity is the one used everywhere.
     */
    protected static MainActivity mMainActivity = null;

    /**
     * Lets callers set the shared activity without constructing a dialog, for example before using
     * the themed constructor.
     */
    public static void setMainActivity(MainActivity activity) {
        mMainActivity = activity;
    }

    /**
     * Builds the dialog with the full-screen theme, records the activity and application, and
     * marks the app as showing a dialog. setDialogView(true) is undone by a button click or by
     * dismiss.
     */
    public BlueDialog(Context context) {
        // The themed constructor sets only the theme, so the activity and application fields are
        // filled here, after it returns.
        this(context, R.style.MyTheme_Dialog_Fullscreen);

        // The cast needs a MainActivity as context; any other context throws ClassCastException.
        mMainActivity = (MainActivity) context;
        mApplication = (SimpleCopyApplication) mMainActivity.getApplication();
        // This flag is cleared again on positive, negative and plain neutral clicks and in
        // dismiss.
        mApplication.setDialogView(true);

        // load animation and set animationlistener.
        Animation mAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.animation_popup_fadein);
        // The listener is attached so onAnimationEnd can make the activity touchable again once
        // the fade-in completes.
        if (mAnimation != null) {
            mAnimation.setAnimationListener(this);
        }

        // set animation of dialog
        findViewById(android.R.id.content).startAnimation(mAnimation);
    }

    /**
     * Applies only the theme. Neither mMainActivity nor mApplication is set here, yet onCreate and
     * the button handlers read both.
     */
    protected BlueDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Builds the layout from everything the setters stored. It runs once on first show, so later
     * setter calls do not change what is displayed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set contentView of base layout
        setContentView(R.layout.layout_dialog_blue);

        // The null checks keep animations loaded earlier, so a second onCreate reuses them.
        if (mAlphaAnimeDisabled == null) {
            mAlphaAnimeDisabled = AnimationUtils.loadAnimation(getContext(),
                    R.anim.alpha_animation_disabled);
        }

        if (mAlphaAnimeNormal == null) {
            mAlphaAnimeNormal = AnimationUtils.loadAnimation(getContext(),
                    R.anim.alpha_animation_normal);
        }

        // get SoftwareKeyboard Service's Manager
        Object manager = mMainActivity.getSystemService(MainActivity.INPUT_METHOD_SERVICE);
        // The manager wraps the input-method service object for the keyboard methods and for
        // dispatchTouchEvent.
        mSkbManager = new SkbManager(manager);

        // set contents of base layout
        setupButton();
        // The buttons are set up before the message because the user-code watcher and clear
        // button, built below, use mPositiveButton.
        setupMessage();

        // add some buttons if you can
        for (SettingButtonType buttonType : mSettingButtonList) {
            // Rows are added to the same base in list order, so the order of addSettingButtonType
            // calls sets their vertical order.
            if (buttonType.equals(SettingButtonType.COLOR)) {
                showColorSelect();
            } else if (buttonType.equals(SettingButtonType.PAPERTRAY)) {
                showTraySelect();
            } else if (buttonType.equals(SettingButtonType.USER_CODE)) {
                showUserCode();
                // The keyboard stays hidden when the dialog opens; a touch on the field or its
                // base opens it through the keyboard manager.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            } else if (buttonType.equals(SettingButtonType.RESTRICT_DEVICE)) {
                showRestrictDevice();
            }
        }
        // Rows are disabled only after all rows exist, because the disable methods find their
        // button through the row views just built.
        for (SettingButtonType buttonType : mDisableButtonList) {
            if (buttonType.equals(SettingButtonType.COLOR)) {
                setDisableColorButton();
            } else if (buttonType.equals(SettingButtonType.PAPERTRAY)) {
                setDisableTrayButton();
            }
        }

    }

    /**
     * Gives each of the three views the role chosen by mButtonPosition. A role shows only if its
     * text is non-empty; otherwise its view is hidden with GONE. No handler here dismisses the
     * dialog, so dismissal is up to the listeners.
     */
    private void setupButton() {

        // pos walks mButtonPosition in step with BUTTON_IDS.
        int pos = 0;

        // With the default order {POSITIVE, NEUTRAL, NEGATIVE}, button3 becomes positive, button2
        // neutral and button1 negative.
        for (int i : BUTTON_IDS) {
            int p = mButtonPosition[pos++];
            // If two entries hold the same role, each becomes a visible button and mPositiveButton
            // keeps the last view given the positive role.
            if ((p == BUTTON_POSITIVE) && !TextUtils.isEmpty(mButtonPositiveText)) {
                // positive button
                mPositiveButton = (Button) findViewById(i);
                // The views start in whatever visibility the layout gives them, so each used view
                // is made visible explicitly.
                mPositiveButton.setVisibility(View.VISIBLE);
                mPositiveButton.setText(mButtonPositiveText);
                mPositiveButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A press counts as activity, so the auto-reset timer starts again before
                        // the listener runs.
                        mApplication.getAutoResetTimer().startTimer();
                        // A null listener is allowed; the click still clears the dialog flag and
                        // may disable the controls.
                        if (mButtonPositiveListener != null) {
                            mButtonPositiveListener.onClick(BlueDialog.this, BUTTON_POSITIVE);
                        }

                        // The flag is cleared even though the dialog stays on screen until
                        // something dismisses it.
                        mApplication.setDialogView(false);

                        // For the two user-code prompts, the controls are locked after a submit so
                        // the code cannot be sent twice or edited while it is checked. Something
                        // else must unlock them, for example setEnableDialog.
                        if (mMessageText.equals(getContext().getResources().getText(
                                R.string.txid_cmn_d_enter_usercode))
                                || mMessageText.equals(getContext().getResources().getText(
                                        R.string.txid_cmn_d_use_follow_func_enter_usercode))) {
                            // set alpha animation of buttons and editbase
                            for (int unit : BUTTON_IDS) {
                                // This cast expects all three BUTTON_IDS views to be Buttons;
                                // hidden ones are disabled as well.
                                Button button = (Button) findViewById(unit);
                                button.setEnabled(false);
                                button.setAnimation(mAlphaAnimeDisabled);
                            }
                            // The base, the field, the clear button and the row button are all
                            // disabled. The clear button does not get the faded look.
                            if (mUserCodeView != null) {
                                View editBase = mUserCodeView
                                        .findViewById(R.id.dialog_setting_button_base);
                                editBase.setEnabled(false);
                                editBase.setAnimation(mAlphaAnimeDisabled);
                                View editButton = mUserCodeView
                                        .findViewById(R.id.dialog_setting_button_edit);
                                editButton.setEnabled(false);
                                editButton.setAnimation(mAlphaAnimeDisabled);
                                mUserCodeView.findViewById(R.id.dialog_setting_button_clear)
                                        .setEnabled(false);
                                View settingButton = mUserCodeView
                                        .findViewById(R.id.dialog_setting_button);
                                settingButton.setEnabled(false);
                                settingButton.setAnimation(mAlphaAnimeDisabled);
                            }
                            // The colour row, if any, is locked too, so no colour sub-screen can
                            // open while the code is checked.
                            if (mColorSelectView != null) {
                                View colorSelectButton = mColorSelectView
                                        .findViewById(R.id.dialog_setting_button);
                                colorSelectButton.setEnabled(false);
                                colorSelectButton.setAnimation(mAlphaAnimeDisabled);
                            }
                        }

                    }
                });

                // default of PositiveButton is setEnabled(true)
                if (mMessageText.equals(getContext().getResources().getText(
                        R.string.txid_cmn_d_enter_usercode))
                        || mMessageText.equals(getContext().getResources().getText(
                                R.string.txid_cmn_d_use_follow_func_enter_usercode))) {
                    // A user-code prompt opens with an empty field, so submitting starts disabled;
                    // the text watcher enables it once a character is typed.
                    mPositiveButton.setEnabled(false);
                    mPositiveButton.setAnimation(mAlphaAnimeDisabled);
                } else {
                    // For any other message the positive button starts enabled.
                    mPositiveButton.setEnabled(true);
                    mPositiveButton.setAnimation(mAlphaAnimeNormal);
                }
            } else if ((p == BUTTON_NEGATIVE) && !TextUtils.isEmpty(mButtonNegativeText)) {
                // negative button
                Button button = (Button) findViewById(i);
                // A negative click calls the listener and clears the dialog flag; it does not
                // restart the auto-reset timer, but the touch itself does in dispatchTouchEvent.
                button.setVisibility(View.VISIBLE);
                button.setText(mButtonNegativeText);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The negative listener receives BUTTON_NEGATIVE as which.
                        if (mButtonNegativeListener != null) {
                            mButtonNegativeListener.onClick(BlueDialog.this, BUTTON_NEGATIVE);
                        }
                        mApplication.setDialogView(false);
                    }
                });
            } else if ((p == BUTTON_NEUTRAL) && !TextUtils.isEmpty(mButtonNeutralText)) {
                // neutral button
                Button button = (Button) findViewById(i);
                button.setVisibility(View.VISIBLE);
                button.setText(mButtonNeutralText);
                // A click that ends a hold of 2000 ms or more is swallowed only when a long-click
                // listener exists; without one the normal neutral action still runs.
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The touch listener below returns false, so the click still runs after
                        // ACTION_UP. By then mIsLongClick has been set for this press, which this
                        // check reads.
                        if (mButtonLongClickListener != null && mIsLongClick) {
                            // do nothing
                        } else {
                            if (mButtonNeutralListener != null) {
                                mButtonNeutralListener.onClick(BlueDialog.this, BUTTON_NEUTRAL);
                            }
                            mApplication.setDialogView(false);
                        }
                    }
                });

                // Hold time is measured from ACTION_DOWN to ACTION_UP event times. For example,
                // down at 1000 ms and up at 3500 ms gives 2500, a long click; up at 2900 gives
                // 1900, a normal click.
                button.setOnTouchListener(new View.OnTouchListener() {
                    // Per-button press start time in milliseconds, reset to 0 after each release.
                    long time = 0;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        switch (event.getAction()) {
                        // Every new press clears the long-click flag, so one long press does not
                        // affect the next tap.
                        case MotionEvent.ACTION_DOWN:
                            mIsLongClick = false;
                            time = event.getEventTime();
                            break;
                        case MotionEvent.ACTION_UP:
                            // Only the gap between down and up counts; moving the finger in
                            // between does not reset it.
                            if (event.getEventTime() - time >= 2000) {
                                mIsLongClick = true;
                                if (mButtonLongClickListener != null) {
                                    mButtonLongClickListener.onClick(BlueDialog.this, BUTTON_NEUTRAL);
                                }

                            }
                            // Clearing time means an UP without a preceding DOWN measures from 0,
                            // which, since event times count up from boot, will nearly always pass
                            // 2000.
                            time = 0;
                            break;
                        default:
                            break;
                        }
                        // Returning false lets the button's own handling run, including the click
                        // listener and pressed state.
                        return false;
                    }
                });
            } else {
                ((Button) findViewById(i)).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the guidance text, then optionally the feedback text block, the feedback image block
     * and one attribute setting row.
     */
    private void setupMessage() {
        // The view is cast to TextView because the layout defines it as text.
        TextView guidance = (TextView) findViewById(R.id.blue_dialog_guidance30dot);
        guidance.setText(mMessageText);

        // set feedback message
        if (!TextUtils.isEmpty(mFeedbackMessageTitle) || !TextUtils.isEmpty(mFeedbackMessageText)) {
            // Inflating with a parent attaches the layout and returns the parent, so the finds
            // below search the whole base.
            ViewGroup base = (ViewGroup) findViewById(R.id.blue_dialog_feedback24dot);
            // Each onCreate inflates again into the same base; it is built only once per dialog
            // because onCreate runs once.
            View view = getLayoutInflater().inflate(R.layout.layout_feedback_normal_dialog, base);
            base.setVisibility(View.VISIBLE);

            TextView titleView = (TextView) view.findViewById(R.id.dialog_feedback_normal_title);
            titleView.setText(mFeedbackMessageTitle);

            TextView textView = (TextView) view.findViewById(R.id.dialog_feedback_normal_text);
            textView.setText(mFeedbackMessageText);
        }

        // set feedback image(source, guide graphic?)
        if (!TextUtils.isEmpty(mFeedbackTrayText) || mFeedbackImage != null) {
            // Shown when either a tray text or an image was given; the parts left empty stay as
            // the layout defines them.
            ViewGroup base = (ViewGroup) findViewById(R.id.blue_dialog_feedbackimage);
            // As above, the returned view is the base with the image layout attached.
            View view = getLayoutInflater().inflate(R.layout.layout_feedback_image_dialog, base);
            base.setVisibility(View.VISIBLE);

            // The tray label is made visible only when it has text.
            if (!TextUtils.isEmpty(mFeedbackTrayText)) {
                TextView trayText = (TextView) view.findViewById(R.id.dialog_feedback_tray);
                trayText.setVisibility(View.VISIBLE);
                trayText.setText(mFeedbackTrayText);
            }
            // The frame and the graphic are shown together only when an image was given.
            if (mFeedbackImage != null) {
                view.findViewById(R.id.dialog_feedback_graphicframe).setVisibility(View.VISIBLE);
                ImageView imageView = (ImageView) view.findViewById(R.id.dialog_feedback_guidegraphic);
                imageView.setImageDrawable(mFeedbackImage);
            }
        }

        // set feedback settingbutton(type and value)
        for (final SettingButton sb : SettingButton.values()) {
            // Skips every constant when no attribute was set, so no row is added in that case.
            if ((mCopyRequestAttribute == null)
                    || (sb.type != mCopyRequestAttribute.getClass())) {
                continue;
            }
            // This row shares the base used by the colour, tray and user-code rows.
            ViewGroup base = (ViewGroup) findViewById(R.id.blue_dialog_base_button1);
            // The row layout is attached to the base; the finds below search from the base.
            View view = getLayoutInflater().inflate(R.layout.layout_button_dialog_setting, base);
            base.setVisibility(View.VISIBLE);

            // Only the inner setting button responds; the row around it is not clickable here.
            view.findViewById(R.id.dialog_setting_button).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Buzzer.onBuzzer(Buzzer.TYPE_ACK);
                            // The attribute fields are read at click time, so a later
                            // setCopyRequestAttribute call before the click changes what is passed
                            // on.
                            sb.performClick(BlueDialog.this, mCopyRequestAttribute,
                                    mCopyRequestAttributeSupported);
                        }
                    });

            TextView title = (TextView) view.findViewById(R.id.dialog_setting_button_title);
            title.setText(sb.title);

            TextView textView = (TextView) view.findViewById(R.id.dialog_setting_button_feedback1);
            // The row shows the attribute value's toString; getValue must not return null here.
            textView.setText(mCopyRequestAttribute.getValue().toString());
            // At most one attribute row is added, for the first constant that matches.
            break;
        }
    }

    public void setButtonPosition(int view1, int view2, int view3) {
        // The arguments are stored in reverse because index i of mButtonPosition pairs with the
        // i-th entry of BUTTON_IDS, which runs button3, button2, button1. So view1
        // lands on blue_dialog_button1 and view3 on blue_dialog_button3. Call this before the
        // dialog is created, since setupButton reads the array only once.
        mButtonPosition[0] = view3;
        // With setButtonPosition(NEGATIVE, NEUTRAL, POSITIVE), button1 becomes negative and
        // button3 positive, the same as the default order.
        mButtonPosition[1] = view2;
        mButtonPosition[2] = view1;
    }

    /**
     * Stores text and listener for setupButton; an empty or null text keeps the positive view
     * hidden.
     */
    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mButtonPositiveText = text;
        mButtonPositiveListener = listener;
    }

    /**
     * Resolves the resource through the dialog's context before storing it.
     */
    public void setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        setPositiveButton((getContext().getResources().getText(resId)), listener);
    }

    /**
     * Works only after onCreate has assigned mPositiveButton; earlier calls do nothing.
     */
    public void setPositiveButtonVisibility(boolean visibility) {
        // When no positive text was set, mPositiveButton stays null and the call has no effect.
        if (mPositiveButton != null) {
            if (visibility) {
                mPositiveButton.setVisibility(View.VISIBLE);
            } else {
                mPositiveButton.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Stores text and listener; empty text keeps the negative role hidden.
     */
    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mButtonNegativeText = text;
        mButtonNegativeListener = listener;
    }

    public void setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        setNegativeButton((getContext().getResources().getText(resId)), listener);
    }

    /**
     * Stores text and listener; empty text keeps the neutral role hidden.
     */
    public void setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mButtonNeutralText = text;
        mButtonNeutralListener = listener;
    }

    /**
     * Makes a hold of 2000 ms or more on the neutral button call this listener instead of the
     * neutral click listener.
     */
    public void setLongClickListener(DialogInterface.OnClickListener listener) {
        mButtonLongClickListener = listener;
    }

    /**
     * Resource form of setNeutralButton.
     */
    public void setNeutralButton(int resId, DialogInterface.OnClickListener listener) {
        setNeutralButton((getContext().getResources().getText(resId)), listener);
    }

    /**
     * Must be called before show, because setupButton and dismiss call equals on this text.
     */
    public void setMessage(CharSequence message) {
        mMessageText = message;
    }

    public void setMessage(int resId) {
        setMessage(getContext().getResources().getText(resId));
    }

    /**
     * True only when the message is exactly the incorrect-user-code string; a null message gives
     * false.
     */
    public boolean isUsercodeIncrrect() {
        // equals compares the stored text with the resource's text, so the message must be set
        // from that same resource for a match.
        return mMessageText == null ? false :
                mMessageText.equals(
                        getContext().getResources().getText(R.string.txid_cmn_d_uncorrect_user_code));
    }

    /**
     * Either part may be null; the block shows if at least one is non-empty.
     */
    public void setFeedbackMessage(CharSequence title, CharSequence message) {
        mFeedbackMessageTitle = title;
        mFeedbackMessageText = message;
    }

    /**
     * Sets the attribute used to choose the setting row, its supported range, and the listener
     * used by performChangeAttribute.
     */
    public void setCopyRequestAttribute(CopyRequestAttribute attribute, Object Supported,
            OnChangeAttributeListener listener) {
        mCopyRequestAttribute = attribute;
        mCopyRequestAttributeSupported = Supported;
        mCopyRequestAttributeListener = listener;
    }

    /**
     * Replaces only the attribute; the supported range and listener stay as they were.
     */
    public void setCopyRequestAttribute(CopyRequestAttribute attribute) {
        mCopyRequestAttribute = attribute;
    }

    /**
     * Returns the attribute last stored, which performChangeAttribute does not update.
     */
    public CopyRequestAttribute getCopyRequestAttribute() {
        return mCopyRequestAttribute;
    }

    /**
     * Tray label for the feedback image block.
     */
    public void setFeedbackPaperTray(CharSequence tray) {
        mFeedbackTrayText = tray;
    }

    /**
     * Guide image for the feedback image block.
     */
    public void setFeedbackImage(Drawable image) {
        mFeedbackImage = image;
    }

    /**
     * Called by a sub-screen when the user changes the attribute. It shows the new value and
     * forwards it, but does not store it in mCopyRequestAttribute.
     */
    public void performChangeAttribute(CopyRequestAttribute attribute) {
        // Without a listener, neither the row text nor anyone else is updated.
        if (mCopyRequestAttributeListener != null) {
            // The first view in the dialog with this id is updated; a colour or device row added
            // before the attribute row shares the id and would be the one found.
            TextView textView = (TextView) findViewById(R.id.dialog_setting_button_feedback1);
            if (textView != null) {
                textView.setText(attribute.getValue().toString());
            }
            // The listener receives this dialog along with the new attribute.
            mCopyRequestAttributeListener.onChangeAttribute(BlueDialog.this, attribute);
        }
    }

    /**
     * run using TransitionAnimation, and display nextLayout
     *
     * @param behavior of the nextScreen
     * @param layoutResID of the next screen.
     */
    public void showNext(ViewBehavior behavior, int layoutResID) {
        // Builds the container each time, but only enters and records it when no sub-screen is
        // open. A second call while one is shown only inflates the layout.
        ViewFlipper flipper = (ViewFlipper) findViewById(R.id.dialog_viewflipper);
        // Inflated with no parent; the SlideContainer is given the flipper to place it in.
        ViewContainer container = new SlideContainer(behavior, flipper, getLayoutInflater()
                .inflate(layoutResID, null));
        // The stack check keeps at most one sub-screen open at a time.
        if (mViewStack.isEmpty()) {
            container.entry();
            mViewStack.push(container);
        }
    }

    /**
     * Closes the open sub-screen, if any; with an empty stack it does nothing.
     */
    public void showPrevious() {
        // Popping before exit means updateTrayText no longer refreshes the closing screen.
        if (!mViewStack.isEmpty()) {
            ViewContainer container = mViewStack.pop();
            container.exit();
        }
    }

    /**
     * add Setting Button's type.
     *
     * @param type enabled color or papertray
     */
    public void addSettingButtonType(SettingButtonType type) {
        // Must be called before show, since onCreate reads the list once.
        mSettingButtonList.add(type);
    }

    /**
     * add Setting Button's type that the button is disable.
     *
     * @param type disable color or papertray
     */
    public void addSettingButtonTypeDisable(SettingButtonType type) {
        // The type goes into both lists, so onCreate builds the row and then disables it.
        mSettingButtonList.add(type);
        mDisableButtonList.add(type);
    }

    // setEnabled(true) to button and set animation.
    private void setEnableButton(View button) {
        // The look is set together with the state, so a disabled button also looks faded.
        button.setEnabled(true);
        button.setAnimation(mAlphaAnimeNormal);
    }

    // setEnabled(false) to button and set animation.
    private void setDisableButton(View button) {
        // Pairs the disabled state with the faded animation.
        button.setEnabled(false);
        button.setAnimation(mAlphaAnimeDisabled);
    }

    // a button is enabled, and set alpha animation.
    public void setEnableDialog() {
        // Reverses setDisableDialog. The user-code widgets that the positive click disables are
        // not touched here.
        setEnableColorButton();
        setEnableTrayButton();
        setEnableButton(BlueDialog.BUTTON_POSITIVE);
        setEnableButton(BlueDialog.BUTTON_NEUTRAL);
        setEnableButton(BlueDialog.BUTTON_NEGATIVE);
    }

    // a button is disabled, and set alpha animation.
    public void setDisableDialog() {
        // Rows and buttons not created are skipped by the null checks in the helpers.
        setDisableColorButton();
        setDisableTrayButton();
        setDisableButton(BlueDialog.BUTTON_POSITIVE);
        setDisableButton(BlueDialog.BUTTON_NEUTRAL);
        setDisableButton(BlueDialog.BUTTON_NEGATIVE);
    }

    /**
     * The role is looked up through mButtonPosition, so this works with any button order.
     */
    public void setEnableButton(int which) {
        Button button = findButtonById(which);
        if (button != null) {
            setEnableButton(button);
        }
    }

    /**
     * Accepts BUTTON_POSITIVE, BUTTON_NEUTRAL or BUTTON_NEGATIVE; any other value finds no view
     * and is ignored.
     */
    public void setDisableButton(int which) {
        Button button = findButtonById(which);
        if (button != null) {
            setDisableButton(button);
        }
    }

    /**
     * A view is returned for a role even when it was hidden, so visibility is checked separately.
     */
    public boolean isVisibleButton(int which) {
        // After a custom setButtonPosition, a role not present in the array gives null and so
        // false.
        Button button = findButtonById(which);
        // A button set GONE by setupButton, or hidden by setPositiveButtonVisibility, returns
        // false.
        return (button != null) && (button.getVisibility() == View.VISIBLE);
    }

    // find button of dialog
    private Button findButtonById(int which) {
        // This lookup follows mButtonPosition in the same view order that setupButton uses.
        Button button = null;
        // The first entry with the role wins, which matches setupButton only if roles are unique.
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            if (mButtonPosition[i] == which) {
                button = (Button) findViewById(BUTTON_IDS[i]);
                break;
            }
        }
        // Null when no entry in mButtonPosition holds the given role.
        return button;
    }

    /**
     * Enables the colour row button, if the row exists.
     */
    public void setEnableColorButton() {
        if (mColorSelectView != null) {
            View button = mColorSelectView.findViewById(R.id.dialog_setting_button);
            setEnableButton(button);
        }
    }

    /**
     * Disables the colour row button, if the row exists.
     */
    public void setDisableColorButton() {
        if (mColorSelectView != null) {
            View button = mColorSelectView.findViewById(R.id.dialog_setting_button);
            setDisableButton(button);
        }
    }

    /**
     * Enables the tray row button, if the row exists.
     */
    public void setEnableTrayButton() {
        if (mTraySelectView != null) {
            View button = mTraySelectView.findViewById(R.id.dialog_setting_button);
            setEnableButton(button);
        }
    }

    /**
     * Disables the tray row button, if the row exists.
     */
    public void setDisableTrayButton() {
        if (mTraySelectView != null) {
            View button = mTraySelectView.findViewById(R.id.dialog_setting_button);
            setDisableButton(button);
        }
    }

    /**
     * Adds the colour row, whose button opens the colour sub-screen and whose text shows the
     * currently selected colour.
     */
    private void showColorSelect() {

        // Shared with the other rows, so the row is appended after any earlier ones.
        ViewGroup base = (ViewGroup) findViewById(R.id.blue_dialog_base_button1);
        // Inflated without a parent and added with addView below, so the returned view is the row
        // itself, not the base.
        View view = getLayoutInflater().inflate(R.layout.layout_button_dialog_setting, null);
        // The base may start hidden in the layout, so it is shown whenever a row is added.
        base.setVisibility(View.VISIBLE);

        // Taken at build time, so the click uses this activity even if the static field changes
        // later.
        final MainActivity act = mMainActivity;
        View setting = view.findViewById(R.id.dialog_setting_button);
        // Each tap creates a new colour screen; showNext ignores it if a sub-screen is already
        // open.
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Buzzer.onBuzzer(Buzzer.TYPE_ACK);
                // The screen receives this dialog so it can call back, for example
                // updateColorText.
                ColorScreen behavior = new ColorScreenDialog(act, BlueDialog.this);
                showNext(behavior, R.layout.layout_screen_color_dialog);
            }
        });

        TextView title = (TextView) view.findViewById(R.id.dialog_setting_button_title);
        title.setText(R.string.txid_color_title);

        // Added before updateColorText, which finds the row through mColorSelectView.
        base.addView(view);
        // Stored so later calls from the colour screen can refresh or disable this row.
        mColorSelectView = view;
        // Shows the current selection right away.
        updateColorText();
    }

    /**
     * Reloads the selected colour from the job settings, so the colour screen can call it after a
     * change.
     */
    public void updateColorText() {
        // Does nothing when no colour row was built.
        if (mColorSelectView != null) {
            JobSettingDataHolder jobSetting =
                    ((SimpleCopyApplication) mMainActivity.getApplication()).getJobSettingHolder();

            // set feedback type of Color.
            TextView textView =
                    (TextView) mColorSelectView.findViewById(R.id.dialog_setting_button_feedback1);

            // getJobSettingHolder must not be null here, although isTwoColorMachine allows it to
            // be.
            textView.setText(getStrintResId(jobSetting.getSelectedPrintColor()));
        }
    }

    /**
     * Picks the label table for the machine type. A colour with no entry gives
     * R.string.null_string; for example AUTO_COLOR on a two-colour machine is not in
     * resTableTwoColor.
     */
    private int getStrintResId(PrintColor color) {
        Map<PrintColor, Integer> table;

        // The machine type is read anew on each call, not cached.
        if (isTwoColorMachine()) {
            table = resTableTwoColor;
        } else {
            table = resTable;
        }

        // get returns null for an unmapped colour or for a null colour, and both fall back below.
        Integer resId = table.get(color);
        // Unboxing happens only after the null check.
        return (resId != null) ? resId : R.string.null_string;
    }

    /**
     * Treats a missing job-setting holder as not two-colour, so resTable is used.
     */
    private boolean isTwoColorMachine() {
        JobSettingDataHolder jobSetting =
                ((SimpleCopyApplication) mMainActivity.getApplication()).getJobSettingHolder();
        // The null check applies only to the holder; the application cast assumes the activity's
        // application is a SimpleCopyApplication.
        return (jobSetting == null) ? false : jobSetting.isTwoColorMachine();
    }

    /**
     * Adds the tray row. It hides the usual title, bar and text, and shows the tray area that
     * updateTrayText fills.
     */
    private void showTraySelect() {
        ViewGroup base = (ViewGroup) findViewById(R.id.blue_dialog_base_button1);
        // Inflated without a parent, then appended with addView.
        View view = getLayoutInflater().inflate(R.layout.layout_button_dialog_setting, null);
        base.setVisibility(View.VISIBLE);

        // The shared row layout is reused, so its normal parts are hidden and not removed.
        View title = view.findViewById(R.id.dialog_setting_button_title);
        // INVISIBLE keeps the space those parts take, so the row's height and layout stay the same
        // as the other rows.
        title.setVisibility(View.INVISIBLE);

        View bar = view.findViewById(R.id.dialog_setting_button_bar);
        bar.setVisibility(View.INVISIBLE);

        View feedback1 = view.findViewById(R.id.dialog_setting_button_feedback1);
        feedback1.setVisibility(View.INVISIBLE);

        // The tray area holds the tray name, remaining-paper image, size, orientation and
        // paper-type texts.
        View trayVew = view.findViewById(R.id.dialog_setting_button_tray);
        trayVew.setVisibility(View.VISIBLE);

        final MainActivity act = mMainActivity;
        View setting = view.findViewById(R.id.dialog_setting_button);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Buzzer.onBuzzer(Buzzer.TYPE_ACK);
                TrayScreen behavior = new TrayScreenDialog(act, BlueDialog.this);
                showNext(behavior, R.layout.layout_screen_tray_dialog);
            }
        });

        // Added first, so updateTrayText can fill it through mTraySelectView.
        base.addView(view);
        mTraySelectView = view;
        updateTrayText();
    }

    // rebuild TraySelect contents
    public void updateTrayText() {

        // Fills the tray area from the selected tray in the job settings and the machine's tray
        // status. It then refreshes any open sub-screen, so the tray screen can call it after a
        // change.
        if (mTraySelectView != null) {

            // get selected type of paper tray.
            TextView title_auto = (TextView) mTraySelectView
                    .findViewById(R.id.dialog_setting_button_tray_title_auto);
            // The auto mode and a specific tray use separate title views, and each branch clears
            // the one it does not use.
            TextView title = (TextView) mTraySelectView
                    .findViewById(R.id.dialog_setting_button_tray_title);
            ImageView quantityImage = (ImageView) mTraySelectView
                    .findViewById(R.id.dialog_setting_button_tray_spana_image);
            TextView traySize = (TextView) mTraySelectView
                    .findViewById(R.id.dialog_setting_button_tray_papersize_text);
            ImageView orientationImage = (ImageView) mTraySelectView
                    .findViewById(R.id.dialog_setting_button_tray_paperorientation);
            TextView trayKind = (TextView) mTraySelectView
                    .findViewById(R.id.dialog_setting_button_tray_paperkind_oneline_text);
            TextView trayKind_1 = (TextView) mTraySelectView
                    .findViewById(R.id.dialog_setting_button_tray_paperkind_text);
            TextView trayKind_2 = (TextView) mTraySelectView
                    .findViewById(R.id.dialog_setting_button_tray_thicksize_text);
            // Custom Paper
            NoWordWrapTextView trayCustomKind = (NoWordWrapTextView) mTraySelectView
                    .findViewById(R.id.dialog_setting_button_tray_custom_paperkind_text);

            // clear text.
            trayCustomKind.setTextWithWrap(null);

            // getJobSettingHolder must return a holder here, since getSelectedPaperTray is called
            // on it without a check.
            JobSettingDataHolder jobSetting =
                    ((SimpleCopyApplication) mMainActivity.getApplication()).getJobSettingHolder();

            // The selected tray decides between the auto layout and the detailed one.
            PaperTray selectedTray = jobSetting.getSelectedPaperTray();
            // AUTO.equals(...) accepts a null selection and treats it as a specific tray.
            if (PaperTray.AUTO.equals(selectedTray)) {
                // tray is auto mode

                // set text of auto mode
                title_auto.setText(
                        JobSettingDataHolder.getAttributeResId(selectedTray, 16)[0]);
                // The specific-tray title is cleared so only the auto title shows.
                title.setText(null);

                // clear parameter
                quantityImage.setImageDrawable(null);
                // All detail views are blanked because an auto selection has no single tray to
                // describe.
                traySize.setText("");
                orientationImage.setImageDrawable(null);
                trayKind.setText("");
                trayKind_1.setText("");
                trayKind_2.setText("");

            } else {
                // a specific tray is selected

                // clear text
                title_auto.setText(null);

                // set text of selledTray
                title.setText(
                        JobSettingDataHolder.getAttributeResId(selectedTray, 16)[0]);

                // set paper remain image
                MachineStatus machineState =
                        ((SimpleCopyApplication) mMainActivity.getApplication()).getMachineStatus();
                // Status per supported tray, from the machine; a selected tray not in the map
                // takes the blank branch below.
                Map<PaperTray, GetTraysResponseBody.InputTrays> mapSupportTray =
                        machineState.getSupportedTrayStatus();
                // Returns null for a tray the machine does not report, which clears all detail
                // views.
                GetTraysResponseBody.InputTrays trayInfo = mapSupportTray.get(selectedTray);
                // All details below come from this tray's reported status.
                if (trayInfo != null) {

                    // Single-tray remaining-paper level by default.
                    int paperRemain = trayInfo.getPaperRemain();
                    // Stays -1 unless the tray reports both tandem sides, which tells the helper
                    // it is not a tandem tray.
                    int paperRemainTandemLeft = -1;
                    Integer remainLeft = trayInfo.getPaperRemainTandemLeft();
                    Integer remainRight = trayInfo.getPaperRemainTandemRight();
                    // When both sides are reported, the right side replaces the plain value and
                    // the left is passed separately. For example, left 2 and right 4 give
                    // paperRemain 4 and paperRemainTandemLeft 2.
                    if (remainLeft != null && remainRight != null) {
                        paperRemainTandemLeft = remainLeft;
                        paperRemain = remainRight;
                    }
                    GetTraysResponseBody.DisplayInfo displayInfo = trayInfo.getDisplayInfo();
                    // The helper turns name, availability, levels and display info into one
                    // drawable id.
                    int resId = Util.getPaperRemainResId(
                            trayInfo.getName(), trayInfo.getAvailable(), paperRemain, paperRemainTandemLeft, displayInfo);
                    Drawable drawableRemain = Util.getImageDrawable(mMainActivity.getResources(),
                            resId);
                    quantityImage.setImageDrawable(drawableRemain);

                    // A paper size missing for this tray ends in a NullPointerException, which
                    // blanks the size text.
                    try {
                        traySize.setText(
                                Util.getPaperSizeResId(jobSetting.getPaperSize(selectedTray), 8)[0]);
                    } catch (NullPointerException e) {
                        traySize.setText("");
                    }

                    // The configuration decides whether the letterhead mark shows in the
                    // orientation icon.
                    ConfigurationDataHolder configDataHolder =
                            ((SimpleCopyApplication) mMainActivity.getApplication()).getConfigurationDataHolder();
                    boolean letterheadMarkDisplay = configDataHolder.isLetterheadMarkDisplay();
                    // The icon depends on size, custom paper type, the duplex and switch
                    // restrictions, and the letterhead setting.
                    int iconResId = Util.getOrientationIconResId(jobSetting.getPaperSize(selectedTray),
                            Util.getCustomTrayPaperType(trayInfo), jobSetting.isDpxForbidden(trayInfo),
                            trayInfo.getSwitchForbidden(), letterheadMarkDisplay);
                    Drawable drawable = Util.getImageDrawable(mMainActivity.getResources(),
                            iconResId);
                    orientationImage.setImageDrawable(drawable);

                    // A NullPointerException anywhere in the paper-type lookup blanks all three
                    // type texts instead of failing the dialog.
                    try {
                        String customPaper = null;
                        GetTraysResponseBody.CustomPaperInfo custonPaperInfo = trayInfo.getCustomPaperInfo();
                        if (custonPaperInfo != null) {
                            customPaper = custonPaperInfo.getName();
                        }
                        // A named custom paper shows its name in the wrapping view, and the three
                        // standard type texts are blanked.
                        if (customPaper != null) {
                            // ** In case of using Custom Paper ** //
                            trayCustomKind.setTextWithWrap(customPaper);

                            // paper type
                            trayKind.setText("");
                            trayKind_1.setText("");
                            trayKind_2.setText("");
                        } else {
                            // paper type
                            boolean isDisplayTransparency = configDataHolder.isOhpDisplayChange();
                            // The supported types and the transparency display setting both affect
                            // which string ids come back.
                            Set<PaperType> paperTypeList = jobSetting.getSupportedPaperType();
                            // The helper returns one or more string ids, and their count chooses
                            // the one-line or the two-line layout.
                            int[] paperTypeId = Util.getPaperTypeResId(
                                    trayInfo.getPaperType(),
                                    8, paperTypeList,
                                    isDisplayTransparency);
                            // The returned views are cleared first. With one id there is a single
                            // one-line view; with any other count there are the two-line views.
                            TextView[] paperTypeText = getPaperTypeText(
                                    mTraySelectView, paperTypeId.length);
                            // Stops at the shorter array, so three ids set only two views and an
                            // empty result sets none.
                            for (int i = 0; (i < paperTypeId.length) && (i < paperTypeText.length); i++) {
                                paperTypeText[i].setText(paperTypeId[i]);
                            }
                        }

                    } catch (NullPointerException e) {
                        // paper type
                        trayKind.setText("");
                        trayKind_1.setText("");
                        trayKind_2.setText("");
                    }
                } else {
                    // An unreported tray gets the same blanked details as the auto mode.
                    quantityImage.setImageDrawable(null);
                    traySize.setText("");
                    orientationImage.setImageDrawable(null);
                    trayKind.setText("");
                    trayKind_1.setText("");
                    trayKind_2.setText("");
                }
            }

            // update current Screen And Dialog
            for (ViewContainer container : mViewStack) {
                // Every container on the stack is told to refresh with no argument; there is at
                // most one.
                container.update(null);
            }
        }
    }

    /**
     * Clears all three paper-type texts and returns the views to fill. size 1 returns the one-line
     * view; any other size, including 0, returns the two-line pair.
     */
    private TextView[] getPaperTypeText(View tray, int size) {
        // The views are found in the given tray row, not in the whole dialog.
        TextView trayKind = (TextView) tray
                .findViewById(R.id.dialog_setting_button_tray_paperkind_oneline_text);
        TextView trayKind_1 = (TextView) tray
                .findViewById(R.id.dialog_setting_button_tray_paperkind_text);
        TextView trayKind_2 = (TextView) tray
                .findViewById(R.id.dialog_setting_button_tray_thicksize_text);

        // default none
        trayKind.setText("");
        // Clearing all three first means the layout not used stays empty.
        trayKind_1.setText("");
        trayKind_2.setText("");

        // For example, size 1 gives {trayKind} and size 2 gives {trayKind_1, trayKind_2}.
        return (size == 1) ?
                new TextView[] {
                        trayKind
                } : new TextView[] {
                        trayKind_1, trayKind_2
        };
    }

    /**
     * Adds the user-code row: an edit field with no selection menu, keyboard opening on touch, a
     * length limit of USERCODE_MAXLENGTH, and a clear button. The positive button follows whether
     * the field is empty.
     */
    private void showUserCode() {
        ViewGroup base = (ViewGroup) findViewById(R.id.blue_dialog_base_button1);
        // Inflated with the base as parent, so the returned view is the base and later finds
        // search all its rows.
        View view = getLayoutInflater().inflate(R.layout.layout_button_dialog_usercode, base);
        base.setVisibility(View.VISIBLE);
        // getUserCode and the positive click read the field through this view.
        mUserCodeView = view;

        TextView title = (TextView) view.findViewById(R.id.dialog_setting_button_title);
        title.setText(R.string.txid_cmn_f_user_code);

        // Final so the clear button's listener can clear it.
        final EditText edit = (EditText) view.findViewById(R.id.dialog_setting_button_edit);
        // The keyboard manager needs this field as its editor.
        mEditText = edit;
        edit.setVisibility(View.VISIBLE);
        // set NoEditMenu
        setEditTextNoEditMenu(edit);

        // One listener serves both the field and its base, so a tap on either opens the keyboard.
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionevent) {
                // The keyboard opens on release, not on press.
                switch (motionevent.getAction()) {
                case MotionEvent.ACTION_UP:
                    Buzzer.onBuzzer(Buzzer.TYPE_ACK);
                    // mEditBase is passed as the target view, which dispatchTouchEvent later uses
                    // to decide if a tap was outside.
                    openSoftKeyboard((View) mEditBase);
                    break;
                }
                // Returning false lets the field still handle the touch, for example to move the
                // cursor.
                return false;
            }
        };
        // touch editbase or edit
        mEditBase = (ImageView) findViewById(R.id.dialog_setting_button_base);
        // Found through the dialog, so it is the first view with that id anywhere in the dialog.
        mEditBase.setOnTouchListener(onTouchListener);
        edit.setOnTouchListener(onTouchListener);

        // Both the positive-button sync and the length limit run in this watcher.
        edit.addTextChangedListener(new TextWatcher() {
            private String mBeforeText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The text before each edit is saved so an edit that goes too long can be undone.
                mBeforeText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // These calls use mPositiveButton without a null check, so this row assumes a
                // positive text was set.
                if (s.length() > 0) {
                    mPositiveButton.setEnabled(true);
                    mPositiveButton.setAnimation(mAlphaAnimeNormal);
                } else {
                    mPositiveButton.setEnabled(false);
                    mPositiveButton.setAnimation(mAlphaAnimeDisabled);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, with "12345678" typed, a ninth character gives length 9 and the
                // text goes back to "12345678". That replace fires the watcher again, at length 8,
                // so it does not loop.
                if (s.length() > USERCODE_MAXLENGTH) {
                    // The whole text is replaced, not just the new character, so pasting over the
                    // limit undoes the whole paste.
                    s.replace(0, s.length(), mBeforeText, 0, mBeforeText.length());
                    // An audible signal that the input was refused.
                    Buzzer.play(1);
                }
            }
        });

        // main process
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Either EditorInfo.IME_ACTION_DONE is pushed
                // or ENTER is pushed from the hardware keyboard.
                if (((event == null) && (actionId == EditorInfo.IME_ACTION_DONE))
                        || ((event != null)
                                && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {

                    // close skb
                    closeSoftKeyboard();
                }
                // Returning false lets the editor's default action run after the keyboard closes.
                return false;
            }
        });

        // main process
        View button = view.findViewById(R.id.dialog_setting_button_clear);
        // The clear button is hidden in the shared layout and shown only for the user-code row.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Buzzer.onBuzzer(Buzzer.TYPE_ACK);
                // The check on the id compares the clicked view with the button that owns this
                // listener.
                if (v.getId() == R.id.dialog_setting_button_clear) {
                    // clear edittext
                    edit.setText("");

                    // Clearing the text also makes onTextChanged disable the button; it is
                    // disabled here as well.
                    mPositiveButton.setEnabled(false);
                    mPositiveButton.setAnimation(mAlphaAnimeDisabled);
                }
            }
        });

        // The value text and slide icon of the shared layout are hidden, keeping their space,
        // because the field replaces them.
        View value = view.findViewById(R.id.dialog_setting_button_feedback1);
        value.setVisibility(View.INVISIBLE);
        View slide = view.findViewById(R.id.dialog_setting_button_slide_icon);
        slide.setVisibility(View.INVISIBLE);
    }

    /**
     * Blocks the text-selection action bar, so cut, copy and paste are not offered in the field.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setEditTextNoEditMenu(EditText editText) {
        // Only API 11 and later have the action mode callback, so older versions skip this.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            // Returning false from onCreateActionMode stops the selection action mode from
            // starting.
            editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }
            });
        }
    }

    /**
     * Clears the field if the user-code row exists; the watcher then disables the positive button.
     */
    public void clearUserCode() {
        if (mEditText != null) {
            mEditText.setText("");
        }
    }

    /**
     * Returns the typed code, an empty string if nothing was typed, or null if there is no
     * user-code row.
     */
    public String getUserCode() {
        // The field is found again through the row, not through mEditText.
        if (mUserCodeView != null) {
            final EditText edit = (EditText) mUserCodeView
                    .findViewById(R.id.dialog_setting_button_edit);
            if (edit != null) {
                // The text is copied to a String, so later edits do not change the returned value.
                String strUserCode = edit.getText().toString();
                return strUserCode;
            }
        }
        return null;
    }

    /**
     * Adds the restricted-device row, whose button opens the device screen and whose text shows
     * the current device.
     */
    private void showRestrictDevice() {
        ViewGroup base = (ViewGroup) findViewById(R.id.blue_dialog_base_button1);
        // Inflated without a parent and then added with addView, like the colour row.
        View view = getLayoutInflater().inflate(R.layout.layout_button_dialog_setting, null);
        base.setVisibility(View.VISIBLE);

        final MainActivity act = mMainActivity;
        View setting = view.findViewById(R.id.dialog_setting_button);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Buzzer.onBuzzer(Buzzer.TYPE_ACK);
                // Each tap builds a new device screen; showNext ignores it if one is already open.
                RestrictDeviceScreenDialog behavior = new RestrictDeviceScreenDialog(act,
                        BlueDialog.this);
                showNext(behavior, R.layout.layout_screen_restrictdevice_dialog);
            }
        });

        // set title of the device selection button
        TextView title = (TextView) view.findViewById(R.id.dialog_setting_button_title);
        title.setText(R.string.txid_cmn_f_choose_device);

        // Added first, so updateRestrictDeviceText can find the text through the stored row.
        base.addView(view);
        mRestrictDeviceSelectView = view;
        updateRestrictDeviceText();
    }

    /**
     * Shows the current device. If none is set, it polls the temporary device and may block the
     * calling thread for up to about five seconds.
     */
    public void updateRestrictDeviceText() {
        if (mRestrictDeviceSelectView != null) {
            TextView setting = (TextView) mRestrictDeviceSelectView
                    .findViewById(R.id.dialog_setting_button_feedback1);

            AuthSettingDataHolder authSettingDataHolder = ((SimpleCopyApplication) mMainActivity
                    .getApplication()).getAuthSettingDataHolder();
            // A set current device is used directly, with no waiting.
            String device = authSettingDataHolder.getCurRestrictDevice();
            // Falls back to the temporary value when no current device is set.
            if (device == null) {
                // Read once before the loop, so a ready value needs no sleep.
                device = authSettingDataHolder.getTempCurRestrictDevice();
                int i = 0;
                // wait up to 50 x 100ms for the temporary device to become available
                while ((i < 50) && (device == null)) {
                    // An interrupt is printed and the loop goes on, so the wait still counts up to
                    // 50.
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Re-read after each 100 ms sleep; 50 tries give the five-second limit.
                    device = authSettingDataHolder.getTempCurRestrictDevice();
                    i++;
                }
                // If nothing arrived, null is passed to the resource lookup below.
                if (device == null) {
                    Log.i("", "device is null.");
                }
            }

            // The device value, possibly null, is turned into a string resource by the device
            // screen.
            setting.setText(RestrictDeviceScreenDialog
                    .getRestrictDeviceResId(device));
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // do nothing
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // do nothing
    }

    /**
     * Called when the fade-in started in the constructor ends.
     */
    @Override
    public void onAnimationEnd(Animation animation) {

        // set touchable true
        if (mMainActivity != null) {
            // The activity becomes touchable again only after the fade-in, and only if an activity
            // is known.
            mMainActivity.setTouchable(true);
        }
    }

    /**
     * Shows the dialog and then tells the activity which dialog is on screen.
     */
    @Override
    public void show() {
        // If showing throws, the exception is printed and the activity is not told about the
        // dialog.
        try {
            super.show();
            // Runs only after super.show() returns normally.
            mMainActivity.setShowBlueDialog(true, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records an admin-confirm warning as seen, then dismisses and clears the dialog flags on the
     * activity and application.
     */
    @Override
    public void dismiss() {
        // The message must not be null here, because equals is called on it.
        if (mMessageText.equals(
                getContext().getResources().getText(R.string.txid_cmn_d_certification_warn_admin_confirm))) {
            mMainActivity.mIsShowedMachineAdminCofirmMessage = true;
        }
        // The activity is told only after the window is gone.
        super.dismiss();
        // Passing this dialog lets the activity match it with the one it recorded in show.
        mMainActivity.setShowBlueDialog(false, this);
        mApplication.setDialogView(false);
    }

    /**
     * Back does not close this dialog; it plays a refusal sound and nothing else.
     */
    @Override
    public void onBackPressed() {
        // BackHardwareKey do not work. (No Action)
        Buzzer.onBuzzer(Buzzer.TYPE_NACK);
        // super is never called, so the default dismissal on back does not happen.
        return;
    }

    /**
     * Before normal dispatch, a release outside the keyboard target ends editing, and down, up or
     * move restarts the auto-reset timer.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The mask strips the pointer index, so a release of the first finger is seen as
        // ACTION_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_UP:
            // A release outside the target view is treated like pressing Done, which ends the
            // edit.
            if (!mSkbManager.isInsideTargetView(event)) {
                mSkbManager.notifyEditorActionDone();
            }
            break;
        default:
            break;
        }

        // The timer restarts for all three main actions, whether or not the touch ends on a
        // control.
        resetTimer(event);
        return super.dispatchTouchEvent(event);
    }

    /*
     * Reset AutoReset timer
     * @param ev event of Touch
     */
    private void resetTimer(MotionEvent ev) {
        // getAction is compared unmasked, so secondary-pointer and cancel events do not restart
        // the timer.
        List<Integer> events = Arrays.asList(MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE);
        // The list holds boxed Integers, and contains compares them by value.
        if (events.contains(ev.getAction())) {
            mApplication.getAutoResetTimer().startTimer();
        }
    }

    /**
     * Gives the copies screen first use of key events, then swallows the listed navigation and
     * editing keys; other keys go to normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // change the action of Enter(HardwareKey) and other key to nothing.
        CopiesChangeScreen instance = CopiesChangeScreen.getInstance();
        // If the copies screen handles the key, dispatch stops here.
        if ((instance != null) && instance.dispatchKeyEvent(event)) {
            return true;
        }

        // The keys in this list are consumed without action, so Enter and the arrows cannot move
        // focus or press buttons in the dialog.
        switch (event.getKeyCode()) {
        case KeyEvent.KEYCODE_DPAD_UP:
        case KeyEvent.KEYCODE_DPAD_DOWN:
        case KeyEvent.KEYCODE_DPAD_LEFT:
        case KeyEvent.KEYCODE_DPAD_RIGHT:
        case KeyEvent.KEYCODE_ENTER:
        case KeyEvent.KEYCODE_PAGE_UP:
        case KeyEvent.KEYCODE_PAGE_DOWN:
        case KeyEvent.KEYCODE_ESCAPE:
        case KeyEvent.KEYCODE_FORWARD_DEL:
        case KeyEvent.KEYCODE_MOVE_HOME:
        case KeyEvent.KEYCODE_MOVE_END:
        case KeyEvent.KEYCODE_INSERT:
        case KeyEvent.KEYCODE_NUM_LOCK:
        case KeyEvent.KEYCODE_NUMPAD_ENTER:
            // Falling out of the switch reaches the return true below.
            break;
        default:
            // Digits, letters, Back and other keys go to normal dispatch; Back then reaches
            // onBackPressed.
            return super.dispatchKeyEvent(event);
        }
        // true marks the key as handled, so nothing else sees it.
        return true;
    }

    /**
     * InputDialog's notification of open SkbManager.
     *
     * @param targetView view the software keyboard is opened for.
     */
    private void openSoftKeyboard(View targetView) {
        // The manager receives the user-code field as the editor and the tapped view as the
        // target, along with a fixed value of 130.
        mSkbManager.askOpenSkb(mEditText, targetView, 130);
    }

    /**
     * close software keyboard if it is opened
     */
    public void closeSoftKeyboard() {
        // Asks the manager to close the keyboard only when it reports the keyboard open.
        if (mSkbManager.isOpenSkb()) {
            mSkbManager.askCloseSkb();
        }
    }

    /**
     * Shows or hides a progress view if the current layout has one; otherwise it does nothing.
     */
    public void showProgress(boolean enable) {
        View progressBar = findViewById(R.id.progress);
        // Looked up on each call, so a progress view added by a sub-screen is found too.
        if (progressBar != null) {
            int visibility = enable ? View.VISIBLE : View.GONE;
            progressBar.setVisibility(visibility);
        }
    }

    /**
     * to notify the attribute has changed.
     */
    public interface OnChangeAttributeListener {
        /**
         * Called from performChangeAttribute with this dialog and the new attribute value.
         */
        void onChangeAttribute(BlueDialog dialog, CopyRequestAttribute attribute);
    }
}
