/*
 * Shows a banner message that slides in at the top of an Activity's content view, with up to two
 * text lines, an optional action button and an optional paper-size icon. makeText inflates a
 * hidden view and records the instance in a static map under its Context, so the static
 * dismiss(context) can reach it. The setters only store values. show copies them into the view,
 * inserts the view into the content if it is not already there, and plays the open animation.
 * cancel hides the view, and dismiss also detaches the view and removes the map entry. The Context
 * must be an Activity, because makeText, show, cancel and dismiss all cast it.
 */
package jp.co.velralio.advop.simplecopy.screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.application.Util;
import jp.co.velralio.advop.simplecopy.attribute.PaperSize;

public class DropMessage {

	private static final String TAG = DropMessage.class.getSimpleName();

	public interface OnClickListener {
		void onClick(DropMessage msg);
	}

	/**
	 * One entry per Context, holding the most recent instance made by makeText for that context.
	 */
	private static Map<Context, DropMessage> mInstanceMap = new HashMap<Context, DropMessage>();

	/**
	 * The context in which the DropMessage will show its view.
	 */
	private final Context mContext;

	/**
	 * which layout we're using to display the DropMessage
	 */
	private View mView;

	/**
	 * The text
	 */
	private CharSequence mMessageText;

	/**
	 * The additional text
	 */
	private CharSequence mAdditionalText;

	/**
	 * The text of the button
	 */
	private CharSequence mButtonText;

	/**
	 * A listener to be invoked when the button is clicked
	 */
	private DropMessage.OnClickListener mButtonListener;

	private PaperSize mPaperSize;

	/**
	 * Reads mButtonListener at click time, so a later setButton call changes what a click does
	 * even after the view has been shown.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mButtonListener != null) {
				mButtonListener.onClick(DropMessage.this);
			}
		}
	};

	/**
	 * Slides the banner down from 128 px above its place over 500 ms and slows it near the end.
	 * fillBefore keeps the starting offset in place until the animation runs. The object is
	 * static, so every instance shares it.
	 */
	private static final TranslateAnimation OPEN_ANIMATION = new TranslateAnimation(0f, 0f, -128f, 0f);
	static {
		OPEN_ANIMATION.setDuration(500);
		OPEN_ANIMATION.setFillAfter(false);
		OPEN_ANIMATION.setFillBefore(true);
		OPEN_ANIMATION.setInterpolator(new DecelerateInterpolator());
	}

	/**
	 * Slides the banner 128 px upward over one second. fillAfter holds the final offset once the
	 * animation ends.
	 */
	private static final TranslateAnimation CLOSE_ANIMATION = new TranslateAnimation(0f, 0f, 0f, -128f);
	static {
		CLOSE_ANIMATION.setDuration(1000);
		CLOSE_ANIMATION.setFillAfter(true);
		CLOSE_ANIMATION.setFillBefore(false);
	}

	/**
	 * The view starts GONE so that the first show passes its visibility check and plays the open
	 * animation. The put replaces any earlier entry for the same context.
	 */
	public static DropMessage makeText(Context context, CharSequence message) {
		DropMessage result = new DropMessage(context);

		Activity content = (Activity) context;
		result.mView = content.getLayoutInflater().inflate(R.layout.layout_screen_msg, null);
		result.mView.setVisibility(View.GONE);

		mInstanceMap.put(context, result);

		result.setText(message);
		result.mAdditionalText = null;
		result.mButtonText = null;
		result.mButtonListener = null;
		result.mPaperSize = null;

		return result;
	}

	/**
	 * Does nothing when no instance is recorded for the context.
	 */
	public static void dismiss(Context context) {
		DropMessage instance = mInstanceMap.get(context);
		if (instance != null) {
			instance.dismiss();
		}
	}

	public static void clearInstanceMap() {
		mInstanceMap.clear();
	}

	private DropMessage(Context context) {
		mContext = context;
	}

	/**
	 * Get the context associated with this DropMessage.
	 * 
	 * @return The Context used by the DropMessage.
	 */
	public Context getContext() {
		return mContext;
	}

