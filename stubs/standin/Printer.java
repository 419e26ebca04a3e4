// Stand-in for the printer (not part of the app): its in-memory state and the events it sends.
package standin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.velralio.ssdk.sample.wrapper.json.EncodedException;
import jp.co.velralio.ssdk.sample.wrapper.json.JsonUtils;

/**
 * A colour copier as the app sees it: device properties, input trays, the copy service (status,
 * capability, configuration, conflicting settings, auth restriction, jobs) and the SDK service's
 * state (power mode, panel, auth, subscriptions). Tests and the start change the public state to
 * play the printer; the web API ({@link PrinterServer}) and the SDK-service receivers
 * ({@link SdkService}) answer from it. JSON-shaped state is kept as maps and lists in the form the
 * web API sends. Lock the Printer (synchronized) to change state while the app may be reading it.
 *
 * <p>The send and notify methods broadcast the device's events (device.md §2.3) to the app with
 * the permission its receivers were registered with; subscription-based events (tray, config
 * change, reset setting, reset timer) go out only while the app is subscribed.
 */
public class Printer {

    private static final String SDK = "jp.co.velralio.isdk.sdkservice.";
    private static final String ADV = "jp.co.velralio.advop.";

    /** Is told about state changes ("copyStatus", "trays", "configuration", "stopButton", ...). */
    public interface Listener {
        void onPrinterChange(String what);
    }

    // ---- web API state ----

    /** X-SmartSDK-Version of every answer, and VERSION of the API-version request. */
    public volatile String sdkVersion = "2.12.02";
    /** GET /rws/property/startUpInfo deviceRoot: plotter, scanner, deviceDescription. */
    public final Map<String, Object> deviceInfo = new LinkedHashMap<String, Object>();
    /** The input trays (GET /rws/status/trays "inputTrays"), in order. */
    public final List<Map<String, Object>> trays = new ArrayList<Map<String, Object>>();
    /** GET /rws/service/copy/status. */
    public final Map<String, Object> copyStatus = new LinkedHashMap<String, Object>();
    /** The "jobSettingCapability" of GET /rws/service/copy/capability. */
    public final Map<String, Object> capability = new LinkedHashMap<String, Object>();
    /** GET /rws/service/copy/configuration (all values strings). */
    public final Map<String, Object> configuration = new LinkedHashMap<String, Object>();
    /** The "conflictingSettings" member of the copy start-up info. */
    public final Map<String, Object> conflictingSettings = new LinkedHashMap<String, Object>();
    /** GET /rws/service/copy/authRestriction for a colour not restricted (allowed by default). */
    public final Map<String, Object> authRestriction = new LinkedHashMap<String, Object>();
    /** Print colours (wire strings) the auth restriction refuses ("permission_denied"). */
    public final Set<String> restrictedColors = new HashSet<String>();
    /**
     * When not empty, requests without one of these user codes are refused ("login_failed", with
     * the panel ids of restrictionPanelInfo).
     */
    public final Set<String> userCodes = new HashSet<String>();
    /** Restriction panel id -> the device that restricts it (POST restrictionPanelInfo). */
    public final Map<String, String> restrictionPanelInfo = new LinkedHashMap<String, String>();
    /** Copy jobs by id, oldest first; each value is the job's status JSON ("jobId", "jobStatus"...). */
    public final Map<String, Map<String, Object>> jobs = new LinkedHashMap<String, Map<String, Object>>();
    /** Last panel user setting info requested (its query), null after DELETE. */
    public Map<String, Object> panelUserSettingInfo;
    /** Last body of POST printPreparation / dispInfo. */
    public Map<String, Object> printPreparation;
    public Map<String, Object> dispInfo;

    // ---- SDK service state ----

