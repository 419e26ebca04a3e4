package jp.co.velralio.advop.ssdk.function.copy.impl.job;

import android.util.Log;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyAccessException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyAttributeException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyAuthorizedException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyResponseException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobCopies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobPrintingInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobScanningInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReasons;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStatusDetails;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DefactoJobEnd;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OccuredErrorLevel;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.RestrictionPanelId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserCode;
import jp.co.velralio.advop.ssdk.function.copy.impl.service.AsyncJobEventHandler;
import jp.co.velralio.ssdk.sample.wrapper.common.ErrorResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.common.Request;
import jp.co.velralio.ssdk.sample.wrapper.common.RequestHeader;
import jp.co.velralio.ssdk.sample.wrapper.common.Response;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Copy;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetJobStatusResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * The job half of the copy service: sends every request of one {@link CopyJob} to the device and
 * turns the job's status and events into attribute sets for it.<br>
 * <br>
 * Requests (all with header X-Application-Id; a user code goes in X-Authorization-UserCode):
 * <ul>
 * <li>start: POST /rws/service/copy/jobs, body = the job settings (attribute name: value); the
 * answer is the new job's status, with its jobId.</li>
 * <li>status: GET /rws/service/copy/jobs/{jobId}.</li>
 * <li>operations: PUT /rws/service/copy/jobs/{jobId}, body {"operation": restart | continue |
 * end | cancel | auth | change, "jobSetting": {...} (continue, end, change), "oneShotToken": ...
 * (continue, cancel)}.</li>
 * </ul>
 * A refused request (status not 2xx) becomes, by its error body:
 * {@link CopyAccessException} for an error {@link CopyAccessException#PERMISSION_DENIED_KEY} or
 * {@link CopyAccessException#INVALID_CNM_CLIENT_ID_KEY}; {@link CopyAuthorizedException} when a
 * message detail carries the additional info {@value #INFO_RESTRICTION_PANEL_ID} (the panel ids);
 * {@link CopyAttributeException} when one carries {@value #INFO_UNSUPPORTED_ATTRIBUTE} (the
 * attribute names); else {@link CopyResponseException}. A device that cannot be reached gives a
 * plain {@link CopyException}.
 *
 * @see jp.co.velralio.advop.ssdk.function.copy.CopyJob
 */
public class CopyJobMessageDispatcher implements AsyncJobEventHandler {
    private static final String TAG = "KA:FC:CP:JobMsgDsp";

    public static final String OPERATION_RESTART = "restart";
    public static final String OPERATION_CONTINUE = "continue";
    public static final String OPERATION_END = "end";
    public static final String OPERATION_CANCEL = "cancel";
    public static final String OPERATION_AUTH = "auth";
    public static final String OPERATION_CHANGE = "change";

    public static final String BODY_OPERATION = "operation";
    public static final String BODY_JOB_SETTING = "jobSetting";
    public static final String BODY_ONE_SHOT_TOKEN = "oneShotToken";

    /** Additional info of an error body that names the restriction panels. */
    public static final String INFO_RESTRICTION_PANEL_ID = "restriction_panel_id";
    /** Additional info of an error body that names the unsupported settings. */
    public static final String INFO_UNSUPPORTED_ATTRIBUTE = "unsupported_attribute";

    public static final String HEADER_APPLICATION_ID = "X-Application-Id";
    public static final String HEADER_USER_CODE = "X-Authorization-UserCode";

    private final Copy mCopy = new Copy();
    private volatile JobListener mListener;
    private volatile String mJobId;

    public CopyJobMessageDispatcher() {
    }

    public void setCopyJobListener(JobListener listener) {
        mListener = listener;
    }

    /**
     * Starts a copy job with the attributes.
     *
     * @return true when the device took the job; its ID is then stored
     */
    public boolean requestStartCopyJob(CopyRequestAttributeSet attributes) throws CopyException {
        UserCode userCode = attributes != null ? attributes.get(UserCode.class) : null;
        Request request = request(userCode != null ? (String) userCode.getValue() : null);
        request.setBody(toJobSetting(attributes));
        Response<GetJobStatusResponseBody> response;
        try {
            response = mCopy.postJob(request);
        } catch (IOException e) {
            throw unreachable(e);
        } catch (InvalidResponseException e) {
            throw toCopyException(e);
        }
        GetJobStatusResponseBody body = response.getBody();
        String jobId = body != null ? body.getJobId() : null;
        Log.i(TAG, "requestStartCopyJob: " + response.getStatusCode() + " " + jobId);
        if (jobId == null) {
            return false;
        }
        setJobId(jobId);
        catchUp(jobId, body.getJobStatus());
        return true;
    }

    /**
     * Job events that came before the job's ID was known were not handed on: when the job has
     * left the state the start answered with, its current status is handed on once.
     */
    private void catchUp(String jobId, String startStatus) {
        try {
            GetJobStatusResponseBody body = mCopy.getJobStatus(request(null), jobId).getBody();
            JobListener listener = mListener;
            if (body != null && listener != null && body.getJobStatus() != null
                    && !body.getJobStatus().equals(startStatus)) {
                listener.onChangeJobStatus(toAttributeSet(body, false));
            }
        } catch (IOException e) {
            Log.i(TAG, "catchUp: " + e.getMessage());
        } catch (InvalidResponseException e) {
            Log.i(TAG, "catchUp: " + e.getMessage());
        }
    }

    /**
     * Resumes a job kept by the device and follows it from now on.
     *
     * @param jobId ID of the job
     */
    public boolean requestRestartCopyJob(String jobId) throws CopyException {
        boolean result = operate(jobId, OPERATION_RESTART, null, null, null);
        if (result) {
            setJobId(jobId);
        }
        return result;
    }

    /**
     * Reads the job's current status.
     *
     * @param isJobSetting true to include the job's settings ({@link CopyJobSetting})
     * @return the status; an empty set when there is no job or it cannot be read
     */
    public CopyJobAttributeSet requestJobStates(boolean isJobSetting) {
        String jobId = currentJobId();
        if (jobId != null) {
            try {
                Response<GetJobStatusResponseBody> response = mCopy.getJobStatus(request(null), jobId);
                if (response.getBody() != null) {
                    return toAttributeSet(response.getBody(), isJobSetting);
                }
            } catch (IOException e) {
                Log.i(TAG, "requestJobStates: " + e.getMessage());
            } catch (InvalidResponseException e) {
                Log.i(TAG, "requestJobStates: " + e.getMessage());
            }
        }
        return new HashCopyJobAttributeSet();
    }

    /**
     * Authenticates the job with a user code.
     */
    public boolean requestAuthJob(String userCode) throws CopyException {
        return operate(currentJobId(), OPERATION_AUTH, userCode, null, null);
    }

    /**
     * Continues a stopped job.
     *
     * @param attributes changed settings, or null
     * @param token one-shot authentication token, or null
     */
    public boolean requestContinueCopyJob(CopyRequestAttributeSet attributes, String token) throws CopyException {
        return operate(currentJobId(), OPERATION_CONTINUE, null, attributes, token);
    }

    /**
     * Ends the scanning of a job, which then prints.
     */
    public boolean requestEndCopyJob(CopyRequestAttributeSet attributes) throws CopyException {
        return operate(currentJobId(), OPERATION_END, null, attributes, null);
    }

    /**
     * Cancels the job.
     *
     * @param token one-shot authentication token, or null
     */
    public boolean requestCancelCopyJob(String token) throws CopyException {
        return operate(currentJobId(), OPERATION_CANCEL, null, null, token);
    }

    /**
     * Changes settings of the running job.
     */
    public boolean requestJobSettingsChanged(CopyRequestAttributeSet attributes) throws CopyException {
        return operate(currentJobId(), OPERATION_CHANGE, null, attributes, null);
    }

    /**
     * @return the ID of the job followed, or null when none is (before start, after its end)
     */
    @Override
    public String getJobId() {
        return mJobId;
    }

    /**
     * Stops following the job; its events are no longer handed on.
     */
    public void destroyJob() {
        mJobId = null;
    }

    @Override
    public void onReceiveJobEvent(GetJobStatusResponseBody body) {
        JobListener listener = mListener;
        if (listener != null && body != null) {
            listener.onChangeJobStatus(toAttributeSet(body, false));
        }
    }

    /**
     * Turns a job status into the attributes the job and its listeners read; DefactoJobEnd is
     * always present (false when the device does not say).
     */
    static CopyJobAttributeSet toAttributeSet(GetJobStatusResponseBody body, boolean withJobSetting) {
        HashCopyJobAttributeSet set = new HashCopyJobAttributeSet();
        set.add(CopyJobState.fromString(body.getJobStatus()));
        set.add(CopyJobStateReasons.getInstance(body.getJobStatusReasons()));
        set.add(CopyJobPrintingInfo.getInstance(body.getPrintingInfo()));
        set.add(CopyJobScanningInfo.getInstance(body.getScanningInfo()));
        if (body.getCopies() != null) {
            set.add(new CopyJobCopies(body.getCopies()));
        }
        if (body.getCopyStatusDetails() != null) {
            set.add(CopyStatusDetails.convertFrom(body.getCopyStatusDetails()));
        }
        set.add(RestrictionPanelId.getInstance(body.getRestrictionPanelId()));
        set.add(OccuredErrorLevel.fromString(body.getOccuredErrorLevel()));
        set.add(new DefactoJobEnd(Boolean.TRUE.equals(body.getDefactoJobEnd())));
        if (withJobSetting && body.getJobSetting() != null) {
            set.add(new CopyJobSetting(body.getJobSetting()));
        }
        return set;
    }

    private boolean operate(String jobId, String operation, String userCode, CopyRequestAttributeSet attributes,
            String token) throws CopyException {
        if (jobId == null) {
            Log.i(TAG, operation + ": no job");
            return false;
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put(BODY_OPERATION, operation);
        if (attributes != null && !attributes.isEmpty()) {
            body.put(BODY_JOB_SETTING, toJobSetting(attributes).getValues());
        }
        if (token != null) {
            body.put(BODY_ONE_SHOT_TOKEN, token);
        }
        Request request = request(userCode);
        request.setBody(body);
        try {
            Response<?> response = mCopy.putJobStatus(request, jobId);
            Log.i(TAG, operation + ": " + response.getStatusCode());
            return true;
        } catch (IOException e) {
            throw unreachable(e);
        } catch (InvalidResponseException e) {
            throw toCopyException(e);
        }
    }

    private String currentJobId() {
        String jobId = mJobId;
        JobListener listener = mListener;
        return (jobId == null && listener != null) ? listener.getJobId() : jobId;
    }

    private void setJobId(String jobId) {
        mJobId = jobId;
        JobListener listener = mListener;
        if (listener != null) {
            listener.setJobId(jobId);
        }
    }

    private static Request request(String userCode) {
        RequestHeader header = new RequestHeader();
        header.put(HEADER_APPLICATION_ID, SmartSDKApplication.getProductId());
        if (userCode != null) {
            header.put(HEADER_USER_CODE, userCode);
        }
        Request request = new Request();
        request.setHeader(header);
        return request;
    }

    /** Settings by attribute name, then whatever each attribute writes itself; no user code. */
    private static JobSetting toJobSetting(CopyRequestAttributeSet attributes) {
        JobSetting jobSetting = new JobSetting(new LinkedHashMap<String, Object>());
        if (attributes != null) {
            for (CopyRequestAttribute attribute : attributes.getList()) {
                if (attribute instanceof UserCode) {
                    continue;
                }
                Object value = attribute.getValue();
                if (attribute.getName() != null && value != null) {
                    jobSetting.setValue(attribute.getName(), jsonValue(value));
                }
                attribute.applyToJobSetting(jobSetting);
            }
        }
        return jobSetting;
    }

    private static Object jsonValue(Object value) {
        if (value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof Map || value instanceof List) {
            return value;
        }
        return value.toString();
    }

    private static CopyException unreachable(IOException e) {
        Log.i(TAG, "copy service unreachable: " + e.getMessage());
        return new CopyException("copy service unreachable: " + e.getMessage());
    }

    private static CopyException toCopyException(InvalidResponseException e) {
        Log.i(TAG, "refused: " + e.getMessage());
        ErrorResponseBody body = e.hasBody() ? e.getBody() : null;
        if (body != null) {
            for (ErrorResponseBody.Errors error : body.getErrors()) {
                String id = error.getMessageId();
                if (CopyAccessException.PERMISSION_DENIED_KEY.equals(id)
                        || CopyAccessException.INVALID_CNM_CLIENT_ID_KEY.equals(id)) {
                    return new CopyAccessException(error.getMessage() != null ? error.getMessage() : id);
                }
            }
            List<String> panelIds = additionalInfo(body, INFO_RESTRICTION_PANEL_ID);
            if (panelIds != null) {
                return new CopyAuthorizedException(panelIds);
            }
            List<String> unsupported = additionalInfo(body, INFO_UNSUPPORTED_ATTRIBUTE);
            if (unsupported != null) {
                return new CopyAttributeException(unsupported);
            }
        }
        return new CopyResponseException(e);
    }

    private static List<String> additionalInfo(ErrorResponseBody body, String id) {
        ErrorResponseBody.MessageDetailsArray details = body.getMessageDetails();
        if (details != null) {
            for (ErrorResponseBody.MessageDetails detail : details) {
                ErrorResponseBody.AdditioanalInfoArray infos = detail.getAdditionalInfo();
                if (infos == null) {
                    continue;
                }
                for (ErrorResponseBody.AdditionalInfo info : infos) {
                    if (id.equals(info.getId())) {
                        return info.getValue();
                    }
                }
            }
        }
        return null;
    }
}
