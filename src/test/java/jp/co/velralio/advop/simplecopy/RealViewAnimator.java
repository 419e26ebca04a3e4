package jp.co.velralio.advop.simplecopy;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets ViewAnimator (ViewFlipper) run its own code under Robolectric. Robolectric's default shadow
 * flips the children without their in/out animations, so a screen that waits for the animation's
 * end (SlideContainer gives the touch back there) would wait for ever. It is set for every run in
 * robolectric.properties.
 */
@Implements(ViewAnimator.class)
public class RealViewAnimator extends ShadowViewGroup {
}
