/*
 * Shows one registered program (its number, its stored icon or the number's default icon, and its
 * name in an editable field) with two actions: rename and delete. Rename hands the typed name to
 * ProgramManager.rename. Delete first asks for confirmation, then calls ProgramManager.delete.
 * Each outcome returns through onUpdate. On success a message appears and its follow-up closes
 * this screen. On failure a retry message appears and the screen stays. The keyboard is closed
 * before either action runs and again on exit.
 */
package jp.co.velralio.advop.simpleapp.program;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.application.Buzzer;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoManager;

/**
 * Edit screen of one registered program: rename it to the name in the field, or delete it
 * after a confirmation. The back button returns to the list.
 */
class ProgramEdit extends Screen {

    /** Rows of the action list. */
    private static final int ACTION_RENAME = 0;
    private static final int ACTION_DELETE = 1;

    /**
     * Program number counted from 1, as the list passes position + 1.
     */
    private final int mProgNo;

    /**
     * The program as the list read it when the cell was chosen. It only seeds the icon and the
     * name field and is never read again.
     */
    private final Bundle mProgram;

    private EditText mNameEdit;

    ProgramEdit(ScreenManager screenManager, RelativeLayout base, int progNo, Bundle program) {
        super(ScreenId.PROGRAM_EDIT, screenManager, base);
        mProgNo = progNo;
        mProgram = program;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.program_edit;
    }

    @Override
    protected void onEntry(View view) {
        ((TextView) view.findViewById(R.id.program_edit_program_no)).setText(String.valueOf(mProgNo));
        ImageView iconView = (ImageView) view.findViewById(R.id.program_edit_program_icon);
        // getIcon gives null when the program has no INFO_ICON bytes or an empty array, which
        // selects the per-number default icon below.
        Bitmap icon = ProgramManager.getIcon(mProgram);
        if (icon != null) {
            iconView.setImageBitmap(icon);
        } else {
            iconView.setImageResource(mScreenManager.getDefaultIcon(mProgNo));
        }

        mNameEdit = (EditText) view.findViewById(R.id.program_edit_program_name);
        mNameEdit.setText(mProgram.getString(ProgramInfoManager.INFO_NAME));
        bindNameEdit(mNameEdit);

        ListView actions = (ListView) view.findViewById(R.id.program_edit_listview);
        String[] labels = {
                mContext.getString(R.string.txid_cmn_b_modify_the_chosen_program),
                mContext.getString(R.string.txid_cmn_b_delete_the_chosen_program) };
        actions.setAdapter(new ArrayAdapter<String>(mContext, R.layout.program_edit_item, R.id.title, labels));
        actions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // When lockTouch refuses, the click is dropped without sound or action.
                if (!lockTouch()) {
                    return;
                }
                mScreenManager.closeSkb();
                if (position == ACTION_RENAME) {
                    rename();
                } else if (position == ACTION_DELETE) {
                    Buzzer.play(0);
                    showConfirm(R.string.txid_cmn_d_delet_the_chosen_program_from_program_list,
                            R.string.txid_cmn_b_chose_yes, R.string.txid_cmn_b_chose_no, new Runnable() {
                                @Override
                                public void run() {
                                    // The result comes back through update() as "deleteResult".
                                    mScreenManager.getProgramManager().delete(mProgNo);
                                }
                            });
                }
            }
        });

        closeOnClick(view.findViewById(R.id.program_edit_back_button_base));
    }

    private void rename() {
        String name = typedName(mNameEdit);
        // A null name skips the store call. No sound plays and no result comes back through
        // onUpdate.
        if (name == null) {
            return;
        }
        Buzzer.play(0);
        // The result comes back through update() as "updateResult".
        mScreenManager.getProgramManager().rename(mProgNo, name);
    }

    @Override
    protected void onUpdate(Bundle params) {
        // The two keys are checked independently, so a Bundle carrying both would show both
        // outcomes in turn.
        if (params.containsKey("updateResult")) {
            showResult(params.getInt("updateResult"), R.string.txid_cmn_d_edit_program_successed);
        }
        if (params.containsKey("deleteResult")) {
            showResult(params.getInt("deleteResult"), R.string.txid_cmn_d_delete_program_successed);
        }
    }

    /**
     * Only RESULT_OK (0) counts as success. Any other value, such as a ProgramInfoException code,
     * gets the retry message with no follow-up, so the user stays here to try again.
     */
    private void showResult(int result, int successId) {
        if (result == ProgramManager.RESULT_OK) {
            showMessage(successId, new Runnable() {
                @Override
                public void run() {
                    mScreenManager.closeScreen(ScreenId.PROGRAM_EDIT);
                }
            });
        } else {
            showMessage(R.string.txid_cmn_d_cannt_use_program_now_try_again, null);
        }
    }

    @Override
    protected void onExit() {
        // Closes the keyboard opened for the name field so it does not outlive this screen.
        mScreenManager.closeSkb();
    }
}
