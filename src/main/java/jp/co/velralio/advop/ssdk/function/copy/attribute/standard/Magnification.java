/*
 * Request attribute holding a magnification setting as a string. fromString turns empty input into
 * null, the "fitting" string into the shared FITTING instance, and any other string into a new
 * instance. getSupportedValue reads the allowed range from a MagnificationElement.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import android.text.TextUtils;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.supported.MagnificationSupported;
import jp.co.velralio.ssdk.sample.wrapper.common.MagnificationElement;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * 変倍(縮小/拡大)指定[magnification]<br>
 *
 * @category CopyRequestAttribute
 */
public final class Magnification implements CopyRequestAttribute {

	private static final String NAME_MAGNICITAION = "magnification";
	// 自動変倍
	public static final Magnification FITTING = new Magnification("fitting");
	
	private final String magnification;
	
	/**
	 * コンストラクタ
	 * 
	 * @param  magnification 拡大縮小
	 */
	public Magnification(String magnification) {
		this.magnification = magnification;
	}
	
	@Override
	public Class<?> getCategory() {
		return Magnification.class;
	}

	@Override
	public String getName() {
		return getNameMagnicitaion();
	}

	@Override
	public Object getValue() {
		return magnification;
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
	}

	@Override
	public boolean equals(Object obj) {
		// Compares only the stored strings, so new Magnification("fitting") equals FITTING.
		// hashCode below hashes the same string, so equal objects share a hash.
		return (obj instanceof Magnification) ? magnification.equals(((Magnification) obj).magnification) : false;
	}

	@Override
	public int hashCode() {
		return 31 + ((magnification == null) ? 0 : magnification.hashCode());
	}

	/**
	 * 縮小/拡大のサポート範囲<br>
	 *
	 * @return 縮小拡大のサポート範囲
	 */
	 public static MagnificationSupported getSupportedValue(MagnificationElement magnification) {
		return MagnificationSupported.getInstance(magnification);
	}
	 
	 public static String getNameMagnicitaion() {
		 return NAME_MAGNICITAION;
	 }

	/**
	 * 文字列から変倍指定を生成します。<br>
	 * 
	 * @param paramStr 文字列
	 * @return 空の場合はnull、自動変倍の値の場合はFITTING、それ以外は指定値の変倍指定
	 */
	public static Magnification fromString(String paramStr) {

		// TextUtils.isEmpty is true for both null and "", so both give null.
		if (TextUtils.isEmpty(paramStr)) {
			return null;
		}
		
		// 自動変倍の値
		if (FITTING.getValue().toString().equals(paramStr)) {
			return FITTING;
		} 
		
		// Any other non-empty string is kept as given, without checking it against the supported
		// range.
		return new Magnification(paramStr); 
	}
}
