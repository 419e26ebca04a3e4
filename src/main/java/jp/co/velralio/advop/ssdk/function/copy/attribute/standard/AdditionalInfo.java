package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.Locale;

/**
 * The Additional class has the following additional attribute.
 */
public class AdditionalInfo {

	/**
	 * Converts a name to an ID, ignoring case.
	 * @param name Name of the ID
	 * @return Matching ID, or null if there is none
	 */
	public static ID fromString(String name) {
		ID id = null;
		try {
			// A null name throws inside the try and gives null, the same as an unknown name.
			// Locale.ENGLISH keeps upper-casing independent of the default locale, so "tray_id"
			// always becomes TRAY_ID; under a Turkish locale the lower-case i would not match.
			id = Enum.valueOf(ID.class, name.toUpperCase(Locale.ENGLISH));
		} catch (Exception e) {
			// unknown or null name
		}
		return id;
	}

	/**
	 * Converts a name to a constant of the given enum type, ignoring case.
	 * @param enumType Enum type
	 * @param name Name of the constant
	 * @return Matching constant, or null if there is none
	 */
	public static <T extends Enum<T>> T fromString(Class<T> enumType, String name) {
		T result = null;
		// Unlike the ID variant, null is checked before the lookup. An unknown name, or a null
		// enumType, is caught and gives null.
		if (name != null) {
			try {
				result = Enum.valueOf(enumType, name.toUpperCase(Locale.ENGLISH));
			} catch (Exception e) {
				// unknown name
			}
		}
		return result;
	}

	/**
     * 給紙段の用途
     */
    public enum COPY_TRAY_FUNC {
        /**
         * Lookups go by constant name only. Reordering constants leaves fromString results
         * unchanged but changes ordinal().
         */
        THE_SELECTED_TRAY, // 用紙選択用
        THE_CURRENT_TRAY, // 現在の給紙段(第n埋め用)
        COVERSHEETTRAY,
        BACK_COVER_TRAY,
        SLIP_SHEET_TRAY,
        DESIGNATION_SHEET1_TRAY,
        DESIGNATION_SHEET2_TRAY,
        DESIGNATION_SHEET3_TRAY,
        DESIGNATION_SHEET4_TRAY,
        DESIGNATION_SHEET5_TRAY,
        DESIGNATION_SHEET6_TRAY,
        DESIGNATION_SHEET7_TRAY,
        DESIGNATION_SHEET8_TRAY,
        DESIGNATION_SHEET9_TRAY,
        SEPARATION_SHEET_TRAY
    }

	/**
     * ステープラの位置
     */
	public enum STAPLER_POSITION {
		UPPER_STAPLER,
		LOWER_STAPLER
	}

	/**
     * コピーの追加成分の詳細名
     */
	public enum ID {
		/**
		 * Both fromString methods match by constant name, so renaming a constant changes which
		 * input strings it accepts.
		 */
		SEPARATION_SHEETS_NUM_MIN,			// 大サイズでの合紙の枚数設定値の最小値
		SEPARATION_SHEETS_NUM_MAX,			// 大サイズでの合紙の枚数設定値の最大値
		RESTRICT_ROLE_NAME,					// ロール制限の情報
		RESTRICT_USER_NAME,					// ロール制限の情報
		NOT_SELECT_FUNC,
		SIZE_NO_SEL_FUNC,					// 各機能について、用紙サイズ混載の設定の可否を表す
		IMAGE_NO_SEL_FUNC,
		FIN_NO_SEL_FUNC,					// 各機能について、フィニッシャーの選択の可否を表す
		REMOVE_PAPER_EXIT,
		SCANNED_ORGS_NUM,					// 読取原稿数
		RUNNING_JOB_NO,						// 実行中ジョブ数
		RESOURCE_BUSY_APLI,					// セットの特権を持っているアプリの種類
		COPY_LIMIT_PAGE,
		PROGRAM_NUMBER,						// 機能ID呼び出し用の機能ナンバー
		ORGINAL_RESET_NUMBER,				// 原稿枚数計算値
		TRAY_ID,							// 給紙段ID
		TRAY_KIND,
		COPY_PAPER_SIZE,
		COPY_PAPER_FREE_V,					// 第n埋めの縦ピッチ
		COPY_PAPER_FREE_H,					// 第n埋めの横ピッチ
		COPY_PAPER_TYPE,
		COPY_TRAY_FUNC,						// コピー用紙の給紙段
		TARGET_COLOR,
		STAPLER_POSITION					// ステープラの位置
	}

