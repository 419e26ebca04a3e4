/*
 * Shows a pop-up view inside a parent ViewGroup, with fade-in and fade-out animations. Building
 * the container attaches the behavior at once. entry adds the view and animates it in. exit
 * detaches the behavior, animates and removes the view, and drops the exit animation to zero
 * duration when the app is not in front. Both animations report their end here, which turns touch
 * on MainActivity back on. BACK and keypad events go to the behavior only when it implements the
 * matching listener.
 */
package jp.co.velralio.advop.simplecopy.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;

public class PopContainer implements ViewContainer, Animation.AnimationListener
		, ClickBackListener, ClickTenkeyListener{

	private ViewGroup mParent;
	private Animation mEntryAnimation;
	private Animation mExitAnimation;
	private View mView;
	private ViewBehavior mBehavior;

	public PopContainer(ViewBehavior b, View pg, View v) {
		mView = v;

		mBehavior = b;
		// The behavior is attached when the container is built, not in entry, and stays attached
		// until exit.
		mBehavior.attach(mView);

		mParent = (ViewGroup) pg;
		mEntryAnimation = AnimationUtils.loadAnimation(pg.getContext(), R.anim.animation_popup_fadein);
		mExitAnimation = AnimationUtils.loadAnimation(pg.getContext(), R.anim.animation_popup_fadeout);
		if (mEntryAnimation != null) {
			mEntryAnimation.setAnimationListener(this);
		}
		if (mExitAnimation != null) {
			mExitAnimation.setAnimationListener(this);
		}
	}

	/**
	 * Works like the first constructor but takes the animation resource IDs from the caller; the
	 * Integer arguments are unboxed, so a null one throws NullPointerException.
	 */
	public PopContainer(ViewBehavior b, View pg, View v
			, Integer entry, Integer exit) {
		mView = v;

		mBehavior = b;
		mBehavior.attach(mView);

    mParent = (ViewGroup) pg;
		mEntryAnimation = AnimationUtils.loadAnimation(pg.getContext(), entry);
		mExitAnimation = AnimationUtils.loadAnimation(pg.getContext(), exit);
		if (mEntryAnimation != null) {
			mEntryAnimation.setAnimationListener(this);
		}
		if (mExitAnimation != null) {
			mExitAnimation.setAnimationListener(this);
		}

	}
	@Override
	public void entry() {
		mView.setClickable(true);
        mParent.addView(mView);
        mView.startAnimation(mEntryAnimation);

	}

	@Override
	public void update(Object param) {
		mBehavior.update(param);
	}

	@Override
	public void exit() {
        // When the app is not in front, the exit animation's duration is set to zero, and that
        // duration stays on this Animation object for any later exit of this container.
        if ( isFront() ) {
        	// ﾎﾟｯﾌﾟｱｯﾌﾟ演出のAnimationをそのまま利用する
        } else {
       		// 前面でない場合はAnimationをしない
         	if ( mExitAnimation != null ) {
         		mExitAnimation.setDuration(0);
         	}
        }

	    mBehavior.detach();
    	mView.setClickable(false);
		mView.startAnimation(mExitAnimation);
        // The view is taken out of its parent right after the exit animation starts, and it
        // becomes non-clickable just before.
        mParent.removeView(mView);
	}

	/*
	 * アプリが前面で実行中かどうかを返す
	 */
    private boolean isFront() {
        boolean ret = false;
        if (mView != null) {
            Context context = mView.getContext();
            if (context instanceof Activity) {
                Application app = ((Activity) context).getApplication();
                if (app instanceof SimpleCopyApplication) {
                    ret = ((SimpleCopyApplication) app).chkApliStatus(1);
                }
            }
        }
        return ret;
    }

	@Override
	public void onAnimationEnd(Animation arg0) {
        // Both the entry and exit animations call this, so MainActivity becomes touchable after
        // either ends; other contexts are left alone.
        if ( mView != null ) {
        	Context context = mView.getContext();
        	if ( context != null && context instanceof MainActivity ) {
        		((MainActivity) context).setTouchable(true);
        	}
        }
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {}

	@Override
	public void onAnimationStart(Animation arg0) {}

	/**
	 * Returns false unless the behavior implements ClickBackListener, in which case its result is
	 * passed through; onClickTenkey below follows the same rule for ClickTenkeyListener.
	 */
	@Override
	public boolean onClickBack() {
        boolean ret = false;
        if (mBehavior instanceof ClickBackListener) {
            ClickBackListener l = (ClickBackListener)mBehavior;
            ret = l.onClickBack();
        } else {
        	ret = false;
        }
        return ret;
	}

  @Override
  public boolean onClickTenkey(KeyEvent e) {
    boolean ret = false;
    if (mBehavior instanceof ClickTenkeyListener) {
      ClickTenkeyListener l = (ClickTenkeyListener)mBehavior;
      ret = l.onClickTenkey(e);
    } else {
      ret = false;
    }
    return ret;
  }

}
