/*
 * A BlueDialog that registers itself as the activity's current error dialog when created, and
 * clears that registration in dismiss before the normal dismissal.
 */
package jp.co.velralio.advop.simplecopy.screen;

import android.content.Context;
import android.content.DialogInterface;
import android.view.animation.Animation;

import jp.co.velralio.advop.simplecopy.activity.MainActivity;

/**
 * ErrorBlueDialogクラス
 * 
 */
public class ErrorBlueDialog extends BlueDialog implements DialogInterface, Animation.AnimationListener {

    /**
     * コンストラクタ
     * 
     * @param context
     *            インスタンス生成元アクティビティのコンテキスト
     */
    public ErrorBlueDialog(Context context) {
        super(context);
        // The context must be a MainActivity, or this cast throws.
        mMainActivity = (MainActivity)context;

        // 表示中のエラーダイアログとして登録する
        mMainActivity.mErrorDialog = this;
    }

    @Override
    public void dismiss() {
        mMainActivity.mErrorDialog = null;
        super.dismiss();
    }
}
