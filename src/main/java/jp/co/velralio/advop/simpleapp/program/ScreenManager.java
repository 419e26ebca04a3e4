package jp.co.velralio.advop.simpleapp.program;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import jp.co.velralio.advop.ssdk.function.common.impl.AutoResetTimer;

/**
 * What the program screens ask of the activity that stacks them.
 */
public interface ScreenManager {

    /** @return the program store wrapper of the activity */
    ProgramManager getProgramManager();

    /** Shows a screen on top of the stack (entry() is called). */
    void startScreen(Screen screen);

    /** Closes the screens from the top down to and including the given one; ALL closes all. */
    void closeScreen(ScreenId id);

    /** Shows a dialog for the screen with the id, if it is the top screen. */
    void startDialog(ScreenId id, Dialog dialog);

    /** Dismisses the dialog of the screen with the id. */
    void endDialog(ScreenId id);

    /** Opens the gallery to pick an icon image; the result comes as "selectedIcon". */
    void startGallery();

    /** Passes a chosen preset icon to the screens as "selectedIconId". */
    void setSelectedIconId(int resId);

    /** Passes a chosen icon image to the screens as "selectedIcon". */
    void setSelectedIcon(Bitmap bitmap);

    /** @return the registration parameters (a Bundle with INFO_DATA), or null */
    Object getProgramParams();

    /** @return true if a registered program also gets a home screen shortcut */
    boolean isRegistHomeIcon();

    Handler getHandler();

    /** @return the default icon of the program number (1-based), or 0 */
    int getDefaultIcon(int progNo);

    AutoResetTimer getAutoResetTimer();

    /** Locks (false) or unlocks (true) touch input during a screen change. */
    void setTouchable(boolean isEnable);

    boolean isTouchable();

    /** Closes the software keyboard. */
    void closeSkb();

    /** Opens the software keyboard for the field with the given input type. */
    void openSkb(EditText editText, View view, Integer inputType);

    /** Opens the software keyboard for the field. */
    void openSkb(EditText editText, View view);
}
