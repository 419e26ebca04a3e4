// Stand-in for the printer's SDK service (not part of the app): answers the app's broadcast requests.
package standin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

/**
 * Receivers answering the SDK service's broadcast requests (device.md §2.2) from the
 * {@link Printer}'s state. Each group is registered with exactly the permission the app sends
 * with, on the stand-in's own handler (so ordered requests are answered while the app blocks on
 * the result). Ordered requests are answered with result extras, one-way requests with the event
 * the app waits for.
 */
public final class SdkService {

    private static final String SDK = "jp.co.velralio.isdk.sdkservice.";
    private static final String ADV = "jp.co.velralio.advop.";

    private static final String POWER = SDK + "system.PowerMode.";
    private static final String SYSTEM = SDK + "system.SystemManager.";
    private static final String AUTH = SDK + "auth.";

    private final Printer mPrinter;

    private SdkService(Printer printer) {
        mPrinter = printer;
    }

    /** Registers the receivers on the application, running on handler. */
    public static void install(Printer printer, Context app, Handler handler) {
        SdkService s = new SdkService(printer);
        s.register(app, handler, Permissions.APP_CMD,
                POWER + "CONTROLLER_STATE_REQUEST", POWER + "CONTROLLER_STATE_REQUEST_ONE_WAY",
                POWER + "LOCK_POWER_MODE", POWER + "UNLOCK_POWER_MODE",
                SYSTEM + "GET_SHUTDOWN_READY", SYSTEM + "GET_SYSCONFIG",
                AUTH + "GET_AUTH_SETTING", AUTH + "GET_AUTH_STATE",
                AUTH + "LOCK_LOGOUT", AUTH + "UNLOCK_LOGOUT",
                SDK + "common.GET_API_VERSION");
        s.register(app, handler, Permissions.PRIVATE_APP_CMD,
                SDK + "panel.NOTIFY_FOREGROUND_APP", SDK + "panel.NOTIFY_FOREGROUND_APP_ONE_WAY",
                SDK + "system.AsyncTrayEvent.RECEIVE_TRAY_EVENT",
                SDK + "system.AsyncTrayEvent.ASYNC_RECEIVE_TRAY_EVENT",
                SDK + "system.AsyncConfigChangeEvent.RECEIVE_CONFIG_CHANGE_EVENT",
                SDK + "function.copy.AsyncResetJobSettingEvent.RECEIVE_RESET_SETTING_EVENT",
                SDK + "function.copy.AsyncResetTimerEvent.RECEIVE_TIMER_EVENT",
                AUTH + "GET_AUTH_SETTING_DETAIL", AUTH + "DISPLAY_LOGIN_SCREEN",
                AUTH + "REQ_ONESHOT_AUTH", AUTH + "REQ_CANCEL_ONESHOT_AUTH");
        s.register(app, handler, null,
                AUTH + "REQUEST_LOGIN_USER_INFO",
                SDK + "system.AppCounter.NOTIFY_LAUNCH",
                ADV + "settings2.GET_USER_CUSTOMIZE", ADV + "settings2.ENABLE_BACKKEY",
                ADV + "monitorservice.SET_LOGTRACE_CONTROL",
                ADV + "helpservice.APP_START", ADV + "helpservice.APP_END", ADV + "helpservice.HELP_INFO_RES",
                ADV + "banner.PRESSED_STOP_BUTTON");
    }