    public int powerMode = 0;
    public int powerModeReason = 0;
    public int offlineMode = 0;
    public int panelState = 0;
    public int hddConnect = 1;
    public boolean shutdownReady = false;
    /** RESULT of a controller state (wake-up) request; FAIL_REASON when it is false. */
    public boolean controllerStateResult = true;
    public int controllerStateFailReason = 0;
    /** RESULT of a foreground-app request (0 = the app is in front). */
    public int foregroundResult = 0;
    /** Package that last was brought to front. */
    public String foregroundApp;
    /** Power modes locked by the app. */
    public final Set<Integer> powerModeLocks = new HashSet<Integer>();
    public boolean traySubscribed;
    public boolean configChangeSubscribed;
    public boolean resetSettingSubscribed;
    public boolean resetTimerSubscribed;
    /** Count of configuration changes made from remote (CONFIG_CHANGE_EVENT data.count). */
    public int configChangeCount = 0;
    /** GET_AUTH_SETTING answer (without RESULT). */
    public final Bundle authSetting = new Bundle();
    /** GET_AUTH_STATE answer (without RESULT). */
    public final Bundle authState = new Bundle();
    /** GET_AUTH_SETTING_DETAIL answer adds these to authSetting. */
    public final Bundle authDetail = new Bundle();
    public boolean logoutLocked;
    public int loginScreenRequests;
    public int oneShotAuthRequests;
    /** One-shot tokens the device gave (REQ_ONESHOT_AUTH) and no job operation used yet. */
    public final Set<String> oneShotTokens = new HashSet<String>();
    /** Job continue / cancel need a one-shot token (else 403 error.permission_denied). */
    public boolean oneShotAuthRequired;
    /** settings2: user customize and back key enabled. */
    public boolean userCustomize = false;
    public boolean enableBackKey = true;
    /** App launches counted (NOTIFY_LAUNCH). */
    public int launchCount;
    /** Last log trace control (0 start, 1 end), null before any. */
    public Integer logTraceControl;
    /** Whether the app told the help service it runs. */
    public boolean helpAppStarted;
    /** Last help info the app sent. */
    public Bundle helpInfo;
    /** Stop button presses seen on the banner. */
    public int stopButtonPresses;
    /** Result extras of the job-stop asks nobody aborted, in order (see askAllJobStopScreen). */
    public final List<Bundle> jobStopAnswers = new CopyOnWriteArrayList<Bundle>();

    // ---- copy jobs, copy events and the device's app services (used by CopyJobs, CopyEvents,
    // DeviceServices) ----

    /** Pages on the ADF/platen that the next copy job scans. */
    public int originals = 1;
    /** Sheets the stapler takes: a stapled job of more pages prints them unstapled (see CopyJobs). */
    public int stapleMaxSheets = 50;
    /** The originals lie on the exposure glass: the job waits after each page (see CopyJobs). */
    public boolean platen;
    /** Time per scanned or printed page (Robolectric clock, on the stand-in's handler). */
    public long jobStepMillis = 200;
    /**
     * The device's own timeout (Robolectric clock) after which a job kept after printing
     * completes, when the job asked for "timeoutInVirtuallyJobEnd" without a period of its own.
     */
    public long virtualJobEndMillis = 60000;
    /** Copy app-state / job event subscriptions. */
    public boolean appStateSubscribed;
    public boolean jobEventSubscribed;
    /** ERROR_CODE a copy event subscription is answered with (0 accepts, 1 invalid, 3 busy). */
    public int copyEventError = 0;
    /** Last SET_APP_STATUS extras (null before any). */
    public Bundle appStatus;
    /** The device alert dialog shown for the app, null when hidden. */
    public Bundle alertDialog;
    /** ACTIVITY_NAME of the last HIDE_ALERT_DIALOG. */
    public String alertReturnActivity;
    /** COUNT_TYPE -> count of COUNT_UP requests. */
    public final Map<Integer, Integer> countUps = new HashMap<Integer, Integer>();
    /** The app's import/export answers and replies in order (extras plus "ACTION"). */
    public final List<Bundle> imExportReplies = new CopyOnWriteArrayList<Bundle>();

    private final Map<String, Integer> mFailures = new HashMap<String, Integer>();
    private final List<Listener> mListeners = new CopyOnWriteArrayList<Listener>();
    private Context mContext;
    private Handler mHandler;
    private PrinterServer mServer;
    private Runnable mOnStop;

