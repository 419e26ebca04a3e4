package jp.co.velralio.advop.ssdk.function.copy;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.velralio.advop.ssdk.function.common.impl.AsyncConnectState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.event.CopyServiceAttributeEvent;
import jp.co.velralio.advop.ssdk.function.copy.event.CopyServiceAttributeListener;
import jp.co.velralio.advop.ssdk.function.copy.impl.service.FunctionMessageDispatcher;
import jp.co.velralio.advop.ssdk.function.copy.impl.service.ServiceListener;
import jp.co.velralio.advop.ssdk.function.copy.impl.service.SupportedAttributeBuilder;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.PostDispInfoResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.AuthRestriction;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetConfigurationResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetCopyStatusResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetJobListResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetStartUpInfoResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobInfo;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.PostPrintPreparationResponseBody;

/**
 * Represents the function of the copy service and the management of its
 * status. <br>
 * <br>
 * An instance of this class cannot be generated. {@code getService()} returns
 * the instance of this class. <br>
 * 
 */
public final class CopyService {

    /**
     * Logging tag.
     */
    private static final String TAG = "KC:CpySrv";

    // Singleton instance of this class
    private static CopyService mServiceInstance = null;

    static {
        // The instance is created eagerly when the class loads, so getService never returns null.
        mServiceInstance = new CopyService();
    }

    /**
     * This list is also the lock for the register and unregister transitions below. This class
     * registers a single ServiceListener with the dispatcher on behalf of all of these listeners.
     */
    private final List<CopyServiceAttributeListener> mCopyServiceListeners = new ArrayList<>();


    /**
     * Null means the map has not been loaded yet or has been cleared. The lazy loaders below retry
     * on every call until a non-null map is built.
     */
    private Map<Class<? extends CopyRequestAttribute>, Object> mCapabilitiesMap = null;

    private final Object mLockCapability = new Object();

    /**
     * Null until getStartUpInfo receives a response. An empty string means a response arrived but
     * the dispatcher reported no version.
     */
    private String mSSDKVersion = null;

    /**
     * Gets the instance of this class.<br>
     * <br>
     * 
     * @return instance of this class
     */
    public static CopyService getService() {
        return mServiceInstance;
    }

    /**
     * Declared as private so that the constructor is not called by the
     * developer. <br>
     * <br>
     */
    private CopyService() {
    }

    /**
     * Registers an event listener that is triggered when the service
     * information of the copy service is updated.<br>
     * <br>
     * 
     * @param listener listener
     */
    public AsyncConnectState addCopyServiceAttributeListener(
            CopyServiceAttributeListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        synchronized (mCopyServiceListeners) {
            AsyncConnectState ret = null;
            // Re-adding a registered listener reports CONNECTED without contacting the dispatcher.
            if (mCopyServiceListeners.contains(listener)) {
                ret = AsyncConnectState.valueOf(
                        AsyncConnectState.STATE.CONNECTED,
                        AsyncConnectState.ERROR_CODE.NO_ERROR);
            } else {
                // Only the first listener registers with the dispatcher.
                if (mCopyServiceListeners.size() == 0) {
                    // Request adding a service listener.
                    ret = FunctionMessageDispatcher.getInstance()
                            .addServiceListener(new ServiceListener() {

                                /**
                                 * Notifies the listeners of updates of service
                                 * information.<br>
                                 * <br>
                                 * 
                                 * @param attrSet
                                 */
                                @Override
                                public void onChangeCopyServiceAttributes(
                                        CopyServiceAttributeSet attrSet) {
                                    changeCopyServiceAttributes(attrSet);
                                }

                            });
                    // On failure the listener is not added, and the state, possibly null, is
                    // returned. The list is still empty, so a retry registers with the dispatcher
                    // again.
                    if (ret == null
                            || ret.getState() != AsyncConnectState.STATE.CONNECTED) {
                        Log.i("KC:SEQ", "(3) SDKService RECEIVE_EVENT : retry");
                        return ret;
                    }
                    Log.i("KC:SEQ", "(3) SDKService RECEIVE_EVENT : end");
                } else {
                    // Later listeners share the existing dispatcher registration.
                    ret = AsyncConnectState.valueOf(
                            AsyncConnectState.STATE.CONNECTED,
                            AsyncConnectState.ERROR_CODE.NO_ERROR);
                }
                mCopyServiceListeners.add(listener);
            }
            return ret;
        }
    }

