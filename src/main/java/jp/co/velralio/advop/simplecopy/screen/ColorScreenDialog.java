/*
 * Reuses the color list inside a BlueDialog. Rows use the dialog layout on standard machines, and
 * OK returns to the dialog's previous page after refreshing its color text. A row tap clears the
 * restricted device before the base handling, then either returns to the dialog or refreshes the
 * activity.
 */
package jp.co.velralio.advop.simplecopy.screen;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.activity.MainActivity;
import jp.co.velralio.advop.simplecopy.application.AuthSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.Buzzer;
import jp.co.velralio.advop.simplecopy.application.JobSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;

public class ColorScreenDialog extends ColorScreen {
    private static final String TAG = "KC:ColScrDlg";
    private final BlueDialog mParent;

    public ColorScreenDialog(Activity activity, BlueDialog parent) {
        super(activity);
        Log.i(TAG, "ColorScreenDialog()");
        this.mParent = parent;
        // Set before attach runs, so the adapter inflates the dialog row layout on standard
        // machines.
        this.mLayoutListColorId = R.layout.layout_list_color_dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.isEnabled()) {
            switch (v.getId()) {
                case R.id.color_ok_button:
                    // close OK button is focused
                    Log.i(TAG, "close button click");
                    Buzzer.onBuzzer(Buzzer.TYPE_ACK);
                    onClickBackButton(v);
                    break;
                default:
                    Log.e(TAG, "Invalid click event");
                    break;
            }
        }
    }

    private void onClickBackButton(View v) {
        // The color text is updated before going back, so the previous page shows the new choice.
        this.mParent.updateColorText();
        this.mParent.showPrevious();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // ----- Clear the restricted dialog -----
        AuthSettingDataHolder authHolder = ((SimpleCopyApplication) this.mMainActivity.getApplication()).getAuthSettingDataHolder();
        // Cleared before super.onItemClick, which passes this same auth holder to
        // StatusDialogContainer.getInstance.
        authHolder.setCurRestrictDevice(null);

        super.onItemClick(parent, v, position, id);

        if (this.mMainActivity != null) {
            // For a logged-in user whose newly selected color is unusable, the dialog goes back at
            // once. Otherwise the activity is refreshed and any certification error view the base
            // handler opened is closed.
            if (AuthSettingDataHolder.getAuthStateBoolean("LOGIN_STATUS")) {
                JobSettingDataHolder jobSettingDataHolder = ((SimpleCopyApplication) this.mMainActivity.getApplication()).getJobSettingHolder();
                boolean isUnusbaleUser = jobSettingDataHolder.isUnusableUser(jobSettingDataHolder.getSelectedPrintColor());
                if (isUnusbaleUser) {
                    this.onClickBackButton(v);
                    return;
                }
            }
            this.mMainActivity.update(null);
            this.mMainActivity.closeMessageView(MainActivity.MessageType.CERTIFICATION_ERROR);
        }
    }
}
