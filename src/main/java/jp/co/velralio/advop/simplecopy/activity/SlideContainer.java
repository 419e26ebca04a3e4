/*
 * Hosts a view as one page of a ViewFlipper. The constructor attaches the behavior and adds the
 * view to the flipper. entry slides forward with showNext, and exit detaches the behavior, slides
 * back with showPrevious and removes the view. All four slide animations report their end here to
 * make MainActivity touchable again.
 */
package jp.co.velralio.advop.simplecopy.activity;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import jp.co.velralio.advop.simplecopy.R;

public class SlideContainer implements ViewContainer, Animation.AnimationListener
        ,ClickBackListener {

    private ViewFlipper mViewFlipper;
    private Animation mInFromLeftAnimation;
    private Animation mOutToRightAnimation;
    private Animation mInFromRightAnimation;
    private Animation mOutToLeftAnimation;
    private View mView;
    private ViewBehavior mBehavior;

    public SlideContainer(ViewBehavior b, ViewFlipper vf, View v) {
        mView = v;

        mBehavior = b;
        mBehavior.attach(mView);

        mViewFlipper = vf;
        // The view joins the flipper at construction, so entry only has to switch to it.
        mViewFlipper.addView(mView);

        mInFromLeftAnimation = AnimationUtils.loadAnimation(vf.getContext(), R.anim.animation_slide_leftin);
        mOutToRightAnimation = AnimationUtils.loadAnimation(vf.getContext(), R.anim.animation_slide_rightout);

        mInFromRightAnimation = AnimationUtils.loadAnimation(vf.getContext(), R.anim.animation_slide_rightin);
        mOutToLeftAnimation = AnimationUtils.loadAnimation(vf.getContext(), R.anim.animation_slide_leftout);

        // This class listens to all four animations, so the end of any slide, forward or back,
        // reaches onAnimationEnd.
        mInFromLeftAnimation.setAnimationListener(this);
        mOutToRightAnimation.setAnimationListener(this);

        mInFromRightAnimation.setAnimationListener(this);
        mOutToLeftAnimation.setAnimationListener(this);
    }

    @Override
    public void entry() {
        mViewFlipper.setInAnimation(mInFromRightAnimation);
        mViewFlipper.setOutAnimation(mOutToLeftAnimation);
        // showNext moves to the child after the one displayed, so this view appears only when it
        // is that child.
        mViewFlipper.showNext();
    }

    @Override
    public void update(Object param) {
        mBehavior.update(param);
    }

    @Override
    public void exit() {
        mBehavior.detach();
        mViewFlipper.setInAnimation(mInFromLeftAnimation);
        mViewFlipper.setOutAnimation(mOutToRightAnimation);
        // The flipper switches to the previous child before this view is removed, so the view
        // leaves while it is no longer the one displayed.
        mViewFlipper.showPrevious();
        mViewFlipper.removeView(mView);
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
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
}