    public Printer() {
        Map<String, Object> plotter = map("colorSupported", "full_color", "paperTransportDirection", "lef");
        plotter.put("feedTrayInfo", map("connectedFeedTrayConfigInfos", list(
                map("name", "tray1", "paperSizeSense", true),
                map("name", "tray2", "paperSizeSense", true),
                map("name", "manual", "paperSizeSense", false))));
        deviceInfo.put("plotter", plotter);
        deviceInfo.put("scanner", map("colorSupported", "full_color", "paperTransportDirection", "lef"));
        deviceInfo.put("deviceDescription", map("destination", "europe", "paperSizeType", "europe"));

        trays.add(tray("tray1", "iso_a4", 100));
        trays.add(tray("tray2", "iso_a3", 50));
        Map<String, Object> manual = tray("manual", "iso_a4_landscape", 0);
        manual.put("dpxForbidden", true);
        trays.add(manual);

        copyStatus.put("copyStatus", "idle");
        copyStatus.put("copyStatusReason", list());
        copyStatus.put("copyStatusDetails", list());
        copyStatus.put("copyStatusSupplementary", "none");
        copyStatus.put("occuredErrorLevel", "report");
        copyStatus.put("originalPlacingStatus", "not_set");
        copyStatus.put("authenticationStatusNotification", false);
        copyStatus.put("panelUserSettingInfoNeed", false);

        capability.putAll(defaultCapability());

        configuration.putAll(map(
                "paperTrayPriority", "tray1",
                "menuProtect", "off",
                "autoResetTimer", "60",
                "combineOrder", "toright_tobottom",
                "combineSeparatorLine", "off",
                "combineSeparatorLineType", "solid",
                "combineSeparatorLineColor", "black",
                "dpxForbiddenForBypassTrayMisfeedPrevention", "off",
                "authenticationRequired", "off",
                "bypassTraySizePriority", "iso_a4_landscape",
                "adfOriginalSizeDetection", "main_and_subscanning_direction",
                "letterheadMarkDisplay", "off",
                "ohpDisplayChange", "off",
                "selfServiceCopy", "off",
                "copyForcePrint", "off",
                "compulsoryUnauthorizedCopyPrevention", "off",
                "unauthorizedCopyPreventionKind", "pattern",
                "unauthorizedCopyPreventionTextKind", "username",
                "unauthorizedCopyPreventionUserText1", "",
                "unauthorizedCopyPreventionUserText2", ""));

        conflictingSettings.put("conflictingSettings", list(
                list(map("id", "paperTray", "value", list("manual")), map("id", "staple", "value", list("top_left")))));
        conflictingSettings.put("conflictingSettingsByNotManualPaperSize", list());

        authRestriction.put("loginPermission", true);
        authRestriction.put("authenticationDevice", "other");

        restrictionPanelInfo.put("panel1", "user_code");

        for (String k : new String[] { "USER_AUTH", "MACHINE_ADMIN_AUTH", "USER_ADMIN_AUTH",
                "DOCUMENT_ADMIN_AUTH", "NETWORK_ADMIN_AUTH" }) {
            authSetting.putBoolean(k, false);
        }
        authDetail.putBoolean("COPIER_AUTH", false);
        authDetail.putSerializable("COPIER_COLOR_AUTH", colorMap(false));
        authState.putBoolean("LOGIN_STATUS", false);
        authState.putBoolean("IS_COPIER_AVAILABLE", true);
        authState.putSerializable("COPIER_COLOR_AVAILABILITIES", colorMap(true));
        authState.putStringArrayList("DISABLE_APP_LIST", new ArrayList<String>());
        for (String k : new String[] { "MACHINE_ADMIN_PERMISSION", "USER_ADMIN_PERMISSION",
                "DOCUMENT_ADMIN_PERMISSION", "NETWORK_ADMIN_PERMISSION", "SUPERVISOR_PERMISSION",
                "CERTIFICATE_USER_PERMISSION" }) {
            authState.putString(k, "none");
        }
        authState.putString("COPIER_PERMISSION", "all");
        authState.putString("USER_NAME", "");
        authState.putString("USER_ID", "");
    }

