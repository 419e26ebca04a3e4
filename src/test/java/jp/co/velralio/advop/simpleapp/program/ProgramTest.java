/*
 * Robolectric tests that drive the app's program feature through Panel: registering the current
 * settings, choosing a preset icon, calling a program from a shortcut or the menu, renaming and
 * deleting, and answering the launcher's shortcut request. Each test first builds a Panel, either
 * only installed or opened until the top screen is idle. It may seed programs through the app's
 * ProgramInfoManager, then taps, types and lets timed runs pass. It checks the shown texts, the
 * manager's stored bundles, the printer's prepared settings and the launcher broadcasts; tearDown
 * closes the panel after every test.
 */
package jp.co.velralio.advop.simpleapp.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.velralio.advop.simplecopy.Panel;
import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.activity.LaunchActivity;
import jp.co.velralio.advop.simplecopy.activity.MainActivity;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoException;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoManager;

/**
 * Programs registered, called, managed and handed to the launcher, from the top screen's
 * option menu (or a shortcut) through ProgramActivity and the app's ProgramInfoManager.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramTest {

    /**
     * Assigned as the first statement of every test, so tearDown always finds it set.
     */
    private Panel mPanel;

    /** Job settings as the app registers them (the 14 attributes of a program). */
    private static String settings(String printColor, int copies) {
        // printColor is quoted and copies is a bare number, so settings("color", 3) holds
        // "printColor":"color" and "copies":3; the arguments are not escaped, so only plain words
        // fit.
        return "{\"printColor\":\"" + printColor + "\",\"combine\":\"none\",\"paperTray\":\"auto\","
                + "\"paperSize\":\"auto\",\"copies\":" + copies + ",\"autoDensity\":true,\"manualDensity\":0,"
                + "\"magnification\":\"100\",\"originalSide\":\"one_sided\",\"printSide\":\"one_sided\","
                + "\"originalOrientation\":\"readable\",\"originalSize\":\"auto\",\"staple\":\"none\",\"punch\":\"none\"}";
    }

    @After
    public void tearDown() {
        // Finishes every activity, top first, then stops the printer, so no screen or thread
        // carries into the next test.
        mPanel.close();
    }

    private String text(int resId) {
        // Resolved through the app, so the expected text always matches what the screens load from
        // the same resources.
        return mPanel.app.getString(resId);
    }

    /** Opens the option menu and chooses an item; its list takes the click a moment after the release. */
    private void menu(int itemTitle) {
        // Sent through the decor view rather than the activity, so the window opens its
        // options-menu panel and the item title can then be touched by text.
        mPanel.windowKey(KeyEvent.KEYCODE_MENU);
        mPanel.tapText(text(itemTitle));
        mPanel.run(300);
    }

    /** Touches a row of a list; a list takes its click a moment after the release. */
    private void pick(String row) {
        mPanel.tap(row);
        mPanel.run(200);
    }

    private String shown(String idName) {
        // The cast assumes the id names a TextView; a view not shown yields null, which lets tests
        // assert that a field has gone.
        TextView view = (TextView) mPanel.find(idName);
        return view == null ? null : view.getText().toString();
    }

    /** Stores a program through the app's manager, as an earlier registration left it. */
    private void store(int progNo, String name, String data) throws ProgramInfoException {
        // The app's own manager is used, so the app reads the record without a second store; it is
        // opened before regist and closed after, as every use here does.
        ProgramInfoManager manager = mPanel.application().getProgramInfoManager();
        manager.open();
        Bundle params = new Bundle();
        params.putString(ProgramInfoManager.INFO_NAME, name);
        params.putString(ProgramInfoManager.INFO_DATA, data);
        manager.regist(progNo, params);
        manager.close();
    }

    /** A home-screen shortcut of the program is touched. */
    private void call(int progNo) {
        // Request code -1 asks for no result; the 1.5 s run gives the app time to load the program
        // before the caller checks the screen.
        mPanel.start(mPanel.application().getProgramInfoManager().getShortcutIntent(progNo), -1);
        mPanel.run(1500);
    }

    /** The shortcut requests sent to the launcher: action, name, program number. */
    private List<String> launcherActions() {
        List<String> actions = new ArrayList<String>();
        // Only launcher shortcut broadcasts count; other broadcasts the app sends are skipped.
        for (Intent i : shadowOf(mPanel.app).getBroadcastIntents()) {
            if (i.getAction() != null && i.getAction().startsWith("com.android.launcher.action.")) {
                Intent shortcut = i.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                // The prefix "com.android.launcher.action." has 28 characters, so substring(28)
                // leaves e.g. INSTALL_SHORTCUT and an entry reads "INSTALL_SHORTCUT Three copies
                // 3"; a missing number reads as 0.
                actions.add(i.getAction().substring(28) + " " + i.getStringExtra(Intent.EXTRA_SHORTCUT_NAME)
                        + " " + shortcut.getIntExtra(ProgramInfoManager.EXTRA_PROGRAM_NO, 0));
            }
        }
        return actions;
    }

    @Test
    public void registeringStoresTheCurrentSettingsUnderTheChosenNumber() throws Exception {
        mPanel = Panel.launchToIdle();
        // The later check expects the stored data to hold "copies":3 after this number pad input.
        mPanel.tap("top_copies_value_textview");
        mPanel.tap("copies_tenkey3_button");
        mPanel.tap("copies_close_button");

        menu(R.string.txid_cmn_b_system_menu_regist_program);
        assertTrue(mPanel.top() instanceof ProgramActivity);
        AdapterView<?> grid = (AdapterView<?>) mPanel.find("program_list_gridview");
        // One row per program number, 25 in all; rows count from 0, so row 2 below is program 3.
        assertEquals(25, grid.getCount());
        pick("program_list_gridview[2]");
        assertEquals("3", shown("program_regist_program_no"));

        // a blank name is refused
        mPanel.type("program_regist_program_name", "  ");
        // A name of spaces only must be refused with the retry guidance; the dialog is dismissed
        // before typing a real name.
        mPanel.tap("program_regist_ok_button_base");
        assertEquals(text(R.string.txid_cmn_d_program_name_unvalid_try_again), shown("program_dialog_guidance"));
        mPanel.tap("program_dialog_right_button");

        mPanel.type("program_regist_program_name", "Three copies");
        mPanel.tap("program_regist_ok_button_base");
        assertEquals(text(R.string.txid_cmn_d_regist_program_successed), shown("program_dialog_guidance"));
        mPanel.tap("program_dialog_right_button");
        assertTrue(mPanel.runUntil(() -> mPanel.top() instanceof MainActivity, 3000));
        assertEquals(0, mPanel.application().getActivityRequestCode());

        // a new manager over the app's storage reads it back; 25 numbers, no more
        ProgramInfoManager reader = new ProgramInfoManager(mPanel.app, 25,
                SimpleCopyApplication.APLI_STATE_FRONT, LaunchActivity.class);
        reader.open();
        Bundle stored = reader.getParams(3);
        assertEquals("Three copies", stored.getString(ProgramInfoManager.INFO_NAME));
        assertTrue(stored.getString(ProgramInfoManager.INFO_DATA), stored.getString(ProgramInfoManager.INFO_DATA)
                .contains("\"copies\":3"));
        assertNull(reader.getParams(2));
        try {
            reader.getParams(26);
            fail("program 26 read");
        } catch (ProgramInfoException expected) {
            assertEquals(ProgramInfoException.INVALID_PARAMETER, expected.getCode());
        }
        reader.close();
        // Registering sends exactly one launcher request, an install for the new program.
        assertEquals("[INSTALL_SHORTCUT Three copies 3]", launcherActions().toString());
    }

    /** A preset chosen on the icon screen, after another, is the one stored. */
    @Test
    public void registeringWithAPresetIconStoresThatIcon() throws Exception {
        mPanel = Panel.launchToIdle();
        menu(R.string.txid_cmn_b_system_menu_regist_program);
        pick("program_list_gridview[1]");
        mPanel.type("program_regist_program_name", "Blue");

        mPanel.tap("program_regist_select_icon_button_base");
        AdapterView<?> icons = (AdapterView<?>) mPanel.find("program_icon_list_gridview");
        // The icon grid holds 26 entries; its screen also offers the choice from the SD card.
        assertEquals(26, icons.getCount());
        assertTrue(mPanel.screen(), mPanel.screen().contains(text(R.string.txid_cmn_b_chose_program_icon_from_sd)));
        pick("program_icon_list_gridview[0]");
        assertNull(mPanel.find("program_icon_list_gridview"));
        // Reopening and leaving with Back must close the icon screen without losing the typed
        // name.
        mPanel.tap("program_regist_select_icon_button_base");
        mPanel.key(KeyEvent.KEYCODE_BACK);
        assertNull(mPanel.find("program_icon_list_gridview"));
        assertEquals("Blue", shown("program_regist_program_name"));
        mPanel.tap("program_regist_select_icon_button_base");
        pick("program_icon_list_gridview[2]");

        mPanel.tap("program_regist_ok_button_base");
        assertEquals(text(R.string.txid_cmn_d_regist_program_successed), shown("program_dialog_guidance"));
        mPanel.tap("program_dialog_right_button");
        ProgramInfoManager reader = mPanel.application().getProgramInfoManager();
        reader.open();
        Bitmap stored = ProgramManager.getIcon(reader.getParams(2));
        reader.close();
        // Row 2 was the last choice, so the stored bitmap must match the default 003 drawable.
        assertTrue(stored.sameAs(BitmapFactory.decodeResource(mPanel.app.getResources(),
                R.drawable.sys_icon_appsimpro_copy_default_003)));
    }

    @Test
    public void callingAProgramSwitchesTheTopScreenToItsSettings() throws Exception {
        // Only installed, so the programs are stored before the app first opens.
        mPanel = Panel.install();
        store(3, "Report", settings("color", 3));
        store(4, "Ten", settings("monochrome", 10));
        // Program 8 is written straight into the manager's preferences as text that is not valid
        // JSON, to reach the broken-record path.
        mPanel.app.getSharedPreferences(ProgramInfoManager.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString("8", "{broken").commit();

        // a home-screen shortcut starts the app with its program
        call(3);
        // Starting from a shortcut includes the app's whole start-up, hence the long limit.
        assertTrue(mPanel.screen(), mPanel.runUntil(mPanel::isIdle, 60000));
        assertEquals("<3> Report", shown("top_programtilte_text"));
        assertEquals(text(R.string.txid_top_color_full), shown("top_color_textview"));
        assertEquals("3", shown("top_copies_value_textview"));
        // The printer only receives the called settings a little after the screen shows them, so
        // the check polls.
        assertTrue(mPanel.runUntil(() -> mPanel.printer.printPreparation != null
                && "color".equals(mPanel.printer.printPreparation.get("printColor")), 3000));

        // the menu's call list
        menu(R.string.txid_cmn_b_system_menu_call_program);
        // Row 3 is program 4.
        pick("program_list_gridview[3]");
        assertTrue(mPanel.runUntil(() -> "<4> Ten".equals(shown("top_programtilte_text")), 5000));
        assertEquals("10", shown("top_copies_value_textview"));
        assertTrue(mPanel.runUntil(() -> "monochrome".equals(mPanel.printer.printPreparation.get("printColor")), 3000));

        // an empty number and a broken record
        call(7);
        // Program 7 was never stored, so the call is refused; this dialog's button is dismissed
        // before the next call.
        assertTrue(mPanel.screen(), mPanel.screen().contains(text(R.string.txid_cmn_d_call_program_cannt_add_some_settings)));
        mPanel.tapText(text(R.string.txid_cmn_b_007));
        call(8);
        // The broken record gives a different message from the empty number.
        assertTrue(mPanel.screen(), mPanel.screen().contains(text(R.string.txid_cmn_d_009)));
    }

    @Test
    public void managingRenamesAndDeletesAProgramAndTheCacheFollows() throws Exception {
        mPanel = Panel.launchToIdle();
        store(3, "Draft", settings("monochrome", 3));
        call(3);
        assertEquals("<3> Draft", shown("top_programtilte_text"));

        menu(R.string.txid_cmn_b_system_menu_manage_program);
        pick("program_list_gridview[2]");
        assertEquals("Draft", shown("program_edit_program_name"));
        mPanel.type("program_edit_program_name", "Final");
        // Row 0 of the edit list saves the new name; the later call must show it, so the title
        // does not come from an older copy.
        pick("program_edit_listview[0]");
        assertEquals(text(R.string.txid_cmn_d_edit_program_successed), shown("program_dialog_guidance"));
        mPanel.tap("program_dialog_right_button");
        mPanel.tap("program_list_ok_button_base");
        assertTrue(mPanel.runUntil(() -> mPanel.top() instanceof MainActivity, 3000));
        call(3);
        assertEquals("<3> Final", shown("top_programtilte_text"));

        menu(R.string.txid_cmn_b_system_menu_manage_program);
        pick("program_list_gridview[2]");
        // Row 1 deletes; the left dialog button confirms it.
        pick("program_edit_listview[1]");
        assertEquals(text(R.string.txid_cmn_d_delet_the_chosen_program_from_program_list), shown("program_dialog_guidance"));
        mPanel.tap("program_dialog_left_button");
        assertEquals(text(R.string.txid_cmn_d_delete_program_successed), shown("program_dialog_guidance"));
        mPanel.tap("program_dialog_right_button");
        mPanel.tap("program_list_ok_button_base");
        assertTrue(mPanel.runUntil(() -> mPanel.top() instanceof MainActivity, 3000));
        // The rename sent a refresh and the deletion an uninstall, in that order, both under the
        // latest name.
        assertEquals("[REFRESH_SHORTCUT Final 3, UNINSTALL_SHORTCUT Final 3]", launcherActions().toString());
        call(3);
        assertTrue(mPanel.screen(), mPanel.screen().contains(text(R.string.txid_cmn_d_call_program_cannt_add_some_settings)));
    }

    @Test
    public void theLaunchersShortcutRequestReturnsThePickedProgram() throws Exception {
        mPanel = Panel.install();
        store(5, "Booklet", settings("monochrome", 2));
        // Request code 1 makes Panel keep the picker's result, as the launcher would wait for it.
        mPanel.start(new Intent(Intent.ACTION_CREATE_SHORTCUT).setClassName(mPanel.app, ProgramActivity.class.getName()), 1);
        Activity picker = mPanel.top();
        assertEquals(text(R.string.txid_cmn_b_system_menu_call_program), shown("program_list_title"));

        pick("program_list_gridview[0]");
        // Row 0 is program 1, which was never stored, so the picker stays open.
        assertFalse(picker.isFinishing());
        pick("program_list_gridview[4]");
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("Booklet", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent shortcut = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(LaunchActivity.class.getName(), shortcut.getComponent().getClassName());
        // The returned shortcut starts LaunchActivity with program 5, matching row 4.
        assertEquals(5, shortcut.getIntExtra(ProgramInfoManager.EXTRA_PROGRAM_NO, 0));
    }
}
