// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.List;
import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.ArrayElement;
import jp.co.velralio.ssdk.sample.wrapper.common.Element;

/**
 * A copy job's status (answer of POST /rws/service/copy/jobs and GET /rws/service/copy/jobs/{id},
 * and the data of a job event): {"jobId":"...","jobStatus":"processing","jobStatusReasons":[...],
 * "copies":1,"defactoJobEnd":false,"occuredErrorLevel":"...","restrictionPanelId":[...],
 * "copyStatusDetails":[...],"printingInfo":{...},"scanningInfo":{...},"jobSetting":{...}}.
 */
public class GetJobStatusResponseBody extends Element {

    public GetJobStatusResponseBody(Map<String, Object> values) {
        super(values);
    }

    public String getJobId() {
        return getString("jobId");
    }

    public String getJobStatus() {
        return getString("jobStatus");
    }

    public List<String> getJobStatusReasons() {
        return getStringList("jobStatusReasons");
    }

    public Integer getCopies() {
        return getInteger("copies");
    }

    public Boolean getDefactoJobEnd() {
        return getBoolean("defactoJobEnd");
    }

    public String getOccuredErrorLevel() {
        return getString("occuredErrorLevel");
    }

    public List<String> getRestrictionPanelId() {
        return getStringList("restrictionPanelId");
    }

    /** @return the details, or null when absent */
    public ArrayElement<CopyStatusDetailElement> getCopyStatusDetails() {
        Object v = values.get("copyStatusDetails");
        return (v instanceof List) ? new ArrayElement<CopyStatusDetailElement>((List<?>) v,
                CopyStatusDetailElement::new) : null;
    }

    public PrintingInfo getPrintingInfo() {
        return getElement("printingInfo", PrintingInfo::new);
    }

    public ScanningInfo getScanningInfo() {
        return getElement("scanningInfo", ScanningInfo::new);
    }

    /** @return the job's settings (a view writing into this body's map), or null */
    public JobSetting getJobSetting() {
        return getElement("jobSetting", JobSetting::new);
    }

    /** The print side of the job. */
    public static class PrintingInfo extends Element {
        public PrintingInfo(Map<String, Object> values) {
            super(values);
        }

        public String getJobStatus() {
            return getString("jobStatus");
        }

        public List<String> getJobStatusReasons() {
            return getStringList("jobStatusReasons");
        }

        public Integer getPrintedCopies() {
            return getInteger("printedCopies");
        }

        public String getTrayInUse() {
            return getString("trayInUse");
        }
    }

    /** The scan side of the job. */
    public static class ScanningInfo extends Element {
        public ScanningInfo(Map<String, Object> values) {
            super(values);
        }

        public String getJobStatus() {
            return getString("jobStatus");
        }

        public List<String> getJobStatusReasons() {
            return getStringList("jobStatusReasons");
        }

        public Integer getScannedCount() {
            return getInteger("scannedCount");
        }

        public Integer getScannedSheetCount() {
            return getInteger("scannedSheetCount");
        }

        public Integer getResetOriginalCount() {
            return getInteger("resetOriginalCount");
        }
    }
}
