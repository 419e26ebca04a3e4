// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.List;
import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.ArrayElement;

/** Body of GET /rws/service/copy/jobs: {"jobList":[{...},...]}, newest job first. */
public class GetJobListResponseBody extends ArrayElement<JobInfo> {

    public GetJobListResponseBody(Map<String, Object> values) {
        super(jobList(values), JobInfo::new);
    }

    private static List<?> jobList(Map<String, Object> values) {
        Object v = (values == null) ? null : values.get("jobList");
        return (v instanceof List) ? (List<?>) v : null;
    }
}
