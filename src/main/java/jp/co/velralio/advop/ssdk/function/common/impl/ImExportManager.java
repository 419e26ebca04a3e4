package jp.co.velralio.advop.ssdk.function.common.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.common.impl.ImExportListener.ImExportItem;
import jp.co.velralio.advop.ssdk.function.common.impl.ImExportListener.ImExportTarget;
import jp.co.velralio.advop.ssdk.function.common.impl.ImExportListener.ModuleID;

/**
 * Bridge between the device's import/export service and the app's {@link ImExportListener}.<br>
 * <br>
 * Requests of the device are ordered broadcasts (sent with
 * {@link SystemEventReceiver#SDK_SERVICE_RECEIVE_PERMISSION}) that this manager answers through
 * the result extras; a request with a PACKAGE_NAME extra is answered only by that package.
 * <ul>
 * <li>{@link #ACTION_DEFINITION_REQUEST}: no extras.</li>
 * <li>{@link #ACTION_EXPORTABLE_REQUEST}, {@link #ACTION_EXPORT_REQUEST}: TARGET
 * ({@link ImExportTarget} name), NEED_SECRET, NEED_UNIQUE (boolean), ITEM ({@link ImExportItem}
 * name).</li>
 * <li>{@link #ACTION_IMPORTABLE_REQUEST}: NEED_SECRET, NEED_UNIQUE, ITEM.</li>
 * <li>{@link #ACTION_IMPORT_REQUEST}: FILE_PATH, NEED_SECRET, NEED_UNIQUE, ITEM.</li>
 * <li>{@link #ACTION_EXPORT_FINISHED}, {@link #ACTION_IMPORT_FINISHED}: no extras.</li>
 * </ul>
 * Result extras: RESULT (boolean: the app answered), and with a response MODULE_ID (int,
 * {@link ModuleID#value}), READY (boolean), NUM_ITEMS (int).<br>
 * <br>
 * The app's replies are plain broadcasts sent with
 * {@link SystemEventReceiver#SDK_SERVICE_SEND_CMD_PERMISSION}, each with PACKAGE_NAME and
 * MODULE_ID: {@link #ACTION_EXPORT_ITEM} (FILE_PATH of the exported CSV, RESULT_FILE_PATH),
 * {@link #ACTION_IMPORT_REQUEST_RES} (RESULT_CODE int, NUM_ITEMS int: the lines found for the
 * module), {@link #ACTION_IMPORT_RESPONSE} (RESULT_FILE_PATH, NUM_ITEMS: the lines imported).
 */
public final class ImExportManager {
    private static final String TAG = "KA:FC:CM:IM:ImExpMgr";

    private static final String PREFIX = "jp.co.velralio.isdk.sdkservice.system.ImExport.";

    public static final String ACTION_DEFINITION_REQUEST = PREFIX + "DEFINITION_REQUEST";
    public static final String ACTION_EXPORTABLE_REQUEST = PREFIX + "EXPORTABLE_REQUEST";
    public static final String ACTION_EXPORT_REQUEST = PREFIX + "EXPORT_REQUEST";
    public static final String ACTION_EXPORT_FINISHED = PREFIX + "EXPORT_FINISHED";
    public static final String ACTION_IMPORTABLE_REQUEST = PREFIX + "IMPORTABLE_REQUEST";
    public static final String ACTION_IMPORT_REQUEST = PREFIX + "IMPORT_REQUEST";
    public static final String ACTION_IMPORT_FINISHED = PREFIX + "IMPORT_FINISHED";

    public static final String ACTION_EXPORT_ITEM = PREFIX + "EXPORT_ITEM";
    public static final String ACTION_IMPORT_REQUEST_RES = PREFIX + "IMPORT_REQUEST_RES";
    public static final String ACTION_IMPORT_RESPONSE = PREFIX + "IMPORT_RESPONSE";

    public static final String EXTRA_PACKAGE_NAME = "PACKAGE_NAME";
    public static final String EXTRA_TARGET = "TARGET";
    public static final String EXTRA_NEED_SECRET = "NEED_SECRET";
    public static final String EXTRA_NEED_UNIQUE = "NEED_UNIQUE";
    public static final String EXTRA_ITEM = "ITEM";
    public static final String EXTRA_FILE_PATH = "FILE_PATH";
    public static final String EXTRA_RESULT = "RESULT";
    public static final String EXTRA_MODULE_ID = "MODULE_ID";
    public static final String EXTRA_READY = "READY";
    public static final String EXTRA_NUM_ITEMS = "NUM_ITEMS";
    public static final String EXTRA_RESULT_FILE_PATH = "RESULT_FILE_PATH";
    public static final String EXTRA_RESULT_CODE = "RESULT_CODE";

    private static ImExportListener sListener;
    private static Context sRegisteredContext;

    private static final String[] REQUESTS = { ACTION_DEFINITION_REQUEST, ACTION_EXPORTABLE_REQUEST,
            ACTION_EXPORT_REQUEST, ACTION_EXPORT_FINISHED, ACTION_IMPORTABLE_REQUEST, ACTION_IMPORT_REQUEST,
            ACTION_IMPORT_FINISHED };

    /** One receiver per request, so that requests of different kinds never share one. */
    private static final List<BroadcastReceiver> sReceivers = new ArrayList<BroadcastReceiver>();

