package jp.co.velralio.advop.simplecopy.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import java.lang.reflect.Field;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.application.AccessRoles;
import jp.co.velralio.advop.simplecopy.application.Buzzer;
import jp.co.velralio.advop.simplecopy.application.CopyStateMachine;
import jp.co.velralio.advop.simplecopy.application.JobSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.simplecopy.application.TaskManager;
import jp.co.velralio.advop.simplecopy.attribute.PaperSize;
import jp.co.velralio.advop.simplecopy.screen.BlueDialog;
import jp.co.velralio.advop.simplecopy.screen.ReturnableBlueDialog;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AutoDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ManualDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MenuInitialize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;
import jp.co.velralio.ssdk.sample.wrapper.json.EncodedException;
import jp.co.velralio.ssdk.sample.wrapper.json.JsonUtils;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * Message views are kept in three places: the live map, a per-pause backup and a static map that
 * outlives the activity instance.
 */
public class MainActivity extends Activity {

    private AsyncTask<Void, Void, Integer> mReqNotifyForegroundAppActTask = null;

    /** MainActivityでメッセージ表示する時のキー */
    public enum MessageType {
        SMART_SDK_VERSION_ERROR,    // SMART SDKのバージョンが異なる 
        CONNECT_ERROR,              // ProcessLauncher接続エラー 
        JOB_STOP_ONESHOT,           // ジョブの中止(複写1回・PC) 
        JOB_STOP,                   // ジョブの中止(複写2回以上) 
        CERTIFICATION_ERROR,        // 認証エラー画面 
        AUTH_CERTIFICATION_ERROR,   // 認証エラー 
        JOB_EXCEPTION,              // ジョブ例外終了画面 
        JOB_STATUS,                 // ジョブステータス 
        STAPLE_OVER,                // 指定版数が多い場合メッセージ 
        APP_STATUS,                 // アプリケーション状態確認エラー
        LEGACY_SCREEN,             //付属装置設置エラー画面
        NOT_MANUAL_PAPER_SIZE,      //手差し用紙サイズの設定が不可
        UNAUTH_COPY_WARN,           //認証エラー時に自動リセット警告
        TRAY_ERROR,                 //トレイエラー
    }

    /** MainActivityの親 */
    private SimpleCopyApplication mApplication;

    /** SMART SDK初期化を行うタスク */
    private CopyServiceInitTask mCopyServiceInitTask;

    /** 複合機の状態 */
    private CopyState mCopyState;

    /** メッセージ画面スタック */
    private Stack<ViewContainer> mViewStack = new Stack<ViewContainer>();

    /** メッセージ画面 */
    private Map<MessageType, ViewContainer> mMessageView =
            new EnumMap<MessageType, ViewContainer>(MessageType.class);

    /** メッセージ画面(保存) */
    private static Map<MessageType, ViewContainer> mMessageViewSave;

    /** メッセージ画面(onPause時の待避) */
    private Map<MessageType, ViewContainer> mMessageBack = null;

    /** 認証制限時USERCODE入力画面 */
    public BlueDialog mAuthRestrictDialog = null;

    /** BlueDialog（メニュー用） */
    static BlueDialog mMenuDialog;
    /** BlueDialog（メニュー用結果） */
    static BlueDialog mMenuResultDialog;

    /**
     * The RESERVED_JOB_START and INITIAL states of this machine decide job cancel in onPause and
     * reconnect in onRestart.
     */
    private CopyStateMachine mStateMachine;

    /** フォアグランドの場合true */
    private boolean mForeground = false;

    /**
     * BlueDialogの表示状態
     *   true --- 表示中
     *   false --- 非表示中
     */
    private boolean misShowBlueDialog = false;

    /** onFinish状態か */
    private boolean mIsFinish = false;

    /** オプションメニューの表示を制御・抑止するフラグ */
    private boolean mIsMenuVisibleLock = false;
    /** オプションメニューの制御状態を保存するフラグ */
    private boolean mReservingMenuVisiblity = false;

