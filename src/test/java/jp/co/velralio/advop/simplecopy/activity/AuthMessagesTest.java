/*
 * Each test drives the app through Panel against the simulated Printer and checks which message it
 * shows, and whether the start button is enabled, as the printer's authentication settings, login
 * state, colour rights and trays change. The pattern is: write printer state inside
 * synchronized(printer), announce it with a notify or update call (or set it before openApp), then
 * wait with runUntil for a message to appear or vanish. runUntil's timeouts are in milliseconds,
 * as in Start's 60000 wait. mPanel is assigned per test and closed after it.
 */
package jp.co.velralio.advop.simplecopy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.simplecopy.Panel;
import jp.co.velralio.advop.simplecopy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Printer;

/** The login and certification messages, the device's auth events, the top screen's messages. */
@RunWith(RobolectricTestRunner.class)
public class AuthMessagesTest {
    /**
     * Set by each test from install, launch or launchToIdle; tearDown closes it.
     */
    private Panel mPanel;

    @After
    public void tearDown() {
        mPanel.close();
    }

    /**
     * Tells whether the top screen's start button takes touches, which these tests use to see
     * whether a message blocks copying.
     */
    private boolean startEnabled() {
        return mPanel.main().findViewById(R.id.top_start_imageview).isEnabled();
    }

