// Stand-in for the printer's SDK service (not part of the app): app status, alert dialog,
// counters and import/export.
package standin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

/**
 * The device services the app reports to, in the protocol of the app's SmartSDKApplication and
 * ImExportManager. Requests of the app are recorded in the {@link Printer}: SET_APP_STATUS in
 * {@link Printer#appStatus}; DISPLAY/UPDATE_ALERT_DIALOG in {@link Printer#alertDialog},
 * HIDE_ALERT_DIALOG clears it and keeps the activity in {@link Printer#alertReturnActivity};
 * COUNT_UP in {@link Printer#countUps}; the import/export replies (EXPORT_ITEM,
 * IMPORT_REQUEST_RES, IMPORT_RESPONSE) in {@link Printer#imExportReplies}. The import/export
 * requests of the device are sent by the static methods below; the app's answers (result extras)
 * are added to {@link Printer#imExportReplies} too. Each recorded bundle carries "ACTION".
 */
public final class DeviceServices {

    private static final String SDK = "jp.co.velralio.isdk.sdkservice.";
    private static final String APP_STATUS = SDK + "system.AppStatus.SET_APP_STATUS";
    private static final String ALERT = SDK + "panel.AlertDialog.";
    private static final String COUNT_UP = SDK + "system.AppCounter.COUNT_UP";
    private static final String IMEXPORT = SDK + "system.ImExport.";

    private DeviceServices() {
    }

    /** Registers the receivers of the app's requests on handler. */
    public static void install(final Printer printer, Context app, Handler handler) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(APP_STATUS);
        filter.addAction(ALERT + "DISPLAY_ALERT_DIALOG");
        filter.addAction(ALERT + "UPDATE_ALERT_DIALOG");
        filter.addAction(ALERT + "HIDE_ALERT_DIALOG");
        filter.addAction(COUNT_UP);
        filter.addAction(IMEXPORT + "EXPORT_ITEM");
        filter.addAction(IMEXPORT + "IMPORT_REQUEST_RES");
        filter.addAction(IMEXPORT + "IMPORT_RESPONSE");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                record(printer, intent.getAction(), intent.getExtras());
            }
        }, filter, Permissions.APP_CMD, handler);
    }

    private static void record(Printer printer, String action, Bundle extras) {
        Bundle in = extras != null ? new Bundle(extras) : new Bundle();
        synchronized (printer) {
            if (APP_STATUS.equals(action)) {
                printer.appStatus = in;
            } else if (action.endsWith(".DISPLAY_ALERT_DIALOG") || action.endsWith(".UPDATE_ALERT_DIALOG")) {
                printer.alertDialog = in;
            } else if (action.endsWith(".HIDE_ALERT_DIALOG")) {
                printer.alertDialog = null;
                printer.alertReturnActivity = in.getString("ACTIVITY_NAME");
            } else if (COUNT_UP.equals(action)) {
                int type = in.getInt("COUNT_TYPE", -1);
                Integer count = printer.countUps.get(type);
                printer.countUps.put(type, count == null ? 1 : count + 1);
            } else {
                in.putString("ACTION", action);
                printer.imExportReplies.add(in);
            }
        }
        printer.fire(action.substring(action.lastIndexOf('.') + 1));
    }

    // ---- import/export requests of the device ----

    /** Asks the app for its module definition. */
    public static void requestDefinition(Printer printer) {
        ask(printer, "DEFINITION_REQUEST", new Bundle());
    }

    /**
     * Asks whether the app can export.
     *
     * @param target "USER" or "DEVICE"
     * @param item "SETTING" or "RESOURCE"
     */
    public static void askExportable(Printer printer, String target, boolean needSecret, boolean needUnique, String item) {
        ask(printer, "EXPORTABLE_REQUEST", exportExtras(target, needSecret, needUnique, item));
    }

    /** Asks the app to export; it answers, then sends EXPORT_ITEM with the files. */
    public static void requestExport(Printer printer, String target, boolean needSecret, boolean needUnique, String item) {
        ask(printer, "EXPORT_REQUEST", exportExtras(target, needSecret, needUnique, item));
    }

    public static void finishExport(Printer printer) {
        ask(printer, "EXPORT_FINISHED", new Bundle());
    }

    /** Asks whether the app can import. */
    public static void askImportable(Printer printer, boolean needSecret, boolean needUnique, String item) {
        ask(printer, "IMPORTABLE_REQUEST", exportExtras(null, needSecret, needUnique, item));
    }

    /**
     * Asks the app to import the CSV file; it answers with IMPORT_REQUEST_RES and
     * IMPORT_RESPONSE.
     */
    public static void requestImport(Printer printer, String filePath, boolean needSecret, boolean needUnique, String item) {
        Bundle extras = exportExtras(null, needSecret, needUnique, item);
        extras.putString("FILE_PATH", filePath);
        ask(printer, "IMPORT_REQUEST", extras);
    }

    public static void finishImport(Printer printer) {
        ask(printer, "IMPORT_FINISHED", new Bundle());
    }

    private static Bundle exportExtras(String target, boolean needSecret, boolean needUnique, String item) {
        Bundle b = new Bundle();
        if (target != null) {
            b.putString("TARGET", target);
        }
        b.putBoolean("NEED_SECRET", needSecret);
        b.putBoolean("NEED_UNIQUE", needUnique);
        b.putString("ITEM", item);
        return b;
    }

    /** Sends an ordered request; the app's answer (result extras) is recorded with its action. */
    private static void ask(final Printer printer, String request, Bundle extras) {
        final String action = IMEXPORT + request;
        Intent intent = new Intent(action);
        intent.putExtras(extras);
        intent.putExtra("PACKAGE_NAME", printer.getContext().getPackageName());
        printer.getContext().sendOrderedBroadcast(intent, Permissions.APP_EVENT, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent result) {
                Bundle answer = getResultExtras(true);
                Bundle recorded = answer != null ? new Bundle(answer) : new Bundle();
                recorded.putString("ACTION", action);
                printer.imExportReplies.add(recorded);
                printer.fire(action.substring(action.lastIndexOf('.') + 1));
            }
        }, printer.getHandler(), 0, null, null);
    }
}
