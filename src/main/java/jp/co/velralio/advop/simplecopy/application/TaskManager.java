/*
 * Locates tasks through the application's running-task list: it finds what sits on top of the
 * MainActivity task, and it checks whether a given package is in front while the screen is on. A
 * single lazily created instance is shared, and setApplication must run first. Until it does,
 * getTopActivity returns null and checkFront returns false.
 */
package jp.co.velralio.advop.simplecopy.application;

import android.app.ActivityManager;
import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

import java.util.List;

import jp.co.velralio.advop.simplecopy.activity.MainActivity;

public class TaskManager {
    private final static String TAG = "KF:AP:TskMgr";

    private static TaskManager mInstance = null;
    private SimpleCopyApplication mApplication = null;
    private PowerManager mPowerManager = null;

    public static TaskManager getInstance() {
        if (mInstance == null) {
            mInstance = new TaskManager();
        }
        return mInstance;
    }

    public void setApplication(SimpleCopyApplication application) {
        mApplication = application;
        // Both fields are set together here, so checkFront's mApplication null check also
        // guarantees mPowerManager is set.
        mPowerManager = (PowerManager) mApplication.getSystemService(Context.POWER_SERVICE);
    }

    public String getTopActivity() {
        if (mApplication != null) {
            // Starts as MainActivity's own name, so that name is returned when no task has
            // MainActivity as its base.
            String class_name = MainActivity.class.getName();
            List<ActivityManager.RunningTaskInfo> list = mApplication.getRunningTasks();
            android.util.Log.i(TAG, "Total tasks:" + list.size());
            for (ActivityManager.RunningTaskInfo info : list) {
                if (info.baseActivity.getClassName().equals(class_name)) {
                    android.util.Log.i(TAG, "TASK ID:" + info.id + " " + "Base:"
                            + info.baseActivity.getClassName() + " " + "Top:"
                            + info.topActivity.getClassName() + " " + "Num:" + info.numActivities);
                    // The top activity of the matching task replaces the default, and the first
                    // match ends the search.
                    class_name = info.topActivity.getClassName();
                    break;
                }
            }
            return class_name;
        }
        return null;
    }

    public boolean checkFront(String check_package, boolean true_front) {
        boolean match = false;
        if (mApplication != null) {
            // With the screen off no task is inspected and the result stays false.
            if (mPowerManager.isScreenOn()) {
                List<ActivityManager.RunningTaskInfo> list = mApplication.getRunningTasks();

				/* エンジンからシステム画面の情報を取得する方法のため
                 * 1つ目タスクがlegacyアプリだとアプリの途中でも[ホーム]キーを押すとその上に
				 * システム画面が乗るが、前面になったことを通知してくれない
				 * ユーザーコード画面は1つ目タスクではないのでスキップし、2つ目タスクを見る。
				 * これならSIMPLE COPYではない状態でホーム画面を検出可能
				 * SIMPLE COPY途中のパスワード入力画面はlegacyもSIMPLE COPYも同じ同じ１つ目タスク
				 * とするが途中すぐなのでスキップする（※この時点でlegacyアプリに切り替わりシステム
				 * 画面が前面となるため、問い合わせによる回答は「前面未検出」であり、後の処理で
				 * legacyアプリ終了が検出できるため問題なし）
				 */
                Log.i(TAG, "checkFront() Check Package:" + check_package + " Total Tasks:" + list.size());
                for (ActivityManager.RunningTaskInfo info : list) {
                    String pkgname = info.baseActivity.getPackageName();
                    Log.i(TAG, "checkFront() pkgname:" + pkgname);
                    // When true_front is false, tasks based on the legacy package are skipped so
                    // the next task decides. When it is true, the first task in the list decides
                    // even if it is legacy.
                    if (pkgname.equals("jp.co.velralio.advop.legacy") && !true_front) {
                        continue;
                    }
                    // Only the first task that is not skipped is compared. An empty list, or one
                    // where every task is skipped, leaves match false.
                    match = pkgname.equals(check_package);
                    break;
                }
            } else {
                Log.i(TAG, "checkFront(): screen off.");
            }
        }
        return match;
    }
}
