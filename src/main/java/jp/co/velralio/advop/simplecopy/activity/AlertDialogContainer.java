/*
 * Decides whether the copier alert dialog should be shown and drives it through one shared
 * instance. Two sources feed it: service-level events and job events, each kept as its own bit in
 * mAlertSource. Each getInstance overload sets or clears its own bit, and returns the instance
 * while any bit is set or null when none is. The caller then uses entry to show the dialog and
 * stop the auto-reset timer, update to refresh it only on change, and exit to hide it, restart the
 * timer and clear every bit.
 */
package jp.co.velralio.advop.simplecopy.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.EnumSet;
import java.util.Set;

import jp.co.velralio.advop.simplecopy.application.TaskManager;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.common.impl.AutoResetTimer;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReasons;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStateReasons;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OccuredErrorLevel;

public class AlertDialogContainer implements ViewContainer {

	/** TAG */
	private static final String TAG = "KC:AC:AltDlgCnt";
	/** APP_TYPE */
	private static final String APP_TYPE = "COPIER";
	/** ALERTSOURCE_APP_EVENT/ALERTSOURCE_JOB_EVNENT */
	private static final int ALERTSOURCE_APP_EVENT = 1;
	/**
	 * The two source values are distinct bits, so both can be pending at once: mAlertSource is 1
	 * for the service source only, 2 for jobs only and 3 for both.
	 */
	private static final int ALERTSOURCE_JOB_EVNENT = 2;

	/** instance */
	private static AlertDialogContainer mInstance = new AlertDialogContainer();

	/** Statefull member */
	private int mAlertSource = 0;
	/**
	 * State and reason last handed to the dialog, which update compares against to skip redundant
	 * refreshes; exit clears them.
	 */
	private String mCurState;
	private String mCurStateReason;

	/** Member for keep instance */
	private Context mContext;
	/**
	 * Latest state and first reason from whichever getInstance call last passed both filters;
	 * entry and update display these.
	 */
	private String mState;
	private String mStateReason;

	/** Target ErrorLevel Set */
	private static final Set<OccuredErrorLevel> ERROR_LEVEL = EnumSet.of(
			OccuredErrorLevel.ERROR,
			OccuredErrorLevel.FATAL_ERROR);


	public static AlertDialogContainer getInstance(Context context, CopyServiceAttributeSet attributes) {

		// ErrorLevelで絞り込み(ERROR/FATAL_ERRORのときのみ表示可)
		OccuredErrorLevel errorLevel = (OccuredErrorLevel) attributes.get(OccuredErrorLevel.class);

		// A level outside ERROR and FATAL_ERROR, including a missing one, clears only this
		// source's bit. For example, mAlertSource 3 becomes 2, and the instance is still returned
		// because the job bit remains.
		if (!ERROR_LEVEL.contains(errorLevel)) {
			mInstance.mAlertSource &= ~ALERTSOURCE_APP_EVENT;
		} else {

			CopyState copyState = (CopyState) attributes.get(CopyState.class);
			String state = copyState != null ? copyState.toString() : "";

			CopyStateReasons copyStateReasons = (CopyStateReasons) attributes
					.get(CopyStateReasons.class);
			// Only the first reason in the set's iteration order is used; a missing or empty set
			// gives an empty string.
			String stateReason = (copyStateReasons != null
					&& copyStateReasons.getReasons().size() > 0) ?
					copyStateReasons.getReasons().toArray()[0].toString() : "";

			// When both strings come out empty, the source counts as withdrawn, just as with a
			// non-error level.
			if (TextUtils.isEmpty(state) && TextUtils.isEmpty(stateReason)) {
				mInstance.mAlertSource &= ~ALERTSOURCE_APP_EVENT;
			} else {
				mInstance.mContext = context;
				mInstance.mState = state;
				mInstance.mStateReason = stateReason;

				// アラートの表示指示を受けたので、当該判断元には表示指示がある状態とする
				mInstance.mAlertSource |= ALERTSOURCE_APP_EVENT;
			}
		}

		// アラートの表示指示を受けた判断元があればインスタンスを返す
		return mInstance.mAlertSource != 0 ? mInstance : null;
	}

