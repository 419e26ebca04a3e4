// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.common;

import java.util.LinkedHashMap;
import java.util.Map;

/** Request header fields, in the order they were put. */
public class RequestHeader {

    private final Map<String, String> fields = new LinkedHashMap<String, String>();

    public void put(String name, String value) {
        fields.put(name, value);
    }

    public Map<String, String> getValues() {
        return fields;
    }
}
