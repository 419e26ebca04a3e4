/*
 * A list for saving the current settings under a chosen number. An empty number goes straight to
 * the register screen with no program. An occupied number first needs a yes on the overwrite
 * confirmation, and the existing program is then passed along.
 */
package jp.co.velralio.advop.simpleapp.program;

import android.os.Bundle;
import android.widget.RelativeLayout;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.application.Buzzer;

/**
 * The program list for registering the current settings: choosing a number opens the name
 * entry; a number already in use is overwritten after a confirmation.
 */
public class ProgramListRegist extends ProgramList {

    public ProgramListRegist(ScreenManager screenManager, RelativeLayout base) {
        super(ScreenId.PROGRAMLIST_REGIST, screenManager, base);
    }

    @Override
    protected int getTitleId() {
        return R.string.txid_cmn_b_system_menu_regist_program;
    }

    @Override
    protected int getGuidanceId() {
        return R.string.txid_cmn_b_regist_new_program;
    }

    @Override
    protected void onProgramSelected(final int progNo, final Bundle program) {
        // Unlike the call and edit lists, empty numbers are accepted here, so the same sound plays
        // for every cell.
        Buzzer.play(0);
        if (program == null) {
            mScreenManager.startScreen(new ProgramRegist(mScreenManager, mBase, progNo, null));
        } else {
            showConfirm(R.string.txid_cmn_d_overwrite_the_existing_program, R.string.txid_cmn_b_chose_yes,
                    R.string.txid_cmn_b_chose_no, new Runnable() {
                        @Override
                        public void run() {
                            // Touch is switched off on the yes path before the register screen is
                            // started.
                            mScreenManager.setTouchable(false);
                            mScreenManager.startScreen(new ProgramRegist(mScreenManager, mBase, progNo, program));
                        }
                    });
        }
    }
}
