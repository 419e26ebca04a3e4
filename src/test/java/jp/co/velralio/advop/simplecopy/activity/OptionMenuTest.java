/*
 * Tests the option menu opened with the Menu key against storage, copy state and access settings,
 * and the default settings chosen from it. pressMenu resets the recorded tones, presses Menu and
 * returns the visible entries of ITEMS in ITEMS order, so expected lists must keep that order.
 * Tones gather in a list that the caller clears as needed. choose opens the menu and taps an entry
 * by its title, and setCopies enters a one-digit copy count through the ten-key screen.
 */
package jp.co.velralio.advop.simplecopy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.velralio.advop.simplecopy.Panel;
import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.application.CopyStateMachine;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToneGenerator;

/**
 * The Menu key's option menu by copy state, roles and storage, and the defaults it
 * sets for the next reset.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionMenuTest {
    /**
     * Order matters: pressMenu returns visible items in this order and tests compare whole lists.
     */
    private static final int[] ITEMS = { R.id.menu_regist, R.id.menu_call, R.id.menu_manage,
            R.id.menu_default, R.id.menu_factory };

    private Panel mPanel;

    @After
    public void tearDown() {
        mPanel.close();
    }

    private String text(int resId) {
        return mPanel.app.getString(resId);
    }

    /** Presses Menu: adds the tones it sounded to tones and gives the items the menu shows. */
    private List<Integer> pressMenu(List<Integer> tones) {
        // Clears earlier tones so that only the tones of this press are added.
        ShadowToneGenerator.reset();
        mPanel.windowKey(KeyEvent.KEYCODE_MENU);
        for (ShadowToneGenerator.Tone t : ShadowToneGenerator.getPlayedTones()) {
            tones.add(t.type());
        }
        List<Integer> shown = new ArrayList<Integer>();
        Menu menu = shadowOf(mPanel.main()).getOptionsMenu();
        for (int id : ITEMS) {
            // No menu gives an empty list; every id here must exist in the menu, or findItem
            // returns null.
            if (menu != null && menu.findItem(id).isVisible()) {
                shown.add(id);
            }
        }
        return shown;
    }

    private String shown(String idName) {
        TextView view = (TextView) mPanel.find(idName);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void theMenuFollowsTheStorageAndTheCopyStateAndAJobRefusesMenuAndCalls() throws Exception {
        mPanel = Panel.launchToIdle();
        List<Integer> tones = new ArrayList<Integer>();
        // At idle with storage, all five items show; a second Menu press closes the menu.
        assertEquals(asList(ITEMS), pressMenu(tones));
        assertTrue(mPanel.screen().contains(text(R.string.txid_cmn_b_system_menu_manage_program)));
        mPanel.windowKey(KeyEvent.KEYCODE_MENU);
        assertFalse(mPanel.screen().contains(text(R.string.txid_cmn_b_system_menu_manage_program)));

        // Without the storage only the default and factory items remain.
        mPanel.printer.setHddConnect(0);
        mPanel.run(300);
        assertEquals(asList(R.id.menu_default, R.id.menu_factory), pressMenu(tones));
        mPanel.windowKey(KeyEvent.KEYCODE_MENU);
        // The list gathered over both presses holds one ACK tone for each.
        assertEquals(asList(ToneGenerator.TONE_PROP_ACK, ToneGenerator.TONE_PROP_ACK), tones);

        // a running job: no item, and a program's shortcut is refused
        ProgramInfoManager programs = mPanel.application().getProgramInfoManager();
        // Registers program 2 with ten monochrome copies, so its shortcut below has something to
        // start.
        programs.open();
        Bundle program = new Bundle();
        program.putString(ProgramInfoManager.INFO_NAME, "Ten");
        program.putString(ProgramInfoManager.INFO_DATA, "{\"printColor\":\"monochrome\",\"copies\":10}");
        programs.regist(2, program);
        programs.close();
        // Twenty originals at 1000 ms per step keep the job running while the menu and the
        // shortcut are tried.
        mPanel.printer.originals = 20;
        mPanel.printer.jobStepMillis = 1000;
        mPanel.tap("top_start_imageview");
        assertTrue(mPanel.runUntil(() -> mPanel.find("stop_button") != null, 5000));
        tones.clear();
        // While the job runs, Menu shows no item.
        assertEquals(asList(), pressMenu(tones));
        ShadowToneGenerator.reset();
        // The program's shortcut during the job sounds NACK, shows no program title and leaves the
        // state at JOB_PROCESSING.
        mPanel.start(programs.getShortcutIntent(2), -1);
        mPanel.run(300);
        assertEquals(ToneGenerator.TONE_PROP_NACK, ShadowToneGenerator.getPlayedTones().get(0).type());
        assertNull(shown("top_programtilte_text"));
        assertEquals(CopyStateMachine.State.JOB_PROCESSING, mPanel.application().getStateMachine().getAplState());

        // stopped, with its message shown: Menu is refused
        mPanel.tap("stop_button");
        assertTrue(mPanel.runUntil(() -> CopyStateMachine.State.JOB_STOPPED
                .equals(mPanel.application().getStateMachine().getAplState()), 5000));
        mPanel.run(500);
        tones.clear();
        pressMenu(tones);
        // With the job stopped and its message shown, Menu gives just one NACK tone.
        assertEquals(asList(ToneGenerator.TONE_PROP_NACK), tones);
    }

    @Test
    public void menuProtectHidesTheDefaultsAndLetsANonAdministratorOnlyCallPrograms() {
        // Installed without launching, so the auth and configuration values below are in place
        // before the first start.
        mPanel = Panel.install();
        mPanel.printer.authSetting.putBoolean("MACHINE_ADMIN_AUTH", true);
        mPanel.printer.configuration.put("menuProtect", "level1");
        mPanel.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(mPanel.app, LaunchActivity.class.getName()), -1);
        assertTrue(mPanel.screen(), mPanel.runUntil(mPanel::isIdle, 60000));

        // Under menuProtect level1 the default and factory items are hidden, leaving register,
        // call and manage.
        assertEquals(asList(R.id.menu_regist, R.id.menu_call, R.id.menu_manage), pressMenu(new ArrayList<Integer>()));
        mPanel.tapText(text(R.string.txid_cmn_b_system_menu_call_program));
        mPanel.run(300); // the menu's list takes the click a moment after the release
        assertEquals(text(R.string.txid_cmn_b_system_menu_call_program), shown("program_list_title"));
        mPanel.tap("program_list_ok_button_base");
        // Pressing OK on the program list returns to MainActivity.
        assertTrue(mPanel.runUntil(() -> mPanel.top() instanceof MainActivity, 3000));

        choose(R.string.txid_cmn_b_system_menu_regist_program);
        assertTrue(mPanel.top() instanceof MainActivity);
        // Registering is refused for this user: the screen stays on MainActivity with the
        // no-access message.
        assertTrue(mPanel.screen(), mPanel.screen().contains(text(R.string.txid_cmn_d_no_access_auth_edit_or_regist_program)));
    }

    @Test
    public void theDefaultsSetFromTheMenuServeTheNextResetUntilTheFactoryDefaultsReturn() {
        mPanel = Panel.launchToIdle();
        // Copies set to 3 and stored as the default; the confirm tap brings the txid_cmn_d_006
        // message, closed with txid_cmn_b_007.
        setCopies("3");
        choose(R.string.txid_cmn_b_system_menu_defaultprogram_setdefault);
        mPanel.tapText(text(R.string.txid_defaultdlg_confirm));
        assertTrue(mPanel.screen(), mPanel.screen().contains(text(R.string.txid_cmn_d_006)));
        mPanel.tapText(text(R.string.txid_cmn_b_007));

        setCopies("5");
        // Reset after changing to 5 brings back the stored 3, not 5.
        mPanel.tap("top_reset_button");
        mPanel.run(500);
        assertEquals("3", shown("top_copies_value_textview"));

        choose(R.string.txid_cmn_b_system_menu_defaultprogram_setfactory);
        mPanel.tapText(text(R.string.txid_factorydlg_confirm));
        mPanel.run(500);
        assertTrue(mPanel.screen(), mPanel.screen().contains(text(R.string.txid_cmn_d_008)));
        // Restoring the factory defaults shows 1 at once, and a later reset from 5 also gives 1.
        assertEquals("1", shown("top_copies_value_textview"));
        mPanel.tapText(text(R.string.txid_cmn_b_007));
        setCopies("5");
        mPanel.tap("top_reset_button");
        mPanel.run(500);
        assertEquals("1", shown("top_copies_value_textview"));
    }

    /** Opens the menu and chooses an item; the menu's list takes the click a moment after the release. */
    private void choose(int itemTitle) {
        mPanel.windowKey(KeyEvent.KEYCODE_MENU);
        mPanel.tapText(text(itemTitle));
        mPanel.run(300);
    }

    private void setCopies(String digit) {
        // Only a single digit works, since the digit names one ten-key button and must also equal
        // the shown count.
        mPanel.tap("top_copies_value_textview");
        mPanel.tap("copies_tenkey" + digit + "_button");
        mPanel.tap("copies_close_button");
        assertEquals(digit, shown("top_copies_value_textview"));
    }

    /**
     * Boxes each int; Arrays.asList on an int array would give a list holding the array itself.
     */
    private static List<Integer> asList(int... values) {
        List<Integer> list = new ArrayList<Integer>();
        for (int v : values) {
            list.add(v);
        }
        return list;
    }
}
