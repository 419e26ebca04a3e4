// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.List;

/** Whether the current user may copy, as the app keeps it (a plain value object). */
public class AuthRestriction {

    private boolean mLoginPermission;
    private String mLoginErrorReason;
    private List<String> mRestrictionPanelId;
    private String mAuthenticationDevice;

    public boolean getLoginPermission() {
        return mLoginPermission;
    }

    public void setLoginPermission(boolean loginPermission) {
        mLoginPermission = loginPermission;
    }

    public String getLoginErrorReason() {
        return mLoginErrorReason;
    }

    public void setLoginErrorReason(String loginErrorReason) {
        mLoginErrorReason = loginErrorReason;
    }

    public List<String> getRestrictionPanelId() {
        return mRestrictionPanelId;
    }

    public void setRestrictionPanelId(List<String> restrictionPanelId) {
        mRestrictionPanelId = restrictionPanelId;
    }

    public String getAuthenticationDevice() {
        return mAuthenticationDevice;
    }

    public void setAuthenticationDevice(String authenticationDevice) {
        mAuthenticationDevice = authenticationDevice;
    }
}
