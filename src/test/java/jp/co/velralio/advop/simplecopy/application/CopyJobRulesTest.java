package jp.co.velralio.advop.simplecopy.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import jp.co.velralio.advop.simplecopy.Panel;
import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.application.CopyStateMachine.State;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The copy state machine's error paths against the printer stand-in: a job start the printer
 * refuses, a continue it refuses for want of authorisation (the abort of a running job is in
 * CopyJobTest).
 */
@RunWith(RobolectricTestRunner.class)
public class CopyJobRulesTest {
    private Panel p;

    @After
    public void tearDown() {
        p.close();
    }

    /** A start refused for a setting the printer no longer offers names it and leaves no job. */
    @Test
    public void aRefusedStartNamesTheRefusedSettingAndReturnsToIdle() {
        p = Panel.launchToIdle();
        p.tapWhenReady("top_tray_button");
        p.tapWhenReady("tray_listview[2]");
        close("tray_ok_button");
        synchronized (p.printer) {
            ((List<?>) p.printer.capability.get("paperTrayList")).remove("tray2");
        }

        p.tapWhenReady("top_start_imageview");
        assertTrue(p.runUntil(() -> p.app.getString(R.string.txid_2line_msg_cpy_same_no_sel)
                .equals(p.text("msg_line1_textview")), 5000));
        assertTrue(p.screen(), p.screen().contains(p.app.getString(R.string.txid_tray_title)));
        assertTrue(p.runUntil(p::isIdle, 5000));
        assertTrue(p.printer.jobs.isEmpty());
    }

    /**
     * A continue the printer refuses without authorisation asks the device for a one-shot login
     * and continues with the token it gives.
     */
    @Test
    public void aContinueRefusedForAuthorisationGoesOnWithAOneShotLogin() {
        p = Panel.launchToIdle();
        p.printer.originals = 3;
        p.tapWhenReady("top_start_imageview");
        p.tapWhenReady("stop_button");
        p.printer.oneShotAuthRequired = true;
        p.tapWhenReady("blue_dialog_button3");

        assertTrue(p.runUntil(() -> jobValue("jobStatus") != null && !"processing_stopped".equals(jobValue("jobStatus")), 5000));
        assertEquals(1, p.printer.oneShotAuthRequests);
        assertEquals("oneshot1", jobValue("oneShotToken"));
        assertTrue(p.runUntil(() -> p.application().getStateMachine().getAplState() == State.JOB_STOPPED
                && p.application().getJobSettingHolder().isDefactoJobEnd(), 10000));
    }

    /** Touches a screen's closing key until the screen is gone. */
    private void close(String name) {
        p.tapUntil(name, () -> p.find(name) == null);
    }

    private Object jobValue(String key) {
        synchronized (p.printer) {
            return p.printer.jobs.get("job1").get(key);
        }
    }
}
