package jp.co.velralio.advop.simplecopy.application;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;

/**
 * クラス名	: AuthSettingDataHolder
 * 機能		: 認証情報保持クラス
 */
public class AuthSettingDataHolder implements AuthSettingData {

//  *****************************************************
//  Constant definition
//  *****************************************************
    /**
     * 機能名	: TAG
     * 機能		: このクラスのタグ（ログ出力用）
     */
    private static String TAG = AuthSettingDataHolder.class.getSimpleName();

    /**
     * 機能名	: SAVESTATE_USERCODE
     * 機能		: ユーザーコード
     */
    private static final String SAVESTATE_USERCODE = "usercode";

    /**
     * 機能名	: SAVESTATE_SELECT_DEVICE
     * 機能		: 選択されている利用制限デバイス
     */
    private static final String SAVESTATE_SELECT_DEVICE = "selectDevice";

    /**
     * 機能名	: SAVESTATE_DEVICE_LIST
     * 機能		: 利用制限しているデバイスリスト
     */
    private static final String SAVESTATE_DEVICE_LIST = "deviceList";

    /**
     * 説明		: 利用制限に使われるデバイス最大数
     */
    public static final int MAX_RESTRICT_DEVICE_NUM = 4;


    /**
     * 説明		: 全ての権限を持つ
     */
    public static final String ALL_PERMISSION = "all";

    /**
     * 説明		: 権限を持たない
     */
    public static final String NONE_PERMISSION = "none";

    /**
     * 説明		: 認証デバイス：ユーザーコード
     */
    public static final String AUTH_DEVICE_USERCODE = "usercode";

    /**
     * 説明		: 認証デバイス：その他
     */
    public static final String AUTH_DEVICE_OTHER = "other";

    //利用制限応答情報
    /**
     * 説明		: 利用可否
     */
    public static final String IS_COPIER_AVAILABLE = "IS_COPIER_AVAILABLE";
    /**
     * 説明		: マシン管理者権限
     */
    public static final String MACHINE_ADMIN_PERMISSION = "MACHINE_ADMIN_PERMISSION";
    /**
     * 説明		: ユーザー管理者権限
     */
    public static final String USER_ADMIN_PERMISSION = "USER_ADMIN_PERMISSION";
    /**
     * 説明		: ドキュメント管理者権限
     */
    public static final String DOCUMENT_ADMIN_PERMISSION = "DOCUMENT_ADMIN_PERMISSION";
    /**
     * 説明		: ネットワーク管理者権限
     */
    public static final String NETWORK_ADMIN_PERMISSION = "NETWORK_ADMIN_PERMISSION";


    /**
     * 説明		: ログイン状態
     */
    public static final String LOGIN_STATUS = "LOGIN_STATUS";

    public static final String NOT_LOGIN_USER = "not_login_user";

    /**
     * 説明		: 認証元
     */
    public static final String CERTIFICATE_USER_PERMISSION = "CERTIFICATE_USER_PERMISSION";
    /**
     * 説明		: 本体サービスマン
     */
    public static final String SUPERVISOR_PERMISSION = "SUPERVISOR_PERMISSION";

    /**
     * 説明		: シュプレームサービス
     */
    public static final String SERVICE = "service";

    /**
     * 説明		: 本体スキャナ利用権限
     */
    public static final String SCANNER_PERMISSION = "SCANNER_PERMISSION";
    /**
     * 説明		: 本体プリンタ利用権限
     */
    public static final String PRINTER_PERMISSION = "PRINTER_PERMISSION";
    /**
     * 説明		: 本体ブラウザ利用権限
     */
    public static final String BROWSER_PERMISSION = "BROWSER_PERMISSION";
    /**
     * 説明		: 本体FAX利用権限
     */
    public static final String FAX_PERMISSION = "FAX_PERMISSION";
    /**
     * 説明		: 本体ドキュメントサーバ利用権限
     */
    public static final String DOCUMENT_SERVER_PERMISSION = "DOCUMENT_SERVER_PERMISSION";
    /**
     * 説明		: 本体コピー利用権限
     */
    public static final String COPIER_PERMISSION = "COPIER_PERMISSION";

    //利用制限設定詳細情報
    /**
     * 説明		: ブラウザ利用可否
     */
    public static final String IS_BROWSER_AVAILABLE = "IS_BROWSER_AVAILABLE";
    /**
     * 説明		: スキャナ利用可否
     */
    public static final String IS_SCANNER_AVAILABLE = "IS_SCANNER_AVAILABLE";
    /**
     * 説明		: FAX利用可否
     */
    public static final String IS_FAX_AVAILABLE = "IS_FAX_AVAILABLE";
    /**
     * 説明		: ドキュメントサーバ利用可否
     */
    public static final String IS_DOCUMENT_SERVER_AVAILABLE = "IS_DOCUMENT_SERVER_AVAILABLE";
    /**
     * 説明		: プリンタ利用可否
     */
    public static final String IS_PRINTER_AVAILABLE = "IS_PRINTER_AVAILABLE";

    //利用制限応答生成情報
    /**
     * 説明		: 利用権限種別群
     */
    public static final String RESULT = "RESULT";
    /**
     * 説明		: ユーザー名
     */
    public static final String USER_NAME = "USER_NAME";
    /**
     * 説明		: 利用ユーザーID
     */
    public static final String USER_ID = "USER_ID";
    public static final String NOT_ADMIN_USER = "not_admin_user";
    public static final String THE_OTHERS = "the_others";
    /**
     * 説明		: マシーン管理者(スーパーバイザーでないもの)
     */
    public static final String MACHINE_ADMINISTRATOR = "machine_administrator";
    /**
     * 説明		: 本体ユーザー管理者
     */
    public static final String USER_ADMINISTRATOR = "user_administrator";
    /**
     * 説明		: 本体ドキュメント管理者
     */
    public static final String FILE_ADMINISTRATOR = "file_administrator";
    /**
     * 説明		: 本体ネットワーク管理者
     */
    public static final String NETWORK_ADMINISTRATOR = "network_administrator";
    /**
     * 説明		: スーパーバイザー
     */
    public static final String SUPERVISOR = "supervisor";

