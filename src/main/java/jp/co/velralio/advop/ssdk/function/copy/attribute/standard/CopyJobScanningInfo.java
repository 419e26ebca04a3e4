/*
 * Wraps the scanning-progress section of a copy job status response as an immutable attribute.
 * getInstance turns a null section into null; otherwise the constructor copies the state, the
 * reason set and three counters out of the response once, so later changes to the response object
 * are not seen. equals and hashCode are built from the same four fields. toString renders the
 * fields once and then reuses the cached text.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.common.Conversions;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetJobStatusResponseBody;

/**
 * スキャン状況の情報属性。
 */
public final class CopyJobScanningInfo implements CopyJobAttribute {
	// スキャン状態
	private final CopyJobState scanningStatus;
	// スキャン状態通知
	private final CopyJobStateReasons scanningStatusReasons;
	// オリジナル枚数
	private final int scanedCount;
	// スキャン済み枚数
	private final int scannedSheetCount;
	// リセット済みオリジナル枚数
	private final int resetOriginalCount;
	
	/**
	 * Lazily built text for toString. It is volatile so a string written by one thread is seen
	 * whole by others, and because every field is final, threads that race on the first call all
	 * build identical text.
	 */
	private volatile String cache = null;
	
	/**
	 * ScanningInfoクラスからインスタンスを生成するメソッド。<br>
	 * @param scanningInfo ScanningInfoインスタンス
	 * @return CopyJobScanningInfoインスタンス
	 */
	public static CopyJobScanningInfo getInstance(GetJobStatusResponseBody.ScanningInfo scanningInfo) {
		// A missing scanning section stays null instead of becoming an object filled with default
		// values.
		return (scanningInfo == null) ? null : new CopyJobScanningInfo(scanningInfo);
	}

	/**
	 * コンストラクタ。 ScanningInfoクラスからデータを抜き出して保存します。<br>
	 * @param scanningInfo ScanningInfoインスタンス
	 */
	CopyJobScanningInfo(GetJobStatusResponseBody.ScanningInfo scanningInfo) {
		scanningStatus = CopyJobState.fromString(scanningInfo.getJobStatus());
		// getInstance returns null when the response carries no reason list, so this field may be
		// null and every later use of it checks for that.
		scanningStatusReasons = CopyJobStateReasons.getInstance(scanningInfo.getJobStatusReasons());
		// Each counter is read through Conversions.getIntValue with 0 passed as the fallback.
		scanedCount = Conversions.getIntValue(scanningInfo.getScannedCount(), 0);
		scannedSheetCount = Conversions.getIntValue(scanningInfo.getScannedSheetCount(), 0);
		resetOriginalCount = Conversions.getIntValue(scanningInfo.getResetOriginalCount(), 0);
	}
	
	/**
	 * スキャンジョブの状態を取得します。<br>
	 * @return スキャン状態
	 */
	public CopyJobState getScanningStatus() {
		return scanningStatus;
	}
	/**
	 * スキャンジョブの状態通知を取得します。<br>
	 * @return スキャン状態通知
	 */
	public CopyJobStateReasons getScanningStatusReasons() {
		return scanningStatusReasons;
	}
	/**
	 * ジョブのオリジナル枚数を取得します。<br>
	 * @return オリジナル枚数
	 */
	public int getScanedCount() {
		return scanedCount;
	}
	/**
	 * ジョブのスキャン済み枚数数を取得します。<br>
	 * @return スキャン済み枚数数
	 */
	public int getScannedSheetCount() {
		return scannedSheetCount;
	}
	/**
	 * ジョブのリセット済みオリジナル枚数を取得します。<br>
	 * @return リセット済みオリジナル枚数
	 */
	public int getResetOriginalCount() {
		return resetOriginalCount;
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		
		if (obj == this) {
			// 判定対象が同一のオブジェクトだった場合は内容は一致する
			result = true;
		} else if ((obj instanceof CopyJobScanningInfo) == false) {
			// nullまたは異なるクラスのインスタンスと比較するのはNG
			result = false;
		} else {
			CopyJobScanningInfo scanningInfo = (CopyJobScanningInfo) obj;
			
			if (isEqual(scanningStatus, scanningInfo.scanningStatus) == false) {
				result = false;
			} else if (isEqual(scanningStatusReasons, scanningInfo.scanningStatusReasons) == false) {
				result = false;
			} else if (scanedCount != scanningInfo.scanedCount) {
				result = false;
			} else if (resetOriginalCount != scanningInfo.resetOriginalCount) {
				result = false;
			}
		}
		
		return result;
	}
	
	/**
	 * 2つのオブジェクトが等しいかを判定する。<br>
	 * @param o1 オブジェクト1
	 * @param o2 オブジェクト2
	 * @return 一致しているか
	 */
	private boolean isEqual(Object o1, Object o2) {
		// Null-tolerant comparison: two nulls count as equal, and a null never equals a non-null
		// value.
		return (o1 == null) ? (o2 == null) : o1.equals(o2);
	}
	
	@Override
	public int hashCode() {
		// Uses the same four fields as equals, so equal objects get equal hashes. With both
		// references null and both counts 0 the steps give 527, 16337, 506447 and finally
		// 15699857.
		int hash = 17;
		
		hash = 31 * hash + (scanningStatus == null ? 0 : scanningStatus.hashCode());
		hash = 31 * hash + (scanningStatusReasons != null ? scanningStatusReasons.hashCode() : 0);
		hash = 31 * hash + scanedCount;
		hash = 31 * hash + resetOriginalCount;
		
		return hash;
	}
	
	@Override
	public String toString() {
		if (cache == null) {
			StringBuilder sb = new StringBuilder();
			
			sb.append("{");
			sb.append("scanningStatus:").append(scanningStatus).append(", ");
			sb.append("scanningStateReasons:").append(scanningStatusReasons).append(", ");
			sb.append("scannedCount:").append(scanedCount).append(", ");
			sb.append("resetOriginalCount:").append(resetOriginalCount).append(", ");
			sb.append("}");
			
			cache = sb.toString();
		}
		
		return cache;
	}
	
	@Override
	public Class<?> getCategory() {
		return CopyJobScanningInfo.class;
	}
	
	@Override
	public String getName() {
		return CopyJobScanningInfo.class.getSimpleName();
	}
}