    /** The capability of a colour copier with two trays, a bypass tray and no finisher. */
    public static Map<String, Object> defaultCapability() {
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("printColorList", list("monochrome", "color", "auto_color", "two_color", "single_color"));
        c.put("combineList", list("none", "2in1", "4in1", "8in1"));
        c.put("combineOrderList", list("toright_tobottom", "tobottom_toright", "toleft_tobottom", "tobottom_toleft"));
        c.put("combineSeparatorLineList", list(true, false));
        c.put("combineSeparatorLineSettingCapability", map(
                "lineTypeList", list("solid", "broken_a", "broken_b", "crop_marks"),
                "lineColorList", list("black", "yellow", "red", "cyan", "magenta", "green", "blue")));
        c.put("paperTrayList", list("auto", "tray1", "tray2", "manual"));
        c.put("paperSizeList", list("auto", "iso_a3", "iso_a4", "iso_a4_landscape", "iso_a5",
                "iso_a5_landscape", "jis_b4", "jis_b5", "jis_b5_landscape", "na_letter",
                "na_letter_landscape", "custom_size"));
        c.put("copiesRange", range(1, 999));
        Map<String, Object> magnification = range(25, 400);
        magnification.put("fitting", true);
        c.put("magnificationRange", magnification);
        c.put("originalSideList", list("one_sided", "top_to_top", "top_to_bottom"));
        c.put("printSideList", list("one_sided", "top_to_top", "top_to_bottom"));
        c.put("manualDensityRange", range(-4, 4));
        c.put("autoDensityList", list(true, false));
        c.put("originalOrientationList", list("readable", "unreadable"));
        c.put("originalSizeList", list("auto", "iso_a3", "iso_a4", "iso_a4_landscape", "iso_a5",
                "iso_a5_landscape", "jis_b4", "jis_b5", "jis_b5_landscape", "na_letter",
                "na_letter_landscape"));
        c.put("stapleList", list("none"));
        c.put("punchList", list("none"));
        c.put("paperTypeList", list("plain_paper", "recycled_paper", "thick_paper"));
        c.put("paperThicknessList", list("plain_paper", "paper_weight_2", "paper_weight_3"));
        c.put("specialColorSettingCapability", map(
                "nonBlackPartColorList", list("red", "blue", "green", "yellow", "magenta", "cyan"),
                "blackPartColorList", list("black", "red", "blue"),
                "singleColorList", list("red", "blue", "green", "yellow", "magenta", "cyan"),
                "singleColorDensityRange", range(-2, 2)));
        c.put("jobStoppedTimeoutPeriodRange", range(10, 999));
        return c;
    }

    private static Map<String, Object> range(int min, int max) {
        return map("minValue", min, "maxValue", max, "step", 1);
    }

    // ---- wiring (StandIn) ----

    void bind(Context context, Handler handler, PrinterServer server, Runnable onStop) {
        mContext = context;
        mHandler = handler;
        mServer = server;
        mOnStop = onStop;
    }

    /** The application the stand-in is installed on. */
    public Context getContext() {
        return mContext;
    }

    /** Handler on the stand-in's own thread (its receivers run there). */
    public Handler getHandler() {
        return mHandler;
    }

    public PrinterServer getServer() {
        return mServer;
    }

    /** Stops the web API and the stand-in's thread. */
    public void stop() {
        if (mOnStop != null) {
            mOnStop.run();
        }
    }

    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    /** Tells the listeners that a part of the state changed. */
    public void fire(String what) {
        for (Listener l : mListeners) {
            l.onPrinterChange(what);
        }
    }

    // ---- web API helpers ----

    /** Makes method + path (e.g. "GET", "/rws/service/copy/startUpInfo") answer with status. */
    public synchronized void setFailure(String method, String path, int status) {
        mFailures.put(method + " " + path, status);
    }

    public synchronized void clearFailure(String method, String path) {
        mFailures.remove(method + " " + path);
    }

    public synchronized Integer getFailure(String method, String path) {
        return mFailures.get(method + " " + path);
    }