    /**
     * One receiver per action: Robolectric hands an ordered broadcast's result to the receiver
     * instance when it posts the delivery, so two requests posted back to back to one instance
     * would share one result.
     */
    private void register(Context app, Handler handler, String permission, String... actions) {
        for (String a : actions) {
            app.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Bundle extras = intent.getExtras();
                    Bundle result = answer(context, intent.getAction(), extras != null ? extras : new Bundle());
                    if (result != null && isOrderedBroadcast()) {
                        setResultExtras(result);
                    }
                }
            }, new IntentFilter(a), permission, handler);
        }
    }

    /** @return the result extras of an ordered request, or null */
    private Bundle answer(Context context, String action, Bundle in) {
        final Printer p = mPrinter;
        Bundle out = new Bundle();
        String pkg = in.getString("PACKAGE_NAME");
        switch (action.substring(action.lastIndexOf('.') + 1)) {
        case "CONTROLLER_STATE_REQUEST": {
            boolean ok;
            synchronized (p) {
                ok = p.controllerStateResult;
                out.putBoolean("RESULT", ok);
                out.putInt("CURRENT_POWER_MODE", p.powerMode);
                if (!ok) {
                    out.putInt("FAIL_REASON", p.controllerStateFailReason);
                }
            }
            wakeUp(ok);
            return out;
        }
        case "CONTROLLER_STATE_REQUEST_ONE_WAY": {
            Intent res = new Intent(POWER + "CONTROLLER_STATE_REQUEST_ONE_WAY_RES");
            boolean ok;
            synchronized (p) {
                ok = p.controllerStateResult;
                res.putExtra("PACKAGE_NAME", pkg);
                res.putExtra("REQUEST_ID", in.getInt("REQUEST_ID"));
                res.putExtra("RESULT", ok);
                res.putExtra("FAIL_REASON", ok ? 0 : p.controllerStateFailReason);
            }
            p.send(res, Permissions.APP_EVENT);
            wakeUp(ok);
            return null;
        }
        case "LOCK_POWER_MODE":
        case "UNLOCK_POWER_MODE":
            synchronized (p) {
                if (action.endsWith(".LOCK_POWER_MODE")) {
                    p.powerModeLocks.add(in.getInt("POWER_MODE"));
                } else {
                    p.powerModeLocks.remove(in.getInt("POWER_MODE"));
                }
            }
            out.putBoolean("RESULT", true);
            return out;
        case "GET_SHUTDOWN_READY":
            synchronized (p) {
                out.putBoolean("RESULT", p.shutdownReady);
            }
            return out;
        case "GET_SYSCONFIG":
            p.sendSysconfig();
            return null;
        case "GET_AUTH_SETTING":
            synchronized (p) {
                out.putAll(p.authSetting);
            }
            out.putBoolean("RESULT", true);
            return out;
        case "GET_AUTH_STATE":
            synchronized (p) {
                out.putAll(p.authState);
            }
            out.putBoolean("RESULT", true);
            return out;
        case "GET_AUTH_SETTING_DETAIL":
            synchronized (p) {
                out.putAll(p.authSetting);
                out.putAll(p.authDetail);
            }
            out.putBoolean("RESULT", true);
            return out;
        case "LOCK_LOGOUT":
        case "UNLOCK_LOGOUT":
            synchronized (p) {
                p.logoutLocked = action.endsWith(".LOCK_LOGOUT");
            }
            out.putBoolean("RESULT", true);
            return out;
        case "DISPLAY_LOGIN_SCREEN":
            synchronized (p) {
                p.loginScreenRequests++;
            }
            return null;
        case "REQ_ONESHOT_AUTH":
        case "REQ_CANCEL_ONESHOT_AUTH": {
            boolean cancel = action.endsWith(".REQ_CANCEL_ONESHOT_AUTH");
            if (!cancel) {
                synchronized (p) {
                    p.oneShotAuthRequests++;
                }
            }
            Intent res = new Intent(AUTH + (cancel ? "SYS_RES_CANCEL_ONESHOT_AUTH" : "SYS_RES_ONESHOT_AUTH"));
            res.putExtra("PACKAGE_NAME", context.getPackageName());
            res.putExtra("RESULT", true);
            if (!cancel) {
                // the token the user's one-shot login gives, for one job operation
                synchronized (p) {
                    String token = "oneshot" + p.oneShotAuthRequests;
                    p.oneShotTokens.add(token);
                    res.putExtra("AUTH_TOKEN", token);
                }
            }
            p.send(res, Permissions.APP_CMD);
            return null;
        }
        case "REQUEST_LOGIN_USER_INFO": {
            Intent res = new Intent(AUTH + "SYS_RES_LOGIN_USER_INFO");
            synchronized (p) {
                res.putExtra("PACKAGE_NAME", pkg);
                res.putExtra("RESULT", p.authState.getBoolean("LOGIN_STATUS"));
                res.putExtra("USER_NAME", p.authState.getString("USER_NAME"));
                res.putExtra("USER_ID", p.authState.getString("USER_ID"));
            }
            p.send(res, Permissions.APP_CMD);
            return null;
        }
        case "GET_API_VERSION":
            out.putString("VERSION", p.sdkVersion);
            return out;
        case "NOTIFY_FOREGROUND_APP": {
            // The result accepts (0) or refuses the request; once accepted, the app is brought
            // to front and told so with NOTIFY_FOREGROUND_APP_RES, which the app waits for.
            String cmp = in.getString("REQUEST_CMP");
            int result = bringToFront(cmp);
            out.putInt("RESULT", result);
            if (result == 0) {
                sendForegroundResult(cmp, result);
            }
            return out;
        }
        case "NOTIFY_FOREGROUND_APP_ONE_WAY": {
            String cmp = in.getString("REQUEST_CMP");
            sendForegroundResult(cmp, bringToFront(cmp));
            return null;
        }
        case "RECEIVE_TRAY_EVENT":
            synchronized (p) {
                p.traySubscribed = in.getBoolean("RECEIVE_SETTING");
            }
            out.putBoolean("RESULT", true);
            out.putInt("ERROR_CODE", 0);
            return out;
        case "ASYNC_RECEIVE_TRAY_EVENT":
            synchronized (p) {
                p.traySubscribed = in.getBoolean("RECEIVE_SETTING");
            }
            sendConnectState(in.getBoolean("RECEIVE_SETTING"), Permissions.PRIVATE_APP_EVENT);
            return null;
        case "RECEIVE_CONFIG_CHANGE_EVENT":
            synchronized (p) {
                p.configChangeSubscribed = in.getBoolean("RECEIVE_SETTING");
            }
            sendConnectState(in.getBoolean("RECEIVE_SETTING"), Permissions.APP_EVENT);
            // A new subscriber is told the current change count (the app's first sync).
            p.sendConfigChangeEvent();
            return null;
        case "RECEIVE_RESET_SETTING_EVENT":
            synchronized (p) {
                p.resetSettingSubscribed = in.getBoolean("RECEIVE_SETTING");
            }
            out.putBoolean("RESULT", true);
            return out;
        case "RECEIVE_TIMER_EVENT":
            synchronized (p) {
                p.resetTimerSubscribed = in.getBoolean("RECEIVE_SETTING");
            }
            out.putBoolean("RESULT", true);
            return out;
        case "GET_USER_CUSTOMIZE":
            synchronized (p) {
                out.putBoolean("ENABLE", p.userCustomize);
            }
            return out;
        case "ENABLE_BACKKEY":
            synchronized (p) {
                out.putBoolean("ENABLE", p.enableBackKey);
            }
            return out;
        case "NOTIFY_LAUNCH":
            synchronized (p) {
                p.launchCount++;
            }
            return null;
        case "SET_LOGTRACE_CONTROL":
            synchronized (p) {
                p.logTraceControl = in.getInt("CONTROL");
            }
            return null;
        case "APP_START":
        case "APP_END":
            synchronized (p) {
                p.helpAppStarted = action.endsWith(".APP_START");
            }
            return null;
        case "HELP_INFO_RES":
            synchronized (p) {
                p.helpInfo = new Bundle(in);
            }
            return null;
        case "PRESSED_STOP_BUTTON":
            synchronized (p) {
                p.stopButtonPresses++;
            }
            p.fire("stopButton");
            return null;
        default:
            return null;
        }
    }

    /** A granted controller state request wakes the machine up (power mode 0). */
    private void wakeUp(boolean granted) {
        boolean changed;
        synchronized (mPrinter) {
            changed = granted && mPrinter.powerMode != 0;
        }
        if (changed) {
            mPrinter.setPowerMode(0, 0);
        }
    }

    /** @return the foreground result; on 0 the package is in front */
    private int bringToFront(String cmp) {
        synchronized (mPrinter) {
            if (mPrinter.foregroundResult == 0) {
                mPrinter.foregroundApp = cmp;
            }
            return mPrinter.foregroundResult;
        }
    }

    private void sendForegroundResult(String cmp, int result) {
        Intent res = new Intent(SDK + "panel.NOTIFY_FOREGROUND_APP_RES");
        res.putExtra("REQUEST_CMP", cmp);
        res.putExtra("RESULT", result);
        mPrinter.send(res, Permissions.PRIVATE_APP_EVENT);
    }

    private void sendConnectState(boolean state, String permission) {
        Intent res = new Intent(SDK + "system.AsyncConnection.CONNECT_STATE");
        res.putExtra("STATE", state);
        res.putExtra("ERROR_CODE", 0);
        mPrinter.send(res, permission);
    }
}
