// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.List;
import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;

/** One status detail: {"message":"...","additionalInfo":[{"id":"tray_id","value":["tray1"]}]}. */
public class CopyStatusDetailElement extends Element {

    public CopyStatusDetailElement(Map<String, Object> values) {
        super(values);
    }

    public String getMessage() {
        return getString("message");
    }

    /** @return the additional info, or null when absent */
    public List<AdditionalInfo> getAdditionalInfo() {
        return getElementList("additionalInfo", AdditionalInfo::new);
    }

    public static class AdditionalInfo extends Element {
        public AdditionalInfo(Map<String, Object> values) {
            super(values);
        }

        public String getId() {
            return getString("id");
        }

        public List<String> getValue() {
            return getStringList("value");
        }
    }
}
