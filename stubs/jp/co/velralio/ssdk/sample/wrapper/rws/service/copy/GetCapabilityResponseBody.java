// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;

/** Body of GET /rws/service/copy/capability: {"jobSettingCapability":{...}}. */
public class GetCapabilityResponseBody extends Element {

    public GetCapabilityResponseBody(Map<String, Object> values) {
        super(values);
    }

    public Capability getJobSettingCapability() {
        return getElement("jobSettingCapability", Capability::new);
    }
}
