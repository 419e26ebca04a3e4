package jp.co.velralio.advop.simplecopy.activity;

import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;

/**
 * Constants shared by the setting screens and dialogs.
 */
public final class DialogUtil {

    /**
     * Action of the broadcast a setting screen sends after it changed the job settings. It is
     * the action MainActivity and CopyWidgetService listen for, so a change reaches the top
     * screen, the widget and a running job.
     */
    public static final String INTENT_ACTION_UPDATE_JOB_SETTING =
            SimpleCopyApplication.InternalAction.UPDATE_JOB_SETTING;

    private DialogUtil() {
    }
}
