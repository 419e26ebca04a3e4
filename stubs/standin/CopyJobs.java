// Stand-in for the printer (not part of the app): the copy service's job resources and job progress.
package standin;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The job resources of the copy service, kept in {@link Printer#jobs}:
 * <ul>
 * <li>POST /rws/service/copy/jobs: starts a job with the settings of the body. Settings outside
 * the capability (a "xxxList" without the value, a "xxxRange" without the number) are refused
 * (400, additional info "unsupported_attribute"); without an accepted user code when
 * {@link Printer#userCodes} is set (403 error.permission_denied); a restricted print colour (403,
 * additional info "restriction_panel_id" with the panel ids). Answer 202: the job's status.</li>
 * <li>GET /rws/service/copy/jobs/{jobId}: the job's status (404 for an unknown job).</li>
 * <li>PUT /rws/service/copy/jobs/{jobId}: {"operation": ...} restart / continue (go on where the
 * job stopped, with the changed settings of "jobSetting"), end (scanning ends; a job kept after
 * printing completes), cancel, abort, change (merges "jobSetting"), auth (the user code header
 * must be accepted); with {@link Printer#oneShotAuthRequired}, continue and cancel need a
 * "oneShotToken" the device gave (else 403 error.permission_denied). 409 for a job that has
 * ended.</li>
 * </ul>
 * A job moves from pending to processing: it scans {@link Printer#originals} pages, then prints
 * its copies (scannedCount / printedCopies count up), one page per {@link Printer#jobStepMillis}
 * on the printer's handler (Robolectric clock), then completes; with "defactoJobEnd" set it stops
 * instead (processing_stopped, defactoJobEnd true, scanning processing_stopped: "continue" scans
 * the next originals into it and prints them), and, when "timeoutInVirtuallyJobEnd" is set,
 * completes after "jobStoppedTimeoutPeriod" seconds (when positive; else after the device's
 * {@link Printer#virtualJobEndMillis}).
 * A stapled job of more pages than {@link Printer#stapleMaxSheets} prints them unstapled and
 * says msg_cpy_staple_over.
 * With {@link Printer#platen} each page scanned stops the job (job and scanning
 * processing_stopped, reason wait_for_next_original_and_continue, message msg_cpy_org_set) until
 * "continue" scans the next original or "end" ends the scanning.
 * The stop button and {@link #stopJob} stop the processing job (processing_stopped),
 * {@link #abortJob} aborts it, as the device does. Every change
 * is told with {@code printer.fire("job:" + jobId)} (CopyEvents sends the job event); then the copy
 * service's state follows the jobs (processing, stopped, idle), told a step after a job's end.
 */
public final class CopyJobs {

    private static final String JOBS = "/rws/service/copy/jobs";

    private static final String PENDING = "pending";
    private static final String PROCESSING = "processing";
    private static final String STOPPED = "processing_stopped";
    private static final String COMPLETED = "completed";
    private static final String CANCELED = "canceled";
    private static final String ABORTED = "aborted";

    private final Printer mPrinter;
    private int mNextId = 1;
    /** Job id -> the scannedCount at which the current scanning run ends (under the printer's lock). */
    private final Map<String, Integer> mScanEnd = new HashMap<String, Integer>();

    private CopyJobs(Printer printer) {
        mPrinter = printer;
    }

    /** Registers the job resources on the server and follows the printer's stop button. */
    public static void install(Printer printer, PrinterServer server) {
        final CopyJobs jobs = new CopyJobs(printer);
        server.route("POST", JOBS, x -> jobs.post(x));
        server.route("GET", JOBS + "/", x -> jobs.get(x.pathAfter(JOBS)));
        server.route("PUT", JOBS + "/", x -> jobs.put(x.pathAfter(JOBS), x));
        printer.addListener(what -> {
            if ("stopButton".equals(what)) {
                stopJob(printer, list("user_request"), "msg_cpy_copy_job_stop");
            }
        });
    }

    /**
     * Stops the processing job, as the device does for a stop reason (error level "report").
     *
     * @param reasons jobStatusReasons of the stop (wire strings)
     * @param messages status detail messages shown for it (e.g. "msg_cpy_copy_job_stop")
     * @return the stopped job's id, or null when no job was processing
     */
    public static String stopJob(Printer printer, List<Object> reasons, String... messages) {
        return stopJob(printer, "report", reasons, messages);
    }

    /**
     * Stops the processing job, or changes the stop of a job already stopped (not one kept after
     * printing), as the device does for a stop reason.
     *
     * @param errorLevel occuredErrorLevel of the stop: "report", or "error" / "fatal_error" for a
     *            stop the device shows on its own alert screen
     * @param reasons jobStatusReasons of the stop (wire strings)
     * @param messages status detail messages shown for it (e.g. "msg_cpy_copy_job_stop")
     * @return the stopped job's id, or null when no job was processing or stopped
     */
    public static String stopJob(Printer printer, String errorLevel, List<Object> reasons, String... messages) {
        String stopped = null;
        synchronized (printer) {
            for (Map<String, Object> job : printer.jobs.values()) {
                Object status = job.get("jobStatus");
                if (PROCESSING.equals(status) || PENDING.equals(status)
                        || (STOPPED.equals(status) && !Boolean.TRUE.equals(job.get("defactoJobEnd")))) {
                    List<Object> details = new ArrayList<Object>();
                    for (String m : messages) {
                        details.add(Printer.map("message", m));
                    }
                    job.put("jobStatus", STOPPED);
                    job.put("jobStatusReasons", new ArrayList<Object>(reasons));
                    job.put("copyStatusDetails", details);
                    job.put("occuredErrorLevel", errorLevel);
                    job.put("defactoJobEnd", false);
                    stopped = (String) job.get("jobId");
                    break;
                }
            }
        }
        if (stopped != null) {
            changed(printer, stopped);
        }
        return stopped;
    }

    /**
     * Aborts the job that has not ended, as the device does for a fault.
     *
     * @param reasons jobStatusReasons of the abort (wire strings)
     * @return the aborted job's id, or null when every job had ended
     */
    public static String abortJob(Printer printer, List<Object> reasons) {
        String aborted = null;
        synchronized (printer) {
            for (Map<String, Object> job : printer.jobs.values()) {
                Object status = job.get("jobStatus");
                if (PROCESSING.equals(status) || PENDING.equals(status) || STOPPED.equals(status)) {
                    job.put("jobStatus", ABORTED);
                    job.put("jobStatusReasons", new ArrayList<Object>(reasons));
                    aborted = (String) job.get("jobId");
                    break;
                }
            }
        }
        if (aborted != null) {
            changed(printer, aborted);
        }
        return aborted;
    }

    // ---- resources ----

    private PrinterServer.Reply post(PrinterServer.Exchange x) {
        Map<String, Object> setting = new LinkedHashMap<String, Object>(x.body);
        String userCode = x.header("X-Authorization-UserCode");
        Map<String, Object> job;
        synchronized (mPrinter) {
            List<Object> unsupported = unsupported(setting);
            if (!unsupported.isEmpty()) {
                return PrinterServer.Reply.error(400, "error.invalid_parameter",
                        detail("unsupported_attribute", unsupported));
            }
            if (!mPrinter.userCodes.isEmpty() && (userCode == null || !mPrinter.userCodes.contains(userCode))) {
                return PrinterServer.Reply.error(403, "error.permission_denied");
            }
            if (mPrinter.restrictedColors.contains(setting.get("printColor"))) {
                return PrinterServer.Reply.error(403, "error.restricted",
                        detail("restriction_panel_id", new ArrayList<Object>(mPrinter.restrictionPanelInfo.keySet())));
            }
            String id = "job" + (mNextId++);
            while (mPrinter.jobs.containsKey(id)) {
                id = "job" + (mNextId++);
            }
            job = newJob(id, setting);
            mPrinter.jobs.put(id, job);
            mScanEnd.put(id, pages());
        }
        schedule((String) job.get("jobId"), SystemClock.uptimeMillis());
        return new PrinterServer.Reply(202, copy(job));
    }

    private PrinterServer.Reply get(String jobId) {
        synchronized (mPrinter) {
            Map<String, Object> job = mPrinter.jobs.get(jobId);
            return job == null ? PrinterServer.Reply.error(404, "error.not_found")
                    : PrinterServer.Reply.ok(copy(job));
        }
    }

    @SuppressWarnings("unchecked")
    private PrinterServer.Reply put(String jobId, PrinterServer.Exchange x) {
        Object operation = x.body.get("operation");
        Object changes = x.body.get("jobSetting");
        boolean resume = false;
        synchronized (mPrinter) {
            Map<String, Object> job = mPrinter.jobs.get(jobId);
            if (job == null) {
                return PrinterServer.Reply.error(404, "error.not_found");
            }
            String status = (String) job.get("jobStatus");
            if (COMPLETED.equals(status) || CANCELED.equals(status) || ABORTED.equals(status)) {
                return PrinterServer.Reply.error(409, "error.conflict");
            }
            if (mPrinter.oneShotAuthRequired && ("continue".equals(operation) || "cancel".equals(operation))
                    && !mPrinter.oneShotTokens.remove(x.body.get("oneShotToken"))) {
                return PrinterServer.Reply.error(403, "error.permission_denied");
            }
            if (changes instanceof Map) {
                List<Object> unsupported = unsupported((Map<String, Object>) changes);
                if (!unsupported.isEmpty()) {
                    return PrinterServer.Reply.error(400, "error.invalid_parameter",
                            detail("unsupported_attribute", unsupported));
                }
                ((Map<String, Object>) job.get("jobSetting")).putAll((Map<String, Object>) changes);
                Object copies = ((Map<String, Object>) changes).get("copies");
                if (copies instanceof Number) {
                    job.put("copies", ((Number) copies).intValue());
                }
            }
            Map<String, Object> scanning = (Map<String, Object>) job.get("scanningInfo");
            Map<String, Object> printing = (Map<String, Object>) job.get("printingInfo");
            if ("restart".equals(operation) || "continue".equals(operation)) {
                if (!STOPPED.equals(status) && !PENDING.equals(status)) {
                    return PrinterServer.Reply.error(409, "error.conflict");
                }
                int scanned = number(scanning.get("scannedCount"));
                if (Boolean.TRUE.equals(job.get("defactoJobEnd"))) {
                    // the job kept after printing takes the next originals and prints them
                    scanning.put("jobStatus", PROCESSING);
                    printing.put("jobStatus", PENDING);
                    printing.put("printedCopies", 0);
                    mScanEnd.put(jobId, scanned + pages());
                } else if (STOPPED.equals(scanning.get("jobStatus"))) {
                    // the next original on the exposure glass
                    scanning.put("jobStatus", PROCESSING);
                    mScanEnd.put(jobId, scanned + 1);
                } else if (PENDING.equals(scanning.get("jobStatus"))) {
                    scanning.put("jobStatus", PROCESSING);
                }
                job.put("jobStatus", PROCESSING);
                job.put("jobStatusReasons", new ArrayList<Object>());
                job.put("copyStatusDetails", new ArrayList<Object>());
                job.put("occuredErrorLevel", "report");
                job.put("defactoJobEnd", false);
                resume = true;
            } else if ("end".equals(operation)) {
                if (Boolean.TRUE.equals(job.get("defactoJobEnd"))) {
                    job.put("jobStatus", COMPLETED);
                } else if (PROCESSING.equals(scanning.get("jobStatus")) || STOPPED.equals(scanning.get("jobStatus"))) {
                    scanning.put("jobStatus", COMPLETED);
                    printing.put("jobStatus", PROCESSING);
                    // a job waiting for the next original goes on to print
                    job.put("jobStatus", PROCESSING);
                    job.put("jobStatusReasons", new ArrayList<Object>());
                    job.put("copyStatusDetails", new ArrayList<Object>());
                    resume = true;
                }
            } else if ("cancel".equals(operation) || "abort".equals(operation)) {
                job.put("jobStatus", "cancel".equals(operation) ? CANCELED : ABORTED);
            } else if ("auth".equals(operation)) {
                String userCode = x.header("X-Authorization-UserCode");
                if (!mPrinter.userCodes.isEmpty() && (userCode == null || !mPrinter.userCodes.contains(userCode))) {
                    return PrinterServer.Reply.error(403, "error.permission_denied");
                }
            } else if (!"change".equals(operation)) {
                return PrinterServer.Reply.error(400, "error.invalid_parameter");
            }
            if (x.body.get("oneShotToken") != null) {
                job.put("oneShotToken", x.body.get("oneShotToken"));
            }
        }
        changed(mPrinter, jobId);
        if (resume) {
            schedule(jobId, SystemClock.uptimeMillis());
        }
        return PrinterServer.Reply.accepted();
    }

    // ---- progress ----

    /** Runs the job's next step at due, and the following ones every jobStepMillis after it. */
    private void schedule(final String jobId, final long due) {
        final Handler handler = mPrinter.getHandler();
        final long next;
        synchronized (mPrinter) {
            next = due + mPrinter.jobStepMillis;
        }
        final String token = jobId.intern();
        handler.removeCallbacksAndMessages(token);
        handler.postAtTime(() -> {
            Long timeout = step(jobId);
            if (timeout == null) {
                schedule(jobId, next);
            } else if (timeout > 0) {
                handler.postAtTime(() -> endVirtually(jobId), token, next + timeout);
            }
        }, token, next);
    }

    /**
     * One page further.
     *
     * @return null while the job goes on; else the ms after which a job kept after printing
     *         completes (0: it does not)
     */
    @SuppressWarnings("unchecked")
    private Long step(String jobId) {
        Long result = null;
        synchronized (mPrinter) {
            Map<String, Object> job = mPrinter.jobs.get(jobId);
            if (job == null || !(PENDING.equals(job.get("jobStatus")) || PROCESSING.equals(job.get("jobStatus")))) {
                return 0L;
            }
            Map<String, Object> setting = (Map<String, Object>) job.get("jobSetting");
            Map<String, Object> scanning = (Map<String, Object>) job.get("scanningInfo");
            Map<String, Object> printing = (Map<String, Object>) job.get("printingInfo");
            if (PENDING.equals(job.get("jobStatus"))) {
                job.put("jobStatus", PROCESSING);
                scanning.put("jobStatus", PROCESSING);
            } else if (PROCESSING.equals(scanning.get("jobStatus"))) {
                int scanned = number(scanning.get("scannedCount"));
                Integer end = mScanEnd.get(jobId);
                if (scanned < (end == null ? 1 : end)) {
                    scanning.put("scannedCount", scanned + 1);
                    scanning.put("scannedSheetCount", scanned + 1);
                    if (mPrinter.platen) {
                        // one page from the exposure glass: wait for the next original or the end
                        job.put("jobStatus", STOPPED);
                        scanning.put("jobStatus", STOPPED);
                        job.put("jobStatusReasons", list("wait_for_next_original_and_continue"));
                        job.put("copyStatusDetails", list(Printer.map("message", "msg_cpy_org_set")));
                        result = 0L;
                    }
                } else {
                    scanning.put("jobStatus", COMPLETED);
                    printing.put("jobStatus", PROCESSING);
                    Object staple = setting.get("staple");
                    if (staple != null && !"none".equals(staple) && scanned > mPrinter.stapleMaxSheets) {
                        // more sheets than the stapler takes: they are printed unstapled
                        job.put("copyStatusDetails", list(Printer.map("message", "msg_cpy_staple_over")));
                    }
                }
            } else if (number(printing.get("printedCopies")) < number(job.get("copies"))) {
                printing.put("printedCopies", number(printing.get("printedCopies")) + 1);
            } else {
                printing.put("jobStatus", COMPLETED);
                if (Boolean.TRUE.equals(setting.get("defactoJobEnd"))) {
                    job.put("jobStatus", STOPPED);
                    job.put("defactoJobEnd", true);
                    // kept after printing, the job may take more originals
                    scanning.put("jobStatus", STOPPED);
                    int period = number(setting.get("jobStoppedTimeoutPeriod"));
                    result = !Boolean.TRUE.equals(setting.get("timeoutInVirtuallyJobEnd")) ? 0L
                            : period > 0 ? period * 1000L : mPrinter.virtualJobEndMillis;
                } else {
                    job.put("jobStatus", COMPLETED);
                    result = 0L;
                }
            }
        }
        changed(mPrinter, jobId);
        return result;
    }

    /** A job kept after printing times out and completes. */
    private void endVirtually(String jobId) {
        synchronized (mPrinter) {
            Map<String, Object> job = mPrinter.jobs.get(jobId);
            if (job == null || !STOPPED.equals(job.get("jobStatus")) || !Boolean.TRUE.equals(job.get("defactoJobEnd"))) {
                return;
            }
            job.put("jobStatus", COMPLETED);
        }
        changed(mPrinter, jobId);
    }

    /**
     * The job's change is told, then the copy service's state, which follows the jobs. Runs on the
     * printer's handler, so the events go out in the order of the changes.
     */
    private static void changed(final Printer printer, final String jobId) {
        Handler handler = printer.getHandler();
        if (handler.getLooper() == Looper.myLooper()) {
            tell(printer, jobId);
        } else {
            handler.post(() -> tell(printer, jobId));
        }
    }

    private static void tell(final Printer printer, String jobId) {
        String state = state(printer);
        boolean ended;
        String current;
        synchronized (printer) {
            Map<String, Object> job = printer.jobs.get(jobId);
            Object s = job == null ? null : job.get("jobStatus");
            ended = COMPLETED.equals(s) || CANCELED.equals(s) || ABORTED.equals(s);
            current = (String) printer.copyStatus.get("copyStatus");
        }
        printer.fire("job:" + jobId);
        if (ended) {
            // the copy service tells its state a step after the job's end, changed or not
            printer.getHandler().postAtTime(() -> printer.setCopyStatus(state(printer)),
                    SystemClock.uptimeMillis() + printer.jobStepMillis);
        } else if (!state.equals(current)) {
            printer.setCopyStatus(state);
        }
    }

    /** @return the copy service's state as the jobs make it: processing, stopped or idle */
    private static String state(Printer printer) {
        String state = "idle";
        synchronized (printer) {
            for (Map<String, Object> job : printer.jobs.values()) {
                Object s = job.get("jobStatus");
                if (PENDING.equals(s) || PROCESSING.equals(s)) {
                    return "processing";
                }
                if (STOPPED.equals(s) && !Boolean.TRUE.equals(job.get("defactoJobEnd"))) {
                    state = "stopped";
                }
            }
        }
        return state;
    }

    // ---- job maps ----

    private Map<String, Object> newJob(String id, Map<String, Object> setting) {
        int copies = setting.get("copies") instanceof Number ? ((Number) setting.get("copies")).intValue() : 1;
        Object tray = setting.get("paperTray");
        if (tray == null || "auto".equals(tray)) {
            tray = mPrinter.trays.isEmpty() ? null : mPrinter.trays.get(0).get("name");
        }
        Map<String, Object> job = Printer.map("jobId", id, "jobStatus", PENDING, "jobStatusReasons", list(),
                "copies", copies, "defactoJobEnd", false, "occuredErrorLevel", "report",
                "copyStatusDetails", list());
        job.put("printingInfo", Printer.map("jobStatus", PENDING, "jobStatusReasons", list(),
                "printedCopies", 0, "trayInUse", tray));
        job.put("scanningInfo", Printer.map("jobStatus", PENDING, "jobStatusReasons", list(),
                "scannedCount", 0, "scannedSheetCount", 0, "resetOriginalCount", 0));
        job.put("jobSetting", setting);
        return job;
    }

    /** @return pages one scanning run takes: all the originals, one from the exposure glass */
    private int pages() {
        return mPrinter.platen ? 1 : Math.max(1, mPrinter.originals);
    }

    /** @return names of the settings the capability does not offer */
    private List<Object> unsupported(Map<String, Object> setting) {
        List<Object> names = new ArrayList<Object>();
        for (Map.Entry<String, Object> e : setting.entrySet()) {
            Object list = mPrinter.capability.get(e.getKey() + "List");
            Object range = mPrinter.capability.get(e.getKey() + "Range");
            if (list instanceof List && !((List<?>) list).contains(e.getValue())) {
                names.add(e.getKey());
            } else if (range instanceof Map && e.getValue() instanceof Number) {
                int v = ((Number) e.getValue()).intValue();
                if (v < 0 && "jobStoppedTimeoutPeriod".equals(e.getKey())) {
                    continue; // -1: no timeout
                }
                Map<?, ?> r = (Map<?, ?>) range;
                if (v < number(r.get("minValue")) || v > number(r.get("maxValue"))) {
                    names.add(e.getKey());
                }
            }
        }
        return names;
    }

    private static List<Object> detail(String id, List<Object> values) {
        return list(Printer.map("message", "error", "additionalInfo", list(Printer.map("id", id, "value", values))));
    }

    /** A deep copy, so a reply is encoded from a snapshot. */
    @SuppressWarnings("unchecked")
    private static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                m.put(e.getKey(), copy(e.getValue()));
            }
            return m;
        }
        if (value instanceof List) {
            List<Object> l = new ArrayList<Object>();
            for (Object o : (List<?>) value) {
                l.add(copy(o));
            }
            return l;
        }
        return value;
    }

    /** Deep copy of a job's status, for the job event. */
    static Object snapshot(Printer printer, String jobId) {
        synchronized (printer) {
            Map<String, Object> job = printer.jobs.get(jobId);
            return job == null ? null : copy(job);
        }
    }

    private static int number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<Object> list(Object... values) {
        return Printer.list(values);
    }
}
