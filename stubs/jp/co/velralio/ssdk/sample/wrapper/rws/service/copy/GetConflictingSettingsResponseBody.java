// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;

/**
 * The settings that cannot be combined: {"conflictingSettings":[[{"id":"paperTray","value":
 * ["manual"]},{"id":"staple","value":["top_left"]}]],"conflictingSettingsByNotManualPaperSize":[]}.
 */
public class GetConflictingSettingsResponseBody extends Element {

    public GetConflictingSettingsResponseBody(Map<String, Object> values) {
        super(values);
    }

    /** @return the conflicting pairs (raw decoded lists); empty when absent */
    public List<Object> getConflictingSettings() {
        return getRawList("conflictingSettings");
    }

    /** @return the pairs that conflict unless the manual tray's size is set; empty when absent */
    public List<Object> getConflictingSettingsByNotManualPaperSize() {
        return getRawList("conflictingSettingsByNotManualPaperSize");
    }

    @SuppressWarnings("unchecked")
    private List<Object> getRawList(String key) {
        Object v = values.get(key);
        return (v instanceof List) ? (List<Object>) v : new ArrayList<Object>();
    }
}