    private static final class RequestReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String pkg = intent.getStringExtra(EXTRA_PACKAGE_NAME);
            if (pkg != null && !pkg.equals(context.getPackageName())) {
                return;
            }
            ImExportListener listener = sListener;
            Log.i(TAG, "onReceive(" + intent.getAction() + ")");
            Bundle result = isOrderedBroadcast() ? getResultExtras(true) : null;
            if (result == null) {
                result = new Bundle();
            }
            result.putBoolean(EXTRA_RESULT, false);
            if (listener != null) {
                handle(listener, intent, result);
            }
        }
    }

    private ImExportManager() {
    }

    /**
     * Sets the listener of the device's requests and starts receiving them on the application.
     */
    public static synchronized void setEventListener(ImExportListener listener) {
        sListener = listener;
        Context context = SmartSDKApplication.getContext();
        if (context == null || context == sRegisteredContext) {
            return;
        }
        for (BroadcastReceiver receiver : sReceivers) {
            try {
                sRegisteredContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // already gone with its application
            }
        }
        sReceivers.clear();
        for (String action : REQUESTS) {
            BroadcastReceiver receiver = new RequestReceiver();
            context.registerReceiver(receiver, new IntentFilter(action),
                    SystemEventReceiver.SDK_SERVICE_RECEIVE_PERMISSION, null);
            sReceivers.add(receiver);
        }
        sRegisteredContext = context;
    }

    /**
     * Sends the exported items of a module.
     *
     * @param exportCsvPath path of the CSV file with the items
     * @param resultPath path of the CSV file with the result of each item
     */
    public static void sendExportItem(Context context, ModuleID id, String exportCsvPath, String resultPath) {
        Intent intent = reply(context, ACTION_EXPORT_ITEM, id);
        intent.putExtra(EXTRA_FILE_PATH, exportCsvPath);
        intent.putExtra(EXTRA_RESULT_FILE_PATH, resultPath);
        send(context, intent);
    }

    /**
     * Answers an import request once the file has been read.
     *
     * @param result 0 when the file was read
     * @param numItems number of lines found for the module
     */
    public static void sendImportRequestRes(Context context, ModuleID id, int result, int numItems) {
        Intent intent = reply(context, ACTION_IMPORT_REQUEST_RES, id);
        intent.putExtra(EXTRA_RESULT_CODE, result);
        intent.putExtra(EXTRA_NUM_ITEMS, numItems);
        send(context, intent);
    }

    /**
     * Reports the end of an import.
     *
     * @param resultPath path of the CSV file with the result of each item ("" for none)
     * @param numItems number of lines imported
     */
    public static void sendImportResponse(Context context, ModuleID id, String resultPath, int numItems) {
        Intent intent = reply(context, ACTION_IMPORT_RESPONSE, id);
        intent.putExtra(EXTRA_RESULT_FILE_PATH, resultPath);
        intent.putExtra(EXTRA_NUM_ITEMS, numItems);
        send(context, intent);
    }

    private static void handle(ImExportListener listener, Intent intent, Bundle result) {
        String action = intent.getAction();
        boolean secret = intent.getBooleanExtra(EXTRA_NEED_SECRET, false);
        boolean unique = intent.getBooleanExtra(EXTRA_NEED_UNIQUE, false);
        ImExportItem item = valueOf(ImExportItem.class, intent.getStringExtra(EXTRA_ITEM));
        ImExportTarget target = valueOf(ImExportTarget.class, intent.getStringExtra(EXTRA_TARGET));
        if (ACTION_DEFINITION_REQUEST.equals(action)) {
            ImExportListener.DefinitionResponse res = listener.onReceiveDefinitionRequest();
            if (res != null) {
                putResponse(result, res.mId, res.ready, res.numItems);
            }
        } else if (ACTION_EXPORTABLE_REQUEST.equals(action)) {
            ImExportListener.ExportableResponse res = listener.onReceiveExportableRequest(target, secret, unique, item);
            if (res != null) {
                putResponse(result, res.mId, res.ready, res.numItems);
            }
        } else if (ACTION_EXPORT_REQUEST.equals(action)) {
            ImExportListener.ExportResponse res = listener.onReceiveExportRequest(target, secret, unique, item);
            if (res != null) {
                putResponse(result, res.mId, res.ready, res.numItems);
            }
        } else if (ACTION_IMPORTABLE_REQUEST.equals(action)) {
            ImExportListener.ImportableResponse res = listener.onReceiveImportableRequest(secret, unique, item);
            if (res != null) {
                putResponse(result, res.mId, res.ready, res.numItems);
            }
        } else if (ACTION_IMPORT_REQUEST.equals(action)) {
            listener.onReceiveImportRequest(intent.getStringExtra(EXTRA_FILE_PATH), secret, unique, item);
            result.putBoolean(EXTRA_RESULT, true);
        } else if (ACTION_EXPORT_FINISHED.equals(action)) {
            listener.onReceiveExportFinished();
            result.putBoolean(EXTRA_RESULT, true);
        } else if (ACTION_IMPORT_FINISHED.equals(action)) {
            listener.onReceiveImportFinished();
            result.putBoolean(EXTRA_RESULT, true);
        }
    }

    private static void putResponse(Bundle result, ModuleID id, boolean ready, int numItems) {
        result.putBoolean(EXTRA_RESULT, true);
        if (id != null) {
            result.putInt(EXTRA_MODULE_ID, id.value);
        }
        result.putBoolean(EXTRA_READY, ready);
        result.putInt(EXTRA_NUM_ITEMS, numItems);
    }

    private static <T extends Enum<T>> T valueOf(Class<T> type, String name) {
        if (name == null) {
            return null;
        }
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static Intent reply(Context context, String action, ModuleID id) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_PACKAGE_NAME, context.getPackageName());
        if (id != null) {
            intent.putExtra(EXTRA_MODULE_ID, id.value);
        }
        return intent;
    }

    private static void send(Context context, Intent intent) {
        Log.i(TAG, "send:" + intent);
        context.sendBroadcast(intent, SystemEventReceiver.SDK_SERVICE_SEND_CMD_PERMISSION);
    }
}
