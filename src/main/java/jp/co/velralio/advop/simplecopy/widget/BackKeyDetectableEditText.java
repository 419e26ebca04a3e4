/*
 * Edit text that reports the back key to a registered listener before the input method consumes
 * it, then lets normal key handling continue.
 */
package jp.co.velralio.advop.simplecopy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;

public class BackKeyDetectableEditText extends EditText {
	public interface BackKeyDetectableEditTextListener{
		public void notifyBackKeyPressed();
	}
	private static final String TAG="KS:WG:BKET";

	BackKeyDetectableEditTextListener mListener;

	public BackKeyDetectableEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BackKeyDetectableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BackKeyDetectableEditText(Context context) {
		super(context);
	}

	/**
	 * Only the key release notifies, so one press gives one call; the event always goes on to
	 * super, so default back handling such as closing the keyboard still runs.
	 */
	@Override
	public boolean onKeyPreIme (int keyCode, KeyEvent event) {
		int action = event.getAction() & 0xff;
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(action == KeyEvent.ACTION_UP) {
				Log.i(TAG, "BackKey Pressed");
				if(mListener!=null) {
					mListener.notifyBackKeyPressed();
				}
			}
		}
		return super.onKeyPreIme(keyCode, event);
	}

	public void setListener(BackKeyDetectableEditTextListener listener) {
		mListener = listener;
	}

}
