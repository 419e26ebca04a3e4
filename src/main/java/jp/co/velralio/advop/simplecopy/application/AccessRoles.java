package jp.co.velralio.advop.simplecopy.application;

import android.util.Log;

/**
 * Access roles class
 */

public class AccessRoles {
	private static final String TAG = "KC:AP:AcsRole";

	/**
	 * Check access role program edit
	 *
	 * @param authSetting AuthSettingData
	 * @param configData ConfigurationData
	 * @return boolean
	 */
	public static boolean canProgramEdit(AuthSettingData authSetting, ConfigurationData configData) {

		int caseNo = getCase(authSetting, configData);

		// Indexed directly by the result of getCase (0 to 12), so this table needs exactly 13
		// entries in case order. A shorter table throws ArrayIndexOutOfBoundsException. The set
		// default and set factory tables match this one.
		boolean[] canTable = {
			true,			// 0
			false,			// 1
			false,			// 2
			true,			// 3
			true,			// 4
			false,			// 5
			true,			// 6
			false,			// 7
			true,			// 8
			false,			// 9
			true,			// 10
			true,			// 11
			true			// 12
		};

		boolean isCan = canTable[caseNo];
		outputLog("Check access role program edit", caseNo, isCan);
		return isCan;
	}

	/**
	 * Check access role program regist home
	 *
	 * @param authSetting AuthSettingData
	 * @param configData ConfigurationData
	 * @return boolean
	 */
	public static boolean canProgramRegistHome(AuthSettingData authSetting, ConfigurationData configData) {

		int caseNo = getCase(authSetting, configData);
		// Same as the program edit table except case 11 is false. With only admin auth on, menu
		// protect off and a non-admin user, registering home is denied.
		boolean[] canTable = {
			true,						// 0
			false,						// 1
			false,						// 2
			true,						// 3
			true,						// 4
			false,						// 5
			true,						// 6
			false,						// 7
			true,						// 8
			false,						// 9
			true,						// 10
			false,						// 11
			true	                	// 12
		};

		boolean isCan = canTable[caseNo];

		// Check case 4
		if (caseNo == 4) {
			// Case 4 is user and admin auth on, menu protect off, and a non-admin who may use the
			// function. It ignores the table entry and follows the user customize setting instead.
			isCan = configData.getUserCustomize();
		}

		outputLog("Check access role program regist home", caseNo, isCan);
		return isCan;
	}

	/**
	 * Check access role program call
	 *
	 * @param authSetting AuthSettingData
	 * @param configData ConfigurationData
	 * @return boolean
	 */
	public static boolean canProgramCall(AuthSettingData authSetting, ConfigurationData configData) {

		int caseNo = getCase(authSetting, configData);
		// Unlike the edit table, cases 1 and 9 are true, so a non-admin may call a program under
		// menu protect level1 or level2.
		boolean[] canTable = {
			true,			// 0
			true,			// 1
			false,			// 2
			true,			// 3
			true,			// 4
			false,			// 5
			true,			// 6
			false,			// 7
			true,			// 8
			true,			// 9
			true,			// 10
			true,			// 11
			true			// 12
		};

		boolean isCan = canTable[caseNo];
		outputLog("Check access role program call", caseNo, isCan);
		return isCan;
	}

	/**
	 * Check access role set default
	 *
	 * @param authSetting AuthSettingData
	 * @param configData ConfigurationData
	 * @return boolean
	 */
	public static boolean canSetDefault(AuthSettingData authSetting, ConfigurationData configData) {

		int caseNo = getCase(authSetting, configData);
		boolean[] canTable = {
			true,			// 0
			false,			// 1
			false,			// 2
			true,			// 3
			true,			// 4
			false,			// 5
			true,			// 6
			false,			// 7
			true,			// 8
			false,			// 9
			true,			// 10
			true,			// 11
			true			// 12
		};

		boolean isCan = canTable[caseNo];
		outputLog("Check access role set default", caseNo, isCan);
		return isCan;
	}

