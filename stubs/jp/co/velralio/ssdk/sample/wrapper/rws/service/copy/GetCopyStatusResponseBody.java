// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.List;
import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.ArrayElement;
import jp.co.velralio.ssdk.sample.wrapper.common.Element;

/**
 * The copy service's status (GET /rws/service/copy/status, and the data of an app-state event):
 * {"copyStatus":"idle","copyStatusReason":[],"copyStatusDetails":[],...}.
 */
public class GetCopyStatusResponseBody extends Element {

    public GetCopyStatusResponseBody(Map<String, Object> values) {
        super(values);
    }

    public String getCopyStatus() {
        return getString("copyStatus");
    }

    public List<String> getCopyStatusReason() {
        return getStringList("copyStatusReason");
    }

    /** @return the details, or null when absent */
    public ArrayElement<CopyStatusDetailElement> getCopyStatusDetails() {
        Object v = values.get("copyStatusDetails");
        return (v instanceof List) ? new ArrayElement<CopyStatusDetailElement>((List<?>) v,
                CopyStatusDetailElement::new) : null;
    }

    public String getCopyStatusSupplementary() {
        return getString("copyStatusSupplementary");
    }

    public String getOccuredErrorLevel() {
        return getString("occuredErrorLevel");
    }

    public String getOriginalPlacingStatus() {
        return getString("originalPlacingStatus");
    }

    /** @return false when absent */
    public boolean getAuthenticationStatusNotification() {
        return Boolean.TRUE.equals(getBoolean("authenticationStatusNotification"));
    }

    /** @return false when absent */
    public boolean getPanelUserSettingInfoNeed() {
        return Boolean.TRUE.equals(getBoolean("panelUserSettingInfoNeed"));
    }
}
