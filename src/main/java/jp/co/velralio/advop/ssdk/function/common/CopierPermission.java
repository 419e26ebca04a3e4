/*
 * Maps lowercase strings to copier permission levels; fromString compares each constant's stored
 * string against the input.
 */
package jp.co.velralio.advop.ssdk.function.common;

public enum CopierPermission {
    ALL("all"),
    AUTOCOLOR("autocolor"),
    TWOCOLOR("twocolor"),
    SINGLECOLOR("singlecolor"),
    MONOCHRO("monochro"),
    NONE("none");

    private final String name;

    CopierPermission(String s) {
        name = s;
    }

    /**
     * [機能概要]<BR>
     * 文字列からコンバートする。<BR>
     * <BR>
     * [詳細説明]<BR>
     * <BR>
     *
     * @param s
     *            文字列
     * @return コンバート後の値
     */
    public static CopierPermission fromString(String s) {
        for (CopierPermission temp : values()) {
            if (temp.name.equals(s)) {
                return temp;
            }
        }
        // Null, unknown or differently cased input yields NONE instead of throwing.
        return NONE;
    }
}
