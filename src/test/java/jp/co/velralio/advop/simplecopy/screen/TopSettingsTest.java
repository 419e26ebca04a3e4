/*
 * Drives the top screen's own keys (colour, density, tray, copies, Start, Back and Menu) from the
 * idle top screen. It checks what each key shows, the print preparation or jobSetting the printer
 * receives, and the tones the panel plays when a key is taken or refused. prepared() and
 * startJob() read the printer's recorded state under its lock. tones() drains the tones played so
 * far, so each call sees only the tones since the previous call.
 */
package jp.co.velralio.advop.simplecopy.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.media.ToneGenerator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.simplecopy.Panel;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToneGenerator;
import standin.CopyJobs;
import standin.Printer;

/**
 * The settings reached from the top screen's own keys, run as the user does
 * from the idle top screen against the printer stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TopSettingsTest {
    private Panel mPanel;

    @After
    public void tearDown() {
        mPanel.close();
    }


    /** The print preparation the printer received last, or null. */
    private Object prepared(String key) {
        synchronized (mPanel.printer) {
            // printPreparation stays null until the app sends one, so callers compare through
            // equals on a constant.
            return mPanel.printer.printPreparation == null ? null : mPanel.printer.printPreparation.get(key);
        }
    }

    private List<Integer> tones() {
        List<Integer> types = new ArrayList<Integer>();
        for (ShadowToneGenerator.Tone t : ShadowToneGenerator.getPlayedTones()) {
            types.add(t.type());
        }
        // Resetting makes the next call return only tones played after this one.
        ShadowToneGenerator.reset();
        return types;
    }

    @Test
    public void colourChosenShowsOnTheColourKeyAndReachesThePrinter() {
        mPanel = Panel.launchToIdle();
        assertEquals("Black & White", mPanel.text("top_color_textview"));
        // The drawable object is kept so the change of icon can be checked by identity.
        Drawable blackAndWhite = ((ImageView) mPanel.find("top_color_imageview")).getDrawable();

        mPanel.go("top_color_button");
        mPanel.go("color_color_listview[1]");
        mPanel.go("color_ok_button");
        assertNull(mPanel.find("color_ok_button"));
        assertEquals("Full Color", mPanel.text("top_color_textview"));
        assertNotSame(blackAndWhite, ((ImageView) mPanel.find("top_color_imageview")).getDrawable());
        // The print preparation reaches the printer asynchronously, so it is polled for up to 5000
        // ms.
        assertTrue(mPanel.runUntil(() -> "color".equals(prepared("printColor")), 5000));

        mPanel.go("top_color_button");
        mPanel.go("color_color_listview[0]");
        mPanel.go("color_ok_button");
        assertEquals("Black & White", mPanel.text("top_color_textview"));
        assertTrue(mPanel.runUntil(() -> "monochrome".equals(prepared("printColor")), 5000));
    }

    @Test
    public void colourTheLoggedInUserMayNotUseBringsTheCertificationMessage() {
        // Full colour is the only colour the logged-in user may not use, and the only one marked
        // as needing authentication.
        mPanel = Panel.launchToIdle(p -> {
            p.configuration.put("authenticationRequired", "on");
            p.authSetting.putBoolean("USER_AUTH", true);
            p.authState.putBoolean("LOGIN_STATUS", true);
            p.authState.putString("USER_NAME", "user1");
            HashMap<String, Boolean> available = new HashMap<String, Boolean>();
            HashMap<String, Boolean> needAuth = new HashMap<String, Boolean>();
            for (String c : new String[] { "monochro", "autocolor", "fullcolor", "twocolor", "singlecolor" }) {
                available.put(c, !"fullcolor".equals(c));
                needAuth.put(c, "fullcolor".equals(c));
            }
            p.authState.putSerializable("COPIER_COLOR_AVAILABILITIES", available);
            p.authDetail.putBoolean("COPIER_AUTH", true);
            p.authDetail.putSerializable("COPIER_COLOR_AUTH", needAuth);
        });
        mPanel.go("top_color_button");
        mPanel.go("color_color_listview[1]");

        // Picking Full Color brings up the privileges dialog, which names the refused colour.
        assertTrue(mPanel.runUntil(() -> mPanel.find("blue_dialog_button3") != null, 3000));
        assertEquals("You do not have the privileges to use the following function.",
                mPanel.text("blue_dialog_guidance30dot"));
        assertEquals("Full Color", mPanel.text("dialog_setting_button_feedback1"));

        // Confirm puts back a colour the user may use.
        mPanel.go("blue_dialog_button3");
        // Confirming closes the dialog and puts Black & White back on the key.
        assertNull(mPanel.find("blue_dialog_button3"));
        assertEquals("Black & White", mPanel.text("top_color_textview"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void manualDensityAndAutoDensityOnAMonochromeMachine() {
        mPanel = Panel.launchToIdle(p -> {
            ((Map<String, Object>) p.deviceInfo.get("plotter")).put("colorSupported", "mono");
            ((Map<String, Object>) p.deviceInfo.get("scanner")).put("colorSupported", "mono");
            p.capability.put("printColorList", Printer.list("monochrome"));
        });
        // A monochrome machine shows no colour key at all.
        assertNull(mPanel.find("top_color_button"));
        View pointer = mPanel.find("top_densitypoint_imageview");
        // The pointer's left margin at the starting density is the reference point; +2 must move
        // it further right.
        int middle = ((ViewGroup.MarginLayoutParams) pointer.getLayoutParams()).leftMargin;

        mPanel.go("top_density_button");
        mPanel.go("density_gra07_radiobutton");   // the 7th of 9 steps (-4..4): +2
        mPanel.go("density_listview[1]");         // Auto Density: Off
        mPanel.go("density_ok_button");
        assertNull(mPanel.find("density_ok_button"));
        assertTrue(((ViewGroup.MarginLayoutParams) mPanel.find("top_densitypoint_imageview")
                .getLayoutParams()).leftMargin > middle);

        Map<String, Object> setting = startJob();
        assertEquals(2, ((Number) setting.get("manualDensity")).intValue());
        assertEquals(false, setting.get("autoDensity"));
    }

    /** Presses Start and gives the job setting the printer received. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> startJob() {
        mPanel.tap("top_start_imageview");
        // Waits for the first job and copies its jobSetting under the printer lock.
        assertTrue(mPanel.runUntil(() -> !mPanel.printer.jobs.isEmpty(), 5000));
        synchronized (mPanel.printer) {
            return new HashMap<String, Object>(
                    (Map<String, Object>) mPanel.printer.jobs.values().iterator().next().get("jobSetting"));
        }
    }

    @Test
    public void trayAndBypassPaperSizeShowOnTheTrayKey() {
        mPanel = Panel.launchToIdle(p -> {
            p.capability.put("paperSizeList",
                    Printer.list("auto", "iso_a2", "iso_a3", "iso_a4", "iso_a4_landscape", "iso_a5"));
            // paperRemain 50 puts paper in the bypass tray, which the tray list uses as row 3.
            p.tray("manual").put("paperRemain", 50);
        });
        mPanel.go("top_tray_button");
        mPanel.go("tray_listview[2]");
        assertEquals("T2", mPanel.text("top_tray_textview"));
        assertEquals("A3", mPanel.text("top_tray_paper_size_1line_textview"));
        // The print preparation is polled for the tray just chosen.
        assertTrue(mPanel.runUntil(() -> "tray2".equals(prepared("paperTray")), 5000));

        // The bypass tray asks for its paper size: auto detect or a set size.
        mPanel.go("tray_listview[3]");
        assertEquals("Specify Size", mPanel.text("papersize_list_textview"));
        mPanel.go("bypass_papersize_listview[1]");
        mPanel.go("gridview[3]");                  // A5
        mPanel.go("back_button");
        // The paper size screen is confirmed before the tray screen, and only after both does the
        // top key show Bypass and A5.
        mPanel.go("papersize_ok_button");
        mPanel.go("tray_ok_button");
        assertNull(mPanel.find("tray_ok_button"));
        assertEquals("Bypass", mPanel.text("top_tray_textview"));
        assertEquals("A5", mPanel.text("top_tray_paper_size_1line_textview"));
        assertTrue(mPanel.runUntil(() -> "manual".equals(prepared("paperTray")), 5000));
        assertEquals("iso_a5", startJob().get("paperSize"));
    }

    @Test
    public void copiesFromTheTenKeysAndTheHardwareDigitsAreHeldAtTheMaximum() {
        mPanel = Panel.launchToIdle();
        mPanel.go("top_copies_button");
        assertEquals("(1 - 999)", mPanel.text("copies_range_textview"));
        // Digits 0,5,0 then hardware 7 give 507: the first 0 is ignored, and the later 0 counts.
        mPanel.tap("copies_tenkey0_button");    // a leading 0 is not taken
        mPanel.tap("copies_tenkey5_button");
        mPanel.tap("copies_tenkey0_button");
        mPanel.key(KeyEvent.KEYCODE_7);
        assertEquals("507", mPanel.text("copies_textview"));
        mPanel.go("copies_close_button");
        assertNull(mPanel.find("copies_close_button"));
        assertEquals("507", mPanel.text("top_copies_value_textview"));

        mPanel.go("top_copies_button");
        mPanel.key(KeyEvent.KEYCODE_1);
        mPanel.key(KeyEvent.KEYCODE_2);
        mPanel.key(KeyEvent.KEYCODE_3);
        mPanel.key(KeyEvent.KEYCODE_4);    // 1234
        // 1234 is above 999, so the value is held at 999. A fifth digit changes nothing, and the
        // top key already shows 999 while the screen is open.
        assertEquals("999", mPanel.text("copies_textview"));
        mPanel.key(KeyEvent.KEYCODE_5);    // no more digits once at the maximum
        assertEquals("999", mPanel.text("copies_textview"));
        assertEquals("999", mPanel.text("top_copies_value_textview"));
        // Clear goes back to the number the screen opened with.
        mPanel.tap("copies_clear_button");
        assertEquals("507", mPanel.text("copies_textview"));
        mPanel.key(KeyEvent.KEYCODE_DEL);
        mPanel.key(KeyEvent.KEYCODE_3);
        mPanel.go("copies_close_button");
        assertEquals("3", mPanel.text("top_copies_value_textview"));
        assertEquals(3, ((Number) startJob().get("copies")).intValue());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aTrayChangedWhileTheJobWaitsForTheNextOriginalReachesTheJob() {
        mPanel = Panel.launchToIdle(p -> {
            // Three originals with 1000 ms steps leave time to act after the first scan.
            p.originals = 3;
            p.jobStepMillis = 1000;
        });
        mPanel.tap("top_start_imageview");
        assertTrue(mPanel.runUntil(() -> {
            synchronized (mPanel.printer) {
                return !mPanel.printer.jobs.isEmpty() && ((Number) ((Map<String, Object>) mPanel.printer.jobs
                        .get("job1").get("scanningInfo")).get("scannedCount")).intValue() == 1;
            }
        }, 10000));
        // The device stops the scanning for the next original (batch copying).
        synchronized (mPanel.printer) {
            ((Map<String, Object>) mPanel.printer.jobs.get("job1").get("scanningInfo"))
                    .put("jobStatus", "processing_stopped");
        }
        CopyJobs.stopJob(mPanel.printer, Printer.list("wait_for_next_original_and_continue"), "msg_cpy_org_set");
        // The wait is for the message button to show, the running screen to close and the tray key
        // to become usable again.
        assertTrue(mPanel.runUntil(() -> mPanel.find("msg_action_button") != null
                && mPanel.find("running_title_textview") == null && mPanel.find("top_tray_button").isEnabled(), 5000));

        mPanel.go("top_tray_button");
        mPanel.go("tray_listview[2]");
        assertEquals("T2", mPanel.text("top_tray_textview"));
        // The new tray has to reach both job1's jobSetting and the print preparation.
        assertTrue(mPanel.runUntil(() -> {
            synchronized (mPanel.printer) {
                return "tray2".equals(((Map<String, Object>) mPanel.printer.jobs.get("job1").get("jobSetting"))
                        .get("paperTray"));
            }
        }, 5000));
        assertTrue(mPanel.runUntil(() -> "tray2".equals(prepared("paperTray")), 5000));
    }

    @Test
    public void backClosesASlidScreenWhenTheDeviceAllowsItAndMenuIsRefusedUnderAnAlert() {
        mPanel = Panel.launchToIdle();
        // Drains the tones played during launch.
        tones();
        mPanel.go("top_other_imageview");
        mPanel.go("othersettings_listview[1]");
        assertNotNull(mPanel.find("duplex_back_button"));
        mPanel.key(KeyEvent.KEYCODE_BACK);
        // settle lets the slid screen finish closing before the views are checked.
        mPanel.settle();
        assertNull(mPanel.find("duplex_back_button"));
        assertNotNull(mPanel.find("othersettings_close_button"));
        // The back press closed the screen without the refusal tone.
        assertFalse(tones().contains(ToneGenerator.TONE_PROP_NACK));

        // The device turns the back key off.
        mPanel.printer.setEnableBackKey(false);
        // The 300 ms run lets the app pick up the disabled back key.
        mPanel.run(300);
        mPanel.go("othersettings_listview[1]");
        tones();
        mPanel.key(KeyEvent.KEYCODE_BACK);
        assertNotNull(mPanel.find("duplex_back_button"));
        // Back is refused with exactly one NACK, and the duplex screen stays open.
        assertEquals(List.of(ToneGenerator.TONE_PROP_NACK), tones());
        mPanel.go("duplex_back_button");
        mPanel.go("othersettings_close_button");

        // Menu on the top screen is taken; while the device shows an error alert it is refused.
        tones();
        mPanel.key(KeyEvent.KEYCODE_MENU);
        assertEquals(List.of(ToneGenerator.TONE_PROP_ACK), tones());
        synchronized (mPanel.printer) {
            // The error level together with the stopped, cover_open status leads the printer to
            // show an alert dialog.
            mPanel.printer.copyStatus.put("occuredErrorLevel", "error");
        }
        mPanel.printer.setCopyStatus("stopped", "cover_open");
        assertTrue(mPanel.runUntil(() -> mPanel.printer.alertDialog != null, 5000));
        tones();
        mPanel.key(KeyEvent.KEYCODE_MENU);
        // With the alert up, Menu plays NACK where it played ACK before.
        assertEquals(List.of(ToneGenerator.TONE_PROP_NACK), tones());
    }
}
