/*
 * Connects the copy application to the device's copy REST service and to its asynchronous event
 * stream, through a single eagerly created instance. The request methods each build a Request
 * carrying the X-Application-Id header, and usually X-Target Internal, then call Copy or Auth and
 * turn the HTTP status or the InvalidResponseException status into a return value, a null, or a
 * rethrown exception. The CopyEventReceiver calls back into this object. App events become a
 * CopyServiceAttributeSet for the one ServiceListener, job events go to the AsyncJobEventHandlers
 * whose job ID matches, and connect-state changes go to the ConnectListener. mLockServiceListener
 * guards both listener fields, and the handler set is locked on itself. addServiceListener must
 * report CONNECTED before any service event reaches a listener.
 */
package jp.co.velralio.advop.ssdk.function.copy.impl.service;

import android.util.Log;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.PatternSyntaxException;

import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.common.impl.AsyncConnectState;
import jp.co.velralio.advop.ssdk.function.common.impl.AsyncEventListener;
import jp.co.velralio.advop.ssdk.function.common.impl.CopyEventReceiver;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AuthenticationStatusNotification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStateReasons;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStatusDetails;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStatusSupplementary;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OccuredErrorLevel;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalPlacingStatus;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PanelUserSettingInfoNeed;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.ssdk.sample.wrapper.client.BasicRestContext;
import jp.co.velralio.ssdk.sample.wrapper.common.EmptyResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.common.GenericJsonDecoder;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.common.Request;
import jp.co.velralio.ssdk.sample.wrapper.common.RequestHeader;
import jp.co.velralio.ssdk.sample.wrapper.common.RequestQuery;
import jp.co.velralio.ssdk.sample.wrapper.common.Response;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.PostDispInfoRequestBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.PostDispInfoResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.AuthRestriction;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Copy;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetAuthRestrictionResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetCapabilityResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetConfigurationResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetCopyStatusResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetJobListResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetJobStatusResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetStartUpInfoResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.PostPrintPreparationRequestBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.PostPrintPreparationResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.system.Validate;
import jp.co.velralio.ssdk.sample.wrapper.rws.system.auth.Auth;
import jp.co.velralio.ssdk.sample.wrapper.rws.system.auth.CreateRestrictionPanelInfoRequestBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.system.auth.CreateRestrictionPanelInfoResponseBody;

/**
 * This class manages data received from an external source.
 *
 */
public class FunctionMessageDispatcher implements AsyncEventListener {
    /**
     * Log tag used for the informational messages written by getStartUpInfo, requestDispInfo and
     * the event callbacks.
     */
    private final static String TAG = "KA:FC:CP:FunMsgDsp";

    /**
     * Created when the class loads, so the constructor's registration with the event receiver
     * happens exactly once for the process.
     */
    private static FunctionMessageDispatcher mInstance = new FunctionMessageDispatcher();
    /**
     * Held both while the listener fields change and while they are notified, so a remove cannot
     * interleave with a notification in progress.
     */
    private final Object mLockServiceListener = new Object();
    /**
     * Set only after the receiver reports CONNECTED, so it stays null while event receipt has
     * never started successfully.
     */
    private ServiceListener mServiceListener;
    private ConnectListener mConnectListener;
    /**
     * A set, so adding the same handler twice keeps a single entry; every access synchronizes on
     * the set itself.
     */
    private final Set<AsyncJobEventHandler> mAsyncEvHandlers
    = new HashSet<AsyncJobEventHandler>();
    /**
     * Job event subscription ID, supplied through setSubscribedId and replaced by the result of
     * endReceiveJobEvent when the last handler is removed.
     */
    private String mSubscribedId = null;
    private Copy mCopy = null;
    private Auth mAuth = null;
    private Validate mValidate = null;
    /**
     * Null until getStartUpInfo gets a 200, then the response's SmartSDK version, or an empty
     * string when the response has none.
     */
    private String mSSDKVersion = null;

    private CopyEventReceiver mCopyAsyncEventReceiver = new CopyEventReceiver();

    private FunctionMessageDispatcher() {
        // Registers this instance as the receiver's listener, so the onReceive callbacks below are
        // invoked for every event the receiver delivers.
        mCopyAsyncEventReceiver.addAsyncEventListener(this);
        mCopy = new Copy();
        // Auth and Validate each get their own https REST context, while Copy is built with its
        // default constructor.
        mAuth = new Auth(new BasicRestContext("https"));
        mValidate = new Validate(new BasicRestContext("https"));
    }

