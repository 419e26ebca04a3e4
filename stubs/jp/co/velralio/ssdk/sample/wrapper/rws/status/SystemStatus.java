// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.rws.status;

import java.io.IOException;

import jp.co.velralio.ssdk.sample.wrapper.client.BasicRestContext;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.common.Request;
import jp.co.velralio.ssdk.sample.wrapper.common.Response;

/** Client of the device's status API (/rws/status). */
public class SystemStatus {

    private final BasicRestContext mContext;

    public SystemStatus(BasicRestContext context) {
        mContext = context;
    }

    /** GET /rws/status/trays (200). */
    public Response<GetTraysResponseBody> getTrays(Request request)
            throws IOException, InvalidResponseException {
        return mContext.execute("GET", "/rws/status/trays", request, GetTraysResponseBody::new);
    }
}
