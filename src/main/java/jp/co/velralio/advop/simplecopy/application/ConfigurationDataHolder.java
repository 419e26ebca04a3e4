/*
 * Holds the copy settings read from a device configuration response and serves them to the rest of
 * the app through getters. init turns each raw string into a typed field: "on"/"off" text becomes
 * booleans, known values become enum constants, and the auto-reset time becomes a clamped integer.
 * Most fields start with defaults, and an unknown or missing value either keeps the current value
 * or falls back to a fixed one, depending on the setting. The customize and back-key flags are not
 * read from the body; they change only through their setters.
 */
package jp.co.velralio.advop.simplecopy.application;

import android.util.Log;

import jp.co.velralio.advop.simplecopy.attribute.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.CopyService;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineOrder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineSeparatorLine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineSeparatorLineSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetConfigurationResponseBody;

public class ConfigurationDataHolder implements ConfigurationData {

	/**
	 * Log tag used only for the error logged when init gets no body.
	 */
	private static final String TAG = "KC:AP:ConfDtHldr";

	private final SimpleCopyApplication mApplication;

    // Paper Tray Priority
    private PaperTray mPaperTrayPriority;

    // Menuプロテクト設定
    private String mMenuProtect;

    // 自動リセット
    private Integer mAutoResetTimer;

    // カスタマイズ機能
    private boolean mUserCustomize = false;

    // カスタマイズ機能 更新済みフラグ
    private boolean mIsUpdatedUserCustomize = false;

    // Backキー表示
    private boolean mBackKeyEnable = false;

    // 結合：原稿方向・用紙方向
    private CombineOrder mCombineOrder = CombineOrder.TORIGHT_TOBOTTOM;

    // 結合：区切り線
    private CombineSeparatorLine mCombineSeparatorLine = CombineSeparatorLine.OFF;

    // 結合：区切り線詳細
    private CombineSeparatorLineSetting mCombineSeparatorLineSetting = new CombineSeparatorLineSetting();

    // バイパス給紙時の両面/ページ連写禁止設定
    private boolean mDpxForbiddenForBypassTrayMisfeedPrevention = false;

    // 認証必須設定
    private boolean mAuthenticationRequired = true;

    // デバイス作りこみ 法定 複写防止
    private String mCompUnauthCopyPrv = COMPUL_UNAUTH_COPY_OFF;
    /**
     * The three values mCompUnauthCopyPrv can hold; initUnauthCopyPrevention maps any other input,
     * including null, to off.
     */
    public static final String COMPUL_UNAUTH_COPY_OFF                   = "off";
    public static final String COMPUL_UNAUTH_COPY_ON                    = "on";
    public static final String COMPUL_UNAUTH_COPY_SOME_SETTING          = "on_user_change_some_settings";

    // デバイス作りこみ 法定 複写防止 種別
    private UnauthorizedCopyPreventionSetting.Kind mUnauthCopyPrvKind =
    		UnauthorizedCopyPreventionSetting.Kind.UNAUTHORIZED_COPY_PREVENTION_PATTERN;

    // デバイス作りこみ 法定 複写防止 テキスト種別
    private UnauthorizedCopyPreventionSetting.TextKind mUnauthCopyPrvTextKind =
    		UnauthorizedCopyPreventionSetting.TextKind.DATETIME;

    // デバイス作りこみ 法定 複写防止 ユーザテキスト
    private String mUnauthCopyPrvUserText = "";

    // 複写防止
    private static final String UNAUTH_COPY_TEXTKIND_DATETIME           = "datetime";
    /**
     * Text-kind strings compared in initUnauthCopyPrevention; the datetime string is never
     * compared, because datetime is already the fallback for anything unmatched.
     */
    private static final String UNAUTH_COPY_TEXTKIND_USERNAME           = "username";
    private static final String UNAUTH_COPY_TEXTKIND_USERNAME_DATETIME  = "username_datetime";
    private static final String UNAUTH_COPY_TEXTKIND_USERTEXT_1         = "user_text1";
    private static final String UNAUTH_COPY_TEXTKIND_USERTEXT_2         = "user_text2";

    // バイパストレイ用紙サイズ優先設定
    private PaperSize mBypassTraySizePriority = PaperSize.NA_LETTER_LANDSCAPE;

    // ADF原稿サイズ検出方向設定
    private String mAdfOriginalSizeDetection = "none";
    /**
     * Possible detection values, but init stores the body's string as given without checking it
     * against these.
     */
    public static final String ADF_ORIGINAL_SIZE_DIRECTION_MAIN_SUB     = "main_and_subscanning_direction";
    public static final String ADF_ORIGINAL_SIZE_DIRECTION_MAIN         = "main_scanning_direction_only";
    public static final String ADF_ORIGINAL_SIZE_DIRECTION_NON          = "none";

