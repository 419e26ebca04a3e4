package jp.co.velralio.advop.simplecopy.screen;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.activity.MainActivity;
import jp.co.velralio.advop.simplecopy.activity.MainActivity.OnStartClickListener;
import jp.co.velralio.advop.simplecopy.activity.PopContainer;
import jp.co.velralio.advop.simplecopy.activity.ViewBehavior;
import jp.co.velralio.advop.simplecopy.activity.ViewContainer;
import jp.co.velralio.advop.simplecopy.application.AuthSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.Buzzer;
import jp.co.velralio.advop.simplecopy.application.ConfigurationDataHolder;
import jp.co.velralio.advop.simplecopy.application.CopyStateMachine;
import jp.co.velralio.advop.simplecopy.application.JobSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.MachineStatus;
import jp.co.velralio.advop.simplecopy.application.MachineStatus.MachineType;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.simplecopy.application.UserCodeRestrictTask;
import jp.co.velralio.advop.simplecopy.application.Util;
import jp.co.velralio.advop.simplecopy.attribute.PaperSize;
import jp.co.velralio.advop.simplecopy.attribute.PaperType;
import jp.co.velralio.advop.simplecopy.screen.BlueDialog.SettingButtonType;
import jp.co.velralio.advop.simplecopy.view.NoWordWrapTextView;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AutoDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ManualDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody.CustomPaperInfo;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody.DisplayInfo;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody.InputTrays;

/**
 * Implements ViewBehavior so the hosting container can attach, update and detach it, and handles
 * clicks of the reset button itself; the other buttons have their own inner listener classes.
 */
public class TopScreen implements ViewBehavior, OnClickListener {

	// log
	private static final String TAG = "KC:TopScr";

	// color map
	private static final Map<PrintColor, Integer> COLOR_TEXT_TABLE = new HashMap<PrintColor, Integer>();
	static {
		// Label text for a machine that is not two-color: RED_AND_BLACK, TWO_COLOR and
		// SINGLE_COLOR all map to one string, so ColorButton.setPrintColor shows the same label
		// for those three values.
		COLOR_TEXT_TABLE.put(PrintColor.MONOCHROME,
				R.string.txid_top_color_blackandwhite);
		COLOR_TEXT_TABLE
				.put(PrintColor.COLOR, R.string.txid_top_color_full);
		COLOR_TEXT_TABLE.put(PrintColor.RED_AND_BLACK,
				R.string.txid_top_color_redandblack);
		COLOR_TEXT_TABLE.put(PrintColor.TWO_COLOR,
				R.string.txid_top_color_redandblack);
		COLOR_TEXT_TABLE.put(PrintColor.SINGLE_COLOR,
				R.string.txid_top_color_redandblack);
		COLOR_TEXT_TABLE.put(PrintColor.AUTO_COLOR,
				R.string.txid_top_color_auto);
	}

	/**
	 * Used instead of the table above when the job settings report a two-color machine. It has
	 * entries only for MONOCHROME, SINGLE_COLOR, RED_AND_BLACK and TWO_COLOR, so a COLOR or
	 * AUTO_COLOR value on such a machine makes table.get return null and intValue throw in
	 * setPrintColor.
	 */
	private static final Map<PrintColor, Integer> TWO_COLOR_TEXT_TABLE = new HashMap<PrintColor, Integer>();
	static {
		TWO_COLOR_TEXT_TABLE.put(PrintColor.MONOCHROME,
				R.string.txid_top_color_black);
		TWO_COLOR_TEXT_TABLE.put(PrintColor.SINGLE_COLOR,
				R.string.txid_top_color_red);
		TWO_COLOR_TEXT_TABLE.put(PrintColor.RED_AND_BLACK,
				R.string.txid_top_color_black_and_red1);
		TWO_COLOR_TEXT_TABLE.put(PrintColor.TWO_COLOR,
				R.string.txid_top_color_black_and_red2);
	}

	/**
	 * Icon for a machine that is not two-color; as with the text table, the three red/two/single
	 * color values share one icon.
	 */
	private static final Map<PrintColor, Integer> COLOR_ICON_TABLE = new HashMap<PrintColor, Integer>();
	static {
		COLOR_ICON_TABLE.put(PrintColor.MONOCHROME, R.raw.sim_icon_color_mono);
		COLOR_ICON_TABLE.put(PrintColor.COLOR, R.raw.sim_icon_color_fullcolor);
		COLOR_ICON_TABLE
				.put(PrintColor.RED_AND_BLACK, R.raw.sim_icon_color_two);
		COLOR_ICON_TABLE.put(PrintColor.TWO_COLOR, R.raw.sim_icon_color_two);
		COLOR_ICON_TABLE
				.put(PrintColor.SINGLE_COLOR, R.raw.sim_icon_color_two);
		COLOR_ICON_TABLE.put(PrintColor.AUTO_COLOR, R.raw.sim_icon_color_free);
	}

	/**
	 * Icon table for two-color machines, keyed by the same four values as TWO_COLOR_TEXT_TABLE;
	 * MONOCHROME and SINGLE_COLOR get their own icons here, unlike the full-color table.
	 */
	private static final Map<PrintColor, Integer> TWO_COLOR_ICON_TABLE = new HashMap<PrintColor, Integer>();
	static {
		TWO_COLOR_ICON_TABLE
				.put(PrintColor.MONOCHROME, R.raw.sim_icon_color_black);
		TWO_COLOR_ICON_TABLE
				.put(PrintColor.SINGLE_COLOR, R.raw.sim_icon_color_red);
		TWO_COLOR_ICON_TABLE
				.put(PrintColor.RED_AND_BLACK, R.raw.sim_icon_color_two);
		TWO_COLOR_ICON_TABLE
				.put(PrintColor.TWO_COLOR, R.raw.sim_icon_color_two);
	}

	// density level -> left margin of the density point image
	private static final Map<Integer, Integer> DENSITY_POINT_TABLE = Collections
			.unmodifiableMap(new HashMap<Integer, Integer>() {
				{
					// Levels -4 to 4 map to margins rising by 14 or 15 per step, from 0 at the
					// lightest to 113 at the darkest; setManualDensity logs an error and leaves
					// the marker where it was for any level outside this range.
					put(-4, 0);
					put(-3, 14);
					put(-2, 28);
					put(-1, 42);
					put(0, 57);
					put(1, 71);
					put(2, 85);
					put(3, 99);
					put(4, 113);
				}
			});

	// paper size
	private static final String JP_PAPERSIZE_YOHENV = "洋";
	private static final String JP_PAPERSIZE_JPOST = "\uFF8A\uFF76\uFF9E\uFF77";
	private static final String JP_PAPERSIZE_KATATI = "形";
	private static final String PAPERSIZE_MULTIPLY = "x";
	private static final String PAPERSIZE_MILLIMETER = "㎜";

	// text size
	private static final int SZ_TSCN_FONT_60 = 60;
	/**
	 * Pixel font sizes used by reseizeTextSizeCopies; longer copy counts get smaller fonts.
	 */
	private static final int SZ_TSCN_FONT_56 = 56;
	private static final int SZ_TSCN_FONT_46 = 46;
	private static final int SZ_TSCN_FONT_36 = 36;
	private static final int SZ_TSCN_FONT_30 = 30;

	// activity
	private static MainActivity mMainActivity = null;

	// application
	private SimpleCopyApplication mApplication = null;

	/**
	 * Set by update when its argument is an OnStartClickListener. While that listener reports
	 * itself enabled it takes over the start key, both in drawScreen's start-key rule and in
	 * StartButton.onClick.
	 */
	private MainActivity.OnStartClickListener mStartClickListener;

	/**
	 * Last CopyState seen in an attribute set passed to update; it stays null until then, which
	 * keeps the start key off in drawScreen's default branch because only IDLE passes there.
	 */
	private CopyState mCopyState = null;
	/**
	 * Tri-state: null until authentication data arrives through update. drawScreen treats null as
	 * available and only an explicit FALSE as unavailable.
	 */
	private Boolean mAuthCopyAvailable;
	/**
	 * True only when the machine-admin permission string equals "all". It lets the setting buttons
	 * stay enabled even when copy use is not authorised.
	 */
	private Boolean mIsMachineAdministrator;

	/**
	 * Set on the reset button's touch-up when the press lasted at least 2000 ms, and cleared on
	 * every touch-down. onClickResetButton(View) checks it, so the click that follows a long press
	 * does not also run a normal reset.
	 */
	protected boolean isResetLongClick;

	// default image view
	private FrameLayout mTopScreen = null;
	/**
	 * The start and reset layouts are inflated separately in attach and then added as children of
	 * the placeholder frames held in the matching *Show fields.
	 */
	private FrameLayout mTopStartButton = null;
	private FrameLayout mTopStartButtonShow = null;
	private FrameLayout mTopResetButton = null;
	private FrameLayout mTopResetButtonShow = null;
	private ImageView mTopBaseFrame = null;
	private Button mResetButton = null;
	private TextView mResetButtonText = null;

	// specified image view
	private OutputImage mOutputImage = null;
	private ColorButton mColorButton = null;
	private DensityButton mDensityButton = null;
	private TrayButton mTrayButton = null;
	private CopiesButton mCopiesButton = null;
	private StartButton mStartButton = null;
	private OtherButton mOtherButton = null;

	// user code
	static UserCodeRestrictTask mUserCodeRestrictTask = null;

	/**
	 * Set by detach. drawScreen, drawOutputImage and every click handler check it and return
	 * early, so callbacks that arrive after detach touch no views.
	 */
	private Boolean mIsDestroyed = false;

	/**
	 * Whether the program-title look is applied now; changeProgram uses it to restore the default
	 * look only once when the title becomes empty.
	 */
	private boolean mIsProgram = false;

	/**
	 * Stores the activity in the static field that every static dialog method uses, so those
	 * dialogs work with the activity of the most recently constructed TopScreen. The argument must
	 * be a MainActivity or the cast throws.
	 */
	public TopScreen(Activity activity) {
		Log.i(TAG, "TopScreen()");
		mMainActivity = (MainActivity) activity;
		mApplication = (SimpleCopyApplication) mMainActivity.getApplication();
	}

