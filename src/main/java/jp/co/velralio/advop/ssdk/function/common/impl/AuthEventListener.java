package jp.co.velralio.advop.ssdk.function.common.impl;

import android.os.Bundle;

/**
 * Listener of the authentication information the SDK service reports. Each method gets the
 * extras of the report.
 */
public interface AuthEventListener {

	/** The authentication settings (which authentications are in use). */
	public void onReceiveAuthSetting(Bundle map);

	/** The details of the authentication settings (per-function permissions). */
	public void onReceiveAuthSettingDetail(Bundle map);

	/** The authentication state (logged in or not). */
	public void onReceiveAuthState(Bundle map);

	/** The logged-in user; null when nobody is logged in. */
	public void onReceiveLoginUserInfo(Bundle map);

	/** A one-shot authentication was done. */
	public void onReceiveOneShotAuth(Bundle map);

	/** A one-shot authentication was canceled. */
	public void onReceiveCancelOneShotAuth(Bundle map);

	/** An authentication was canceled. */
	public void onReceiveCancelAuth(Bundle map);
}