    // レターヘッドマーク表示 on  off
    private boolean mLetterheadMarkDisplay = true;
    /**
     * Only this exact text turns the mark on; any other non-null value turns it off, and null
     * keeps the default true.
     */
    private static final String LETTERHEAD_MARK_DISPLAY_ON = "on";

    // OHP表示変更機能表示
    private boolean mOhpDisplayChange = false;
    /**
     * Only this exact value enables the OHP display change; null or any other text disables it.
     */
    private static final String OHP_DISPLAY_CHANGE_TRANSPARENCY = "transparency";

    // セルフサービスコピー
    private boolean mSelfServiceCopy = false;
    /**
     * Only an exact "on" enables self-service copy; the off constant below is never compared.
     */
    private final String SELF_SERVICE_COPY_ON = "on";

    // セルフサービスコピー未使用
    private final String SELF_SERVICE_COPY_OFF = "off";

    // ダイレクト印刷
    private boolean mCopyForcePrint = false;

	/**
	 * The application reference is used at the end of init to fetch the customize and back-key
	 * settings.
	 */
	public ConfigurationDataHolder(SimpleCopyApplication application) {
		this.mApplication = application;
	}

	/**
	 * When body is null, the error is logged and every setting keeps its current value; the two
	 * application calls after the branch run in either case.
	 */
	public void init(CopyService copyService, GetConfigurationResponseBody body) {
		if (body != null) {
			// 給紙トレイ優先設定初期化
			mPaperTrayPriority = PaperTray.fromString(body.getPaperTrayPriority());

			// Menuプロテクトチェック
			mMenuProtect = body.getMenuProtect();

			// 自動リセット
			String resetTime = body.getAutoResetTimer();
			if (resetTime != null) {
				// Integer.valueOf throws NumberFormatException on non-numeric text, which leaves
				// init before any later setting is read.
				int autoResetTimer = Integer.valueOf(resetTime);

				// 0:ディスエーブル 10-999:有効範囲 1-9:10に切り上げ 1000以上:999
				if (autoResetTimer != 0) {
					// Worked clamp: 5 becomes 10, 1500 becomes 999, 0 stays 0 (disabled), and -3
					// becomes 10 because it is nonzero and below 10.
					if (autoResetTimer < 10) {
						// 10未満の場合は、10に切り上げ
						autoResetTimer = 10;
					} else if (autoResetTimer > 999) {
						// 1000以上の場合は、999
						autoResetTimer = 999;
					}
				}

				// セーブ
				mAutoResetTimer = autoResetTimer;
			}

			// 結合：原稿方向 用紙方向
			String combineOrder = body.getCombineOrder();
			// Matches against each constant's getValue; null or an unknown value keeps the current
			// order, which is TORIGHT_TOBOTTOM on the first call.
			if (CombineOrder.TORIGHT_TOBOTTOM.getValue().equals(combineOrder)) {
				mCombineOrder = CombineOrder.TORIGHT_TOBOTTOM;
			} else if (CombineOrder.TOBOTTOM_TORIGHT.getValue().equals(combineOrder)) {
				mCombineOrder = CombineOrder.TOBOTTOM_TORIGHT;
			} else if (CombineOrder.TOLEFT_TOBOTTOM.getValue().equals(combineOrder)) {
				mCombineOrder = CombineOrder.TOLEFT_TOBOTTOM;
			} else if (CombineOrder.TOBOTTOM_TOLEFT.getValue().equals(combineOrder)) {
				mCombineOrder = CombineOrder.TOBOTTOM_TOLEFT;
			}

			// 区切り線関連設定初期化
			initCombineSeparatorLine(body);

			// バイパス給紙時の両面/ページ連写禁止設定
			String dpxForbiddenForBypassTrayMisfeedPrevention = body.getDpxForbiddenForBypassTrayMisfeedPrevention();
			// Only an exact "on" enables the restriction; null or any other text clears it.
			if (dpxForbiddenForBypassTrayMisfeedPrevention != null && dpxForbiddenForBypassTrayMisfeedPrevention.equals("on")) {
				// on
				mDpxForbiddenForBypassTrayMisfeedPrevention = true;
			} else {
				// off
				mDpxForbiddenForBypassTrayMisfeedPrevention = false;
			}

			// 認証必須設定
			String authenticationRequired = body.getAuthenticationRequired();
			// The polarity is inverted here: only an exact "off" disables authentication, so a
			// missing value keeps it required.
			if (authenticationRequired != null && authenticationRequired.equals("off")) {
				mAuthenticationRequired = false;
			} else {
				mAuthenticationRequired = true;
			}

			// 複写制限関連設定初期化
			initUnauthCopyPrevention(body);

			// バイパストレイ用紙サイズ優先設定
			String strBypassTraySizePriority = body.getBypassTraySizePriority();
			if(strBypassTraySizePriority != null) {
				PaperSize paperSize = PaperSize.fromString(strBypassTraySizePriority);
				// A size that fromString cannot map (null result) keeps the previous priority,
				// which starts as NA_LETTER_LANDSCAPE.
				if(paperSize != null) mBypassTraySizePriority = paperSize;
			}

			// ADF原稿サイズ検出方向設定
			String strAdfOriginalSizeDetection = body.getAdfOriginalSizeDetection();
			// Stored as raw text; null keeps the previous value.
			if(strAdfOriginalSizeDetection != null) mAdfOriginalSizeDetection = strAdfOriginalSizeDetection;

			// レターヘッドマーク表示on  off
			String strHeadMakOn = body.getLetterheadMarkDisplay();
			if(strHeadMakOn != null) {
				if( LETTERHEAD_MARK_DISPLAY_ON.equals(strHeadMakOn) )   mLetterheadMarkDisplay = true;
                else mLetterheadMarkDisplay = false;
			}

			// OHP表示変更機能表示
			String strOhpDisplayChange = body.getOhpDisplayChange();
			if( OHP_DISPLAY_CHANGE_TRANSPARENCY.equals(strOhpDisplayChange) )   mOhpDisplayChange = true;
            else mOhpDisplayChange = false;

			// セルフサービスコピー
			String strSelfServiceCopy = body.getSelfServiceCopy();
			if( SELF_SERVICE_COPY_ON.equals(strSelfServiceCopy) ) {
			    mSelfServiceCopy = true;
			} else {
			    mSelfServiceCopy = false;
			}

			// ダイレクト印刷
			mCopyForcePrint = getBoolean(body.getCopyForcePrint());

		} else {
			Log.e(TAG, "Can't get configuration");
		}

        // カスタマイズ機能
        mApplication.getUserCustomize();

        // Backキー表示
        mApplication.getEnableBackKey();
	}


