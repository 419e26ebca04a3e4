// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;

/** One entry of the job list: {"jobId":"...","jobStatus":"processing",...}. */
public class JobInfo extends Element {

    public JobInfo(Map<String, Object> values) {
        super(values);
    }

    public String getJobId() {
        return getString("jobId");
    }

    public String getJobStatus() {
        return getString("jobStatus");
    }
}
