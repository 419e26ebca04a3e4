package jp.co.velralio.advop.simpleapp.program;

import android.os.Bundle;
import android.widget.RelativeLayout;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.application.Buzzer;

/**
 * The program list for calling a program: in PROGRAM mode the copy app starts with the chosen
 * program, in HOME_ICON mode its shortcut goes back to the launcher. An empty number is refused.
 */
public class ProgramListCall extends ProgramList {

    private CallMode mCallMode = CallMode.PROGRAM;

    public ProgramListCall(ScreenManager screenManager, RelativeLayout base) {
        super(ScreenId.PROGRAMLIST_CALL, screenManager, base);
    }

    /**
     * @param callMode what choosing a program does
     */
    public void setCallMode(CallMode callMode) {
        mCallMode = (callMode != null) ? callMode : CallMode.PROGRAM;
    }

    @Override
    protected int getTitleId() {
        return R.string.txid_cmn_b_system_menu_call_program;
    }

    @Override
    protected int getGuidanceId() {
        // The title says it all; no guidance line.
        return R.string.null_string;
    }

    @Override
    protected void onProgramSelected(int progNo, Bundle program) {
        if (program == null) {
            Buzzer.play(1);
            mScreenManager.setTouchable(true);
            return;
        }
        Buzzer.play(0);
        ProgramManager manager = mScreenManager.getProgramManager();
        if (mCallMode == CallMode.HOME_ICON) {
            manager.registHomeIcon(progNo);
        } else {
            manager.call(progNo);
        }
    }
}