    /**
     * 説明		: 詳細情報認証種別群
     */
    public static final String MACHINE_ADMIN_AUTH = "MACHINE_ADMIN_AUTH";
    public static final String USER_ADMIN_AUTH = "USER_ADMIN_AUTH";
    public static final String DOCUMENT_ADMIN_AUTH = "DOCUMENT_ADMIN_AUTH";
    public static final String NETWORK_ADMIN_AUTH = "NETWORK_ADMIN_AUTH";
    public static final String USER_AUTH = "USER_AUTH";

    //AppBootCheck生成情報

    /**
     * 説明		: 利用不可アプリリスト
     */
    public static final String DISABLE_APP_LIST = "DISABLE_APP_LIST";

    //コピーアプリ固有認証種別群
    /**
     * 説明		: ログインユーザーユーザーコード認証設定
     */
    public static final String COPIER_AUTH = "COPIER_AUTH";
    public static final String COPIER_COLOR_AUTH = "COPIER_COLOR_AUTH";
    public static final String COPIER_COLOR_AVAILABILITIES = "COPIER_COLOR_AVAILABILITIES";
    /**
     * 説明		: デバイス詳細：キー/カウンター
     */
    public static final String KEY_COUNTER = "key_counter";
    /**
     * 説明		: デバイス詳細：キー/カウンター機能
     */
    public static final String KEY_COUNTER_FUNC = "key_counter_func";
    /**
     * 説明		: デバイス詳細：キーカード
     */
    public static final String KEY_CARD = "key_card";
    /**
     * 説明		: デバイス詳細：キーカード機能
     */
    public static final String KEY_CARD_FUNC = "key_card_func";
    /**
     * 説明		: デバイス詳細：ユーザーコード
     */
    public static final String USER_CODE = "user_code";
    /**
     * 説明		: デバイス詳細：ユーザーコード機能
     */
    public static final String USER_CODE_FUNC = "user_code_func";
    /**
     * 説明		: デバイス詳細：コインボックス
     */
    public static final String COIN_BOX = "coin_box";
    /**
     * 説明		: デバイス詳細：コインボックス機能
     */
    public static final String COIN_BOX_FUNC = "coin_box_func";
    /**
     * 説明		: デバイス詳細：コインボックス（用紙サイズ）
     */
    public static final String COIN_BOX_PAPER_SIZE = "coin_box_paper_size";
    /**
     * 説明		: デバイス詳細：コインボックス（用紙サイズ機能）
     */
    public static final String COIN_BOX_PAPER_SIZE_FUNC = "coin_box_paper_size_func";
    /**
     * 説明		: デバイス詳細：個人認証
     */
    public static final String PERSONAL_AUTHENTICATION = "personal_authentication";

    //利用制限ユーザーコード認証デバイスカラーモード
    /**
     * 説明		: モノクロ
     */
    public static final String COLOR_AVAILABLE_MONOCHRO = "monochro";
    /**
     * 説明		: 自動カラー
     */
    public static final String COLOR_AVAILABLE_AUTOCOLOR = "autocolor";
    /**
     * 説明		: フルカラー
     */
    public static final String COLOR_AVAILABLE_FULLCOLOR = "fullcolor";
    /**
     * 説明		: 2色
     */
    public static final String COLOR_AVAILABLE_TWOCOLOR = "twocolor";
    /**
     * 説明		: 単色
     */
    public static final String COLOR_AVAILABLE_SINGLECOLOR = "singlecolor";

    /**
     * 説明		: 利用制限に使われている全デバイスリスト
     */
    public static final String[] COPY_USE_RESTRICT_DEVICE_ARRAY = new String[]{
        KEY_COUNTER,
        KEY_COUNTER_FUNC,
        KEY_CARD,
        KEY_CARD_FUNC,
        USER_CODE,
        USER_CODE_FUNC,
        COIN_BOX,
        COIN_BOX_FUNC,
        COIN_BOX_PAPER_SIZE,
        COIN_BOX_PAPER_SIZE_FUNC
    };

    /**
     * 機能名	: restrictRoleAuthMap
     * 機能		: ロール認証Map
     * 引数		: 1.key    	:正式ロール名称
     * 		 	: 2.value   :認証種別
     * 作成済代入値: 1."MACHINE_ADMIN_PERMISSION"、"MACHINE_ADMIN_AUTH"
     * 		 	: 2."USER_ADMIN_PERMISSION"、"USER_ADMIN_AUTH"
     * 		 	: 3."DOCUMENT_ADMIN_PERMISSION"、"DOCUMENT_ADMIN_AUTH"
     * 		 	: 4."NETWORK_ADMIN_PERMISSION"、"NETWORK_ADMIN_AUTH"
     */
    private static final Map<String, String> restrictRoleAuthMap = new LinkedHashMap<String, String>() {
        {
            put(AuthSettingDataHolder.MACHINE_ADMIN_PERMISSION, AuthSettingDataHolder.MACHINE_ADMIN_AUTH);
            put(AuthSettingDataHolder.USER_ADMIN_PERMISSION, AuthSettingDataHolder.USER_ADMIN_AUTH);
            put(AuthSettingDataHolder.DOCUMENT_ADMIN_PERMISSION, AuthSettingDataHolder.DOCUMENT_ADMIN_AUTH);
            put(AuthSettingDataHolder.NETWORK_ADMIN_PERMISSION, AuthSettingDataHolder.NETWORK_ADMIN_AUTH);
        }
    };

    /**
     * Must hold the same keys as restrictRoleAuthMap, because getRestrictRoleName walks that map
     * and looks the names up here.
     */
    private static final Map<String, String> restrictRoleNameMap = new LinkedHashMap<String, String>() {
        {
            put(AuthSettingDataHolder.MACHINE_ADMIN_PERMISSION, AuthSettingDataHolder.MACHINE_ADMINISTRATOR);
            put(AuthSettingDataHolder.USER_ADMIN_PERMISSION, AuthSettingDataHolder.USER_ADMINISTRATOR);
            put(AuthSettingDataHolder.DOCUMENT_ADMIN_PERMISSION, AuthSettingDataHolder.FILE_ADMINISTRATOR);
            put(AuthSettingDataHolder.NETWORK_ADMIN_PERMISSION, AuthSettingDataHolder.NETWORK_ADMINISTRATOR);
        }
    };

