/*
 * Enum request attribute choosing how settings are initialized, with two constants whose getValue
 * returns the wire strings "set_default" and "set_factory". Both getName and the static
 * getCheckName return "menuInitialize", the latter without needing a constant.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * 初期化[menuInitialize]<br>
 *
 * @category CopyRequestAttribute
 */
public enum MenuInitialize implements CopyRequestAttribute {

	SET_DEFAULT("set_default"), 
	SET_FACTORY("set_factory");

	private static final String MENUINITIALIZE = "menuInitialize";
	private final String menuInitialze;

	private MenuInitialize(String menuinitialize) {
		this.menuInitialze = menuinitialize;
	}

	@Override
	public Class<?> getCategory() {
		return MenuInitialize.class;
	}

	@Override
	public String getName() {
		return MENUINITIALIZE;
	}

	@Override
	public Object getValue() {
		return menuInitialze;
	}
	
	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
	}
	
	/**
	 * 初期化設定名<br>
	 * 
	 * @return 初期化設定名
	 */
	public static String getCheckName() {
		return MENUINITIALIZE;
	}
}