    /** The printer's user authentication covers the copier in every colour. */
    private static void copierNeedsLogin(Printer p) {
        // Five colour keys, each set to true, so that authentication covers every colour mode.
        HashMap<String, Boolean> colours = new HashMap<String, Boolean>();
        for (String k : new String[] { "monochro", "autocolor", "fullcolor", "twocolor", "singlecolor" }) {
            colours.put(k, true);
        }
        // Printer state is written under the printer object's lock here, as in every test below.
        synchronized (p) {
            p.authSetting.putBoolean("USER_AUTH", true);
            p.authDetail.putBoolean("COPIER_AUTH", true);
            p.authDetail.putSerializable("COPIER_COLOR_AUTH", colours);
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void loginRequiredAsksForTheDevicesLoginScreen() {
        mPanel = Panel.install();
        // Set before openApp so the app meets the login requirement as it starts, not through a
        // later event.
        mPanel.printer.configuration.put("authenticationRequired", "on");
        copierNeedsLogin(mPanel.printer);
        mPanel.openApp();
        assertTrue(mPanel.runUntil(() -> mPanel.shows(R.string.txid_cmn_d_certification_warn_need_to_login), 30000));

        // The dialog's third button asks the device for its login screen; the count proves exactly
        // one request was made.
        mPanel.tap("blue_dialog_button3");
        mPanel.run(500);
        assertEquals(1, mPanel.printer.loginScreenRequests);

        mPanel.printer.logIn("alice", "a1");
        assertTrue(mPanel.runUntil(() -> !mPanel.shows(R.string.txid_cmn_d_certification_warn_need_to_login), 10000));
        assertTrue(startEnabled());

        // alice may not copy in black and white: Confirm switches to a colour she may use
        synchronized (mPanel.printer) {
            // Copies the availability map out of the bundle, turns off monochro and puts the copy
            // back; notifyAuthStateChanged then tells the app. Since monochro is now refused,
            // Confirm moves the colour setting to full colour.
            HashMap<String, Boolean> colours = new HashMap<String, Boolean>(
                    (HashMap<String, Boolean>) mPanel.printer.authState.getSerializable("COPIER_COLOR_AVAILABILITIES"));
            colours.put("monochro", false);
            mPanel.printer.authState.putSerializable("COPIER_COLOR_AVAILABILITIES", colours);
        }
        mPanel.printer.notifyAuthStateChanged();
        assertTrue(mPanel.runUntil(() -> mPanel.shows(R.string.txid_cmn_d_certification_warn_following_feature), 10000));
        mPanel.tap("blue_dialog_button3");
        mPanel.run(1000);
        assertEquals(mPanel.app.getString(R.string.txid_top_color_full),
                ((TextView) mPanel.main().findViewById(R.id.top_color_textview)).getText().toString());
    }

    @Test
    public void theDevicesAuthEventsChangeWhatTheAppAllows() {
        // The app is already idle here, so the new authentication settings reach it only through
        // the two notify calls that follow.
        mPanel = Panel.launchToIdle();
        Printer p = mPanel.printer;
        copierNeedsLogin(p);
        p.notifyAuthSettingDetailChanged();
        p.notifyAuthStateChanged();
        assertTrue(mPanel.runUntil(() -> mPanel.shows(R.string.txid_cmn_d_certification_warn_need_to_login), 10000));

        p.logIn("alice", "a1");
        assertTrue(mPanel.runUntil(() -> !mPanel.shows(R.string.txid_cmn_d_certification_warn_need_to_login), 10000));

        // the logged-in user may not copy: the certification message, whose Confirm ends the app
        synchronized (p) {
            // With the copier refused for the logged-in user, the app must block copying;
            // confirming ends the app, so main() becomes null.
            p.authState.putBoolean("IS_COPIER_AVAILABLE", false);
        }
        p.notifyAuthStateChanged();
        assertTrue(mPanel.runUntil(() -> mPanel.shows(R.string.txid_cmn_d_certification_warn), 10000));
        assertFalse(startEnabled());
        mPanel.tap("blue_dialog_button3");
        assertTrue(mPanel.runUntil(() -> mPanel.main() == null, 10000));
    }

    /**
     * Opens the tray screen, picks list row `row`, confirms and returns; each touch gets 1000 ms
     * to settle.
     */
    private void pickTray(int row) {
        mPanel.tap("top_tray_button");
        mPanel.run(1000);
        mPanel.tap("tray_listview[" + row + "]");
        mPanel.run(1000);
        mPanel.tap("tray_ok_button");
        mPanel.run(1000);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theTopScreenTellsOfCopyPreventionBypassSizeAndTrayState() {
        mPanel = Panel.install();
        Printer p = mPanel.printer;
        p.configuration.put("compulsoryUnauthorizedCopyPrevention", "on"); // prints the user name
        p.configuration.put("copyForcePrint", "on");
        // Pairs a manual paper tray with the 2in1 combine setting as conflicting when the paper
        // size is not manual.
        p.conflictingSettings.put("conflictingSettingsByNotManualPaperSize", Printer.list(Printer.list(
                Printer.map("id", "paperTray", "value", Printer.list("manual")),
                Printer.map("id", "combine", "value", Printer.list("2in1")))));
        // Clones tray1 as "lct", puts it at index 2 of the tray list and lists it among the
        // capability's trays, so it appears as a tray the app can pick.
        Map<String, Object> lct = new HashMap<String, Object>(p.tray("tray1"));
        lct.put("name", "lct");
        p.trays.add(2, lct);
        ((List<Object>) p.capability.get("paperTrayList")).add("lct");
        mPanel.openApp();
        // Before login, copy prevention keeps the start button off; after login the message goes
        // away.
        assertTrue(mPanel.runUntil(() -> mPanel.shows(R.string.txid_2line_msg_cpy_copy_prevent_no_sel_no_char), 30000));
        assertFalse(startEnabled());
        p.logIn("alice", "a1");
        assertTrue(mPanel.runUntil(mPanel::isIdle, 10000));
        assertFalse(mPanel.shows(R.string.txid_2line_msg_cpy_copy_prevent_no_sel_no_char));

        pickTray(3); // the large capacity tray
        // Trace: paperRemain 0 shows paper end; remain 100 with status unload swaps it for the
        // cover-open message; status ready clears that.
        p.updateTray("lct", Printer.map("paperRemain", 0));
        assertTrue(mPanel.runUntil(() -> mPanel.shows(R.string.txid_2line_msg_cpy_paper_end), 10000));
        p.updateTray("lct", Printer.map("paperRemain", 100, "status", "unload"));
        assertTrue(mPanel.runUntil(() -> mPanel.shows(R.string.txid_2line_msg_cpy_lct_cover_open), 10000));
        assertFalse(mPanel.shows(R.string.txid_2line_msg_cpy_paper_end));
        p.updateTray("lct", Printer.map("status", "ready"));
        assertTrue(mPanel.runUntil(() -> !mPanel.shows(R.string.txid_2line_msg_cpy_lct_cover_open), 10000));

        pickTray(4); // the bypass tray, whose size it does not sense
        // pickTray already ran for 3000 ms, so the message is checked without waiting.
        assertTrue(mPanel.shows(R.string.txid_2line_msg_cpy_mtray_size_set_norm1));
        assertFalse(startEnabled());
    }
}