    /**
     * 機能名	: colorMap
     * 機能		: カラーモードMap
     * 引数		: 1.key    	:PrintColor
     * 		 	: 2.value   :カラー認証キー
     */
    private static final Map<PrintColor, String> colorMap = new LinkedHashMap<PrintColor, String>() {
        {
            put(PrintColor.AUTO_COLOR, COLOR_AVAILABLE_AUTOCOLOR);
            put(PrintColor.MONOCHROME, COLOR_AVAILABLE_MONOCHRO);
            put(PrintColor.COLOR, COLOR_AVAILABLE_FULLCOLOR);
            put(PrintColor.RED_AND_BLACK, COLOR_AVAILABLE_TWOCOLOR);

            // Duplication
            put(PrintColor.TWO_COLOR, COLOR_AVAILABLE_TWOCOLOR);
            put(PrintColor.SINGLE_COLOR, COLOR_AVAILABLE_SINGLECOLOR);
        }
    };

//  *****************************************************
//  メンバ変数
//  *****************************************************
    /**
     * 機能		: 利用制限応答情報
     * 説明		: 利用可能状態
     */
    private static Bundle mAuthState = new Bundle();

    /**
     * 機能		: 利用制限設定情報
     * 説明		: 設定情報
     */
    private static Bundle mAuthSetting = new Bundle();

    /**
     * 機能名	: mAuthSettingDetail
     * 機能		: 利用制限設定詳細情報
     * 説明		: 設定情報
     */
    private static Bundle mAuthSettingDetail = new Bundle();

    /**
     * 機能		: ログインユーザー情報
     * 説明		: ログインユーザー情報
     */
    private static Bundle mLoginUserInfo = new Bundle();

    /**
     * 機能		: ワンショットAuthトークン
     * 説明		: ワンショットAuthトークン
     */
    private static String mOneShotAuthToken = null;

    /**
     * 機能		: ユーザーコード
     * 説明		: ユーザーが入力したユーザーコード
     */
    private String mUserCode = null;

    /**
     * 機能		: ユーザーコード認証フラグ
     * 説明		: ユーザーコード認証フラグ
     */
    private boolean mUserCodeAuth = false;

    /**
     * 機能		: 操作パネルユーザー設定情報必要フラグ
     * 説明		: 操作パネルユーザー設定情報必要フラグ
     */
    private boolean mPanelUserSettingInfoNeed = false;

    /**
     * 機能		: 利用制限デバイス
     * 説明		: 認証に使われるデバイスの種類
     */
    private String mCurRestrictDevice = null;
    /**
     * 機能		: 利用制限一時デバイス
     * 説明		: 認証に使われるデバイス((デバイス詳細とユーザーコード（機能）の場合)の種類
     */
    private String mTempCurRestrictDevice = null;

    /**
     * 機能		: ユーザーコード認証失敗理由
     * 説明		: ユーザーコード認証失敗理由
     */
    private String mUserCodeFailedReason = null;

    /**
     * 機能		: ログインユーザーの認証デバイス（の種類）
     * 説明		: ログインユーザーのユーザーコードは何の（どデバイスの）認証結果を判定
     */
    private String mAuthenticationDevice = null;

    /**
     * 機能		: 前回のコピー枚数
     * 説明		: 一時停止から復帰した場合、復帰後のコピー枚数を指定する
     */
    private Integer mPrevCopies;

    /**
     * クラス名	: OneShotState
     * 機能		: ワンショットの理由
     */
    public static enum OneShotState {
        NONE,
        CANCEL,
        CONTINUE
    }

    /**
     * 機能		: ワンショットの理由
     */
    private OneShotState mOneShotReason = OneShotState.NONE;

    /**
     * 機能		: ユーザーコード認証結果
     * 説明		: 同時に複数のデバイスが制限されている場合は、一旦保存してからユーザーコード認証結果として更新
     */
    public boolean isAuthUpdated = false;

    /**
     * 機能		: 許可されたユーザーコード認証結果
     * 説明		: 同時に複数のデバイスが制限されている場合は、最後に最大権限なデバイス状態としてユーザーコード認証結果を更新
     */
    public boolean isAuthChecked = false;

    /**
     * 機能		: ユーザーコード認証結果アラート表示
     * 説明		: １度ユーザーコード認証結果アラートを表示するかチェックする
     */
    public boolean isAuthRestrictChecked = false;

    /**
     * 機能		: 利用制限応答情報とデバイスリスト
     * 説明		: 利用制限応答情報と利用制限設定情報から設定するアカウントとデバイスのマッピング

     */
    private HashMap<String, String> restrictAccountDevaiceMap = new HashMap<String, String>();
    
    /**
     * 機能		: パッケージ名
     * 説明		: 
     */
    private String mPackageName;

//  *****************************************************
//  Public メソッド
//  *****************************************************
    /**
     * 機能名	: AuthSettingDataHolder (コンストラクタ)
     * 機能		: デフォルトコンストラクタ
     * 引数		: なし
     * 			: なし
     * 			: なし

     */
    public AuthSettingDataHolder() {
        // mAuthState is static, so every new instance resets these five keys for all holders.
        // Until setAuthState supplies other values, all four admin permissions read as "all",
        // which makes getRestrictRoleName return machine_administrator.
        mAuthState.putBoolean(IS_COPIER_AVAILABLE, true);
        mAuthState.putString(MACHINE_ADMIN_PERMISSION, ALL_PERMISSION);
        mAuthState.putString(USER_ADMIN_PERMISSION, ALL_PERMISSION);
        mAuthState.putString(DOCUMENT_ADMIN_PERMISSION, ALL_PERMISSION);
        mAuthState.putString(NETWORK_ADMIN_PERMISSION, ALL_PERMISSION);
    }

    /**
     * 機能名	: setAuthSetting
     * 機能		: 利用制限設定情報をセットする
     * 引数		: 1.authSetting AuthSettingDataHolder :利用制限設定情報
     * 			: 2.              :
     * 			: 3.              :
     */
    public static void setAuthSetting(Bundle authSetting) {
        if (authSetting != null) {
            // The bundle is static and shared by all instances. putAll merges, so keys missing
            // from the new bundle keep their old values; only null clears everything.
            mAuthSetting.putAll(authSetting);
        } else {
            mAuthSetting.clear();
        }
    }

    /**
     * 機能名	: setAuthSettingDetail
     * 機能		: 利用制限設定詳細情報をセットする
     * 引数		: 1.authSetting AuthSettingDataHolder :利用制限設定詳細情報
     * 			: 2.              :
     * 			: 3.              :
     */
    public static void setAuthSettingDetail(Bundle authSetting) {
        if (authSetting != null) {
            // Merges into the shared static bundle; only null clears it.
            mAuthSettingDetail.putAll(authSetting);
        } else {
            mAuthSettingDetail.clear();
        }
    }