    /**
     * Notifies the listener of the service status contained in the given
     * response.<br>
     * <br>
     * 
     * @param listener listener
     */
    public AsyncConnectState addCopyServiceAttributeListener(
            CopyServiceAttributeListener listener, GetCopyStatusResponseBody jobs) {
        // This overload never adds the listener to the list. It only delivers the status built
        // from the given response to this listener once.
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        AsyncConnectState ret = null;
        synchronized (mCopyServiceListeners) {
            if (mCopyServiceListeners.contains(listener)) {
                ret = AsyncConnectState.valueOf(
                        AsyncConnectState.STATE.CONNECTED,
                        AsyncConnectState.ERROR_CODE.NO_ERROR);
            }
            // Obtain service status from the response
            Log.i("KC:SEQ", "(5) Get copyStatus : start");
            // The return value is CONNECTED/NO_ERROR for a registered listener that received data,
            // and null for an unregistered one that received data. It is CONNECTED/BUSY when the
            // response yields no attributes, in which case the listener is not called.
            CopyServiceAttributeSet attrSet = getAttributes(jobs);

            if (attrSet.size() > 0) {
                // The callback runs while the list lock is held.
                listener.attributeUpdate(new CopyServiceAttributeEvent(attrSet));
            } else {
                Log.i("KC:SEQ", "(5) Get copyStatus : retry");
                ret = AsyncConnectState.valueOf(
                        AsyncConnectState.STATE.CONNECTED,
                        AsyncConnectState.ERROR_CODE.BUSY);
            }

            return ret;
        }
    }

    /**
     * Deregisters an event listener that is triggered when the service
     * information of the copy service is updated.<br>
     * <br>
     * 
     * @param listener listener
     * @return If the operation succeeds, it returns true. If the operation is
     *         failed, it returns false because {@code listener} was not
     *         registered.
     */
    public boolean removeCopyServiceAttributeListener(
            CopyServiceAttributeListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }

