package jp.co.velralio.advop.simplecopy;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric hosts the app, the printer stand-in plays the printer. It opens the app as
 * the launcher does, lets it reach its idle top screen, prints what the panel shows and saves a
 * screenshot; then it touches the views named in the system property {@code taps} (comma-separated
 * view-id names, {@code name[n]} for row n of a list) in order and shows the panel after each.
 * Run it with the README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Robolectric 4.18.1 logs every broadcast match on standard error; the panel is on stdout.
        final PrintStream err = System.err;
        System.setErr(new PrintStream(new OutputStream() {
            private final StringBuilder mLine = new StringBuilder();

            @Override
            public void write(int b) {
                mLine.append((char) b);
                if (b == '\n') {
                    if (!mLine.toString().startsWith("Intent = ")) {
                        err.print(mLine);
                    }
                    mLine.setLength(0);
                }
            }
        }, true));
        Panel panel = Panel.launch();
        panel.runUntil(panel::isIdle, 60000);
        show(panel, 0, "start");
        int n = 0;
        for (String name : System.getProperty("taps", "").split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            panel.tap(name.trim());
            panel.run(1000);
            show(panel, ++n, "after touching " + name.trim());
        }
    }

    private static void show(Panel panel, int n, String what) throws Exception {
        File png = new File("target/start/screen-" + n + ".png");
        panel.screenshot(png);
        System.out.println("---- " + what + " (" + png + ")");
        System.out.print(panel.screen());
    }
}
