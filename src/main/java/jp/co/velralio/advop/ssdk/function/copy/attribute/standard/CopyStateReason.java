/*
 * Maps the status-reason strings reported by the copy service to enum constants. fromString looks
 * the string up in a map that getReasons builds from values() on first use and then reuses. A
 * string with no matching constant, including null, yields null.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.HashMap;
import java.util.Map;

/**
 * ステータスの詳細を示すクラス<br>
 *
 * @category CopyServiceAttribute
 */
public enum CopyStateReason {

	/** カバーオープン */
	COVER_OPEN("cover_open"),
	/** 現像剤なし */
	DEVELOPER_EMPTY("developer_empty"),
	/** 現像剤エンドレス */
	DEVELOPER_LOW("developer_low"),
	/** トレーなし */
	INPUT_TRAY_MISSING("input_tray_missing"),
	/** インタプリタエラー */
	INTERPRETER_RESOURCE_UNAVAILABLE("interpreter_resource_unavailable"),
	/** 残像ごみフル(一杯)エンドレス */
	MARKER_WASTE_ALMOST_FULL("marker_waste_almost_full"),
	/** 残像ごみフル(一杯) */
	MARKER_WASTE_FULL("marker_waste_full"),
	/** 用紙なし */
	MEDIA_EMPTY("media_empty"),
	/** スタックジャム */
	MEDIA_JAM("media_jam"),
	/** OPC寿命終了(OPCエラー、回復不可能) */
	OPC_LIFE_OVER("opc_life_over"),
	/** OPCエンドエンドレス(フルカラ＿エンジン) */
	OPC_NEAR_EOL("opc_near_eol"),
	/** その他 */
	OTHER("other"),
	/** 排紙トレーフル */
	OUTPUT_AREA_FULL("output_area_full"),
	/** 排紙トレーなし */
	OUTPUT_TRAY_MISSING("output_tray_missing"),
	/** 一時停止 */
	PAUSED("paused"),
	/** 部分停止 */
	STOPPED_PARTLY("stopped_partly"),
	/** トナーエンプリ */
	TONER_EMPTY("toner_empty"),
	/** トナーエンドレス */
	TONER_LOW("toner_low"),
	/** WSが停止 */
	OFFLINE("offline");

	private String stateReason;
	private static volatile Map<String, CopyStateReason> reasons = null;

	private CopyStateReason(String state) {
		stateReason = state;
	}
	
	/**
	 * HashMapを生成する。
	 * 
	 * @return Map
	 */
	private static Map<String, CopyStateReason> getReasons() {
		// Threads racing on the first call may each build a map, but each holds the same entries.
		// The field is assigned only after the map is filled, so a reader going through the
		// volatile field never sees a partial map.
		if (reasons == null) {
			CopyStateReason[] values = values();
			Map<String, CopyStateReason> map = new HashMap<>(values.length);
			
			for (CopyStateReason reason : values) {
				map.put(reason.stateReason, reason);
			}
			
			reasons = map;
		}
		
		return reasons;
	}

	/**
	 * 診断状態を指定した文字列側から定義を引当てる<br>
	 *
	 * @param str 状態通知
	 * @return 診断状態
	 */
	public static CopyStateReason fromString(String str) {
		return getReasons().get(str);
	}

}