    /** The auth restriction as answered for a print colour and user code (either may be null). */
    public synchronized Map<String, Object> authRestrictionFor(String printColor, String userCode) {
        Map<String, Object> m = new LinkedHashMap<String, Object>(authRestriction);
        if (!userCodes.isEmpty() && (userCode == null || !userCodes.contains(userCode))) {
            m.put("loginPermission", false);
            m.put("loginErrorReason", "login_failed");
            m.put("restrictionPanelId", new ArrayList<Object>(restrictionPanelInfo.keySet()));
        } else if (printColor != null && restrictedColors.contains(printColor)) {
            m.put("loginPermission", false);
            m.put("loginErrorReason", "permission_denied");
            m.put("restrictionPanelId", new ArrayList<Object>(restrictionPanelInfo.keySet()));
        } else if (!userCodes.isEmpty()) {
            m.put("authenticationDevice", "usercode"); // let in by the user code it was sent
        }
        return m;
    }

    /** The jobs, newest first. */
    public synchronized List<Object> jobList() {
        List<Object> list = new ArrayList<Object>(jobs.values());
        Collections.reverse(list);
        return list;
    }

    /** @return the tray's map (change it under the Printer's lock), or null */
    public synchronized Map<String, Object> tray(String name) {
        for (Map<String, Object> t : trays) {
            if (name.equals(t.get("name"))) {
                return t;
            }
        }
        return null;
    }

    /** Changes members of a tray and sends a tray event. */
    public void updateTray(String name, Map<String, Object> changes) {
        synchronized (this) {
            Map<String, Object> t = tray(name);
            if (t == null) {
                throw new IllegalArgumentException("no tray " + name);
            }
            t.putAll(changes);
        }
        fire("trays");
        sendTrayEvent();
    }

    /** Sets the copy service's status (and its reasons) and tells the listeners. */
    public void setCopyStatus(String status, String... reasons) {
        synchronized (this) {
            copyStatus.put("copyStatus", status);
            copyStatus.put("copyStatusReason", new ArrayList<Object>(Arrays.asList((Object[]) reasons)));
        }
        fire("copyStatus");
    }

    // ---- events (device.md §2.3) ----

    public void setPowerMode(int mode, int reason) {
        synchronized (this) {
            powerMode = mode;
            powerModeReason = reason;
        }
        Intent i = new Intent(SDK + "system.PowerMode.POWER_MODE_RESULT");
        i.putExtra("POWER_MODE", mode);
        i.putExtra("REASON", reason);
        send(i, Permissions.APP_EVENT);
    }

    /** @param mode 0 online, 1 offline, 2 conditional, 3 controller reboot */
    public void setOfflineMode(int mode) {
        synchronized (this) {
            offlineMode = mode;
        }
        Intent i = new Intent(SDK + "system.OfflineManager.OFFLINE_RESULT");
        i.putExtra("OFFLINE_MODE", mode);
        send(i, Permissions.APP_EVENT);
    }

    /** @param state 0 on, 1 off, 2 sleep */
    public void setPanelState(int state) {
        synchronized (this) {
            panelState = state;
        }
        Intent i = new Intent(SDK + "panel.PANEL_STATE_RESULT");
        i.putExtra("PANEL_STATE", state);
        send(i, Permissions.APP_EVENT);
    }

    /** The machine is about to shut down. */
    public void shutDown() {
        synchronized (this) {
            shutdownReady = true;
        }
        Intent i = new Intent(SDK + "system.SystemManager.SHUTDOWN_READY");
        i.putExtra("RESULT", true);
        send(i, Permissions.APP_EVENT);
    }

    public void setHddConnect(int connect) {
        synchronized (this) {
            hddConnect = connect;
        }
        sendSysconfig();
    }

    void sendSysconfig() {
        Intent i = new Intent(SDK + "system.SystemManager.GET_SYSCONFIG_RESULT");
        i.putExtra("HDD_CONNECT", hddConnect);
        send(i, Permissions.APP_EVENT);
    }

    /** @param ready false when the controller restarted without the jobs */
    public void rebootController(boolean ready) {
        Intent i = new Intent(ADV + "monitorservice.NOTIFY_CONTROLLER_REBOOT_INFO");
        i.putExtra("ready", ready);
        send(i, Permissions.APP_EVENT);
    }