    /**
     * オプションメニュー初期化
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Log.i("KC:AC:MainAct", "onPrepareOptionsMenu");
        // In any state other than IDLE, all five items are hidden. Returning true still lets the
        // menu open, possibly with no items.
        if (mCopyState != CopyState.IDLE) {
            Log.i("KC:AC:MainAct", "Can't open menu, state:" + mCopyState);
            menu.findItem(R.id.menu_regist).setVisible(false);
            menu.findItem(R.id.menu_call).setVisible(false);
            menu.findItem(R.id.menu_manage).setVisible(false);
            menu.findItem(R.id.menu_default).setVisible(false);
            menu.findItem(R.id.menu_factory).setVisible(false);
        } else {
            MenuItem menuDef = menu.findItem(R.id.menu_default);
            MenuItem menuFac = menu.findItem(R.id.menu_factory);
            menuDef.setVisible(true);
            menuFac.setVisible(true);

            // In fastboot, the default, factory and program items are hidden whatever the access
            // roles allow.
            boolean isFastboot = mApplication.getJobSettingHolder().isFastboot();
            Log.i("KC:AC:MainAct", "isFastboot:" + isFastboot);
            if (!AccessRoles.canSetDefault(mApplication.getAuthSettingDataHolder(), mApplication.getConfigurationDataHolder())
                    || isFastboot ) {
                Log.i("KC:AC:MainAct", "Disable menu default");
                menuDef.setVisible(false);
            }
            if (!AccessRoles.canSetFactory(mApplication.getAuthSettingDataHolder(), mApplication.getConfigurationDataHolder())
                    || isFastboot) {
                Log.i("KC:AC:MainAct", "Disable menu factory");
                menuFac.setVisible(false);
            }

            // The program items need both an HDD state of exactly 1 and no fastboot.
            boolean isHddConnect = mApplication.getSystemEventReceiver().getHddConnect() == 1;
            boolean programMenuFlag = (!isFastboot && isHddConnect);
            menu.findItem(R.id.menu_regist).setVisible(programMenuFlag);
            menu.findItem(R.id.menu_call).setVisible(programMenuFlag);
            menu.findItem(R.id.menu_manage).setVisible(programMenuFlag);
        }

        return true;
    }

    /**
     * menu キーのイベントを探知
     *
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu is rebuilt on every Menu key press so that onPrepareOptionsMenu sees the
            // current copy state. The key is still passed on to super.
            invalidateOptionsMenu();
        }
        return super.onKeyDown(keyCode, event);
    }

    /** メニュー選択当のイベント */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
        case R.id.menu_regist:
            onProgramRegist();
            break;
        case R.id.menu_call:
            onProgramCall();
            break;
        case R.id.menu_manage:
            onProgramEdit();
            break;
        case R.id.menu_default:
            onSetDefault();
            break;
        case R.id.menu_factory:
            onSetFactory();
            break;
        default:
            // Unknown item ids go to the framework so that its default handling still runs.
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * <code>Menuキー</code>押下操作を受付なくする
     * @param visible false = 非表示、true = 表示
     */
    public void setVisibleOptionsMenu(boolean visible) {

        mReservingMenuVisiblity = visible;

        // The request is stored first, so it is kept even when the lock blocks it. The lock only
        // blocks showing; a request to hide still clears the flag.
        if (mIsMenuVisibleLock && mReservingMenuVisiblity) {
            return;
        }

        Window window = getWindow();
        if (window == null) {
            return;
        }

        try {
            // The flag is looked up by name at run time; if the field is missing or unreadable,
            // the exceptions below are swallowed and the window is left as it was.
            Field flagNeedsMenuKey = WindowManager.LayoutParams.class.getField("FLAG_NEEDS_MENU_KEY");
            int flag = flagNeedsMenuKey.getInt(null);
            if (visible) {
                window.addFlags(flag);
            } else {
                window.clearFlags(flag);
            }
        } catch(IllegalArgumentException ex) {
            // 何もしない。現状通り
        } catch(NoSuchFieldException e) {
            // 何もしない。現状通り
        } catch(IllegalAccessException e) {
            // 何もしない。現状通り
        }
    }

