package jp.co.velralio.advop.simplecopy.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import java.util.EnumMap;
import java.util.Map;
import java.util.Stack;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.application.AuthSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.CopyStateMachine;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.simplecopy.screen.BlueDialog;
import jp.co.velralio.advop.simplecopy.screen.TopScreen;
import jp.co.velralio.advop.ssdk.function.copy.CopyService;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetAuthRestrictionResponseBody;

public class MainActivity extends Activity {

	/** 起動時の画面番号とボタンIDの対応表 */
	private static final SparseIntArray BUTTONID_MAP;

	// ステートマシン
	private CopyStateMachine mStateMachine;
	// アプリ本体
	private SimpleCopyApplication mApplication;
	// 認証設定情報管理
	private AuthSettingDataHolder mAuthSettingDataHolder;

	/** 起動パラメータ */
	private Bundle mBootParams;

	// 利用者コード,機能等制限取得タスク
	CopyGetRestrictTask mCopyGetRestrictTask = null;

	// 利用者コード,機能等認証結果登録タスク
	CopyRegtRestrictTask mCopyRegtRestrictTask = null;

	/** ビュースタック. Activityが保有するトップレベルView階層 */
	private Stack<ViewContainer> mViewStack = new Stack<ViewContainer>();

	/** メッセージView格納用リスト */
	private Map<MessageType, ViewContainer> mMessageView = new EnumMap<MessageType, ViewContainer>(MessageType.class);

	/** メッセージView格納バックアップ用リスト(ビュー登録時にアプリが前面でないときに使用) */
	private Map<MessageType, ViewContainer> mMessageBack = null;

	/** メッセージView格納保存用リスト(ビュー解除時に使用) */
	private static Map<MessageType, ViewContainer> mMessageViewSave;

	/** 一回解除フラグ */
	private boolean mOpenOrgSizeSet = false;

	/** 機能制限ダイアログ */
	public BlueDialog mAuthRestrictDialog = null;

	/** エラー表示ダイアログ */
	public BlueDialog mErrorDialog = null;

	// 機能制限ダイアログ表示フラグ
	private boolean mAuthRestrictDialogFlag = false;

	public OpenedAuthRestrict mOpenedCaseAuthRestrict = new OpenedAuthRestrict();

	/** 認証不可復旧モードフラグ */
	private boolean mIsCertificationResume = false;

	/** 接続フラグ */
	private boolean mConnected = false;

	/** メッセージ種別情報 */
	public enum MessageType {
		SMART_SDK_VERSION_ERROR,// ・・・スマートSDKバージョンエラー表示
		CONNECT_ERROR,			// ・・・コネクションエラー表示
		JOB_STOP_ONESHOT,		// ・・・ジョブ停止警告ワンショットダイアログ表示
		JOB_STOP,				// ・・・ジョブ停止警告表示
		CERTIFICATION_ERROR,	// ・・・認証エラー表示
		AUTH_CERTIFICATION_ERROR,	// ・・・利用者コード認証エラー表示
		JOB_EXCEPTION,			// ・・・ジョブ例外表示
		JOB_STATUS,				// ・・・ジョブステータス表示
		STAPLE_OVER,			// ・・・ステープルオーバー表示
		APP_STATUS,				// ・・・アプリステータス表示
		LEGACY_SCREEN,			// ・・・レガシー画面表示
		NOT_MANUAL_PAPER_SIZE,
		UNAUTH_COPY_WARN,
		TRAY_ERROR,
	}

	/** 機能等制限の状態 */
	public enum CaseAuthRestrict {
		CASE_NO_RESTRICTION,				// 機能等制限のない状態
		CASE_INPUT_USER_CODE,				// case1 利用者コード入力（初期）
		CASE_INPUT_USER_CODE_FUNC,			// case1 利用者コード入力（機能選択時）
		CASE_USER_CODE_INCORRECT,			// case1 利用者コード不正ダイアログ表示中
		CASE_RESTRICT_DEVICE,				// case2 パネルコピー禁止
		CASE_RESTRICT_DEVICE_SELECT,		// case2 パネルコピー選択
		CASE_KEY_COUNTER,					// case3 計数器禁止
		CASE_KEY_COUNTER_FUNC,				// case3 計数器選択
		CASE_KEY_CARD,						// case4 資源カード禁止
		CASE_KEY_CARD_FUNC,					// case4 資源カード選択
		CASE_COIN_BOX,						// case5 コインボックス禁止
		CASE_COIN_BOX_FUNC,					// case5 コインボックス選択
		CASE_COIN_BOX_TRAY,					// case6 コインボックス配送口禁止
		CASE_COIN_BOX_TRAY_FUNC,			// case6 コインボックス配送口選択
		CASE_ID_CERTIFICATION,				//ＩＤ認証
		PERSONAL_AUTHENTICATION,			// ID認証（個人）
	};