    /**
     * 機能名	: setAuthState
     * 機能		: 利用可能状態をセットする
     * 引数		: 1.authState  AuthSettingDataHolder    :利用可能状態
     * 			: 2.              :
     * 			: 3.              :
     */
    public static void setAuthState(Bundle authState) {
        if (authState != null) {
            // Same merge rule as the other setters. Passing null also removes the defaults written
            // by the constructor, so IS_COPIER_AVAILABLE then reads as false.
            mAuthState.putAll(authState);
        } else {
            mAuthState.clear();
        }
    }

    /**
     * 機能名	: setLoginUserInfo
     * 機能		: ログインユーザー情報をセットする
     * 引数		: 1.loginUserInfo AuthSettingDataHolder :ログインユーザー情報
     * 			: 2.              :
     * 			: 3.              :
     */
    public static void setLoginUserInfo(Bundle loginUserInfo) {
        if (loginUserInfo != null) {
            // Merges into the shared static bundle; only null clears it.
            mLoginUserInfo.putAll(loginUserInfo);
        } else {
            mLoginUserInfo.clear();
        }
    }

    /**
     * 機能名	: getAuthSettingBoolean
     * 機能		: 利用制限設定情報からboolean型の値を取得する
     * 引数		: 1.key    String    :キー
     * 			: 2.              :
     * 			: 3.              :
     * 戻り値	: 1.    boolean   :値
     * 			: 2.      :
     * 			: 3.        :
     */
    public static boolean getAuthSettingBoolean(String key) {
        // Absent keys read as false, as in the other boolean getters.
        return mAuthSetting.getBoolean(key, false);
    }

    /**
     * 機能名	: getAuthStateBoolean
     * 機能		: 利用可能状態からboolean型の値を取得する
     * 引数		: 1.key    String    :キー
     * 			: 2.              :
     * 			: 3.              :
     * 戻り値	: 1.    boolean   :値
     * 			: 2.      :
     * 			: 3.        :
     */
    public static boolean getAuthStateBoolean(String key) {
        return mAuthState.getBoolean(key, false);
    }

    /**
     * 機能名	: getAuthStateString
     * 機能		: 利用可能状態から文字列の値を取得する
     * 引数		: 1.key    String    :キー
     * 			: 2.              :
     * 			: 3.              :
     * 戻り値	: 1.    String    :値
     * 			: 2.      :
     * 			: 3.        :
     */
    public static String getAuthStateString(String key) {
        // Returns null for an absent key.
        return mAuthState.getString(key);
    }

    /**
     * 機能名	: getAuthStateMap
     * 機能		: 利用可能状態からMapの値を取得する
     * 引数		: 1.key    String    :キー
     * 			: 2.              :
     * 			: 3.              :
     * 戻り値	: 1.    Map<String, Boolean>    :値
     * 			: 2.      :
     * 			: 3.        :
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Boolean> getAuthStateMap(String key) {
        // Returns null when the key is absent. The stored value must be a Map<String, Boolean>.
        return (Map<String, Boolean>)mAuthState.getSerializable(key);
    }

    /**
     * 機能名	: getLoginUserInfoBoolean
     * 機能		: ログインユーザー情報をboolean型を取得する
     * 引数		: 1.key    String    :キー
     * 			: 2.              :
     * 			: 3.              :
     * 戻り値	: 1.    boolean   :値
     * 			: 2.      :
     * 			: 3.        :
     */
    public static boolean getLoginUserInfoBoolean(String key) {
        return mLoginUserInfo.getBoolean(key, false);
    }

    /**
     * 機能名	: getLoginUserInfoString
     * 機能		: ログインユーザー情報を文字列を取得する
     * 引数		: 1.key    String    :キー
     * 			: 2.              :
     * 			: 3.              :
     * 戻り値	: 1.    String    :値
     * 			: 2.      :
     * 			: 3.        :
     */
    public static String getLoginUserInfoString(String key) {
        return mLoginUserInfo.getString(key);
    }

    /**
     * 機能名	: getRestrictRoleName
     * 機能		: ロール名称
     * 引数		: なし
     * 			: なし
     * 			: なし
     * 戻り値	: 1.    String    :値
     * 			: 2.      :
     * 			: 3.        :
     */
    public static String getRestrictRoleName() {
        String result = NOT_ADMIN_USER;
        // LinkedHashMap keeps insertion order, so the first matching role wins in the order
        // machine, user, document, network. Example: user and network permissions both "all" give
        // user_administrator.
        for (Entry<String, String> entry : restrictRoleAuthMap.entrySet()) {
            if(getAuthStateString(entry.getKey()) != null && ALL_PERMISSION.equals(getAuthStateString(entry.getKey()))){
                // Every key of restrictRoleAuthMap must also be in restrictRoleNameMap, or this
                // returns null.
                result = restrictRoleNameMap.get(entry.getKey());
                break;
            }

        }
        // Supervisor overrides any admin role found above.
        if (ALL_PERMISSION.equals(getAuthStateString(SUPERVISOR_PERMISSION))) {
            result = SUPERVISOR;
        }
        return result;
    }

    /**
     * 機能名	: getLoginUserName(ログインしたユーザー名称)
     * 機能		: ログインしたユーザー名称
     * 引数		: なし
     * 			: なし
     * 			: なし
     * 戻り値	: 1.    String    :ログインユーザー名称
     * 			: 2.              :
     * 			: 3.              :
     */
    public static String getLoginUserName() {
        String result = null;
        // Both conditions are needed; otherwise the result is null even when USER_NAME is stored.
        if (getAuthStateBoolean(LOGIN_STATUS) && ALL_PERMISSION.equals(getAuthStateString(CERTIFICATE_USER_PERMISSION))) {
            result = getAuthStateString(USER_NAME);
        }
        return result;
    }

    /**
     * 機能名	: getLoginUserId(ログインしたユーザーId)
     * 機能		: ログインしたユーザーId
     * 引数		: なし
     * 			: なし
     * 			: なし
     * 戻り値	: 1.    String    :ログインユーザーId
     * 			: 2.              :
     * 			: 3.              :
     */
    public static String getLoginUserId() {
        String result = null;
        // Same login and certificate conditions as getLoginUserName; otherwise null.
        if (getAuthStateBoolean(LOGIN_STATUS) && ALL_PERMISSION.equals(getAuthStateString(CERTIFICATE_USER_PERMISSION))) {
            result = getAuthStateString(USER_ID);
        }
        return result;
    }

