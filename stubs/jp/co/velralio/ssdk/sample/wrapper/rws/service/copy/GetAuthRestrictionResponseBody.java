// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.List;
import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;

/**
 * Body of GET /rws/service/copy/authRestriction: {"loginPermission":false,
 * "loginErrorReason":"permission_denied","restrictionPanelId":["..."],
 * "authenticationDevice":"usercode"}.
 */
public class GetAuthRestrictionResponseBody extends Element {

    public GetAuthRestrictionResponseBody(Map<String, Object> values) {
        super(values);
    }

    public Boolean getLoginPermission() {
        return getBoolean("loginPermission");
    }

    /** @return "permission_denied" or "login_failed" */
    public String getLoginErrorReason() {
        return getString("loginErrorReason");
    }

    public List<String> getRestrictionPanelId() {
        return getStringList("restrictionPanelId");
    }

    /** @return "usercode" or "other" */
    public String getAuthenticationDevice() {
        return getString("authenticationDevice");
    }
}
