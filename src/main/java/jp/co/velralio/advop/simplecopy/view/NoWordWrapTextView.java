/*
 * Shows text broken at any character rather than at word boundaries, and ends the last permitted
 * line with an ellipsis when the rest does not fit. setTextWithWrap stores the raw text and wraps
 * it at once if the view already has a width. Otherwise it clears the shared builder, and that
 * null value tells onLayout to wrap once a width exists.
 */
package jp.co.velralio.advop.simplecopy.view;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

public class NoWordWrapTextView extends TextView {
	private StringBuilder mStringBuilder;
	private CharSequence mText;

	public NoWordWrapTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NoWordWrapTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoWordWrapTextView(Context context) {
		super(context);
	}

    // 単語単位ではなく文字単位で改行し、最終行に収まらない場合は省略記号を付ける
    private StringBuilder makeWrappedText(CharSequence text) {
    	// Greedy fit: each step measures text[start..index] and, on overflow, emits
    	// text[start..fix), the longest prefix that fitted, so the next line starts at the
    	// overflowing character. With 30-pixel glyphs, width 100 and "ABCDE", 120 overflows at D,
    	// giving "ABC\nDE".
    	if(text != null) {
	    	mStringBuilder = new StringBuilder();
			int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
	    	int start = 0;
	    	int fix = 0;
	    	int width_ellipsis = (int)Layout.getDesiredWidth("…", getPaint());
	    	int index;
	    	int len=1;
	    	int maxlines;
	    	int target_width;

	    	// getMaxLines exists only from Jelly Bean, so older platforms wrap with no line limit.
	    	if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN) {
	    		maxlines = Integer.MAX_VALUE;
	    	} else {
	    		maxlines = getMaxLines();
	    	}

	    	for(index=start; index<text.length(); index++) {
	    		if(len == maxlines && (int)Layout.getDesiredWidth(text, start, text.length(), getPaint()) > width) {
	    			// The last allowed line reserves room for the ellipsis when the rest does not fit.
	    			target_width = width - width_ellipsis;
	    		} else {
	    			target_width = width;
	    		}
	    		int desire = (int)Layout.getDesiredWidth(text, start, index+1, getPaint());
	    		if(desire!=0) {
	    			if(desire> target_width) {
	    				if(len != 1) {
	    					mStringBuilder.append("\n");
	    				}
	    				mStringBuilder.append(text.subSequence(start, fix));
			    		if(len == maxlines && index < text.length()) {
			    			mStringBuilder.append("…");
			    			break;
			    		}
			    		start = fix;
			    		len++;
	    			}
	    			fix = index+1;
	    		}
	    	}
	    	// Reached only when the ellipsis did not cut the loop short; the unfinished final line
	    	// is appended here.
	    	if(index == text.length()) {
	    		if(len != 1) {
	    			mStringBuilder.append("\n");
	    		}
				mStringBuilder.append(text.subSequence(start, index));
	    	}
    	} else {
    		return null;
    	}
    	return mStringBuilder;
    }

    public void setTextWithWrap(CharSequence text) {
    	mText = text;
    	if(getWidth() != 0) {
    		mStringBuilder = makeWrappedText(mText);
    		super.setText(mStringBuilder);
    	} else {
    		mStringBuilder = null;
    	}
    }

    @Override
    protected void onLayout(boolean changed,int left,int top,int right,int bottom){
    	super.onLayout(changed, left, top, right, bottom);
    	if(mText != null && mStringBuilder == null) {
    		mStringBuilder = makeWrappedText(mText);
	    	super.setText(mStringBuilder);
    	}
	}

}
