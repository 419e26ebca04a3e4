/*
 * Exchanges help broadcasts with a help service on behalf of this app's own package. The
 * constructor registers for HELP_INFO_ASK. onReceive calls the listener only when the request's
 * package_name equals this app's package name. The app replies through sendHelpInfoRes and reports
 * its start and end with sendAppStart and sendAppEnd; each of these stamps its own package name on
 * the broadcast. destroy undoes the registration made in the constructor.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

public class HelpInfoReceiver extends BroadcastReceiver {
    private static final String TAG = "KC:FC:CM:IM:HelpInf";

    // 取得
    private static final String HELP_INFO_ASK = "jp.co.velralio.advop.helpservice.HELP_INFO_ASK";

    // 送信
    private static final String APP_START = "jp.co.velralio.advop.helpservice.APP_START";
    private static final String APP_END = "jp.co.velralio.advop.helpservice.APP_END";
    private static final String HELP_INFO_RES = "jp.co.velralio.advop.helpservice.HELP_INFO_RES";

    // 共通のキー
    private static final String PACKAGE_NAME = "package_name";

    // APP_START時に使うキー
    // なし

    // APP_END時に使うキー
    // なし

    // HELP_INFO_ASK時に使うキー
    // なし

    // HELP_INFO_RES時に使うキー
    private static final String APP_ID = "app_id";
    private static final String HELP_KEYWORD = "help_keyword";
    private static final String ERROR_ID = "error_id";
    private static final String CONTENTS_URL = "contents_url";

    /**
     * Used for registration, for the package-name lookup and for every send, so it must remain
     * usable until destroy.
     */
    private final Context mContext;
    private final HelpInfoListener mHelpInfoListener;

    public HelpInfoReceiver(Context context, HelpInfoListener helpInfoListener) {
        mContext = context;
        mHelpInfoListener = helpInfoListener;

        // Register.
        regist();
    }

    /**
     * Pairs with the registration done in the constructor; Android throws IllegalArgumentException
     * if the receiver is already unregistered.
     */
    public void destroy() {
        mContext.unregisterReceiver(this);
    }

    /**
     * Register HelpInfoReceiver.
     */
    void regist() {
        // Register.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(HELP_INFO_ASK);
        // With no permission, any app can send the request; with no handler, onReceive runs on the
        // main thread.
        mContext.registerReceiver(this, intentFilter, null, null);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        String action_str = intent.getAction();

        // Broadcasts without extras, or with any other action, are ignored.
        if (bundle != null && HELP_INFO_ASK.equals(action_str)) {
            String package_name = bundle.getString(PACKAGE_NAME);
            String my_package_name = mContext.getPackageName();
            Log.d(TAG, "HelpInfoReceiver package_name: " + package_name + " my_package_name: " + my_package_name);
            // Calling equals on the app's own name means a missing package_name just fails the
            // match; only requests addressed to this app reach the listener.
            if (my_package_name.equals(package_name)) {
                Log.d(TAG, "notify HelpInfo to Listener");
                mHelpInfoListener.onHelpInfoAsk();
            }
        }
    }

    public void sendAppStart() {
        Intent intent = new Intent(APP_START);
        intent.putExtra(PACKAGE_NAME, mContext.getPackageName());
        Log.i(TAG, "HelpInfoReceiver APP_START: " + intent.getExtras());
        // Sent without a permission, so any registered receiver can get it.
        mContext.sendBroadcast(intent);

    }

    public void sendAppEnd() {
        Intent intent = new Intent(APP_END);
        intent.putExtra(PACKAGE_NAME, mContext.getPackageName());
        Log.i(TAG, "HelpInfoReceiver APP_END: " + intent.getExtras());
        mContext.sendBroadcast(intent);
    }

    /**
     * Any argument may be null and is put into the extras unchanged.
     */
    public void sendHelpInfoRes(String app_id, String help_kw, String error_id,
            String contents_url) {

        Intent intent = new Intent(HELP_INFO_RES);
        intent.putExtra(PACKAGE_NAME, mContext.getPackageName());
        intent.putExtra(APP_ID, app_id);
        intent.putExtra(HELP_KEYWORD, help_kw);
        intent.putExtra(ERROR_ID, error_id);
        intent.putExtra(CONTENTS_URL, contents_url);

        Log.i(TAG, "HelpInfoReceiver HELP_INFO_RES: " + intent.getExtras());
        mContext.sendBroadcast(intent);

    }
}