    /**
     * 機能名	: setUserCode
     * 機能		: ユーザーコードセット
     * 引数		: 1.userCode        String  :ユーザーコード
     * 			: 2.                :
     * 			: 3.                :
     * 戻り値	: 1.     void :
     * 			: 2.    :
     * 			: 3.      :
     */
    public void setUserCode(String userCode) {
        this.mUserCode = userCode;
    }

    /**
     * 機能名	: setCurRestrictDevice
     * 機能		: 制限しているデバイスセット
     * 引数		: 1.restrictDevice        String  :制限デバイス
     * 			: 2.                :
     * 			: 3.                :
     * 戻り値	: 1.     void :
     * 			: 2.    :
     * 			: 3.      :
     */
    public void setCurRestrictDevice(String restrictDevice) {
        this.mCurRestrictDevice = restrictDevice;
    }

    /**
     * 機能名	: setTempCurRestrictDevice
     * 機能		: 一時的に制限しているデバイスセット
     * 引数		: 1.restrictDevice        String  :制限デバイス
     * 			: 2.                :
     * 			: 3.                :
     * 戻り値	: 1.     void :
     * 			: 2.    :
     * 			: 3.      :
     */
    public void setTempCurRestrictDevice(String restrictDevice) {
        this.mTempCurRestrictDevice = restrictDevice;
    }

    /**
     * 機能名	: setUserCodeAuth
     * 機能		: ユーザーコード認証セット
     * 引数		: 1.auth        boolean  :認証
     * 			: 2.                :
     * 			: 3.                :
     * 戻り値	: 1.     void :
     * 			: 2.    :
     * 			: 3.      :
     */
    public void setUserCodeAuth(boolean auth) {
        this.mUserCodeAuth = auth;
    }

    /**
     * 機能名	: setPanelUserSettingInfoNeed
     * 機能		: 操作パネルユーザー設定情報必要フラグセット
     * 引数		: 1.panelUserSettingInfoNeed        boolean  :必要フラグ
     * 			: 2.                :
     * 			: 3.                :
     * 戻り値	: 1.     void :
     * 			: 2.    :
     * 			: 3.      :
     */
    public void setPanelUserSettingInfoNeed(boolean panelUserSettingInfoNeed) {
        this.mPanelUserSettingInfoNeed = panelUserSettingInfoNeed;
    }

    /**
     * 機能名	: setUserCodeFailedReason
     * 機能		: ユーザーコード認証失敗理由
     * 引数		: 1.userCodeFailedReason      String  :認証失敗理由
     * 			: 2.                :
     * 			: 3.                :
     * 戻り値	: 1.     void :
     * 			: 2.    :
     * 			: 3.      :
     */
    public void setUserCodeFailedReason(String userCodeFailedReason) {
        this.mUserCodeFailedReason = userCodeFailedReason;
    }

    public void setAuthenticationDevice(String authenticationDevice) {
        this.mAuthenticationDevice = authenticationDevice;
    }

    public String getAuthenticationDevice() {
        return mAuthenticationDevice;
    }

    /**
     * 機能名	: getUserCode
     * 機能		: ユーザーコード取得
     * 引数		: なし
     * 			: なし
     * 			: なし
     * 戻り値	: 1.     String :ユーザーコード
     * 			: 2.    :
     * 			: 3.      :
     */
    public String getUserCode() {
        return this.mUserCode;
    }

    /**
     * 機能名	: getCurRestrictDevice
     * 機能		: 制限デバイス取得
     * 引数		: なし
     * 			: なし
     * 			: なし
     * 戻り値	: 1.     String :制限デバイス
     * 			: 2.    :
     * 			: 3.      :
     */
    public String getCurRestrictDevice() {
        return this.mCurRestrictDevice;
    }

    /**
     * 機能名	: getTempCurRestrictDevice
     * 機能		: 一時的制限デバイス取得
     * 引数		: なし
     * 			: なし
     * 			: なし
     * 戻り値	: 1.     String :制限デバイス
     * 			: 2.    :
     * 			: 3.      :
     */
    public String getTempCurRestrictDevice() {
        return this.mTempCurRestrictDevice;
    }

    /**
     * 機能名	: getUserCodeAuth
     * 機能		: ユーザーコード認証取得
     * 引数		: なし
     * 			: なし
     * 			: なし
     * 戻り値	: 1.     boolean :ユーザーコード認証
     * 			: 2.    :
     * 			: 3.      :
     */
    public boolean getUserCodeAuth() {
        return this.mUserCodeAuth;
    }

    public boolean getPanelUserSettingInfoNeed() {
        return this.mPanelUserSettingInfoNeed;
    }

    /**
     * 機能名	: getUserCodeFailedReason
     * 機能		: ユーザーコード認証失敗理由
     * 引数		: なし
     * 			: なし
     * 			: なし
     * 戻り値	: 1.     String :認証失敗理由
     * 			: 2.    :
     * 			: 3.      :
     */
    public String getUserCodeFailedReason() {
        return this.mUserCodeFailedReason;
    }

    public boolean isAuthencicationDeviceUsercode() {
        // An unset or empty device counts as user code.
        return TextUtils.isEmpty(mAuthenticationDevice) || AUTH_DEVICE_USERCODE.equals(mAuthenticationDevice);
    }

