// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;

/**
 * Body of GET /rws/service/copy/startUpInfo, the copy service's state in one answer:
 * {"capability":{"jobSettingCapability":{...}},"copyStatus":{...},"configuration":{...},
 * "conflictingSettings":{...},"authRestriction":{...}}.
 */
public class GetStartUpInfoResponseBody extends Element {

    public GetStartUpInfoResponseBody(Map<String, Object> values) {
        super(values);
    }

    public GetCapabilityResponseBody getCapability() {
        return getElement("capability", GetCapabilityResponseBody::new);
    }

    public GetCopyStatusResponseBody getCopyStatus() {
        return getElement("copyStatus", GetCopyStatusResponseBody::new);
    }

    public GetConfigurationResponseBody getConfiguration() {
        return getElement("configuration", GetConfigurationResponseBody::new);
    }

    public GetConflictingSettingsResponseBody getConflictingSettings() {
        return getElement("conflictingSettings", GetConflictingSettingsResponseBody::new);
    }

    public GetAuthRestrictionResponseBody getAuthRestriction() {
        return getElement("authRestriction", GetAuthRestrictionResponseBody::new);
    }
}
