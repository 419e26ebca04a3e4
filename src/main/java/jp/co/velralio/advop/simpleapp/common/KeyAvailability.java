package jp.co.velralio.advop.simpleapp.common;

import android.view.View;

/**
 * Turns a view's availability to touch and to hardware keys on or off together.
 */
public final class KeyAvailability {

    private KeyAvailability() {
    }

    /**
     * Enables or disables the view for touch and for key (focus) operation.
     *
     * @param view the view
     * @param available true to accept touches and key focus
     */
    public static void setKeyAvailability(View view, boolean available) {
        if (view == null) {
            return;
        }
        view.setEnabled(available);
        view.setClickable(available);
        view.setFocusable(available);
        if (!available && view.isFocused()) {
            view.clearFocus();
        }
    }
}
