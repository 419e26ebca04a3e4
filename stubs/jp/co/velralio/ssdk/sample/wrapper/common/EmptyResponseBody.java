// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.common;

import java.util.Map;

/** Body of a response that carries no data (e.g. 202 Accepted). */
public class EmptyResponseBody extends Element {

    public EmptyResponseBody(Map<String, Object> values) {
        super(values);
    }
}
