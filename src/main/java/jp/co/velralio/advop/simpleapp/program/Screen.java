package jp.co.velralio.advop.simpleapp.program;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.application.Buzzer;

/**
 * One screen of the program activity. entry() puts the screen's layout on top of the base
 * layout, exit() takes it away; update() passes the activity's news (results, selected icon,
 * pause) while the screen is on the stack.
 */
public abstract class Screen {

    private final ScreenId mId;

    protected final ScreenManager mScreenManager;

    protected final RelativeLayout mBase;

    protected final Context mContext;

    /** The screen's view while it is shown. */
    protected View mView;

    protected Screen(ScreenId id, ScreenManager screenManager, RelativeLayout base) {
        mId = id;
        mScreenManager = screenManager;
        mBase = base;
        mContext = base.getContext();
    }

    public ScreenId getId() {
        return mId;
    }

    /**
     * Shows the screen on top of the base layout and releases the touch lock.
     */
    public void entry() {
        mView = LayoutInflater.from(mContext).inflate(getLayoutId(), mBase, false);
        // Touches must not reach the screens underneath.
        mView.setClickable(true);
        mBase.addView(mView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        onEntry(mView);
        mScreenManager.setTouchable(true);
    }

    /**
     * Removes the screen.
     */
    public void exit() {
        if (mView != null) {
            onExit();
            mBase.removeView(mView);
            mView = null;
        }
    }

    /**
     * @param params the news; an empty bundle asks the screen to redraw
     */
    public void update(Bundle params) {
        if (mView != null && params != null) {
            onUpdate(params);
        }
    }

    /** @return the layout of the screen */
    protected abstract int getLayoutId();

    /** Sets up the views of the inflated layout. */
    protected abstract void onEntry(View view);

    /** Reacts to {@link #update(Bundle)}. */
    protected void onUpdate(Bundle params) {
    }

    /** Called before the view is removed. */
    protected void onExit() {
    }

    /**
     * Takes the touch lock for a screen change.
     *
     * @return false if a change is already running (the touch is ignored)
     */
    protected boolean lockTouch() {
        if (!mScreenManager.isTouchable()) {
            return false;
        }
        mScreenManager.setTouchable(false);
        return true;
    }

    /** Wires a name field to the software keyboard: a touch opens it, Done or Enter closes it. */
    protected void bindNameEdit(final EditText edit) {
        edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mScreenManager.openSkb(edit, edit, InputType.TYPE_CLASS_TEXT);
                }
                return false;
            }
        });
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event == null && actionId == EditorInfo.IME_ACTION_DONE)
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    mScreenManager.closeSkb();
                }
                return false;
            }
        });
    }

    /**
     * @return the name typed in the field, trimmed; null, with the refusal tone and the
     *         invalid-name message, when it is empty
     */
    protected String typedName(EditText edit) {
        String name = edit.getText().toString().trim();
        if (name.isEmpty()) {
            Buzzer.play(1);
            showMessage(R.string.txid_cmn_d_program_name_unvalid_try_again, null);
            return null;
        }
        return name;
    }

    /** A touch on the button closes this screen (keyboard first) and gives the touch back. */
    protected void closeOnClick(View button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!lockTouch()) {
                    return;
                }
                Buzzer.play(0);
                mScreenManager.closeSkb();
                mScreenManager.closeScreen(getId());
                mScreenManager.setTouchable(true);
            }
        });
    }

    /**
     * Shows a message with one button.
     *
     * @param messageId the message
     * @param onClose run after the button closed the dialog, or null
     */
    protected void showMessage(int messageId, final Runnable onClose) {
        showDialog(messageId, 0, null, R.string.txid_cmn_close, onClose);
    }

    /**
     * Asks a question with a yes and a no button.
     *
     * @param messageId the question
     * @param yesId text of the yes button
     * @param noId text of the no button
     * @param onYes run after yes closed the dialog
     */
    protected void showConfirm(int messageId, int yesId, int noId, Runnable onYes) {
        showDialog(messageId, yesId, onYes, noId, null);
    }

    private void showDialog(int messageId, int leftId, final Runnable onLeft, int rightId,
            final Runnable onRight) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(mContext).inflate(R.layout.program_dialog, null);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.program_dialog_guidance)).setText(messageId);

        Button left = (Button) view.findViewById(R.id.program_dialog_left_button);
        Button right = (Button) view.findViewById(R.id.program_dialog_right_button);
        if (leftId == 0) {
            left.setVisibility(View.GONE);
        } else {
            left.setText(leftId);
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Buzzer.play(0);
                    mScreenManager.endDialog(mId);
                    if (onLeft != null) {
                        onLeft.run();
                    }
                }
            });
        }
        right.setText(rightId);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Buzzer.play(0);
                mScreenManager.endDialog(mId);
                if (onRight != null) {
                    onRight.run();
                }
            }
        });
        mScreenManager.startDialog(mId, dialog);
        mScreenManager.setTouchable(true);
    }
}
