/*
 * Registers the current settings as a program under a fixed number, taking a name and an icon from
 * the user. On entry it shows the number, picks the icon (the stored program's icon, else the
 * number's default icon) and prefills the name from the stored program. The icon button stacks the
 * icon selection screen, whose choice comes back through onUpdate as "selectedIcon" or
 * "selectedIconId". OK validates the name and hands name, icon and the activity's parameters to
 * the program manager. The outcome also arrives through onUpdate, as "registResult".
 */
package jp.co.velralio.advop.simpleapp.program;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.application.Buzzer;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoManager;

/**
 * Name entry for registering the current settings as a program under a chosen number. The
 * registration parameters (INFO_DATA, INFO_ADDRESS) come from the activity.
 */
class ProgramRegist extends Screen {

    /**
     * Shown on screen, used as the registration slot and used to look up the default icon.
     */
    private final int mProgNo;

    private final Bundle mOldProgram;

    private EditText mNameEdit;

    private ImageView mIconView;

    /**
     * The icon that regist() sends; it stays null when neither a stored icon nor a default icon
     * exists.
     */
    private Bitmap mIcon;

    /**
     * @param progNo the number to register under
     * @param oldProgram the program stored there (its name is offered), or null
     */
    ProgramRegist(ScreenManager screenManager, RelativeLayout base, int progNo, Bundle oldProgram) {
        super(ScreenId.PROGRAM_REGIST, screenManager, base);
        mProgNo = progNo;
        mOldProgram = oldProgram;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.program_regist;
    }

    @Override
    protected void onEntry(View view) {
        ((TextView) view.findViewById(R.id.program_regist_program_no)).setText(String.valueOf(mProgNo));
        mIconView = (ImageView) view.findViewById(R.id.program_regist_program_icon);
        mIcon = ProgramManager.getIcon(mOldProgram);
        if (mIcon == null) {
            // A default id of 0 means the number has no default icon, so the image view is given
            // null.
            int resId = mScreenManager.getDefaultIcon(mProgNo);
            if (resId != 0) {
                mIcon = BitmapFactory.decodeResource(mContext.getResources(), resId);
            }
        }
        mIconView.setImageBitmap(mIcon);

        mNameEdit = (EditText) view.findViewById(R.id.program_regist_program_name);
        // With no stored program the name field starts empty.
        if (mOldProgram != null) {
            mNameEdit.setText(mOldProgram.getString(ProgramInfoManager.INFO_NAME));
        }
        bindNameEdit(mNameEdit);

        view.findViewById(R.id.program_regist_select_icon_button_base).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores a second tap while a screen change runs; entry() of the icon
                        // screen gives the touch back.
                        if (!lockTouch()) {
                            return;
                        }
                        Buzzer.play(0);
                        mScreenManager.closeSkb();
                        mScreenManager.startScreen(new ProgramIconSelect(mScreenManager, mBase));
                    }
                });

        view.findViewById(R.id.program_regist_ok_button_base).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!lockTouch()) {
                    return;
                }
                // No tone here: regist() sounds the acknowledge tone only after the name is
                // accepted, and typedName sounds the refusal tone otherwise.
                mScreenManager.closeSkb();
                regist();
            }
        });

        closeOnClick(view.findViewById(R.id.program_regist_cancel_button_base));
    }

    private void regist() {
        String name = typedName(mNameEdit);
        // The rejection message's dialog unlocks touch again, so the user can correct the name and
        // press OK once more.
        if (name == null) {
            return;
        }
        Buzzer.play(0);
        Object params = mScreenManager.getProgramParams();
        String data = null;
        String address = null;
        // Without a Bundle of parameters, data and address go to regist as null.
        if (params instanceof Bundle) {
            data = ((Bundle) params).getString(ProgramInfoManager.INFO_DATA);
            address = ((Bundle) params).getString(ProgramInfoManager.INFO_ADDRESS);
        }
        // The result comes back through update() as "registResult".
        mScreenManager.getProgramManager().regist(mProgNo, name, data, address, mIcon,
                mScreenManager.isRegistHomeIcon());
    }

    @Override
    protected void onUpdate(Bundle params) {
        // The keyboard is closed when the activity pauses so it does not stay open over the
        // screen.
        if (params.getBoolean("onPause", false)) {
            mScreenManager.closeSkb();
        }
        if (params.containsKey("selectedIcon")) {
            Bitmap icon = params.getParcelable("selectedIcon");
            // A null bitmap keeps the icon chosen before.
            if (icon != null) {
                mIcon = icon;
                mIconView.setImageBitmap(icon);
            }
        }
        if (params.containsKey("selectedIconId")) {
            int resId = params.getInt("selectedIconId");
            // An id of 0, or a resource that cannot be decoded, leaves the current icon unchanged.
            Bitmap icon = (resId != 0) ? BitmapFactory.decodeResource(mContext.getResources(), resId) : null;
            if (icon != null) {
                mIcon = icon;
                mIconView.setImageBitmap(icon);
            }
        }
        if (params.containsKey("registResult")) {
            // Success closes every screen once the message is dismissed; failure leaves this
            // screen open for another try.
            if (params.getInt("registResult") == ProgramManager.RESULT_OK) {
                showMessage(R.string.txid_cmn_d_regist_program_successed, new Runnable() {
                    @Override
                    public void run() {
                        mScreenManager.closeScreen(ScreenId.ALL);
                    }
                });
            } else {
                showMessage(R.string.txid_cmn_d_regist_program_unvalid_now_try_again, null);
            }
        }
    }

    @Override
    protected void onExit() {
        // The keyboard may still be open for the name field when the screen is removed.
        mScreenManager.closeSkb();
    }
}
