// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.rws.system.auth;

import java.util.LinkedHashMap;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;

/**
 * Body of POST /rws/system/auth/restrictionPanelInfo:
 * {"applicationType":"copier","restrictionPanelId":"..."}.
 */
public class CreateRestrictionPanelInfoRequestBody extends Element {

    public CreateRestrictionPanelInfoRequestBody() {
        super(new LinkedHashMap<String, Object>());
    }

    public void setApplicationType(String applicationType) {
        put("applicationType", applicationType);
    }

    public void setRestrictionPanelId(String restrictionPanelId) {
        put("restrictionPanelId", restrictionPanelId);
    }
}