	/**
	 * <p>ビュースタック一番上のみを表示する 既にルートViewが表示されている場合は何もしない.
	 */
	public void showRootView() {
		// Pops until only the root remains. An empty or single-entry stack is left as it is, but
		// both flags are still cleared.
		while (mViewStack.size() > 1) {
			showParentView();
		}
		// ダイアログ表示フラグを解除
		mApplication.setDialogView(false);
		// カラーモード画面フラグを解除
		setOpenedColorScreen(false);
	}

	/**
	 * スタックされているViewをすべて非表示とする.
	 */
	private void closeAllView() {
		// Views exit from the top down.
		while (mViewStack.size() > 0) {
			ViewContainer container = mViewStack.pop();
			container.exit();
		}
		// ダイアログ表示フラグを解除
		mApplication.setDialogView(false);
	}

	/**
	 * 指定した種別のメッセージViewを表示する.
	 *
	 * @param type
	 *            種別
	 * @param view
	 *            リスナー(null可)
	 */
	public void startMessageView(MessageType type, ViewContainer view) {
        if(view != null) {
    		// デバイス更新に伴いメッセージを入れ替える 最上位のメッセージが現在のメッセージより下位の場合は更新無し
    		// 上位のメッセージがある場合は現在のメッセージを閉じて入れ替える(ワンショットメッセージを除く)
    		for (MessageType type2 : MessageType.values()) {
    			// JOB_STOP and JOB_STOP_ONESHOT outrank JOB_STATUS, so without this skip an open
    			// stop warning would block the status view. Instead the warnings are closed
    			// further down when no status view is registered yet.
    			if(MessageType.JOB_STATUS.equals(type) && (MessageType.JOB_STOP.equals(type2)||MessageType.JOB_STOP_ONESHOT.equals(type2))) continue;	// ジョブ停止警告を自動ではクローズしない
    			// LEGACY_SCREEN is never closed by a higher-priority message, and a LEGACY_SCREEN
    			// request is never blocked by one.
    			if(type2.compareTo(type) > 0 && !MessageType.LEGACY_SCREEN.equals(type2)) {
    				closeMessageView(type2);
    			} else if(type2.compareTo(type) < 0 && !MessageType.LEGACY_SCREEN.equals(type) && mMessageView.containsKey(type2)) {
    				return;
    			}
    		}
        	boolean isLegacy = false;
        	if(type.equals(MessageType.LEGACY_SCREEN)) {
        		isLegacy = true;
        		// 復旧用フラグON
        		mApplication.setLegacyView(true);
        	}
        	ViewContainer olderView = mMessageView.get(type);
        	boolean isSame = isSameMessage(olderView, view);
        	Log.i("KC:AC:MainAct", "is same message:" + isSame);
        	if(!isSame) {
	            if (olderView != null) {
	            	closeMessageView(type);
	            } else if (MessageType.JOB_STATUS.equals(type)) {
	            	// ジョブステータスダイアログの場合にジョブ停止警告表示していたら一括クローズ(前面になるため)
	            	closeMessageView(MessageType.JOB_STOP);
	            	closeMessageView(MessageType.JOB_STOP_ONESHOT);
	           }
	            //　リストに退避
	        	if(mMessageBack == null || (isLegacy && mApplication.chkApliStatus(1))) {
	        		// アプリが前面
		            mMessageView.put(type, view);
		            view.entry();
	        	} else {
	        		// アプリが背面
		            mMessageBack.put(type, view);
	        	}
        	} else {
        		// The registered view is kept as it is, with no exit and entry, so an identical
        		// message is not rebuilt.
        		view.update(null);
        	}
        }
	}

