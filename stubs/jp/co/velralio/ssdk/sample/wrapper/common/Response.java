// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.common;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/** A response: status code, header fields (names case-insensitive) and the decoded body. */
public class Response<T> {

    /** Header naming the SDK version of the device's web API. */
    public static final String SMART_SDK_VERSION_HEADER = "X-SmartSDK-Version";

    private final int statusCode;
    private final Map<String, String> headers;
    private final T body;

    public Response(int statusCode, Map<String, String> headers, T body) {
        this.statusCode = statusCode;
        Map<String, String> h = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null) {
                    h.put(e.getKey(), e.getValue());
                }
            }
        }
        this.headers = Collections.unmodifiableMap(h);
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public T getBody() {
        return body;
    }

    public String getHeader(String name) {
        return headers.get(name);
    }

    /** @return the X-SmartSDK-Version header, or null when the device sent none */
    public String getSmartSDKVersion() {
        return headers.get(SMART_SDK_VERSION_HEADER);
    }
}
