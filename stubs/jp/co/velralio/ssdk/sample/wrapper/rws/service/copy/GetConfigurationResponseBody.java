// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;

/**
 * Body of GET /rws/service/copy/configuration: the copy settings the administrator made, every
 * member a string named as its getter ({"paperTrayPriority":"tray1","autoResetTimer":"60",...}).
 */
public class GetConfigurationResponseBody extends Element {

    public GetConfigurationResponseBody(Map<String, Object> values) {
        super(values);
    }

    public String getPaperTrayPriority() {
        return getString("paperTrayPriority");
    }

    public String getMenuProtect() {
        return getString("menuProtect");
    }

    /** @return seconds as a decimal string; "0" is off */
    public String getAutoResetTimer() {
        return getString("autoResetTimer");
    }

    public String getCombineOrder() {
        return getString("combineOrder");
    }

    public String getCombineSeparatorLine() {
        return getString("combineSeparatorLine");
    }

    public String getCombineSeparatorLineType() {
        return getString("combineSeparatorLineType");
    }

    public String getCombineSeparatorLineColor() {
        return getString("combineSeparatorLineColor");
    }

    public String getDpxForbiddenForBypassTrayMisfeedPrevention() {
        return getString("dpxForbiddenForBypassTrayMisfeedPrevention");
    }

    public String getAuthenticationRequired() {
        return getString("authenticationRequired");
    }

    public String getBypassTraySizePriority() {
        return getString("bypassTraySizePriority");
    }

    public String getAdfOriginalSizeDetection() {
        return getString("adfOriginalSizeDetection");
    }

    public String getLetterheadMarkDisplay() {
        return getString("letterheadMarkDisplay");
    }

    public String getOhpDisplayChange() {
        return getString("ohpDisplayChange");
    }

    public String getSelfServiceCopy() {
        return getString("selfServiceCopy");
    }

    public String getCopyForcePrint() {
        return getString("copyForcePrint");
    }

    public String getCompulsoryUnauthorizedCopyPrevention() {
        return getString("compulsoryUnauthorizedCopyPrevention");
    }

    public String getUnauthorizedCopyPreventionKind() {
        return getString("unauthorizedCopyPreventionKind");
    }

    public String getUnauthorizedCopyPreventionTextKind() {
        return getString("unauthorizedCopyPreventionTextKind");
    }

    public String getUnauthorizedCopyPreventionUserText1() {
        return getString("unauthorizedCopyPreventionUserText1");
    }

    public String getUnauthorizedCopyPreventionUserText2() {
        return getString("unauthorizedCopyPreventionUserText2");
    }
}
