/*
 * A full-screen dialog built on BlueDialog that registers itself with the hosting MainActivity and
 * calls setDialogView(false) on the application when created. canSetPositiveButton decides whether
 * the positive button is allowed, from the copy state machine and the dialog's current message
 * text.
 */
package jp.co.velralio.advop.simplecopy.screen;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.animation.Animation;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.activity.MainActivity;
import jp.co.velralio.advop.simplecopy.application.CopyStateMachine;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;

public class AuthRestrictBlueDialog extends BlueDialog implements
        DialogInterface, Animation.AnimationListener {

    public AuthRestrictBlueDialog(Context context) {

        super(context, R.style.MyTheme_AuthRestrictDialog_Fullscreen);

        // The context must be a MainActivity, or this cast throws ClassCastException; the
        // activity's mAuthRestrictDialog field is then pointed at this instance.
        mMainActivity = (MainActivity) context;
        mMainActivity.mAuthRestrictDialog = this;

        mApplication = (SimpleCopyApplication) mMainActivity.getApplication();
        mApplication.setDialogView(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Whether the positive button can be set.
     * While the job is stopped, it can not be set for the key card, key counter
     * and coin box messages.
     *
     * @return boolean
     */
    private boolean canSetPositiveButton() {

        CopyStateMachine csm = ((SimpleCopyApplication) mMainActivity.getApplication())
                .getStateMachine();
        // True whenever the state is not JOB_STOPPED; while stopped, it is false only if the
        // message equals the key card, key counter or coin box text, for example stopped plus the
        // key counter message gives false.
        return !csm.getAplState().equals(CopyStateMachine.State.JOB_STOPPED)
                || (
                !mMessageText.equals(getContext().getResources()
                        .getText( R.string.txid_cmn_d_use_follow_func_set_key_card))
                        && !mMessageText.equals(getContext().getResources()
                        .getText(R.string.txid_cmn_d_use_follow_func_set_key_counter))
                        && !mMessageText.equals(getContext().getResources()
                        .getText(R.string.txid_cmn_d_check_paper_and_use_coin_box)));
    }
}