    public static FunctionMessageDispatcher getInstance() {
        return mInstance;
    }
    /**
    * connect to the Copy service event receiver
    *
    */
    public AsyncConnectState addServiceListener(ServiceListener listener) {
        synchronized (mLockServiceListener) {
            AsyncConnectState asyncConnectState;
            if (mServiceListener == null) {
                // The first connection request
                asyncConnectState = mCopyAsyncEventReceiver.startReceiveEvent();
                // Set the mServiceListener, if successful
                if (asyncConnectState != null && asyncConnectState.getState() == AsyncConnectState.STATE.CONNECTED) {
                    mServiceListener = listener;
                }
            } else {
                // The second and subsequent connection request
                asyncConnectState = AsyncConnectState.valueOf(AsyncConnectState.STATE.CONNECTED, AsyncConnectState.ERROR_CODE.NO_ERROR);
            }
            return asyncConnectState;
        }
    }

    public boolean removeServiceListener() {
        synchronized (mLockServiceListener) {
            // Cleared before event receipt ends, so no notification reaches the old listener once
            // this method holds the lock.
            mServiceListener = null;
            AsyncConnectState async = mCopyAsyncEventReceiver.endReceiveAppStateEvent(); 
            // True only when the state returned after ending app-state events is CONNECTED; a null
            // or any other state gives false.
            if (async != null && async.getState() == AsyncConnectState.STATE.CONNECTED) {
                return true;
            }
            return false;
        }
    }

    public void addAsyncJobEventListener(AsyncJobEventHandler handler) {
        // A null handler is rejected at once with an exception rather than entering the set.
        if (handler == null) {
            throw new NullPointerException("handler is null");
        }

        synchronized (mAsyncEvHandlers) {
            mAsyncEvHandlers.add(handler);
        }
    }

    public void removeAsyncJobEventListener(AsyncJobEventHandler handler) {
        if (handler == null) {
            throw new NullPointerException("handler is null");
        }
        synchronized (mAsyncEvHandlers) {
            mAsyncEvHandlers.remove(handler);
            // The size check runs under the same lock as the removal, so no add can slip in
            // between. Job event receipt ends only when the set becomes empty and a subscription
            // ID is held.
            if (mAsyncEvHandlers.size() <= 0 && mSubscribedId != null) {
                mSubscribedId = mCopyAsyncEventReceiver.endReceiveJobEvent();
            }
        }
    }

    /**
     * register a listener(ConnectListener)
     */
    public void addConnectListener(ConnectListener listener) {
        synchronized (mLockServiceListener) {
            // Only one connect listener is kept; a new registration replaces the previous one.
            mConnectListener = listener;
        }
    }

    public void removeConnectListener() {
        synchronized (mLockServiceListener) {
            mConnectListener = null;
        }
    }

