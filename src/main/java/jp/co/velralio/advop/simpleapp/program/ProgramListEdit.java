package jp.co.velralio.advop.simpleapp.program;

import android.os.Bundle;
import android.widget.RelativeLayout;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.application.Buzzer;

/**
 * The program list for managing programs: choosing a registered program opens its edit screen
 * (rename, delete); an empty number is refused.
 */
public class ProgramListEdit extends ProgramList {

    public ProgramListEdit(ScreenManager screenManager, RelativeLayout base) {
        super(ScreenId.PROGRAMLIST_EDIT, screenManager, base);
    }

    @Override
    protected int getTitleId() {
        return R.string.txid_cmn_b_system_menu_manage_program;
    }

    @Override
    protected int getGuidanceId() {
        return R.string.txid_cmn_b_edit_program;
    }

    @Override
    protected void onProgramSelected(int progNo, Bundle program) {
        if (program == null) {
            Buzzer.play(1);
            mScreenManager.setTouchable(true);
        } else {
            Buzzer.play(0);
            mScreenManager.startScreen(new ProgramEdit(mScreenManager, mBase, progNo, program));
        }
    }
}
