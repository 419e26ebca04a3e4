/*
 * Drives the copy app with the Panel harness and checks what the Printer object records as the app
 * goes to the back and returns, is recreated and is finished. Each test first assigns mPanel with
 * a fresh launch, and tearDown closes it after every test. The Printer's displayed flag, launch
 * count, help-app flag and subscription flags are read after the Panel has run the app long enough
 * for them to settle.
 */
package jp.co.velralio.advop.simplecopy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import jp.co.velralio.advop.simplecopy.Panel;
import jp.co.velralio.advop.simplecopy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Printer;

/** The app going to the back and coming to front, its recreation, its end. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    /**
     * Set at the start of each test; tearDown calls close on it without a null check, so a test
     * must assign it first.
     */
    private Panel mPanel;

    @After
    public void tearDown() {
        mPanel.close();
    }

    private String text(int viewId) {
        // Reads the label of a view in the current main activity; fails if main() is null or the
        // view is no TextView.
        return ((TextView) mPanel.main().findViewById(viewId)).getText().toString();
    }

    private boolean displayed() {
        // Reads under the printer's lock, the same object the tests lock while they write the
        // printer's maps.
        synchronized (mPanel.printer) {
            // True only when dispInfo exists and its "dispInfo" entry is Boolean.TRUE; a missing
            // entry or any other value counts as not displayed.
            return mPanel.printer.dispInfo != null && Boolean.TRUE.equals(mPanel.printer.dispInfo.get("dispInfo"));
        }
    }

    @Test
    public void goingToTheBackAndComingToFrontIsToldToThePrinter() {
        mPanel = Panel.launchToIdle();
        Printer p = mPanel.printer;
        assertTrue(mPanel.runUntil(this::displayed, 10000));
        // The first launch counts once; it is 2 after comeBack below.
        assertEquals(1, p.launchCount);
        assertTrue(p.helpAppStarted);

        mPanel.leave();
        // Leaving turns the display info off and stops the help app.
        assertTrue(mPanel.runUntil(() -> !displayed(), 10000));
        assertFalse(p.helpAppStarted);

        // Cleared so that the next assertion proves comeBack itself reported the app's package as
        // the one in front.
        p.foregroundApp = null;
        mPanel.comeBack();
        assertTrue(mPanel.runUntil(this::displayed, 10000));
        assertEquals(mPanel.app.getPackageName(), p.foregroundApp);
        assertEquals(2, p.launchCount);
        assertTrue(p.helpAppStarted);
    }

    @Test
    public void settingsOutliveTheActivitysRecreation() {
        mPanel = Panel.launchToIdle();
        // Picks list entry 1 on the colour screen and entry 2 on the tray screen, with a second of
        // run time after each tap for the screens to change.
        mPanel.tap("top_color_button");
        mPanel.run(1000);
        mPanel.tap("color_color_listview[1]");
        mPanel.run(1000);
        mPanel.tap("color_ok_button");
        mPanel.run(1000);
        mPanel.tap("top_tray_button");
        mPanel.run(1000);
        mPanel.tap("tray_listview[2]");
        mPanel.run(1000);
        mPanel.tap("tray_ok_button");
        mPanel.run(1000);

        // The tray label is captured before recreation because the test compares it rather than a
        // fixed string.
        String tray = text(R.id.top_tray_textview);
        mPanel.recreate();
        assertTrue(mPanel.runUntil(mPanel::isIdle, 30000));
        mPanel.run(1000);
        assertEquals(mPanel.app.getString(R.string.txid_top_color_full), text(R.id.top_color_textview));
        assertEquals(tray, text(R.id.top_tray_textview));
    }

    @Test
    public void finishingEndsTheSubscriptionsAndTheAppStartsAgain() {
        mPanel = Panel.launchToIdle();
        Printer p = mPanel.printer;
        mPanel.main().finish();
        assertTrue(mPanel.runUntil(() -> mPanel.main() == null, 10000));
        mPanel.run(1000);
        // Finishing ends all five subscriptions and stops the help app.
        assertFalse(p.appStateSubscribed);
        assertFalse(p.traySubscribed);
        assertFalse(p.configChangeSubscribed);
        assertFalse(p.resetSettingSubscribed);
        assertFalse(p.resetTimerSubscribed);
        assertFalse(p.helpAppStarted);

        mPanel.openApp();
        assertTrue(mPanel.runUntil(mPanel::isIdle, 30000));
        // Reopening after finish subscribes again; only these two subscriptions are checked.
        assertTrue(p.appStateSubscribed);
        assertTrue(p.resetTimerSubscribed);
    }
}
