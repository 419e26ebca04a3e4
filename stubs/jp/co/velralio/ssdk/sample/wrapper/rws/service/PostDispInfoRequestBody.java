// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.rws.service;

import java.util.LinkedHashMap;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;

/** Body of POST /rws/service/copy/dispInfo: {"dispInfo":true,"jobId":"..."}. */
public class PostDispInfoRequestBody extends Element {

    public PostDispInfoRequestBody() {
        super(new LinkedHashMap<String, Object>());
    }

    /** @param dispInfo true while the app's screen is shown */
    public void setDispInfo(boolean dispInfo) {
        put("dispInfo", dispInfo);
    }

    public void setJobId(String jobId) {
        put("jobId", jobId);
    }
}
