package jp.co.velralio.advop.simpleapp.common;

import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Opens and closes the software keyboard for one text field at a time.
 * <p>
 * A screen asks to open the keyboard for an EditText together with a target view (the area the
 * user touches to edit, e.g. the field's frame). A touch released outside the target ends the
 * edit: the screen calls {@link #notifyEditorActionDone()}, which passes IME_ACTION_DONE to the
 * field, as the keyboard's done key would, and closes the keyboard.
 */
public class SkbManager {

    private static final String TAG = "KA:CM:SkbMng";

    private final InputMethodManager mInputMethodManager;

    private EditText mEditText;

    private View mTargetView;

    private boolean mIsOpen;

    /**
     * @param inputMethodManager the InputMethodManager (Context.INPUT_METHOD_SERVICE)
     */
    public SkbManager(Object inputMethodManager) {
        mInputMethodManager = (inputMethodManager instanceof InputMethodManager)
                ? (InputMethodManager) inputMethodManager : null;
    }

    /**
     * Opens the keyboard for the field.
     *
     * @param editText the field that receives the input
     * @param targetView the view whose area counts as inside; null means the field itself
     * @param inputType the field's input type (InputType flags), or null to keep the field's own
     */
    public void askOpenSkb(EditText editText, View targetView, Integer inputType) {
        if (editText == null) {
            return;
        }
        Log.i(TAG, "askOpenSkb");
        if (inputType != null) {
            editText.setInputType(inputType.intValue());
        }
        mEditText = editText;
        mTargetView = (targetView != null) ? targetView : editText;
        editText.requestFocus();
        if (mInputMethodManager != null) {
            mInputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
        mIsOpen = true;
    }

    /**
     * Closes the keyboard if it is open. The field keeps its text.
     */
    public void askCloseSkb() {
        if (!mIsOpen) {
            return;
        }
        Log.i(TAG, "askCloseSkb");
        mIsOpen = false;
        EditText editText = mEditText;
        mEditText = null;
        mTargetView = null;
        if (editText != null) {
            if (mInputMethodManager != null) {
                mInputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
            editText.clearFocus();
        }
    }

    /**
     * @return true while the keyboard is open for a field
     */
    public boolean isOpenSkb() {
        return mIsOpen;
    }

    /**
     * Whether a touch lies inside the target view (or the field) of the open keyboard.
     *
     * @param event the touch
     * @return true if the keyboard is open and the touch is inside its target view or field
     */
    public boolean isInsideTargetView(MotionEvent event) {
        if (!mIsOpen || event == null) {
            return false;
        }
        return contains(mTargetView, event) || contains(mEditText, event);
    }

    /**
     * Ends the edit as the keyboard's done key does: the field's editor action gets
     * IME_ACTION_DONE, then the keyboard closes. Does nothing when no keyboard is open.
     */
    public void notifyEditorActionDone() {
        if (!mIsOpen) {
            return;
        }
        Log.i(TAG, "notifyEditorActionDone");
        EditText editText = mEditText;
        if (editText != null) {
            editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        // The field's listener usually closes the keyboard itself; close it in any case.
        askCloseSkb();
    }

    private static boolean contains(View view, MotionEvent event) {
        if (view == null || !view.isShown()) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1],
                location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }
}
