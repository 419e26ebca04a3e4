/*
 * Container without animation: entry attaches the behavior and adds the view to the parent frame,
 * update forwards to the behavior, and exit only detaches the behavior.
 */
package jp.co.velralio.advop.simplecopy.activity;

import android.view.View;
import android.widget.FrameLayout;

public class BaseContainer implements ViewContainer {

    FrameLayout mParent;
    View mView;
    ViewBehavior mBehavior;

    public BaseContainer(ViewBehavior b, FrameLayout p, View v) {
        mBehavior = b;
        mParent = p;
        mView = v;
    }

    @Override
    public void entry() {
        mBehavior.attach(mView);
        mParent.addView(mView);
    }

    @Override
    public void update(Object param) {
        mBehavior.update(param);
    }

    @Override
    public void exit() {
        mBehavior.detach();
    }
}