	// 同一メッセージか否か判定する
	private static boolean isSameMessage(ViewContainer target1, ViewContainer target2) {
	    boolean ret = true;
	    if(target1 != target2) {
	        if(target1 == null || target2 == null) {
	            ret = target1 == target2;
	        } else if(target1 instanceof StatusDialogContainer) {
	            ret = ((StatusDialogContainer) target1).isSameMessage(target2);
	        } else {
	            ret = false;
	        }
	    }
	    return ret;
	}

	/**
	 * 指定した種別のメッセージViewを閉じる.
	 *
	 * @param type
	 *            種別
	 */
	public void closeMessageView(MessageType type) {
		ViewContainer view = mMessageView.get(type);
		if (view != null) {
			view.exit();
			mMessageView.remove(type);
			// 復旧用フラグOFF
			if(type.equals(MessageType.LEGACY_SCREEN)) {
	    		mApplication.setLegacyView(false);
			} else if (type.equals(MessageType.JOB_STATUS)) {
				mApplication.getJobSettingHolder().clearForceSelectableAttributes();
				mOpenedCaseAuthRestrict.clear();
			} else if (type.equals(MessageType.AUTH_CERTIFICATION_ERROR)) {
				mIsCertificationResume = false;
			}
		}

		// リストからメッセージを消す
		if (mMessageBack != null) {
			mMessageBack.remove(type);
			// 復旧用フラグOFF(残っていたら消す)
			if(type.equals(MessageType.LEGACY_SCREEN)) {
	    		mApplication.setLegacyView(false);
			}
		}

		// 保存リストからメッセージを消す
		if(mMessageViewSave != null) {
			mMessageViewSave.remove(type);
			// 復旧用フラグOFF(残っていたら消す)
			if(type.equals(MessageType.LEGACY_SCREEN)) {
	    		mApplication.setLegacyView(false);
			}
		}

		// ジョブステータスを閉じる際に、前後に警告ダイアログがある場合は閉じる
		if(MessageType.JOB_STATUS.equals(type)) {
			closeMessageView(MessageType.JOB_STOP_ONESHOT);
			closeMessageView(MessageType.JOB_STOP);
		}
	}

	/**
	 * レガシー画面を再起動させる.
	 * <p>ライフサイクルの復旧処理を行うメソッドなので、レガシー画面が表示されている場合に動作する
	 */
	public void restartLegacyScreen() {
		ViewContainer view = mMessageView.get(MessageType.LEGACY_SCREEN);
		if (view != null) {
			Log.i("KC:AC:MainAct", "restartLegacyScreen");
			mApplication.setLegacyView(true);
			view.entry();
		}
	}

	/**
	 * メッセージViewの再開化を行う.
	 */
	private void restoreMessageView() {
		if(mMessageViewSave != null) {
			Log.i("KC:AC:MainAct", "restoreMessageView");
			MessageType[] messages = MessageType.values();
			// Scans from the last declared type backwards and restores only the first match, which
			// is the lowest-priority saved message. The rest are dropped when the saved map is set
			// to null below.
			for(int i = messages.length - 1; i >= 0; i--) {
				MessageType type = messages[i];
				if(mMessageViewSave.containsKey(type)) {
					// The saved map is static and outlives this activity instance, so dialog
					// containers are rebound to the current activity before they are shown again.
					ViewContainer container = mMessageViewSave.get(type);
					if(container instanceof StatusDialogContainer) {
						StatusDialogContainer dialogContainer = (StatusDialogContainer) container;
						dialogContainer.setContext(this);
					} else if(container instanceof AlertDialogContainer) {
						AlertDialogContainer alertDialogContainer = (AlertDialogContainer) container;
						alertDialogContainer.setContext(this);
					}
					startMessageView(type, container);
					Log.i("KC:AC:MainAct", "    priority: " + type.name());
					break;
				}
			}
			mMessageViewSave = null;
		}
	}

	/**
	 * Wraps a click listener so that a null wrapper or a null listener counts as disabled and is
	 * never called.
	 */
	public static class OnStartClickListener {
		private android.view.View.OnClickListener mListener;

		public OnStartClickListener(android.view.View.OnClickListener l) {
			mListener = l;
		}

		public static boolean isEnabled(OnStartClickListener l) {
			return l != null && l.mListener != null;
		}

