package jp.co.velralio.advop.ssdk.function.copy;

import java.util.ArrayList;
import java.util.List;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.event.CopyJobAttributeEvent;
import jp.co.velralio.advop.ssdk.function.copy.event.CopyJobAttributeListener;
import jp.co.velralio.advop.ssdk.function.copy.event.CopyJobEvent;
import jp.co.velralio.advop.ssdk.function.copy.event.CopyJobListener;
import jp.co.velralio.advop.ssdk.function.copy.impl.job.CopyJobMessageDispatcher;
import jp.co.velralio.advop.ssdk.function.copy.impl.job.JobListener;
import jp.co.velralio.advop.ssdk.function.copy.impl.service.FunctionMessageDispatcher;

/**
 * Implements job management functions related to copying. <br>
 * <br>
 * 
 */
public final class CopyJob {
    /**
     * Created once in the constructor. Every request method delegates to it, and a terminal state
     * calls destroyJob on it while this field keeps the same reference.
     */
    private CopyJobMessageDispatcher mHandler = null;

    /**
     * Each listener list is guarded by its own monitor. Notifications copy the list to an array
     * under that lock and then call the listeners outside it.
     */
    private final List<CopyJobAttributeListener> mAttributeListeners = new ArrayList<>();
    private final List<CopyJobListener> mJobListeners = new ArrayList<>();

    /**
     * Written through the JobListener bridge and again when the job reaches a terminal state, so
     * the last ID stays readable after destroyJob.
     */
    private String mJobId = null;

    /**
     * Creates a new copy job.<br>
     * <br>
     */
    public CopyJob() {
        mHandler = new CopyJobMessageDispatcher();
        // This bridge lets the dispatcher push state changes into this job and read or store its
        // job ID.
        mHandler.setCopyJobListener(new JobListener() {

            @Override
            public void onChangeJobStatus(CopyJobAttributeSet jobState) {
                changeJobStatus(jobState);
            }

            @Override
            public void setJobId(String jobId) {
                setCurrentJobId(jobId);
            }

            @Override
            public String getJobId() {
                return getCurrentJobId();
            }
        });
    }

    /**
     * Registers an event listener that is triggered when the job information of
     * the copy service is updated.<br>
     * <br>
     * 
     * @param listener listener
     */
    public void addCopyJobAttributeListener(CopyJobAttributeListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        // Duplicates are ignored, so a listener registered twice still receives each event once.
        synchronized (mAttributeListeners) {
            if (!mAttributeListeners.contains(listener)) {
                mAttributeListeners.add(listener);
            }
        }
    }

    /**
     * Deregisters an event listener that is triggered when the job information
     * of the copy service is updated.<br>
     * <br>
     * 
     * @param listener listener
     */
    public void removeCopyJobAttributeListener(CopyJobAttributeListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        // Removing a listener that is not registered does nothing.
        synchronized (mAttributeListeners) {
            if (mAttributeListeners.contains(listener)) {
                mAttributeListeners.remove(listener);
            }
        }
    }

