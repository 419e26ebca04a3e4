/*
 * Checks that the action DialogUtil's setting screens broadcast is the action MainActivity and the
 * widget service filter on. Config swaps in a plain Application, so SimpleCopyApplication's own
 * startup does not run and only this test's receiver listens. A receiver registered for
 * InternalAction.UPDATE_JOB_SETTING records each action it gets, and the test sends one broadcast
 * with DialogUtil's action.
 */
package jp.co.velralio.advop.simplecopy.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;

/**
 * A setting screen announces a change with DialogUtil's action; MainActivity and the widget
 * service listen for InternalAction.UPDATE_JOB_SETTING.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JobSettingBroadcastTest {

    @Test
    public void aSettingScreensBroadcastReachesTheJobSettingListener() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> received = new ArrayList<String>();
        IntentFilter filter = new IntentFilter();
        filter.addAction(SimpleCopyApplication.InternalAction.UPDATE_JOB_SETTING);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, filter);

        // As the setting screens send it.
        app.sendBroadcast(new Intent(DialogUtil.INTENT_ACTION_UPDATE_JOB_SETTING));
        // Robolectric delivers broadcasts on the main looper, so without idling the list would
        // still be empty.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one delivery means the two action strings are equal; if they differed the
        // receiver would get nothing.
        assertEquals(1, received.size());
    }
}
