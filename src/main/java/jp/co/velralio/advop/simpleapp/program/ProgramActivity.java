/*
 * Hosts the program-list feature in one activity, showing a stack of Screen objects over a single
 * base layout and picking the first screen from the launch intent. A shortcut-creation intent
 * opens the call list in HOME_ICON mode; otherwise the OPERATION_TYPE extra is looked up in
 * OPERATION_MAP, and an unknown value or missing extras finishes the activity. Screens call back
 * through the ScreenManager and ParentActivity methods to push and pop screens, keep one dialog
 * open, pick icons, and add, refresh or remove launcher shortcuts by broadcast. ProgramManager
 * results and chosen icons reach the screens as Bundles that update hands to every stacked screen.
 * A touch lock set by the screens blocks touch input until it is released or two seconds pass, and
 * touches restart the application's auto reset timer.
 */
package jp.co.velralio.advop.simpleapp.program;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.EmptyStackException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import jp.co.velralio.advop.simplecopy.application.Buzzer;
import jp.co.velralio.advop.simpleapp.common.SkbManager;
import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.application.CopyStateMachine;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.simplecopy.application.TaskManager;
import jp.co.velralio.advop.ssdk.function.common.impl.AutoResetTimer;

public class ProgramActivity extends Activity
        implements ScreenManager, ProgramManager.ParentActivity {

    private static final String TAG = "KA:PR:PrgAct";

    /**
     * Intent extra naming the operation; its value must be a key of OPERATION_MAP, or createScreen
     * returns null and onCreate finishes.
     */
    private static final String PARAM_OPERATION_TYPE = "OPERATION_TYPE";

    private static final String PARAM_IS_REGIST_HOMEICON = "IS_REGIST_HOMEICON";

    /**
     * Request code shared by startGallery and onActivityResult, so the gallery result can be told
     * apart from other results.
     */
    private static final int REQUEST_GALLERY = 1;

    private SimpleCopyApplication mApplication;

    /**
     * Screens in open order, with the visible screen on top; closeScreen finishes the activity
     * once the stack is empty.
     */
    private Stack<Screen> mScreenStack = new Stack<>();

    private ProgramManager mProgramManager;

    /**
     * Extras copied from the launch intent with INFO_DATA and INFO_ADDRESS added for the "regist"
     * operation, and null in every other mode; screens read it through getProgramParams.
     */
    private Bundle mProgramParams;

    private boolean mIsRegistHomeIcon = true;

    private Handler mHandler;

    /**
     * Maps each accepted operation string to the list screen it opens first; createScreen builds
     * the screen from this entry.
     */
    private static final Map<String, ScreenId> OPERATION_MAP = new HashMap<String, ScreenId>() {
        {
            this.put("regist", ScreenId.PROGRAMLIST_REGIST);
            this.put("edit", ScreenId.PROGRAMLIST_EDIT);
            this.put("call", ScreenId.PROGRAMLIST_CALL);
        }
    };

    /**
     * Holds at most one open dialog per screen id, so closeTargetScreen can dismiss a screen's
     * dialog as the screen is popped and dispatchBackKey can see whether one is showing.
     */
    private Map<ScreenId, Dialog> mDialogMap = new EnumMap<>(ScreenId.class);

    /**
     * Default icon resource ids, loaded lazily from a typed array on the first getDefaultIcon
     * call.
     */
    private int[] mDefaultIcons = null;

    private int mIconCode;

    private SkbManager mSkbManager;

    private CallMode mCallMode;

    /**
     * Touch lock flag; setTouchable records when the lock began in mTouchLockTime, and isTouchable
     * lifts the lock on its own after TOUCH_LOCK_TIMEOUT milliseconds.
     */
    private boolean mIsTouchable = true;

    private long mTouchLockTime = 0;

    private static long TOUCH_LOCK_TIMEOUT = 2000;

    /**
     * Delayed refresh posted by onProgramInfoManagerResult; the empty Bundle asks each screen to
     * redraw, and it is skipped if the activity is already finishing.
     */
    private final Runnable mUpdateScreen = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                update(new Bundle());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = (SimpleCopyApplication)getApplication();

        mHandler = new Handler();
        mProgramManager = new ProgramManager(this, mApplication.getProgramInfoManager());
        mIconCode = mApplication.getProgramInfoManager().getIconCode();

        setContentView(R.layout.program_base);

        mSkbManager = new SkbManager(getSystemService(INPUT_METHOD_SERVICE));

        Intent intent = getIntent();

        String action = intent.getAction();
        // Launched from a launcher's shortcut picker: the call list is shown in HOME_ICON mode,
        // and registHomeIcon later returns the shortcut as this activity's result instead of
        // broadcasting it.
        if (Intent.ACTION_CREATE_SHORTCUT.equals(action)) {
            mCallMode = CallMode.HOME_ICON;
            mProgramParams = null;
            mIsRegistHomeIcon = false;
            mProgramManager.open();
            Screen screen = createScreen("call");
            startScreen(screen);

        } else {
            mCallMode = CallMode.PROGRAM;

            Bundle params = intent.getExtras();
            if (params == null) {
                finish();
            } else {

                String operationType = params.getString(PARAM_OPERATION_TYPE);
                // For "regist" the incoming DATA and ADDRESS extras are copied under INFO_DATA and
                // INFO_ADDRESS keys, and the home-icon flag defaults to false when the extra is
                // absent.
                if ("regist".equals(operationType)) {
                    if (TextUtils.isEmpty(params.getString("DATA"))) {
                        finish();
                    }
                    mProgramParams = new Bundle(getIntent().getExtras());
                    mProgramParams.putString("INFO_DATA",
                            params.getString("DATA"));
                    mProgramParams.putString("INFO_ADDRESS",
                            params.getString("ADDRESS"));
                    mIsRegistHomeIcon = params.getBoolean(PARAM_IS_REGIST_HOMEICON, false);
                } else {
                    mProgramParams = null;
                    mIsRegistHomeIcon = false;
                }

                // createScreen returns null for a missing or unknown operation type, so the
                // activity finishes without opening the ProgramManager.
                Screen screen = createScreen(operationType);
                if (screen != null) {
                    mProgramManager.open();
                    startScreen(screen);
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();

        SimpleCopyApplication application = mApplication;

        // Runs only when the application status check for slot 1 is false, so the launch notice
        // and help start message are sent once per switch to the foreground, not on every resume.
        if (!application.chkApliStatus(1)) {
            Log.i(TAG, "SimpleCopy is Top");
            application.setApliStatus(1, true);
            application.sendNotifyLaunch();

            //ヘルプ対応 アプリ起動送信
            if (mCallMode == CallMode.PROGRAM) {
                mApplication.sendHelpInfoAppStart();
            }

            //ヘルプ対応　起動状態の場合だけ受信処理を行う
            if (!CopyStateMachine.State.INITIAL.equals(application.getStateMachine().getAplState())) {
                if (mCallMode == CallMode.PROGRAM
                        && application.getSystemEventReceiver().getConnectState()) {
                    application.execForegroundApp();
                }
            }
        }

        mApplication.setNotifyLaunchFlag(true);
        // Any touch lock left over from before the pause is cleared so the screen accepts input
        // again.
        setTouchable(true);
        application.sendBroadcast(new Intent(SimpleCopyApplication.InternalAction.OTHER_ACTIVITY_ONRESUME));
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "onPause");

        // The soft keyboard is closed before the pause completes.
        mSkbManager.notifyEditorActionDone();

        super.onPause();

        SimpleCopyApplication application = mApplication;

        // Status slot 1 is cleared only if this package is no longer the front task, so moving
        // between the app's own activities does not send the end messages.
        if (application.chkApliStatus(1)
                && !TaskManager.getInstance().checkFront(getPackageName(), true)) {
            Log.i(TAG, "SimpleCopy is not Top");
            application.setApliStatus(1, false);
            application.requestDispInfo(false);
            application.execDeletePanelUserSettingInfo();

            //ヘルプ対応 アプリ終了送信
            if (mCallMode == CallMode.PROGRAM) {
                mApplication.sendHelpInfoAppEnd();
            }
        }

        setTouchable(true);

        // Only the program registration screen is told about the pause, through an "onPause" flag;
        // an empty stack is caught and ignored.
        try {
            Screen screen = mScreenStack.peek();
            if (screen.getId() == ScreenId.PROGRAM_REGIST) {
                Bundle params = new Bundle();
                params.putBoolean("onPause", true);
                screen.update(params);
            }
        } catch (EmptyStackException e) {
        }
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy()");

        super.onDestroy();

        if (mProgramManager != null) {
            mProgramManager.close();
            mProgramManager = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG,
                String.format("onActivityResult(%d,%d,%s", requestCode, resultCode,
                        data == null ? "null" : data.toString()));

        // The auto reset timer stopped by startGallery is restarted for every gallery result,
        // including cancel, while an icon is decoded only for RESULT_OK with data.
        if (requestCode == REQUEST_GALLERY) {
            getAutoResetTimer().startTimer(AutoResetTimer.ResetStopReason.START_GALLERY);
        }

        if (requestCode == REQUEST_GALLERY && resultCode == Activity.RESULT_OK && data != null) {
            notifySelectedIcon(data.getData());
        }
    }

    @Override
    public ProgramManager getProgramManager() {
        return mProgramManager;
    }

    /**
     * Pushes a screen unless a screen with the same id is already on top; in that case, or when
     * screen is null, only the touch lock is released, since the pending screen change will not
     * happen.
     */
    @Override
    public void startScreen(Screen screen) {
        if (screen == null) {
            setTouchable(true);
        } else {
            try {
                // peek throws EmptyStackException on an empty stack, which the catch turns into
                // the first push.
                Screen top = mScreenStack.peek();
                if (top.getId() != screen.getId()) {
                    screen.entry();
                    mScreenStack.push(screen);
                } else {
                    // 既に同じ画面が先頭にある場合タッチロック解除
                    setTouchable(true);
                }
            } catch (EmptyStackException e) {
                screen.entry();
                mScreenStack.push(screen);
            }
        }
    }

    @Override
    public void closeScreen(ScreenId id) {
        try {

            if (id == ScreenId.ALL) {
                // すべて閉じる
                closeTargetScreen(null);
            } else {
                // 指定の画面まで閉じる
                for (Screen screen : mScreenStack) {
                    if (screen.getId() == id) {
                        closeTargetScreen(screen);
                        break;
                    }
                }
            }
            // finish
            if (mScreenStack.size() == 0) {
                finish();
            }
        } catch (EmptyStackException e) {
        }
    }

    /**
     * Pops screens from the top, dismissing each one's dialog and calling exit, and stops after
     * popping target; a null target never matches, so the whole stack is emptied.
     */
    private void closeTargetScreen(Screen target) {
        while (mScreenStack.size() > 0) {
            Screen screen = mScreenStack.pop();

            Dialog dialog = mDialogMap.get(screen.getId());
            if (dialog != null) {
                dialog.dismiss();
                mDialogMap.remove(screen.getId());
            }

            screen.exit();
            if (screen == target) {
                break;
            }
        }
    }

    @Override
    public void startDialog(ScreenId id, Dialog dialog) {
        try {
            Screen top = mScreenStack.peek();
            if (top.getId() == id) {
                for (ScreenId target : mDialogMap.keySet()) {
                    Dialog existingDialog = mDialogMap.get(target);
                    mDialogMap.remove(target);
                    existingDialog.dismiss();
                }

                mDialogMap.put(id, dialog);
                dialog.show();
            } else {
                // 事後処理
                setTouchable(true);
            }
        } catch (EmptyStackException e) {
            // 事後処理
            setTouchable(true);
        }

    }

    @Override
    public void endDialog(ScreenId id) {
        Dialog dialog = mDialogMap.get(id);
        if (dialog != null) {
            mDialogMap.remove(id);
            dialog.dismiss();
        }
    }

    @Override
    public void startGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_GALLERY);
            getAutoResetTimer().stopTimer(AutoResetTimer.ResetStopReason.START_GALLERY);

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSelectedIconId(final int resId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle params = new Bundle();
                params.putInt("selectedIconId", resId);
                update(params);
            }
        });
    }

    @Override
    public void setSelectedIcon(final Bitmap bitmap) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle params = new Bundle();
                params.putParcelable("selectedIcon", bitmap);
                update(params);
            }
        });
    }

    @Override
    public Object getProgramParams() {
        return mProgramParams;
    }

    @Override
    public boolean isRegistHomeIcon() {
        return mIsRegistHomeIcon;
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public int getDefaultIcon(int progNo) {
        int resId = 0;
        // The typed array is read once into a plain int array and recycled, and later calls use
        // the cached ids.
        if (mDefaultIcons == null) {
            TypedArray typedArray = getResources()
                    .obtainTypedArray(R.array.sys_icon_appsimpro_default);
            mDefaultIcons = new int[typedArray.length()];
            for (int count = 0; count < mDefaultIcons.length; count++) {
                mDefaultIcons[count] = typedArray.getResourceId(count, 0);
            }
            typedArray.recycle();
        }

        // progNo は 1 始まり
        progNo--;
        if ((progNo >= 0) && (progNo < mDefaultIcons.length)) {
            resId = mDefaultIcons[progNo];
        }

        return resId;
    }

    /**
     * Builds the list screen for an operation string on the shared base layout; only the call list
     * is given the call mode, which differs between the shortcut picker and a normal launch.
     */
    private Screen createScreen(String operationType) {
        Screen screen = null;
        Log.i(TAG, "createScreen: " + operationType);

        ScreenId screenId = OPERATION_MAP.get(operationType);
        if (screenId != null) {
            RelativeLayout base = (RelativeLayout)findViewById(R.id.program_base_layout);
            switch (screenId) {
                case PROGRAMLIST_REGIST:
                    screen = new ProgramListRegist(this, base);
                    break;
                case PROGRAMLIST_EDIT:
                    screen = new ProgramListEdit(this, base);
                    break;
                case PROGRAMLIST_CALL:
                    ProgramListCall call = new ProgramListCall(this, base);
                    screen = call;
                    call.setCallMode(mCallMode);
                    break;
            }
        }
        return screen;
    }

    /**
     * Hands the same Bundle to every screen on the stack, bottom to top, not only the visible one;
     * each screen acts on the keys it knows.
     */
    private void update(Bundle params) {
        for (Screen screen : mScreenStack) {
            screen.update(params);
        }
    }

    /**
     * Decodes a picked image to fit a 72-pixel box: bounds are read first without pixels, the
     * stream is reopened for the real decode, and a sample size cuts the work before the final
     * scale.
     */
    private void notifySelectedIcon(Uri uri) {
        InputStream inputStream = null;
        try {
            inputStream = getContentResolver().openInputStream(uri);

            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, option);
            inputStream.close();

            inputStream = getContentResolver().openInputStream(uri);
            // For values below 0x10000000 getMSB returns its argument unchanged, so a 1440x960
            // image gives 20 and 13 and an inSampleSize of 13; the decoder samples at a power of
            // two no larger than that, 8, giving 180x120.
            int widthMsb = getMSB(option.outWidth / 72);
            int heightMsb = getMSB(option.outHeight / 72);
            option = new BitmapFactory.Options();
            option.inSampleSize = Math.min(widthMsb, heightMsb);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, option);

            inputStream.close();
            // Continuing the 1440x960 example, scale is min(72/180, 72/120) = 0.4, giving a 72x48
            // icon. An image already within 72 pixels keeps its size, and a width below 72 gives
            // an inSampleSize of 0, which decodes at full size.
            if (bitmap.getWidth() > 72
                    || bitmap.getHeight() > 72) {
                Matrix matrix = new Matrix();
                float scaleW = 72 / (float)bitmap.getWidth();
                float scaleH = 72 / (float)bitmap.getHeight();
                float scale = Math.min(scaleW, scaleH);
                matrix.postScale(scale, scale);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);
            }

            Bundle params = new Bundle();
            params.putParcelable("selectedIcon", bitmap);
            update(params);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the first zero bit found at or below bit 28, scanning downward; for any value without
     * bit 28 set that bit is already zero, so the value is returned as is, for example 20 stays
     * 20.
     */
    private int getMSB(int value) {
        int mask = 0x10000000;
        while ((value & mask) != 0)
            mask >>= 1;
        return value & (~mask);
    }

    @Override
    public void onProgramInfoManagerResult(final int method, final int resultCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    Bundle bundle = new Bundle();
                    switch (method) {
                        case 2:
                            bundle.putInt("registResult", resultCode);
                            update(bundle);
                            break;
                        case 3:
                            bundle.putInt("updateResult", resultCode);
                            update(bundle);
                            break;
                        case 4:
                            bundle.putInt("deleteResult", resultCode);
                            update(bundle);
                            break;
                        case 7:
                            bundle.putInt("registHomeIcon", resultCode);
                            update(bundle);
                            break;
                    }
                }
            }
        });
        // Removing the pending refresh before posting a new one means a burst of results causes
        // only one refresh, 500 ms after the last result.
        mHandler.removeCallbacks(mUpdateScreen);
        mHandler.postDelayed(mUpdateScreen, 500);
    }

    @Override
    public void registHomeIcon(final int progNo, final String label, final Bitmap icon,
            final long createTime, final long updateTime) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = getShortcutIntent(progNo);
                intent.putExtra("create_time", createTime);
                intent.putExtra("update_time", updateTime);
                Log.i(TAG, "registHomeIcon:" + intent);

                if (mCallMode == CallMode.HOME_ICON) {
                    // アイコン登録
                    Intent result = new Intent();
                    result.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
                    result.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
                    if (icon != null) {
                        result.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
                    }
                    // The default icon resource for the program number is always attached, next to
                    // the custom bitmap when one is given.
                    result.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                            getShortcutIconResource(progNo));
                    result.putExtra("duplicate", true);
                    setResult(RESULT_OK, result);
                    finish();
                } else {
                    // アイコン登録
                    Intent install = new Intent(
                            "com.android.launcher.action.INSTALL_SHORTCUT");
                    install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
                    install.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
                    if (icon != null) {
                        install.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
                    }
                    install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                            getShortcutIconResource(progNo));
                    install.putExtra("duplicate", true);
                    install.putExtra("disp_message", false); // メッセージを抑制する
                    sendBroadcast(install);
                }
            }
        });
    }

    @Override
    public void updateHomeIcon(final int progNo, final String oldLabel, final String newLabel,
            final Bitmap icon, final long createTime, final long updateTime) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = getShortcutIntent(progNo);
                intent.putExtra("create_time", createTime);
                intent.putExtra("update_time", updateTime);
                Log.i(TAG, "updateHomeIcon:" + intent);

                // アイコン更新
                Intent install = new Intent("com.android.launcher.action.REFRESH_SHORTCUT");
                install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
                install.putExtra(Intent.EXTRA_SHORTCUT_NAME, newLabel);
                if (icon != null) {
                    install.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
                }
                install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, getShortcutIconResource(progNo));
                install.putExtra("duplicate", true);
                install.putExtra("old_name", oldLabel);
                sendBroadcast(install);
            }
        });
    }

    @Override
    public void deleteHomeIcon(final int progNo, final String label) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = getShortcutIntent(progNo);
                Log.i(TAG, "deleteHomeIcon:" + intent);

                // アイコン解除
                Intent uninstall = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
                uninstall.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
                uninstall.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
                uninstall.putExtra("disp_message", false); // メッセージを抑制する
                sendBroadcast(uninstall);
            }
        });
    }

    @Override
    public void callProgram(final int progNo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // リコール
                if (mProgramManager != null) {
                    mProgramManager.close();
                    mProgramManager = null;
                }
                mApplication.setActivityRequestCode(0);
                Intent intent = getShortcutIntent(progNo);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
            }
        });

    }

    @Override
    public byte[] getPresetIconData(Uri uri) {
        InputStream inputStream = null;
        try {
            inputStream = getContentResolver().openAssetFileDescriptor(uri, "r")
                    .createInputStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buff = new byte[512];
            while (true) {
                int read_size = inputStream.read(buff);
                if (read_size == -1) {
                    break;
                }
                output.write(buff, 0, read_size);
            }
            inputStream.close();
            output.close();

            return output.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    public AutoResetTimer getAutoResetTimer() {
        return mApplication.getAutoResetTimer();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean dispatchValue = true;

        // The action is masked so pointer-index bits do not hide DOWN, UP or MOVE in multi-touch
        // events.
        int maskedAction = ev.getAction() & MotionEvent.ACTION_MASK;

        // IMEが開いていて、IMEエリア以外をアップした場合
        if (!mSkbManager.isInsideTargetView(ev) && maskedAction == MotionEvent.ACTION_UP) {
            // IMEを消去
            mSkbManager.notifyEditorActionDone();
        }

        // While touch is locked the event is reported as handled but not passed to any view, and
        // the auto reset timer is not restarted.
        if (isTouchable()) {
            switch (maskedAction) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                    getAutoResetTimer().startTimer();
                    break;
            }

            dispatchValue = super.dispatchTouchEvent(ev);
        }
        return dispatchValue;
    }

    private Intent getShortcutIntent(int progNo) {
        return mApplication.getProgramInfoManager().getShortcutIntent(progNo);
    }

    /**
     * Wraps the program's default icon as a shortcut icon resource; an out-of-range program number
     * passes resource id 0.
     */
    private Intent.ShortcutIconResource getShortcutIconResource(int progNo) {
        int resId = getDefaultIcon(progNo);
        return Intent.ShortcutIconResource.fromContext(ProgramActivity.this, resId);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean value = true;

        // Navigation and editing keys are reported as handled and never reach the views; all other
        // keys use normal dispatch.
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
                value = true;
                break;
            default:
                value = super.dispatchKeyEvent(event);
                break;
        }

        return value;
    }

    @Override
    public void onBackPressed() {
        // The buzzer sounds when the back key is disabled in configuration or when the top screen
        // has no button to press; the activity is never finished here.
        boolean backKeyFlag = mApplication.getConfigurationDataHolder().getEnableBackKey();
        if (!backKeyFlag || !dispatchBackKey()) {
            Buzzer.play(1);
        }
    }

    /**
     * 戻るキーを画面のボタン押下として処理する
     *
     * @return ボタンを押下した場合 true
     */
    private boolean dispatchBackKey() {
        boolean isOperation = false;
        Screen screen = mScreenStack.peek();
        Dialog dialog = mDialogMap.get(screen.getId());
        if (dialog == null || dialog.isShowing() == false) {
            switch (screen.getId()) {
                case PROGRAMLIST_REGIST:
                case PROGRAMLIST_EDIT:
                case PROGRAMLIST_CALL:
                    findViewById(R.id.program_list_ok_button_base).performClick();
                    isOperation = true;
                    break;
                case PROGRAM_REGIST:
                    findViewById(R.id.program_regist_cancel_button_base).performClick();
                    isOperation = true;
                    break;
                case PROGRAM_ICONSELECT:
                    findViewById(R.id.program_icon_list_back_button_base).performClick();
                    isOperation = true;
                    break;
                case PROGRAM_EDIT:
                    findViewById(R.id.program_edit_back_button_base).performClick();
                    isOperation = true;
                    break;
            }
        }

        return isOperation;
    }

    @Override
    public void setTouchable(boolean isEnable) {
        Log.i(TAG, "setTouchable:" + isEnable);
        mIsTouchable = isEnable;
        if (!isEnable) {
            mTouchLockTime = SystemClock.uptimeMillis();
        } else {
            mTouchLockTime = 0;
        }
    }

    @Override
    public boolean isTouchable() {
        if (!mIsTouchable) {
            long timeout = SystemClock.uptimeMillis();

            if (timeout > mTouchLockTime + TOUCH_LOCK_TIMEOUT) {
                Log.i(TAG, "Fail safe: unlock touch");
                // TOUCH_LOCK_TIMEOUTを過ぎている場合
                // touch可能にする
                mIsTouchable = true;
            }
        }
        return mIsTouchable;
    }

    @Override
    public void closeSkb() {
        mSkbManager.askCloseSkb();
    }

    @Override
    public void openSkb(EditText editText, View view, Integer inputType) {
        mSkbManager.askOpenSkb(editText, view, inputType);
    }

    @Override
    public void openSkb(EditText editText, View view) {
        mSkbManager.askOpenSkb(editText, view, null);
    }

}
