/*
 * Bridges the app and an external SDK service over broadcast intents for authentication settings,
 * state, login user info, logout locking and one-shot authentication. Pushed notifications arrive
 * in onReceive, are copied into fresh Bundles and posted to the application's handler. That
 * handler passes them to the receiver instance the application returns, which fans them out to its
 * registered AuthEventListener objects. The get* methods instead send an ordered broadcast, read
 * the result extras back through AbstractEventReceiver's result receiver on the caller's thread,
 * and notify the same listeners directly. The static request methods send plain broadcasts, and
 * the login user info and one-shot requests have matching response actions registered in the
 * constructor.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;

/**
 * Broadcast receiver for auth event
 */
public class AuthEventReceiver extends BroadcastReceiver {
    /** Component name */
    private static final String TAG = "KA:FC:CM:IM:AuthEvRcvr";

    /**
     * Every action string below is built from this prefix, so commands and notifications only
     * match when the other side uses the same prefix.
     */
    private static final String SDK_SERVICE_AUTH_PREFIX = "jp.co.velralio.isdk.sdkservice.auth.";
    private static final String RECEIVE_AUTH_GET_SETTING_ACTION = SDK_SERVICE_AUTH_PREFIX
            + "GET_AUTH_SETTING";
    private static final String RECEIVE_AUTH_GET_STATE_ACTION = SDK_SERVICE_AUTH_PREFIX
            + "GET_AUTH_STATE";
    private static final String RECEIVE_AUTH_UNLOCK_LOGOUT_ACTION = SDK_SERVICE_AUTH_PREFIX
            + "UNLOCK_LOGOUT";
    private static final String RECEIVE_AUTH_LOCK_LOGOUT_ACTION = SDK_SERVICE_AUTH_PREFIX
            + "LOCK_LOGOUT";
    private static final String AUTH_SETTING_CHANGED_ACTION = SDK_SERVICE_AUTH_PREFIX
            + "SYS_NOTIFY_AUTH_SETTING_CHANGED";
    private static final String AUTH_STATE_CHANGED_ACTION = SDK_SERVICE_AUTH_PREFIX
            + "SYS_NOTIFY_AUTH_STATE_CHANGED";
    private static final String RECEIVE_AUTH_GET_SETTING_DETAIL_ACTION = SDK_SERVICE_AUTH_PREFIX
            + "GET_AUTH_SETTING_DETAIL";
    private static final String AUTH_SETTING_DETAIL_CHANGED_ACTION = SDK_SERVICE_AUTH_PREFIX
            + "SYS_NOTIFY_AUTH_SETTING_CHANGED_DETAIL";

    /**
     * Passed as the receiver permission on the one-way requests and on the setting detail query,
     * so only receivers holding it get those broadcasts; the other ordered queries use the
     * APP_CMD_PERMISSION string written inline instead.
     */
    private static final String PRIVATE_SEND_CMD_PERMISSION = "jp.co.velralio.isdk.sdkservice.common.SdkService.RICOH_APP_CMD_PERMISSION";
    private static final String PRIVATE_RECEIVE_PERMISSION = "jp.co.velralio.isdk.sdkservice.common.SdkService.RICOH_APP_EVENT_PERMISSION";

    /**
     * Request and response pair for login user info: requestLoginUserInfo sends the request, and
     * onReceive handles the response after matching it back to this app by the PACKAGE_NAME extra.
     */
    private static final String AUTH_REQUEST_LOGIN_USER_INFO = SDK_SERVICE_AUTH_PREFIX
            + "REQUEST_LOGIN_USER_INFO";
    private static final String AUTH_RESULT_LOGIN_USER_INFO = SDK_SERVICE_AUTH_PREFIX
            + "SYS_RES_LOGIN_USER_INFO";

    /**
     * Extra key carrying this app's package name; requests set it, and the login user info branch
     * of onReceive compares it to drop replies meant for other apps.
     */
    private static final String PACKAGE_NAME = "PACKAGE_NAME";
    private static final String RECEIVE_AUTH_DISPLAY_LOGIN_SCREEN_ACTION = SDK_SERVICE_AUTH_PREFIX
            + "DISPLAY_LOGIN_SCREEN";
    private static final String REQ_ONESHOT_AUTH = SDK_SERVICE_AUTH_PREFIX
            + "REQ_ONESHOT_AUTH";
    private static final String REQ_CANCEL_ONESHOT_AUTH = SDK_SERVICE_AUTH_PREFIX
            + "REQ_CANCEL_ONESHOT_AUTH";
    private static final String SYS_RES_ONESHOT_AUTH = SDK_SERVICE_AUTH_PREFIX
            + "SYS_RES_ONESHOT_AUTH";
    private static final String SYS_RES_CANCEL_ONESHOT_AUTH = SDK_SERVICE_AUTH_PREFIX
            + "SYS_RES_CANCEL_ONESHOT_AUTH";
    private static final String AUTH_CANCEL_DISPLAY_LOGIN_SCREEN = SDK_SERVICE_AUTH_PREFIX
            + "NOTIFY_CANCEL_DISPLAY_LOGIN_SCREEN";