    /**
     * "プログラムに登録"メニューが押下された場合
     */
    private void onProgramRegist() {
        Log.i("KC:AC:MainAct", "Menu click program regist");
        Buzzer.play(0);

        if (!AccessRoles.canProgramEdit(mApplication.getAuthSettingDataHolder(), mApplication.getConfigurationDataHolder())) {
            startMessageView(MessageType.CERTIFICATION_ERROR, StatusDialogContainer.getInstance(this,
                    R.string.txid_cmn_d_no_access_auth_edit_or_regist_program,
                    MessageType.CERTIFICATION_ERROR));
        } else {
            // Only registration passes data and the home-icon flag. Call and edit pass null, so
            // those extras are left off the intent.
            boolean isRegistHome = AccessRoles.canProgramRegistHome(mApplication.getAuthSettingDataHolder(), mApplication.getConfigurationDataHolder());
            CopyRequestAttributeSet attributes = new HashCopyRequestAttributeSet();
            mApplication.getJobSettingHolder().applyToRequestAttributeSet(attributes, PROGRAMREGIST_ATTRIBUTES);
            String programData = encodeAttributeSet(attributes);
            startProgramActivity("regist", programData, isRegistHome);
        }
    }

    /**
     * "プログラム呼出"メニューが押下された場合
     */
    private void onProgramCall() {
        Log.i("KC:AC:MainAct", "Menu click program call");
        Buzzer.play(0);

        if (!AccessRoles.canProgramCall(mApplication.getAuthSettingDataHolder(), mApplication.getConfigurationDataHolder())) {
            startMessageView(MessageType.CERTIFICATION_ERROR, StatusDialogContainer.getInstance(this,
                    R.string.txid_cmn_d_no_access_auth_call_program,
                    MessageType.CERTIFICATION_ERROR));
        } else {
            startProgramActivity("call", null, null);
        }
    }

    /**
     * "プログラム管理"メニューが押下された場合
     */
    private void onProgramEdit() {
        Log.i("KC:AC:MainAct", "Menu click program edit");
        Buzzer.play(0);

        if (!AccessRoles.canProgramEdit(mApplication.getAuthSettingDataHolder(), mApplication.getConfigurationDataHolder())) {
            startMessageView(MessageType.CERTIFICATION_ERROR, StatusDialogContainer.getInstance(this,
                    R.string.txid_cmn_d_no_access_auth_edit_or_regist_program,
                    MessageType.CERTIFICATION_ERROR));
        } else {
            startProgramActivity("edit", null, null);
        }
    }