    /** Unasked NOTIFY_FOREGROUND_APP_RES with the given result. */
    public void sendForegroundAppResult(int result) {
        Intent i = new Intent(SDK + "panel.NOTIFY_FOREGROUND_APP_RES");
        i.putExtra("REQUEST_CMP", mContext.getPackageName());
        i.putExtra("RESULT", result);
        send(i, Permissions.PRIVATE_APP_EVENT);
    }

    /** TRAY_EVENT with the current trays, while the app is subscribed. */
    public void sendTrayEvent() {
        String json;
        synchronized (this) {
            if (!traySubscribed) {
                return;
            }
            json = json(map("data", map("inputTrays", trays)));
        }
        Intent i = new Intent(SDK + "system.AsyncTrayEvent.TRAY_EVENT");
        i.putExtra("TRAY_EVENT", json);
        send(i, Permissions.PRIVATE_APP_EVENT);
    }

    /** Changes a configuration value from remote and sends CONFIG_CHANGE_EVENT. */
    public void changeConfiguration(String key, String value) {
        synchronized (this) {
            configuration.put(key, value);
            configChangeCount++;
        }
        fire("configuration");
        sendConfigChangeEvent();
    }

    /** CONFIG_CHANGE_EVENT with the current change count, while the app is subscribed. */
    public void sendConfigChangeEvent() {
        String json;
        synchronized (this) {
            if (!configChangeSubscribed) {
                return;
            }
            json = json(map("event", "config_change_from_remote", "data", map("count", configChangeCount)));
        }
        Intent i = new Intent(SDK + "system.AsyncConfigChangeEvent.CONFIG_CHANGE_EVENT");
        i.putExtra("CONFIG_CHANGE_EVENT", json);
        send(i, Permissions.PRIVATE_APP_EVENT);
    }

    /** RESET_SETTING_EVENT {"event": event}, while subscribed (e.g. "reset_job_setting_event"). */
    public void sendResetSetting(String event) {
        if (!resetSettingSubscribed) {
            return;
        }
        Intent i = new Intent(SDK + "function.copy.AsyncResetJobSettingEvent.RESET_SETTING_EVENT");
        i.putExtra("RESET_SETTING_EVENT", json(map("event", event)));
        send(i, Permissions.PRIVATE_APP_EVENT);
    }

    /** RESET_TIMER_EVENT, while subscribed. @param status "counting" or "not_counting" */
    public void sendResetTimer(String status) {
        if (!resetTimerSubscribed) {
            return;
        }
        Intent i = new Intent(SDK + "function.copy.AsyncResetTimerEvent.RESET_TIMER_EVENT");
        i.putExtra("RESET_TIMER_EVENT", json(map("event", "restart_reset_timer_event",
                "data", map("resetTimerStatus", status))));
        send(i, Permissions.PRIVATE_APP_EVENT);
    }

    public void notifyAuthSettingChanged() {
        sendAuth("SYS_NOTIFY_AUTH_SETTING_CHANGED", authSetting);
    }

    public void notifyAuthStateChanged() {
        sendAuth("SYS_NOTIFY_AUTH_STATE_CHANGED", authState);
    }

    public void notifyAuthSettingDetailChanged() {
        Bundle b;
        synchronized (this) {
            b = new Bundle(authSetting);
            b.putAll(authDetail);
        }
        sendAuth("SYS_NOTIFY_AUTH_SETTING_CHANGED_DETAIL", b);
    }

    /** The login screen the app asked for was closed without a login. */
    public void cancelLoginScreen() {
        Bundle b = new Bundle();
        b.putString("PACKAGE_NAME", mContext.getPackageName());
        sendAuth("NOTIFY_CANCEL_DISPLAY_LOGIN_SCREEN", b);
    }

    /** Logs a user in (state and notification). */
    public void logIn(String userName, String userId) {
        synchronized (this) {
            authState.putBoolean("LOGIN_STATUS", true);
            authState.putString("USER_NAME", userName);
            authState.putString("USER_ID", userId);
        }
        notifyAuthStateChanged();
    }

