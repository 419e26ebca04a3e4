// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;

/** Body of the answer to POST /rws/service/copy/printPreparation (nothing the app reads). */
public class PostPrintPreparationResponseBody extends Element {

    public PostPrintPreparationResponseBody(Map<String, Object> values) {
        super(values);
    }
}
