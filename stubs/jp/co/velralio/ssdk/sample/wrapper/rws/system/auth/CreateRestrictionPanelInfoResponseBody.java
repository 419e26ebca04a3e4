// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.rws.system.auth;

import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;

/** Answer to POST /rws/system/auth/restrictionPanelInfo: {"restrictionPanelInfo":"key_card"}. */
public class CreateRestrictionPanelInfoResponseBody extends Element {

    public CreateRestrictionPanelInfoResponseBody(Map<String, Object> values) {
        super(values);
    }

    /** @return the name of the device that restricts the panel (e.g. "user_code") */
    public String getRestrictionPanelInfo() {
        return getString("restrictionPanelInfo");
    }
}