    /**
     * Copy-on-write list, safe across threads. Posted events reach it on the handler thread, and
     * the get* methods reach it on their caller's thread.
     */
    private final List<AuthEventListener> mListeners = new CopyOnWriteArrayList<AuthEventListener>();

    /**
     * Constructor
     */
    public AuthEventReceiver() {
        // Register a receiver for SDK Service Auth
        IntentFilter filter = new IntentFilter();
        // Only pushed notifications and asynchronous responses are listed; the GET_* and
        // LOCK/UNLOCK replies come back as ordered broadcast results, so they need no entry here.
        filter.addAction(AUTH_SETTING_CHANGED_ACTION);
        filter.addAction(AUTH_STATE_CHANGED_ACTION);
        filter.addAction(AUTH_RESULT_LOGIN_USER_INFO);
        filter.addAction(AUTH_SETTING_DETAIL_CHANGED_ACTION);
        filter.addAction(SYS_RES_ONESHOT_AUTH);
        filter.addAction(SYS_RES_CANCEL_ONESHOT_AUTH);
        filter.addAction(AUTH_CANCEL_DISPLAY_LOGIN_SCREEN);
        // With a broadcast permission given, only senders holding it are delivered here, and the
        // null scheduler means onReceive runs on the main thread. Registration goes through the
        // application context, and each instance constructed registers itself again.
        SmartSDKApplication.getContext().registerReceiver(this, filter,
                "jp.co.velralio.isdk.sdkservice.common.SdkService.APP_CMD_PERMISSION", null);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        Log.i(TAG, "onReceive(" + action + ")");
        // Each branch below dispatches through app.getAuthEventReceiver(), so the listeners
        // registered on that instance receive the event, whichever instance the broadcast was
        // delivered to.
        final SmartSDKApplication app = (SmartSDKApplication) context.getApplicationContext();
        if (AUTH_SETTING_CHANGED_ACTION.equals(action)) {
            // Broadcasts without extras are dropped with no callback. The extras are copied into a
            // new Bundle so the posted Runnable keeps its own mapping after onReceive returns.
            if (intent.getExtras() != null) {
                // Execute in the main thread
                final Bundle extras = new Bundle(intent.getExtras());
                if (extras != null) {
                    // Posting defers the listener callbacks until after onReceive returns;
                    // listeners see events on the application's handler thread in the order they
                    // were posted.
                    app.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            app.getAuthEventReceiver().onReceiveAuthSetting(extras);
                        }
                    });
                }
            }
        }
        else if (AUTH_STATE_CHANGED_ACTION.equals(action)) {
            if (intent.getExtras() != null) {
                // Execute in the main thread
                final Bundle extras = new Bundle(intent.getExtras());
                if (extras != null) {
                    app.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            app.getAuthEventReceiver().onReceiveAuthState(extras);
                        }
                    });
                }
            }
        }
        else if (AUTH_RESULT_LOGIN_USER_INFO.equals(action)) {
            if (intent.getExtras() != null) {
                // Execute in the main thread
                final Bundle extras = new Bundle(intent.getExtras());
                // Replies are filtered by package name, so a response to another app's request is
                // ignored; a missing PACKAGE_NAME extra yields null, which never equals the
                // package name.
                if (extras != null && app.getPackageName().equals(extras.getString(PACKAGE_NAME))) {
                    // When RESULT is false or absent, listeners still get a callback but with null
                    // instead of the extras, so a listener must treat a null Bundle as a failed
                    // lookup.
                    if (extras.getBoolean("RESULT", false) == true) {
                        app.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                app.getAuthEventReceiver().onReceiveLoginUserInfo(extras);
                            }
                        });
                    }
                    else {
                        app.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                app.getAuthEventReceiver().onReceiveLoginUserInfo(null);
                            }
                        });
                    }
                }
            }
        }
        else if (AUTH_SETTING_DETAIL_CHANGED_ACTION.equals(action)) {
            if (intent.getExtras() != null) {
                // Execute in the main thread
                final Bundle extras = new Bundle(intent.getExtras());
                if (extras != null) {
                    app.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            app.getAuthEventReceiver().onReceiveAuthSettingDetail(extras);
                        }
                    });
                }
            }
        }
        else if (SYS_RES_ONESHOT_AUTH.equals(action)) {
            // Response to the one-shot authentication request, forwarded with the same
            // copy-and-post steps as the other branches.
            if (intent.getExtras() != null) {
                // Execute in the main thread
                final Bundle extras = new Bundle(intent.getExtras());
                if (extras != null) {
                    app.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            app.getAuthEventReceiver().onReceiveOneShotAuth(extras);
                        }
                    });
                }
            }
        }
        else if (SYS_RES_CANCEL_ONESHOT_AUTH.equals(action)) {
            if (intent.getExtras() != null) {
                // Execute in the main thread
                final Bundle extras = new Bundle(intent.getExtras());
                if (extras != null) {
                    app.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            app.getAuthEventReceiver().onReceiveCancelOneShotAuth(extras);
                        }
                    });
                }
            }
        }
        else if (AUTH_CANCEL_DISPLAY_LOGIN_SCREEN.equals(action)) {
            if (intent.getExtras() != null) {
                // Execute in the main thread
                final Bundle extras = new Bundle(intent.getExtras());
                if (extras != null) {
                    app.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            app.getAuthEventReceiver().onReceiveCancelAuth(extras);
                        }
                    });
                }
            }
        }
    }

    /**
     * 
     * Setting event listener
     * 
     * @param listener
     *            Listener to be set
     */
    public void addEventListener(AuthEventListener listener) {
        // The contains check skips duplicates, so a listener added twice still gets each event
        // once and needs only one removeEventListener call.
        if (!mListeners.contains(listener))
            mListeners.add(listener);
    }

    /**
     * 
     * Removing event listener
     * 
     * @param listener
     *            Listener to be removed
     */
    public void removeEventListener(AuthEventListener listener) {
        // Removing a listener that is not in the list does nothing.
        if (mListeners.contains(listener))
            mListeners.remove(listener);
    }

    /**
     * call when receive AuthSetting
     * @param map
     */
    private void onReceiveAuthSetting(Bundle map) {
        // This for-each loop walks a snapshot, so adding or removing a listener from inside a
        // callback takes effect from the next event.
        for (AuthEventListener l : mListeners) {
            l.onReceiveAuthSetting(map);
        }
    }

    /**
     * call when receive AuthSettingDetail
     * @param map
     */
    private void onReceiveAuthSettingDetail(Bundle map) {
        for (AuthEventListener l : mListeners) {
            l.onReceiveAuthSettingDetail(map);
        }
    }

    /**
     * Same snapshot fan-out as onReceiveAuthSetting; reached from the posted state notification
     * and from getAuthState on the caller's thread.
     */
    private void onReceiveAuthState(Bundle map) {
        for (AuthEventListener l : mListeners) {
            l.onReceiveAuthState(map);
        }
    }

    /**
     * call when receive loginUserInfo
     * @param map
     */
    private void onReceiveLoginUserInfo(Bundle map) {
        for (AuthEventListener l : mListeners) {
            l.onReceiveLoginUserInfo(map);
        }
    }

    /**
     * Fans a one-shot authentication response out to every listener in registration order.
     */
    private void onReceiveOneShotAuth(Bundle map) {
        for (AuthEventListener l : mListeners) {
            l.onReceiveOneShotAuth(map);
        }
    }

    /**
     * Fans a cancel one-shot response out to every listener in registration order.
     */
    private void onReceiveCancelOneShotAuth(Bundle map) {
        for (AuthEventListener l : mListeners) {
            l.onReceiveCancelOneShotAuth(map);
        }
    }

    /**
     * Fans the cancel display login screen notification out to every listener in registration
     * order.
     */
    private void onReceiveCancelAuth(Bundle map) {
        for (AuthEventListener l : mListeners) {
            l.onReceiveCancelAuth(map);
        }
    }

    /**
     * Asks the service to lock logout when requestState is true and to unlock it when false, and
     * returns the RESULT flag from the ordered broadcast's result extras. It returns false when
     * there is no context, no result extras come back, RESULT is absent, or reading the result is
     * interrupted. For example, lockLogout(true) sends LOCK_LOGOUT and returns true only if a
     * receiver set RESULT to true.
     */
    public static boolean lockLogout(boolean requestState) {
        boolean result = false;
        Context context = SmartSDKApplication.getContext();
        if (context == null) {
            result = false;
        }
        else {
            String requestAction = null;

            if (requestState) {
                requestAction = RECEIVE_AUTH_LOCK_LOGOUT_ACTION;
            }
            else {
                requestAction = RECEIVE_AUTH_UNLOCK_LOGOUT_ACTION;
            }

            Intent intentSend = new Intent(requestAction);
            // The result receiver runs through a Handler on the looper from
            // AbstractEventReceiver.getResultReceiverLooper(); getResultExtras below reads what
            // the receivers left in the ordered broadcast.
            AbstractEventReceiver.SDKServiceResultReceiver receiver = new AbstractEventReceiver.SDKServiceResultReceiver();
            Bundle resultExtras = null;

            intentSend.putExtra(PACKAGE_NAME, SmartSDKApplication.getContext().getPackageName());
            Handler mHandler = new Handler(AbstractEventReceiver.getResultReceiverLooper());

            Log.i(TAG, "send:" + intentSend.toString());
            // Initial code -1 with null initial data and extras means that if no receiver sets
            // result extras, the extras read back are null and the method returns false.
            SmartSDKApplication.getContext().sendOrderedBroadcast(intentSend,
                    "jp.co.velralio.isdk.sdkservice.common.SdkService.APP_CMD_PERMISSION", receiver, mHandler, -1, null,
                    null);

            // An interruption while getting the result is logged and reported as false, the same
            // as a refusal.
            try {
                resultExtras = receiver.getResultExtras();
                Log.i(TAG, "resp:" + intentSend.toString());
                if (resultExtras != null) {
                    result = resultExtras.getBoolean("RESULT", false);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    /**
     * Sends the display login screen command as a plain broadcast and returns true once it is
     * sent; the value only turns false when there is no context and says nothing about whether a
     * screen appeared.
     */
    public static boolean displayLoginScreen() {
        boolean result = true;
        Context context = SmartSDKApplication.getContext();
        if (context == null) {
            Log.e(TAG, "Context is null");
            result = false;
        }
        else {
            Log.i(TAG, "Request display login screen");
            Intent intent = new Intent(RECEIVE_AUTH_DISPLAY_LOGIN_SCREEN_ACTION);
            SmartSDKApplication.getContext().sendBroadcast(intent, PRIVATE_SEND_CMD_PERMISSION);
            result = true;
        }
        return result;
    }

    /**
     * Sends a one-shot authentication request tagged with this app's package name; true only means
     * the broadcast was sent, and the outcome arrives later as SYS_RES_ONESHOT_AUTH through
     * onReceive to onReceiveOneShotAuth.
     */
    public static boolean reqOneshotAuth() {
        boolean result = true;
        Context context = SmartSDKApplication.getContext();
        if (context == null) {
            Log.e(TAG, "Context is null");
            result = false;
        }
        else {
            Log.i(TAG, "Request oneShot auth");
            Intent intent = new Intent(REQ_ONESHOT_AUTH);
            intent.putExtra(PACKAGE_NAME, SmartSDKApplication.getContext().getPackageName());
            SmartSDKApplication.getContext().sendBroadcast(intent, PRIVATE_SEND_CMD_PERMISSION);
            result = true;
        }
        return result;
    }

    /**
     * Same one-way pattern as reqOneshotAuth but without the PACKAGE_NAME extra; the response
     * arrives as SYS_RES_CANCEL_ONESHOT_AUTH.
     */
    public static boolean reqCancelOneshotAuth() {
        boolean result = true;
        Context context = SmartSDKApplication.getContext();
        if (context == null) {
            Log.e(TAG, "Context is null");
            result = false;
        }
        else {
            Log.i(TAG, "Request cancel oneShot auth");
            Intent intent = new Intent(REQ_CANCEL_ONESHOT_AUTH);
            SmartSDKApplication.getContext().sendBroadcast(intent, PRIVATE_SEND_CMD_PERMISSION);
            result = true;
        }
        return result;
    }

    /**
     * With rValue false nothing is sent and true is returned. With rValue true the setting is
     * queried synchronously. If RESULT in the reply is true, a copy of the reply goes to every
     * listener on the calling thread before true is returned. Otherwise no listener is called and
     * false is returned; a reply with RESULT false or with no extras both give false.
     */
    @SuppressWarnings("static-access")
    public boolean getAuthSetting(boolean rValue) {
        boolean result = true;
        if (rValue) {
            Bundle resultExtras = setReceiveAuthInfo(RECEIVE_AUTH_GET_SETTING_ACTION);
            boolean bBoolExtras = false;
            if (resultExtras != null) {
                // getBoolean without a default returns false when RESULT is missing.
                bBoolExtras = resultExtras.getBoolean("RESULT");
            }

            if (bBoolExtras) {
                // The reply is copied before delivery, so a listener changing its Bundle does not
                // alter resultExtras.
                onReceiveAuthSetting(new Bundle(resultExtras));
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Same query flow as getAuthSetting, for the auth state action, delivering to
     * onReceiveAuthState.
     */
    @SuppressWarnings("static-access")
    public boolean getAuthState(boolean rValue) {
        boolean result = true;
        if (rValue) {
            Bundle resultExtras = setReceiveAuthInfo(RECEIVE_AUTH_GET_STATE_ACTION);
            boolean bBoolExtras = false;
            if (resultExtras != null) {
                bBoolExtras = resultExtras.getBoolean("RESULT");
            }

            if (bBoolExtras) {
                onReceiveAuthState(new Bundle(resultExtras));
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Same flow again for the setting detail, but sent through setReceiveAuthDetailInfo with
     * PRIVATE_SEND_CMD_PERMISSION; a failed reply is logged with the extras received.
     */
    @SuppressWarnings("static-access")
    public boolean getAuthSettingDetail(boolean rValue) {
        boolean result = true;
        if (rValue) {
            Bundle resultExtras = setReceiveAuthDetailInfo(RECEIVE_AUTH_GET_SETTING_DETAIL_ACTION);
            boolean bBoolExtras = false;
            if (resultExtras != null) {
                bBoolExtras = resultExtras.getBoolean("RESULT");
            }

            if (bBoolExtras) {
                onReceiveAuthSettingDetail(new Bundle(resultExtras));
            }
            else {
                Log.e(TAG, "Can't get auth setting detail:" + resultExtras);
                result = false;
            }
        }
        return result;
    }

    /**
     * Plain broadcast with no receiver permission and no return value. The answer comes back as
     * AUTH_RESULT_LOGIN_USER_INFO, and onReceive passes it to the listeners, as null when RESULT
     * is false.
     */
    public static void requestLoginUserInfo() {
        Intent intentSend = new Intent(AUTH_REQUEST_LOGIN_USER_INFO);
        intentSend.putExtra(PACKAGE_NAME, SmartSDKApplication.getContext().getPackageName());
        SmartSDKApplication.getContext().sendBroadcast(intentSend);
    }

    /**
     * Sends the given action as an ordered broadcast and returns the result extras the receivers
     * leave behind. It returns null when action or the context is null, when no receiver sets
     * result extras, or when the read is interrupted. Callers such as getAuthSetting check the
     * RESULT flag themselves.
     */
    public static Bundle setReceiveAuthInfo(String action) {
        Bundle bundleReceiver = null;

        if (action != null && SmartSDKApplication.getContext() != null) {
            Intent intent = new Intent(action);
            AbstractEventReceiver.SDKServiceResultReceiver receiver = new AbstractEventReceiver.SDKServiceResultReceiver();
            android.os.Handler mHandler = new android.os.Handler(
                    AbstractEventReceiver.getResultReceiverLooper());
            Log.i(TAG, "send:" + intent.toString());
            SmartSDKApplication.getContext().sendOrderedBroadcast(intent,
                    "jp.co.velralio.isdk.sdkservice.common.SdkService.APP_CMD_PERMISSION", receiver, mHandler, -1,
                    null, null);
            try {
                Bundle resultExtras = receiver.getResultExtras();
                Log.i(TAG, "resp:" + intent.toString());
                bundleReceiver = resultExtras;
            } catch (InterruptedException e) {
                e.printStackTrace();
                bundleReceiver = null;
            }
        }
        return bundleReceiver;
    }

    /**
     * Identical to setReceiveAuthInfo except that receivers must hold PRIVATE_SEND_CMD_PERMISSION
     * rather than the inline APP_CMD_PERMISSION string.
     */
    public static Bundle setReceiveAuthDetailInfo(String action) {
        Bundle bundleReceiver = null;

        if (action != null && SmartSDKApplication.getContext() != null) {
            Intent intent = new Intent(action);
            AbstractEventReceiver.SDKServiceResultReceiver receiver = new AbstractEventReceiver.SDKServiceResultReceiver();
            android.os.Handler mHandler = new android.os.Handler(
                    AbstractEventReceiver.getResultReceiverLooper());
            Log.i(TAG, "send:" + intent.toString());
            SmartSDKApplication.getContext().sendOrderedBroadcast(intent,
                    PRIVATE_SEND_CMD_PERMISSION, receiver, mHandler, -1,
                    null, null);
            try {
                Bundle resultExtras = receiver.getResultExtras();
                Log.i(TAG, "resp:" + intent.toString());
                bundleReceiver = resultExtras;
            } catch (InterruptedException e) {
                e.printStackTrace();
                bundleReceiver = null;
            }
        }
        return bundleReceiver;
    }
}
