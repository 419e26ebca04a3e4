/*
 * Shows the same tray list inside a dialog: it always uses the TRAY screen type and the dialog row
 * layout, which stops onItemClick from opening bypass popups, and its OK button refreshes the
 * parent dialog's tray text and steps back within it.
 */
package jp.co.velralio.advop.simplecopy.screen;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.application.Buzzer;

/**
 * A class with a function that displays the tray settings screen.
 */
public class TrayScreenDialog extends TrayScreen {
    private static final String TAG = "KC:TrayScrDlg";

    private final BlueDialog mParent;

    public TrayScreenDialog(Activity activity, BlueDialog parent) {
        super(activity, TRAY);
        Log.i(TAG, "TrayScreenDialog()");
        mParent = parent;
        // The layout is set after the superclass constructor, but the adapter only inflates rows
        // after attach, so the dialog rows are used.
        mLayoutListTrayId = R.layout.layout_list_tray_dialog;
    }

    @Override
    public void onClick(View v) {
        if (!v.isEnabled()) {
            return;
        }

        switch (v.getId()) {
            case R.id.tray_ok_button:
                Log.i(TAG, "close button click");
                Buzzer.onBuzzer(Buzzer.TYPE_ACK);
                // Unlike the superclass, OK stays inside the dialog rather than calling the
                // activity's parent view.
                onClickBackButton(v);
                break;
            default:
                Log.e(TAG, "Invalid click event");
        }

    }

    private void onClickBackButton(View view) {
        mParent.updateTrayText();
        mParent.showPrevious();
    }
}
