package jp.co.velralio.advop.simplecopy.application;

/**
 * Setting data
 */
public interface AuthSettingData {
	/**
	 * Returns user authentication setting.
	 * @return true if user authentication is enabled
	 */
	public boolean isUserAuthSetting();

	/**
	 * Returns machine admin authentication setting.
	 * @return true if machine admin authentication is enabled
	 */
	public boolean isMachineAdminAuthSetting();

	/**
	 * Returns machine admin authentication permission.
	 * @return true if machine admin authentication is permitted.
	 */
	public boolean isMachineAdminPermission();

	/**
	 * Returns function availability when login user.
	 * @return true if the function is enabled when login user.
	 */
	public boolean isFunctionAvailableUserLogin();

}