	public static AlertDialogContainer getInstance(Context context, CopyJobAttributeSet attributes) {

		// ErrorLevelで絞り込み(ERROR/FATAL_ERRORのときのみ表示可)
		OccuredErrorLevel errorLevel = (OccuredErrorLevel) attributes.get(OccuredErrorLevel.class);

		if (!ERROR_LEVEL.contains(errorLevel)) {
			mInstance.mAlertSource &= ~ALERTSOURCE_JOB_EVNENT;
		} else {

			CopyJobState copyJobState = (CopyJobState) attributes.get(CopyJobState.class);
			String state = copyJobState != null ? copyJobState.toString() : "";

			CopyJobStateReasons copyJobStateReasons = (CopyJobStateReasons) attributes.get(CopyJobStateReasons.class);
			String stateReason = (copyJobStateReasons != null
					&& copyJobStateReasons.getReasons().size() > 0) ?
					copyJobStateReasons.getReasons().toArray()[0].toString() : "";

			if (TextUtils.isEmpty(state) && TextUtils.isEmpty(stateReason)) {
				mInstance.mAlertSource &= ~ALERTSOURCE_JOB_EVNENT;
			} else {
				mInstance.mContext = context;
				mInstance.mState = state;
				mInstance.mStateReason = stateReason;

				// アラートの表示指示を受けたので、当該判断元には表示指示がある状態とする
				mInstance.mAlertSource |= ALERTSOURCE_JOB_EVNENT;
			}
		}
		// アラートの表示指示を受けた判断元があればインスタンスを返す
		return mInstance.mAlertSource != 0 ? mInstance : null;
	}

	/**
	 * Clears only the job bit, so mAlertSource 3 leaves 1 and returns the instance, while 2 leaves
	 * 0 and returns null.
	 */
	public static AlertDialogContainer cancelLegacyScreen() {
		// LegacyScrenのキャンセルでアラートの表示指示が無くなったと判断
		mInstance.mAlertSource &= ~ALERTSOURCE_JOB_EVNENT;
		// アラートの表示指示を受けた判断元があればインスタンスを返す
		return mInstance.mAlertSource != 0 ? mInstance : null;
	}

	@Override
	public void entry() {
		Log.i(TAG, "entry(" + mState + "," + mStateReason + ")");
		// display AlertDialog
		if (mContext != null) {
			// The stored context must be an Activity whose application is a SmartSDKApplication,
			// or these casts throw ClassCastException.
			SmartSDKApplication smartApp = (SmartSDKApplication) ((Activity) mContext).getApplication();

			smartApp.displayAlertDialog(APP_TYPE, mState, mStateReason);

			AutoResetTimer autoResetTimer = smartApp.getAutoResetTimer();
			if (autoResetTimer != null) {
				// The auto-reset timer stays stopped while the alert is up; exit restarts it with
				// the same reason.
				autoResetTimer.stopTimer(AutoResetTimer.ResetStopReason.DISPLAY_ALERT);
			}
		}
		// 最後に表示したAlertDialogの状態を保持する（update()用）
		mCurState = mState;
		mCurStateReason = mStateReason;
	}

	@Override
	public void update(Object param) {
		// The parameter is ignored; the values from the latest getInstance call are compared with
		// what was last shown.
		Log.i(TAG, "update(" + mState + "," + mStateReason + ")");
		// 表示中のAlertDialogと状態が変わっていなければ無視
		if (!TextUtils.equals(mState, mCurState)
				|| !TextUtils.equals(mStateReason, mCurStateReason)) {
			// update AlertDialog
			if (mContext != null) {
				SmartSDKApplication smartApp = (SmartSDKApplication) ((Activity) mContext)
						.getApplication();
				smartApp.updateAlertDialog(APP_TYPE, mState, mStateReason);
			}
			// 最後に表示したAlertDialogの状態を保持する（update()用）
			mCurState = mState;
			mCurStateReason = mStateReason;
		}
	}

	@Override
	public void exit() {
		Log.i(TAG, "exit()");
		// hide AlertDialog
		if (mContext != null) {
			SmartSDKApplication smartApp = (SmartSDKApplication) ((Activity) mContext)
					.getApplication();
			// The dialog is hidden against the class name of the top activity, so nothing is
			// hidden when TaskManager reports none.
			String clsName = TaskManager.getInstance().getTopActivity();
			if (clsName != null) {
				smartApp.hideAlertDialog(APP_TYPE, clsName);
			}

			AutoResetTimer autoResetTimer = smartApp.getAutoResetTimer();
			if (autoResetTimer != null) {
				autoResetTimer.startTimer(AutoResetTimer.ResetStopReason.DISPLAY_ALERT);
			}
		}

		//	保持インスンタンスの状態を初期化する
		mCurState = null;
		mCurStateReason = null;
		// With every bit cleared, the next getInstance returns null unless its own event passes
		// the filters.
		mAlertSource = 0;
	}
	
	/**
	 * Replaces the Activity used by entry, update and exit, without touching the state fields or
	 * source bits.
	 */
	public void setContext(Context context) {
		mContext = context;
	}
}
