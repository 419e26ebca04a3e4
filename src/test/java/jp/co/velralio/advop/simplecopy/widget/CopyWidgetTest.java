/*
 * Drives the copy app and its home-screen widget together under Robolectric. A panel is launched,
 * a widget is placed with the shadow widget manager, and each service start the app requests is
 * run by hand so that the widget's views are rebuilt. The test reads those views back and then
 * changes the tray through the app's screens. Finally it taps the widget, checks the activity
 * intent that the tap fires, and confirms that the matching popup opens.
 */
package jp.co.velralio.advop.simplecopy.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import jp.co.velralio.advop.simplecopy.Panel;
import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.activity.MainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The home-screen widget shows the current settings, follows a change made in the
 * app, and a tap on one of its parts opens the app on the matching popup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CopyWidgetTest.Launcher.class)
public class CopyWidgetTest {

    /** The launcher's part: views sent for a provider go to each of its widgets. */
    @Implements(AppWidgetManager.class)
    public static class Launcher extends ShadowAppWidgetManager {
        /**
         * Forwards the provider-wide update to the id-based one for every id bound to that
         * provider, so views pushed by component name reach the widget created in the test.
         */
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private Panel mPanel;
    /**
     * Built from the first started intent and then reused, so later start commands reach the same
     * service instance instead of a new one.
     */
    private ServiceController<CopyWidgetService> mService;

    @After
    public void tearDown() {
        mPanel.close();
    }

    /** Plays the host: runs the widget service each time the app asks to start it. */
    private void runStartedService() {
        Intent started = shadowOf(mPanel.app).getNextStartedService();
        assertNotNull("the app started no service", started);
        assertEquals(CopyWidgetService.class.getName(), started.getComponent().getClassName());
        if (mService == null) {
            mService = Robolectric.buildService(CopyWidgetService.class, started).create();
        }
        // Flags 0 and start id 1; each call delivers the latest started intent to the existing
        // service.
        mService.withIntent(started).startCommand(0, 1);
    }

    private static String text(View widget, int id) {
        View v = widget.findViewById(id);
        // Returns null for a view that is not VISIBLE, so comparing it with an expected string
        // also checks that the view is shown.
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : null;
    }

    @Test
    public void theWidgetShowsTheSettingsFollowsAChangeAndOpensThePopupTapped() {
        mPanel = Panel.launchToIdle();
        ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(mPanel.app));
        // Placing the widget sends APPWIDGET_UPDATE to its provider.
        int id = launcher.createWidget(CopyWidgetService.Widget.class, R.layout.layout_widget);
        // Placing the widget must have made the app start the service; running it fills in the
        // views read below.
        runStartedService();
        View widget = launcher.getViewFor(id);
        assertEquals(mPanel.app.getString(R.string.txid_top_color_blackandwhite), text(widget, R.id.widget_color_textview));
        assertEquals(mPanel.app.getString(R.string.txid_top_tray_auto_first), text(widget, R.id.widget_tray_auto1_textview));
        assertEquals("1", text(widget, R.id.widget_copies_value_textview_1digit));

        // Picks the tray list entry at index 1 and confirms it, which changes the setting in the
        // app and requests another service start.
        mPanel.go("top_tray_button", "tray_listview[1]", "tray_ok_button");
        runStartedService();
        widget = launcher.getViewFor(id);
        assertEquals("T1", text(widget, R.id.widget_tray_textview));
        assertEquals("A4", text(widget, R.id.widget_tray_paper_size_1line_textview_font46));

        // The tap on the tray area must start the main activity with screen 3 and the current job
        // setting as JSON; a missing screen extra reads as 0 and fails the check.
        widget.findViewById(R.id.widget_tray_layout).performClick();
        Intent tapped = shadowOf(mPanel.app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals(3, tapped.getIntExtra("screen", 0));
        assertTrue(tapped.getStringExtra("jobSetting"), tapped.getStringExtra("jobSetting").contains("\"paperTray\":\"tray1\""));
        mPanel.start(tapped, -1);
        // Opening the activity from that intent must show the tray list within the 5000 limit; the
        // current screen serves as the failure message.
        assertTrue(mPanel.screen(), mPanel.runUntil(() -> mPanel.find("tray_listview") != null, 5000));
    }
}
