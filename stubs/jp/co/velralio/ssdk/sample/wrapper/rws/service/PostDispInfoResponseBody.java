// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.rws.service;

import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;

/** Body of the answer to POST /rws/service/copy/dispInfo (nothing the app reads). */
public class PostDispInfoResponseBody extends Element {

    public PostDispInfoResponseBody(Map<String, Object> values) {
        super(values);
    }
}
