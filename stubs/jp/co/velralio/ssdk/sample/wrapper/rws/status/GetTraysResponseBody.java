// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.rws.status;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;

/**
 * Body of GET /rws/status/trays (also the data of a tray event and the trayRoot of the device
 * start-up info): {"inputTrays":[{"name":"tray1","paperSize":"iso_a4","paperRemain":100,...}]}.
 * toString is the JSON, so two bodies with the same content print alike.
 */
public class GetTraysResponseBody extends Element {

    public GetTraysResponseBody(Map<String, Object> values) {
        super(values);
    }

    /** @return the input trays; empty when the body lists none */
    public List<InputTrays> getInputTrays() {
        List<InputTrays> list = getElementList("inputTrays", InputTrays::new);
        return (list != null) ? list : new ArrayList<InputTrays>();
    }

    /** One input tray. */
    public static class InputTrays extends Element {

        public InputTrays(Map<String, Object> values) {
            super(values);
        }

        public String getName() {
            return getString("name");
        }

        public String getTrayType() {
            return getString("trayType");
        }

        public String getPaperSize() {
            return getString("paperSize");
        }

        public String getPaperType() {
            return getString("paperType");
        }

        /** @return {"type": paper type, "thickness": paper thickness}, or null */
        public Map<String, String> getPaperTypeDetail() {
            Map<String, Object> map = getMap("paperTypeDetail");
            if (map == null) {
                return null;
            }
            Map<String, String> ret = new LinkedHashMap<String, String>();
            for (Map.Entry<String, Object> e : map.entrySet()) {
                ret.put(e.getKey(), (e.getValue() == null) ? null : e.getValue().toString());
            }
            return ret;
        }

        public Integer getPaperRemain() {
            return getInteger("paperRemain");
        }

        public Integer getPaperRemainTandemLeft() {
            return getInteger("paperRemainTandemLeft");
        }

        public Integer getPaperRemainTandemRight() {
            return getInteger("paperRemainTandemRight");
        }

        /** @return "ready", "error" or "unload" */
        public String getStatus() {
            return getString("status");
        }

        public List<String> getStatusReasons() {
            return getStringList("statusReasons");
        }

        /** @return "upward", "downward", "stop" or "tandem_paper_move" */
        public String getTrayMove() {
            return getString("trayMove");
        }

        public Boolean getAvailable() {
            return getBoolean("available");
        }

        public Boolean getSwitchForbidden() {
            return getBoolean("switchForbidden");
        }

        public Boolean getDpxForbidden() {
            return getBoolean("dpxForbidden");
        }

        public DisplayInfo getDisplayInfo() {
            return getElement("displayInfo", DisplayInfo::new);
        }

        public CustomPaperInfo getCustomPaperInfo() {
            return getElement("customPaperInfo", CustomPaperInfo::new);
        }

        /** @return the raw member value */
        public Object getValue(String key) {
            return values.get(key);
        }

        /** @return a copy of the tray's map (nested values shared) */
        public Map<String, Object> cloneValues() {
            return new LinkedHashMap<String, Object>(values);
        }
    }

    /** How the panel shows the tray's remaining paper. */
    public static class DisplayInfo extends Element {

        public DisplayInfo(Map<String, Object> values) {
            super(values);
        }
    }

    /** The custom paper registered for the tray. */
    public static class CustomPaperInfo extends Element {

        public CustomPaperInfo(Map<String, Object> values) {
            super(values);
        }

        public String getName() {
            return getString("name");
        }
    }
}
