package jp.co.velralio.advop.simplecopy.attribute;

/**
 * 用紙トレイリスト。
 *
 */
public class TrayList {

    /** トレイ1。*/
    public static final String TRAY1 = "tray1";

    /** トレイ2。*/
    public static final String TRAY2 = "tray2";

    /** トレイ3。*/
    public static final String TRAY3 = "tray3";

    /** トレイ4。*/
    public static final String TRAY4 = "tray4";

    /** トレイ5。*/
    public static final String TRAY5 = "tray5";

    /** トレイ6。*/
    public static final String TRAY6 = "tray6";

    /** トレイ7。*/
    public static final String TRAY7 = "tray7";

    /** トレイ8。*/
    public static final String TRAY8 = "tray8";

    /** トレイ9。*/
    public static final String TRAY9 = "tray9";

    /** トレイ10。*/
    public static final String TRAY10 = "tray10";

    /** トレイ11。*/
    public static final String TRAY11 = "tray11";

    /** マルチバイパス。*/
    public static final String BYPASS = "bypass";

    /** LCT。*/
    public static final String LCT = "large_capacity";

    /** 自動。*/
    public static final String AUTO = "auto";

    /** traylistトレイリスト。*/
    public static final String TRAYLIST = "traylist";

    /** 手差しトレイ。*/
    public static final String MANUAL = "manual";
}