	/**
	 * Check access role set factory
	 *
	 * @param authSetting AuthSettingData
	 * @param configData ConfigurationData
	 * @return boolean
	 */
	public static boolean canSetFactory(AuthSettingData authSetting, ConfigurationData configData) {

		int caseNo = getCase(authSetting, configData);
		boolean[] canTable = {
			true,			// 0
			false,			// 1
			false,			// 2
			true,			// 3
			true,			// 4
			false,			// 5
			true,			// 6
			false,			// 7
			true,			// 8
			false,			// 9
			true,			// 10
			true,			// 11
			true			// 12
		};

		boolean isCan = canTable[caseNo];
		outputLog("Check access role set factory", caseNo, isCan);
		return isCan;
	}

	/**
	 * Get case from the comparison table (case 12 is default case)
	 *
	 * isUserAutth / isMachineAdmin / MenuProtect / isAdmin / isFunction
	 * true / true / level1,2 / true / -		// case 0
	 * true / true / level1,2 / false / true	// case 1
	 * true / true / level1,2 / false / false	// case 2
	 * true / true / off / true / -				// case 3
	 * true / true / off / false / true			// case 4
	 * true / true / off / false / false		// case 5
	 * true / false / - / - / true				// case 6
	 * true / false / - / - / false				// case 7
	 * false / true / level1,2 / true / -		// case 8
	 * false / true / level1,2 / false / -		// case 9
	 * false / true / off / true / -			// case10
	 * false / true / off / false / -			// case11
	 * false / false / - / - / -					// case12
	 *
	 * @param authSetting AuthSettingData
	 * @param configData ConfigurationData
	 * @return int
	 */
	private static int getCase(AuthSettingData authSetting, ConfigurationData configData) {

		// Every branch assigns this, and the result is always between 0 and 12.
		int caseNo;

		if (authSetting.isUserAuthSetting()) {
			if (authSetting.isMachineAdminAuthSetting()) {
				// Any menu protect value other than "level1" or "level2" counts as off, including
				// null. Calling equals on the literal keeps null from throwing.
				if (!"level1".equals(configData.getMenuProtect()) && !"level2".equals(configData.getMenuProtect())) {
					if (authSetting.isMachineAdminPermission()) {
						caseNo = 3;
					} else {
						if (authSetting.isFunctionAvailableUserLogin()) {
							caseNo = 4;
						} else {
							caseNo = 5;
						}
					}
				} else {
					if (authSetting.isMachineAdminPermission()) {
						caseNo = 0;
					} else {
						if (authSetting.isFunctionAvailableUserLogin()) {
							caseNo = 1;
						} else {
							caseNo = 2;
						}
					}
				}
			} else {
				if (authSetting.isFunctionAvailableUserLogin()) {
					caseNo = 6;
				} else {
					caseNo = 7;
				}
			}
		} else {
			// Without user authentication, the function availability flag is never read.
			if (authSetting.isMachineAdminAuthSetting()) {
				if (!"level1".equals(configData.getMenuProtect()) && !"level2".equals(configData.getMenuProtect())) {
					if (authSetting.isMachineAdminPermission()) {
						caseNo = 10;
					} else {
						caseNo = 11;
					}
				} else {
					if (authSetting.isMachineAdminPermission()) {
						caseNo = 8;
					} else {
						caseNo = 9;
					}
				}
			} else {
				caseNo = 12;
			}
		}

		return caseNo;
	}

	/**
	 * Output log
	 *
	 * @param title String
	 * @param caseNo int
	 * @param isCan boolean
	 */
	private static void outputLog(String title, int caseNo, boolean isCan) {
		StringBuffer buf = new StringBuffer();
		buf.append(title);
		buf.append(" caseNo:").append(caseNo);
		buf.append(" isCan:").append(isCan);
		// Every check is logged at info level with its case number and result.
		Log.i(TAG, buf.toString());

	}

}
