// Stand-in for the printer's SDK service (not part of the app): the copy service's events.
package standin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

/**
 * The copy service's asynchronous events, in the protocol of the app's CopyEventReceiver: it
 * answers the subscription requests RECEIVE_APP_STATE_EVENT / RECEIVE_JOB_EVENT (RESULT true and
 * ERROR_CODE 0, or RESULT false with {@link Printer#copyEventError} when that is set) and keeps
 * {@link Printer#appStateSubscribed} / {@link Printer#jobEventSubscribed}. While subscribed it sends
 * APP_STATE_EVENT when the copy status changes ({@code fire("copyStatus")}) and JOB_EVENT when a
 * job changes ({@code fire("job:<id>")}).
 */
public final class CopyEvents {

    private static final String PREFIX = "jp.co.velralio.isdk.sdkservice.function.copy.AsyncCopyEvent.";
    private static final String RECEIVE_APP_STATE_EVENT = PREFIX + "RECEIVE_APP_STATE_EVENT";
    private static final String RECEIVE_JOB_EVENT = PREFIX + "RECEIVE_JOB_EVENT";
    private static final String APP_STATE_EVENT = PREFIX + "APP_STATE_EVENT";
    private static final String JOB_EVENT = PREFIX + "JOB_EVENT";
    private static final String CONNECT_STATE = PREFIX + "CONNECT_STATE";

    private CopyEvents() {
    }

    /** Answers the subscriptions on handler and sends the events while subscribed. */
    public static void install(final Printer printer, Context app, Handler handler) {
        // One receiver per request: Robolectric gives a receiver's ordered broadcasts one
        // pending result at a time.
        for (final String action : new String[] { RECEIVE_APP_STATE_EVENT, RECEIVE_JOB_EVENT }) {
            app.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    boolean receive = intent.getBooleanExtra("RECEIVE_SETTING", false);
                    Bundle result = new Bundle();
                    synchronized (printer) {
                        int error = printer.copyEventError;
                        result.putBoolean("RESULT", error == 0);
                        result.putInt("ERROR_CODE", error);
                        if (error == 0) {
                            if (RECEIVE_APP_STATE_EVENT.equals(action)) {
                                printer.appStateSubscribed = receive;
                            } else {
                                printer.jobEventSubscribed = receive;
                            }
                        }
                    }
                    if (isOrderedBroadcast()) {
                        setResultExtras(result);
                    }
                }
            }, new IntentFilter(action), Permissions.PRIVATE_APP_CMD, handler);
        }

        printer.addListener(what -> {
            if ("copyStatus".equals(what)) {
                sendAppState(printer);
            } else if (what != null && what.startsWith("job:")) {
                sendJob(printer, what.substring("job:".length()));
            }
        });
    }

    /** Sends APP_STATE_EVENT with the copy status, while the app is subscribed. */
    public static void sendAppState(Printer printer) {
        String json;
        synchronized (printer) {
            if (!printer.appStateSubscribed) {
                return;
            }
            json = Printer.json(Printer.map("data", printer.copyStatus));
        }
        Intent i = new Intent(APP_STATE_EVENT);
        i.putExtra("APP_STATE_EVENT", json);
        printer.send(i, Permissions.PRIVATE_APP_EVENT);
    }

    /** Sends JOB_EVENT with the job's status, while the app is subscribed. */
    public static void sendJob(Printer printer, String jobId) {
        Object job = CopyJobs.snapshot(printer, jobId);
        synchronized (printer) {
            if (!printer.jobEventSubscribed || job == null) {
                return;
            }
        }
        Intent i = new Intent(JOB_EVENT);
        i.putExtra("JOB_EVENT", Printer.json(Printer.map("data", job)));
        printer.send(i, Permissions.PRIVATE_APP_EVENT);
    }

    /** Tells the app that the connection to the copy service changed. */
    public static void sendConnectState(Printer printer, boolean connected, int errorCode) {
        Intent i = new Intent(CONNECT_STATE);
        i.putExtra("STATE", connected);
        i.putExtra("ERROR_CODE", errorCode);
        printer.send(i, Permissions.PRIVATE_APP_EVENT);
    }
}
