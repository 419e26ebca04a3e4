package jp.co.velralio.advop.ssdk.function.common.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;

/**
 * Receives the copy service's asynchronous app-state and job events and hands them to its
 * {@link AsyncEventListener}s.<br>
 * <br>
 * Subscription: an ordered broadcast {@link #RECEIVE_APP_STATE_EVENT} or
 * {@link #RECEIVE_JOB_EVENT}, sent with the private command permission, with extras PRODUCT_ID and
 * RECEIVE_SETTING (boolean: start or end); the SDK service answers in the result extras RESULT
 * (boolean) and ERROR_CODE (int: 0 none, 1 invalid, 2 timeout, 3 busy).<br>
 * Events, sent with the private event permission while subscribed: {@link #APP_STATE_EVENT}
 * (extra APP_STATE_EVENT: JSON {"data":{copy status}}), {@link #JOB_EVENT} (extra JOB_EVENT: JSON
 * {"data":{job status with jobId}}) and {@link #CONNECT_STATE} (extras STATE boolean, ERROR_CODE
 * int) when the connection to the copy service changes.<br>
 * <br>
 * The receiver is registered on the current application while a subscription runs, and events
 * are handled on this receiver's own thread, so listeners may call the device.
 */
public class CopyEventReceiver extends BroadcastReceiver {
    private static final String TAG = "KC:FC:CM:IM:CopyEvt";

    private static final String COPY_EVENT_PREFIX = "jp.co.velralio.isdk.sdkservice.function.copy.AsyncCopyEvent.";
    public static final String RECEIVE_APP_STATE_EVENT = COPY_EVENT_PREFIX + "RECEIVE_APP_STATE_EVENT";
    public static final String RECEIVE_JOB_EVENT = COPY_EVENT_PREFIX + "RECEIVE_JOB_EVENT";
    public static final String APP_STATE_EVENT = COPY_EVENT_PREFIX + "APP_STATE_EVENT";
    public static final String JOB_EVENT = COPY_EVENT_PREFIX + "JOB_EVENT";
    public static final String CONNECT_STATE = COPY_EVENT_PREFIX + "CONNECT_STATE";

    public static final String EXTRA_PRODUCT_ID = "PRODUCT_ID";
    public static final String EXTRA_RECEIVE_SETTING = "RECEIVE_SETTING";
    public static final String EXTRA_RESULT = "RESULT";
    public static final String EXTRA_ERROR_CODE = "ERROR_CODE";
    public static final String EXTRA_APP_STATE_EVENT = "APP_STATE_EVENT";
    public static final String EXTRA_JOB_EVENT = "JOB_EVENT";
    public static final String EXTRA_STATE = "STATE";

    private static final int ERROR_INVALID = 1;
    private static final int ERROR_TIMEOUT = 2;

    /** The private command permission of the neighbouring receivers. */
    public static final String PRIVATE_SEND_CMD_PERMISSION = neighbourPermission("PRIVATE_SEND_CMD_PERMISSION");
    /** The private event permission of the neighbouring receivers. */
    public static final String PRIVATE_RECEIVE_PERMISSION = neighbourPermission("PRIVATE_RECEIVE_PERMISSION");

    private final List<AsyncEventListener> mListeners = new CopyOnWriteArrayList<AsyncEventListener>();
    private final Object mLock = new Object();
    private HandlerThread mThread;
    private Context mRegisteredContext;
    private volatile boolean mReceiveAppState = false;
    private volatile boolean mReceiveJob = false;
    private volatile AsyncConnectState mAsyncConnectState = new AsyncConnectState(false, 0);

    public CopyEventReceiver() {
    }

