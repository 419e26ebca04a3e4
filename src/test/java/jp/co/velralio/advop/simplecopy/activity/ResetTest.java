/*
 * Tests that the Reset key, the auto-reset timer and the printer's reset events set the colour
 * back from full colour to black and white. pickFullColour sets and checks full colour through the
 * colour screen, and colour reads the top screen's colour label. A test makes a change, triggers a
 * reset and compares the label with the string resources. Tests that need a user code or a timer
 * setting install first and put the value on the Printer before opening the app.
 */
package jp.co.velralio.advop.simplecopy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import jp.co.velralio.advop.simplecopy.Panel;
import jp.co.velralio.advop.simplecopy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Printer;

/** The Reset key, the auto-reset timer and the device's reset events. */
@RunWith(RobolectricTestRunner.class)
public class ResetTest {
    private Panel mPanel;

    @After
    public void tearDown() {
        mPanel.close();
    }

    private String colour() {
        return ((TextView) mPanel.main().findViewById(R.id.top_color_textview)).getText().toString();
    }

    private String string(int id) {
        return mPanel.app.getString(id);
    }

    /**
     * List entry 1 on the colour screen is full colour, as the assertion checks.
     */
    private void pickFullColour() {
        mPanel.tap("top_color_button");
        mPanel.run(1000);
        mPanel.tap("color_color_listview[1]");
        mPanel.run(1000);
        mPanel.tap("color_ok_button");
        mPanel.run(1000);
        assertEquals(string(R.string.txid_top_color_full), colour());
    }

    private boolean userCodeAsked() {
        // True once the user-code field appears within 30000 ms of run time.
        return mPanel.runUntil(() -> mPanel.find("dialog_setting_button_edit") != null, 30000);
    }

    @Test
    public void resetKeyShortResetsTheSettingsAndLongAlsoTheUserCode() {
        mPanel = Panel.install();
        // A registered user code makes the app ask for it on opening.
        mPanel.printer.userCodes.add("1234");
        mPanel.openApp();
        assertTrue(userCodeAsked());
        mPanel.type("dialog_setting_button_edit", "1234");
        // Button 3 submits the typed code.
        mPanel.tap("blue_dialog_button3");
        assertTrue(mPanel.runUntil(mPanel::isIdle, 10000));
        pickFullColour();

        // A short tap resets the settings and leaves the panel idle without asking for the code.
        mPanel.tap("top_reset_button");
        mPanel.run(1500);
        assertEquals(string(R.string.txid_top_color_blackandwhite), colour());
        assertTrue(mPanel.isIdle());

        // Holding Reset for 2500 ms also clears the user code, so it is asked for again.
        mPanel.press("top_reset_button", 2500);
        assertTrue(userCodeAsked());
    }

    @Test
    public void theKeyCardDialogsResetKeyResetsTheSettings() {
        mPanel = Panel.launchToIdle();
        Printer p = mPanel.printer;
        pickFullColour();
        // The maps are written under the printer's lock; the event is fired after the lock is
        // released.
        synchronized (p) {
            p.restrictionPanelInfo.put("panel1", "key_card");
            p.authRestriction.put("loginPermission", false);
            p.authRestriction.put("loginErrorReason", "login_failed");
            p.authRestriction.put("restrictionPanelId", Printer.list("panel1"));
            p.copyStatus.put("authenticationStatusNotification", true);
        }
        p.fire("copyStatus");
        assertTrue(mPanel.runUntil(() -> mPanel.shows(R.string.txid_cmn_d_use_follow_func_set_key_card), 10000));

        mPanel.tap("blue_dialog_button2"); // Reset
        mPanel.run(1500);
        assertEquals(string(R.string.txid_top_color_blackandwhite), colour());
        // The dialog's feedback line shows the colour after the reset.
        assertTrue(mPanel.screen().contains("dialog_setting_button_feedback1: " + colour()));
    }

    @Test
    public void anIdlePanelResetsAfterTheConfiguredTime() {
        mPanel = Panel.install();
        // A 30-second timer: after 25 s full colour stays, after 6 s more (31 s in all) the
        // settings are reset.
        mPanel.printer.configuration.put("autoResetTimer", "30");
        mPanel.openApp();
        assertTrue(mPanel.runUntil(mPanel::isIdle, 30000));
        pickFullColour();

        mPanel.elapse(25000);
        assertEquals(string(R.string.txid_top_color_full), colour());
        mPanel.elapse(6000);
        mPanel.run(500);
        assertEquals(string(R.string.txid_top_color_blackandwhite), colour());
    }

    @Test
    public void theDevicesResetTimerAndResetSettingEventsReachThePanel() {
        mPanel = Panel.launchToIdle();
        Printer p = mPanel.printer;
        pickFullColour();
        // With the timer reported as not counting, 70 s pass without a reset; once counting again,
        // 70 s reset the colour.
        p.sendResetTimer("not_counting");
        mPanel.run(500);
        mPanel.elapse(70000);
        assertEquals(string(R.string.txid_top_color_full), colour());
        p.sendResetTimer("counting");
        mPanel.run(500);
        mPanel.elapse(70000);
        mPanel.run(500);
        assertEquals(string(R.string.txid_top_color_blackandwhite), colour());

        pickFullColour();
        // The reset-setting event resets the settings without any wait on the timer.
        p.sendResetSetting("reset_job_setting_event");
        assertTrue(mPanel.runUntil(() -> string(R.string.txid_top_color_blackandwhite).equals(colour()), 10000));
    }
}
