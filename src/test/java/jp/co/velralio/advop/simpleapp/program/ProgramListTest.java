package jp.co.velralio.advop.simpleapp.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoManager;

/**
 * The program screens register the current settings under a chosen number, rename a program
 * and delete it, all through the app's ProgramInfoManager.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramListTest {

    private static final String SETTINGS = "{\"copies\":3,\"printColor\":\"monochrome\"}";

    private ProgramInfoManager mStore;

    private ActivityController<ProgramActivity> mController;

    @Before
    public void openStore() throws Exception {
        mStore = ((SimpleCopyApplication) RuntimeEnvironment.getApplication()).getProgramInfoManager();
        mStore.open();
    }

    @After
    public void closeStore() {
        if (mController != null) {
            mController.pause().stop().destroy();
        }
        mStore.close();
    }

    private ProgramActivity start(String operation, String data) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(RuntimeEnvironment.getApplication(), ProgramActivity.class);
        intent.putExtra("OPERATION_TYPE", operation);
        if (data != null) {
            intent.putExtra("DATA", data);
            intent.putExtra("IS_REGIST_HOMEICON", false);
        }
        mController = Robolectric.buildActivity(ProgramActivity.class, intent).setup();
        return mController.get();
    }

    private static void chooseProgram(Activity activity, int progNo) {
        AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.program_list_gridview);
        grid.performItemClick(null, progNo - 1, progNo);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the dialog on top and returns its message. */
    private static String answerDialog(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(R.id.program_dialog_guidance)).getText().toString();
        dialog.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    private static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    @Test
    public void registeringStoresTheNameAndTheCurrentSettingsUnderTheChosenNumber() throws Exception {
        ProgramActivity activity = start("regist", SETTINGS);
        chooseProgram(activity, 3);

        ((EditText) activity.findViewById(R.id.program_regist_program_name)).setText("Two-sided report");
        activity.findViewById(R.id.program_regist_ok_button_base).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Bundle stored = mStore.getParams(3);
        assertEquals("Two-sided report", stored.getString(ProgramInfoManager.INFO_NAME));
        assertEquals(SETTINGS, stored.getString(ProgramInfoManager.INFO_DATA));
        assertNull(mStore.getParams(2));
        assertEquals(text(R.string.txid_cmn_d_regist_program_successed), answerDialog(R.id.program_dialog_right_button));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyNameIsRefusedAndNothingIsStored() throws Exception {
        ProgramActivity activity = start("regist", SETTINGS);
        chooseProgram(activity, 1);

        ((EditText) activity.findViewById(R.id.program_regist_program_name)).setText("  ");
        activity.findViewById(R.id.program_regist_ok_button_base).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(text(R.string.txid_cmn_d_program_name_unvalid_try_again),
                answerDialog(R.id.program_dialog_right_button));
        assertNull(mStore.getParams(1));
    }

    @Test
    public void editingRenamesAndDeletesTheChosenProgram() throws Exception {
        Bundle params = new Bundle();
        params.putString(ProgramInfoManager.INFO_NAME, "Draft");
        params.putString(ProgramInfoManager.INFO_DATA, SETTINGS);
        mStore.regist(5, params);

        ProgramActivity activity = start("edit", null);
        chooseProgram(activity, 5);
        EditText name = (EditText) activity.findViewById(R.id.program_edit_program_name);
        assertEquals("Draft", name.getText().toString());

        // rename
        name.setText("Final");
        AdapterView<?> actions = (AdapterView<?>) activity.findViewById(R.id.program_edit_listview);
        actions.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Final", mStore.getParams(5).getString(ProgramInfoManager.INFO_NAME));
        assertEquals(SETTINGS, mStore.getParams(5).getString(ProgramInfoManager.INFO_DATA));
        assertEquals(text(R.string.txid_cmn_d_edit_program_successed), answerDialog(R.id.program_dialog_right_button));

        // delete, after the confirmation
        chooseProgram(activity, 5);
        actions = (AdapterView<?>) activity.findViewById(R.id.program_edit_listview);
        actions.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Final", mStore.getParams(5).getString(ProgramInfoManager.INFO_NAME));
        assertEquals(text(R.string.txid_cmn_d_delet_the_chosen_program_from_program_list),
                answerDialog(R.id.program_dialog_left_button));
        assertNull(mStore.getParams(5));
        assertEquals(text(R.string.txid_cmn_d_delete_program_successed), answerDialog(R.id.program_dialog_right_button));
        View list = activity.findViewById(R.id.program_list_gridview);
        assertTrue(list.isShown());
    }
}
