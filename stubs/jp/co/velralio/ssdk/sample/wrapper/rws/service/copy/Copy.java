// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import jp.co.velralio.ssdk.sample.wrapper.client.BasicRestContext;
import jp.co.velralio.ssdk.sample.wrapper.common.EmptyResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.common.Request;
import jp.co.velralio.ssdk.sample.wrapper.common.Response;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.PostDispInfoResponseBody;

/**
 * Client of the device's copy service (/rws/service/copy). Each method sends the request's header
 * fields, query and body, and returns the decoded answer; a status other than 2xx throws
 * InvalidResponseException.
 */
public class Copy {

    private static final String PATH = "/rws/service/copy";

    private final BasicRestContext mContext = new BasicRestContext();

    /** GET /rws/service/copy/status (200). */
    public Response<GetCopyStatusResponseBody> getCopyStatus(Request request)
            throws IOException, InvalidResponseException {
        return mContext.execute("GET", PATH + "/status", request, GetCopyStatusResponseBody::new);
    }

    /** GET /rws/service/copy/capability (200). */
    public Response<GetCapabilityResponseBody> getCapability(Request request)
            throws IOException, InvalidResponseException {
        return mContext.execute("GET", PATH + "/capability", request, GetCapabilityResponseBody::new);
    }

    /** GET /rws/service/copy/authRestriction (200). */
    public Response<GetAuthRestrictionResponseBody> getAuthRestriction(Request request)
            throws IOException, InvalidResponseException {
        return mContext.execute("GET", PATH + "/authRestriction", request, GetAuthRestrictionResponseBody::new);
    }

    /** POST /rws/service/copy/panelUserSettingInfo (202). */
    public Response<EmptyResponseBody> postPanelUserSettingInfo(Request request)
            throws IOException, InvalidResponseException {
        return mContext.execute("POST", PATH + "/panelUserSettingInfo", request, EmptyResponseBody::new);
    }

    /** DELETE /rws/service/copy/panelUserSettingInfo (202). */
    public Response<EmptyResponseBody> deletePanelUserSettingInfo(Request request)
            throws IOException, InvalidResponseException {
        return mContext.execute("DELETE", PATH + "/panelUserSettingInfo", request, EmptyResponseBody::new);
    }

    /** GET /rws/service/copy/configuration (200). */
    public Response<GetConfigurationResponseBody> getConfiguration(Request request)
            throws IOException, InvalidResponseException {
        return mContext.execute("GET", PATH + "/configuration", request, GetConfigurationResponseBody::new);
    }

    /** GET /rws/service/copy/jobs (200). */
    public Response<GetJobListResponseBody> getJobList(Request request)
            throws IOException, InvalidResponseException {
        return mContext.execute("GET", PATH + "/jobs", request, GetJobListResponseBody::new);
    }

    /** GET /rws/service/copy/startUpInfo (200; header X-SmartSDK-Version). */
    public Response<GetStartUpInfoResponseBody> getStartUpInfo(Request request)
            throws IOException, InvalidResponseException {
        return mContext.execute("GET", PATH + "/startUpInfo", request, GetStartUpInfoResponseBody::new);
    }

    /** POST /rws/service/copy/printPreparation (202). */
    public Response<PostPrintPreparationResponseBody> postPrintPreparation(Request request)
            throws IOException, InvalidResponseException {
        return mContext.execute("POST", PATH + "/printPreparation", request, PostPrintPreparationResponseBody::new);
    }

    /** POST /rws/service/copy/dispInfo (202). */
    public Response<PostDispInfoResponseBody> postDispInfo(Request request)
            throws IOException, InvalidResponseException {
        return mContext.execute("POST", PATH + "/dispInfo", request, PostDispInfoResponseBody::new);
    }

    /** POST /rws/service/copy/jobs: starts a job (body = job settings JSON). */
    public Response<GetJobStatusResponseBody> postJob(Request request)
            throws IOException, InvalidResponseException {
        return mContext.execute("POST", PATH + "/jobs", request, GetJobStatusResponseBody::new);
    }

    /** GET /rws/service/copy/jobs/{jobId}: the job's status. */
    public Response<GetJobStatusResponseBody> getJobStatus(Request request, String jobId)
            throws IOException, InvalidResponseException {
        return mContext.execute("GET", jobPath(jobId), request, GetJobStatusResponseBody::new);
    }

    /** PUT /rws/service/copy/jobs/{jobId}: an operation on the job (body {"operation":...}). */
    public Response<EmptyResponseBody> putJobStatus(Request request, String jobId)
            throws IOException, InvalidResponseException {
        return mContext.execute("PUT", jobPath(jobId), request, EmptyResponseBody::new);
    }

    private static String jobPath(String jobId) {
        try {
            return PATH + "/jobs/" + URLEncoder.encode(String.valueOf(jobId), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
