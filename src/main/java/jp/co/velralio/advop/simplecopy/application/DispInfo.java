/*
 * Sends display on/off requests to the copy service from a background HandlerThread. request
 * filters calls using the last requested state and a one-shot stop flag, then posts one message
 * that carries a string map. LocalHandler unpacks that map on the worker looper and calls execute,
 * which calls CopyService.requestDispInfo. Requests have an effect only between start and stop;
 * deinit also quits the thread. Each post first removes any queued message, so only the newest
 * pending request runs.
 */
package jp.co.velralio.advop.simplecopy.application;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.CopyService;

/**
 * Sends display on/off requests to the copy service on a worker thread.
 */
public class DispInfo {

    private static final String KEY_DISP_INFO = "dispInfo";

    private static final String VALUE_DISP_ON = "disp_on";

    private static final String VALUE_DISP_OFF = "disp_off";

    private static final String KEY_JOBID = "jobId";

    private static final int MSG_DISP_INFO = 1;

    /** Last requested display state */
    private boolean mPrevDispInfo;

    private HandlerThread mHandlerThread = null;

    private LocalHandler mHandler = null;

    private final SimpleCopyApplication mApplication;

    /** When set, the next display-off request is skipped */
    private boolean mJobStopNotice;

    public DispInfo(SimpleCopyApplication application) {
        mApplication = application;
        mPrevDispInfo = false;
        mJobStopNotice = false;
    }

    public void start() {
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("DispInfoThread");
            mHandlerThread.start();
        }
        // Each call creates a new handler but reuses a running thread; after deinit, start creates
        // a fresh thread.
        mHandler = new LocalHandler(this, mHandlerThread.getLooper());
    }

    public void stop() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_DISP_INFO);
            mHandler = null;
        }
    }

    public void deinit() {
        stop();
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }
    }

    /**
     * set JobStopNotice
     *
     * @param jobStop
     */
    public void setJobStopNotice(boolean jobStop) {
        mJobStopNotice = jobStop;
    }

    public void request(boolean dispOn, String jobId) {
        request(dispOn, jobId, false);
    }

    /**
     * @return the last requested display state
     */
    public boolean getDispState() {
        return mPrevDispInfo;
    }

    /**
     * Requests the display on or off.
     *
     * @param dispOn
     *      true to display, false to hide
     * @param jobId
     *      job ID, may be null
     * @param force
     *      true to skip the state checks
     */
    public void request(boolean dispOn, String jobId, boolean force) {
        // An off request is dropped in legacy view, when the last state was already off, or once
        // after setJobStopNotice(true), which clears the flag. An on request is dropped when
        // chkApliStatus(1) fails. force bypasses all of these checks.
        if(!force) {
            if (!dispOn) {
                if (mApplication.isLegacyView() || !mPrevDispInfo || mJobStopNotice) {
                    mJobStopNotice = false;
                    return;
                }
            } else {
                if (!mApplication.chkApliStatus(1)){
                    return;
                }
            }
        }
        mJobStopNotice = false;

        if (mHandler != null) {
            // Removing queued messages first means a rapid on then off leaves only the off request
            // pending.
            mHandler.removeMessages(MSG_DISP_INFO);

            Map<String, String> param = new HashMap<String, String>();
            param.put(KEY_DISP_INFO, dispOn ? VALUE_DISP_ON : VALUE_DISP_OFF);
            if (jobId != null) {
                param.put(KEY_JOBID, jobId);
            }
            mHandler.sendMessage(mHandler.obtainMessage(MSG_DISP_INFO, param));
            // The state is recorded only when a handler exists, so requests made after stop do not
            // change getDispState.
            mPrevDispInfo = dispOn;
        }
    }

    private void execute(Boolean dispOn, String jobId) {
        CopyService service = mApplication.getCopyService();
        service.requestDispInfo(dispOn, jobId);
    }

    private static class LocalHandler extends Handler {

        /**
         * A weak reference keeps queued messages from holding DispInfo alive; if it has been
         * collected, the message is ignored.
         */
        private final WeakReference<DispInfo> mParent;

        public LocalHandler(DispInfo parent, Looper looper) {
            super(looper);
            mParent = new WeakReference<DispInfo>(parent);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_DISP_INFO:
                if (msg.obj instanceof Map) {
                    DispInfo parent = mParent.get();
                    if (parent != null) {
                        @SuppressWarnings("unchecked")
                        Map<String, String> param = (Map<String, String>) msg.obj;
                        String dispInfo = param.get(KEY_DISP_INFO);
                        String jobId = param.get(KEY_JOBID);
                        // The boolean is rebuilt from the string value. jobId is null when the
                        // request had none, because the key was then never put.
                        parent.execute(VALUE_DISP_ON.equals(dispInfo), jobId);
                    }
                }
                break;
            default:
                break;
            }
        }
    }

}
