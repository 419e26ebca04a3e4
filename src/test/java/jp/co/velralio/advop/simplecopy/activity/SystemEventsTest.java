package jp.co.velralio.advop.simplecopy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import jp.co.velralio.advop.simpleapp.program.ProgramActivity;
import jp.co.velralio.advop.simplecopy.Panel;
import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.widget.CopyWidgetService;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.CopyEvents;
import standin.Printer;

/**
 * The printer's system events (power, panel, offline, remote configuration, controller,
 * trays, connection, copy service status, storage, settings, locale) as the panel shows them and
 * as the app answers the printer.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemEventsTest {
    private Panel mPanel;

    @After
    public void tearDown() {
        if (mPanel != null) {
            mPanel.close();
        }
    }

    private String text(String id) {
        View v = mPanel.find(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    private String string(int resId) {
        return mPanel.app.getString(resId);
    }

    private void waitFor(String what, java.util.function.BooleanSupplier done) {
        assertTrue(what + ":\n" + mPanel.screen(), mPanel.runUntil(done, 15000));
    }

    private boolean isBlackAndWhite() {
        return string(R.string.txid_top_color_blackandwhite).equals(text("top_color_textview"));
    }

    private int autoResetTimer() {
        Integer seconds = mPanel.application().getConfigurationDataHolder().getAutoResetTimer();
        return seconds == null ? -1 : seconds;
    }

    private void chooseFullColor() {
        mPanel.go("top_color_button", "color_color_listview[1]", "color_ok_button");
        assertEquals(string(R.string.txid_top_color_full), text("top_color_textview"));
    }

    private void setCopyStatus(String supplementary, String errorLevel, String status, String... reasons) {
        synchronized (mPanel.printer) {
            mPanel.printer.copyStatus.put("copyStatusSupplementary", supplementary);
            mPanel.printer.copyStatus.put("occuredErrorLevel", errorLevel);
        }
        mPanel.printer.setCopyStatus(status, reasons);
    }

    /** Sleep resets a panel that is off, once per edge; panel on sends the deferred launch count. */
    @Test
    public void sleepResetsThePanelAndPanelOnSendsTheDeferredLaunchCount() {
        mPanel = Panel.launchToIdle();
        chooseFullColor();
        mPanel.tap("top_color_button");
        mPanel.run(300);

        mPanel.printer.setPanelState(1);
        mPanel.printer.setPowerMode(3, 0);
        waitFor("night mode resets the settings", this::isBlackAndWhite);
        assertNull("the colour screen is closed", mPanel.find("color_ok_button"));

        // A second report of the same mode is no new edge: nothing is reset.
        chooseFullColor();
        mPanel.printer.setPowerMode(3, 0);
        mPanel.run(500);
        assertEquals(string(R.string.txid_top_color_full), text("top_color_textview"));

        // Brought to front while the panel is off: the launch is counted when the panel is on.
        int launches = mPanel.printer.launchCount;
        mPanel.leave();
        mPanel.run(300);
        mPanel.comeBack();
        mPanel.run(1000);
        assertEquals(launches, mPanel.printer.launchCount);
        mPanel.printer.setPowerMode(0, 0);
        mPanel.printer.setPanelState(0);
        waitFor("panel on counts the launch", () -> mPanel.printer.launchCount == launches + 1);
    }

    /** Offline and a remote configuration change reload the copy service behind the resetting message. */
    @Test
    public void offlineAndRemoteChangesReloadTheServiceBehindTheResettingMessage() {
        mPanel = Panel.launchToIdle();
        String resetting = string(R.string.txid_cmn_d_changeing_machine_settings_then_app_reset);
        chooseFullColor();

        mPanel.printer.setOfflineMode(1);
        waitFor("offline shows the resetting message", () -> mPanel.screen().contains(resetting));
        synchronized (mPanel.printer) {
            mPanel.printer.configuration.put("autoResetTimer", "30");
        }
        mPanel.printer.setOfflineMode(0);
        waitFor("back online the message closes", () -> !mPanel.screen().contains(resetting));
        waitFor("the reload resets the settings", this::isBlackAndWhite);
        waitFor("and reads the configuration again", () -> autoResetTimer() == 30);

        chooseFullColor();
        mPanel.printer.changeConfiguration("autoResetTimer", "45");
        waitFor("a remote change shows the resetting message", () -> mPanel.screen().contains(resetting));
        waitFor("and closes it after the reload", () -> !mPanel.screen().contains(resetting));
        waitFor("the reload reads the configuration again", () -> autoResetTimer() == 45);
        waitFor("and resets the settings", this::isBlackAndWhite);

        // The same change count again is no change: the settings stay.
        chooseFullColor();
        mPanel.printer.sendConfigChangeEvent();
        mPanel.run(500);
        assertFalse(mPanel.screen().contains(resetting));
        assertEquals(string(R.string.txid_top_color_full), text("top_color_textview"));
    }

    /**
     * The Start key starts and ends the log trace; a controller restarted without its jobs
     * aborts the running job and reloads once the copy service is back; shutdown closes the app.
     */
    @Test
    public void controllerRebootAbortsTheJobAndShutdownClosesTheApp() {
        mPanel = Panel.launchToIdle();
        mPanel.printer.originals = 10;
        mPanel.printer.jobStepMillis = 1000;
        mPanel.tap("top_start_imageview");
        waitFor("the log trace starts", () -> Integer.valueOf(0).equals(mPanel.printer.logTraceControl));
        waitFor("the job runs", () -> mPanel.find("running_title_textview") != null);
        waitFor("the log trace ends", () -> Integer.valueOf(1).equals(mPanel.printer.logTraceControl));

        synchronized (mPanel.printer) {
            mPanel.printer.configuration.put("autoResetTimer", "30");
        }
        mPanel.printer.rebootController(false);
        waitFor("the running screen closes", mPanel::isIdle);
        CopyEvents.sendConnectState(mPanel.printer, true, 0);
        waitFor("the reserved reload reads the configuration again", () -> autoResetTimer() == 30);

        mPanel.printer.shutDown();
        waitFor("shutdown closes the app", () -> mPanel.main() == null);
    }

    /**
     * Tray events reach the tray button and ask the widget to refresh; the chosen tray
     * goes to the printer's print preparation.
     */
    @Test
    public void trayEventsReachTheTrayButtonAndTheWidget() {
        mPanel = Panel.launchToIdle();
        Robolectric.buildService(CopyWidgetService.class).create();
        mPanel.go("top_tray_button", "tray_listview[1]", "tray_ok_button");
        assertEquals(string(R.string.txid_cmn_tray_tray1), text("top_tray_textview"));
        waitFor("the printer prepares the chosen tray",
                () -> "tray1".equals(mPanel.printer.printPreparation.get("paperTray")));
        while (shadowOf(mPanel.app).getNextStartedService() != null) {
            // the refreshes asked for so far
        }

        mPanel.printer.updateTray("tray1", Printer.map("paperSize", "iso_a5"));
        waitFor("the new size shows", () -> "A5".equals(text("top_tray_paper_size_1line_textview")));
        Intent refresh = shadowOf(mPanel.app).getNextStartedService();
        assertEquals(CopyWidgetService.class.getName(), refresh.getComponent().getClassName());

        mPanel.printer.updateTray("tray1", Printer.map("paperRemain", 0));
        waitFor("the paper-out message",
                () -> string(R.string.txid_2line_msg_cpy_paper_end).equals(text("msg_line1_textview")));

        // Paper put into the empty bypass tray: the app switches to it.
        mPanel.printer.updateTray("manual", Printer.map("paperRemain", 100));
        waitFor("the bypass tray is chosen",
                () -> string(R.string.txid_cmn_tray_bypass).equals(text("top_tray_textview")));
    }

    /** The printer refuses to bring the app to the front: its dialog leads back home. */
    @Test
    public void aRefusedForegroundRequestShowsItsDialogAndGoesHome() {
        mPanel = Panel.install();
        mPanel.printer.foregroundResult = -3;
        mPanel.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(mPanel.app, LaunchActivity.class.getName()), -1);
        String refused = string(R.string.txid_cmn_d_notuse_application);
        waitFor("the refusal dialog", () -> mPanel.screen().contains(refused));
        MainActivity main = mPanel.main();

        mPanel.tap("blue_dialog_button3");
        mPanel.run(300);
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals("APPLICATION_START_FAIL", home.getStringExtra("INTENT_REASON"));
        assertNull(mPanel.main());
    }

    /**
     * The copy service's status sets the app status and the device alert dialog; a locale
     * change sends the app status again; print preparation pauses while the copy service is
     * disconnected, and a refused connection closes the app.
     */
    @Test
    public void copyServiceStatusReachesTheDeviceAndALostConnectionClosesTheApp() {
        mPanel = Panel.launchToIdle();
        setCopyStatus("other", "report", "idle");
        waitFor("the app reports its error", () -> mPanel.printer.appStatus != null);
        assertEquals(string(R.string.txid_cmn_g_status_error_detail), mPanel.printer.appStatus.getString("MESSAGE"));
        assertEquals(1, mPanel.printer.appStatus.getInt("STATE"));
        assertNull("a reported error level raises no alert", mPanel.printer.alertDialog);

        mPanel.printer.appStatus = null;
        mPanel.app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        waitFor("the app reports its error again", () -> mPanel.printer.appStatus != null);

        setCopyStatus("none", "error", "stopped", "cover_open");
        waitFor("the device alert shows", () -> mPanel.printer.alertDialog != null);
        assertEquals("COPIER", mPanel.printer.alertDialog.getString("APP_TYPE"));
        assertEquals("stopped", mPanel.printer.alertDialog.getString("STATE"));
        assertEquals(0, mPanel.printer.appStatus.getInt("STATE"));

        setCopyStatus("none", "report", "idle");
        waitFor("the device alert hides", () -> mPanel.printer.alertDialog == null);
        assertEquals(MainActivity.class.getName(), mPanel.printer.alertReturnActivity);

        // While the copy service is away a touch asks no print preparation; back, it does.
        CopyEvents.sendConnectState(mPanel.printer, false, 0);
        mPanel.run(300);
        mPanel.printer.printPreparation = null;
        mPanel.tap("top_title_textview");
        mPanel.run(300);
        assertNull(mPanel.printer.printPreparation);
        CopyEvents.sendConnectState(mPanel.printer, true, 0);
        waitFor("print preparation on reconnection", () -> mPanel.printer.printPreparation != null);

        // "Already in front" (-4) is no refusal.
        mPanel.printer.sendForegroundAppResult(-4);
        mPanel.run(500);
        assertFalse(mPanel.screen().contains(string(R.string.txid_cmn_d_notuse_application)));

        CopyEvents.sendConnectState(mPanel.printer, false, 1);
        waitFor("the connection error", () -> mPanel.screen().contains(string(R.string.txid_cmn_d_001)));
        mPanel.tap("blue_dialog_button3");
        waitFor("confirming closes the app", () -> mPanel.main() == null);
    }

    /** The printer's storage decides the program menu, its back-key setting the back key. */
    @Test
    public void storageAndBackKeySettingGovernTheProgramMenuAndTheBackKey() {
        mPanel = Panel.launchToIdle();
        mPanel.printer.setHddConnect(0);
        mPanel.run(300);
        Menu menu = mPanel.optionsMenu();
        assertFalse(menu.findItem(R.id.menu_call).isVisible());
        assertTrue(menu.findItem(R.id.menu_default).isVisible());

        mPanel.printer.setHddConnect(1);
        mPanel.run(300);
        assertTrue(mPanel.optionsMenu().findItem(R.id.menu_call).isVisible());
        shadowOf(mPanel.main()).clickMenuItem(R.id.menu_call);
        waitFor("the program list opens", () -> mPanel.top() instanceof ProgramActivity);

        mPanel.printer.setEnableBackKey(false);
        mPanel.run(300);
        mPanel.key(KeyEvent.KEYCODE_BACK);
        mPanel.run(500);
        assertTrue(mPanel.top() instanceof ProgramActivity);

        mPanel.printer.setEnableBackKey(true);
        mPanel.run(300);
        mPanel.key(KeyEvent.KEYCODE_BACK);
        waitFor("back closes the program list", () -> mPanel.top() instanceof MainActivity);
    }

    /**
     * A device alert that comes while another app is in front is parked and shown when the
     * program screen is back; the display info follows the app's screen.
     */
    @Test
    public void aDeviceAlertParkedWhileAwayIsShownWhenTheProgramScreenReturns() {
        mPanel = Panel.launchToIdle();
        shadowOf(mPanel.main()).clickMenuItem(R.id.menu_call);
        waitFor("the program list opens", () -> mPanel.top() instanceof ProgramActivity);

        mPanel.leave();
        waitFor("the printer knows the app's screen is hidden",
                () -> Boolean.FALSE.equals(mPanel.printer.dispInfo.get("dispInfo")));
        setCopyStatus("none", "error", "stopped", "cover_open");
        mPanel.run(1000);
        assertNull(mPanel.printer.alertDialog);

        mPanel.comeBack();
        waitFor("the parked alert shows", () -> mPanel.printer.alertDialog != null);
        assertEquals("stopped", mPanel.printer.alertDialog.getString("STATE"));
        waitFor("the printer knows the app's screen is shown",
                () -> Boolean.TRUE.equals(mPanel.printer.dispInfo.get("dispInfo")));
    }
}