    /**
     * 機能名	: isShowDialogAhthRestrictDevice
     * 機能		: ダイヤログブーレン値取得
     * 引数		: 1.panelInfo  String :ダイヤログ名称
     * 			: 2.             :
     * 			: 3.             :
     * 戻り値	: 1.     boolean :制限デバイス
     * 			: 2.    :
     * 			: 3.      :
     */
    public static boolean isShowDialogAhthRestrictDevice(String panelInfo) {
        boolean ret = false;
        for (String dev : COPY_USE_RESTRICT_DEVICE_ARRAY) {
            // panelInfo must not be null. PERSONAL_AUTHENTICATION is not in the array, so it gives
            // false.
            if (panelInfo.equals(dev)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * 機能名	: setRestrictAccDeveice
     * 機能		: 認証したユーザー名とデバイスマッピングリストセット
     * 引数		: 1.key  String :ロール
     * 			: 2.value        :デバイス
     * 			: 3.             :
     * 戻り値	: 1.     void :
     * 			: 2.    :
     * 			: 3.      :
     */
    private void setRestrictAccDeveice(String key, String value) {
        // This method is private and called only from updateRestrictAccDevicesSettings while that
        // method holds the map lock.
        restrictAccountDevaiceMap.put(key, value);
        // Rank order for choosing the temporary device, where a lower index wins. USER_CODE comes
        // first here, unlike in COPY_USE_RESTRICT_DEVICE_ARRAY. Reordering this array changes
        // which device is picked when accounts use different devices.
        String[] deviceArray = new String[] {
                USER_CODE,
                USER_CODE_FUNC,
                KEY_COUNTER,
                KEY_COUNTER_FUNC,
                KEY_CARD,
                KEY_CARD_FUNC,
                COIN_BOX,
                COIN_BOX_FUNC,
                COIN_BOX_PAPER_SIZE,
                COIN_BOX_PAPER_SIZE_FUNC
        };
        //初回セット
        String curDevice = getTempCurRestrictDevice();
        // The scan stops at whichever of the current or the new device appears first, so at most
        // one of curNum and num moves off -1. Equal names hit the current-device check first and
        // change nothing. A name outside the array leaves both at -1 and also changes nothing.
        if (curDevice != null) {
            int curNum = -1;
            int num = -1;
            // 配列中で先に見つかった方だけを記録する
            for(int i = 0; i < deviceArray.length; i++) {
                if(curDevice.equals(deviceArray[i])) {
                    curNum = i;
                    break;
                }
                if(value.equals(deviceArray[i])) {
                    num = i;
                    break;
                }
            }
            // Replaces only when the new device was found first, that is, when it ranks earlier.
            // Example: current KEY_CARD (index 4) and new USER_CODE (index 0) give curNum -1 and
            // num 0, so USER_CODE is taken. Current USER_CODE and new COIN_BOX give curNum 0 and
            // num -1, so USER_CODE is kept.
            if(curNum < num) setTempCurRestrictDevice(value);
        } else {
            // While the temporary field is null, the first device is taken as is, even one outside
            // the rank array. Clearing the map does not reset this field, so the earliest-ranked
            // device carries over across updates until the field is set again from outside.
            setTempCurRestrictDevice(value);
        }
    }

    /**
     * 機能名	: getRestrictAccDeveice
     * 機能		: 認証したユーザー名とデバイスマッピングリスト取得
     * 引数		: 1.key  String :ロール
     * 			: 2.             :
     * 			: 3.             :
     * 戻り値	: 1.     String :デバイス
     * 			: 2.    :
     * 			: 3.      :
     */
    public String getRestrictAccDeveice(String key) {
        synchronized (restrictAccountDevaiceMap) {
            String retstring = restrictAccountDevaiceMap.get(key);
            return retstring;
        }
    }

    /**
     * 機能名	: getRestrictAccDeveiceKeys
     * 機能		: 認証したユーザー名を取得
     * 引数		: なし
     * 			: なし
     * 			: なし
     * 戻り値	: 1.     List<String> :ロール
     * 			: 2.    :
     * 			: 3.      :
     */
    public List<String> getRestrictAccDeveiceKeys() {
        // Returns a fresh list built under the lock. The order follows HashMap iteration, not
        // insertion.
        List<String> values = new ArrayList<String>();
        synchronized (restrictAccountDevaiceMap) {
            for (Entry<String, String> e : restrictAccountDevaiceMap.entrySet()) {
                values.add(e.getKey());
            }
            return values;
        }
    }

    /**
     * 機能名	: getRestrictAccDeveiceValues
     * 機能		: 認証したデバイス名を取得
     * 引数		: なし
     * 			: なし
     * 			: なし
     * 戻り値	: 1.     List<String> :デバイス
     * 			: 2.    :
     * 			: 3.      :
     */
    public List<String> getRestrictAccDeveiceValues() {
        List<String> values = new ArrayList<String>();
        synchronized (restrictAccountDevaiceMap) {
            for (Entry<String, String> e : restrictAccountDevaiceMap.entrySet()) {
                values.add(e.getValue());
            }
            return values;
        }
    }

    /**
     * 機能名	: clearRestrictAccDeveiceValues
     * 機能		: 認証したアカウント-デバイスマッピングリストを全て削除
     * 引数		: なし
     * 			: なし
     * 			: なし
     * 戻り値	: 1.     void :
     * 			: 2.    :
     * 			: 3.      :
     */
    public void clearRestrictAccDeveiceValues() {
        synchronized (restrictAccountDevaiceMap) {
            restrictAccountDevaiceMap.clear();
        }
    }

    /**
     * 機能名	: updateRestrictAccDevicesSettings
     * 機能		: 認証したアカウント-デバイスマッピングリストを更新
     * 引数		: 1.newmap HashMap<String, String> :新しい候補リスト
     * 			: 2.                               :
     * 			: 3.                               :
     * 戻り値	: 1.     void :
     * 			: 2.    :
     * 			: 3.      :
     */
    public void updateRestrictAccDevicesSettings(HashMap<String, String> newmap) {
        synchronized (restrictAccountDevaiceMap) {
            // Replaces rather than merges, so entries absent from newmap are dropped. newmap must
            // not be null. Each entry also goes through the device ranking in
            // setRestrictAccDeveice.
            restrictAccountDevaiceMap.clear();
            for (Entry<String, String> entry : newmap.entrySet()) {
                setRestrictAccDeveice(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 機能名	: saveInstanceState
     * 機能		: ユーザーコード、制限デバイス、アカウント-デバイスマッピングリストを保存
     * 引数		: 1.outState Bundle    :セーブバンドル
     * 			: 2.                   :
     * 			: 3.                   :
     * 戻り値	: 1.     void :
     * 			: 2.    :
     * 			: 3.      :
     */
    public void saveInstanceState(Bundle outState) {
        // Only these instance fields are saved; the static bundles, the token and the temporary
        // device are not.
        outState.putString(SAVESTATE_USERCODE, getUserCode());
        outState.putString(SAVESTATE_SELECT_DEVICE, getCurRestrictDevice());
        outState.putSerializable(SAVESTATE_DEVICE_LIST, this.restrictAccountDevaiceMap);
    }

    /**
     * 機能名	: restoreInstanceState
     * 機能		: 画面回復処理
     * 引数		: 1.savedInstanceState Bundle :セーブバンドル
     * 			: 2.                          :
     * 			: 3.                          :
     * 戻り値	: 1.     void :
     * 			: 2.    :
     * 			: 3.      :
     */
    @SuppressWarnings("unchecked")
    public void restoreInstanceState(Bundle savedInstanceState) {
        setUserCode(savedInstanceState.getString(SAVESTATE_USERCODE));
        setCurRestrictDevice(savedInstanceState.getString(SAVESTATE_SELECT_DEVICE));
        // Merges into the existing map rather than replacing it. The bundle must carry
        // SAVESTATE_DEVICE_LIST as written by saveInstanceState, since putAll on a null map
        // throws. The temporary device and the static bundles are not part of the saved state.
        restrictAccountDevaiceMap.putAll((HashMap<String, String>) savedInstanceState.getSerializable(SAVESTATE_DEVICE_LIST));
    }

    /**
     * 機能名	: getOneShotAuthToken
     * 機能		: ワンショトトークンを取得
     * 引数		: なし
     * 			: なし
     * 			: なし
     * 戻り値	: 1.     String: ワンショトトークン
     * 			: 2.    :
     * 			: 3.      :
     */
    public String getOneShotAuthToken() {
        return mOneShotAuthToken;
    }

    /**
     * 機能名	: setOneShotAuthToken
     * 機能		: ワンショトトークンをセット
     * 引数		: 1.authToken String :ワンショトトークン
     * 			: 2.                 :
     * 			: 3.                 :
     * 戻り値	: 1.     void: 
     * 			: 2.    :
     * 			: 3.      :
     */
    public void setOneShotAuthToken(String authToken) {
        // The token field is static, so every instance reads and replaces the same token.
        mOneShotAuthToken = authToken;
    }

    /**
     * 機能名	: removeOneShotAuthToken
     * 機能		: ワンショトトークンを削除する
     * 引数		: なし
     * 			: なし
     * 			: なし
     * 戻り値	: 1.     :
     * 			: 2.    :
     * 			: 3.      :
     */
    public void removeOneShotAuthToken() {
        mOneShotAuthToken = null;
    }

    /**
     * 機能名	: getPrevCopies
     * 機能		: 前回のコピー枚数を取得する
     * 引数		: なし
     * 			: なし
     * 			: なし
     * 戻り値	: 1.      Integer:前回のコピー枚数
     * 			: 2.    :
     * 			: 3.      :
     */
    public Integer getPrevCopies() {
        Log.i(TAG, "getPrevCopies : " + this.mPrevCopies);
        return this.mPrevCopies;
    }

    /**
     * 機能名	: setPrevCopies
     * 機能		: 前回のコピー枚数を設定する
     * 引数		: 1.prevCopies Integer :前回のコピー枚数
     * 			: 2.                   :
     * 			: 3.                   :
     * 戻り値	: 1.     void: 
     * 			: 2.    :
     * 			: 3.      :
     */
    public void setPrevCopies(Integer prevCopies) {
        // null is ignored and the earlier count is kept, so this setter cannot clear the value.
        if (prevCopies != null) {
            this.mPrevCopies = prevCopies;
            Log.i(TAG, "setPrevCopies : " + prevCopies);
        }
    }

    /**
     * 機能名	: getOneShotReason
     * 機能		: ワンショットの理由
     * 引数		: なし
     * 			: なし
     * 			: なし
     * 戻り値	: 1.     OneShotState: 
     * 			: 2.    :
     * 			: 3.      :
     */
    public OneShotState getOneShotReason() {
        Log.i(TAG, "getOneShotReason :" + mOneShotReason);
        return mOneShotReason;
    }

    /**
     * 機能名	: setOneShotReason
     * 機能		: ワンショットの理由をセット
     * 引数		: 1.oneShotState OneShotState :ワンショットの理由
     * 			: 2.                          :
     * 			: 3.                          :
     * 戻り値	: 1.     void: 
     * 			: 2.    :
     * 			: 3.      :
     */
    public void setOneShotReason(OneShotState oneShotState) {
        Log.i(TAG, "setOneShotReason : " + oneShotState);
        // null is stored as NONE, so getOneShotReason never returns null.
        if (oneShotState == null) {
            mOneShotReason = OneShotState.NONE;
        } else {
            mOneShotReason = oneShotState;
        }
    }

    /**
     * 機能名	: isUserAuthSetting
     * 機能		: ユーザー利用認証制限フラグ
     * 引数		: なし
     * 			: なし
     * 			: なし
     * 戻り値	: 1.     boolean: 
     * 			: 2.    :
     * 			: 3.      :
     */
    @Override
    public boolean isUserAuthSetting() {
        // Reads the settings bundle, not the state bundle; an absent key gives false.
        return AuthSettingDataHolder.getAuthSettingBoolean(USER_AUTH);
    }

    /**
     * 機能名	: isMachineAdminAuthSetting
     * 機能		: ユーザー機械管理者制限フラグ
     * 引数		: なし
     * 			: なし
     * 			: なし
     * 戻り値	: 1.     boolean: 
     * 			: 2.    :
     * 			: 3.      :
     */
    @Override
    public boolean isMachineAdminAuthSetting() {
        return AuthSettingDataHolder.getAuthSettingBoolean(MACHINE_ADMIN_AUTH);
    }

    /**
     * 機能名	: isMachineAdminPermission
     * 機能		: ユーザー機械管理者権限フラグ
     * 引数		: なし
     * 			: なし
     * 			: なし
     * 戻り値	: 1.     boolean: 
     * 			: 2.    :
     * 			: 3.      :
     */
    @Override
    public boolean isMachineAdminPermission() {
        // Only the exact value "all" counts; an absent value or "none" gives false.
        return ALL_PERMISSION.equals(AuthSettingDataHolder.getAuthStateString(MACHINE_ADMIN_PERMISSION));
    }

    /**
     * 機能名	: isMachineAdministrator
     * 機能		: ユーザー機械管理者(スーパーバーザー以外の)フラグ
     * 引数		: なし
     * 			: なし
     * 			: なし
     * 戻り値	: 1.     boolean: 
     * 			: 2.    :
     * 			: 3.      :
     */
    public boolean isMachineAdministrator() {
        // Supervisors are excluded because getRestrictRoleName returns SUPERVISOR for them. A user
        // who also holds other admin roles still qualifies, because the machine role is checked
        // first.
        return AuthSettingDataHolder.getAuthStateBoolean(LOGIN_STATUS)
                && MACHINE_ADMINISTRATOR.equals(getRestrictRoleName());
    }

    /**
     * 機能名	: isFunctionAvailableUserLogin
     * 機能		: ユーザーログインした場合、コピー機能が利用可能かチェック
     * 引数		: なし
     * 			: なし
     * 			: なし
     * 戻り値	: 1.     boolean: 
     * 			: 2.    :
     * 			: 3.      :
     */
    @Override
    public boolean isFunctionAvailableUserLogin() {
        boolean available = false;

        // An absent IS_COPIER_AVAILABLE reads as false, so the copier then counts as unavailable.
        if (AuthSettingDataHolder.getAuthStateBoolean(AuthSettingDataHolder.IS_COPIER_AVAILABLE)) {
            List<String> appList = mAuthState.getStringArrayList(AuthSettingDataHolder.DISABLE_APP_LIST);
            if (appList != null) {
                for (String appName : appList) {
                    // Prefix match, so any disabled entry that starts with this package name
                    // disables the app. mPackageName must be set through setPackgeName first,
                    // because startsWith rejects null.
                    if (appName.startsWith(mPackageName)) {
                        return available;
                    }
                }
            }
            // Reached when the copier is available and no disabled entry matches, including when
            // the list is absent.
            available = true;
        }

        return available;
    }

    /**
     * 機能名	: isCopirAuth
     * 機能		: コピー認証フラグを取得取得
     * 引数		: なし
     * 			: なし
     * 			: なし
     * 戻り値	: 1.     boolean: 
     * 			: 2.    :
     * 			: 3.      :
     */
    public static boolean isCopirAuth() {
        boolean result = false;
        // A missing key gives false. A present key is read as a boolean with false as default.
        if (!mAuthSettingDetail.containsKey(COPIER_AUTH)) {
            Log.i(TAG, "Can't get copier auth");
        } else {
            result = mAuthSettingDetail.getBoolean(COPIER_AUTH, false);
        }
        return result;
    }

    /**
     * 機能名	: isCopirColorAuth
     * 機能		: コピーカラーフラグを取得取得
     * 引数		: 1.color PrintColor :カラーモード
     * 			: 2.                 :
     * 			: 3.                 :
     * 戻り値	: 1.     boolean: 
     * 			: 2.    :
     * 			: 3.      :
     */
    @SuppressWarnings("unchecked")
    public static boolean isCopirColorAuth(PrintColor color) {
        boolean result = false;
        if (!mAuthSettingDetail.containsKey(COPIER_COLOR_AUTH)) {
            Log.i(TAG, "Can't get copier color auth");
        } else {
            // The stored value must be a Map from color key to Boolean. A missing
            // COPIER_COLOR_AUTH key gives false.
            Map<String, Boolean> setting = (Map<String, Boolean>)mAuthSettingDetail.get(COPIER_COLOR_AUTH);
            // TWO_COLOR and RED_AND_BLACK share the twocolor key, so they always give the same
            // answer. A color not in colorMap yields a null key here.
            String key = colorMap.get(color);

            if (setting != null && setting.containsKey(key)) {
                result = setting.get(key).booleanValue();
            } else {
                Log.e(TAG, "Unknown color auth:" + key);
            }
        }
        return result;
    }

    /**
     * 機能名	: isAllMatchCopirColorAuthSettingDetail
     * 機能		: コピーカラーフラグセッティングを取得
     * 引数		: なし
     * 			: なし
     * 			: なし
     * 戻り値	: 1.     boolean: 
     * 			: 2.    :
     * 			: 3.      :
     */
    @SuppressWarnings("unchecked")
    public static boolean isAllMatchCopirColorAuthSettingDetail() {
        boolean result = false;
        if (!mAuthSettingDetail.containsKey(COPIER_COLOR_AUTH)) {
            Log.i(TAG, "Can't get copier color auth");
        } else {
            Map<String, Boolean> setting = (Map<String, Boolean>)mAuthSettingDetail.get(COPIER_COLOR_AUTH);
            if (setting == null) {
                Log.i(TAG, "Can't get copier color setting detail");
            } else {
                // Colors whose key is missing from the setting are skipped. The result is true
                // when every present value equals the first one, and also when none are present.
                // Example: monochro true and fullcolor true give true; monochro true and fullcolor
                // false give false.
                Boolean firstValue = null;

                for (PrintColor color : PrintColor.values()) {
                    String key = colorMap.get(color);
                    if (setting.containsKey(key)) {
                        if (firstValue == null) {
                            firstValue = setting.get(key);
                        } else if (!firstValue.equals(setting.get(key))) {
                            return result;
                        }
                    }
                }
                result = true;
            }
        }
        return result;
    }

    /**
     * 機能名	: isCopirColorsAuth
     * 機能		: いずれかのカラーモードのコピーカラーフラグを取得
     * 引数		: 1.colors Set<PrintColor> :カラーモード群
     * 			: 2.                       :
     * 			: 3.                       :
     * 戻り値	: 1.     boolean: 
     * 			: 2.    :
     * 			: 3.      :
     */
    public static boolean isCopirColorsAuth(Set<PrintColor> colors) {
        boolean result = false;

        // Any one permitted color is enough, and an empty set gives false.
        for (PrintColor color : colors) {
            if (isCopirColorAuth(color)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 機能名	: isOnlyUsercode
     * 機能		:ユーザーコード認証するしかあるか判断する
     * 引数		: 1.idList List<String> :
     * 			: 2.                    :
     * 			: 3.                    :
     * 戻り値	: 1.    boolean        :
     * 			: 2.      :
     * 			: 3.        :
     */
    public boolean isOnlyUsercode(List<String> idList) {
        // True only for exactly one account whose mapped device is USER_CODE or USER_CODE_FUNC. An
        // empty list, several accounts or an unmapped account give false.
        if (idList.size() == 1) {
            String restrictAccDevice = getRestrictAccDeveice(idList.get(0));
            if (restrictAccDevice == null) {
                return false;
            } else if(restrictAccDevice.equals(USER_CODE) || restrictAccDevice.equals(USER_CODE_FUNC)){
                return true;
            }
        }
        return false;
    }

	public void setPackgeName(String pkg) {
		mPackageName = pkg;
		
	}

}