	public void setText(CharSequence text) {
		mMessageText = text;
	}

	/**
	 * Joins the resource texts with a newline after each one. For example, two ids give "A\nB\n",
	 * and setupView splits that into the two display lines.
	 */
	public void setText(int... resid) {
		StringBuffer text = new StringBuffer();
		for (int id : resid) {
			text.append(getContext().getResources().getText(id));
			text.append("\n");
		}
		setText(text);
	}

	public void setAdditionalText(CharSequence text) {
		mAdditionalText = text;
	}

	public void setAdditionalText(int resid) {
		setAdditionalText(getContext().getResources().getText(resid));
	}

	public void setButton(CharSequence text, OnClickListener listener) {
		mButtonText = text;
		mButtonListener = listener;
	}

	public void setButton(int textId, OnClickListener listener) {
		setButton(getContext().getResources().getText(textId), listener);
	}

	public void setPaperSize(PaperSize size) {
		mPaperSize = size;
	}

	/**
	 * When the content already has more than one child, the banner goes in at index 1, above child
	 * 0 and below the rest. Otherwise it is appended. The open animation runs only when the view
	 * is not already visible, so calling show again refreshes the text without replaying it.
	 */
	public void show() {

		setupView(mView);

		ViewGroup content = (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content);
		if (content.indexOfChild(mView) < 0) {
			int childCount = content.getChildCount();
			if (childCount > 1) {
				content.addView(mView, 1);
			} else {
				content.addView(mView);
			}

		}

		if (mView.getVisibility() != View.VISIBLE) {
			mView.setVisibility(View.VISIBLE);
			mView.startAnimation(OPEN_ANIMATION);
		}
	}

	public void cancel() {
		if (mView.getVisibility() == View.VISIBLE && mContext != null) {
			ViewGroup content = (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content);
			if (content != null) {

				final int indexOfMsg = content.indexOfChild(mView);
				// The close animation plays only when the banner is the last child of the content.
				// The view is then set to GONE immediately and stays attached.
				if (content.getChildCount() - indexOfMsg == 1) {
					mView.startAnimation(CLOSE_ANIMATION);
				}
			}
			mView.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the view, detaches it from the content and removes the map entry for this context.
	 */
	public void dismiss() {
		cancel();

		ViewGroup content = (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content);
		content.removeView(mView);
		mInstanceMap.remove(mContext);
	}

	private void setupView(View v) {
		// text
		TextView[] lines = { (TextView) mView.findViewById(R.id.msg_line1_textview),
				(TextView) mView.findViewById(R.id.msg_line2_textview) };
		// The message is split on newlines. The first two pieces fill the two lines, and any line
		// without a piece is cleared.
		String[] text = TextUtils.split(String.valueOf(mMessageText), "\n");
		int cnt = 0;
		for (TextView line : lines) {
			if (cnt < text.length) {
				line.setText(text[cnt++]);
			} else {
				line.setText(null);
			}
		}

		// Non-empty additional text replaces whatever the message put on the second line.
		if (!TextUtils.isEmpty(mAdditionalText)) {
			TextView lastLine = (TextView) mView.findViewById(R.id.msg_line2_textview);
			lastLine.setText(mAdditionalText);
		}

		// button
		Button button = (Button) mView.findViewById(R.id.msg_action_button);
		// The button shows only when it has text. The listener is attached again on every show.
		button.setVisibility(TextUtils.isEmpty(mButtonText) ? View.GONE : View.VISIBLE);
		button.setText(mButtonText);
		button.setOnClickListener(mOnClickListener);

		// image
		ImageView icon = (ImageView) mView.findViewById(R.id.icon_line2);
		if (mPaperSize != null) {
			int resId = Util.getPaperSizeImageResId(mPaperSize);
			Drawable image = Util.getImageDrawable(getContext().getResources(), resId);
			icon.setImageDrawable(image);
			icon.setVisibility(View.VISIBLE);
		} else {
			icon.setVisibility(View.GONE);
		}
	}
}
