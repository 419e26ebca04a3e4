package jp.co.velralio.advop.simplecopy.attribute;

/**
 * trayList設定属性
 *
 */
public class TrayAttribute {

    /** 種別属性 */
    public static final String KIND = "kind";

    /** 大量トレイ */
    public static final String KIND_LCT = "lct";

    /** 両面不可属性 */
    public static final String DUPLEX_FORBIDDEN = "duplex_forbidden";

    /** 自動用紙選択対象属性 */
    public static final String AUTO_PAPER_SELECT_TARGET = "auto_paper_select_target";

    /** トレイ属性 */
    public static final String TRAY_ATTRIBUTE = "tray_attribute";
}