    /**
     * get Copy service status
     * @return CopyServiceAttributeSet status value list is set.
     */
    public CopyServiceAttributeSet getCopyStatus() {

        CopyServiceAttributeSet attributes = new HashCopyServiceAttributeSet();
        for (int i = 0; i < 100; i++) {
            RequestHeader header = new RequestHeader();
            header.put("X-Application-Id", SmartSDKApplication.getProductId());
            Request req = new Request();
            req.setHeader(header);
            try {
                Response<GetCopyStatusResponseBody> resp = mCopy.getCopyStatus(req);
                if (resp.getStatusCode() == 200) {
                    GetCopyStatusResponseBody body = resp.getBody();
                    // Shares its conversion with onReceiveAppEvent through
                    // addAttributesByResponse, so polled status and pushed status produce the same
                    // attribute kinds.
                    addAttributesByResponse(attributes,body); 
                    return attributes;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InvalidResponseException e) {
                e.printStackTrace();
                switch (e.getStatusCode()) {
                case 401:
                case 403:
                    attributes.add(CopyState.UNKNOWN);
                    break;
                case 400:
                    return attributes;
                default:
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // An InterruptedException only cuts this one pause short; the loop goes on to the
                // next attempt.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return attributes;
    }

    /**
     * get Copy service capability
     * @return Capability capability value list is set. capability null on error.
     */
    public Capability getCopyCapability() {
        for (int i = 0; i < 100; i++) {
            RequestHeader header = new RequestHeader();
            header.put("X-Application-Id", SmartSDKApplication.getProductId());
            header.put("X-Target", "Internal");
            Request req = new Request();
            req.setHeader(header);
            try {
                Response<GetCapabilityResponseBody> resp = mCopy.getCapability(req);
                if (resp.getStatusCode() == 200) {
                    return resp.getBody().getJobSettingCapability();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InvalidResponseException e) {
                e.printStackTrace();
                switch (e.getStatusCode()) {
                case 401:
                case 403:
                case 400:
                    return null;
                default:
                    break;
                }
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * get auth-restriction info
     * @param userCode user code
     * @param printColor print color
     * @param paperSize paper size
     * @param jobId job id
     * @return AuthRestriction auth-restriction info is set.
     */
    public AuthRestriction getCopyAuthRestriction(String userCode, String printColor, String paperSize, String jobId)
            throws InvalidResponseException {

        AuthRestriction retAuth = new AuthRestriction();

        RequestHeader header = new RequestHeader();
        header.put("X-Application-Id", SmartSDKApplication.getProductId());
        if (userCode != null ) header.put("X-Authorization-UserCode",userCode);
        // X-Target Internal depends on jobId, not on userCode. For example, jobId "12" with a null
        // userCode sends X-Application-Id and X-Target but no user code header.
        if (jobId != null ) header.put("X-Target", "Internal");
        Request req = new Request();
        RequestQuery query = new RequestQuery();

        req.setHeader(header);
        // The same query object is attached each time a value is present; when all three values
        // are null the request carries no query at all.
        if (printColor != null) {
            query.put("printColor", printColor);
            req.setQuery(query);
        }
        if (paperSize != null) {
            query.put("paperSize", paperSize);
            req.setQuery(query);
        }
        if (jobId != null) {
            query.put("jobId", jobId);
            req.setQuery(query);
        }
        try {
            Response<GetAuthRestrictionResponseBody> resp = mCopy.getAuthRestriction(req);
            if (resp.getStatusCode() == 200) {
                GetAuthRestrictionResponseBody body = resp.getBody();
                if (body.getLoginPermission() != null) {
                    retAuth.setLoginPermission(body.getLoginPermission());
                }
                String errorReason = body.getLoginErrorReason();
                if (errorReason != null) {
                    retAuth.setLoginErrorReason(errorReason);
                }  
                if (body.getRestrictionPanelId() != null) {
                    retAuth.setRestrictionPanelId(body.getRestrictionPanelId());
                }  
                // Copied even when the body's value is null, unlike the fields above.
                retAuth.setAuthenticationDevice(body.getAuthenticationDevice());
            }
        } catch (IOException e) {
            retAuth.setLoginPermission(false);
            e.printStackTrace();
        } catch (InvalidResponseException e) {
            retAuth.setLoginPermission(false);
            e.printStackTrace();
            switch (e.getStatusCode()) {
            case 401:
            case 403:
            case 400:
                throw e;
            default:
                retAuth = null;
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retAuth;
    }


    /**
     * request panel user setting info
     * @param userCode user code
     * @param printColor print color
     * @param paperSize paper size
     * @return true:accepted  false:non accepted
     */
    public boolean requestPanelUserSettingInfo(String userCode, String printColor, String paperSize) {

        Request req = new Request();
        RequestQuery query = new RequestQuery();
        if (printColor != null) {
            query.put("printColor", printColor);
            req.setQuery(query);
        }

        if (paperSize != null) {
            query.put("paperSize", paperSize);
            req.setQuery(query);
        }

        RequestHeader header = new RequestHeader();
        header.put("X-Application-Id",SmartSDKApplication.getProductId());
        header.put("X-Target", "Internal");
        if (userCode != null) header.put("X-Authorization-UserCode", userCode);
        req.setHeader(header);

        try {
            Response<EmptyResponseBody> resp = mCopy.postPanelUserSettingInfo(req);
            if (resp.getStatusCode() == 202) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidResponseException e) {
            if (e.getResponse().getStatusCode() != 404) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * delete panel user setting info
     * @return true:accepted false:non accepted
     */
    public boolean deletePanelUserSettingInfo() {
        Request req = new Request();
        RequestHeader header = new RequestHeader();
        header.put("X-Application-Id", SmartSDKApplication.getProductId());
        header.put("X-Target", "Internal");
        req.setHeader(header);

        try {
            Response<EmptyResponseBody> resp = mCopy.deletePanelUserSettingInfo(req);
            if (resp.getStatusCode() == 202) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidResponseException e) {
            if (e.getResponse().getStatusCode() != 404) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * create copy restrict panel info
     * @param userCode user code
     * @param panelId panel id
     * @return String restriction panel info is set. null on error.
     */
    public String createCopyRestrictPanelInfo(String panelId, String userCode)
            throws InvalidResponseException {

        String retStr = null;

        RequestHeader header = new RequestHeader();
        header.put("X-Application-Id", SmartSDKApplication.getProductId());
        if (userCode != null) header.put("X-Authorization-UserCode", userCode);

        CreateRestrictionPanelInfoRequestBody reqBody = new CreateRestrictionPanelInfoRequestBody();
        reqBody.setApplicationType("copier");
        reqBody.setRestrictionPanelId(panelId);

        Request req = new Request();
        req.setBody(reqBody);
        req.setHeader(header);

        try {
            Response<CreateRestrictionPanelInfoResponseBody> resp = mAuth.createRestrictionPanelInfo(req);
            if (resp.getStatusCode() == 200) {
                CreateRestrictionPanelInfoResponseBody resBody = resp.getBody();
                if (resBody != null) {
                    retStr = resBody.getRestrictionPanelInfo();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidResponseException e) {
            e.printStackTrace();
            switch (e.getStatusCode()) {
            case 401:
            case 403:
            case 400:
                throw e;
            default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retStr;

    }

    /**
     * get copy service configuration
     * @return GetConfigurationResponseBody configuration value list is set
     * GetConfigurationResponseBody null on error.
     */
    public GetConfigurationResponseBody getCopyConfiguration()
            throws InvalidResponseException {

        RequestHeader header = new RequestHeader();
        header.put("X-Application-Id", SmartSDKApplication.getProductId());
        header.put("X-Target", "Internal");
        Request req = new Request();
        req.setHeader(header);
        try {
            Response<GetConfigurationResponseBody> resp = mCopy.getConfiguration(req);
            if (resp.getStatusCode() == 200) {
                return resp.getBody();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidResponseException e) {
            e.printStackTrace();
            switch (e.getStatusCode()) {
            case 401:
            case 403:
            case 400:
                    throw e;
            default:
                break;
            }
        }
        return null;
    }

    /**
     * get job list
     * @return GetJobListResponseBody GetJobListResponseBody value list is set
     * GetJobListResponseBody null on error.
     */
    public GetJobListResponseBody getJobList() {

        RequestHeader header = new RequestHeader();
        header.put("X-Application-Id", SmartSDKApplication.getProductId());
        header.put("X-Target", "Internal");
        RequestQuery query = new RequestQuery();
        query.put("filterByAuthority", "off");
        Request req = new Request();
        req.setHeader(header);
        req.setQuery(query);

        try {
            Response<GetJobListResponseBody> resp = mCopy.getJobList(req);
            if (resp.getStatusCode() == 200) {
                return resp.getBody();
            }
        } catch (IOException e) {
            e.printStackTrace();
         } catch (InvalidResponseException e) {
            e.printStackTrace();
        }
        return null;
    }
        

    /**
     * get start up information
     * @param userCode user code
     * @param printColor print color
     * @param paperSize paper size
     * @return GetStartUpInfoResponseBody start up information value list is set
     * GetStartUpInfoResponseBody null on error.
     */
    public GetStartUpInfoResponseBody getStartUpInfo(String userCode, String printColor, String paperSize)
            throws InvalidResponseException {

        RequestHeader header = new RequestHeader();
        header.put("X-Application-Id", SmartSDKApplication.getProductId());
        header.put("X-Target", "Internal");
        if (userCode != null) header.put("X-Authorization-UserCode", userCode);
        Request req = new Request();
        req.setHeader(header);

        RequestQuery query = new RequestQuery();
        if (printColor != null) {
            query.put("printColor", printColor);
        } else {
            query.put("printColor", "monochrome");
        }

        if (paperSize != null) {
            query.put("paperSize", paperSize);
        } else {
            query.put("paperSize", "");
        }

        query.put("applicationName", "smart");
        req.setQuery(query);

        try {
            Response<GetStartUpInfoResponseBody> resp = mCopy.getStartUpInfo(req);
            if (resp.getStatusCode() == 200) {
                mSSDKVersion = resp.getSmartSDKVersion();
                if (mSSDKVersion == null) mSSDKVersion = "";
                Log.i(TAG, "SmartSDKVersion : " + mSSDKVersion);
                return resp.getBody();
            }
        } catch (IOException e) {
            Log.i(TAG, "getStartUpInfo(): " + e.getMessage());
        } catch (InvalidResponseException e) {
            Log.i(TAG, "getStartUpInfo(): " + e.getMessage());
            switch (e.getStatusCode()) {
            case 401:
            case 403:
            case 400:
            case 503:
                throw e;
            default:
                break;
            }
        }
        return null;
    }

    /**
     * Returns null until getStartUpInfo has succeeded at least once.
     */
    public String getSSDKVersion() {
        return mSSDKVersion;
    }

    /**
     * request print preparation
     * @param attributes request attributes set.
     * @return PostPrintPreparationResponseBody response of print preparation is set. null on error.
     */
    public PostPrintPreparationResponseBody requestPrintPreparation(CopyRequestAttributeSet attributes) {
        RequestHeader header = new RequestHeader();
        header.put("X-Application-Id", SmartSDKApplication.getProductId());
        header.put("X-Target", "Internal");

        PostPrintPreparationRequestBody body = createPostPrintPreparationRequestBody(attributes);

        Request req = new Request();
        req.setHeader(header);
        req.setBody(body);

        try {
            Response<PostPrintPreparationResponseBody> resp = mCopy.postPrintPreparation(req);
            if (resp.getStatusCode() == 202) {
                return resp.getBody();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidResponseException e) {
            if (e.getResponse().getStatusCode() != 404) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Takes only the paper tray and print color from the attribute set; an absent attribute leaves
     * that body field unset. The String casts throw ClassCastException if an attribute's value is
     * not a String.
     */
    private PostPrintPreparationRequestBody createPostPrintPreparationRequestBody(CopyRequestAttributeSet attributes) {
        PostPrintPreparationRequestBody body = new PostPrintPreparationRequestBody();

        PaperTray paperTray = (PaperTray) attributes.get(PaperTray.class);
        if (paperTray != null) {
            body.setPaperTray((String) paperTray.getValue());
        }

        PrintColor printColor = (PrintColor) attributes.get(PrintColor.class);
        if (printColor != null) {
            body.setPrintColor((String) printColor.getValue());
        }

        return body;
    }
    

    /**
    * request display info
    * @param dispOn display on/off
    * @param jobId job ID
    */
    public PostDispInfoResponseBody  requestDispInfo(boolean dispOn, String jobId) {
        RequestHeader header = new RequestHeader();
        header.put("X-Application-Id", SmartSDKApplication.getProductId());
        header.put("X-Target", "Internal");
        PostDispInfoRequestBody body = new PostDispInfoRequestBody();
        body.setDispInfo(dispOn);
        if (jobId != null) body.setJobId(jobId);
        Request req = new Request();
        req.setHeader(header);
        req.setBody(body);
        try {
            Log.i(TAG, "dispInfo: " + body.toEntityString());
            Response<PostDispInfoResponseBody> resp = mCopy.postDispInfo(req);
            if (resp.getStatusCode() == 202) {
                return resp.getBody();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidResponseException e) {
            e.printStackTrace();
        }
        return null; 
    }

    @Override
    public void onReceiveAppEvent(String eventData) {
        Log.i(TAG, "onReceiveStatusEvent[" + eventData + "]");   

        if (eventData != null) {
            Map<String, Object> map = (Map<String, Object>) GenericJsonDecoder.decodeToMap(eventData);
            Map data = (Map<String, Object>) map.get("data");
            if (data != null) {
                GetCopyStatusResponseBody body = new GetCopyStatusResponseBody(data);

                CopyServiceAttributeSet notifySet = new HashCopyServiceAttributeSet();  
                addAttributesByResponse(notifySet, body);

                synchronized (mLockServiceListener) {
                    if (mServiceListener != null) {  // notify
                        mServiceListener.onChangeCopyServiceAttributes(notifySet);
                    }
                }
            }
        }
    }    


    @Override
    public void onReceiveJobEvent(String eventData) {
        if (eventData != null) {
            try {
                // Masks the restrict_user_name value only in the logged copy; eventData itself is
                // parsed unmasked below. If the pattern fails, nothing is logged and processing
                // continues.
                String data = eventData.replaceFirst(USERNAME_REGEX, USERNAME_REPLACEMENT);
                Log.i(TAG, "onReceiveJobEvent[" + data + "]");
            } catch (PatternSyntaxException e) {
                // do nothing
            }

            Map<String, Object> map = (Map<String, Object>) GenericJsonDecoder.decodeToMap(eventData);
            Map<String, Object> data = (Map<String, Object>) map.get("data");
            if (data != null) {
                GetJobStatusResponseBody body = new GetJobStatusResponseBody(data);
                String jobId = body.getJobId();
                AsyncJobEventHandler[] handlers;
                synchronized (mAsyncEvHandlers) {
                    // A snapshot taken under the lock lets handlers be added or removed from
                    // inside their callbacks, and the callbacks run without holding the set's
                    // lock.
                    handlers = mAsyncEvHandlers.toArray(new AsyncJobEventHandler[mAsyncEvHandlers.size()]);
                }
    
                for (AsyncJobEventHandler handler : handlers) {
                    // Delivery needs an exact job ID match, so handlers with a null job ID never
                    // receive events, and an event without a job ID reaches no handler.
                    if (handler != null
                            && handler.getJobId() != null
                            && handler.getJobId().equals(jobId)) {
                        handler.onReceiveJobEvent(body);
                    }
                }
            }
        }    
    }

    @Override
    public void onReceiveFaxReceiveEvent(String eventData) {
        // do nothing
    }
    @Override
    public void onReceiveConnectState() {
        synchronized (mLockServiceListener) {
            if (mConnectListener != null) {
                // notify
                mConnectListener.onChangeConnectState(mCopyAsyncEventReceiver.getAsyncConnectState());
            }
        }
    }

   /**
    * Static, so both the polling and the event paths use it. A null body leaves the set unchanged.
    * Each string field is converted only when present, and the two boolean notifications are added
    * only when true, so a false value never appears in the set.
    */
   public static void addAttributesByResponse(CopyServiceAttributeSet attributes, GetCopyStatusResponseBody body) {
        if (body != null) {
            if (body.getCopyStatus() != null)               attributes.add(CopyState.fromString(body.getCopyStatus()));
            if (body.getCopyStatusReason() != null)         attributes.add(CopyStateReasons.convertFrom(body.getCopyStatusReason()));
            if (body.getCopyStatusDetails() != null)        attributes.add(CopyStatusDetails.convertFrom(body.getCopyStatusDetails()));
            if (body.getCopyStatusSupplementary() != null)  attributes.add(CopyStatusSupplementary.fromString(body.getCopyStatusSupplementary()));
            if (body.getOccuredErrorLevel() != null)        attributes.add(OccuredErrorLevel.fromString(body.getOccuredErrorLevel()));
            if (body.getOriginalPlacingStatus() != null)    attributes.add(OriginalPlacingStatus.fromString(body.getOriginalPlacingStatus()));
            if (body.getAuthenticationStatusNotification()) attributes.add(new AuthenticationStatusNotification(body.getAuthenticationStatusNotification()));
            if (body.getPanelUserSettingInfoNeed())         attributes.add(new PanelUserSettingInfoNeed(body.getPanelUserSettingInfoNeed()));
        }
    }

    /**
     * Stops only the receiver's thread; the registered listeners and handlers are left in place.
     */
    public void stopReceiver() {
        if (mCopyAsyncEventReceiver != null) mCopyAsyncEventReceiver.stopThread();
    }

    /**
     * Normally set when a job event subscription is made; removeAsyncJobEventListener later uses
     * it to decide whether to end job event receipt.
     */
    public void setSubscribedId(String subscribedId) {
        mSubscribedId = subscribedId;
    }

    public String getSubscribedId() {
        return mSubscribedId;
    }

    /**
     * Matches the restrict_user_name entry of a job event so its value can be replaced with
     * asterisks before logging.
     */
    private static final String USERNAME_REGEX="\\{\"id\":\"restrict_user_name\",\"value\":\\[\".*\"\\]\\}";
    private static final String USERNAME_REPLACEMENT = "{\"id\":\"restrict_user_name\",\"value\":[\"***\"]}";
}