    /**
     * Registers an event listener related to the processing status of a job.<br>
     * <br>
     * 
     * @param listener listener
     */
    public void addCopyJobListener(CopyJobListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("parameter is null");
        }
        // Duplicates are ignored, so each job event reaches a listener once.
        synchronized (mJobListeners) {
            if (!mJobListeners.contains(listener)) {
                mJobListeners.add(listener);
            }
        }
    }

    /**
     * Deregisters an event listener related to the processing status of a
     * job.<br>
     * <br>
     * 
     * @param listener listener
     */
    public void removeCopyJobListener(CopyJobListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("parameter is null");
        }
        synchronized (mJobListeners) {
            if (mJobListeners.contains(listener)) {
                mJobListeners.remove(listener);
            }
        }
    }

    /**
     * Requests a copy job.<br>
     * <br>
     * 
     * @param copyAttrs copy job setting value
     * @return If the copy job starts, it returns true. If it does not start, it
     *         returns false.
     * @throws CopyException If the request fails
     */
    public boolean copy(final CopyRequestAttributeSet copyAttrs) throws CopyException {
        if (mHandler == null) {
            throw new IllegalStateException("Cannot copy after copying is completed.");
        }
        // The result comes straight from the dispatcher. False means the job did not start, and
        // request failures surface as CopyException.
        boolean result = mHandler.requestStartCopyJob(copyAttrs);
        return result;
    }

    /**
     * Requests to resume a copy job.<br>
     * <br>
     * 
     * @param token ID of the job to resume
     * @return resume result
     * @throws CopyException If the request fails
     */
    public boolean restartCopy(final String token) throws CopyException {
        if (mHandler == null) {
            throw new IllegalStateException("Cannot copy after copying is completed.");
        }
        boolean result = mHandler.requestRestartCopyJob(token);
        return result;
    }

    /**
     * Gets the current job information value associated with this job.<br>
     * <br>
     * If null is given as a query, it throws {@link IllegalArgumentException}.<br>
     * <br>
     * 
     * @param category class of the {@link CopyJobAttribute}
     * @param isJobSetting If true, the information related to the job setting
     *            value is included.
     * @return returned values
     */
    public CopyJobAttribute getJobAttribute(Class<? extends CopyJobAttribute> category, boolean isJobSetting) {
        if (category == null) {
            throw new IllegalArgumentException("category must not be null.");
        }
        // A fresh status query is made on every call; nothing is cached here.
        CopyJobAttributeSet attributes = mHandler.requestJobStates(isJobSetting);
        return attributes.get(category);
    }

    /**
     * Requests user authentication for the job.<br>
     * <br>
     * 
     * @param token user code
     * @return If the request is accepted, it returns true. If the request is
     *         rejected, it returns false.
     * @throws CopyException If the request is invalid
     */
    public boolean authCopyJob(final String token) throws CopyException {
        return mHandler.requestAuthJob(token);
    }

    /**
     * Requests to continue the suspended job with the current settings.<br>
     * <br>
     * 
     * @return If continuance is requested properly, it returns true.
     *         Otherwise, it returns false.
     * @throws CopyException If the request fails
     */
    public boolean continueCopyJob() throws CopyException {
        // Null settings and a null token mean the job continues with its current settings and no
        // authentication token.
        return continueCopyJob(null, null);
    }

    /**
     * Requests to continue the suspended job.<br>
     * <br>
     * 
     * @param attributes If the processing continues as a new setting, this
     *            value is provided.
     * @param token Authentication token
     * @return If continuance is requested properly, it returns true.
     *         Otherwise, it returns false.
     * @throws CopyException If the request fails
     */
    public boolean continueCopyJob(final CopyRequestAttributeSet attributes, final String token)
            throws CopyException {
        return mHandler.requestContinueCopyJob(attributes, token);
    }

    /**
     * Requests to end the current job.<br>
     * <br>
     * 
     * @return If this request is requested properly, it returns true.
     *         Otherwise, it returns false.
     */
    public boolean endCopyJob(final CopyRequestAttributeSet attributes) throws CopyException {
        return mHandler.requestEndCopyJob(attributes);

    }

    /**
     * Requests to cancel the current job.<br>
     * <br>
     * 
     * @param token Authentication token
     * @return If this request is requested properly, it returns true.
     *         Otherwise, it returns false.
     * @throws CopyException If the request fails
     */
    public boolean cancelCopyJob(final String token) throws CopyException {
        return mHandler.requestCancelCopyJob(token);
    }

    /**
     * Changes the copy setting.<br>
     * <br>
     * 
     * @param attributes information related to copy settings.
     * @return If this request is requested properly, it returns true.
     *         Otherwise, it returns false.
     * @throws CopyException If the request fails
     */
    public boolean changeJobSettings(CopyRequestAttributeSet attributes) throws CopyException {
        return mHandler.requestJobSettingsChanged(attributes);
    }

    /**
     * Changes the job state.<br>
     * <br>
     * 
     * @param jobStatus New job information
     */
    private void changeJobStatus(CopyJobAttributeSet jobStatus) {

        // 1. Notify the AttributeListener of updated information
        if (jobStatus.size() > 0) {
            // Attribute listeners see every non-empty update, including ones without a job state,
            // and they are always notified before job listeners.
            notifyAttributeListeners(jobStatus);
        }

        // 2. Notify the JobListener of the status
        if (jobStatus.get(CopyJobState.class) != null) {
            // Job listeners only hear updates that carry a CopyJobState, which keeps null out of
            // the switch in notifyJobListeners.
            notifyJobListeners(jobStatus);
        }

        final CopyJobState status = (CopyJobState) jobStatus
                .get(CopyJobState.class);
        // COMPLETED, CANCELED and ABORTED are the terminal states, the same set as
        // CopyService.JOB_END_STATUS. Both listener groups have already been notified by this
        // point, so their callbacks run before the handler is destroyed.
        if (CopyJobState.COMPLETED.equals(status)
                || CopyJobState.CANCELED.equals(status)
                || CopyJobState.ABORTED.equals(status)) {
            // When the job ends, keep its ID and destroy the job.
            setCurrentJobId(mHandler.getJobId());
            // The ID is read from the handler before destroyJob, so getCurrentJobId still returns
            // it after the job ends.
            mHandler.destroyJob();
        }
    }

    /**
     * Sets the job ID associated with this job.<br>
     * <br>
     * 
     * @param jobId job ID
     */
    private synchronized void setCurrentJobId(String jobId) {
        this.mJobId = jobId;
    }

    /**
     * Gets the job ID associated with this job.<br>
     * <br>
     * 
     * @return job ID
     */
    public synchronized String getCurrentJobId() {
        return mJobId;
    }

    /**
     * Notifies the listener of the job status update.<br>
     * 
     * @param attrSet Updated job information
     */
    private void notifyAttributeListeners(CopyJobAttributeSet attrSet) {
        CopyJobAttributeListener[] attrListener = null;
        synchronized (mAttributeListeners) {
            // With this snapshot, a listener can add or remove listeners inside its callback
            // without a ConcurrentModificationException, and no lock is held while callbacks run.
            attrListener = mAttributeListeners.toArray(new CopyJobAttributeListener[mAttributeListeners.size()]);
        }
        if (attrListener.length > 0) {
            CopyJobAttributeEvent ev = new CopyJobAttributeEvent(this, attrSet);
            for (CopyJobAttributeListener listener : attrListener) {
                listener.updateAttributes(ev);
            }
        }
    }

    /**
     * Notifies the listener of the current job state.<br>
     * 
     * @param attrSet Updated job information
     */
    private void notifyJobListeners(CopyJobAttributeSet attrSet) {
        CopyJobListener[] jobListeners = null;
        synchronized (mJobListeners) {
            // The same snapshot rule applies as for attribute listeners.
            jobListeners = mJobListeners.toArray(new CopyJobListener[mJobListeners.size()]);
        }
        if (jobListeners.length > 0) {
            // Notify the updated job status to the listener.
            CopyJobEvent ev = new CopyJobEvent(attrSet);
            // The status is non-null here because the only caller checks for CopyJobState before
            // calling.
            CopyJobState status = (CopyJobState) attrSet
                    .get(CopyJobState.class);
            for (CopyJobListener listener : jobListeners) {
                switch (status) {
                case PENDING:
                    listener.jobPending(ev);
                    break;
                case PROCESSING:
                    listener.jobProcessing(ev);
                    break;
                case PROCESSING_STOPPED:
                    listener.jobProcessingStop(ev);
                    break;
                case ABORTED:
                    listener.jobAborted(ev);
                    break;
                case COMPLETED:
                    listener.jobCompleted(ev);
                    break;
                case CANCELED:
                    listener.jobCanceled(ev);
                    break;
                default:
                    // The status is the same for every listener, so an unknown state throws at the
                    // first listener and no job listener receives it.
                    throw new AssertionError("Unknown CopyJobStatus:" + status);
                }
            }
        }
    }

    /**
     * Registers this job's handler to receive asynchronous job events. <br>
     * <br>
     * 
     */
    public void addAsyncJobEventListener() {
        // Registers this job's handler with the shared dispatcher; pair each call with
        // removeAsyncJobEventListener.
        FunctionMessageDispatcher.getInstance().addAsyncJobEventListener(
                mHandler);
    }

    /**
     * Deregisters this job's handler from asynchronous job events. <br>
     * <br>
     * 
     */
    public void removeAsyncJobEventListener() {
        FunctionMessageDispatcher.getInstance().removeAsyncJobEventListener(
                mHandler);
    }

    /**
     * Changes the job state to aborted and notifies the listeners. <br>
     * <br>
     * 
     */
    public void abortJob() {
        CopyJobAttributeSet attrSet = new HashCopyJobAttributeSet();
        // This set holds only ABORTED. Attribute listeners receive it, job listeners get
        // jobAborted, and then the handler is destroyed, just as for an abort reported by the
        // dispatcher.
        attrSet.add(CopyJobState.ABORTED);
        changeJobStatus(attrSet);
    }
}
