// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;

/**
 * The settings of a copy job, a view that reads and writes the map it was made with. Keys are the
 * attribute names (printColor, paperTray, paperSize, copies, ...). Numbers read back as Integer
 * whether the map holds an Integer (set here) or a BigDecimal (decoded JSON).
 */
public class JobSetting extends Element {

    public JobSetting(Map<String, Object> values) {
        super(values);
    }

    /** Puts any member (name = attribute name, value = attribute value). */
    public void setValue(String name, Object value) {
        put(name, value);
    }

    public String getPrintColor() {
        return getString("printColor");
    }

    public void setPrintColor(String value) {
        put("printColor", value);
    }

    public String getPaperTray() {
        return getString("paperTray");
    }

    public void setPaperTray(String value) {
        put("paperTray", value);
    }

    public String getPaperSize() {
        return getString("paperSize");
    }

    public void setPaperSize(String value) {
        put("paperSize", value);
    }

    public Integer getCopies() {
        return getInteger("copies");
    }

    public void setCopies(int value) {
        put("copies", Integer.valueOf(value));
    }

    public void setCopies(Integer value) {
        put("copies", value);
    }

    public String getOriginalOrientation() {
        return getString("originalOrientation");
    }

    public void setOriginalOrientation(String value) {
        put("originalOrientation", value);
    }

    public String getMagnification() {
        return getString("magnification");
    }

    public void setMagnification(String value) {
        put("magnification", value);
    }

    public String getOriginalSide() {
        return getString("originalSide");
    }

    public void setOriginalSide(String value) {
        put("originalSide", value);
    }

    public String getPrintSide() {
        return getString("printSide");
    }

    public void setPrintSide(String value) {
        put("printSide", value);
    }

    public String getCombine() {
        return getString("combine");
    }

    public void setCombine(String value) {
        put("combine", value);
    }

    public String getStaple() {
        return getString("staple");
    }

    public void setStaple(String value) {
        put("staple", value);
    }

    public String getPunch() {
        return getString("punch");
    }

    public void setPunch(String value) {
        put("punch", value);
    }

    public String getOriginalSize() {
        return getString("originalSize");
    }

    public void setOriginalSize(String value) {
        put("originalSize", value);
    }

    public Boolean getAutoDensity() {
        return getBoolean("autoDensity");
    }

    public void setAutoDensity(boolean value) {
        put("autoDensity", Boolean.valueOf(value));
    }

    public void setAutoDensity(Boolean value) {
        put("autoDensity", value);
    }

    public Integer getManualDensity() {
        return getInteger("manualDensity");
    }

    public void setManualDensity(int value) {
        put("manualDensity", Integer.valueOf(value));
    }

    public void setManualDensity(Integer value) {
        put("manualDensity", value);
    }

    public void setDefactoJobEnd(boolean value) {
        put("defactoJobEnd", Boolean.valueOf(value));
    }

    public void setJobStoppedTimeoutPeriod(int value) {
        put("jobStoppedTimeoutPeriod", Integer.valueOf(value));
    }

    public void setPrintVolumeLimitStopped(boolean value) {
        put("printVolumeLimitStopped", Boolean.valueOf(value));
    }

    public void setTimeoutInVirtuallyJobEnd(boolean value) {
        put("timeoutInVirtuallyJobEnd", Boolean.valueOf(value));
    }
}