    /** Logs the user out (state and notification). */
    public void logOut() {
        synchronized (this) {
            authState.putBoolean("LOGIN_STATUS", false);
            authState.putString("USER_NAME", "");
            authState.putString("USER_ID", "");
        }
        notifyAuthStateChanged();
    }

    private void sendAuth(String action, Bundle extras) {
        Intent i = new Intent(SDK + "auth." + action);
        synchronized (this) {
            i.putExtras(new Bundle(extras));
        }
        send(i, Permissions.APP_CMD);
    }

    /**
     * Asks (ordered) whether the app lets all jobs stop; its answer goes to jobStopAnswers. Under
     * Robolectric a broadcast a receiver aborts never reaches the final receiver, so an ask the
     * app takes (it answers and aborts) leaves no entry; an ask nobody takes adds an empty one.
     */
    public void askAllJobStopScreen() {
        Intent i = new Intent(ADV + "legacyappmanager.ALL_JOB_STOP_SCREEN_ASK");
        i.putExtra("enable_screen_package_name", mContext.getPackageName());
        askOrdered(i);
    }

    /** Asks (ordered) whether the app takes the stop key (answers as askAllJobStopScreen). */
    public void askJobStopKeyAccept() {
        Intent i = new Intent(ADV + "monitorservice.JOB_STOP_KEY_ACCEPT_ASK");
        i.putExtra("package_name", mContext.getPackageName());
        askOrdered(i);
    }

    private void askOrdered(Intent i) {
        mContext.sendOrderedBroadcast(i, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle b = getResultExtras(false);
                jobStopAnswers.add(b != null ? new Bundle(b) : new Bundle());
            }
        }, mHandler, 0, null, null);
    }

    /** The help key: asks the app for its help info (answer in helpInfo). */
    public void askHelpInfo() {
        Intent i = new Intent(ADV + "helpservice.HELP_INFO_ASK");
        i.putExtra("package_name", mContext.getPackageName());
        send(i, null);
    }

    /** The panel finished booting. */
    public void bootPanel() {
        send(new Intent(SDK + "system.SystemManager.NOTIFY_PANEL_BOOTED"), null);
    }

    public void setUserCustomize(boolean enable) {
        synchronized (this) {
            userCustomize = enable;
        }
        Intent i = new Intent(ADV + "settings2.NOTIFY_USER_CUSTOMIZE");
        i.putExtra("ENABLE", enable);
        send(i, null);
    }

    public void setEnableBackKey(boolean enable) {
        synchronized (this) {
            enableBackKey = enable;
        }
        Intent i = new Intent(ADV + "settings2.GET_ENABLE_BACKKEY");
        i.putExtra("ENABLE", enable);
        send(i, null);
    }

    /** Broadcasts an event to the app with the permission its receiver was registered with. */
    public void send(Intent intent, String permission) {
        if (mContext == null) {
            throw new IllegalStateException("the printer is not installed (StandIn.install)");
        }
        mContext.sendBroadcast(intent, permission);
    }

    // ---- small JSON builders ----

    /** @return a map of key, value, key, value ... (insertion order kept) */
    public static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    public static List<Object> list(Object... values) {
        return new ArrayList<Object>(Arrays.asList(values));
    }

    /** @return the value as compact JSON */
    public static String json(Object value) {
        try {
            return JsonUtils.getEncoder().encode(value);
        } catch (EncodedException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    private static Map<String, Object> tray(String name, String paperSize, int remain) {
        Map<String, Object> t = map("name", name, "paperSize", paperSize, "paperType", "plain_paper");
        t.put("paperTypeDetail", map("type", "plain_paper", "thickness", "paper_weight_2"));
        t.put("paperRemain", remain);
        t.put("status", "ready");
        t.put("statusReasons", list());
        t.put("trayMove", "stop");
        t.put("available", true);
        t.put("switchForbidden", false);
        t.put("dpxForbidden", false);
        t.put("fixed", true);
        return t;
    }

    private static HashMap<String, Boolean> colorMap(boolean value) {
        HashMap<String, Boolean> m = new HashMap<String, Boolean>();
        for (String k : new String[] { "monochro", "autocolor", "fullcolor", "twocolor", "singlecolor" }) {
            m.put(k, value);
        }
        return m;
    }
}
