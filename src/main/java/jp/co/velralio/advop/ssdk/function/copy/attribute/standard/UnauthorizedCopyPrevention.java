/*
 * Defines the on/off choice for unauthorized-copy prevention as two constants whose value is a
 * boolean, reported under the name "unauthorizedCopyPrevention". getName reads that name through
 * the public static accessor, so both always give the same string, and fromBoolean turns a Boolean
 * into the matching constant.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * 複写防止印字 に使う設定値クラス。
 */
public enum UnauthorizedCopyPrevention implements CopyRequestAttribute {
    /**
     * 複写防止印字：有効。
     */
    ON(true),
    /**
     * 複写防止印字：無効。
     */
    OFF(false),
    ;

    public static final String CATEGORY_NAME = "unauthorizedCopyPrevention";

    /**
     * getValue returns this flag boxed as a Boolean, so ON yields true and OFF yields false rather
     * than a string.
     */
    private final boolean unauthorizedCopyPrevention;

    private UnauthorizedCopyPrevention(boolean unauthorizedCopyPrevention) {
        this.unauthorizedCopyPrevention = unauthorizedCopyPrevention;
    }

    @Override
    public Class<?> getCategory() {
        return UnauthorizedCopyPrevention.class;
    }

    @Override
    public String getName() {
        return UnauthorizedCopyPrevention.getNameUnauthorizedCopyPrevention();
    }

    @Override
    public Object getValue() {
        return unauthorizedCopyPrevention;
    }

    @Override
    public void applyToJobSetting(JobSetting jobSetting) {

    }

    /**
     * 複写防止印字(unauthorizedCopyPrevention)のname取得
     *
     * @return "unauthorizedCopyPrevention"
     */
    public static String getNameUnauthorizedCopyPrevention() {
        return CATEGORY_NAME;
    }

    /**
     * 真偽値から複写防止印字の設定値を返します。
     *
     * @param unauthorizedCopyPrevention <code>true</code> で有効
     * @return <code>true</code> なら {@link #ON}、<code>false</code> なら {@link #OFF}
     */
    public static UnauthorizedCopyPrevention fromBoolean(Boolean unauthorizedCopyPrevention) {
        // The argument must not be null, because unboxing a null Boolean in the conditional throws
        // NullPointerException.
        return unauthorizedCopyPrevention ? ON : OFF;
    }
}
