// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.rws.property;

import java.util.List;
import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.ArrayElement;
import jp.co.velralio.ssdk.sample.wrapper.common.Element;

/**
 * The device's properties: {"plotter":{"colorSupported":"full_color",
 * "paperTransportDirection":"...","feedTrayInfo":{"connectedFeedTrayConfigInfos":[{"name":"manual",
 * "paperSizeSense":false}]}},"scanner":{...},"deviceDescription":{"destination":"europe",
 * "paperSizeType":"europe"}}.
 */
public class GetDeviceInfoResponseBody extends Element {

    public GetDeviceInfoResponseBody(Map<String, Object> values) {
        super(values);
    }

    public Plotter getPlotter() {
        return getElement("plotter", Plotter::new);
    }

    public Scanner getScanner() {
        return getElement("scanner", Scanner::new);
    }

    public DeviceDescription getDeviceDescription() {
        return getElement("deviceDescription", DeviceDescription::new);
    }

    public static class Plotter extends Element {
        public Plotter(Map<String, Object> values) {
            super(values);
        }

        /** @return "mono", "two_color" or "full_color" */
        public String getColorSupported() {
            return getString("colorSupported");
        }

        public String getPaperTransportDirection() {
            return getString("paperTransportDirection");
        }

        public FeedTrayInfo getFeedTrayInfo() {
            return getElement("feedTrayInfo", FeedTrayInfo::new);
        }
    }

    public static class Scanner extends Element {
        public Scanner(Map<String, Object> values) {
            super(values);
        }

        public String getColorSupported() {
            return getString("colorSupported");
        }

        public String getPaperTransportDirection() {
            return getString("paperTransportDirection");
        }
    }

    public static class FeedTrayInfo extends Element {
        public FeedTrayInfo(Map<String, Object> values) {
            super(values);
        }

        public ConnectedFeedTrayConfigInfosArray getConnectedFeedTrayConfigInfos() {
            Object v = values.get("connectedFeedTrayConfigInfos");
            return (v instanceof List) ? new ConnectedFeedTrayConfigInfosArray((List<?>) v) : null;
        }
    }

    public static class ConnectedFeedTrayConfigInfosArray extends ArrayElement<ConnectedFeedTrayConfigInfo> {
        public ConnectedFeedTrayConfigInfosArray(List<?> values) {
            super(values, ConnectedFeedTrayConfigInfo::new);
        }
    }

    public static class ConnectedFeedTrayConfigInfo extends Element {
        public ConnectedFeedTrayConfigInfo(Map<String, Object> values) {
            super(values);
        }

        public String getName() {
            return getString("name");
        }

        /** @return whether the tray senses the paper size */
        public Boolean getPaperSizeSense() {
            return getBoolean("paperSizeSense");
        }
    }

    public static class DeviceDescription extends Element {
        public DeviceDescription(Map<String, Object> values) {
            super(values);
        }

        /** @return "japan", "north_america", "europe" or "china" */
        public String getDestination() {
            return getString("destination");
        }

        public String getPaperSizeType() {
            return getString("paperSizeType");
        }
    }
}