        synchronized (mCopyServiceListeners) {
            boolean ret = false;
            if (!mCopyServiceListeners.contains(listener)) {
                ret = false;
            } else {
                ret = true;
                // The dispatcher registration is dropped before the last listener leaves, all
                // under the lock. An add therefore sees an empty list only after the dispatcher
                // side has been removed.
                if (mCopyServiceListeners.size() == 1) {
                    // Removing the last listener unregisters from the
                    // dispatcher
                    FunctionMessageDispatcher.getInstance()
                            .removeServiceListener();
                }
                mCopyServiceListeners.remove(listener);
            }
            return ret;
        }
    }

    /**
     * Requests the service to obtain the current service information.<br>
     * <br>
     * 
     * @return Current service information
     */
    public CopyServiceAttributeSet getAttributes() {
        // A direct query is made on each call. getAttribute treats a null result as no status.
        return FunctionMessageDispatcher.getInstance().getCopyStatus();
    }

    /**
     * Builds the service information from the given copy status response.<br>
     * <br>
     * 
     * @return service information
     */
    public CopyServiceAttributeSet getAttributes(GetCopyStatusResponseBody jobs) {
        CopyServiceAttributeSet attribSet = new HashCopyServiceAttributeSet();
        FunctionMessageDispatcher.getInstance();
        // The result may be empty. The listener overload treats an empty set as BUSY.
        FunctionMessageDispatcher.addAttributesByResponse(attribSet, jobs);
        return attribSet;
    }

    /**
     * Gets the specified service status value of the service.<br>
     * <br>
     * If null is passed as {@code category}, {@link IllegalArgumentException}
     * is thrown.<br>
     * <br>
     * 
     * @param category extend the status of the service {@link CopyServiceAttribute}
     * @return service status value
     */
    public CopyServiceAttribute getAttribute(
            Class<? extends CopyServiceAttribute> category) {
        if (category == null) {
            throw new IllegalArgumentException("category is null");
        }
        CopyServiceAttributeSet attrSet = FunctionMessageDispatcher.getInstance().getCopyStatus();
        if (attrSet == null) {
            return null;
        }

        return attrSet.get(category);
    }

    /**
     * Gets the types of request attributes, which offer capabilities supported
     * by the service.<br>
     * <br>
     * 
     * @return types of supporting request attributes
     */
    public Set<Class<? extends CopyRequestAttribute>> getSupportedAttributeCategories() {
        synchronized (mLockCapability) {
            // The map is loaded lazily, and a null build result is not cached, so the next call
            // tries again.
            if (mCapabilitiesMap == null) {
                mCapabilitiesMap = SupportedAttributeBuilder
                        .getSupportedAttribute(FunctionMessageDispatcher
                                .getInstance().getCopyCapability());
                if (mCapabilitiesMap == null) {
                    return null;
                }
            }
            // This read-only view is backed by the map cached now. After
            // clearSupportAttributeCategories, callers holding the view keep the old key set.
            return Collections.unmodifiableSet(mCapabilitiesMap.keySet());
        }
    }

    /**
     * Gets the value corresponding to the request attribute that offers the
     * capabilities supported by the service.<br>
     * <br>
     * 
     * @param category class of the target attribute
     * @return value corresponding to the supporting request
     * @throws IllegalArgumentException If null is passed as an argument
     */
    public Object getSupportedAttributeValues(
            Class<? extends CopyRequestAttribute> category) {
        if (category == null) {
            throw new IllegalArgumentException("parameter is null");
        }
        synchronized (mLockCapability) {
            if (mCapabilitiesMap == null) {
                mCapabilitiesMap = SupportedAttributeBuilder
                        .getSupportedAttribute(FunctionMessageDispatcher
                                .getInstance().getCopyCapability());
                if (mCapabilitiesMap == null) {
                    return null;
                }
            }

            // Returns null for a category the service does not support.
            return mCapabilitiesMap.get(category);
        }
    }

    /**
     * Gets the type of the CopyRequestAttribute value that is supported by the
     * service.<br>
     * <br>
     * 
     * @param category Type of {@link CopyRequestAttribute} to query the
     *            support condition
     * @return Type of the supported value. If {@code null} is returned, no
     *         value is supported
     * @throws IllegalArgumentException If null is passed as an argument
     */
    public Class<?> getSupportedAttributeType(
            Class<? extends CopyRequestAttribute> category) {
        if (category == null) {
            throw new IllegalArgumentException("parameter is null");
        }

        synchronized (mLockCapability) {
            if (mCapabilitiesMap == null) {
                mCapabilitiesMap = SupportedAttributeBuilder
                        .getSupportedAttribute(FunctionMessageDispatcher
                                .getInstance().getCopyCapability());
                if (mCapabilitiesMap == null) {
                    return null;
                }
            }
            Object obj = mCapabilitiesMap.get(category);
            if (obj == null) {
                return null;
            }

            // This is the runtime class of the stored value, not a declared type. For example, a
            // value stored as an ArrayList yields ArrayList.class, not List.class.
            return obj.getClass();
        }
    }

    /**
     * Clears the cached supported attributes.<br>
     * <br>
     * 
     */
    public void clearSupportAttributeCategories() {
        synchronized (mLockCapability) {
            // The next getSupported call rebuilds the map from getCopyCapability.
            mCapabilitiesMap = null;
        }
    }

    /**
     * Gets the last copy job information if that job has not ended.<br>
     * <br>
     * @return JobInfo
     */
    public JobInfo getLastJobInfo() {

        GetJobListResponseBody jobs = FunctionMessageDispatcher.getInstance().getJobList();
        if (jobs == null) {
            return null;
        }
        if (jobs.size() == 0) {
            return null;
        }
        // Only the first entry of the job list is examined.
        JobInfo res = jobs.get(0);
        if (res == null) {
            return null;
        }
        CopyJobState jobStatus = CopyJobState.fromString(res.getJobStatus());
        Log.i(TAG, "Recovery job state:" + jobStatus);
        // A job in a terminal state has nothing to recover, so null is returned.
        if (JOB_END_STATUS.contains(jobStatus)) {
            return null;
        }
        return res;
    }

    /**
     * Terminal End status
     */
    final static Set<CopyJobState> JOB_END_STATUS = EnumSet
            .of(CopyJobState.COMPLETED, CopyJobState.CANCELED,
                    CopyJobState.ABORTED);

    public AuthRestriction getCopyAuth(String userCode, String printColor, String paperSize, String jobId) throws InvalidResponseException {
        return FunctionMessageDispatcher.getInstance().getCopyAuthRestriction(userCode,
                printColor, paperSize, jobId);
    }

    public boolean requestPanelUserSettingInfo(String userCode, String printColor, String paperSize) {
        return FunctionMessageDispatcher.getInstance().requestPanelUserSettingInfo(userCode, printColor, paperSize);
    }

    public boolean deletePanelUserSettingInfo() {
        return FunctionMessageDispatcher.getInstance().deletePanelUserSettingInfo();
    }
    public String getCopyRestrictPanel(String panelId, String userCode) throws InvalidResponseException {
        return FunctionMessageDispatcher.getInstance().createCopyRestrictPanelInfo(panelId, userCode);
    }

    public GetConfigurationResponseBody getConfiguration() throws InvalidResponseException {
        return FunctionMessageDispatcher.getInstance().getCopyConfiguration();
    }

    public PostPrintPreparationResponseBody requestPrintPreparation(CopyRequestAttributeSet copyAttrs) {
        return FunctionMessageDispatcher.getInstance().requestPrintPreparation(copyAttrs);
    }

    public PostDispInfoResponseBody requestDispInfo(boolean status, String jobId) {
        return FunctionMessageDispatcher.getInstance().requestDispInfo(status, jobId);
    }

    public GetStartUpInfoResponseBody getStartUpInfo() throws InvalidResponseException {
        // Passes null for the user code, print color and paper size.
        return getStartUpInfo(null, null, null);
    }
    public GetStartUpInfoResponseBody getStartUpInfo(String userCode, String printColor, String paperSize) throws InvalidResponseException {
        GetStartUpInfoResponseBody startupInfo = null;
        try {
            startupInfo = FunctionMessageDispatcher.getInstance().getStartUpInfo(userCode, printColor, paperSize);
        } catch (InvalidResponseException ex) {
            // Only status 503 is rethrown. Any other status code leaves startupInfo null, so the
            // method returns null and the capability cache and version stay as they were.
            switch (ex.getStatusCode()) {
            case 503:
                throw ex;
            }
        }
        if (startupInfo != null) {
            // A successful startup replaces the capability cache with the job setting capability
            // from the response, so later getSupported calls skip getCopyCapability.
            synchronized (mLockCapability) {
                mCapabilitiesMap = SupportedAttributeBuilder.getSupportedAttribute(startupInfo.getCapability().getJobSettingCapability());
            }
            mSSDKVersion = FunctionMessageDispatcher.getInstance().getSSDKVersion();
            // An empty string, not null, marks a received startup whose version is unknown.
            // isSupportedVersion treats both null and empty as unsupported.
            if (mSSDKVersion == null) {
                mSSDKVersion = "";
            }
        }
        return startupInfo;
    }
    public String getSSDKVersion() {
        return mSSDKVersion;
    }
    public boolean isSupportedVersion() {
        return mSSDKVersion != null && !mSSDKVersion.isEmpty();
    }

    /**
     * Notifies the listeners of updates of service information. <br>
     * 
     * @param attrSet Updated service information
     */
    private void changeCopyServiceAttributes(CopyServiceAttributeSet attrSet) {
        // Empty updates are dropped and reach no listener.
        if (attrSet.size() > 0) {
            notifyAttributeListeners(attrSet);
        }
    }

    /**
     * Notifies the listeners of updates of service information.<br>
     * <br>
     */
    private void notifyAttributeListeners(CopyServiceAttributeSet attrSet) {
        synchronized (mCopyServiceListeners) {
            // Listeners are called while the list lock is held. The array copy lets a callback on
            // the same thread add or remove listeners, since the monitor is reentrant, without
            // disturbing this loop.
            CopyServiceAttributeListener[] listeners = mCopyServiceListeners
                    .toArray(new CopyServiceAttributeListener[mCopyServiceListeners
                            .size()]);
            if (listeners.length > 0) {
                CopyServiceAttributeEvent ev = new CopyServiceAttributeEvent(
                        attrSet);
                for (CopyServiceAttributeListener listener : listeners) {
                    listener.attributeUpdate(ev);
                }
            }
        }
    }

}