    public void addAsyncEventListener(AsyncEventListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * Subscribes to the app-state and the job events.
     *
     * @return the state of the app-state subscription, or of the job subscription once the
     *         app-state one is connected
     */
    public AsyncConnectState startReceiveEvent() {
        if (!register()) {
            return new AsyncConnectState(false, ERROR_INVALID);
        }
        AsyncConnectState state = setEventSetting(RECEIVE_APP_STATE_EVENT, true);
        if (isConnected(state)) {
            mReceiveAppState = true;
            state = setEventSetting(RECEIVE_JOB_EVENT, true);
            if (isConnected(state)) {
                mReceiveJob = true;
            }
        }
        mAsyncConnectState = state;
        unregisterIfIdle();
        return state;
    }

    /**
     * Ends the app-state subscription.
     *
     * @return the answer; CONNECTED when the device accepted the end
     */
    public AsyncConnectState endReceiveAppStateEvent() {
        AsyncConnectState state = setEventSetting(RECEIVE_APP_STATE_EVENT, false);
        if (isConnected(state)) {
            mReceiveAppState = false;
            unregisterIfIdle();
        }
        return state;
    }

    /**
     * Ends the job subscription.
     *
     * @return null once ended, else the product ID the job events stay subscribed for
     */
    public String endReceiveJobEvent() {
        AsyncConnectState state = setEventSetting(RECEIVE_JOB_EVENT, false);
        if (isConnected(state)) {
            mReceiveJob = false;
            unregisterIfIdle();
        }
        return mReceiveJob ? SmartSDKApplication.getProductId() : null;
    }

    /**
     * @return the connection state last reported by the device
     */
    public AsyncConnectState getAsyncConnectState() {
        return mAsyncConnectState;
    }

    /**
     * Stops receiving and ends the receiver's thread; a later subscription starts them again.
     */
    public void stopThread() {
        synchronized (mLock) {
            mReceiveAppState = false;
            mReceiveJob = false;
            unregister();
            if (mThread != null) {
                mThread.quitSafely();
                mThread = null;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (APP_STATE_EVENT.equals(action)) {
            if (mReceiveAppState) {
                String event = intent.getStringExtra(EXTRA_APP_STATE_EVENT);
                for (AsyncEventListener l : mListeners) {
                    l.onReceiveAppEvent(event);
                }
            }
        } else if (JOB_EVENT.equals(action)) {
            if (mReceiveJob) {
                String event = intent.getStringExtra(EXTRA_JOB_EVENT);
                for (AsyncEventListener l : mListeners) {
                    l.onReceiveJobEvent(event);
                }
            }
        } else if (CONNECT_STATE.equals(action)) {
            mAsyncConnectState = new AsyncConnectState(intent.getBooleanExtra(EXTRA_STATE, false),
                    intent.getIntExtra(EXTRA_ERROR_CODE, 0));
            Log.i(TAG, "CONNECT_STATE " + intent.getExtras());
            for (AsyncEventListener l : mListeners) {
                l.onReceiveConnectState();
            }
        }
    }

    private AsyncConnectState setEventSetting(String action, boolean receive) {
        Context context = SmartSDKApplication.getContext();
        if (context == null) {
            return new AsyncConnectState(false, ERROR_INVALID);
        }
        Intent sendIntent = new Intent(action);
        sendIntent.putExtra(EXTRA_PRODUCT_ID, SmartSDKApplication.getProductId());
        sendIntent.putExtra(EXTRA_RECEIVE_SETTING, receive);
        AbstractEventReceiver.SDKServiceResultReceiver resultReceiver = new AbstractEventReceiver.SDKServiceResultReceiver();
        Handler handler = new Handler(AbstractEventReceiver.getResultReceiverLooper());
        Log.i(TAG, "send:" + sendIntent + " " + receive);
        context.sendOrderedBroadcast(sendIntent, PRIVATE_SEND_CMD_PERMISSION, resultReceiver, handler, 0, null,
                new Bundle());
        Bundle result = null;
        try {
            result = resultReceiver.getResultExtras();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Log.i(TAG, "resp:" + action + " " + result);
        if (result == null) {
            return new AsyncConnectState(false, ERROR_TIMEOUT);
        }
        return new AsyncConnectState(result.getBoolean(EXTRA_RESULT, false),
                result.getInt(EXTRA_ERROR_CODE, ERROR_INVALID));
    }

    private static boolean isConnected(AsyncConnectState state) {
        return state != null && state.getState() == AsyncConnectState.STATE.CONNECTED;
    }

    /** Registers on the current application (again, if it changed); false without one. */
    private boolean register() {
        synchronized (mLock) {
            Context context = SmartSDKApplication.getContext();
            if (context == null) {
                return false;
            }
            if (context != mRegisteredContext) {
                unregister();
                if (mThread == null) {
                    mThread = new HandlerThread("CopyEventReceiverThread");
                    mThread.start();
                }
                IntentFilter filter = new IntentFilter();
                filter.addAction(APP_STATE_EVENT);
                filter.addAction(JOB_EVENT);
                filter.addAction(CONNECT_STATE);
                context.registerReceiver(this, filter, PRIVATE_RECEIVE_PERMISSION, new Handler(mThread.getLooper()));
                mRegisteredContext = context;
            }
            return true;
        }
    }

    private void unregisterIfIdle() {
        synchronized (mLock) {
            if (!mReceiveAppState && !mReceiveJob) {
                unregister();
            }
        }
    }

    private void unregister() {
        if (mRegisteredContext != null) {
            try {
                mRegisteredContext.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                // already gone with its application
            }
            mRegisteredContext = null;
        }
    }

    /**
     * Reads a permission of the neighbouring {@link ResetTimerEventReceiver}, so that this
     * receiver speaks with the same permissions.
     */
    private static String neighbourPermission(String name) {
        try {
            Field field = ResetTimerEventReceiver.class.getDeclaredField(name);
            field.setAccessible(true);
            return (String) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
