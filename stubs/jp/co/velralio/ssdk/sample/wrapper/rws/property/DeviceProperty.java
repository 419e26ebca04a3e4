// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.rws.property;

import java.io.IOException;

import jp.co.velralio.ssdk.sample.wrapper.client.BasicRestContext;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.common.Request;
import jp.co.velralio.ssdk.sample.wrapper.common.Response;

/** Client of the device's property API (/rws/property). */
public class DeviceProperty {

    private final BasicRestContext mContext;

    public DeviceProperty(BasicRestContext context) {
        mContext = context;
    }

    /** GET /rws/property/startUpInfo (200). */
    public Response<GetStartUpInfoResponseBody> getStartUpInfo(Request request)
            throws IOException, InvalidResponseException {
        return mContext.execute("GET", "/rws/property/startUpInfo", request, GetStartUpInfoResponseBody::new);
    }
}
