/*
 * Defines the three collation choices for a copy request, each with its lower-case request string,
 * all reported under the name "sheetCollate". The enum has no lookup from a request string, so
 * finding a constant by name goes through the standard valueOf, which takes the constant name,
 * e.g. "STACK_SHIFT" and not "stack_shift".
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * リクエストで使用する設定項目 "丁合い" に使う設定値クラス。
 */
public enum SheetCollate implements CopyRequestAttribute {
    /**
     * 丁合い：丁合い。
     */
    COLLATED("collated"),
    /**
     * 丁合い：スタックシフト。
     */
    STACK_SHIFT("stack_shift"),
    /**
     * 丁合い：丁合いなし。
     */
    UNCOLLATED("uncollated"),
    ;

    private static final String SHEET_COLLATE = "sheetCollate";

    /**
     * Returned by getValue as a String, e.g. "uncollated" for UNCOLLATED.
     */
    private final String sheetCollate;

    private SheetCollate(String sheetCollate) {
        this.sheetCollate = sheetCollate;
    }

    @Override
    public Class<?> getCategory() {
        return SheetCollate.class;
    }

    @Override
    public String getName() {
        return SHEET_COLLATE;
    }

    @Override
    public Object getValue() {
        return sheetCollate;
    }

    @Override
    public void applyToJobSetting(JobSetting jobSetting) {

    }

}