	/**
	 * Null until init has run with a non-null body.
	 */
	public PaperTray getPaperTrayPriority() {
		return mPaperTrayPriority;
	}

	/**
	 * Menuプロテクト設定
	 */
	@Override
	public String getMenuProtect() {
		return mMenuProtect;
	}

	/**
	 * Null if the body had no timer or was absent; otherwise 0 (disabled) or a value from 10 to
	 * 999.
	 */
	public Integer getAutoResetTimer() {
		return mAutoResetTimer;
	}

	@Override
	public boolean getUserCustomize() {
		return mUserCustomize;
	}

	/**
	 * True once setUserCustomize has been called, so callers can tell a stored false from the
	 * unset default.
	 */
	public boolean isUpdatedUserCustomize() {
        return mIsUpdatedUserCustomize;
    }

	/**
	 * Nothing in this class clears the updated flag again once it is set.
	 */
	public void setUserCustomize(boolean is) {
		this.mIsUpdatedUserCustomize = true;
		this.mUserCustomize = is;
	}

	public boolean getEnableBackKey() {
		return mBackKeyEnable;
	}

	public void setEnableBackKey(boolean is) {
		this.mBackKeyEnable = is;
	}

	/**
     * 結合：原稿方向・用紙方向
     */
    public CombineOrder getCombineOrder() {
        return mCombineOrder;
    }

    /**
     * 結合：区切り線　オンオフ
     */
    public CombineSeparatorLine getCombineSeparatorLine() {
        return mCombineSeparatorLine;
    }

    /**
     * 結合：区切り線　線の種類　線の色
     */
    public CombineSeparatorLineSetting getCombineSeparatorLineSetting() {
        // Returns the same instance that initCombineSeparatorLine updates in place, so a later
        // init changes what earlier callers hold.
        return mCombineSeparatorLineSetting;
    }

    public boolean getDpxForbiddenForBypassTrayMisfeedPrevention() {
        return mDpxForbiddenForBypassTrayMisfeedPrevention;
    }

    public boolean getAuthenticationRequired() {
        return mAuthenticationRequired;
    }

    /**
     * Always one of the three COMPUL_UNAUTH_COPY_* constants.
     */
    public String getCompulsoryUnauthCopyPrevention() {
    	return mCompUnauthCopyPrv;
    }

    public UnauthorizedCopyPreventionSetting.Kind getUnauthorizedCopyPreventionKind() {
		return mUnauthCopyPrvKind;
	}

    public UnauthorizedCopyPreventionSetting.TextKind getUnauthorizedCopyPreventionTextKind() {
		return mUnauthCopyPrvTextKind;
	}

    /**
     * Empty unless the text kind was user_text1 or user_text2, in which case it is whatever the
     * body returned, possibly null.
     */
    public String getUnauthorizedCopyPreventionUserText() {
		return mUnauthCopyPrvUserText;
	}