	/**
	 * Must run before update or drawScreen. It resolves every view from the given frame, which
	 * must be a FrameLayout holding the top-screen ids, and builds the button helpers that
	 * drawScreen dereferences without null checks.
	 */
	@Override
	public void attach(View v) {

		mTopScreen = (FrameLayout) v;

		// inflate
		mTopStartButton = (FrameLayout) mMainActivity.getLayoutInflater()
				.inflate(R.layout.layout_screen_top_start, null);
		mTopResetButton = (FrameLayout) mMainActivity.getLayoutInflater()
				.inflate(R.layout.layout_screen_top_reset, null);

		// frame
		mTopBaseFrame = new ImageView(mMainActivity);
		mTopBaseFrame.setImageResource(R.drawable.sim_back_copyunit03);

		// status bar
		mOutputImage = new OutputImage();
		// The output preview gets its own sub-layout; drawOutputImage later pushes each selected
		// setting into it.
		mOutputImage.attach(mTopScreen.findViewById(R.id.top_output_layout));

		// The helpers must be built after mTopScreen is assigned, because several of them look up
		// views through mTopScreen rather than the frame argument. StartButton also reads
		// mTopStartButton, so the start layout has to be inflated first, as it is above.
		mColorButton = new ColorButton(mTopScreen);
		mDensityButton = new DensityButton(mTopScreen);
		mTrayButton = new TrayButton(mTopScreen);
		mCopiesButton = new CopiesButton(mTopScreen);
		mStartButton = new StartButton(mTopScreen);
		mOtherButton = new OtherButton(mTopScreen);

		// attach view
		mTopStartButtonShow = (FrameLayout) mTopScreen
				.findViewById(R.id.top_start_layout);
		mTopResetButtonShow = (FrameLayout) mTopScreen
				.findViewById(R.id.top_reset_button_layout);

		// viewの取得設定
		mResetButton = (Button) mTopResetButton
				.findViewById(R.id.top_reset_button);
		mResetButtonText = (TextView) mTopResetButton
				.findViewById(R.id.top_reset_textview);
		// Adds the freshly inflated start and reset layouts into their placeholders unless that
		// exact instance is already a child there.
		if (mTopStartButtonShow.indexOfChild(mTopStartButton) < 0) {
			mTopStartButtonShow.addView(mTopStartButton);
		}
		if (mTopResetButtonShow.indexOfChild(mTopResetButton) < 0) {
			mTopResetButtonShow.addView(mTopResetButton);
		}
		// Both a click listener and a touch listener are installed. The touch listener returns
		// false, so the normal click still fires after each release, and onClick then uses
		// isResetLongClick to tell a short press from a long one.
		mResetButton.setOnClickListener(this);

		// a press of 2 seconds or more counts as a long click
		mResetButton.setOnTouchListener(new View.OnTouchListener() {
			// Event time of the last ACTION_DOWN, in MotionEvent's uptime milliseconds; set back
			// to 0 after each release.
			long time = 0;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isResetLongClick = false;
					time = event.getEventTime();
					break;
				case MotionEvent.ACTION_UP:
					// Example: down at 10000 ms and up at 12100 ms gives 2100 ≥ 2000, so this is a
					// long press. A long press while scanning is COMPLETED is logged and dropped,
					// but isResetLongClick is still set, so the click that follows is suppressed
					// as well.
					if ((event.getEventTime() - time) >= 2000) {
						isResetLongClick = true;
						if (!mApplication.isScanningStateCompleted()) {
							onLongClickResetButton();
						} else {
							Log.i(TAG, "Ignore reset by scanning COMPLETED");
						}
					}
					time = 0;
					break;
				default:
					break;
				}

				return false;
			}
		});

	}

	/**
	 * Marks the screen destroyed first, so any callback racing with teardown stops at the
	 * mIsDestroyed checks, then cancels the user-code task held in the static field if one was
	 * ever started.
	 */
	@Override
	public void detach() {
		mIsDestroyed = true;
		if (mUserCodeRestrictTask != null)
			mUserCodeRestrictTask.cancel(true);

	}

	/**
	 * Each branch picks out one kind of payload by its runtime type, and any argument, null
	 * included, still ends in a full redraw. For authentication data the values are read from the
	 * application's holder, not from the argument itself.
	 */
	@Override
	public void update(Object arg) {

		// The check is on the concrete HashCopyServiceAttributeSet class; the value read through
		// the interface may be null if the set holds no CopyState.
		if (arg instanceof HashCopyServiceAttributeSet) {
			CopyServiceAttributeSet attr = (CopyServiceAttributeSet) arg;
			mCopyState = (CopyState) attr.get(CopyState.class);
			Log.i(TAG, "CopyState: " + mCopyState);
		}
		if (arg instanceof AuthSettingDataHolder) {
			AuthSettingDataHolder authSettingDataHolder = mApplication
					.getAuthSettingDataHolder();
			mAuthCopyAvailable = authSettingDataHolder
					.isFunctionAvailableUserLogin();
			mIsMachineAdministrator = "all".equals(AuthSettingDataHolder
					.getAuthStateString("MACHINE_ADMIN_PERMISSION"));
		}
		if (arg instanceof MainActivity.OnStartClickListener)
			mStartClickListener = (MainActivity.OnStartClickListener) arg;
		
		drawScreen();
	}

	/**
	 * Reads every setting from the application on each call, so it can be run after any change; it
	 * returns without drawing once detach has run.
	 */
	public void drawScreen() {
		Log.i(TAG, "drawScreen()");

		if (mIsDestroyed) {
			Log.e(TAG, "screen destroyed");
			return;
		}

		JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
		MachineStatus machineStatus = mApplication.getMachineStatus();

		// Null counts as available; only an explicit FALSE withdraws copy use from users who are
		// not administrators.
		boolean authEnable = !Boolean.FALSE.equals(mAuthCopyAvailable) ? true
				: false;
		boolean isAdmin = Boolean.TRUE.equals(mIsMachineAdministrator);
		boolean isButtonEnable = mMainActivity.isTopScreenButtonEnable();
		boolean isScanningCompleted = mApplication.isScanningStateCompleted();

		// select button
		MachineType isColor = machineStatus.isColorSupported();
		// A mono machine shows the density control in the slot of the color control; any other
		// machine type, including null, shows the color control. Visibility is set on every call
		// so a change in machine type is picked up.
		if (MachineType.MONO.equals(isColor)) {
			mDensityButton.setVisibility(View.VISIBLE);
			mDensityButton
					.setManualDensity(jobSetting.getSelectedManualDensity());
			mColorButton.setVisibility(View.INVISIBLE);
		} else {
			mColorButton.setVisibility(View.VISIBLE);
			mColorButton.setPrintColor(jobSetting.getSelectedPrintColor());
			mDensityButton.setVisibility(View.INVISIBLE);
		}

		mTrayButton.setPaperTray(jobSetting.getSelectedPaperTray());
		mCopiesButton.setCopies(jobSetting.getSelectedCopies());
		drawOutputImage(jobSetting);

		// ここからstrStartEnableの値を計算!
		int paperRemain = 1;
		String trayStatus = "ready";
		String trayMove = "stop";
		PaperTray selectedPaperTray = jobSetting.getSelectedPaperTray();
		// For a specific tray, remaining paper, status and movement come from the reported tray
		// status; for AUTO only paperRemain can change, through the activity's empty-tray check.
		if (!PaperTray.AUTO.equals(selectedPaperTray)) {
			Map<PaperTray, GetTraysResponseBody.InputTrays> inputTrays = machineStatus
					.getSupportedTrayStatus();
			if (inputTrays != null) {
				InputTrays trayInfo = inputTrays.get(selectedPaperTray);
				if (trayInfo != null) {
					paperRemain = trayInfo.getPaperRemain();
					trayStatus = trayInfo.getStatus();
					trayMove = trayInfo.getTrayMove();
				}
			}
		} else {

			// 自動トレイの場合は isEmptyCurrentTray で用紙なしを判定する
			if (mMainActivity.isEmptyCurrentTray(selectedPaperTray)) {
				paperRemain = 0;
			}
		}

		// The start-key rule runs in order, each later step able to override. Fast boot allows
		// start; an enabled start listener needs only a ready, stopped tray; otherwise IDLE copy
		// state, authentication, paper and tray readiness are all required. Then unauthorised text
		// kind, a conflicting paper size and disabled top buttons force false, the
		// charge-unit-limit screen replaces the value, and an open original-size setting
		// recomputes it from tray readiness alone.
		boolean strStartEnable;

		if (jobSetting.isFastboot()) {
			strStartEnable = true;
		} else {
			if (OnStartClickListener.isEnabled(mStartClickListener)) {
				if ("ready".equals(trayStatus) && "stop".equals(trayMove))
					strStartEnable = true;
				else {
					strStartEnable = false;
				}

			} else {
				// 全ての条件がOKな場合に true
				if (CopyState.IDLE.equals(mCopyState) && authEnable
						&& paperRemain != 0
						&& "ready".equals(trayStatus)
						&& "stop".equals(trayMove)) {
					strStartEnable = true;
				} else {
					strStartEnable = false;
				}

				// Read before the flag is cleared at the end of this method, so one closing of the
				// auth dialog counts for exactly one redraw.
				boolean isClosedAuthDialog = mMainActivity.mOpenedCaseAuthRestrict.isClosed();
				Log.d("KC:TopScr", "  isClosedAuthDialog: " + isClosedAuthDialog);

				// Restart Job Start process in nth copy and cansel authrestrict dialog should be enabled.
				if (CopyStateMachine.State.JOB_STOPPED.equals(mApplication.getStateMachine().getAplState())
						&& isClosedAuthDialog) {
						strStartEnable = true;
				}

			}

		}

		// From here on each check can only force false, except the charge-unit-limit and
		// original-size checks, which replace the value outright.
		if (!mMainActivity.isValidUnauthCopyTextKind()) {
			strStartEnable = false;
		}

        if (jobSetting.isConflictingNotManualPaperSize()) {
            strStartEnable = false;
        }

		if (!isButtonEnable) {
			strStartEnable = false;
		}

		// charge unit limit screen decides the start key state
		if (mApplication.getStateMachine().isChargeUnitLimitScreen()) {
			// Overwrites everything computed above, including a false caused by disabled
			// top-screen buttons.
			strStartEnable = mApplication.getStateMachine()
					.getRestartChargeUnitLimit();
		}
		
		// Checked last, so while the original-size setting is open the start key depends only on
		// the selected tray and ignores authentication, copy state and the charge-unit result.
		if (mMainActivity.isOpenOrgSizeSet()){
			if (paperRemain != 0 && "ready".equals(trayStatus) && "stop".equals(trayMove)) {
				strStartEnable = true;
			} else {
				strStartEnable = false;
			}
		}

		// Clears the one-shot closed flag, so the JOB_STOPPED override above applies only to the
		// first redraw after the auth dialog closed.
		mMainActivity.mOpenedCaseAuthRestrict.setClosed(false);
		// setEnabled ignores repeated values, so calling it on every redraw restarts the start
		// animation only when the key actually changes to enabled.
		mStartButton.setEnabled(strStartEnable);
		mStartButton.update();

		// 選択可/不可の設定
		boolean isEnableColor = mColorButton.isEnableButton(jobSetting);
		boolean isEnableDensity = mDensityButton.isEnableButton(jobSetting);
		boolean isEnableTray = mTrayButton.isEnableButton(jobSetting);
		boolean isEnableCopies = mCopiesButton.isEnableButton(jobSetting);
		boolean isEnableOthers = mOtherButton.isEnableButton(jobSetting);

		// Every setting button needs authorised copy use or admin rights, enabled top-screen
		// buttons and a scan that is not COMPLETED, on top of the button's own check.
		mColorButton.setEnabled((authEnable || isAdmin) && isButtonEnable
				&& !isScanningCompleted && isEnableColor);
		mDensityButton.setEnabled((authEnable || isAdmin) && isButtonEnable
				&& !isScanningCompleted && isEnableDensity);
		mTrayButton.setEnabled((authEnable || isAdmin) && isButtonEnable
				&& !isScanningCompleted && isEnableTray);
		mCopiesButton.setEnabled((authEnable || isAdmin) && isButtonEnable
				&& !isScanningCompleted && isEnableCopies);
		mOtherButton.setEnabled((authEnable || isAdmin) && isButtonEnable
				&& !isScanningCompleted && isEnableOthers);

		// プログラム
		changeProgram(jobSetting.getProgramTitle());

	}

	/**
	 * Switches the header between the normal copy look and the program look. An empty or null
	 * title restores the defaults only while the program look is on, so redraws without a program
	 * do no view work; a non-empty title reapplies the program colors, icon and text on every
	 * call.
	 */
	private void changeProgram(String title) {
		if (TextUtils.isEmpty(title)) {
			if (mIsProgram) {
				mIsProgram = false;
				int titleTextColor = mMainActivity.getResources().getColor(
						R.color.sim_base_top_title);
				int backgroundColor = mMainActivity.getResources().getColor(
						R.color.sim_base_top_background);

				ImageView titleIcon = (ImageView) mTopScreen
						.findViewById(R.id.top_titleicon_imageview);
				TextView titleText = (TextView) mTopScreen
						.findViewById(R.id.top_title_textview);
				titleIcon.setImageResource(R.drawable.sim_icon_title_copy);
				titleText.setTextColor(titleTextColor);
				mTopScreen.findViewById(R.id.top_programtitle_base)
						.setVisibility(View.INVISIBLE);

				mTopScreen.setBackgroundColor(backgroundColor);

			}
		} else {
			mIsProgram = true;
			int titleTextColor = mMainActivity.getResources().getColor(
					R.color.sim_base_top_program_title);
			int backgroundColor = mMainActivity.getResources().getColor(
					R.color.sim_base_top_program_background);

			ImageView titleIcon = ((ImageView) mTopScreen
					.findViewById(R.id.top_titleicon_imageview));
			TextView titleText = (TextView) mTopScreen
					.findViewById(R.id.top_title_textview);

			titleIcon.setImageResource(R.drawable.sim_icon_title_copy_program);
			titleText.setTextColor(titleTextColor);

			View emptyImageView = mTopScreen
					.findViewById(R.id.top_programtitle_base);
			TextView textView = (TextView) emptyImageView
					.findViewById(R.id.top_programtilte_text);

			emptyImageView.setVisibility(View.VISIBLE);
			textView.setText(title);

			// プログラムで上書き
			mTopScreen.setBackgroundColor(backgroundColor);

		}
	}

	@Override
	public void onClick(View v) {
		// Only the reset button routes to this listener; any other id is logged as invalid.
		if (mIsDestroyed) {
			Log.e(TAG, "screen destroyed");
			return;
		}

		switch (v.getId()) {
		case R.id.top_reset_button:
			// A reset while scanning is COMPLETED is refused with a buzzer call instead of a
			// reset.
			if (!mApplication.isScanningStateCompleted()) {
				onClickResetButton(v);
			} else {
				Log.i(TAG, "Ignore reset by scanning COMPLETED");
				Buzzer.play(1);
			}
			break;
		default:
			Log.e(TAG, "Invalid button is pressed");
			break;
		}
	}

	// ステータスバーの設定
	public void drawOutputImage(JobSettingDataHolder hodler) {
		// Copies each selected setting into the output preview, then sets the tray direction from
		// the selected tray's reported paper size.
		Log.i(TAG, "drawOutputImage()");

		if (mIsDestroyed) {
			Log.e(TAG, "screen destroyed");
			return;
		}

		if (mOutputImage != null) {
			// drawOutputImage
			mOutputImage.setPrintColor(hodler.getSelectedPrintColor());
			mOutputImage.setCombine(hodler.getSelectedCombine());
			mOutputImage.setCombineOrder(hodler.getSelectedCombineOrder());
			mOutputImage.setImageOrientation(hodler
					.getSelectedImageOrientation());
			mOutputImage.setMagnification(hodler.getSelectedMagnification());
			mOutputImage.setDuplex(hodler.getSelectedDuplex());
			mOutputImage.setStaple(hodler.getSelectedStaple());
			mOutputImage.setPunch(hodler.getSelectedPunch());

			// trayDir
			Boolean trayDir = false;

			// The direction stays false when the tray status map, the entry for the selected tray
			// or a parseable size is missing, and turns true only when the paper size reports an
			// orientation other than 1. AUTO is looked up as a key like any other tray.
			MachineStatus machineStatus = mApplication.getMachineStatus();
			Map<PaperTray, GetTraysResponseBody.InputTrays> inputTrays = machineStatus
					.getSupportedTrayStatus();
			if (inputTrays != null) {
				InputTrays trayInfo = inputTrays.get(hodler
						.getSelectedPaperTray());
				if (trayInfo != null) {
					PaperSize size = PaperSize.fromString(trayInfo
							.getPaperSize());
					if (size != null && size.getOrientation().intValue() != 1) {
						trayDir = true;
					}
				}
			}

			mOutputImage.setTrayDirection(trayDir);
		}

	}

	// reset-----------------------------------------------------------------------------------

	private void onClickResetButton(View v) {
		// Skips the click that ends a long press, because the touch listener has already handled
		// that press.
		if (!isResetLongClick) {
			onClickResetButton();
		}
	}

	/**
	 * Static so the dialogs' neutral buttons can call it as well. It is ignored while the activity
	 * reports itself untouchable; otherwise it sounds the ACK buzzer, resets, and then calls
	 * execCopyRegtRestrictTask on the activity.
	 */
	private static void onClickResetButton() {
		if (!mMainActivity.isTouchable()) {
			Log.i(TAG, "Ignore click reset");
			return;
		}
		Log.i(TAG, "reset button click");
		Buzzer.onBuzzer(Buzzer.TYPE_ACK);
		mMainActivity.performReset();
		
		mMainActivity.execCopyRegtRestrictTask();
	}

	/**
	 * Does more than a click: it deletes the stored panel user setting info before the reset and
	 * afterwards resets authentication restriction with true. Unlike the click path it has no
	 * touchable check.
	 */
	private static void onLongClickResetButton() {
		Log.i(TAG, "reset button longclick");
		Buzzer.onBuzzer(Buzzer.TYPE_ACK);
		SimpleCopyApplication app = (SimpleCopyApplication) mMainActivity
				.getApplication();
		app.execDeletePanelUserSettingInfo();
		mMainActivity.performReset();
		mMainActivity.resetAuthRestrict(true);
	}

	/**
	 * 0x4C out of 0xFF is about 30% opacity, close to the 0.3 used for layouts below; true means
	 * dimmed.
	 */
	private void setAlpha(ImageView imageView, Boolean alpha) {
		if (alpha) {
			imageView.setAlpha(0x4C);
		} else {
			imageView.setAlpha(0xFF);
		}
	}

	/**
	 * Replaces the text color with black at dimmed or full alpha, so any other color set on this
	 * view is lost.
	 */
	private void setAlpha(TextView textView, Boolean alpha) {
		if (alpha) {
			textView.setTextColor(Color.argb(0x4C, 0, 0, 0));
		} else {
			textView.setTextColor(Color.argb(0xFF, 0, 0, 0));
		}
	}

	/**
	 * Layouts are dimmed with a zero-length AlphaAnimation kept by fillAfter. The effect lasts
	 * until another animation is started or the animation is cleared on the same view.
	 */
	private void setAlpha(FrameLayout frameLayout, Boolean alpha) {
		Animation animation;
		if (alpha) {
			animation = new AlphaAnimation(0.3f, 0.3f);
			animation.setDuration(0);
			animation.setFillBefore(false);
			animation.setFillAfter(true);
			frameLayout.startAnimation(animation);
		} else {
			animation = new AlphaAnimation(1f, 1f);
			animation.setDuration(0);
			animation.setFillBefore(false);
			animation.setFillAfter(true);
			frameLayout.startAnimation(animation);
		}
	}

	/**
	 * The font size comes only from the paper size through Util; the text in the view does not
	 * affect it.
	 */
	private void resizeTextSize(TextView t, PaperSize size) {
		String textStr = t.getText().toString();
		float textSize = Util.getPaperSizeTextSize(size);
		t.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	/**
	 * Shrinks the copy count as it grows longer and moves it down to keep it in place: 1 char
	 * gives 60 px with top margin 56, 2 gives 56/58, 3 gives 46/63, and any other length,
	 * including empty, gives 36/68. Example: 25 copies is two characters, so 56 px at margin 58.
	 * The new params replace any layout rules from XML.
	 */
	private void reseizeTextSizeCopies(TextView t) {
		float textSize = SZ_TSCN_FONT_36;
		String textStr = t.getText().toString();
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		switch (textStr.length()) {
		case 1:
			textSize = SZ_TSCN_FONT_60;
			layoutParams.setMargins(0, 56, 0, 0);
			break;
		case 2:
			textSize = SZ_TSCN_FONT_56;
			layoutParams.setMargins(0, 58, 0, 0);
			break;
		case 3:
			textSize = SZ_TSCN_FONT_46;
			layoutParams.setMargins(0, 63, 0, 0);
			break;
		default:
			layoutParams.setMargins(0, 68, 0, 0);
			break;
		}
		t.setLayoutParams(layoutParams);
		t.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	/**
	 * True only for the MANUAL tray when the supported paper sizes lack AUTO; setTrayStatus then
	 * shows the job's selected paper size instead of the size the job settings report for the
	 * tray.
	 */
	private boolean isDisplayPaperSizeSet(PaperTray value) {
		JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
		Set<PaperSize> psSet = jobSetting.getsupportedPaperSize();
		if (PaperTray.MANUAL.equals(value) && !psSet.contains(PaperSize.AUTO)) {
			return true;
		}
		return false;
	}

	// ボタンの画面処理--------------------------------------------

	// 部数ボタン
	private class CopiesButton implements OnClickListener {

		private Button mCopiesButton = null;
		private TextView mCopiesTextView = null;
		private TextView mCopiesValueTextView = null;

		/**
		 * Views are looked up through the outer mTopScreen; the frame argument is not used.
		 */
		CopiesButton(FrameLayout frame) {
			mCopiesButton = (Button) mTopScreen
					.findViewById(R.id.top_copies_button);
			mCopiesTextView = (TextView) mTopScreen
					.findViewById(R.id.top_copies_textview);
			mCopiesValueTextView = (TextView) mTopScreen
					.findViewById(R.id.top_copies_value_textview);
			mCopiesButton.setOnClickListener(this);
		}

		// 部数ボタンの画面処理
		public void setCopies(Integer value) {
			// value must be non-null, since Integer.toString unboxes it. The resize runs after the
			// text is set because it measures the new text length.
			mCopiesTextView.setText(R.string.txid_top_quantity);
			mCopiesValueTextView.setText(Integer.toString(value));
			reseizeTextSizeCopies(mCopiesValueTextView);
		}

		// 部数 enableの処理
		public void setEnabled(boolean value) {
			// Dims both labels rather than hiding them; the button itself only loses clickability.
			mCopiesButton.setEnabled(value);
			setAlpha(mCopiesTextView, !value);
			setAlpha(mCopiesValueTextView, !value);

		}

		// 部数 CopiesScreenの呼び出し
		public void onClick(View v) {
			// Every setting button follows this sequence: ignore when disabled or destroyed,
			// ignore while untouchable, then block touches before opening the popup so a second
			// tap cannot open another one. This file never sets touchability back to true.
			if (!v.isEnabled() || mIsDestroyed) {
				return;
			}
			if (!mMainActivity.isTouchable()) {
				Log.i(TAG, "Ignore click copies");
				return;
			}
			mMainActivity.setTouchable(false);
			Buzzer.onBuzzer(Buzzer.TYPE_ACK);
			// The copies popup goes into the small popup area with a freshly inflated layout on
			// each click.
			ViewContainer vc = new PopContainer(
					new CopiesScreen(mMainActivity),
					mTopScreen.findViewById(R.id.top_small_popup_layout),
					mMainActivity.getLayoutInflater().inflate(
							R.layout.layout_screen_copies, null));

			mMainActivity.showChildView(vc);
		}

		/**
		 * Checks whether the currently selected copy count is allowed by the job settings.
		 */
		public boolean isEnableButton(JobSettingDataHolder jobSettings) {
			return jobSettings.isEnabled(new Copies(jobSettings
					.getSelectedCopies()));
		}
	}

	// tray ボタン
	private class TrayButton implements OnClickListener {

		private Button mTrayButton = null;

		private FrameLayout mTrayAutoLayout = null;
		private TextView mTrayAuto1TextView = null;
		private TextView mTrayAuto2TextView = null;

		private FrameLayout mTraySpecifiedLayout = null;
		private TextView mTrayTextView = null;
		private ImageView mTrayRemainPaperImageView = null;
		private FrameLayout mTrayPaperSize1LineLayout = null;
		private TextView mTrayPaperSize1LineTextView = null;
		private FrameLayout mTrayPaperSize2LineLayout = null;
		private TextView mTrayPaperSize2Line1TextView = null;
		private TextView mTrayPaperSize2Line2TextView = null;
		private ImageView mTrayPaperOrientationImageView = null;
		private NoWordWrapTextView mTrayPaperTypeTextView = null;
		private Animation mTrayMoveAnimation = null;

		/**
		 * All views come from the frame passed in; the tray-move animation is loaded once here and
		 * reused for the remaining-paper icon.
		 */
		TrayButton(FrameLayout frame) {
			mTrayButton = (Button) frame.findViewById(R.id.top_tray_button);
			mTrayAutoLayout = (FrameLayout) frame
					.findViewById(R.id.top_tray_auto_layout);
			mTrayAuto1TextView = (TextView) frame
					.findViewById(R.id.top_tray_auto1_textview);
			mTrayAuto2TextView = (TextView) frame
					.findViewById(R.id.top_tray_auto2_textview);
			mTraySpecifiedLayout = (FrameLayout) frame
					.findViewById(R.id.top_tray_specified_layout);
			mTrayTextView = (TextView) frame
					.findViewById(R.id.top_tray_textview);
			mTrayRemainPaperImageView = (ImageView) frame
					.findViewById(R.id.top_tray_remain_paper_imageview);
			mTrayPaperSize1LineLayout = (FrameLayout) frame
					.findViewById(R.id.top_tray_paper_size_1line_layout);
			mTrayPaperSize1LineTextView = (TextView) frame
					.findViewById(R.id.top_tray_paper_size_1line_textview);
			mTrayPaperSize2LineLayout = (FrameLayout) frame
					.findViewById(R.id.top_tray_paper_size_2line_layout);
			mTrayPaperSize2Line1TextView = (TextView) frame
					.findViewById(R.id.top_tray_paper_size_2line1_textview);
			mTrayPaperSize2Line2TextView = (TextView) frame
					.findViewById(R.id.top_tray_paper_size_2line2_textview);
			mTrayPaperOrientationImageView = (ImageView) frame
					.findViewById(R.id.top_tray_paper_orientation_imageview);
			mTrayPaperTypeTextView = (NoWordWrapTextView) frame
					.findViewById(R.id.top_tray_paper_type_textview);
			mTrayMoveAnimation = AnimationUtils.loadAnimation(mMainActivity,
					R.anim.animation_traymove);
			mTrayButton.setOnClickListener(this);
		}
		public void setPaperTray(PaperTray value) {
			// value must be non-null. AUTO shows the two-line auto label; any other tray shows its
			// name plus status, or blanks the status images and text when no tray status map
			// exists. Clearing the animation of the layout being hidden drops anything still
			// attached to it.
			if (value.equals(PaperTray.AUTO)) {
				mTrayAuto1TextView.setText(R.string.txid_top_tray_auto_first);
				mTrayAuto2TextView.setText(R.string.txid_top_tray_auto_second);

				mTraySpecifiedLayout.setVisibility(View.INVISIBLE);
				mTrayAutoLayout.setVisibility(View.VISIBLE);

				mTraySpecifiedLayout.setAnimation(null);
			} else {
				mTrayTextView
						.setText(JobSettingDataHolder.getAttributeResId(value,
								32)[0]);
				MachineStatus machineStatus = mApplication.getMachineStatus();
				Map<PaperTray, GetTraysResponseBody.InputTrays> inputTrays = machineStatus
						.getSupportedTrayStatus();
				JobSettingDataHolder jobSetting = mApplication
						.getJobSettingHolder();

				if (inputTrays != null) {
					// The map may have no entry for this tray; setTrayStatus then receives null
					// and leaves the previous status images as they were.
					setTrayStatus(value, inputTrays.get(value));
				} else {
					mTrayRemainPaperImageView.setImageDrawable(null);
					mTrayPaperOrientationImageView.setImageDrawable(null);
					mTrayPaperSize1LineLayout.setVisibility(View.INVISIBLE);
					mTrayPaperSize2LineLayout.setVisibility(View.INVISIBLE);
					mTrayPaperTypeTextView.setTextWithWrap(null);
				}
				mTrayAutoLayout.setVisibility(View.INVISIBLE);
				mTraySpecifiedLayout.setVisibility(View.VISIBLE);
				mTrayAutoLayout.setAnimation(null);
			}
		}

		/**
		 * Chooses the layout from the count of size strings: exactly 1 gives the single-line view,
		 * any other count, 0 included, gives the two-line pair. The layout not chosen is hidden.
		 */
		private TextView[] getPaperSizeText(int trayTwoLine1stSize) {
			TextView[] ret;
			if (trayTwoLine1stSize == 1) {
				mTrayPaperSize1LineLayout.setVisibility(View.VISIBLE);
				mTrayPaperSize2LineLayout.setVisibility(View.INVISIBLE);
				ret = new TextView[] { mTrayPaperSize1LineTextView };
			} else {
				mTrayPaperSize2LineLayout.setVisibility(View.VISIBLE);
				mTrayPaperSize1LineLayout.setVisibility(View.INVISIBLE);
				ret = new TextView[] { mTrayPaperSize2Line1TextView,
						mTrayPaperSize2Line2TextView };
			}

			return ret;
		}

		/**
		 * Draws the remaining-paper icon, orientation icon, size text and paper type for one tray;
		 * a null trayInfo changes nothing.
		 */
		public void setTrayStatus(PaperTray paperTray,
				InputTrays trayInfo) {

			if (trayInfo != null) {
				// paperRemain
				JobSettingDataHolder jobSetting = mApplication
						.getJobSettingHolder();
				// In fast boot the remaining-paper icon is cleared, but any animation on it is
				// left as it was.
				if (jobSetting.isFastboot()) {
					mTrayRemainPaperImageView.setImageDrawable(null);
				} else {
					int paperRemain = trayInfo.getPaperRemain();
					int paperRemainTandemLeft = -1;

					Integer remainLeft = trayInfo.getPaperRemainTandemLeft();
					Integer remainRight = trayInfo.getPaperRemainTandemRight();
					String trayMove = trayInfo.getTrayMove();
					// When both tandem counts are reported, the right count replaces the plain
					// remain value and the left one is passed separately; otherwise the left value
					// stays -1. Example: left 2, right 0 gives paperRemain 0 and
					// paperRemainTandemLeft 2.
					if (remainLeft != null && remainRight != null) {
						paperRemainTandemLeft = remainLeft;
						paperRemain = remainRight;
					}

					DisplayInfo displayInfo = trayInfo.getDisplayInfo();
					int resId = Util.getPaperRemainResId(trayInfo.getName(),
							trayInfo.getAvailable(), paperRemain,
							paperRemainTandemLeft, displayInfo);

					Drawable drawableRemain = Util.getImageDrawable(
							mMainActivity.getResources(), resId);
					mTrayRemainPaperImageView.setImageDrawable(drawableRemain);

					// The icon carries the move animation while the tray reports movement;
					// setAnimation(null) removes it otherwise.
					if (Util.isTrayMove(trayMove)) {
						mTrayRemainPaperImageView
								.setAnimation(mTrayMoveAnimation);
					} else {
						mTrayRemainPaperImageView.setAnimation(null);
					}
				}

				ConfigurationDataHolder configDataHolder = ((SimpleCopyApplication) mMainActivity
						.getApplication()).getConfigurationDataHolder();
				boolean letterheadMarkDisplay = configDataHolder
						.isLetterheadMarkDisplay();

				// paperOrientation
				if (isDisplayPaperSizeSet(paperTray)) {

					PaperSize paperSize = jobSetting.getSelectedPaperSize();
					int resId = Util.getOrientationIconResId(paperSize,
							Util.getCustomTrayPaperType(trayInfo),
							jobSetting.isDpxForbidden(trayInfo),
							trayInfo.getSwitchForbidden(),
							letterheadMarkDisplay);
					Drawable drawable = Util.getImageDrawable(
							mMainActivity.getResources(), resId);

					mTrayPaperOrientationImageView.setImageDrawable(drawable);

					// paperSizeText
					int[] paperSizeId = Util.getPaperSizeResId(paperSize
							.toString().toLowerCase(Locale.ENGLISH), 4);
					TextView[] paperSizeText = getPaperSizeText(paperSizeId.length);
					// Fills as many text views as there are ids and blanks the rest; with 0 ids
					// both two-line views are blanked, and ids beyond the number of views are
					// dropped.
					for (int i = 0; i < paperSizeText.length; i++) {
						if (i < paperSizeId.length) {
							paperSizeText[i].setText(paperSizeId[i]);
							resizeTextSize(paperSizeText[i], paperSize);
						} else {
							paperSizeText[i].setText("");
						}
					}
				} else {

					PaperSize paperSize = jobSetting.getPaperSize(paperTray);
					int resId = Util.getOrientationIconResId(paperSize,
							Util.getCustomTrayPaperType(trayInfo),
							jobSetting.isDpxForbidden(trayInfo),
							trayInfo.getSwitchForbidden(),
							letterheadMarkDisplay);
					Drawable drawable = Util.getImageDrawable(
							mMainActivity.getResources(), resId);

					mTrayPaperOrientationImageView.setImageDrawable(drawable);

					// paperSizeText
					int[] paperSizeId = Util.getPaperSizeResId(paperSize, 4);
					TextView[] paperSizeText = getPaperSizeText(paperSizeId.length);
					for (int i = 0; i < paperSizeText.length; i++) {
						if (i < paperSizeId.length) {
							paperSizeText[i].setText(paperSizeId[i]);
							resizeTextSize(paperSizeText[i], paperSize);
						} else {
							paperSizeText[i].setText("");
						}
					}
				}

				// paperTypeText
				Set<PaperType> paperTypeList = jobSetting
						.getSupportedPaperType();
				String customPaper = null;
				CustomPaperInfo custonPaperInfo = trayInfo
						.getCustomPaperInfo();
				if (custonPaperInfo != null) {
					customPaper = custonPaperInfo.getName();
				}
				// A non-null custom paper name from the tray takes priority over the standard
				// paper type text.
				if (customPaper != null) {
					mTrayPaperTypeTextView.setTextWithWrap(customPaper);
				} else {
					boolean isDisplayTransparency = configDataHolder
							.isOhpDisplayChange();
					int[] paperTypeId = Util.getPaperTypeResId(
							trayInfo.getPaperType(), 8, paperTypeList,
							isDisplayTransparency);
					// Clears the wrapped text first, then shows the first resource id returned for
					// the tray's paper type.
					mTrayPaperTypeTextView.setTextWithWrap(null);
					mTrayPaperTypeTextView.setText(paperTypeId[0]);
				}
			}
		}

		// tray...........................................................................................................................................
		public void setEnabled(boolean value) {
			// Dims whichever of the auto or specified layout is visible; the hidden one keeps its
			// previous dim state. setPressed(false) clears any pressed look left from a tap.
			mTrayButton.setEnabled(value);
			mTrayButton.setPressed(false);
			if (mTrayAutoLayout.getVisibility() == View.VISIBLE) {
				setAlpha(mTrayAutoLayout, !value);

			}
			if (mTraySpecifiedLayout.getVisibility() == View.VISIBLE) {
				setAlpha(mTraySpecifiedLayout, !value);
			}
		}

		/**
		 * Asks whether the selected tray itself is allowed by the job settings.
		 */
		public boolean isEnableButton(JobSettingDataHolder jobSettings) {
			return jobSettings.isEnabled(jobSettings.getSelectedPaperTray());
		}

		public void onClick(View v) {
			if (!v.isEnabled() || mIsDestroyed) {
				return;
			}
			if (!mMainActivity.isTouchable()) {
				Log.i(TAG, "Ignore click tray");
				return;
			}
			mMainActivity.setTouchable(false);
			Buzzer.onBuzzer(Buzzer.TYPE_ACK);
			// Unlike the other setting popups, which use the small area, the tray popup goes into
			// the middle popup area.
			ViewContainer vc = new PopContainer(new TrayScreen(mMainActivity,
					R.string.txid_tray_title), mTopScreen
					.findViewById(R.id.top_middle_popup_layout),
					mMainActivity.getLayoutInflater().inflate(
							R.layout.layout_screen_tray, null));
			mMainActivity.showChildView(vc);
		}
	}

	// 濃度ボタン
	private class DensityButton implements OnClickListener {

		/**
		 * Shadows the outer TAG with the same value.
		 */
		private static final String TAG = "KC:TopScr";

		private FrameLayout mDensityLayout = null;

		private Button mDensityButton = null;
		private TextView mDensityTextView = null;
		private ImageView mDensityPointImageView = null;
		private ImageView mDensityGraImageView = null;

		/**
		 * Last level drawn; null until the first setManualDensity, and isEnableButton returns
		 * false while it is null.
		 */
		private Integer mCurrentValue = null;

		// 初期化処理
		public DensityButton(FrameLayout layout) {
			mDensityLayout = (FrameLayout) mTopScreen
					.findViewById(R.id.top_density_layout);
			mDensityButton = (Button) mTopScreen
					.findViewById(R.id.top_density_button);
			mDensityTextView = (TextView) mTopScreen
					.findViewById(R.id.top_density_textview);
			mDensityPointImageView = (ImageView) mTopScreen
					.findViewById(R.id.top_densitypoint_imageview);
			mDensityGraImageView = (ImageView) mTopScreen
					.findViewById(R.id.top_densitygra_imageview);

			mDensityButton.setOnClickListener(this);
		}

		// 濃度ボタンの画面処理
		public void setManualDensity(Integer value) {
			mDensityTextView.setText(R.string.txid_density_title);
			// The marker is repositioned only on the first call or when the level changes. The new
			// params keep the old width and height but drop other layout rules; example: level 2
			// moves it to a left margin of 85. The level is recorded even when it is missing from
			// the table.
			if (mCurrentValue == null
					|| (mCurrentValue != null && !mCurrentValue.equals(value))) {
				Integer point = DENSITY_POINT_TABLE.get(value);
				if (point != null) {
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							mDensityPointImageView.getLayoutParams().width,
							mDensityPointImageView.getLayoutParams().height);
					layoutParams.setMargins(point, 0, 0, 0);
					mDensityPointImageView.setLayoutParams(layoutParams);
				} else {
					Log.e(TAG, "range is null");
				}
			}
			mCurrentValue = value;
		}

		// 濃度 enableの処理
		public void setEnabled(boolean value) {
			// Dims the label, marker and gradation image together; setPressed(false) clears a
			// pressed look left from a tap.
			mDensityButton.setEnabled(value);
			mDensityButton.setPressed(false);
			setAlpha(mDensityTextView, !value);
			setAlpha(mDensityPointImageView, !value);
			setAlpha(mDensityGraImageView, !value);
		}

		public void setVisibility(int value) {
			mDensityLayout.setVisibility(value);
		}

		// 濃度 DensityScreenの呼び出し
		public void onClick(View v) {
			if (!v.isEnabled() || mIsDestroyed) {
				return;
			}
			if (!mMainActivity.isTouchable()) {
				Log.i(TAG, "Ignore click density");
				return;
			}
			mMainActivity.setTouchable(false);
			Buzzer.onBuzzer(Buzzer.TYPE_ACK);
			ViewContainer vc = new PopContainer(
					new DensityScreen(mMainActivity), mTopScreen
					.findViewById(R.id.top_small_popup_layout),
					mMainActivity.getLayoutInflater().inflate(
							R.layout.layout_screen_density_popup, null));
			mMainActivity.showChildView(vc);
		}

		public boolean isEnableButton(JobSettingDataHolder jobSettings) {

			boolean ret = false;
			// Availability is judged on the selected auto-density setting, not on the manual level
			// shown.
			if (mCurrentValue != null) {
				ret = jobSettings.isEnabled(new AutoDensity(jobSettings
						.getSelectedAutoDensity().booleanValue()));
			}
			return ret;
		}
	}

	// 色ボタン
	private class ColorButton implements OnClickListener {

		private FrameLayout mColorLayout = null;
		private Button mColorButton = null;
		private TextView mColorTextView = null;
		private ImageView mColorImageView = null;
		private FrameLayout mColorImageViewLayout = null;

		/**
		 * Last color drawn, compared by identity to skip icon reloads; it is reset to null
		 * whenever the machine's two-color state flips, so the icon is reloaded from the other
		 * table.
		 */
		private PrintColor mCurrentValue = null;
		private boolean mIsTwoColor = false;

		public ColorButton(FrameLayout parent) {

			mColorLayout = (FrameLayout) parent
					.findViewById(R.id.top_color_layout);
			mColorButton = (Button) parent.findViewById(R.id.top_color_button);
			mColorTextView = (TextView) parent
					.findViewById(R.id.top_color_textview);
			mColorImageView = (ImageView) parent
					.findViewById(R.id.top_color_imageview);
			mColorImageViewLayout = (FrameLayout) parent
					.findViewById(R.id.top_color_imageview_layout);

			mColorButton.setOnClickListener(this);
		}

		// 色ボタンの画面処理
		public void setPrintColor(PrintColor value) {

			JobSettingDataHolder jobSettings = mApplication
					.getJobSettingHolder();

			boolean isTwoColor = jobSettings.isTwoColorMachine();
			if (mIsTwoColor != isTwoColor) {
				mCurrentValue = null;
			}
			mIsTwoColor = isTwoColor;

			if (mCurrentValue != value) {
				// The icon is reloaded only on a change, while the label text is set on every call
				// from the table that matches the machine.
				Map<PrintColor, Integer> table = isTwoColor ? TWO_COLOR_ICON_TABLE
						: COLOR_ICON_TABLE;
				Drawable drawable = Util.getImageDrawable(
						mMainActivity.getResources(), table.get(value));
				mColorImageView.setImageDrawable(drawable);
			}
			Map<PrintColor, Integer> table = isTwoColor ? TWO_COLOR_TEXT_TABLE
					: COLOR_TEXT_TABLE;
			mColorTextView.setText(table.get(value).intValue());
			mCurrentValue = value;
		}

		// 色 enableの処理
		public void setEnabled(boolean value) {
			mColorButton.setEnabled(value);
			mColorButton.setPressed(false);
			// The icon layout is dimmed through the animation-based overload and the label through
			// its text color.
			setAlpha(mColorImageViewLayout, !value);
			setAlpha(mColorTextView, !value);
		}

		// 色ボタンの画面処理 デバイスによってフルカラーで濃度ボタンに切り替える処理
		public void setVisibility(int visibility) {
			mColorLayout.setVisibility(visibility);
		}

		// 色 ColorScreenの呼び出し
		public void onClick(View v) {
			if (!v.isEnabled() || mIsDestroyed) {
				return;
			}
			if (!mMainActivity.isTouchable()) {
				Log.i(TAG, "Ignore click color");
				return;
			}
			mMainActivity.setTouchable(false);
			Buzzer.onBuzzer(Buzzer.TYPE_ACK);
			ViewContainer vc = new PopContainer(new ColorScreen(mMainActivity),
					mTopScreen.findViewById(R.id.top_small_popup_layout),
					mMainActivity.getLayoutInflater().inflate(
							R.layout.layout_screen_color, null));

			mMainActivity.showChildView(vc);
		}

		/**
		 * False until a color has been shown; after that, whether that color is allowed by the job
		 * settings.
		 */
		public boolean isEnableButton(JobSettingDataHolder jobSettings) {
			boolean ret = false;
			if (mCurrentValue != null) {
				ret = jobSettings.isEnabled(mCurrentValue);
			}
			return ret;
		}
	}

	private class OtherButton implements OnClickListener {

		private ImageView mOtherImageView = null;
		private TextView mOtherTextView = null;

		/**
		 * The image view itself acts as the button; the frame argument is not used.
		 */
		OtherButton(FrameLayout out) {

			mOtherImageView = (ImageView) mTopScreen
					.findViewById(R.id.top_other_imageview);
			mOtherTextView = (TextView) mTopScreen
					.findViewById(R.id.top_other_textview);

			mOtherImageView.setOnClickListener(this);
		}

		// その他 enableの処理
		public void setEnabled(boolean value) {
			// The label is white, dimmed to 0x4C alpha when disabled, and the image gets the same
			// dimming through setAlpha.
			mOtherImageView.setEnabled(value);
			if (!value) {
				mOtherImageView.setPressed(false);
				mOtherTextView.setTextColor(Color.argb(0x4C, 255, 255, 255));
			} else {
				mOtherTextView.setTextColor(Color.argb(255, 255, 255, 255));
			}
			setAlpha(mOtherImageView, !value);
		}

		// OtherSettingsScreen画面の呼び出し
		public void onClick(View v) {
			if (!v.isEnabled() || mIsDestroyed) {
				return;
			}
			if (!mMainActivity.isTouchable()) {
				Log.i(TAG, "Ignore click other");
				return;
			}
			mMainActivity.setTouchable(false);
			Buzzer.onBuzzer(Buzzer.TYPE_ACK);
			ViewContainer vc = new PopContainer(new OtherSettingsScreen(
					mMainActivity), mTopScreen
					.findViewById(R.id.top_small_popup_layout), mMainActivity
					.getLayoutInflater().inflate(
							R.layout.layout_screen_othersettings, null));
			mMainActivity.showChildView(vc);

		}

		/**
		 * True when at least one supported category has its selected value allowed: magnification,
		 * duplex (if print side or original side is supported), combine, staple, punch, density
		 * (mono machines only, via auto density) or original orientation. A null set, or one with
		 * none of these categories, gives false.
		 */
		public boolean isEnableButton(JobSettingDataHolder jobSettings) {
			// 濃度ボタン含む
			boolean val = false;
			Set<Class<? extends CopyRequestAttribute>> set = jobSettings
					.getSupportedCategories();
			if (set != null) {
				if (set.contains(Magnification.class)) {
					val |= jobSettings.isEnabled(jobSettings
							.getSelectedMagnification());
				}
				if (set.contains(PrintSide.class)
						|| set.contains(OriginalSide.class)) {
					val |= jobSettings
							.isEnabled(jobSettings.getSelectedDuplex());
				}
				if (set.contains(Combine.class)) {
					val |= jobSettings.isEnabled(jobSettings
							.getSelectedCombine());
				}
				if (set.contains(Staple.class)) {
					val |= jobSettings
							.isEnabled(jobSettings.getSelectedStaple());
				}
				if (set.contains(Punch.class)) {
					val |= jobSettings.isEnabled(jobSettings.getSelectedPunch());
				}
				if (set.contains(ManualDensity.class)
						|| set.contains(AutoDensity.class)) {
					MachineStatus machineStatus = mApplication
							.getMachineStatus();
					MachineType isColor = machineStatus.isColorSupported();
					if (MachineType.MONO.equals(isColor)) {
						val |= jobSettings.isEnabled(new AutoDensity(
								jobSettings.getSelectedAutoDensity()
										.booleanValue()));
					}
				}
				if (set.contains(OriginalOrientation.class)) {
					val |= jobSettings.isEnabled(jobSettings
							.getSelectedOriginalOrientation());
				}
			}
			return val;
		}
	}

	private class StartButton implements OnClickListener, OnTouchListener {

		private ImageView mStartImageView = null;
		private FrameLayout mStartImageViewLayout = null;
		private TextView mStartTextView = null;
		private ImageView mStartBaseImageView = null;
		private FrameLayout mStartBaseImageViewLayout = null;
		private TextView mStartBaseTextView = null;
		private ImageView mStartEffectImageView = null;
		private Animation mStartAnim = null;
		private Boolean mIsEnabledStartButton = null;
		private FrameLayout mStartEffectImageViewLayout = null;

		/**
		 * Builds two start-key layers: a base image in the screen and a pressable image in the
		 * separately inflated start layout, whose drawable switches between normal and pressed
		 * images. The effect image starts hidden and is shown only while the key is enabled.
		 */
		public StartButton(FrameLayout custom) {

			mStartBaseImageViewLayout = (FrameLayout) mTopScreen
					.findViewById(R.id.top_start_base_imageview_layout);
			mStartBaseImageView = (ImageView) mTopScreen
					.findViewById(R.id.top_start_base_imageview);
			mStartBaseTextView = (TextView) mTopScreen
					.findViewById(R.id.top_start_base_textview);

			mStartEffectImageViewLayout = (FrameLayout) mTopScreen
					.findViewById(R.id.top_start_pressable_imageview_layout);
			mStartEffectImageView = (ImageView) mTopScreen
					.findViewById(R.id.top_start_pressable_imageview);
			mStartEffectImageView.setVisibility(View.INVISIBLE);
			Drawable drawableStartEffect = Util.getImageDrawable(
					mMainActivity.getResources(), R.raw.sim_bt_start_e);
			mStartEffectImageView.setImageDrawable(drawableStartEffect);

			mStartImageView = (ImageView) mTopStartButton
					.findViewById(R.id.top_start_imageview);
			mStartImageViewLayout = (FrameLayout) mTopStartButton
					.findViewById(R.id.top_start_imageview_layout);
			Drawable drawable_n = Util.getImageDrawable(
					mMainActivity.getResources(), R.raw.sim_bt_start_n);
			Drawable drawable_w = Util.getImageDrawable(
					mMainActivity.getResources(), R.raw.sim_bt_start_w);
			StateListDrawable selector = new StateListDrawable();
			// A negative attribute means "not pressed"; StateListDrawable uses the first matching
			// entry, so the normal image shows unless the view is pressed.
			selector.addState(new int[] { -android.R.attr.state_pressed },
					drawable_n);
			selector.addState(new int[] { android.R.attr.state_pressed },
					drawable_w);
			mStartImageView.setImageDrawable(selector);

			mStartTextView = (TextView) mTopStartButton
					.findViewById(R.id.top_start_textview);
			mStartAnim = AnimationUtils.loadAnimation(mMainActivity,
					R.anim.animation_startkey);
			mStartImageView.setOnClickListener(this);
			mStartImageView.setOnTouchListener(this);
		}

		/**
		 * Sets the label on both layers, with 24 px for a Japanese locale and 28 px for any other
		 * language.
		 */
		public void update() {
			mStartTextView.setText(R.string.txid_top_start);
			mStartBaseTextView.setText(R.string.txid_top_start);
			// textSizeのみ変更
			if (!mMainActivity.getResources().getConfiguration().locale
					.getLanguage().equals("ja")) {
				mStartTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28);
				mStartBaseTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28);
			} else {
				mStartTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
				mStartBaseTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
			}
		}

		// startButton...........................................................................................................................................
		public void setEnabled(boolean value) {
			// Tri-state guard: null before the first call, so the first call always applies.
			// Afterwards a repeated value is only logged, so the effect animation does not restart
			// on every redraw.
			if (value) {
				// 一度Trueにセットしたから何もしない
				if (Boolean.TRUE.equals(mIsEnabledStartButton)) {
					Log.i(TAG, "Start key enabled. (1) mIsEnabledStartButton = "
							+ mIsEnabledStartButton);
				} else {
					// アニメーション開始
					mStartEffectImageView.setVisibility(View.VISIBLE);
					mStartEffectImageViewLayout.startAnimation(mStartAnim);

					setAlpha(mStartImageViewLayout, false);
					mStartImageView.setEnabled(true);
					mStartTextView.setTextColor(Color.argb(255, 255, 255, 255));

					setAlpha(mStartBaseImageViewLayout, false);
					mStartBaseTextView.setTextColor(Color
							.argb(255, 255, 255, 255));

					mStartImageView.setPressed(false);
					mIsEnabledStartButton = true;
					Log.i(TAG, "Start key enabled. (2) mIsEnabledStartButton = "
							+ mIsEnabledStartButton);
				}
			} else {
				if (Boolean.FALSE.equals(mIsEnabledStartButton)) {
					Log.i(TAG,
							"Start key disabled. (1)  mIsEnabledStartButton = "
									+ mIsEnabledStartButton);
				} else {
					// アニメーションをOFFに
					mStartEffectImageViewLayout.clearAnimation();
					mStartEffectImageView.setVisibility(View.INVISIBLE);

					setAlpha(mStartImageViewLayout, true);
					mStartImageView.setEnabled(false);
					mStartTextView.setTextColor(Color.argb(0x4C, 255, 255, 255));

					setAlpha(mStartBaseImageViewLayout, true);
					mStartBaseTextView.setTextColor(Color.argb(0x4C, 255, 255,
							255));
					mIsEnabledStartButton = false;
					Log.i(TAG,
							"Start key disabled. (2) mIsEnabledStartButton = "
									+ mIsEnabledStartButton);
				}
			}
		}

		public void onClick(View v) {
			// Uses the stored flag rather than the view's enabled state, so clicks are refused
			// whenever the last setEnabled call passed false.
			if (!mIsEnabledStartButton || mIsDestroyed) {
				return;
			}
			if (!mMainActivity.isTouchable()) {
				Log.i(TAG, "Ignore click start");
				return;
			}
			mMainActivity.setTouchable(false);
			// An enabled start listener receives the click instead of a job starting. Otherwise a
			// job start request goes to the state machine; the current job id is cleared first
			// unless the state is JOB_STOPPED, the only state in which it is kept.
			if (OnStartClickListener.isEnabled(mStartClickListener)) {
				Log.i(TAG, "ClickStartButton2");
				OnStartClickListener.performClick(mStartClickListener, v);
			} else {
				Buzzer.onBuzzer(Buzzer.TYPE_ACK);
				Log.i(TAG, "ClickStartButton");
				CopyStateMachine sm = mApplication.getStateMachine();
				// JOB_STOPPED以外では現JobIDをクリアする
				if (!CopyStateMachine.State.JOB_STOPPED.equals(sm.getAplState())) {
					mApplication.setCopyJobId(null);
				}
				sm.procCopyEvent(CopyStateMachine.CopyEvent.REQUEST_JOB_START);
			}
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Turns log-trace control on at touch-down and off at release unless the image still
			// reports itself pressed; returning false lets the click still fire.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mApplication.setLogtraceControl(true);
				break;
			case MotionEvent.ACTION_UP:
				boolean isPressed = mStartImageView.isPressed();
				if (!isPressed) {
					mApplication.setLogtraceControl(false);
				}
				break;
			default:
				break;
			}
			return false;
		}
	}

	// long click of the reset (neutral) button on a dialog
	private static class ResetButtonLongClickListener implements
			DialogInterface.OnClickListener {
		/**
		 * Acts only on the neutral button id: it disables the dialog, runs the long reset, then
		 * has the dialog refresh its color text.
		 */
		private AuthRestrictBlueDialog mDialog;

		public ResetButtonLongClickListener(AuthRestrictBlueDialog dialog) {
			mDialog = dialog;
		}

		public void onClick(DialogInterface dialog, int id) {
			Log.i(TAG, "Long click:" + id);
			if (id == DialogInterface.BUTTON_NEUTRAL) {
				mDialog.setDisableDialog();
				onLongClickResetButton();
				mDialog.updateColorText();
			}
		}
	}

	public static void reDisplayDialogUserCode() {

		// Chooses one of four user-code dialogs. More than one restriction device value selects
		// the device-select case and the dialogs with a back button; one or none selects the
		// function case without one. Full-color machines get the color variants. The chosen case
		// is recorded in the activity, and deviceValues must be non-null.
		Log.i(TAG, "reDisplayDialogUserCode()");

		SimpleCopyApplication app = (SimpleCopyApplication) mMainActivity
				.getApplication();

		// AuthSettingDataHolder
		AuthSettingDataHolder authSettingDataHolder = app
				.getAuthSettingDataHolder();
		List<String> deviceValues = authSettingDataHolder
				.getRestrictAccDeveiceValues();
		boolean isColor = app.getMachineStatus().isFullColorMachine();

		if (deviceValues.size() > 1) {

			mMainActivity.mOpenedCaseAuthRestrict.set(
					MainActivity.CaseAuthRestrict.CASE_RESTRICT_DEVICE_SELECT);
			if (isColor) {
				openDialogUserCodeColor();
			} else {
				openDialogUserCode();
			}

		} else {
			mMainActivity.mOpenedCaseAuthRestrict.set(
					MainActivity.CaseAuthRestrict.CASE_INPUT_USER_CODE_FUNC);

			if (isColor) {
				openDialogUserCodeFuncColor();
			} else {
				openDialogUserCodeFuncApp();
			}
		}
	}

	/**
	 * Back clears the current restriction device and returns to the device prompt; job start
	 * stores the typed user code and runs a UserCodeRestrictTask with the activity. The dialog is
	 * registered with the activity before it is shown, and its buttons are adjusted after show.
	 */
	public static void openDialogUserCode() {
		Log.i(TAG, "openDialogUserCode()");

		final SimpleCopyApplication app = (SimpleCopyApplication) mMainActivity
				.getApplication();

		final AuthRestrictBlueDialog dialog = new AuthRestrictBlueDialog(
				mMainActivity);
		dialog.setMessage(R.string.txid_cmn_d_enter_usercode);
		dialog.setNegativeButton(R.string.txid_cmn_b_back,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Buzzer.onBuzzer(Buzzer.TYPE_ACK);

						mMainActivity.setAuthRestrictDialog(null);
						AuthSettingDataHolder authSettingDataHolder = app
								.getAuthSettingDataHolder();
						authSettingDataHolder.setCurRestrictDevice(null);
						dialog.cancel();

						openDialogRestrictDevice();
					}
				});
		dialog.setPositiveButton(R.string.txid_cmn_b_job_start,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int id) {
						Buzzer.onBuzzer(Buzzer.TYPE_ACK);
						mMainActivity.setAuthRestrictDialog(null);

						BlueDialog blueDialog = (BlueDialog) d;
						String strUserCode = blueDialog.getUserCode();

						AuthSettingDataHolder authSettingDataHolder = app
								.getAuthSettingDataHolder();
						authSettingDataHolder.setUserCode(strUserCode);

						// Each job start replaces the static task reference that detach cancels;
						// an earlier task is not cancelled here.
						mUserCodeRestrictTask = new UserCodeRestrictTask(d);
						mUserCodeRestrictTask
								.execute(new Activity[] { mMainActivity });
					}
				});
		dialog.addSettingButtonType(SettingButtonType.USER_CODE);
		mMainActivity.setAuthRestrictDialog(dialog, true);
		dialog.show();
		changeDialogButtonEnable(dialog);

	}

	/**
	 * Same flow as openDialogUserCode with the color message and a back path to the color device
	 * prompt; its color setting button is added disabled while the charge-unit-limit screen is up.
	 */
	public static void openDialogUserCodeColor() {
		Log.i(TAG, "openDialogUserCodeColor()");

		final SimpleCopyApplication app = (SimpleCopyApplication) mMainActivity
				.getApplication();

		final AuthRestrictBlueDialog dialog = new AuthRestrictBlueDialog(
				mMainActivity);
		dialog.setMessage(R.string.txid_cmn_d_use_follow_func_enter_usercode);
		dialog.setNegativeButton(R.string.txid_cmn_b_back,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Buzzer.onBuzzer(Buzzer.TYPE_ACK);

						mMainActivity.setAuthRestrictDialog(null);
						AuthSettingDataHolder authSettingDataHolder = app
								.getAuthSettingDataHolder();
						authSettingDataHolder.setCurRestrictDevice(null);
						dialog.cancel();

						openDialogRestrictDeviceColor();
					}
				});
		dialog.setPositiveButton(R.string.txid_cmn_b_job_start,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int id) {
						Buzzer.onBuzzer(Buzzer.TYPE_ACK);
						mMainActivity.setAuthRestrictDialog(null);
						BlueDialog blueDialog = (BlueDialog) d;
						String strUserCode = blueDialog.getUserCode();
						AuthSettingDataHolder authSettingDataHolder = app
								.getAuthSettingDataHolder();
						authSettingDataHolder.setUserCode(strUserCode);

						mUserCodeRestrictTask = new UserCodeRestrictTask(d);
						mUserCodeRestrictTask
								.execute(new Activity[] { mMainActivity });
					}
				});
		dialog.addSettingButtonType(SettingButtonType.USER_CODE);

		// chargeUnitLimitの表示
		CopyStateMachine statem = ((SimpleCopyApplication) mMainActivity
				.getApplication()).getStateMachine();
		if (statem.isChargeUnitLimitScreen()) {
			// カラーのみ無効
			dialog.addSettingButtonTypeDisable(SettingButtonType.COLOR);
		} else {
			// ColorButton
			dialog.addSettingButtonType(SettingButtonType.COLOR);
		}
		mMainActivity.setAuthRestrictDialog(dialog, true);

		dialog.show();
		changeDialogButtonEnable(dialog);
	}

	/**
	 * No back button, unlike the device-select variant; job start runs the same user-code task.
	 */
	public static void openDialogUserCodeFuncApp() {
		Log.i(TAG, "openDialogUserCodeFuncApp()");

		final SimpleCopyApplication app = (SimpleCopyApplication) mMainActivity
				.getApplication();

		final AuthRestrictBlueDialog dialog = new AuthRestrictBlueDialog(
				mMainActivity);
		dialog.setMessage(R.string.txid_cmn_d_enter_usercode);
		dialog.setPositiveButton(R.string.txid_cmn_b_job_start,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int id) {
						Buzzer.onBuzzer(Buzzer.TYPE_ACK);
						mMainActivity.setAuthRestrictDialog(null);

						BlueDialog blueDialog = (BlueDialog) d;
						String strUserCode = blueDialog.getUserCode();
						AuthSettingDataHolder authSettingDataHolder = app
								.getAuthSettingDataHolder();
						authSettingDataHolder.setUserCode(strUserCode);

						mUserCodeRestrictTask = new UserCodeRestrictTask(d);
						mUserCodeRestrictTask
								.execute(new Activity[] { mMainActivity });
					}
				});
		dialog.addSettingButtonType(SettingButtonType.USER_CODE);
		mMainActivity.setAuthRestrictDialog(dialog, true);

		dialog.show();
		changeDialogButtonEnable(dialog);

	}

	/**
	 * Function-case color variant: no back button, and the color setting button is always added
	 * enabled, with no charge-unit-limit check.
	 */
	public static void openDialogUserCodeFuncColor() {
		Log.i(TAG, "openDialogUserCodeFuncColor()");

		final SimpleCopyApplication app = (SimpleCopyApplication) mMainActivity
				.getApplication();

		final AuthRestrictBlueDialog dialog = new AuthRestrictBlueDialog(
				mMainActivity);
		dialog.setMessage(R.string.txid_cmn_d_use_follow_func_enter_usercode);
		dialog.setPositiveButton(R.string.txid_cmn_b_job_start,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int id) {
						Buzzer.onBuzzer(Buzzer.TYPE_ACK);
						mMainActivity.setAuthRestrictDialog(null);

						BlueDialog blueDialog = (BlueDialog) d;
						String strUserCode = blueDialog.getUserCode();
						AuthSettingDataHolder authSettingDataHolder = app
								.getAuthSettingDataHolder();
						authSettingDataHolder.setUserCode(strUserCode);

						mUserCodeRestrictTask = new UserCodeRestrictTask(d);
						mUserCodeRestrictTask
								.execute(new Activity[] { mMainActivity });

					}
				});
		dialog.addSettingButtonType(SettingButtonType.USER_CODE);
		dialog.addSettingButtonType(SettingButtonType.COLOR);
		mMainActivity.setAuthRestrictDialog(dialog, true);

		dialog.show();
		changeDialogButtonEnable(dialog);

	}

	/**
	 * OK clears the stored user code and reopens the matching user-code dialog through
	 * reDisplayDialogUserCode. A NACK buzzer plays after the dialog is shown, and the dialog is
	 * disabled when chkApliStatus(1) returns false.
	 */
	public static void openDialogUserCodeIncorrect() {
		Log.i(TAG, "openDialogUserCodeIncorrect()");

		AuthRestrictBlueDialog dialog = new AuthRestrictBlueDialog(
				mMainActivity);
		dialog.setMessage(R.string.txid_cmn_d_uncorrect_user_code);
		dialog.setPositiveButton(R.string.txid_cmn_b_007,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Buzzer.onBuzzer(Buzzer.TYPE_ACK);
						mMainActivity.setAuthRestrictDialog(null);

						AuthSettingDataHolder authSettingDataHolder = ((SimpleCopyApplication) mMainActivity
								.getApplication()).getAuthSettingDataHolder();
						authSettingDataHolder.setUserCode(null);
						dialog.cancel();
						reDisplayDialogUserCode();
					}
				});
		mMainActivity.setAuthRestrictDialog(dialog);
		dialog.show();

		boolean isFront = ((SimpleCopyApplication) mMainActivity
				.getApplication()).chkApliStatus(1);
		if (!isFront) {
			dialog.setDisableDialog();
		}
		Buzzer.onBuzzer(Buzzer.TYPE_NACK);
	}

	/**
	 * OK falls back to the temporary device when no current device is set and stores it as
	 * current, then opens the dialog matching the device string, with or without the _func suffix.
	 * An unrecognised string re-enables the top-screen buttons and redraws instead. curDevice must
	 * be non-null after the fallback, or equals throws.
	 */
	public static void openDialogRestrictDevice() {
		Log.i(TAG, "openDialogRestrictDevice()");

		AuthRestrictBlueDialog dialog = new AuthRestrictBlueDialog(
				mMainActivity);
		dialog.setMessage(mMainActivity.getResources().getText(
				R.string.txid_cmn_d_press_key_and_follow_instruct));
		dialog.setFeedbackMessage(mMainActivity.getResources().getText(
				R.string.txid_cmn_d_app_copy), "");
		dialog.setPositiveButton(R.string.txid_cmn_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Buzzer.onBuzzer(Buzzer.TYPE_ACK);

						SimpleCopyApplication app = (SimpleCopyApplication) mMainActivity
								.getApplication();
						AuthSettingDataHolder authSettingDataHolder = app
								.getAuthSettingDataHolder();
						String curDevice = authSettingDataHolder
								.getCurRestrictDevice();
						if (curDevice == null) {
							curDevice = authSettingDataHolder
									.getTempCurRestrictDevice();
							authSettingDataHolder
									.setCurRestrictDevice(curDevice);
						}

						authSettingDataHolder.setUserCode(null);
						mMainActivity.setAuthRestrictDialog(null);

						// Example: current device null and temporary device "coin_box_paper_size"
						// gives that value stored as current, then the coin box tray dialog opens.
						if (curDevice.equals("user_code")
								|| curDevice.equals("user_code_func")) {
							openDialogUserCode();
						} else if (curDevice.equals("key_counter")
								|| curDevice.equals("key_counter_func")) {
							openDialogSetKeyCounter();
						} else if (curDevice.equals("key_card")
								|| curDevice.equals("key_card_func")) {
							openDialogSetKeyCard();
						} else if (curDevice.equals("coin_box")
								|| curDevice.equals("coin_box_func")
								|| curDevice.equals("coin_box_paper_size")
								|| curDevice.equals("coin_box_paper_size_func")) {
							openDialogPutFreeCoinBoxTray();
						} else {
							mMainActivity.setTopScreenButtonEnable(true);
							mMainActivity.update(null);
						}
						// The prompt is cancelled only after the next dialog has been opened or
						// the screen redrawn.
						dialog.cancel();
					}
				});
		dialog.addSettingButtonType(SettingButtonType.RESTRICT_DEVICE);
		mMainActivity.setAuthRestrictDialog(dialog, true);
		dialog.show();
		changeDialogButtonEnable(dialog);

	}

	/**
	 * Mirrors openDialogRestrictDevice but opens the color dialogs and has no feedback message;
	 * its color setting button is added disabled on the charge-unit-limit screen.
	 */
	public static void openDialogRestrictDeviceColor() {
		Log.i(TAG, "openDialogRestrictDeviceColor()");

		AuthRestrictBlueDialog dialog = new AuthRestrictBlueDialog(
				mMainActivity);
		dialog.setMessage(mMainActivity.getResources().getText(
				R.string.txid_cmn_d_press_key_and_follow_instruct));
		dialog.setPositiveButton(R.string.txid_cmn_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Buzzer.onBuzzer(Buzzer.TYPE_ACK);

						SimpleCopyApplication app = (SimpleCopyApplication) mMainActivity
								.getApplication();
						AuthSettingDataHolder authSettingDataHolder = app
								.getAuthSettingDataHolder();
						String curDevice = authSettingDataHolder
								.getCurRestrictDevice();
						if (curDevice == null) {
							curDevice = authSettingDataHolder
									.getTempCurRestrictDevice();
							authSettingDataHolder
									.setCurRestrictDevice(curDevice);
						}

						authSettingDataHolder.setUserCode(null);
						mMainActivity.setAuthRestrictDialog(null);

						if (curDevice.equals("user_code")
								|| curDevice.equals("user_code_func")) {
							openDialogUserCodeColor();
						} else if (curDevice.equals("key_counter")
								|| curDevice.equals("key_counter_func")) {
							openDialogSetKeyCounterColor();
						} else if (curDevice.equals("key_card")
								|| curDevice.equals("key_card_func")) {
							openDialogSetKeyCardColor();
						} else if (curDevice.equals("coin_box")
								|| curDevice.equals("coin_box_func")
								|| curDevice.equals("coin_box_paper_size")
								|| curDevice.equals("coin_box_paper_size_func")) {
							openDialogPutFreeCoinBoxTrayColor();
						} else {
							mMainActivity.setTopScreenButtonEnable(true);
							mMainActivity.update(null);
						}
						dialog.cancel();
					}
				});
		SimpleCopyApplication app = (SimpleCopyApplication) mMainActivity
				.getApplication();
		// chargeUnitLimitの表示
		if (!app.getStateMachine().isChargeUnitLimitScreen()) {
			dialog.addSettingButtonType(SettingButtonType.COLOR);
		} else {
			// カラーのみ無効
			dialog.addSettingButtonTypeDisable(SettingButtonType.COLOR);
		}

		dialog.addSettingButtonType(SettingButtonType.RESTRICT_DEVICE);
		mMainActivity.setAuthRestrictDialog(dialog, true);
		dialog.show();
		changeDialogButtonEnable(dialog);

	}

	/**
	 * Back returns to the device prompt after clearing the current device; confirm sounds ACK and
	 * calls callAuthRestrict(true). The confirm button is hidden once the dialog is shown.
	 */
	public static void openDialogSetKeyCounter() {
		Log.i(TAG, "openDialogSetKeyCounter()");

		AuthRestrictBlueDialog dialog = new AuthRestrictBlueDialog(
				mMainActivity);
		dialog.setMessage(R.string.txid_cmn_d_set_key_counter);

		dialog.setNegativeButton(R.string.txid_cmn_b_back,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Buzzer.onBuzzer(Buzzer.TYPE_ACK);

						mMainActivity.setAuthRestrictDialog(null);
						AuthSettingDataHolder auth = ((SimpleCopyApplication) mMainActivity
								.getApplication()).getAuthSettingDataHolder();
						auth.setCurRestrictDevice(null);
						dialog.cancel();

						openDialogRestrictDevice();
					}
				});
		dialog.setPositiveButton(R.string.txid_dlgbtn_confirm,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Buzzer.onBuzzer(Buzzer.TYPE_ACK);
						mMainActivity.callAuthRestrict(true);
					}
				});

		mMainActivity.setAuthRestrictDialog(dialog);
		dialog.show();

		dialog.setPositiveButtonVisibility(false);

		changeDialogButtonEnable(dialog);
	}

	/**
	 * Color counterpart of openDialogSetKeyCounter: back returns to the color device prompt, and
	 * the color setting button is added disabled on the charge-unit-limit screen.
	 */
	public static void openDialogSetKeyCounterColor() {
		Log.i(TAG, "openDialogSetKeyCounterColor()");

		AuthRestrictBlueDialog dialog = new AuthRestrictBlueDialog(
				mMainActivity);
		dialog.setMessage(mMainActivity.getResources().getText(
				R.string.txid_cmn_d_use_follow_func_set_key_counter));

		dialog.setNegativeButton(R.string.txid_cmn_b_back,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Buzzer.onBuzzer(Buzzer.TYPE_ACK);

						mMainActivity.setAuthRestrictDialog(null);
						AuthSettingDataHolder auth = ((SimpleCopyApplication) mMainActivity
								.getApplication()).getAuthSettingDataHolder();
						auth.setCurRestrictDevice(null);
						dialog.cancel();

						openDialogRestrictDeviceColor();
					}
				});
		dialog.setPositiveButton(R.string.txid_dlgbtn_confirm,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Buzzer.onBuzzer(Buzzer.TYPE_ACK);
						mMainActivity.callAuthRestrict(true);
					}
				});

		// chargeUnitLimitの表示
		CopyStateMachine statem = ((SimpleCopyApplication) mMainActivity
				.getApplication()).getStateMachine();
		if (statem.isChargeUnitLimitScreen()) {
			// カラーのみ無効
			dialog.addSettingButtonTypeDisable(SettingButtonType.COLOR);
		} else {
			// ColorButton
			dialog.addSettingButtonType(SettingButtonType.COLOR);
		}
		mMainActivity.setAuthRestrictDialog(dialog);
		dialog.show();
		dialog.setPositiveButtonVisibility(false);
		changeDialogButtonEnable(dialog);
	}

	/**
	 * Function-case variant with only a message and feedback text; it sets no buttons of its own.
	 */
	public static void openDialogSetKeyCounterFuncApp() {
		Log.i(TAG, "openDialogSetKeyCounterFuncApp()");

		AuthRestrictBlueDialog dialog = new AuthRestrictBlueDialog(
				mMainActivity);
		dialog.setMessage(R.string.txid_cmn_d_use_follow_func_set_key_counter);
		dialog.setFeedbackMessage(
				mMainActivity.getResources().getText(R.string.txid_cmn_d_app_copy),
				 "");
		mMainActivity.setAuthRestrictDialog(dialog);
		dialog.show();
		changeDialogButtonEnable(dialog);
	}

	/**
	 * Function-case color variant with only a message and an enabled color setting button.
	 */
	public static void openDialogSetKeyCounterFuncColor() {
		Log.i(TAG, "openDialogSetKeyCounterFuncColor()");

		AuthRestrictBlueDialog dialog = new AuthRestrictBlueDialog(
				mMainActivity);
		dialog.setMessage(mMainActivity.getResources().getText(
				R.string.txid_cmn_d_use_follow_func_set_key_counter));

		dialog.addSettingButtonType(SettingButtonType.COLOR);
		mMainActivity.setAuthRestrictDialog(dialog);
		dialog.show();
		changeDialogButtonEnable(dialog);
	}

	/**
	 * Adds a paper tray setting button; back returns to the device prompt and confirm, hidden
	 * after show, calls callAuthRestrict(true).
	 */
	public static void openDialogPutFreeCoinBoxTray() {
		Log.i(TAG, "openDialogPutFreeCoinBoxTray()");

		AuthRestrictBlueDialog dialog = new AuthRestrictBlueDialog(
				mMainActivity);
		dialog.setMessage(mMainActivity.getResources().getText(
				R.string.txid_cmn_d_copy_use_coin_box));
		dialog.setNegativeButton(R.string.txid_cmn_b_back,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Buzzer.onBuzzer(Buzzer.TYPE_ACK);

						mMainActivity.setAuthRestrictDialog(null);
						AuthSettingDataHolder auth = ((SimpleCopyApplication) mMainActivity
								.getApplication()).getAuthSettingDataHolder();
						auth.setCurRestrictDevice(null);
						dialog.cancel();

						openDialogRestrictDevice();
					}
				});
		dialog.setPositiveButton(R.string.txid_dlgbtn_confirm,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Buzzer.onBuzzer(Buzzer.TYPE_ACK);
						mMainActivity.callAuthRestrict(true);
					}
				});

		dialog.addSettingButtonType(SettingButtonType.PAPERTRAY);
		mMainActivity.setAuthRestrictDialog(dialog);
		dialog.show();
		dialog.setPositiveButtonVisibility(false);
		changeDialogButtonEnable(dialog);

	}

	/**
	 * Color counterpart of openDialogPutFreeCoinBoxTray, with the color setting button added
	 * disabled on the charge-unit-limit screen.
	 */
	public static void openDialogPutFreeCoinBoxTrayColor() {
		Log.i(TAG, "openDialogPutFreeCoinBoxTrayColor()");

		AuthRestrictBlueDialog dialog = new AuthRestrictBlueDialog(
				mMainActivity);
		dialog.setMessage(mMainActivity.getResources().getText(
				R.string.txid_cmn_d_check_paper_and_use_coin_box));
		dialog.setNegativeButton(R.string.txid_cmn_b_back,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Buzzer.onBuzzer(Buzzer.TYPE_ACK);

						mMainActivity.setAuthRestrictDialog(null);
						AuthSettingDataHolder auth = ((SimpleCopyApplication) mMainActivity
								.getApplication()).getAuthSettingDataHolder();
						auth.setCurRestrictDevice(null);
						dialog.cancel();

						openDialogRestrictDeviceColor();
					}
				});
		dialog.setPositiveButton(R.string.txid_dlgbtn_confirm,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Buzzer.onBuzzer(Buzzer.TYPE_ACK);
						mMainActivity.callAuthRestrict(true);
					}
				});

		dialog.addSettingButtonType(SettingButtonType.PAPERTRAY);
		// chargeUnitLimitの表示
		CopyStateMachine statem = ((SimpleCopyApplication) mMainActivity
				.getApplication()).getStateMachine();
		if (statem.isChargeUnitLimitScreen()) {
			// カラーのみ無効
			dialog.addSettingButtonTypeDisable(SettingButtonType.COLOR);
		} else {
			// ColorButton
			dialog.addSettingButtonType(SettingButtonType.COLOR);
		}
		mMainActivity.setAuthRestrictDialog(dialog);
		dialog.show();
		dialog.setPositiveButtonVisibility(false);
		changeDialogButtonEnable(dialog);
	}

	/**
	 * Function-case variant with message, feedback text and a paper tray setting button, without
	 * back or confirm buttons.
	 */
	public static void openDialogPutFreeCoinBoxFuncAppTray() {
		Log.i(TAG, "openDialogPutFreeCoinBoxFuncAppTray()");

		AuthRestrictBlueDialog dialog = new AuthRestrictBlueDialog(
				mMainActivity);
		dialog.setMessage(mMainActivity.getResources().getText(
				R.string.txid_cmn_d_check_paper_and_use_coin_box));
		dialog.setFeedbackMessage(mMainActivity.getResources().getText(
				R.string.txid_cmn_d_app_copy), "");
		dialog.addSettingButtonType(SettingButtonType.PAPERTRAY);
		mMainActivity.setAuthRestrictDialog(dialog);
		dialog.show();
		changeDialogButtonEnable(dialog);

	}

	/**
	 * Function-case color variant with paper tray and color setting buttons, both added enabled.
	 */
	public static void openDialogPutFreeCoinBoxFuncTrayColor() {
		Log.i(TAG, "openDialogPutFreeCoinBoxFuncTrayColor()");

		AuthRestrictBlueDialog dialog = new AuthRestrictBlueDialog(
				mMainActivity);
		dialog.setMessage(mMainActivity.getResources().getText(
				R.string.txid_cmn_d_check_paper_and_use_coin_box));
		dialog.addSettingButtonType(SettingButtonType.PAPERTRAY);
		dialog.addSettingButtonType(SettingButtonType.COLOR);
		mMainActivity.setAuthRestrictDialog(dialog);
		dialog.show();
		changeDialogButtonEnable(dialog);
	}

	/**
	 * Besides back and a hidden confirm, adds a neutral reset button that performs a normal reset
	 * and refreshes the dialog's color text; the long-click listener lets the same button run the
	 * long reset instead. The dialog is final so the inner listeners can refer to it.
	 */
	public static void openDialogSetKeyCard() {
		Log.i(TAG, "openDialogSetKeyCard()");

		final AuthRestrictBlueDialog dialog = new AuthRestrictBlueDialog(
				mMainActivity);
		dialog.setMessage(R.string.txid_cmn_d_set_key_card);

		dialog.setNegativeButton(R.string.txid_cmn_b_back,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Buzzer.onBuzzer(Buzzer.TYPE_ACK);

						mMainActivity.setAuthRestrictDialog(null);
						AuthSettingDataHolder auth = ((SimpleCopyApplication) mMainActivity
								.getApplication()).getAuthSettingDataHolder();
						auth.setCurRestrictDevice(null);
						dialog.cancel();

						openDialogRestrictDevice();
					}
				});
		dialog.setNeutralButton(R.string.txid_cmn_b_001,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						onClickResetButton();
						dialog.updateColorText();
					}

				});
		dialog.setPositiveButton(R.string.txid_dlgbtn_confirm,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Buzzer.onBuzzer(Buzzer.TYPE_ACK);
						mMainActivity.callAuthRestrict(true);
					}
				});

		ResetButtonLongClickListener longClickListener = new ResetButtonLongClickListener(
				dialog);
		dialog.setLongClickListener(longClickListener);

		mMainActivity.setAuthRestrictDialog(dialog);
		dialog.show();
		dialog.setPositiveButtonVisibility(false);
		changeDialogButtonEnable(dialog);
	}

	/**
	 * Color counterpart of openDialogSetKeyCard: back returns to the color device prompt, and the
	 * color setting button is added disabled on the charge-unit-limit screen.
	 */
	public static void openDialogSetKeyCardColor() {
		Log.i(TAG, "openDialogSetKeyCardColor()");

		final AuthRestrictBlueDialog dialog = new AuthRestrictBlueDialog(
				mMainActivity);
		dialog.setMessage(R.string.txid_cmn_d_use_follow_func_set_key_card);

		dialog.setNegativeButton(R.string.txid_cmn_b_back,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Buzzer.onBuzzer(Buzzer.TYPE_ACK);

						mMainActivity.setAuthRestrictDialog(null);
						AuthSettingDataHolder auth = ((SimpleCopyApplication) mMainActivity
								.getApplication()).getAuthSettingDataHolder();
						auth.setCurRestrictDevice(null);
						dialog.cancel();

						openDialogRestrictDeviceColor();
					}
				});
		dialog.setNeutralButton(R.string.txid_cmn_b_001,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						onClickResetButton();
						dialog.updateColorText();
					}

				});
		dialog.setPositiveButton(R.string.txid_dlgbtn_confirm,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Buzzer.onBuzzer(Buzzer.TYPE_ACK);
						mMainActivity.callAuthRestrict(true);
					}
				});
		ResetButtonLongClickListener longClickListener = new ResetButtonLongClickListener(
				dialog);
		dialog.setLongClickListener(longClickListener);

		// chargeUnitLimitの表示
		CopyStateMachine statem = ((SimpleCopyApplication) mMainActivity
				.getApplication()).getStateMachine();
		if (statem.isChargeUnitLimitScreen()) {
			// カラーのみ無効
			dialog.addSettingButtonTypeDisable(SettingButtonType.COLOR);
		} else {
			// ColorButton
			dialog.addSettingButtonType(SettingButtonType.COLOR);
		}
		mMainActivity.setAuthRestrictDialog(dialog);
		dialog.show();
		dialog.setPositiveButtonVisibility(false);
		changeDialogButtonEnable(dialog);

	}

	/**
	 * Function-case variant with feedback text and the neutral reset button with its long-click
	 * listener, without back or confirm buttons.
	 */
	public static void openDialogSetKeyCardFuncApp() {

		Log.i(TAG, "openDialogSetKeyCardFuncApp()");

		final AuthRestrictBlueDialog dialog = new AuthRestrictBlueDialog(
				mMainActivity);
		dialog.setMessage(R.string.txid_cmn_d_use_follow_func_set_key_card);
		dialog.setFeedbackMessage(
				mMainActivity.getResources().getText(R.string.txid_cmn_d_app_copy),
				 "");
		dialog.setNeutralButton(R.string.txid_cmn_b_001,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						onClickResetButton();
						dialog.updateColorText();
					}

				});
		ResetButtonLongClickListener longClickListener = new ResetButtonLongClickListener(
				dialog);
		dialog.setLongClickListener(longClickListener);

		mMainActivity.setAuthRestrictDialog(dialog);

		dialog.show();
		changeDialogButtonEnable(dialog);
	}

	/**
	 * Function-case color variant with the neutral reset button, its long-click listener and an
	 * enabled color setting button.
	 */
	public static void openDialogSetKeyCardFuncColor() {
		Log.i(TAG, "openDialogSetKeyCardFuncColor()");

		final AuthRestrictBlueDialog dialog = new AuthRestrictBlueDialog(
				mMainActivity);
		dialog.setMessage(R.string.txid_cmn_d_use_follow_func_set_key_card);
		dialog.setNeutralButton(R.string.txid_cmn_b_001,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						onClickResetButton();
						dialog.updateColorText();
					};
				});
		ResetButtonLongClickListener longClickListener = new ResetButtonLongClickListener(
				dialog);
		dialog.setLongClickListener(longClickListener);

		dialog.addSettingButtonType(SettingButtonType.COLOR);

		mMainActivity.setAuthRestrictDialog(dialog);
		dialog.show();
		changeDialogButtonEnable(dialog);
	}

	// disables color/tray buttons while the job is stopped, re-enables them at job end
	private static void changeDialogButtonEnable(
			AuthRestrictBlueDialog dialog) {

		// Three cases: JOB_STOPPED without a de facto job end disables the color and tray buttons;
		// a de facto job end enables them whatever the state; any other combination leaves the
		// dialog's buttons as the caller set them.
		SimpleCopyApplication application = (SimpleCopyApplication) mMainActivity
				.getApplication();
		CopyStateMachine stateMachine = application
				.getStateMachine();
		boolean isDefactoJobEnd = application
				.getJobSettingHolder()
				.isDefactoJobEnd();

		if (CopyStateMachine.State.JOB_STOPPED
				.equals(stateMachine.getAplState())
				&& !isDefactoJobEnd) {
			dialog.setDisableColorButton();
			dialog.setDisableTrayButton();
		} else if (isDefactoJobEnd) {
			dialog.setEnableColorButton();
			dialog.setEnableTrayButton();
		}
	}
}