    /**
     * "現在の設定を標準にする"メニューが押下された場合
     */
    private void onSetDefault() {
        Log.i("KC:AC:MainAct", "Menu click set default");
        Buzzer.play(0);

        mMenuDialog = new ReturnableBlueDialog(this);
        BlueDialog dialog = mMenuDialog;
        dialog.setMessage(R.string.txid_defaultdlg_message);
        dialog.setPositiveButton(R.string.txid_defaultdlg_confirm, new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                Buzzer.onBuzzer(0);
                boolean ret = setCurrentSetting();
                if (ret) {
                    showResultMessage(R.string.txid_cmn_d_006);
                }
                dialog.cancel();
                // The static reference is cleared on either button, so a closed dialog is not held
                // after it is dismissed.
                mMenuDialog = null;
            }
        });
        dialog.setNegativeButton(R.string.txid_defaultdlg_cancel, new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                Buzzer.onBuzzer(0);
                dialog.cancel();
                mMenuDialog = null;
            }
        });
        dialog.show();
    }

    /**
     * "ファクトリ設定を復帰"メニューが押下された場合
     */
    private void onSetFactory() {
        Log.i("KC:AC:MainAct", "Menu click set factory");
        Buzzer.play(0);

        mMenuDialog = new ReturnableBlueDialog(this);
        BlueDialog dialog = mMenuDialog;
        dialog.setMessage(R.string.txid_factorydlg_message);
        dialog.setPositiveButton(R.string.txid_factorydlg_confirm, new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                Buzzer.onBuzzer(0);
                boolean ret = setFactorySetting();
                if (ret) {
                    // resetSetting and the restrict task run only after a successful commit.
                    // Otherwise the dialog just closes with no message.
                    resetSetting();
                    execCopyRegtRestrictTask();

                    showResultMessage(R.string.txid_cmn_d_008);
                }
                dialog.cancel();
                mMenuDialog = null;
            }
        });
        dialog.setNegativeButton(R.string.txid_factorydlg_cancel, new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                Buzzer.onBuzzer(0);
                dialog.cancel();
                mMenuDialog = null;
            }
        });

        dialog.show();
    }

    /**
     * プログラム画面起動
     * @param type プログラム操作指定（呼出・登録・管理）
     * @param data プログラム登録時の複写設定
     * @param isRegistHome プログラム登録時のホームアイコン指定
     */
    private void startProgramActivity(String type, String data, Boolean isRegistHome) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClassName(this, "jp.co.velralio.advop.simpleapp.program.ProgramActivity");
        intent.putExtra("OPERATION_TYPE", type);
        if (data != null) {
            intent.putExtra("DATA", data);
        }
        if (isRegistHome != null) {
            intent.putExtra("IS_REGIST_HOMEICON", isRegistHome.booleanValue());
        }

        // The same code, 9000, is stored in the application and used for startActivityForResult.
        // The target class is named by a string, so a rename is not caught when compiling.
        mApplication.setActivityRequestCode(9000);
        startActivityForResult(intent, 9000);
    }


    /**
     * トップ画面判定
     * @return true = トップ画面, false = トップ画面でない
     */
    private boolean isTopScreen() {
        // A stack of zero or one views counts as the base screen. Any drop-out message alone does
        // not leave the top screen, but any other message or an open BlueDialog does.
        if (mViewStack.size() <= 1) {
            for (MessageType type : MessageType.values()) {
                if (mMessageView.containsKey(type)) {
                    if (!isDropMessage(mMessageView.get(type))) {
                        //ドロップアウトメッセージ以外が、1つでもあればfalse
                        return false;		//ドロップアウト以外あり
                    }
                }
            }
            // ドロップアウトメッセージのみの場合は表示状態を判定する
            if (misShowBlueDialog) {		//ダイアログが表示状態
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     *  プログラム呼出/登録/編集画面起動可否判定
     * @return isopenable : true:可 false:不可
     */
    private boolean isProgramActivityOpenable() {
        // This is the same message check as isTopScreen, without the stack and dialog conditions.
        // The first non-drop-out message decides the result.
        boolean isopenable = true;
        for (MessageType type : MessageType.values()) {
            if (mMessageView.containsKey(type)) {
                //ドロップ以外メッセージが表示中の場合
                if (!isDropMessage(mMessageView.get(type))) {
                    isopenable = false;
                    break;
                }
            }
        }
        return isopenable;
    }

    /**
     * ドロップアウトメッセージ判定
     * @return true = ドロップアウトメッセージ, false = ドロップアウト以外のメッセージ
     */
    private boolean isDropMessage(ViewContainer mvContainer)
    {
        // A null or non-StatusDialogContainer container is never a drop-out message.
        if (mvContainer instanceof StatusDialogContainer) {
            if (((StatusDialogContainer)mvContainer).isDropMessage()){
                return true;
            }
        }
        return false;
    }

    /**
     * 認証制限ログイン画面判定
     * @param  messageType MessageType.CERTIFICATION_ERROR or MessageType.AUTH_CERTIFICATION_ERROR
     * @return true = 認証制限ログイン画面, false = 認証制限ログイン画面でない
     */
    public boolean hasAuthRestrictBlueDialog(MessageType messageType) {
        //mMessageView
        ViewContainer mvContainer = mMessageView.get(messageType);
        // The maps are checked in order: live views, the onPause backup, then the static save. A
        // missing key gives null, which fails the instanceof check.
        if (isAuthRestrictBlueDialog(mvContainer)) {
            return true;
        }
        //mMessageBack
        if (mMessageBack != null) {
            mvContainer = mMessageBack.get(messageType);
            if (isAuthRestrictBlueDialog(mvContainer)) {
                return true;
            }
        }
        //mMessageViewSave
        if (mMessageViewSave != null) {
            mvContainer = mMessageViewSave.get(messageType);
            if (isAuthRestrictBlueDialog(mvContainer)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 認証制限ログイン画面判定
     * @return true = 認証制限ログイン画面, false = 認証制限ログイン画面でない
     */
    private boolean isAuthRestrictBlueDialog(ViewContainer mvContainer)
    {
        if (mvContainer instanceof StatusDialogContainer) {
            if (((StatusDialogContainer)mvContainer).isAuthRestrictBlueDialog()){
                return true;
            }
        }
        return false;
    }

    /**
     * 現在設定値をJSON形式にエンコードする
     * @param attributes 現在設定値
     * @return JSON形式のエンコード文字列
     */
    private String encodeAttributeSet(CopyRequestAttributeSet attributes) {

        // LinkedHashMap keeps keys in insertion order, so the map follows the order of the
        // attribute list. The map is encoded after the loop, not the JobSetting.
        final LinkedHashMap<String, Object> attrmap = new LinkedHashMap<String, Object>();

        final JobSetting setting = new JobSetting(attrmap);
        Iterator<CopyRequestAttribute> it = attributes.getList().iterator();
        for (; it.hasNext();) {
            CopyRequestAttribute attribute = it.next();
            setting.setValue(attribute.getName(), attribute.getValue());
        }
        String ret;
        try {
            ret = JsonUtils.getEncoder().encode(attrmap);
        } catch (EncodedException e) {
            Log.e("KC:AC:MainAct", "Json encode error");
            // On an encode failure, an empty JSON object is returned, so the caller always gets a
            // string.
            ret = "{}";
        }
        return ret;
    }

    /**
     * 現在設定値をユーザ標準設定に設定する。
     *
     * @return 実行結果
     */
    private boolean setCurrentSetting() {
        SharedPreferences userDefault = getSharedPreferences();
        Editor userEditor = userDefault.edit();

        JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
        userEditor.putString(PrintColor.getPrintColor(), jobSetting.getSelectedPrintColor().toString());
        userEditor.putString(PaperTray.getPaperTray(), jobSetting.getSelectedPaperTray().toString());
        userEditor.putString(PaperSize.getNamePaperSize(), jobSetting.getSelectedPaperSize().toString());
        userEditor.putInt(Copies.getNameCopies(), jobSetting.getSelectedCopies());
        userEditor.putString(OriginalOrientation.getOriginalorientation(), jobSetting.getSelectedOriginalOrientation().toString());
        userEditor.putString(Magnification.getNameMagnicitaion(), jobSetting.getSelectedMagnification().getValue().toString());
        userEditor.putString(OriginalSide.getOriginalside(), jobSetting.getSelectedDuplex().getOriginalSide().toString());
        userEditor.putString(PrintSide.getPrintside(), jobSetting.getSelectedDuplex().getPrintSide().toString());
        userEditor.putString(Combine.getCombine(), jobSetting.getSelectedCombine().toString());
        userEditor.putString(Staple.getStaple(), jobSetting.getSelectedStaple().toString());
        userEditor.putString(Punch.getPunch(), jobSetting.getSelectedPunch().toString());
        userEditor.putBoolean(AutoDensity.getNameAutodensity(), jobSetting.getSelectedAutoDensity());
        userEditor.putInt(ManualDensity.getNameManualDensity(), jobSetting.getSelectedManualDensity());
        userEditor.putString(OriginalSize.getNameOriginalSize(), jobSetting.getSelectedOriginalSize().toString());

        // The check mark is put in the same editor, so it is committed together with the settings.
        setCheckMark(userEditor);

        // commit writes at once and returns whether it succeeded. The result message is shown only
        // on true.
        return userEditor.commit();
    }

    /**
     * ユーザ標準設定を工場出荷時の状態に戻す
     * @return 実行結果
     */
    private boolean setFactorySetting() {
        SharedPreferences userDefault = getSharedPreferences();
        Editor userEditor = userDefault.edit();

        JobSettingDataHolder.setDefaultSettingFromFactorySettings(userEditor);

        setCheckMark(userEditor);
        // The in-memory job settings are reset even if the commit fails. The return value reflects
        // only the commit.
        boolean ret = userEditor.commit();

        JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
        jobSetting.reset();

        return ret;
    }


    /**
     * 設定変更通知にチェックマークをつけます
     * @param userEditor
     */
    private void setCheckMark(Editor userEditor) {
        String str = MenuInitialize.getCheckName();
        userEditor.putString(str, str);
    }


    /**
     * UserDefaultのインスタンスを取得する。
     *
     * @return 保持領域
     */
    private SharedPreferences getSharedPreferences() {
        // This no-argument helper is separate from the Context overload it calls. All defaults
        // live in the private "userDefault" file.
        SharedPreferences userDefault = getSharedPreferences("userDefault", MODE_PRIVATE);
        return userDefault;
    }

    /**
     * 結果ダイアログ表示
     * @param resourceId 文言のリソースID
     */
    private void showResultMessage(int resourceId) {
        // The static reference is replaced on each call. onPause cancels whichever result dialog
        // it holds.
        mMenuResultDialog = new BlueDialog(this);
        BlueDialog dialog = mMenuResultDialog;

        dialog.setMessage(resourceId);
        dialog.setPositiveButton(R.string.txid_cmn_b_007, new OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Buzzer.onBuzzer(0);
                dialog.cancel();
                mMenuResultDialog = null;
            }
        });
        dialog.show();
    }



    /**
     * {@inheritDoc}
     * <ul>
     * 以下の処理を実行する。<br/>
     * <li>次のActivityがこのアプリ以外なら自身のフォアグランド状態を解除し、表示アプリ情報登録解除</li>
     * <li>認証制限を解除</li>
     * <li>ステートマシン(RESERVED_JOB_START)より遷移中の場合、ジョブの予約キャンセル</li>
     * <li>認証制限ダイアログの入力内容をクリア</li>
     * <li>結果ダイアログを閉じる</li>
     * </ul>
     */
    @Override
    protected void onPause() {
        Log.i("KC:AC:MainAct", "onPause");
        super.onPause();

        // The foreground teardown runs only when status 1 is set, and only when another app is in
        // front or the activity is finishing.
        if (mApplication.chkApliStatus(1)) {
            if (!TaskManager.getInstance().checkFront(getPackageName(), true)
                    || mIsFinish) {

                Log.i("KC:AC:MainAct", "SimpleCopy is not Top");
                // foreground off
                mApplication.setApliStatus(1, false);

                mApplication.getSystemEventReceiver().cancelPowerModeAct();

                // The pending foreground-notify task is cancelled before the notify target is
                // cleared, so it cannot report after teardown.
                if (mReqNotifyForegroundAppActTask != null) {
                    mReqNotifyForegroundAppActTask.cancel(true);
                    mReqNotifyForegroundAppActTask = null;
                    Log.i("KC:AC:MainAct", "reqNotifyForegroundAppActTask is cancelled.");
                }

                // フォアグランドアプリ起動APIの通知先クリア処理
                mApplication.cancelForegroundApp();

                mApplication.requestDispInfo(false);

                // Panel user settings are deleted only if the display state is off after the
                // display request above.
                if (!mApplication.getDispInfo().getDispState()) {
                    mApplication.execDeletePanelUserSettingInfo();
                }

                // 認証制限時のトークン無効化
                cancelAuthRestrict();

                // Only a job reserved but not yet started is cancelled. Other states are left to
                // run.
                if (mStateMachine.getAplState().equals(CopyStateMachine.State.RESERVED_JOB_START)) {
                    // ジョブの予約キャンセル
                    mStateMachine.procCopyEvent(CopyStateMachine.CopyEvent.REQUEST_JOB_CANCEL);
                }

                mApplication.sendHelpInfoAppEnd();

            }
        }

        // mIsFinish is reset after every pause, so it affects only the pause that follows the
        // finish.
        mIsFinish = false;
        // A fresh empty backup map replaces any earlier one on each pause.
        mMessageBack = new EnumMap<MessageType, ViewContainer>(MessageType.class);

        if (mCopyServiceInitTask != null) {
            mCopyServiceInitTask.pause();
        }
        if (mAuthRestrictDialog != null) {
            mAuthRestrictDialog.closeSoftKeyboard();
            String usercode = mAuthRestrictDialog.getUserCode();
            // A typed user code is cleared so that it is not kept while the app is away.
            if (usercode != null && !usercode.isEmpty()) {
                mAuthRestrictDialog.clearUserCode();
            }
            if (mAuthRestrictDialog.isUsercodeIncrrect()) {
                mAuthRestrictDialog.setDisableDialog();
            }
        }

        if (mMenuResultDialog != null) {
            mMenuResultDialog.cancel();
            mMenuResultDialog = null;
        }
    }


    /**
     * {@inheritDoc}
     * <ul>
     * <li>CopyServiceが未接続の場合接続タスクを実行する</li>
     * <li>CopyStateMachineのAplStateがINITIALの場合接続タスクを実行する</li>
     * <li>自動リセットタイマーを開始する</li>
     * </ul>
     */
    @Override
    protected void onRestart() {
        Log.i("KC:AC:MainAct", "onRestart");
        super.onRestart();


        // The app reconnects if no copy state was ever received or the state machine went back to
        // INITIAL.
        if (mCopyState == null
                || CopyStateMachine.State.INITIAL.equals(mStateMachine.getAplState())) {

            // ProcessLauncher接続エラー画面を閉じる
            closeMessageView(MessageType.CONNECT_ERROR);

            // ProcessLauncherへの接続済みの同タスクがあればキャンセル
            if (mCopyServiceInitTask != null) {
                // cancel(false) does not interrupt a task that is already running. The old
                // reference is then dropped for a new task.
                mCopyServiceInitTask.cancel(false);
            }

            // ProcessLauncherと接続
            mCopyServiceInitTask = new CopyServiceInitTask();
            mCopyServiceInitTask.execute();
        }

        // The auto-reset timer and print preparation are restarted on every restart, whether or
        // not a reconnect happened.
        mApplication.getAutoResetTimer().startTimer();

        mApplication.getPrintPreparation().request();
    }


    /**
     * {@inheritDoc}
     * 自身のフォアグランド状態を設定。
     */
    @Override
    protected void onStart() {
        Log.i("KC:AC:MainAct", "onStart");

        super.onStart();

        // mForeground follows the visible lifespan, set in onStart and cleared in onStop.
        mForeground = true;
    }
    

    /**
     * {@inheritDoc}
     * 自身のフォアグランド状態を解除。
     */
    @Override
    protected void onStop() {
        Log.i("KC:AC:MainAct", "onStop");

        super.onStop();

        mForeground = false;
    }

}
