// Stand-in for the printer (not part of the app): installs it for a Robolectric run.
package standin;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.IOException;

/**
 * One call that plays the printer for the app: {@link #install(Application)} starts the web API on
 * 127.0.0.1 (ephemeral port; system property {@code printer.url} points at it) and registers the
 * SDK service's receivers on the application, on the stand-in's own HandlerThread. Tests and the
 * start call it; the app's own code never does.
 */
public final class StandIn {

    private StandIn() {
    }

    /** @return the printer whose state the web API and the receivers answer from */
    public static Printer install(Application app) {
        return install(app, new Printer());
    }

    /** Installs the given printer (state prepared by the caller). */
    public static Printer install(Application app, Printer printer) {
        final HandlerThread thread = new HandlerThread("printer-standin");
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        final PrinterServer server = new PrinterServer(printer);
        printer.bind(app, handler, server, () -> {
            server.stop();
            thread.quitSafely();
        });
        SdkService.install(printer, app, handler);
        CopyJobs.install(printer, server);
        CopyEvents.install(printer, app, handler);
        DeviceServices.install(printer, app, handler);
        try {
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException("printer stand-in: cannot start the web API", e);
        }
        return printer;
    }
}