		public static void performClick(OnStartClickListener l, View v) {
			if (l != null && l.mListener != null) {
				l.mListener.onClick(v);
			}
		}
	}

	/**
	 * 開始ボタンリスナーを設定する.
	 *
	 * @param listener
	 */
	public void setStartClickListener(View.OnClickListener listener) {
		update(new OnStartClickListener(listener));
	}

	/**
	 * 原稿サイズ自動検知の一回解除をFlagする.
	 *
	 * @param isDetecting 一回解除フラグ
	 */
	public void setOpenOrgSizeSet(boolean isDetecting) {
		mOpenOrgSizeSet = isDetecting;
	}

	/**
	 * 原稿サイズ自動検知の一回解除.
	 *
	 * @return 一回解除フラグ
	 */
	public boolean isOpenOrgSizeSet() {
		return mOpenOrgSizeSet;
	}

	/**
	 * リセット（各種設定の初期化）を行う.
	 */
	public void performReset() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				resetSetting();
			}
		});
	}

	BlueDialog mResetMessageDialog = null;
	Runnable mHideResetMessageDialogTask = null;

	private void showResetMessage() {
		// すでにタイマーが起動している場合はキャンセルする
		if (mHideResetMessageDialogTask != null) {
			mApplication.getHandler().removeCallbacks(mHideResetMessageDialogTask);
			mHideResetMessageDialogTask = null;
		}
		// 既にダイアログを表示している場合は表示しない
		if (mResetMessageDialog == null && !mStateMachine.hasJob()) {
			// 画面にリセット中である旨の表示を行う
			MainActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mResetMessageDialog = new BlueDialog(MainActivity.this);
					if(mApplication.chkApliStatus(1)) {
						// アプリが前面の場合はリセットメッセージのダイアログ表示
						mResetMessageDialog.setMessage(R.string.txid_cmn_d_changeing_machine_settings_then_app_reset);
						mResetMessageDialog.show();
					} else {
						// アプリが前面でない場合は最前面のプリーズウェイトのみ表示
						mStateMachine.showPleaseWaitDialog();
					}
				}
			});
		}
	}

	private void closeResetMessage() {
		// 既にダイアログを表示していたらそのダイアログを閉じる
		if (mResetMessageDialog != null) {
			// タイマーを開始してリセットメッセージを閉じる
			mHideResetMessageDialogTask = new Runnable() {
				@Override
				public void run() {
					if (mResetMessageDialog != null) {
						if(mResetMessageDialog.isShowing()) {
							mResetMessageDialog.dismiss();
						} else {
							mStateMachine.closePleaseWaitDialog();
						}
						mResetMessageDialog = null;
					}
					mHideResetMessageDialogTask = null;
				}
			};
			// The reset message stays up for 2000 ms after the reset ends. When the app was not in
			// front, no dialog was shown and only the please-wait view was. In that case the task
			// closes the please-wait view instead.
			mApplication.getHandler().postDelayed(mHideResetMessageDialogTask, 2000);
		}
	}

	/**
	 * メッセージViewを閉じる.
	 */
	public void closeMessageView() {
		// LEGACY_SCREEN, STAPLE_OVER and SMART_SDK_VERSION_ERROR survive this bulk close. The
		// saved list is left untouched, and the per-type cleanup done by closeMessageView(type) is
		// not run.
		for (MessageType type : MessageType.values()) {
			if (type != MessageType.LEGACY_SCREEN) {
				if (type.equals(MessageType.STAPLE_OVER) ||
					type.equals(MessageType.SMART_SDK_VERSION_ERROR)) {
					// ステープルオーバー、スマートSDKバージョンエラー表示中は閉じない
					continue;
				}
				ViewContainer view = mMessageView.get(type);
				if (view != null) {
					view.exit();
					mMessageView.remove(type);
				}
				// リストからメッセージを消す
				if (mMessageBack != null) {
					mMessageBack.remove(type);
				}
			}
		}
		mApplication.getJobSettingHolder().clearForceSelectableAttributes();
	}

	/**
	 *
	 * ユーザー認証情報をリセットする
	 */
	private void resetAuthRestrictForLoad() {
		Log.i("KC:AC:MainAct", "resetAuthRestrictForLoad");
		mAuthSettingDataHolder.setCurRestrictDevice(null);
		mAuthSettingDataHolder.setUserCodeAuth(false);
		// 機能制限ダイアログクローズ
 		if(mAuthRestrictDialog != null) {
 			mAuthRestrictDialog.dismiss();
 			mAuthRestrictDialog = null;
 			mOpenedCaseAuthRestrict.clear();
 		}
	}

	/**
	 * カラー機状態通知を受信時に、認証関係のリセットを行う.
	 *
	 */
	public void resetAuthRestrictForColor() {
		Log.i("KC:AC:MainAct", "resetAuthRestrictForLoad");
		setCalledRestrictDevicesDialog(false);
		resetAuthRestrictForLoad();
	}

	/**
	 * Application状態通知を受信した場合(起動時),指定された画面に遷移する.
	 */
	private void startScreen() {
		int screenNo = 0;
		if (mBootParams != null) {
			screenNo = mBootParams.getInt("screen", 0);
			// 一度遷移後はクリア
			mBootParams.remove("screen");
			if(screenNo != 0) {
				showRootView();
			}
		}
		// SparseIntArray.get returns 0 for an unmapped key, so screen 0 or an unknown number
		// clicks nothing.
		final int buttonId = BUTTONID_MAP.get(screenNo);
		if (buttonId != 0) {
			View v = findViewById(buttonId);
			v.performClick();
		}
	}

	/**
	 * 利用者コード/機能制限初期処理を行う.
	 *
	 * @param result
	 */
	private void getAuthRestrict(GetAuthRestrictionResponseBody result) {
		// 利用者コード認証結果登録タスクが処理中ならキャンセル
		if(mCopyRegtRestrictTask != null) {
			Log.i("KC:AC:MainAct", "CopyRegtRestrictTask Cancel");
			// cancel(false) does not interrupt a task that is already running. Its onCancelled
			// runs instead of onPostExecute.
			mCopyRegtRestrictTask.cancel(false);
			mCopyRegtRestrictTask = null;
		}
		// 権限取得
		mCopyGetRestrictTask = new CopyGetRestrictTask();
		mCopyGetRestrictTask.execute(result);
	}

	public void resetAuthRestrict(boolean regetFlg) {
		Log.i("KC:AC:MainAct", "resetAuthRestrict()");
		mAuthSettingDataHolder.setUserCode(null);
		mAuthSettingDataHolder.setCurRestrictDevice(null);
		mAuthSettingDataHolder.setUserCodeAuth(false);
		mApplication.setReopenInputUserCodeDialog(false);

		// 接続状態で再取得指定があり、取得タスクが無い場合は登録タスクを実行する
		if (mConnected && regetFlg && mCopyGetRestrictTask == null) {
			execCopyRegtRestrictTask();
		} else {
			Log.i("KC:AC:MainAct", "NotFastBoot ON");
		}
	}

	/**
	 * 機能制限に関する処理中のタスクをキャンセルする.
	 */
	public void cancelAuthRestrict() {
		Log.i("KC:AC:MainAct", "cancelAuthRestrict()");
		// 処理中のコピー機能制限取得があった場合はキャンセル
		if (mCopyGetRestrictTask != null) {
			Log.i("KC:AC:MainAct", "CopyGetRestrictTask Cancel");
			mCopyGetRestrictTask.cancel(false);
			mCopyGetRestrictTask = null;
		}

		// 処理中のコピー機能制限登録があった場合はキャンセル
		if (mCopyRegtRestrictTask != null) {
			Log.i("KC:AC:MainAct", "CopyRegtRestrictTask Cancel");
			mCopyRegtRestrictTask.cancel(false);
			mCopyRegtRestrictTask = null;
		}
	}

	// 機能制限ダイアログを表示するか否かの判定
	private boolean isShowDialogDevice(String restrictDevice) {
		boolean ret = false;
		for(String restrict: AuthSettingDataHolder.COPY_USE_RESTRICT_DEVICE_ARRAY) {
			if(restrictDevice.equals(restrict)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	// 機能制限デバイス選択ダイアログを開いたか否か
	private boolean mCalledRestrictDevicesDialog = false;
	public boolean isCalledRestrictDevicesDialog() {
		return mCalledRestrictDevicesDialog;
	}
	public void setCalledRestrictDevicesDialog(boolean isCalled) {
		mCalledRestrictDevicesDialog = isCalled;
	}

	// 機能制限ダイアログを開く
	private void openAuthRestrictDialog(final CaseAuthRestrict caseVal) {
		Log.i("KC:AC:MainAct", "openAuthRestrictDialog()");

		// 復旧中WAITING_JOB_STARTのときは表示しない
		if (CopyStateMachine.State.WAITING_JOB_START.equals(mStateMachine.getAplState())) {
			Log.i("KC:AC:MainAct", "did't open WAITING_JOB_START");
		// 機能制限ダイアログ表示フラグがOFFのとき
		} else if (!getAuthRestrictDialogFlag()) {
			Log.i("KC:AC:MainAct", "did't open authRestrictDialog.");
			if(mAuthRestrictDialog != null) {
				boolean front = mApplication.chkApliStatus(1);
				boolean isusercodeIncorrect = mAuthRestrictDialog.isUsercodeIncrrect();
				// 前面かつ利用者コード不正表示中はダイアログを有効にする
				if(front && isusercodeIncorrect) {
					mAuthRestrictDialog.setEnableDialog();
				}
			}
		} else {
			boolean isColor = mApplication.getMachineStatus().isFullColorMachine();
			// CASE_RESTRICT_DEVICE, CASE_NO_RESTRICTION and PERSONAL_AUTHENTICATION open nothing
			// here.
			switch(caseVal) {
				case CASE_USER_CODE_INCORRECT:
					TopScreen.openDialogUserCodeIncorrect();
					break;
				case CASE_INPUT_USER_CODE:
				case CASE_INPUT_USER_CODE_FUNC:
					showDialogUserCode(caseVal, isColor);
					break;
				case CASE_KEY_COUNTER:
				case CASE_KEY_COUNTER_FUNC:
					showDialogKeyCounter(caseVal, isColor);
					break;
				case CASE_KEY_CARD:
				case CASE_KEY_CARD_FUNC:
					showDialogKeyCard(caseVal, isColor);
					break;
				case CASE_COIN_BOX:
				case CASE_COIN_BOX_FUNC:
				case CASE_COIN_BOX_TRAY:
				case CASE_COIN_BOX_TRAY_FUNC:
					showDialogCoinBox(caseVal, isColor);
					break;
				case CASE_RESTRICT_DEVICE_SELECT:
					setCalledRestrictDevicesDialog(true);
					if(isColor) {
						TopScreen.openDialogRestrictDeviceColor();
					} else {
						TopScreen.openDialogRestrictDevice();
					}
					break;
				case CASE_ID_CERTIFICATION:
					showCertificationMessage();
					break;
				case CASE_NO_RESTRICTION:
				case PERSONAL_AUTHENTICATION:
				default:
					break;
			}
		}
	}

	/**
	 * Returns true whenever the case needs a restriction dialog, including when an identical one
	 * is already open. The dialog flag separately says whether a new one should be opened.
	 */
	public boolean isShowAuthRestrictDialog(final CaseAuthRestrict case_val) {
		boolean ret = false;
		switch(case_val) {
		case CASE_COIN_BOX:
		case CASE_COIN_BOX_TRAY:
		case CASE_INPUT_USER_CODE:
		case CASE_KEY_COUNTER:
		case CASE_KEY_CARD:
		case CASE_USER_CODE_INCORRECT:

		case CASE_COIN_BOX_FUNC:
		case CASE_COIN_BOX_TRAY_FUNC:
		case CASE_INPUT_USER_CODE_FUNC:
		case CASE_KEY_COUNTER_FUNC:
		case CASE_KEY_CARD_FUNC:
		case CASE_RESTRICT_DEVICE_SELECT:
		case CASE_ID_CERTIFICATION:

			// Both selected values must be non-null. Together with the case they form the key that
			// decides whether the open dialog is out of date.
			String printColor = mApplication.getJobSettingHolder().getSelectedPrintColor().getValue().toString();// カラー系の設定項目
			String paperSize = mApplication.getJobSettingHolder().getSelectedPaperSize().getValue().toString();// 原稿サイズ設定項目

			CopyService cpyService = mApplication.getCopyService();
			CopyStateMachine stateMachine = mApplication.getStateMachine();
			// Any of these conditions suppresses the dialog and returns false, and they are
			// checked in this order.
			if (mErrorDialog != null) {
				Log.i("KC:AC:MainAct", "isShowAuthRestrictDialog() :false");
				Log.i("KC:AC:MainAct", "because, mErrorDialog is opened.");
				setAuthRestrictDialogFlag(false);
			} else	if(CopyStateMachine.State.JOB_PROCESSING.equals(stateMachine.getAplState())) {
				Log.i("KC:AC:MainAct", "isShowAuthRestrictDialog() :false");
				Log.i("KC:AC:MainAct", "because, getAplState() is job_processing.");
				setAuthRestrictDialogFlag(false);
			} else if (mAuthSettingDataHolder.isMachineAdministrator()) {
				Log.i("KC:AC:MainAct", "isShowAuthRestrictDialog() :false");
				Log.i("KC:AC:MainAct", "because, machineAdministrator is logged in.");
				setAuthRestrictDialogFlag(false);
			} else if(!cpyService.isSupportedVersion()) {
				Log.i("KC:AC:MainAct", "isShowAuthRestrictDialog() :false");
				Log.i("KC:AC:MainAct", "because, Smart SDK Version Dialog is opend. ");
				setAuthRestrictDialogFlag(false);
			//　一度開いた情報と異なる場合、ダイアログを開けるようにする。
			} else if (!mOpenedCaseAuthRestrict.equals(case_val, printColor, paperSize)) {
				Log.i("KC:AC:MainAct", "isShowAuthRestrictDialog() :true.");
				setAuthRestrictDialogFlag(true);
				// 既にダイアログが開かれている場合には閉じる。
				if (mAuthRestrictDialog != null) {
					// ID認証中はメッセージを閉じる
					if (hasAuthRestrictBlueDialog(MessageType.AUTH_CERTIFICATION_ERROR)) {
						closeMessageView(MessageType.AUTH_CERTIFICATION_ERROR);
						setCertificationMessage(false);
					}

					mAuthRestrictDialog.dismiss();
					mAuthRestrictDialog = null;
					mOpenedCaseAuthRestrict.clear();
				}
				// 開いた情報を保存
				mOpenedCaseAuthRestrict.set(case_val);
				mOpenedCaseAuthRestrict.set(printColor);
				mOpenedCaseAuthRestrict.setPaperSize(paperSize);
				ret = true;
			} else {
				Log.i("KC:AC:MainAct", "isShowAuthRestrictDialog() :false");
				Log.i("KC:AC:MainAct", "because, authRestrictDialog is already opened.");
				setAuthRestrictDialogFlag(false);
				ret = true;
			}
			break;
		case CASE_NO_RESTRICTION:
		case PERSONAL_AUTHENTICATION:
		default:
			Log.i("KC:AC:MainAct", "isShowAuthRestrictDialog() :false");
			setAuthRestrictDialogFlag(false);
			if (mAuthRestrictDialog != null) {
				mAuthRestrictDialog.closeSoftKeyboard();
				mAuthRestrictDialog.dismiss();
				setAuthRestrictDialog(null);
				mOpenedCaseAuthRestrict.clear();
				// Clears the remembered key and marks it as closed.
				mOpenedCaseAuthRestrict.setClosed(true);
			}
			// ジョブステータス画面は閉じる
			if(hasAuthRestrictBlueDialog(MessageType.JOB_STATUS)) {
				closeMessageView(MessageType.JOB_STATUS);
			}
			// ID認証中はメッセージを閉じる
			if (hasAuthRestrictBlueDialog(MessageType.AUTH_CERTIFICATION_ERROR)) {
				closeMessageView(MessageType.AUTH_CERTIFICATION_ERROR);
				setCertificationMessage(false);
			}
			if (hasAuthRestrictBlueDialog(MessageType.JOB_EXCEPTION)) {
				closeMessageView(MessageType.JOB_EXCEPTION);
			}
			break;
		}
		return ret;
	}

	public void setAuthRestrictDialogFlag(boolean flag) {
		Log.i("KC:AC:MainAct", "setAuthRestrictFlag = " + flag);
		mAuthRestrictDialogFlag = flag;
	}

	public boolean getAuthRestrictDialogFlag() {
		return mAuthRestrictDialogFlag;
	}
}
