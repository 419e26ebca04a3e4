package jp.co.velralio.advop.simplecopy.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.simplecopy.Panel;
import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.activity.LaunchActivity;
import jp.co.velralio.advop.ssdk.function.common.impl.HistoryInfoException;
import jp.co.velralio.advop.ssdk.function.common.impl.HistoryInfoManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A started job leaves a history record; the history app opens the record's activity
 * with its job data and the top screen comes back with those settings, or says what it could not
 * take.
 */
@RunWith(RobolectricTestRunner.class)
public class CopyHistoryTest {
    private Panel mPanel;

    @After
    public void tearDown() {
        mPanel.close();
    }

    private String colour() {
        return ((TextView) mPanel.main().findViewById(R.id.top_color_textview)).getText().toString();
    }

    /** The records as the history app reads them: through a manager of its own. */
    private List<Bundle> records() {
        HistoryInfoManager history = new HistoryInfoManager(mPanel.app);
        try {
            history.open();
            return history.getRecords();
        } catch (HistoryInfoException e) {
            throw new AssertionError(e);
        } finally {
            history.close();
        }
    }

    private void openFromHistory(String activity, String jobData) {
        mPanel.start(new Intent().setClassName(mPanel.app, activity).putExtra("INFO_JOB_DATA", jobData), -1);
    }

    @Test
    public void aJobsRecordBringsItsSettingsBackAndAnUnusableRecordIsToldOf() {
        mPanel = Panel.launchToIdle();
        final String full = mPanel.app.getString(R.string.txid_top_color_full);
        final String mono = mPanel.app.getString(R.string.txid_top_color_blackandwhite);
        mPanel.go("top_color_button", "color_color_listview[1]", "color_ok_button");
        assertEquals(full, colour());

        mPanel.tap("top_start_imageview");
        assertTrue(mPanel.runUntil(() -> records().size() == 1, 10000));
        Bundle record = records().get(0);
        assertEquals(LaunchActivity.class.getName(), record.getString("INFO_ACTIVITY_NAME"));
        assertEquals("print_job", record.getString("INFO_JOB_TYPE"));
        String jobData = record.getString("INFO_JOB_DATA");
        assertTrue(jobData, jobData.contains("\"printColor\":\"color\""));
        assertTrue(record.getString("INFO_JOB_LIST_DSP"), record.getString("INFO_JOB_LIST_DSP").contains(full));
        synchronized (mPanel.printer) {
            Map<String, Object> job = mPanel.printer.jobs.values().iterator().next();
            assertEquals("color", ((Map<?, ?>) job.get("jobSetting")).get("printColor"));
        }

        // The job ends in effect: the app keeps it stopped for a further original.
        assertTrue(mPanel.runUntil(() -> CopyStateMachine.State.JOB_STOPPED
                .equals(mPanel.application().getStateMachine().getAplState()), 20000));
        // A minute without use: the panel resets its settings (and ends the finished job).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        assertTrue(mPanel.runUntil(() -> mPanel.isIdle() && mono.equals(colour()), 10000));

        openFromHistory(record.getString("INFO_ACTIVITY_NAME"), jobData);
        assertTrue(mPanel.screen(), mPanel.runUntil(() -> mPanel.isIdle() && full.equals(colour()), 20000));

        // A record with a tray this printer lacks.
        openFromHistory(LaunchActivity.class.getName(), "{\"printColor\":\"monochrome\",\"paperTray\":\"tray7\"}");
        String refused = mPanel.app.getString(R.string.txid_cmn_d_call_history_cannt_add_some_settings);
        assertTrue(mPanel.screen(), mPanel.runUntil(() -> mPanel.screen().contains(refused), 20000));
    }
}
