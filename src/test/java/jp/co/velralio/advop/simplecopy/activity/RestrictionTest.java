/*
 * Tests the copy restriction that locks the top screen. restrictBy writes a panel's device type,
 * the login permission and the restricting panel ids into the Printer under its lock, then fires a
 * copyStatus event so the app checks the restriction again. Tests either register a user code or
 * call restrictBy before opening the app, and then check the dialog shown and whether Start is
 * enabled. A denied login keeps Start disabled, and a granted one brings the panel to idle.
 */
package jp.co.velralio.advop.simplecopy.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import jp.co.velralio.advop.simplecopy.Panel;
import jp.co.velralio.advop.simplecopy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Printer;

/** The printer's copy restriction locks the top screen behind its device's dialog. */
@RunWith(RobolectricTestRunner.class)
public class RestrictionTest {
    private Panel mPanel;

    @After
    public void tearDown() {
        mPanel.close();
    }

    /**
     * Reads the enabled state of the Start image on the current main activity.
     */
    private boolean startEnabled() {
        return mPanel.main().findViewById(R.id.top_start_imageview).isEnabled();
    }

    /**
     * Polls for up to 30000 ms until the user-code field appears.
     */
    private boolean userCodeAsked() {
        return mPanel.runUntil(() -> mPanel.find("dialog_setting_button_edit") != null, 30000);
    }

    /**
     * Button 3 submits the code typed into the field.
     */
    private void enterUserCode(String code) {
        mPanel.type("dialog_setting_button_edit", code);
        mPanel.tap("blue_dialog_button3");
    }

    @Test
    public void aWrongUserCodeIsToldOfAndTheRightOneUnlocksTheCopy() {
        mPanel = Panel.install();
        mPanel.printer.userCodes.add("1234");
        mPanel.openApp();
        assertTrue(userCodeAsked());
        // While the code is asked for, the user-code message shows and Start stays disabled.
        assertTrue(mPanel.shows(R.string.txid_cmn_d_use_follow_func_enter_usercode));
        assertFalse(startEnabled());

        // A wrong code shows the incorrect-code message; confirming it brings the code field back.
        enterUserCode("999");
        assertTrue(mPanel.runUntil(() -> mPanel.shows(R.string.txid_cmn_d_uncorrect_user_code), 10000));
        mPanel.tap("blue_dialog_button3");
        assertTrue(userCodeAsked());

        enterUserCode("1234");
        assertTrue(mPanel.runUntil(mPanel::isIdle, 10000));
        // The right code reaches idle and closes the code field.
        assertNull(mPanel.find("dialog_setting_button_edit"));
        // the printer takes the job only with the user code
        mPanel.tap("top_start_imageview");
        // Start then sends a job that the printer lists.
        assertTrue(mPanel.runUntil(() -> !mPanel.printer.jobList().isEmpty(), 10000));
    }

    /** The printer refuses the copy until its device lets the user in, and tells the app so. */
    private void restrictBy(String device, boolean allowed) {
        // Passing allowed as true lifts the restriction for the named device.
        Printer p = mPanel.printer;
        synchronized (p) {
            p.restrictionPanelInfo.put("panel1", device);
            p.authRestriction.put("loginPermission", allowed);
            p.authRestriction.put("loginErrorReason", "login_failed");
            p.authRestriction.put("restrictionPanelId", Printer.list("panel1"));
            p.copyStatus.put("authenticationStatusNotification", true);
        }
        p.fire("copyStatus");
    }

    @Test
    public void keyCounterKeyCardAndCoinBoxEachAskForTheirDevice() {
        mPanel = Panel.install();
        // Set before opening so the app's first check already sees the key counter.
        restrictBy("key_counter", false);
        mPanel.openApp();
        assertTrue(mPanel.runUntil(() -> mPanel.shows(R.string.txid_cmn_d_use_follow_func_set_key_counter), 30000));
        assertFalse(startEnabled());

        // Each new device replaces the message: the coin box message takes the place of the key
        // card one.
        restrictBy("key_card", false);
        assertTrue(mPanel.runUntil(() -> mPanel.shows(R.string.txid_cmn_d_use_follow_func_set_key_card), 10000));
        restrictBy("coin_box", false);
        assertTrue(mPanel.runUntil(() -> mPanel.shows(R.string.txid_cmn_d_check_paper_and_use_coin_box), 10000));
        assertFalse(mPanel.shows(R.string.txid_cmn_d_use_follow_func_set_key_card));

        // Once the coin box allows login, the panel is idle and the coin box message is gone.
        restrictBy("coin_box", true);
        assertTrue(mPanel.runUntil(mPanel::isIdle, 10000));
        assertFalse(mPanel.shows(R.string.txid_cmn_d_check_paper_and_use_coin_box));
    }

    @Test
    public void severalRestrictingDevicesLetTheUserChooseOne() {
        mPanel = Panel.install();
        // panel2 is a key card and restrictBy makes panel1 the user code; the id list is then
        // overwritten to name both panels.
        mPanel.printer.restrictionPanelInfo.put("panel2", "key_card");
        restrictBy("user_code", false);
        mPanel.printer.authRestriction.put("restrictionPanelId", Printer.list("panel1", "panel2"));
        mPanel.openApp();
        assertTrue(mPanel.runUntil(() -> mPanel.shows(R.string.txid_cmn_d_press_key_and_follow_instruct), 30000));

        mPanel.tap("dialog_setting_button"); // Select a Device
        mPanel.run(1000);
        mPanel.tap("restrictdevice_device_listview[0]"); // User Code
        mPanel.tap("restrictdevice_ok_button");
        mPanel.run(1000);
        mPanel.tap("blue_dialog_button3");
        assertTrue(userCodeAsked());
        assertFalse(startEnabled());
    }

    @Test
    public void aRefusedRestrictionCheckEndsTheAppAfterItsError() {
        mPanel = Panel.install();
        mPanel.printer.userCodes.add("1234");
        mPanel.openApp();
        assertTrue(userCodeAsked());
        // From here the restriction check answers 403, so the correct code brings the
        // txid_cmn_d_009 error instead of idle.
        mPanel.printer.setFailure("GET", "/rws/service/copy/authRestriction", 403);

        enterUserCode("1234");
        assertTrue(mPanel.runUntil(() -> mPanel.shows(R.string.txid_cmn_d_009), 10000));
        mPanel.tap("blue_dialog_button3");
        // Confirming the error ends the app: no main activity remains.
        assertTrue(mPanel.runUntil(() -> mPanel.main() == null, 10000));
    }
}
