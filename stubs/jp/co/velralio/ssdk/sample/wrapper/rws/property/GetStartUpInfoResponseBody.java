// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.rws.property;

import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

/** Body of GET /rws/property/startUpInfo: {"deviceRoot":{...},"trayRoot":{"inputTrays":[...]}}. */
public class GetStartUpInfoResponseBody extends Element {

    public GetStartUpInfoResponseBody(Map<String, Object> values) {
        super(values);
    }

    public GetDeviceInfoResponseBody getDeviceRoot() {
        return getElement("deviceRoot", GetDeviceInfoResponseBody::new);
    }

    public GetTraysResponseBody getTrayRoot() {
        return getElement("trayRoot", GetTraysResponseBody::new);
    }
}
