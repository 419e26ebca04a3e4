/*
 * Registers itself on the application context for config-change broadcasts and hands the extras of
 * each one to the listener. startReceiver sets up a second, internal receiver for connection-state
 * broadcasts, which runs on its own handler thread. It then keeps broadcasting a start command and
 * waits for that receiver's reply. The two threads share mConnectState, mConnectStateErrorCode and
 * the latch. endReceiver broadcasts the stop command and tears down both receivers and the thread.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;

/**
 *  Config Change Eventを通知するレシーバ
 */
public class ConfigChangeEventReceiver extends BroadcastReceiver {
    private static final String TAG = "KC:FC:CM:IM:CfgEvtRec";

    /**
     * Action of the command broadcast sent by setEventSetting; RECEIVE_SETTING and PRODUCT_ID are
     * the keys of its extras.
     */
    private static final String RECEIVE_CONFIG_CHANGE_EVENT =
            "jp.co.velralio.isdk.sdkservice.system.AsyncConfigChangeEvent.RECEIVE_CONFIG_CHANGE_EVENT";
    private static final String RECEIVE_SETTING = "RECEIVE_SETTING";
    private static final String PRODUCT_ID = "PRODUCT_ID";

    /**
     * Action this receiver itself listens for; each such broadcast carries the config change in
     * its extras.
     */
    private static final String ACTION_CONFIG_CHANGE_EVENT =
            "jp.co.velralio.isdk.sdkservice.system.AsyncConfigChangeEvent.CONFIG_CHANGE_EVENT";

    // Permission.
    private static final String PRIVATE_RECEIVE_PERMISSION =
            "jp.co.velralio.isdk.sdkservice.common.SdkService.RICOH_APP_EVENT_PERMISSION";
    private static final String PRIVATE_SEND_CMD_PERMISSION =
            "jp.co.velralio.isdk.sdkservice.common.SdkService.RICOH_APP_CMD_PERMISSION";

    /**
     * Senders of the connection-state broadcast handled by the internal receiver must hold this
     * permission.
     */
    public static final String SDK_SERVICE_RECEIVE_PERMISSION =
            "jp.co.velralio.isdk.sdkservice.common.SdkService.APP_EVENT_PERMISSION";

    private static final String ACTION_SYSTEM_CONNECT_STATE =
            "jp.co.velralio.isdk.sdkservice.system.AsyncConnection.CONNECT_STATE";

    /**
     * Set to null by endReceiver after a successful stop, so onReceive drops any later broadcasts.
     */
    private ConfigChangeEventListener mConfigChangeEventListener;

    private HandlerThread mHandlerThread;
    private BroadcastReceiver mBroadcastReceiver = null;

    /**
     * Closed means not connected. The internal receiver opens it when a state broadcast reports
     * STATE true, and startReceiver reads it.
     */
    private ConditionVariable mConnectState = new ConditionVariable(false);
    /**
     * ERROR_CODE from the latest state broadcast. It is written on the handler thread and read by
     * startReceiver, which treats 1 as a final rejection.
     */
    private volatile int mConnectStateErrorCode = 0;

    /**
     * The internal receiver counts this down on each state broadcast, so startReceiver's wait can
     * end before its 100 ms timeout; it is null outside that loop.
     */
    private CountDownLatch mWaitConnectionLatch = null;

    /**
     * Registration happens here, so config-change broadcasts can already be delivered before
     * startReceiver is called.
     */
    public ConfigChangeEventReceiver(ConfigChangeEventListener listener) {
        mConfigChangeEventListener = listener;

        // Register.
        registerApplicationContext();
    }

