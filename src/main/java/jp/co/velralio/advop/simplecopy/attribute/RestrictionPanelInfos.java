/*
 * Carries a list of restriction panel strings as a copy job attribute named
 * "restrictionPanelInfos", with its own class as the category.
 */
package jp.co.velralio.advop.simplecopy.attribute;

import java.util.List;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttribute;

public final class RestrictionPanelInfos implements CopyJobAttribute {

    private final List<String> value;

    /**
     * コンストラクタ。
     *
     * @param value
     */
    public RestrictionPanelInfos(List<String> value) {
        // Keeps the caller's list itself, null included; getValue returns that same reference, so
        // changes made through either side show in both.
        this.value = value;
    }

    @Override
    public Class<?> getCategory() {
        return RestrictionPanelInfos.class;
    }

    @Override
    public String getName() {
        return "restrictionPanelInfos";
    }

    /**
     * 制限パネル情報を取得します。
     *
     * @return 制限パネル情報のStringのList。
     */
    public List<String> getValue() {
        return value;
    }

}
