// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.rws.system.auth;

import java.io.IOException;

import jp.co.velralio.ssdk.sample.wrapper.client.BasicRestContext;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.common.Request;
import jp.co.velralio.ssdk.sample.wrapper.common.Response;

/** Client of the device's authentication API (/rws/system/auth). */
public class Auth {

    private static final String PATH = "/rws/system/auth";

    private final BasicRestContext mContext;

    public Auth(BasicRestContext context) {
        mContext = context;
    }

    /** POST /rws/system/auth/restrictionPanelInfo (200 with the device name). */
    public Response<CreateRestrictionPanelInfoResponseBody> createRestrictionPanelInfo(Request request)
            throws IOException, InvalidResponseException {
        return mContext.execute("POST", PATH + "/restrictionPanelInfo", request,
                CreateRestrictionPanelInfoResponseBody::new);
    }
}