    /**
     * Register ApplicationContext.
     */
    private void registerApplicationContext() {
        // Without an application context nothing is registered, so no config-change events are
        // ever delivered.
        if (SmartSDKApplication.getContext() != null) {
            // Register.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_CONFIG_CHANGE_EVENT);
            // Senders need PRIVATE_RECEIVE_PERMISSION; with no handler given, onReceive runs on
            // the main thread.
            SmartSDKApplication.getContext().registerReceiver(this,
                    intentFilter, PRIVATE_RECEIVE_PERMISSION, null);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
     * android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // Extras may be null and are passed on unchanged.
        Bundle bundle = intent.getExtras();
        if (mConfigChangeEventListener != null) {
            mConfigChangeEventListener.onConfigChangeEvent(bundle);

        }
    }

    /**
     * 通知開始・停止設定
     * @param receive true:開始 false:停止
     */
    private boolean setEventSetting(boolean receive) {
        Log.i(TAG, "setEventSetting( " + receive + " )");

        // Returns false only when there is no application context; true means the command was
        // broadcast, not that anyone acted on it.
        if (SmartSDKApplication.getContext() == null)
            return false;
        
        Intent intent = new Intent(RECEIVE_CONFIG_CHANGE_EVENT);
        intent.putExtra(PRODUCT_ID, SmartSDKApplication.getProductId());
        intent.putExtra(RECEIVE_SETTING, receive);
        Log.i(TAG, "send:" + intent.toString());
        // Only receivers holding PRIVATE_SEND_CMD_PERMISSION get the command.
        SmartSDKApplication.getContext().sendBroadcast(intent,
                PRIVATE_SEND_CMD_PERMISSION);

        return true;
    }

    /**
     * 通知受信開始
     * @return true:成功 false:失敗
     */
    public boolean startReceiver() {
        Log.i(TAG, "startReceiver()");

        boolean result = false;

        // Reset before the attempts so that a state left over from an earlier call cannot count as
        // success.
        mConnectState.close();
        mConnectStateErrorCode = 0;

        if (SmartSDKApplication.getContext() != null) {

            // The internal receiver and its thread are created once and reused by later calls
            // until endReceiver clears them.
            if (mBroadcastReceiver == null) {
                mHandlerThread = new HandlerThread(
                        "ConfigChangeEventReceiverThread");
                mHandlerThread.start();

                mBroadcastReceiver = new BroadcastReceiver() {

                    @Override
                    public void onReceive(Context context, Intent intent) {

                        Bundle bundle = intent.getExtras();

                        // getInt gives 0 when ERROR_CODE is absent.
                        mConnectStateErrorCode = bundle.getInt("ERROR_CODE");

                        boolean state = bundle.getBoolean("STATE", false);
                        if (state) {
                            mConnectState.open();
                        } else {
                            mConnectState.close();
                        }
                        Log.i(TAG, "SYSTEM_CONNECT_STATE:" + state);

                        // 待受け解除
                        if (mWaitConnectionLatch != null) {
                            mWaitConnectionLatch.countDown();
                        }
                    }
                };

                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ACTION_SYSTEM_CONNECT_STATE);
                // The handler makes the callback run on mHandlerThread, not on the thread waiting
                // in the loop below, so it can release the latch while that thread waits.
                SmartSDKApplication.getContext().registerReceiver(
                        mBroadcastReceiver, intentFilter,
                        SDK_SERVICE_RECEIVE_PERMISSION,
                        new Handler(mHandlerThread.getLooper()));
            }

            // At most 100 attempts of up to 100 ms each, about 10 seconds in total before giving
            // up. A new latch is made for each attempt, so every attempt waits for its own state.
            for (int i = 0; i < 100; i++) {
                mWaitConnectionLatch = new CountDownLatch(1);
                if (setEventSetting(true)) {
                    try {
                        // イベント開始コマンド待機
                        mWaitConnectionLatch.await(100, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        continue;
                    }

                    // A negative timeout makes block return the current state at once without
                    // waiting. For example, a STATE true broadcast arriving within an attempt's
                    // 100 ms ends the loop with true.
                    if (mConnectState.block(-1)) {// ACTION_SYSTEM_CONNECT_STATE受信状態確認
                        result = true;
                        break;
                    } else {
                        if (!mConnectState.block(-1)) {
                            // Error code 1 ends the attempts with false; any other code while
                            // still not connected leads to another attempt.
                            if(mConnectStateErrorCode == 1){
                                Log.i(TAG, "CONFIG_CHANGE_EVENT:INVALID");
                                break;
                            }
                        }
                    }
                } else {
                    // No application context, so the attempts stop at once with false.
                    Log.i(TAG, "setEventSetting(true):false");
                    break;
                }
            }

            // Cleared so that later state broadcasts do not count down a latch nobody waits on.
            mWaitConnectionLatch = null;
        }

        return result;
    }

    /**
     * 通知受信停止
     * @return true:成功 false:失敗
     */
    public boolean endReceiver() {

        // Broadcasts the stop command; this is false when there is no application context.
        boolean result = setEventSetting(false);

        // 内部レシーバを解除する
        if (result) {
            // This receiver is unregistered only when the stop command was actually sent.
            SmartSDKApplication.getContext().unregisterReceiver(this);

            // 解除
            mConfigChangeEventListener = null;
        }

        if (mBroadcastReceiver != null) {
            SmartSDKApplication.getContext().unregisterReceiver(
                    mBroadcastReceiver);
            mBroadcastReceiver = null;
        }

        // Handlerスレッド終了
        if (mHandlerThread != null) {
            // Stops the looper that ran the internal receiver.
            mHandlerThread.quit();
            mHandlerThread = null;
        }

        // Leaves the state closed, so the next startReceiver begins as not connected.
        mConnectState.close();

        return result;
    }
}
