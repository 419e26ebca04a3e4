package jp.co.velralio.advop.simplecopy.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import jp.co.velralio.advop.simplecopy.Panel;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The help service is told when the app starts and ends, and its ask for the app gets the
 * app's help id.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpInfoTest {
    private Panel mPanel;

    @After
    public void tearDown() {
        mPanel.close();
    }

    @Test
    public void theHelpServiceLearnsTheAppsStartItsHelpIdAndItsEnd() {
        mPanel = Panel.launchToIdle();
        assertTrue(mPanel.runUntil(() -> mPanel.printer.helpAppStarted, 2000));

        // An ask for another app is not this app's to answer.
        mPanel.app.sendBroadcast(new Intent("jp.co.velralio.advop.helpservice.HELP_INFO_ASK")
                .putExtra("package_name", "jp.co.example.other"));
        mPanel.run(300);
        assertNull(mPanel.printer.helpInfo);
        mPanel.printer.askHelpInfo();
        assertTrue(mPanel.runUntil(() -> mPanel.printer.helpInfo != null, 2000));
        Bundle info = mPanel.printer.helpInfo;
        assertEquals("quickcopy", info.getString("app_id"));
        assertEquals(mPanel.app.getPackageName(), info.getString("package_name"));

        mPanel.main().finish();
        assertTrue(mPanel.runUntil(() -> !mPanel.printer.helpAppStarted, 2000));
    }
}
