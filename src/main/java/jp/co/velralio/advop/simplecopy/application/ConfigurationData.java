package jp.co.velralio.advop.simplecopy.application;

/**
 * クラス名	: ConfigurationData
 * 機能		: Config プロバイダー
 */
public interface ConfigurationData {

    /**
     * 機能		: MENU_PROTECT_NONE 文字列
     */
    public static final String MENU_PROTECT_NONE = "none";

    /**
     * 機能		: MENU_PROTECT_LEVEL1 文字列
     */
    public static final String MENU_PROTECT_LEVEL1 = "level1";

    /**
     * 機能		: MENU_PROTECT_LEVEL2 文字列
     */
    public static final String MENU_PROTECT_LEVEL2 = "level2";

    /**
     * 機能名	: getUserCustomize
     * 機能		: ユーザカスタマイズ設定情報有無
     * 引数		: なし
     * 			: なし
     * 			: なし
     * 戻り値	: 1.boolean   :ユーザカスタマイズ設定情報有無
     * 			: 2.     :
     * 			  3.     : 
     */
    public abstract boolean getUserCustomize();

    /**
     * 機能名	: getMenuProtect
     * 機能		: メニュー保護レベル
     * 引数		: なし
     * 			: なし
     * 			: なし
     * 戻り値	: 1.String   :メニュー保護レベル
     * 		    2.      :
     * 		    3.     : 
     */
    public abstract String getMenuProtect();
};