	/**
     * コピーの追加成分のロール名
     */
	public enum RESTRICT_ROLE_NAME {
		MACHINE_ADMINISTRATOR,
		USER_ADMINISTRATOR,
		FILE_ADMINISTRATOR,
		NETWORK_ADMINISTRATOR,
		SUPERVISOR,
		SERVICE
	}

	/**
     * 用紙サイズによって選択できない機能
     */
	public enum SIZE_NO_SEL_FUNC {
		SIZE_NO_IMAGE_REPEAT,
		SIZE_NO_ERASE,
		SIZE_NO_MARGIN_ADJUSTMENT,
		SIZE_NO_SPREAD_1SIDED,
		SIZE_NO_COVER_SHEET,
		SIZE_NO_SLIP_SHEET,
		SIZE_NO_COVER_SLIP_SHEET,
		SIZE_NO_COMBINE
	}

	/**
     * 機能選択不可の設定値
     */
	public enum FIN_NO_SEL_FUNC {
		FIN_NO_SEL_PUNCH,				// パンチ機能を選択できません
	    FIN_NO_SEL_STAPLE,				// ステープラ機能を選択できません
		FIN_NO_SEL_SORT,				// ソート機能を選択できません
		FIN_NO_SEL_FOLD,				// 折りたたみ機能を選択できません
		FIN_NO_SEL_FOLD_HALF,			// 2つ折り機能を選択できません
		FIN_NO_SEL_RING,				// リングとじ機能を選択できません
		FIN_NO_SEL_PERFECTBINDING,		// 無線とじ機能を選択できません
		FIN_NO_SEL_STACKER				// スタッカ機能を選択できません
	}

	/**
     * プリントの排出状態
     */
	public enum REMOVE_PAPER_EXIT {
		EXIT_FULL_STD,										// 標準排出部が満杯です
		EXIT_FULL_BIN1,										// 排紙基準線1付きトレイが満杯です
		EXIT_FULL_PROOF,									// プルーフ排出部が満杯です
		EXIT_FULL_LEFT,										// 本体左側排紙基準線付きトレイが満杯です
		EXIT_FULL_SHIFT,									// サテライト排出部が満杯です
		EXIT_FULL_SHIFT_U,									// サテライト上段排出部が満杯です
		EXIT_FULL_SHIFT_L,									// サテライト下段排出部が満杯です
		EXIT_FULL_BOOKLET,									// 小冊子排出部が満杯です
		EXIT_FULL_BOX_PROOF,								// プルーフ排出部ボックスが満杯です
		EXIT_FULL_SHIFT_U_L,								// サテライト上下段排出部が満杯です
		EXIT_FULL_FU,										// 右用紙搬送ユニットが満杯です
		EXIT_FULL_FOLD_BIN,									// 折り排出部が満杯です
		EXIT_FULL_RINGBIND,									// リングとじ排出部が満杯です
		EXIT_FULL_PERFECTBIND,								// 無線とじ排出部が満杯です
		EXIT_FULL_STACKER,									// スタッカ排出部が満杯です
		EXIT_FULL_STACKER_1,								// スタッカ排出部(区画A)が満杯です
		EXIT_FULL_STACKER_2,								// スタッカ排出部(区画B)が満杯です
		EXIT_FULL_STACKER_A,								// スタッカ排出部(区画A)またはプルーフ排出部またはプルーフ排出部ボックスのいずれかが満杯です
		EXIT_FULL_STACKER_P,								// スタッカ排出部(区画B)またはプルーフ排出部またはプルーフ排出部ボックスのいずれかが満杯です
		EXIT_FULL_FOLD_PROOF								// 折り排出部またはプルーフ排出部またはプルーフ排出部ボックスのいずれかが満杯です
	}

	/**
     * リソースを使用中のアプリの種類
     */
	public enum RESOURCE_BUSY_APLI {
		COPY, 							// コピー
		DOCUMENTBOX,					// ドキュメントボックス
		FAX,							// Fax
		PRINTER,						// プリンタ
		SCANNER,						// スキャナ
	}

	/**
     * 対象の色
     */
    public enum TARGET_COLOR {
        BLACK,
        YELLOW,
        MAGENTA,
        CYAN,
        RED
    }
}
