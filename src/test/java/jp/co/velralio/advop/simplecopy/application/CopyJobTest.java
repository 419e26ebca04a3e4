/*
 * Drives the copy app's screens through Panel and checks the outcome in the Panel's printer object
 * and in the app's state machine and job-setting holder. Each test configures that printer's
 * fields before it taps, then polls with runUntil and reads the printer's jobs map back through
 * job(). Cases cover a plain run, the stop dialog, batch scanning on the glass, a start reserved
 * during wake-up, another app's job at start-up, an abort with a deferred reset, the job kept
 * after printing, and stapling. Every test assigns p first, and tearDown closes it.
 */
package jp.co.velralio.advop.simplecopy.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.velralio.advop.simplecopy.Panel;
import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.application.CopyStateMachine.State;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;
import jp.co.velralio.advop.ssdk.function.copy.event.CopyJobEvent;
import jp.co.velralio.advop.ssdk.function.copy.event.CopyJobListener;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.CopyJobs;
import standin.Printer;

/**
 * Copy jobs from the top screen through CopyStateMachine, CopyJob and its dispatcher to
 * the printer stand-in and back.
 */
@RunWith(RobolectricTestRunner.class)
public class CopyJobTest {
    /**
     * Holds the panel of the running test; each test sets it by launching, and tearDown closes it.
     */
    private Panel p;

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, so no launched app outlives its test.
        p.close();
    }

    /**
     * CopyJob.copy brings the chosen settings to the printer, the job's
     * state events come back to the job's listener, the running screen follows the counts and the
     * top screen is idle again when the job completes.
     */
    @Test
    public void startSendsTheChosenSettingsAndTheRunningScreenFollowsTheJobToItsEnd() {
        p = Panel.launchToIdle();
        // Two originals fed by the printer; the running screen later shows this as its originals
        // count.
        p.printer.originals = 2;
        p.printer.virtualJobEndMillis = 1000;
        final List<String> events = new CopyOnWriteArrayList<String>();
        // The listener is added before Start so every event of job1 is recorded; the copy-on-write
        // list lets listener callbacks add while the test reads.
        p.application().getCopyJob().addCopyJobListener(recorder(events));
        p.tapWhenReady("top_other_imageview");
        p.tapWhenReady("othersettings_listview[1]");
        p.tapWhenReady("duplex_listview[1]");
        // The duplex choice reaches the job as originalSide one_sided and printSide top_to_top.
        close("duplex_back_button");
        close("othersettings_close_button");
        setCopies("3");
        p.tapWhenReady("top_tray_button");
        // This tray entry reaches the job as paperTray tray2.
        p.tapWhenReady("tray_listview[2]");
        close("tray_ok_button");
        p.tapWhenReady("top_color_button");
        // This colour entry reaches the job as printColor color.
        p.tapWhenReady("color_color_listview[1]");
        close("color_ok_button");

        p.tapWhenReady("top_start_imageview");
        // Waits for the running screen's prints count to reach the 3 copies set; the other counts
        // are read only once that has happened.
        assertTrue(p.runUntil(() -> "3".equals(p.text("running_numberofprints_number_textview")), 10000));
        assertEquals("2", p.text("running_numberoforiginals_number_textview"));
        assertEquals("3", p.text("running_numberofquantities_number_textview"));
        // Copies, tray, colour and duplex sit under the job's jobSetting map, so the path has
        // three keys.
        assertEquals(3, number(job("job1", "jobSetting", "copies")));
        assertEquals("tray2", job("job1", "jobSetting", "paperTray"));
        assertEquals("color", job("job1", "jobSetting", "printColor"));
        assertEquals("one_sided", job("job1", "jobSetting", "originalSide"));
        assertEquals("top_to_top", job("job1", "jobSetting", "printSide"));
        assertEquals(Boolean.TRUE, job("job1", "jobSetting", "defactoJobEnd"));
        // One start counts exactly one job execution at the printer.
        assertEquals(Integer.valueOf(1), p.printer.countUps.get(SmartSDKApplication.COUNT_JOB_EXCUTIONS));

        // Completion both closes the running screen and brings the top screen back to idle.
        assertTrue(p.runUntil(() -> p.isIdle() && p.find("running_title_textview") == null, 10000));
        assertEquals("completed", job("job1", "jobStatus"));
        assertTrue(events.toString(), events.contains("processing"));
        // The last event must be completed, and a processingStop is recorded along the way.
        assertEquals("completed", events.get(events.size() - 1));
        assertTrue(events.contains("processingStop"));
    }

    /**
     * The running screen's Stop key asks the banner to stop the job; the stop dialog's
     * Continue resumes it with the copies changed in the dialog, its Cancel cancels it.
     */
    @Test
    public void stopDialogContinuesWithChangedCopiesAndCancels() {
        p = Panel.launchToIdle();
        p.printer.originals = 2;
        setCopies("3");
        p.tapWhenReady("top_start_imageview");
        // A single press of the running screen's Stop reaches the printer once and pauses the job
        // as processing_stopped.
        p.tapWhenReady("stop_button");
        assertEquals(1, p.printer.stopButtonPresses);
        assertTrue(p.runUntil(() -> p.find("blue_dialog_button3") != null, 5000));
        assertEquals("processing_stopped", job("job1", "jobStatus"));
        assertEquals(string(R.string.txid_dlgbtn_continue), p.text("blue_dialog_button3"));
        // The dialog's setting button echoes the copies set before Start.
        assertEquals("3", p.text("dialog_setting_button_feedback1"));

        p.tapWhenReady("dialog_setting_button");
        // Clear then the 5 key makes the copies 5, which the dialog echoes on closing.
        p.tapWhenReady("copieschange_clear_button");
        p.tapWhenReady("copieschange_tenkey5_button");
        p.tapWhenReady("copieschange_close_button");
        assertEquals("5", p.text("dialog_setting_button_feedback1"));
        p.tapWhenReady("blue_dialog_button3");
        assertTrue(p.runUntil(() -> "5".equals(p.text("running_numberofquantities_number_textview")), 5000));
        // After Continue the changed copies sit at the job's top level, not under jobSetting.
        assertEquals(5, number(job("job1", "copies")));
        assertEquals("processing", job("job1", "jobStatus"));

        p.tapWhenReady("stop_button");
        // The first dialog button cancels; the top screen afterwards keeps the 5 chosen in the
        // dialog.
        p.tapWhenReady("blue_dialog_button1");
        assertTrue(p.runUntil(() -> p.isIdle() && p.find("blue_dialog_button1") == null, 10000));
        assertEquals("canceled", job("job1", "jobStatus"));
        assertEquals("5", p.text("top_copies_value_textview"));
    }

    /**
     * Originals on the exposure glass: "set the next original" with Start continuing the
     * scan, then "Done" ends the scanning and the job prints.
     */
    @Test
    public void batchCopyingScansTheNextOriginalOnStartAndPrintsOnDone() {
        p = Panel.launchToIdle();
        // With originals on the glass, each Start scans one original and the job waits for the
        // next.
        p.printer.platen = true;
        p.tapWhenReady("top_start_imageview");
        // The wait is over when the message screen with its action key shows and the running
        // screen is gone.
        assertTrue(p.runUntil(() -> p.find("msg_action_button") != null
                && p.find("running_title_textview") == null, 10000));
        assertEquals(string(R.string.txid_2line_msg_cpy_org_set_1), p.text("msg_line1_textview"));
        // The first Start scanned exactly one original.
        assertEquals(1, number(job("job1", "scanningInfo", "scannedCount")));

        p.tapWhenReady("top_start_imageview");
        // The second Start adds to the same job: the count goes to 2 while the job stays
        // processing_stopped.
        assertTrue(p.runUntil(() -> number(job("job1", "scanningInfo", "scannedCount")) == 2
                && "processing_stopped".equals(job("job1", "jobStatus")), 5000));
        assertTrue(p.runUntil(() -> p.find("msg_action_button") != null
                && p.find("running_title_textview") == null, 10000));
        // The message's action key is Done; it ends scanning, and the job then prints one copy and
        // completes.
        p.tapWhenReady("msg_action_button");
        assertTrue(p.runUntil(() -> Boolean.TRUE.equals(job("job1", "defactoJobEnd")), 10000));
        assertEquals("completed", job("job1", "printingInfo", "jobStatus"));
        assertEquals(1, number(job("job1", "printingInfo", "printedCopies")));
        assertTrue(p.runUntil(() -> p.find("msg_action_button") == null, 5000));
    }

    /**
     * Start while the machine sleeps reserves the job, which starts once the machine is
     * ready, the logged-in user's logout locked as for a job started at once; a reservation whose
     * tray changed meanwhile is cancelled with the reset message.
     */
    @Test
    public void startDuringWakeUpIsReservedAndStartsWhenReadyOrIsCancelledWhenTheTrayChanged() {
        p = Panel.launchToIdle();
        // Shortens how long the printer's job runs so the first reserved job completes within the
        // wait.
        p.printer.virtualJobEndMillis = 500;
        // A logged-in user lets the test check that the reserved job locks that user's logout.
        p.printer.logIn("alice", "a1");
        sleep();
        // Start in FASTBOOT shows the reservation message and creates no job yet.
        p.tapWhenReady("top_start_imageview");
        assertTrue(p.runUntil(() -> string(R.string.txid_startreservedlg_message)
                .equals(p.text("blue_dialog_guidance30dot")), 5000));
        assertTrue(p.printer.jobs.isEmpty());
        wakeUp();
        // Only the wake-up sequence lets the reserved start reach the printer as job1.
        assertTrue(p.runUntil(() -> job("job1", "jobStatus") != null, 10000));
        assertTrue("the reserved job runs with the user's logout locked", p.printer.logoutLocked);
        assertNull(p.find("blue_dialog_guidance30dot"));
        assertTrue(p.runUntil(() -> p.isIdle() && "completed".equals(job("job1", "jobStatus"))
                && p.find("running_title_textview") == null, 10000));

        sleep();
        // Tray 2 is chosen while asleep, so the reserved start carries tray2.
        p.tapWhenReady("top_tray_button");
        p.tapWhenReady("tray_listview[2]");
        close("tray_ok_button");
        assertEquals("T2", p.text("top_tray_textview"));
        p.tapWhenReady("top_start_imageview");
        assertTrue(p.runUntil(() -> p.application().getStateMachine().getAplState() == State.RESERVED_JOB_START
                && p.find("blue_dialog_guidance30dot") != null, 5000));
        // Changing tray2's paper size while the start is reserved invalidates it.
        p.printer.updateTray("tray2", Printer.map("paperSize", "iso_a4"));
        wakeUp();
        // The reservation dialog switches to the reset message and the app drops to IDLE without a
        // second job, still only job1.
        assertTrue(p.runUntil(() -> string(R.string.txid_startreservedlg_reseted)
                .equals(p.text("blue_dialog_guidance30dot")), 10000));
        assertTrue(p.runUntil(() -> p.application().getStateMachine().getAplState() == State.IDLE, 5000));
        assertEquals(1, p.printer.jobs.size());
        // The tray display is back in its auto view rather than T2.
        assertTrue(p.find("top_tray_auto1_textview") != null);
    }

    /** Another app's job at start-up holds the app in the exit dialog until it ends. */
    @Test
    public void anotherAppsJobAtStartUpShowsTheExitDialogUntilItEnds() {
        // The printer already reports a processing copy before the app starts, which routes
        // start-up into the exit dialog.
        p = Panel.launch(printer -> printer.setCopyStatus("processing"));
        // The long wait covers app start-up before the exit dialog can show.
        assertTrue(p.runUntil(() -> string(R.string.txid_cmn_d_003).equals(p.text("blue_dialog_guidance30dot")), 60000));
        assertFalse(p.isIdle());
        // Only when the printer reports idle does the dialog close and the app reach idle.
        p.printer.setCopyStatus("idle");
        assertTrue(p.runUntil(() -> p.isIdle() && p.find("blue_dialog_guidance30dot") == null, 10000));
    }

    /**
     * A job the printer aborts closes the running screen, shows the abort message, returns to
     * idle and only then does the reset the printer asked for while the job ran.
     */
    @Test
    public void anAbortedJobShowsItsMessageAndDoesThePendingReset() {
        p = Panel.launchToIdle();
        // Five originals keep the job running long enough for the reset and the abort to arrive
        // mid-job.
        p.printer.originals = 5;
        setCopies("3");
        p.tapWhenReady("top_start_imageview");
        assertTrue(p.runUntil(() -> p.find("running_title_textview") != null, 5000));
        // A reset sent while the job runs is held: after 200 ms the copies still read 3.
        p.printer.sendResetSetting("reset");
        p.run(200);
        assertEquals("3", p.text("top_copies_value_textview"));

        // Aborting with reason resources_are_not_ready yields the scanner-in-use message.
        CopyJobs.abortJob(p.printer, Printer.list("resources_are_not_ready"));
        assertTrue(p.runUntil(() -> string(R.string.txid_dlg_msg_cpy_scan_used)
                .equals(p.text("blue_dialog_guidance30dot")), 5000));
        assertTrue(p.runUntil(() -> p.isIdle() && p.find("running_title_textview") == null, 5000));
        // Back at idle the held reset is applied, and the copies return to 1.
        assertEquals("1", p.text("top_copies_value_textview"));
    }

    /**
     * The job kept after printing takes the next originals on Start (no new job); a setting
     * change or the menu key cancels it.
     */
    @Test
    public void theJobKeptAfterPrintingContinuesOnStartAndIsCancelledBySettingsOrTheMenu() {
        // User customize is on at launch; with it the finished job is kept stopped instead of
        // ending.
        p = Panel.launchToIdle(printer -> printer.userCustomize = true);
        p.tapWhenReady("top_start_imageview");
        assertTrue(p.runUntil(this::keptAfterPrinting, 10000));
        // Start stays enabled while the job is kept, ready for the next originals.
        assertTrue(p.find("top_start_imageview").isEnabled());

        // The second Start scans into the kept job: the scanned count goes to 2, the printer still
        // has one job, and executions count 2, one per Start rather than per job.
        p.tapWhenReady("top_start_imageview");
        assertTrue(p.runUntil(() -> number(job("job1", "scanningInfo", "scannedCount")) == 2
                && keptAfterPrinting(), 10000));
        assertEquals(1, p.printer.jobs.size());
        assertEquals(Integer.valueOf(2), p.printer.countUps.get(SmartSDKApplication.COUNT_JOB_EXCUTIONS));

        // Changing copies while a job is kept cancels it and returns to idle.
        setCopies("2");
        assertTrue(p.runUntil(() -> p.isIdle() && "canceled".equals(job("job1", "jobStatus")), 5000));

        p.tapWhenReady("top_start_imageview");
        // The next Start makes job2 with the new copies, which is kept in turn.
        assertTrue(p.runUntil(() -> job("job2", "jobStatus") != null && keptAfterPrinting(), 10000));
        assertEquals(2, number(job("job2", "jobSetting", "copies")));
        // The menu key also cancels a kept job.
        p.key(KeyEvent.KEYCODE_MENU);
        assertTrue(p.runUntil(() -> p.isIdle() && "canceled".equals(job("job2", "jobStatus")), 5000));
    }

    /**
     * The staple and punch settings follow the printer's job setting once its own alert
     * screen about them is gone; a stapled job over the stapler's sheets ends with the staple-over
     * message.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void staplingFollowsThePrintersJobSettingAndWarnsOfTooManySheets() {
        // The printer is configured before launch so the app reads a staple list, a stapler limit
        // of two sheets and slower job steps from the start.
        p = Panel.launchToIdle(printer -> {
            printer.capability.put("stapleList", Printer.list("none", "top_left"));
            printer.stapleMaxSheets = 2;
            printer.jobStepMillis = 400;
        });
        // Three originals exceed the two-sheet stapler limit.
        p.printer.originals = 3;
        p.tapWhenReady("top_other_imageview");
        p.tapWhenReady("othersettings_listview[3]");
        p.tapWhenReady("staple_listview[1]");
        close("staple_back_button");
        close("othersettings_close_button");
        // The holder records TOP_LEFT as soon as the staple screen closes.
        assertEquals(Staple.TOP_LEFT, p.application().getJobSettingHolder().getSelectedStaple());
        p.tapWhenReady("top_start_imageview");
        // The scan must complete before the printer is told to stop, and the staple setting is
        // checked on the job.
        assertTrue(p.runUntil(() -> "completed".equals(job("job1", "scanningInfo", "jobStatus")), 10000));
        assertEquals("top_left", job("job1", "jobSetting", "staple"));

        // the staples ran out: the printer shows its own alert screen for the stop
        CopyJobs.stopJob(p.printer, "error", Printer.list("resources_are_not_ready"), "msg_cpy_staple_end");
        assertTrue(p.runUntil(() -> p.printer.alertDialog != null, 5000));
        // the user chose there to go on without stapling
        synchronized (p.printer) {
            ((Map<String, Object>) p.printer.jobs.get("job1").get("jobSetting")).put("staple", "none");
        }
        // Second stop, on user request, after the job's staple setting was set to none; the
        // holder's staple then becomes NONE and the alert closes.
        CopyJobs.stopJob(p.printer, Printer.list("user_request"), "msg_cpy_copy_job_stop");
        assertTrue(p.runUntil(() -> p.application().getJobSettingHolder().getSelectedStaple() == Staple.NONE, 5000));
        assertTrue(p.runUntil(() -> p.printer.alertDialog == null, 5000));

        // The first dialog button leads to the staple-over message and a canceled job.
        p.tapWhenReady("blue_dialog_button1");
        assertTrue(p.runUntil(() -> string(R.string.txid_2line_msg_cpy_staple_over)
                .equals(p.text("msg_line1_textview")), 5000));
        assertEquals("canceled", job("job1", "jobStatus"));
    }

    // ---- helpers ----

    /** Touches a screen's closing key until the screen is gone. */
    private void close(String name) {
        // Repeats the tap until the named view is gone rather than tapping once.
        p.tapUntil(name, () -> p.find(name) == null);
    }

    /**
     * Clears the copies, then presses one ten-key, so only a single digit works; "3" presses
     * copies_tenkey3_button, and the top screen must then show "3".
     */
    private void setCopies(String digit) {
        p.tapWhenReady("top_copies_button");
        p.tapWhenReady("copies_clear_button");
        p.tapWhenReady("copies_tenkey" + digit + "_button");
        close("copies_close_button");
        assertEquals(digit, p.text("top_copies_value_textview"));
    }

    /**
     * Sets the panel state and power mode, waits for FASTBOOT, then resets the panel state to 0;
     * later starts therefore happen in FASTBOOT.
     */
    private void sleep() {
        p.printer.setPanelState(1);
        p.printer.setPowerMode(4, 0);
        assertTrue(p.runUntil(() -> p.application().getStateMachine().getAplState() == State.FASTBOOT, 5000));
        p.printer.setPanelState(0);
    }

    /**
     * Restores power mode, reports the foreground result and sets copy status to idle, in this
     * order and with 200 ms of running between steps.
     */
    private void wakeUp() {
        p.printer.setPowerMode(0, 0);
        p.run(200);
        p.printer.sendForegroundAppResult(0);
        p.run(200);
        p.printer.setCopyStatus("idle");
    }

    /**
     * True only when all four hold: JOB_STOPPED, the job's end flagged, the running screen closed,
     * and the copies key usable.
     */
    private boolean keptAfterPrinting() {
        return p.application().getStateMachine().getAplState() == State.JOB_STOPPED
                && p.application().getJobSettingHolder().isDefactoJobEnd()
                && p.find("running_title_textview") == null && p.find("top_copies_button").isEnabled();
    }

    private String string(int resId) {
        return p.app.getString(resId);
    }

    /** A value of the printer's job (path of keys into its status), read under the printer's lock. */
    private Object job(String jobId, String... path) {
        synchronized (p.printer) {
            Object value = p.printer.jobs.get(jobId);
            for (String key : path) {
                value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
            }
            return value;
        }
    }

    /**
     * Gives -1 for null or any non-number, so waits such as scannedCount == 2 just stay false
     * while the value is absent.
     */
    private static int number(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : -1;
    }

    /**
     * Turns each listener callback into one short name appended to the list, in arrival order.
     */
    private static CopyJobListener recorder(final List<String> events) {
        return new CopyJobListener() {
            public void jobPending(CopyJobEvent e) {
                events.add("pending");
            }

            public void jobProcessing(CopyJobEvent e) {
                events.add("processing");
            }

            public void jobProcessingStop(CopyJobEvent e) {
                events.add("processingStop");
            }

            public void jobAborted(CopyJobEvent e) {
                events.add("aborted");
            }

            public void jobCompleted(CopyJobEvent e) {
                events.add("completed");
            }

            public void jobCanceled(CopyJobEvent e) {
                events.add("canceled");
            }
        };
    }
}