    public PaperSize getBypassTraySizePriority() {
        return mBypassTraySizePriority;
    }

    public String getAdfOriginalSizeDetection() {
        return mAdfOriginalSizeDetection;
    }

    /**
     * The line is ON only for an exact "on"; line type and color keep the current setting when
     * fromString yields null.
     */
    private void initCombineSeparatorLine(GetConfigurationResponseBody body) {

        // 区切り線
        mCombineSeparatorLine = getBoolean(body.getCombineSeparatorLine()) ? CombineSeparatorLine.ON : CombineSeparatorLine.OFF;

        // 線の種類
        CombineSeparatorLineSetting.LineType lineType = CombineSeparatorLineSetting.LineType.fromString(body.getCombineSeparatorLineType());
        if (lineType != null) {
            mCombineSeparatorLineSetting.setLineType(lineType);
        }

        // 線の色
        CombineSeparatorLineSetting.LineColor lineColor = CombineSeparatorLineSetting.LineColor.fromString(body.getCombineSeparatorLineColor());
        if (lineColor != null) {
            mCombineSeparatorLineSetting.setLineColor(lineColor);
        }
    }

    /**
     * All three prevention values are reassigned on every call. The user text is cleared first, so
     * a kind without user text drops any text left from a previous init.
     */
    private void initUnauthCopyPrevention(GetConfigurationResponseBody body) {

        // 強制複写防止機能
        String val = body.getCompulsoryUnauthorizedCopyPrevention();
        if( "on".equals(val) ) {
        	mCompUnauthCopyPrv = COMPUL_UNAUTH_COPY_ON;
        } else if( COMPUL_UNAUTH_COPY_SOME_SETTING.equals(val) ) {
        	mCompUnauthCopyPrv = COMPUL_UNAUTH_COPY_SOME_SETTING;
        } else {
        	mCompUnauthCopyPrv = "off";
        }

        // 種別
        String kindStr = body.getUnauthorizedCopyPreventionKind();
        // Only the data-security value selects that kind; anything else, including null, falls
        // back to the pattern kind.
        if( UnauthorizedCopyPreventionSetting.Kind.DATA_SECURITY_FOR_COPYING.getValue().equals(kindStr) ) {
        	mUnauthCopyPrvKind = UnauthorizedCopyPreventionSetting.Kind.DATA_SECURITY_FOR_COPYING;
    	} else {
    		mUnauthCopyPrvKind = UnauthorizedCopyPreventionSetting.Kind.UNAUTHORIZED_COPY_PREVENTION_PATTERN;
    	}

        // 種別テキスト
        mUnauthCopyPrvUserText = "";
        String textKind = body.getUnauthorizedCopyPreventionTextKind();
        if( UNAUTH_COPY_TEXTKIND_USERNAME.equals(textKind) ) {
        	mUnauthCopyPrvTextKind = UnauthorizedCopyPreventionSetting.TextKind.USERNAME;
        } else if( UNAUTH_COPY_TEXTKIND_USERNAME_DATETIME.equals(textKind) ) {
        	mUnauthCopyPrvTextKind = UnauthorizedCopyPreventionSetting.TextKind.USERNAME_DATETIME;
        } else if( UNAUTH_COPY_TEXTKIND_USERTEXT_1.equals(textKind) ) {
        	mUnauthCopyPrvTextKind = UnauthorizedCopyPreventionSetting.TextKind.USERTEXT;
        	mUnauthCopyPrvUserText = body.getUnauthorizedCopyPreventionUserText1();
        } else if( UNAUTH_COPY_TEXTKIND_USERTEXT_2.equals(textKind) ) {
        	mUnauthCopyPrvTextKind = UnauthorizedCopyPreventionSetting.TextKind.USERTEXT;
        	mUnauthCopyPrvUserText = body.getUnauthorizedCopyPreventionUserText2();
        } else {
        	// The fallback covers "datetime", null and any unrecognized text.
        	mUnauthCopyPrvTextKind = UnauthorizedCopyPreventionSetting.TextKind.DATETIME;
        }
    }

	/**
	 * The comparison is exact and case-sensitive, so "ON" or "true" yields false.
	 */
	private boolean getBoolean(String str) {
        if (str == null)
            return false;
        return str.equals("on");
    }

    public boolean isLetterheadMarkDisplay() {
        return mLetterheadMarkDisplay;
    }

    public boolean isOhpDisplayChange() {
        return mOhpDisplayChange;
    }

    public boolean isSelfServiceCopy() {
        return mSelfServiceCopy;
    }

    /**
     * True only when the body's copy-force-print value was exactly "on".
     */
    public boolean getCopyForcePrint() {
        return mCopyForcePrint;
    }

}
