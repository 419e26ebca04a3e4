/*
 * Builds and shows the one status message the copy screen displays for printer status, job status,
 * attribute, access and authorization exceptions, login and restriction checks, and connection
 * loss. A static table maps each MessageId to a builder. The builder fills either a modal
 * BlueDialog (an AuthRestrictBlueDialog for restriction cases) or a two-line DropMessage. The
 * getInstance factories pick a builder and wrap it in a container, or return null when nothing
 * should be shown. The activity then calls entry() to show the container and exit() to remove it.
 * entry() stores the container in the static mCurrentContainer, which the static button handlers
 * read to reach the activity and message type; the handlers then drive the CopyStateMachine with
 * continue, cancel or end events.
 */
package jp.co.velralio.advop.simplecopy.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.activity.MainActivity.MessageType;
import jp.co.velralio.advop.simplecopy.application.AuthSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.Buzzer;
import jp.co.velralio.advop.simplecopy.application.ConfigurationDataHolder;
import jp.co.velralio.advop.simplecopy.application.CopyStateMachine;
import jp.co.velralio.advop.simplecopy.application.CopyStateMachine.CopyEvent;
import jp.co.velralio.advop.simplecopy.application.JobSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.simplecopy.application.UserCodeRestrictTask;
import jp.co.velralio.advop.simplecopy.application.Util;
import jp.co.velralio.advop.simplecopy.attribute.PaperSize;
import jp.co.velralio.advop.simplecopy.attribute.PaperType;
import jp.co.velralio.advop.simplecopy.attribute.RestrictionPanelInfos;
import jp.co.velralio.advop.simplecopy.screen.AuthRestrictBlueDialog;
import jp.co.velralio.advop.simplecopy.screen.BlueDialog;
import jp.co.velralio.advop.simplecopy.screen.BlueDialog.SettingButtonType;
import jp.co.velralio.advop.simplecopy.screen.DropMessage;
import jp.co.velralio.advop.simplecopy.screen.OriginalSizeScreen;
import jp.co.velralio.advop.simplecopy.screen.OtherSettingsScreen;
import jp.co.velralio.advop.simplecopy.screen.TopScreen;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.common.impl.AsyncConnectState;
import jp.co.velralio.advop.ssdk.function.common.impl.AuthEventReceiver;
import jp.co.velralio.advop.ssdk.function.common.impl.AutoResetTimer;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyAccessException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyAttributeException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyAuthorizedException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdditionalInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdditionalInfo.FIN_NO_SEL_FUNC;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdditionalInfo.ID;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobPrintingInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobScanningInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReason;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReasons;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStatusDetails;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MessageId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OccuredErrorLevel;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.RestrictionPanelId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.StatusDetail;

/**
 * Class show a dialog view
 */
public class StatusDialogContainer implements ViewContainer {

	private static final String TAG = "KC:AC:StaDlgCnt";

	/**
	 * Values are either DialogBuilder instances (AuthRestrictDialogBuilder included) or
	 * DropMessageBuilder instances, which is why the value type is Object; entry() and
	 * isSameDialogMessage tell them apart with instanceof. Each builder is a single shared
	 * instance, so anything a builder stores during setup, such as mStartClickListener, lives on
	 * that shared object and not on the container. A MessageId with no entry here is skipped by
	 * the status-detail scan.
	 */
	private static Map<MessageId, Object> BuilderMap = new EnumMap<MessageId, Object>(
			MessageId.class);

	/**
	 * Set by entry() and cleared by exit(). Every static click handler acts on this container and
	 * does nothing while it is null. Only one container is current at a time, so entering a new
	 * one also changes the target of any handler still attached to an older dialog.
	 */
	private static StatusDialogContainer mCurrentContainer;

	/**
	 * Expected to be the MainActivity. Methods cast it to Activity or MainActivity to reach the
	 * application object and the message-view calls, so another Context type would fail at those
	 * casts. setContext can replace it after construction.
	 */
	private Context mContext;

	/**
	 * At most one of this, mCopyJobAttributeSet and mCopyAttributeException is non-null; the
	 * constructor chooses by the runtime type of its attributes argument. The two set checks test
	 * the Hash implementation classes, so another implementation of these interfaces leaves both
	 * set fields null.
	 */
	private final CopyServiceAttributeSet mCopyServiceAttributeSet;

	private final CopyJobAttributeSet mCopyJobAttributeSet;

	/**
	 * Additional info of the StatusDetail that selected the builder, keyed by lowercase ID names.
	 * It is an empty map when no detail was given, so builders can read it through
	 * getAdditionalInfo without a null check on the map.
	 */
	private final Map<String, List<String>> mAdditionalInfo;

	private final CopyAttributeException mCopyAttributeException;

	/**
	 * Decides how the message is shown (restriction dialog, ordinary dialog or drop message). Its
	 * class and resource ids also decide whether two containers count as the same message.
	 */
	private final Object mBuilder;

	private final MainActivity.MessageType mMessageType;

	/**
	 * Non-null only from entry() until exit(), and only for dialog builders. onClickCancel and
	 * onClickContinueAndLimitFlagOff ignore clicks while it is null, so drop-message containers
	 * never send those events.
	 */
	private BlueDialog mDialog;

	/**
	 * Created by entry() for DropMessageBuilder containers only. exit() dismisses it, and its
	 * non-null value also tells exit() to clear the start-key handler.
	 */
	private DropMessage mMessage;

	/**
	 * Set only by the six-argument constructor, which the job-status paths use. entry() passes it
	 * to updateForceSelectableAttributes; for every other container it stays null.
	 */
	private MessageId mMessageId;

	// Message id -> dialog or drop message builder
	static {
		// A dialog entry that overrides setup calls super.setup first to load its text and then
		// adds buttons; a later setMessage call in the override replaces that text. Entries
		// without an override show only their message, with no buttons from this table. This entry
		// offers cancel printing, plus a detail button that closes the dialog and opens the legacy
		// alert screen built from the same attribute set.
		BuilderMap.put(MessageId.MSG_CPY_CAN_DETAIL_TONER_END,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_can_detail_toner_end) {

					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {
						super.setup(dialog, container);
						dialog.setNegativeButton(R.string.txid_dlgbtn_printingcancel, DLG_CLICK_CANCEL);
						dialog.setNeutralButton(R.string.txid_dlgbtn_detail, DLG_CLICK_TONEREND_DETAIL);
					}
				});
		// Plain builder: the dialog gets its message and no buttons from here.
		BuilderMap.put(MessageId.MSG_CPY_EXIT_STOP,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_exit_stop));
		// Confirm sends a plain continue, unlike the job-stop dialog's continue, which also clears
		// the charge-unit limit state. A print-limit id in the details also makes
		// getInstanceStopKeyAccept return null before any stop message is handled.
		BuilderMap.put(MessageId.MSG_CPY_PRINT_LIMIT,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_print_limit) {

					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {
						super.setup(dialog, container);
						dialog.setPositiveButton(R.string.txid_dlgbtn_confirm, DLG_CLICK_CONTINUE);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_PRINT_LIMIT_OTHER,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_print_limit_other) {

					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {
						super.setup(dialog, container);
						dialog.setPositiveButton(R.string.txid_dlgbtn_confirm, DLG_CLICK_CONTINUE);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_ADF_NOT_USE,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_adf_not_use));
		BuilderMap.put(MessageId.MSG_CPY_SADDLE_STAPLE_OVER,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_saddle_staple_over) {

					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {
						super.setup(dialog, container);
						dialog.setPositiveButton(R.string.txid_dlgbtn_continue, DLG_CLICK_CONTINUE);
						dialog.setNegativeButton(R.string.txid_dlgbtn_printingcancel, DLG_CLICK_CANCEL);
					}
				});
		// Confirm here only closes the dialog and refreshes the screen; no state machine event is
		// sent.
		BuilderMap.put(MessageId.MSG_CPY_CAPTURE_FILE_MAX,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_capture_file_max) {

					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {
						super.setup(dialog, container);
						dialog.setPositiveButton(R.string.txid_dlgbtn_confirm, DLG_CLICK_CONFIRM);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_CAPTURE_PAGE_FULL,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_capture_page_full) {

					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {
						super.setup(dialog, container);
						dialog.setPositiveButton(R.string.txid_dlgbtn_confirm, DLG_CLICK_CONFIRM);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_COPY_MEM_FULL,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_copy_mem_full) {

					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {
						super.setup(dialog, container);
						// getFirstValue gives "" when the detail carries no scanned-originals
						// count, so the feedback row then shows its title with an empty value.
						String scannedOrgsNum = getFirstValue(container.getAdditionalInfo(ID.SCANNED_ORGS_NUM));
						dialog.setFeedbackMessage(
								dialog.getContext().getResources().getText(R.string.txid_dlgfeedbacktitle_scanned_orgs_num),
								scannedOrgsNum);
						// The positive button prints what has been scanned so far by sending
						// continue; the negative button sends job cancel.
						dialog.setPositiveButton(R.string.txid_dlgbtn_printing, DLG_CLICK_CONTINUE);
						dialog.setNegativeButton(R.string.txid_dlgbtn_memoryclear, DLG_CLICK_CANCEL);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_COPY_MEM_FULL_OUTPUT,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_copy_mem_full_output) {

					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {
						super.setup(dialog, container);
						dialog.setPositiveButton(R.string.txid_dlgbtn_continue, DLG_CLICK_CONTINUE);
						dialog.setNegativeButton(R.string.txid_dlgbtn_cancel, DLG_CLICK_CANCEL);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_COPY_STRAGE_MEM_FULL,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_copy_strage_mem_full) {

					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {
						super.setup(dialog, container);
						dialog.setPositiveButton(R.string.txid_dlgbtn_confirm, DLG_CLICK_CONFIRM);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_COPY_SORT_MEM_FULL,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_copy_sort_mem_full) {

					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {
						super.setup(dialog, container);
						dialog.setPositiveButton(R.string.txid_dlgbtn_printing, DLG_CLICK_CONTINUE);
						dialog.setNegativeButton(R.string.txid_dlgbtn_cancel, DLG_CLICK_CANCEL);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_COPY_SORT_MEM_FULL_OUTPUT,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_copy_sort_mem_full_output) {

					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {
						super.setup(dialog, container);
						// The count stays 0 when the container has no job attributes or no
						// scanning info. The text from super.setup is then replaced by the raw
						// resource formatted with the count, so a reset count of 3 fills the %s
						// with "3".
						int resetOriginalCount = 0;
						if (container.mCopyJobAttributeSet != null) {
							CopyJobScanningInfo scanningInfo = (CopyJobScanningInfo) container.mCopyJobAttributeSet
									.get(CopyJobScanningInfo.class);
							if (scanningInfo != null) {
								resetOriginalCount = scanningInfo.getResetOriginalCount();
							} else {
								resetOriginalCount = 0;
							}
						}
						String msg = dialog.getContext().getResources().getString(msgId);
						dialog.setMessage(String.format(msg, String.valueOf(resetOriginalCount)));
						dialog.setPositiveButton(R.string.txid_dlgbtn_continue, DLG_CLICK_CONTINUE);
						dialog.setNegativeButton(R.string.txid_dlgbtn_cancel, DLG_CLICK_CANCEL);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_MEM_RESOURCE_USED,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_mem_resource_used) {

					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {
						super.setup(dialog, container);
						dialog.setPositiveButton(R.string.txid_dlgbtn_confirm, DLG_CLICK_CONFIRM);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_SCAN_USED,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_scan_used) {

					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {
						super.setup(dialog, container);
						dialog.setPositiveButton(R.string.txid_dlgbtn_confirm, DLG_CLICK_CONFIRM);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_STPL_USED,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_stpl_used) {

					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {
						super.setup(dialog, container);
						// Here the positive confirm button sends job cancel, and the negative
						// button is the one that continues the job.
						dialog.setPositiveButton(R.string.txid_dlgbtn_confirm, DLG_CLICK_CANCEL);
						dialog.setNegativeButton(R.string.txid_dlgbtn_continue, DLG_CLICK_CONTINUE);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_STPL_USED_NO_CONT,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_stpl_used_no_cont) {

					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {
						super.setup(dialog, container);
						// The no-continue variant has only the confirm button, and it cancels the
						// job.
						dialog.setPositiveButton(R.string.txid_dlgbtn_confirm, DLG_CLICK_CANCEL);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_FIN_USED,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_fin_used) {

					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {
						super.setup(dialog, container);
						dialog.setPositiveButton(R.string.txid_dlgbtn_continue, DLG_CLICK_CONTINUE);
						dialog.setNegativeButton(R.string.txid_dlgbtn_cancel, DLG_CLICK_CANCEL);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_FIN_USED_NO_CONT,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_fin_used_no_cont) {

					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {
						super.setup(dialog, container);
						dialog.setPositiveButton(R.string.txid_dlgbtn_confirm, DLG_CLICK_CONFIRM);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_FIN_L_USED,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_fin_l_used) {

					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {
						super.setup(dialog, container);
						dialog.setPositiveButton(R.string.txid_dlgbtn_continue, DLG_CLICK_CONTINUE);
						dialog.setNegativeButton(R.string.txid_dlgbtn_cancel, DLG_CLICK_CANCEL);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_FIN_L_USED_NO_CONT,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_fin_l_used_no_cont) {

					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {
						super.setup(dialog, container);
						dialog.setPositiveButton(R.string.txid_dlgbtn_confirm, DLG_CLICK_CONFIRM);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_TRAY_USED,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_tray_used) {

					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {
						super.setup(dialog, container);
						dialog.setPositiveButton(R.string.txid_dlgbtn_continue, DLG_CLICK_CONTINUE);
						dialog.setNegativeButton(R.string.txid_dlgbtn_cancel, DLG_CLICK_CANCEL);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_TRAY_USED_NO_CONT,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_tray_used_no_cont) {

					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {
						super.setup(dialog, container);
						dialog.setPositiveButton(R.string.txid_dlgbtn_confirm, DLG_CLICK_CONFIRM);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_DPX_USED,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_dpx_used) {

					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {
						super.setup(dialog, container);
						dialog.setPositiveButton(R.string.txid_dlgbtn_continue, DLG_CLICK_CONTINUE);
						dialog.setNegativeButton(R.string.txid_dlgbtn_cancel, DLG_CLICK_CANCEL);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_DPX_USED_NO_CONT,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_dpx_used_no_cont) {

					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {
						super.setup(dialog, container);
						dialog.setPositiveButton(R.string.txid_dlgbtn_confirm, DLG_CLICK_CONFIRM);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_GBC_PUNCH_UNIT_ERR,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_gbc_punch_unit_err));
		BuilderMap.put(MessageId.MSG_CPY_MTRAY_PAPER_CHECK,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_mtray_paper_check) {

					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {
						super.setup(dialog, container);
						dialog.setPositiveButton(R.string.txid_dlgbtn_confirm, DLG_CLICK_CONFIRM);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_RBUSY_O_APL,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_rbusy_o_apl) {

					@Override
					public void setup(final BlueDialog dialog, StatusDialogContainer container) {
						super.setup(dialog, container);
						// The busy-application values are joined with commas, and
						// Util.transSplitString splits them again and passes each piece to the
						// translator. The translator parses the piece as a RESOURCE_BUSY_APLI
						// constant and loads the matching string resource. The result is shown as
						// feedback under its own title.
						String resourceBusyApli = joinListValue(container.getAdditionalInfo(ID.RESOURCE_BUSY_APLI));
						String feedback = Util.transSplitString(resourceBusyApli, ",", new Util.Translater() {

							@Override
							public String translate(String value) {
								AdditionalInfo.RESOURCE_BUSY_APLI id = AdditionalInfo.fromString(
										AdditionalInfo.RESOURCE_BUSY_APLI.class, value);
								return dialog.getContext().getResources()
										.getString(Util.getAdditionalInfoResId(AdditionalInfo.RESOURCE_BUSY_APLI.class, id, 8));
							}
						});
						dialog.setFeedbackMessage(
								dialog.getContext().getResources().getText(R.string.txid_dlgfeedbacktitle_resource_busy_apli),
								feedback);
						dialog.setPositiveButton(R.string.txid_dlgbtn_confirm, DLG_CLICK_CONFIRM);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_JIMON_CHAR_NO_SEL_CHAR_CODE,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_jimon_char_no_sel_char_code) {

					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {
						super.setup(dialog, container);
						dialog.setPositiveButton(R.string.txid_dlgbtn_confirm, DLG_CLICK_CONFIRM);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_MTRAY_UNMATCH_PAPER,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_cannt_prt_in_bypass) {

					// super.setup is skipped: the text is loaded and rewritten here, and the two
					// buttons send the usual continue and cancel events.
					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {
						// "_$_" marks a line break in the resource
						dialog.setMessage(dialog.getContext().getResources().getString(msgId).replace("_$_", "\n"));
						dialog.setPositiveButton(R.string.txid_dlgbtn_continue, DLG_CLICK_CONTINUE);
						dialog.setNegativeButton(R.string.txid_dlgbtn_cancel, DLG_CLICK_CANCEL);
					}
				});
		// Same resource and buttons as the entry above, under another MessageId. The two builders
		// are separate anonymous classes, so isSameMessage treats them as different messages
		// although their msgId matches.
		BuilderMap.put(MessageId.MSG_CPY_MTRAY_UNMATCH_PAPER_JOB_STOP,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_cannt_prt_in_bypass) {

					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {
						dialog.setMessage(dialog.getContext().getResources().getString(msgId).replace("_$_", "\n"));
						dialog.setPositiveButton(R.string.txid_dlgbtn_continue, DLG_CLICK_CONTINUE);
						dialog.setNegativeButton(R.string.txid_dlgbtn_cancel, DLG_CLICK_CANCEL);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_OVERLAP_JAM_JOB_STOP,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_fan_paper_or_load_paper) {

					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {
						// The tray row appears only for containers built from job attributes. When
						// the job has no printing info, a null tray is passed on and the first
						// resource id returned for it is shown. The feed-error icon is set in
						// every case.
						dialog.setMessage(dialog.getContext().getResources().getString(msgId).replace("_$_", "\n"));
						if (container.mCopyJobAttributeSet != null) {
							CopyJobPrintingInfo printingInfo = (CopyJobPrintingInfo) container.mCopyJobAttributeSet
									.get(CopyJobPrintingInfo.class);
							PaperTray tray = printingInfo != null ? printingInfo.getTrayInUse() : null;
							dialog.setFeedbackPaperTray(dialog.getContext().getResources()
									.getText(JobSettingDataHolder.getAttributeResId(tray, 32)[0]));
						}
						dialog.setFeedbackImage(dialog.getContext().getResources().getDrawable(R.drawable.com_icon_feederror));
						dialog.setPositiveButton(R.string.txid_dlgbtn_paper_loaded, DLG_CLICK_CONTINUE);
						dialog.setNegativeButton(R.string.txid_dlgbtn_job_reset, DLG_CLICK_CANCEL);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_OVERLAP_THICK_JOB_STOP,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_thkness_not_match) {

					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {
						// The message joins two resources: this builder's text, a newline, then
						// the second resource with its markers turned into newlines and its outer
						// whitespace trimmed.
						String msg = dialog.getContext().getResources().getString(msgId);
						String msg2 = dialog.getContext().getResources()
								.getString(R.string.txid_dlg_msg_cpy_load_same_paper_in_bypass);
						dialog.setMessage(msg + "\n" + msg2.replace("_$_", "\n").trim());
						if (container.mCopyJobAttributeSet != null) {
							CopyJobPrintingInfo printingInfo = (CopyJobPrintingInfo) container.mCopyJobAttributeSet
									.get(CopyJobPrintingInfo.class);
							PaperTray tray = printingInfo != null ? printingInfo.getTrayInUse() : null;
							// The tray name goes in the feedback title, with an empty value beside
							// it.
							dialog.setFeedbackMessage(dialog.getContext().getResources()
									.getText(JobSettingDataHolder.getAttributeResId(tray, 32)[0]), "");
						}
						dialog.setPositiveButton(R.string.txid_dlgbtn_paper_loaded, DLG_CLICK_CONTINUE);
						dialog.setNegativeButton(R.string.txid_dlgbtn_job_reset, DLG_CLICK_CANCEL);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_ADF_SENSORLESS_ORG_SIZE_SET,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_adf_sensorless_org_size_set) {

					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {
						super.setup(dialog, container);
						// Confirm here cancels the job. The negative button closes the dialog and
						// opens the original size popup on top of the other settings popup.
						dialog.setPositiveButton(R.string.txid_dlgbtn_confirm, DLG_CLICK_CANCEL);
						dialog.setNegativeButton(R.string.txid_dlgbtn_size_set, DLG_CLICK_CALL_ORIGNALSIZE_SCREEN);
					}
				});
		// Drop-message entries without an override pass all their resource ids to
		// DropMessage.setText in setup.
		BuilderMap.put(MessageId.MSG_CPY_MAG_MIN,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_mag_min));
		BuilderMap.put(MessageId.MSG_CPY_MAG_MAX,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_mag_max));
		BuilderMap.put(MessageId.MSG_CPY_DPX_REMOVE,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_dpx_remove_1,
						R.string.txid_2line_msg_cpy_dpx_remove_2));
		BuilderMap.put(MessageId.MSG_CPY_DPX_NO_SEL_TRAY,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_dpx_no_sel_tray));
		// setup is replaced entirely. The original count is formatted into the text as in the
		// dialog version, an on-screen continue button is added, and the start key is bound to
		// continue as well. isCopyBackNumberDropMessage recognises this builder by its single
		// resource id.
		BuilderMap.put(MessageId.MSG_CPY_BACK_NUM,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_back_num) {

					@Override
					public void setup(DropMessage dm, StatusDialogContainer container) {
						int resetOriginalCount = 0;
						if (container.mCopyJobAttributeSet != null) {
							CopyJobScanningInfo scanningInfo = (CopyJobScanningInfo) container.mCopyJobAttributeSet
									.get(CopyJobScanningInfo.class);
							if (scanningInfo != null) {
								resetOriginalCount = scanningInfo.getResetOriginalCount();
							} else {
								resetOriginalCount = 0;
							}
						}
						String text = dm.getContext().getResources().getString(msgIds[0]);
						dm.setText(String.format(text, String.valueOf(resetOriginalCount)));
						dm.setButton(R.string.txid_2linebtn_continue, DM_CLICK_CONTINUE);
						mStartClickListener = ST_CLICK_CONTINUE;
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_LARG_DPX_ORG_NO_SEL,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_larg_dpx_org_no_sel));
		BuilderMap.put(MessageId.MSG_CPY_LONG_DPX_ORG_NO_SEL,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_long_dpx_org_no_sel));
		BuilderMap.put(MessageId.MSG_CPY_SIZE_DPX_ORG_NO_SEL,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_size_dpx_org_no_sel));
		BuilderMap.put(MessageId.MSG_CPY_TRAY_RESET,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_tray_reset));
		// msgIds[1] is a one-parameter format that is filled with the tray name for the TRAY_ID
		// value. Only msgIds[0] goes to setText, and the filled format becomes the additional
		// text.
		BuilderMap.put(MessageId.MSG_CPY_TRAY_RESET_NUM,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_tray_reset_num,
						R.string.txid_cmn_variablestring_1parameter) {

					@Override
					public void setup(DropMessage dm, StatusDialogContainer container) {
						String paperTray = getFirstValue(container.getAdditionalInfo(ID.TRAY_ID));
						String additionalInfo = String.format(dm.getContext().getResources().getString(msgIds[1]),
								dm.getContext().getResources().getString(Util.getTrayResId(paperTray, 8)));
						dm.setText(new int[] { msgIds[0] });
						dm.setAdditionalText(additionalInfo);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_TRAY_SET_CONFIRM,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_tray_set_confirm,
						R.string.txid_cmn_variablestring_1parameter) {

					@Override
					public void setup(DropMessage dm, StatusDialogContainer container) {
						// Unlike TRAY_RESET_NUM, the tray comes from the job's printing info, not
						// from the detail's additional info.
						String paperTray = getTrayInUse(container.mCopyJobAttributeSet);
						String additionalInfo = String.format(dm.getContext().getResources().getString(msgIds[1]),
								dm.getContext().getResources().getString(Util.getTrayResId(paperTray, 8)));
						dm.setText(new int[] { msgIds[0] });
						dm.setAdditionalText(additionalInfo);
					}

					// Returns the in-use tray's value as a string. It returns null when the
					// attributes are not a job set or have no printing info or tray, and that null
					// is passed straight to Util.getTrayResId.
					private String getTrayInUse(Object attribute) {
						String tray = null;
						if (attribute instanceof CopyJobAttributeSet) {
							CopyJobAttributeSet attributes = (CopyJobAttributeSet) attribute;
							CopyJobPrintingInfo printingInfo = (CopyJobPrintingInfo) attributes
									.get(CopyJobPrintingInfo.class);
							if (printingInfo != null) {
								PaperTray trayInUse = printingInfo.getTrayInUse();
								if (trayInUse != null) {
									tray = (String) trayInUse.getValue();
								}
							}
						}
						return tray;
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_TRAY_BREAKDOWN,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_tray_breakdown));
		BuilderMap.put(MessageId.MSG_CPY_DPX_NO_SET,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_dpx_no_set_1,
						R.string.txid_2line_msg_cpy_dpx_no_set_2));
		BuilderMap.put(MessageId.MSG_CPY_STAPLE_NO_SEL,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_staple_no_sel_1,
						R.string.txid_2line_msg_cpy_staple_no_sel_2));
		BuilderMap.put(MessageId.MSG_CPY_STAPLE_NO_SEL_PAPER,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_staple_no_sel_paper));
		BuilderMap.put(MessageId.MSG_CPY_STAPLE_NO_SEL_POS,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_staple_no_sel_pos));
		BuilderMap.put(MessageId.MSG_CPY_STAPLE_NO_SEL_SIZE,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_staple_no_sel_size));
		BuilderMap.put(MessageId.MSG_CPY_STAPLE_NO_SEL_MIX_SIZE_FORBID,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_staple_no_sel_mix_size_forbid_1,
						R.string.txid_2line_msg_cpy_staple_no_sel_mix_size_forbid_2));
		BuilderMap.put(MessageId.MSG_CPY_STAPLE_NO_SEL_DIFF_SIZE_FORBID,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_staple_no_sel_diff_size_forbid));
		BuilderMap.put(MessageId.MSG_CPY_STAPLE_NO_SEL_MIX_SIZE,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_staple_no_sel_mix_size_1,
						R.string.txid_2line_msg_cpy_staple_no_sel_mix_size_2));
		BuilderMap.put(MessageId.MSG_CPY_STAPLE_NO_SEL_MIX_SIZE_PAPER,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_staple_no_sel_mix_size_paper_1,
						R.string.txid_2line_msg_cpy_staple_no_sel_mix_size_paper_2));
		BuilderMap.put(MessageId.MSG_CPY_STAPLE_NO_SEL_DIFF_SIZE,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_staple_no_sel_diff_size_1,
						R.string.txid_2line_msg_cpy_staple_no_sel_diff_size_2));
		BuilderMap.put(MessageId.MSG_CPY_STAPLE_NO_SEL_DIFF_SIZE_PAPER,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_staple_no_sel_diff_size_paper));
		BuilderMap.put(MessageId.MSG_CPY_DPX_NO_SEL,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_dpx_no_sel_1,
						R.string.txid_2line_msg_cpy_dpx_no_sel_2));
		BuilderMap.put(MessageId.MSG_CPY_PUNCH_NO_SEL_PAPER,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_punch_no_sel_paper));
		BuilderMap.put(MessageId.MSG_CPY_PUNCH_NO_SEL,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_punch_no_sel_1,
						R.string.txid_2line_msg_cpy_punch_no_sel_2));
		BuilderMap.put(MessageId.MSG_CPY_PUNCH_NO_SEL_SIZE,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_punch_no_sel_size_1,
						R.string.txid_2line_msg_cpy_punch_no_sel_size_2));
		BuilderMap.put(MessageId.MSG_CPY_PUNCH_NO_SEL_POS,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_punch_no_sel_pos));
		BuilderMap.put(MessageId.MSG_CPY_DPX_NO_SEL_ALL_TRAY,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_dpx_no_sel_all_tray_1,
						R.string.txid_2line_msg_cpy_dpx_no_sel_all_tray_2));
		// The first line comes from MSG_CPY_FINISHER_NO_SEL_TRAY for the FIN_NO_SEL_FUNC value,
		// not from msgIds. When that value has no entry, nothing is set on the message. msgIds[1]
		// is a two-parameter format filled with the copy tray function name and the paper type
		// name.
		BuilderMap.put(MessageId.MSG_CPY_FINISHER_NO_SEL_TRAY,
				new DropMessageBuilder(R.string.txid_cmn_variablestring_1parameter,
						R.string.txid_cmn_variablestring_2parameter) {

					@Override
					public void setup(DropMessage dm, StatusDialogContainer container) {
						FIN_NO_SEL_FUNC finNoSelFunc = AdditionalInfo.fromString(FIN_NO_SEL_FUNC.class,
								getFirstValue(container.getAdditionalInfo(ID.FIN_NO_SEL_FUNC)));
						AdditionalInfo.COPY_TRAY_FUNC copyTrayFunc = AdditionalInfo.fromString(
								AdditionalInfo.COPY_TRAY_FUNC.class,
								getFirstValue(container.getAdditionalInfo(ID.COPY_TRAY_FUNC)));
						String copyPaperType = getFirstValue(container.getAdditionalInfo(ID.COPY_PAPER_TYPE));
						Integer id = DropMessageBuilder.MSG_CPY_FINISHER_NO_SEL_TRAY.get(finNoSelFunc);
						if (id != null) {
							Activity act = (Activity) container.mContext;
							JobSettingDataHolder jobSetting = ((SimpleCopyApplication) act.getApplication())
									.getJobSettingHolder();
							// The paper type resource depends on the supported paper types and on
							// the OHP display option. The types are an empty set when there is no
							// job setting holder, and the option is false when there is no
							// configuration holder.
							Set<PaperType> paperTypeList;
							if (jobSetting != null) {
								paperTypeList = jobSetting.getSupportedPaperType();
							} else {
								paperTypeList = new HashSet<PaperType>();
							}
							ConfigurationDataHolder config = ((SimpleCopyApplication) act.getApplication())
									.getConfigurationDataHolder();
							boolean isDisplayTransparency = false;
							if (config != null) {
								isDisplayTransparency = config.isOhpDisplayChange();
							}
							int paperTypeResId = Util.getPaperTypeResId(copyPaperType, 16, paperTypeList,
									isDisplayTransparency)[0];
							String msg1 = dm.getContext().getResources().getString(id.intValue());
							String msg2 = String.format(dm.getContext().getResources().getString(msgIds[1]),
									dm.getContext().getResources().getString(
											Util.getAdditionalInfoResId(AdditionalInfo.COPY_TRAY_FUNC.class, copyTrayFunc, 8)),
									dm.getContext().getResources().getString(paperTypeResId));
							dm.setText(msg1);
							dm.setAdditionalText(msg2);
						}
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_SIZE_NO_SEL,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_size_no_sel,
						R.string.txid_cmn_variablestring_1parameter) {

					@Override
					public void setup(DropMessage dm, StatusDialogContainer container) {
						AdditionalInfo.SIZE_NO_SEL_FUNC sizeNoSelFunc = AdditionalInfo.fromString(
								AdditionalInfo.SIZE_NO_SEL_FUNC.class,
								getFirstValue(container.getAdditionalInfo(ID.SIZE_NO_SEL_FUNC)));
						String additionalInfo = String.format(dm.getContext().getResources().getString(msgIds[1]),
								dm.getContext().getResources().getString(
										Util.getAdditionalInfoResId(AdditionalInfo.SIZE_NO_SEL_FUNC.class, sizeNoSelFunc, 8)));
						dm.setText(new int[] { msgIds[0] });
						dm.setAdditionalText(additionalInfo);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_LUBRICANT_END,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_lubricant_end,
						R.string.txid_cmn_variablestring_1parameter) {

					@Override
					public void setup(final DropMessage dm, StatusDialogContainer container) {
						// The TARGET_COLOR values are joined, split again by transSplitString, and
						// each piece is replaced by its color resource string. The translated list
						// is set directly as the additional text below the first line.
						String targetColor = joinListValue(container.getAdditionalInfo(ID.TARGET_COLOR));
						String additionalInfo = Util.transSplitString(targetColor, ",", new Util.Translater() {

							@Override
							public String translate(String value) {
								AdditionalInfo.TARGET_COLOR id = AdditionalInfo.fromString(
										AdditionalInfo.TARGET_COLOR.class, value);
								return dm.getContext()
										.getString(Util.getAdditionalInfoResId(AdditionalInfo.TARGET_COLOR.class, id, 8));
							}
						});
						dm.setText(new int[] { msgIds[0] });
						dm.setAdditionalText(additionalInfo);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_TONER_END,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_toner_end,
						R.string.txid_cmn_variablestring_1parameter) {

					@Override
					public void setup(final DropMessage dm, StatusDialogContainer container) {
						String targetColor = joinListValue(container.getAdditionalInfo(ID.TARGET_COLOR));
						String additionalInfo = Util.transSplitString(targetColor, ",", new Util.Translater() {

							@Override
							public String translate(String value) {
								AdditionalInfo.TARGET_COLOR id = AdditionalInfo.fromString(
										AdditionalInfo.TARGET_COLOR.class, value);
								return dm.getContext()
										.getString(Util.getAdditionalInfoResId(AdditionalInfo.TARGET_COLOR.class, id, 8));
							}
						});
						dm.setText(new int[] { msgIds[0] });
						dm.setAdditionalText(additionalInfo);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_DEV_UNIT_SET,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_dev_unit_set,
						R.string.txid_2line_addinfo_color_red));
		// Same color translation as the toner-end entry. DEV_UNIT_SET above shows two fixed
		// resources instead.
		BuilderMap.put(MessageId.MSG_CPY_DEV_UNIT_END,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_dev_unit_end,
						R.string.txid_cmn_variablestring_1parameter) {

					@Override
					public void setup(final DropMessage dm, StatusDialogContainer container) {
						String targetColor = joinListValue(container.getAdditionalInfo(ID.TARGET_COLOR));
						String additionalInfo = Util.transSplitString(targetColor, ",", new Util.Translater() {

							@Override
							public String translate(String value) {
								AdditionalInfo.TARGET_COLOR id = AdditionalInfo.fromString(
										AdditionalInfo.TARGET_COLOR.class, value);
								return dm.getContext()
										.getString(Util.getAdditionalInfoResId(AdditionalInfo.TARGET_COLOR.class, id, 8));
							}
						});
						dm.setText(new int[] { msgIds[0] });
						dm.setAdditionalText(additionalInfo);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_1SID_TRAY_DPX_NO_SET,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_1sid_tray_dpx_no_set));
		// A two-parameter format is filled with the tray name and the comma-separated list of
		// required paper sizes. Each size is translated through the first resource id from
		// Util.getPaperSizeResId.
		BuilderMap.put(MessageId.MSG_CPY_PAPER_SET,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_paper_set,
						R.string.txid_cmn_variablestring_2parameter) {

					@Override
					public void setup(final DropMessage dm, StatusDialogContainer container) {
						String paperTray = getFirstValue(container.getAdditionalInfo(ID.TRAY_ID));
						String copyPaperSize = Util.transSplitString(
								joinListValue(container.getAdditionalInfo(ID.COPY_PAPER_SIZE)), ",",
								new Util.Translater() {

									@Override
									public String translate(String value) {
										return dm.getContext().getResources()
												.getString(Util.getPaperSizeResId(value, 16)[0]);
									}
								});
						String additionalInfo = String.format(dm.getContext().getResources().getString(msgIds[1]),
								dm.getContext().getResources().getString(Util.getTrayResId(paperTray, 8)), copyPaperSize);
						dm.setText(new int[] { msgIds[0] });
						dm.setAdditionalText(additionalInfo);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_PAPER_END,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_paper_end,
						R.string.txid_cmn_variablestring_1parameter) {

					@Override
					public void setup(DropMessage dm, StatusDialogContainer container) {
						String paperTray = getFirstValue(container.getAdditionalInfo(ID.TRAY_ID));
						String additionalInfo = String.format(dm.getContext().getResources().getString(msgIds[1]),
								dm.getContext().getResources().getString(Util.getTrayResId(paperTray, 8)));
						dm.setText(new int[] { msgIds[0] });
						dm.setAdditionalText(additionalInfo);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_PAPER_END_ALL,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_paper_end_all));
		BuilderMap.put(MessageId.MSG_CPY_LCT_COVER_OPEN,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_lct_cover_open));
		BuilderMap.put(MessageId.MSG_CPY_INSERTER_COVER_OPEN,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_inserter_cover_open));
		BuilderMap.put(MessageId.MSG_CPY_INSERTER_SIDE_COVER_OPEN,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_inserter_side_cover_open));
		BuilderMap.put(MessageId.MSG_CPY_COPY_PREVENT_NO_SEL_NO_CHAR,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_copy_prevent_no_sel_no_char));
		BuilderMap.put(MessageId.MSG_CPY_JIMON_NO_SEL_SIZE_OVER,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_jimon_no_sel_size_over));
		BuilderMap.put(MessageId.MSG_CPY_STAPLE_NO_POS,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_staple_no_pos));
		BuilderMap.put(MessageId.MSG_CPY_PUNCH_NO_POS,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_punch_no_pos));
		BuilderMap.put(MessageId.MSG_CPY_MTRAY_PAPER_END,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_mtray_paper_end_1,
						R.string.txid_2line_msg_cpy_mtray_paper_end_2));
		// Same resources and setup as PAPER_END, but a different anonymous class, so
		// isSameDialogMessage treats the two as different messages.
		BuilderMap.put(MessageId.MSG_CPY_TRAY2_PAPER_END,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_paper_end,
						R.string.txid_cmn_variablestring_1parameter) {

					@Override
					public void setup(DropMessage dm, StatusDialogContainer container) {
						String paperTray = getFirstValue(container.getAdditionalInfo(ID.TRAY_ID));
						String additionalInfo = String.format(dm.getContext().getResources().getString(msgIds[1]),
								dm.getContext().getResources().getString(Util.getTrayResId(paperTray, 8)));
						dm.setText(new int[] { msgIds[0] });
						dm.setAdditionalText(additionalInfo);
					}
				});
		// No on-screen button is added, but the start key sends continue while this message is
		// shown.
		BuilderMap.put(MessageId.MSG_CPY_AMS_DIRCT_CONFM,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_ams_dirct_confm) {

					@Override
					public void setup(DropMessage dm, StatusDialogContainer container) {
						super.setup(dm, container);
						mStartClickListener = ST_CLICK_CONTINUE;
					}
				});
		// An on-screen continue button is added, but the start key is left unbound.
		BuilderMap.put(MessageId.MSG_CPY_AMS_SIZE_UNKNOWN,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_ams_size_unknown) {

					@Override
					public void setup(DropMessage dm, StatusDialogContainer container) {
						super.setup(dm, container);
						dm.setButton(R.string.txid_2linebtn_continue, DM_CLICK_CONTINUE);
					}
				});
		// The constructor ids are placeholders; the text comes from the MSG_CPY_AMS_BLANK_DIR pair
		// for the finisher function. When the function has no pair, setText is never called.
		BuilderMap.put(MessageId.MSG_CPY_AMS_BLANK_DIR,
				new DropMessageBuilder(R.string.txid_cmn_variablestring_1parameter,
						R.string.txid_cmn_variablestring_1parameter) {

					@Override
					public void setup(DropMessage dm, StatusDialogContainer container) {
						FIN_NO_SEL_FUNC finNoSelFunc = AdditionalInfo.fromString(FIN_NO_SEL_FUNC.class,
								getFirstValue(container.getAdditionalInfo(ID.FIN_NO_SEL_FUNC)));
						int[] ids = DropMessageBuilder.MSG_CPY_AMS_BLANK_DIR.get(finNoSelFunc);
						if (ids != null) {
							dm.setText(ids);
						}
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_AMS_BLANK,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_ams_blank_1,
						R.string.txid_2line_msg_cpy_ams_blank_2) {

					@Override
					public void setup(DropMessage dm, StatusDialogContainer container) {
						super.setup(dm, container);
						dm.setButton(R.string.txid_2linebtn_continue, DM_CLICK_CONTINUE);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_AMS_NOT_COPY,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_ams_not_copy) {

					@Override
					public void setup(DropMessage dm, StatusDialogContainer container) {
						super.setup(dm, container);
						mStartClickListener = ST_CLICK_CONTINUE;
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_APS_DIRCT_CONFM,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_aps_dirct_confm));
		BuilderMap.put(MessageId.MSG_CPY_APS_SIZE_CONFM,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_aps_size_confm) {

					@Override
					public void setup(DropMessage dm, StatusDialogContainer container) {
						super.setup(dm, container);
						mStartClickListener = ST_CLICK_CONTINUE;
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_APS_PAPER_SET,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_aps_paper_set,
						R.string.txid_cmn_variablestring_1parameter) {

					// The additional text lists all translated sizes, while setPaperSize gets only
					// the first size value, parsed by PaperSize.fromString. The start key
					// continues the job.
					@Override
					public void setup(final DropMessage dm, StatusDialogContainer container) {
						String copyPaperSize = Util.transSplitString(
								joinListValue(container.getAdditionalInfo(ID.COPY_PAPER_SIZE)), ",",
								new Util.Translater() {

									@Override
									public String translate(String value) {
										return dm.getContext().getResources()
												.getString(Util.getPaperSizeResId(value, 16)[0]);
									}
								});
						dm.setText(new int[] { msgIds[0] });
						dm.setAdditionalText(copyPaperSize);
						mStartClickListener = ST_CLICK_CONTINUE;
						String paperSizeString = getFirstValue(container.getAdditionalInfo(ID.COPY_PAPER_SIZE));
						PaperSize paperSize = PaperSize.fromString(paperSizeString);
						dm.setPaperSize(paperSize);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_APS_SIZE_UNKNOWN,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_aps_size_unknown_1,
						R.string.txid_2line_msg_cpy_aps_size_unknown_2) {

					@Override
					public void setup(DropMessage dm, StatusDialogContainer container) {
						super.setup(dm, container);
						dm.setButton(R.string.txid_2linebtn_continue, DM_CLICK_CONTINUE);
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_STAPLE_OVER,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_staple_over));
		BuilderMap.put(MessageId.MSG_CPY_ORG_REMAIN,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_org_remain));
		BuilderMap.put(MessageId.MSG_CPY_RSV_MEM_FULL_WAIT,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_rsv_mem_full_wait));
		BuilderMap.put(MessageId.MSG_CPY_STPL_USED_WAIT,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_stpl_used_wait));
		BuilderMap.put(MessageId.MSG_CPY_FIN_USED_WAIT,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_fin_used_wait));
		BuilderMap.put(MessageId.MSG_CPY_FIN_L_USED_WAIT,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_fin_l_used_wait));
		BuilderMap.put(MessageId.MSG_CPY_TRAY_USED_WAIT,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_tray_used_wait));
		BuilderMap.put(MessageId.MSG_CPY_DPX_USED_WAIT,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_dpx_used_wait));
		BuilderMap.put(MessageId.MSG_CPY_SCAN_USED_WAIT,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_scan_used_wait));
		// The on-screen button ends scanning with a job end request, while the start key continues
		// with the next original.
		BuilderMap.put(MessageId.MSG_CPY_ORG_SET,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_org_set_1,
						R.string.txid_2line_msg_cpy_org_set_2) {

					@Override
					public void setup(DropMessage dm, StatusDialogContainer container) {
						super.setup(dm, container);
						dm.setButton(R.string.txid_2linebtn_complete, DM_CLICK_FINISH);
						mStartClickListener = ST_CLICK_CONTINUE;
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_ORG_END_WAIT,
				new DropMessageBuilder(R.string.txid_cmn_m_press_finish_scan) {

					@Override
					public void setup(DropMessage dm, StatusDialogContainer container) {
						super.setup(dm, container);
						dm.setButton(R.string.txid_2linebtn_complete, DM_CLICK_FINISH);
						mStartClickListener = ST_CLICK_CONTINUE;
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_JOB_END_START,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_job_end_start));
		BuilderMap.put(MessageId.MSG_CPY_RBUSY_M_APL_NO_CONT,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_rbusy_m_apl_no_cont_1,
						R.string.txid_2line_msg_cpy_rbusy_m_apl_no_cont_2));
		BuilderMap.put(MessageId.MSG_CPY_RBUSY_M_APL,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_rbusy_m_apl_1,
						R.string.txid_2line_msg_cpy_rbusy_m_apl_2) {

					@Override
					public void setup(DropMessage dm, StatusDialogContainer container) {
						super.setup(dm, container);
						dm.setButton(R.string.txid_2linebtn_continue, DM_CLICK_CONTINUE);
						mStartClickListener = ST_CLICK_CONTINUE;
					}
				});
		// Shown only when no other message in the same status has a builder; see
		// isShowWaitMessage.
		BuilderMap.put(MessageId.MSG_CPY_WAIT,
				new DropMessageBuilder(R.string.txid_cmn_d_wait));
		// This message comes only from the job-state-reason fallback in getInstance for job
		// attributes. It reuses the busy-application resources, but as an anonymous class that
		// binds the start key to continue.
		BuilderMap.put(MessageId.MSG_CPY_WAIT_FOR_CONFIRM,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_rbusy_m_apl_no_cont_1,
						R.string.txid_2line_msg_cpy_rbusy_m_apl_no_cont_2) {

					@Override
					public void setup(DropMessage dm, StatusDialogContainer container) {
						super.setup(dm, container);
						mStartClickListener = ST_CLICK_CONTINUE;
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_MTRAY_RESET,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_mtray_reset));
		// super.setup is not called because the message has a "No.%s " part. With a running job
		// number, that part is formatted, so job 12 shows "No.12 ". With an empty number, that
		// exact text is removed from the resource instead.
		BuilderMap.put(MessageId.MSG_CPY_COPY_JOB_STOP,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_copy_job_stop) {

					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {
						String msg = dialog.getContext().getResources().getString(msgId);
						String jobNo = getFirstValue(container.getAdditionalInfo(ID.RUNNING_JOB_NO));
						if (!jobNo.isEmpty()) {
							dialog.setMessage(String.format(msg, jobNo));
						} else {
							dialog.setMessage(msg.replace("No.%s ", ""));
						}
						Activity act = (Activity) container.mContext;
						JobSettingDataHolder jobSetting = ((SimpleCopyApplication) act.getApplication())
								.getJobSettingHolder();
						// When the copy count may be changed, the dialog gets a copies editor that
						// starts at the selected copies and is limited to the supported range.
						if (((SimpleCopyApplication) act.getApplication()).isNumberOfCopiesChages()) {
							final Integer printedCopies = ((SimpleCopyApplication) act.getApplication())
									.getPrintedCopies();
							dialog.setCopyRequestAttribute(new Copies(jobSetting.getSelectedCopies().intValue()),
									jobSetting.getSupportedCopiesRange(), new BlueDialog.OnChangeAttributeListener() {

										@Override
										public void onChangeAttribute(BlueDialog dialog, CopyRequestAttribute attribute) {
											// With 3 copies already printed, choosing 3 is ignored
											// and choosing 4 is stored in the dialog.
											// onClickContinueAndLimitFlagOff later reads that
											// stored value.
											Copies copies = (Copies) attribute;
											Integer valCopies = ((Integer) copies.getValue()).intValue();
											// accept only more copies than already printed
											if (dialog != null && printedCopies.compareTo(valCopies) < 0) {
												dialog.setCopyRequestAttribute(attribute);
											}
										}
									});
						}
						((SimpleCopyApplication) act.getApplication()).getStateMachine();
						// Continue also clears the charge-unit limit screen flag and the
						// activity's restriction dialog reference, and applies the edited copy
						// count before continuing.
						dialog.setPositiveButton(R.string.txid_dlgbtn_continue, DLG_CLICK_CONTINUE_AND_LIMIT_FLAG_OFF);
						dialog.setNegativeButton(R.string.txid_dlgbtn_printingcancel, DLG_CLICK_CANCEL);
					}
				});
		// Reuses the APS size-confirm resource as a plain builder, so the start key is not bound
		// as it is for APS_SIZE_CONFM.
		BuilderMap.put(MessageId.MSG_CPY_NO_PAPER_EXIT,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_aps_size_confm));
		BuilderMap.put(MessageId.MSG_CPY_ORG_REMOVE,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_org_remove_1,
						R.string.txid_2line_msg_cpy_org_remove_2) {

					@Override
					public void setup(DropMessage dm, StatusDialogContainer container) {
						super.setup(dm, container);
						mStartClickListener = ST_CLICK_CONTINUE;
					}
				});
		BuilderMap.put(MessageId.MSG_CPY_MTRAY_SIZE_SET_NORM,
				new DropMessageBuilder(R.string.txid_2line_msg_cpy_mtray_size_set_norm1,
						R.string.txid_2line_msg_cpy_mtray_size_set_norm2));
	}

	/**
	 * Holds one message resource id for a modal dialog and the shared button listeners. Subclasses
	 * in the table add buttons and feedback rows. msgId also decides the buzzer in entry() and
	 * message identity in isSameDialogMessage.
	 */
	private static class DialogBuilder {

		protected final int msgId;

		public DialogBuilder(int msgId) {
			this.msgId = msgId;
		}

		/**
		 * Loads the resource and removes a "\n%s" placeholder. A text such as "Check tray\n%s" is
		 * therefore shown as "Check tray" when no value is formatted in.
		 */
		public void setup(BlueDialog dialog, StatusDialogContainer container) {
			dialog.setMessage(dialog.getContext().getResources()
					.getString(msgId)
					// for display message with "%s"
					.replace("\n%s", ""));
		}

		/**
		 * Each listener casts the DialogInterface to Dialog to pass on its context, but the
		 * handlers act on mCurrentContainer and its stored context, not on the dialog that was
		 * clicked.
		 */
		protected static final DialogInterface.OnClickListener DLG_CLICK_CONFIRM = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				StatusDialogContainer.onClickConfirm(((Dialog) dialog).getContext());
			}
		};

		/**
		 * Closes and refreshes like confirm, then requests job cancel.
		 */
		protected static final DialogInterface.OnClickListener DLG_CLICK_CONFIRM_AND_JOB_CANCEL = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				StatusDialogContainer.onClickConfirmAndJobCancel(((Dialog) dialog).getContext());
			}
		};

		/**
		 * Closes the message and finishes the activity.
		 */
		protected static final DialogInterface.OnClickListener DLG_CLICK_DESTROY = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				StatusDialogContainer.onClickDestroy(((Dialog) dialog).getContext());
			}
		};

		protected static final DialogInterface.OnClickListener DLG_CLICK_CANCEL = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				StatusDialogContainer.onClickCancel(((Dialog) dialog).getContext());
			}
		};

		protected static final DialogInterface.OnClickListener DLG_CLICK_CONTINUE = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				StatusDialogContainer.onClickContinue(((Dialog) dialog).getContext());
			}
		};

		/**
		 * The Dialog itself is passed because the handler reads the copy count from the
		 * BlueDialog's copies editor.
		 */
		protected static final DialogInterface.OnClickListener DLG_CLICK_CONTINUE_AND_LIMIT_FLAG_OFF = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				StatusDialogContainer.onClickContinueAndLimitFlagOff((Dialog) dialog);
			}
		};

		protected static final DialogInterface.OnClickListener DLG_CLICK_TONEREND_DETAIL = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				StatusDialogContainer.onClickTonerEndDetail(((Dialog) dialog).getContext());
			}
		};

		/**
		 * Selects an available print color and closes the message.
		 */
		protected static final DialogInterface.OnClickListener DLG_CLICK_COLOR_RESET = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				StatusDialogContainer.onClickColorReset(((Dialog) dialog).getContext());
			}
		};

		/**
		 * Opens the login screen and leaves the message open.
		 */
		protected static final DialogInterface.OnClickListener DLG_CLICK_COLOR_LOGIN = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				StatusDialogContainer.onClickColorLogin(((Dialog) dialog).getContext());
			}
		};

		/**
		 * Clears the reopen flag and reopens the user code dialog.
		 */
		protected static final DialogInterface.OnClickListener DLG_CLICK_OPEN_USERCODE_DIALOG = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				StatusDialogContainer.onClickOpenInputUserCodeDialog(((Dialog) dialog).getContext());
			}
		};

		/**
		 * Closes the message and opens the restricted device selection.
		 */
		protected static final DialogInterface.OnClickListener DLG_CLICK_OPEN_SELECTEDITEM_DIALOG = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				StatusDialogContainer.onClickOpenSelectedRestrictItemDialog(((Dialog) dialog).getContext());
			}
		};

		protected static final DialogInterface.OnClickListener DLG_CLICK_CALL_ORIGNALSIZE_SCREEN = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				StatusDialogContainer.onClickOriginalSizeScreen(((Dialog) dialog).getContext());
			}
		};

		/**
		 * After the reset the dialog stays open and refreshes its color text. The cast requires
		 * this listener to be attached only to BlueDialog instances.
		 */
		protected static final DialogInterface.OnClickListener DLG_CLICK_RESET_AUTH = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				StatusDialogContainer.onClickReseAuthDialog(((Dialog) dialog).getContext());
				BlueDialog bluedialog = (BlueDialog) dialog;
				bluedialog.updateColorText();
			}
		};
	}

	/**
	 * Marks dialogs that entry() must build as AuthRestrictBlueDialog. entry() tests for this
	 * class before DialogBuilder, because every instance also matches DialogBuilder.
	 */
	private static class AuthRestrictDialogBuilder extends DialogBuilder {

		public AuthRestrictDialogBuilder(int msgId) {
			super(msgId);
		}

		/**
		 * An overload, not an override. entry() calls it with an AuthRestrictBlueDialog reference,
		 * so Java picks this more specific method, and subclasses must override this signature for
		 * their setup to run.
		 */
		public void setup(AuthRestrictBlueDialog dialog, StatusDialogContainer container) {
			dialog.setMessage(dialog.getContext().getResources()
					.getString(msgId)
					// for display message with "%s"
					.replace("\n%s", ""));
		}
	}

	/**
	 * Holds the resource ids for a two-line DropMessage and an optional start-key handler. The ids
	 * also identify the message in isSameDialogMessage.
	 */
	private static class DropMessageBuilder {

		/**
		 * Maps the finisher function to the first-line resource of FINISHER_NO_SEL_TRAY; a
		 * function with no entry leaves that message without text.
		 */
		protected static final Map<AdditionalInfo.FIN_NO_SEL_FUNC, Integer> MSG_CPY_FINISHER_NO_SEL_TRAY =
			new EnumMap<AdditionalInfo.FIN_NO_SEL_FUNC, Integer>(FIN_NO_SEL_FUNC.class);
		static {
			MSG_CPY_FINISHER_NO_SEL_TRAY.put(FIN_NO_SEL_FUNC.FIN_NO_SEL_PUNCH, R.string.txid_2line_msg_cpy_finisher_no_sel_tray_punch);
			MSG_CPY_FINISHER_NO_SEL_TRAY.put(FIN_NO_SEL_FUNC.FIN_NO_SEL_STAPLE, R.string.txid_2line_msg_cpy_finisher_no_sel_tray_staple);
			MSG_CPY_FINISHER_NO_SEL_TRAY.put(FIN_NO_SEL_FUNC.FIN_NO_SEL_SORT, R.string.txid_2line_msg_cpy_finisher_no_sel_tray_sort);
			MSG_CPY_FINISHER_NO_SEL_TRAY.put(FIN_NO_SEL_FUNC.FIN_NO_SEL_FOLD, R.string.txid_2line_msg_cpy_finisher_no_sel_tray_fold);
			MSG_CPY_FINISHER_NO_SEL_TRAY.put(FIN_NO_SEL_FUNC.FIN_NO_SEL_FOLD_HALF, R.string.txid_2line_msg_cpy_finisher_no_sel_tray_fold_half);
			MSG_CPY_FINISHER_NO_SEL_TRAY.put(FIN_NO_SEL_FUNC.FIN_NO_SEL_RING, R.string.txid_2line_msg_cpy_finisher_no_sel_tray_ring);
			MSG_CPY_FINISHER_NO_SEL_TRAY.put(FIN_NO_SEL_FUNC.FIN_NO_SEL_PERFECTBINDING, R.string.txid_2line_msg_cpy_finisher_no_sel_tray_perfectbinding);
			MSG_CPY_FINISHER_NO_SEL_TRAY.put(FIN_NO_SEL_FUNC.FIN_NO_SEL_STACKER, R.string.txid_2line_msg_cpy_finisher_no_sel_tray_stacker);
		}

		/**
		 * Maps the finisher function to the pair of lines used by AMS_BLANK_DIR.
		 */
		protected static final Map<AdditionalInfo.FIN_NO_SEL_FUNC, int[]> MSG_CPY_AMS_BLANK_DIR =
			new EnumMap<AdditionalInfo.FIN_NO_SEL_FUNC, int[]>(FIN_NO_SEL_FUNC.class);
		static {
			MSG_CPY_AMS_BLANK_DIR.put(FIN_NO_SEL_FUNC.FIN_NO_SEL_PUNCH, new int[] {  R.string.txid_2line_msg_cpy_ams_blank_dir_punch_1, R.string.txid_2line_msg_cpy_ams_blank_dir_punch_2 });
			MSG_CPY_AMS_BLANK_DIR.put(FIN_NO_SEL_FUNC.FIN_NO_SEL_STAPLE, new int[] {  R.string.txid_2line_msg_cpy_ams_blank_dir_staple_1, R.string.txid_2line_msg_cpy_ams_blank_dir_staple_2 });
			MSG_CPY_AMS_BLANK_DIR.put(FIN_NO_SEL_FUNC.FIN_NO_SEL_SORT, new int[] { R.string.txid_2line_msg_cpy_ams_blank_dir_sort_1, R.string.txid_2line_msg_cpy_ams_blank_dir_sort_2 });
			MSG_CPY_AMS_BLANK_DIR.put(FIN_NO_SEL_FUNC.FIN_NO_SEL_FOLD, new int[] {  R.string.txid_2line_msg_cpy_ams_blank_dir_fold_1, R.string.txid_2line_msg_cpy_ams_blank_dir_fold_2 });
			MSG_CPY_AMS_BLANK_DIR.put(FIN_NO_SEL_FUNC.FIN_NO_SEL_FOLD_HALF, new int[] { R.string.txid_2line_msg_cpy_ams_blank_dir_fold_half_1, R.string.txid_2line_msg_cpy_ams_blank_dir_fold_half_2 });
			MSG_CPY_AMS_BLANK_DIR.put(FIN_NO_SEL_FUNC.FIN_NO_SEL_RING, new int[] {  R.string.txid_2line_msg_cpy_ams_blank_dir_ring_1, R.string.txid_2line_msg_cpy_ams_blank_dir_ring_2 });
			MSG_CPY_AMS_BLANK_DIR.put(FIN_NO_SEL_FUNC.FIN_NO_SEL_PERFECTBINDING, new int[] {  R.string.txid_2line_msg_cpy_ams_blank_dir_perfectbinding_1, R.string.txid_2line_msg_cpy_ams_blank_dir_perfectbinding_2 });
			MSG_CPY_AMS_BLANK_DIR.put(FIN_NO_SEL_FUNC.FIN_NO_SEL_STACKER, new int[] { R.string.txid_2line_msg_cpy_ams_blank_dir_stacker_1, R.string.txid_2line_msg_cpy_ams_blank_dir_stacker_2 });
		}

		/**
		 * On-screen button that ends scanning; see onClickFinish.
		 */
		protected static final DropMessage.OnClickListener DM_CLICK_FINISH = new DropMessage.OnClickListener() {

			@Override
			public void onClick(DropMessage dm) {
				StatusDialogContainer.onClickFinish(dm.getContext());
			}
		};

		protected static final DropMessage.OnClickListener DM_CLICK_CONTINUE = new DropMessage.OnClickListener() {

			@Override
			public void onClick(DropMessage dm) {
				StatusDialogContainer.onClickContinue(dm.getContext());
			}
		};

		/**
		 * Start-key handler as a View listener. entry() installs it on MainActivity when a builder
		 * sets it, and exit() removes it.
		 */
		protected static final View.OnClickListener ST_CLICK_CONTINUE = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StatusDialogContainer.onClickContinue(v.getContext());
			}
		};

		protected final int[] msgIds;
		/**
		 * Set by some setup overrides. Because table builders are shared, the value stays on the
		 * builder after its first setup; entry() reads it right after calling setup.
		 */
		public View.OnClickListener mStartClickListener;

		/**
		 * One id gives a single text. Two ids give two lines, or a text plus a format, depending
		 * on the setup that reads them.
		 */
		public DropMessageBuilder(int... msgIds) {
			this.msgIds = msgIds;
			mStartClickListener = null;
		}

		public void setup(DropMessage dm, StatusDialogContainer container) {
			dm.setText(msgIds);
		}
	}

	/**
	 * Passing null makes every static click handler a no-op until the next entry().
	 */
	public static void setCurrentContainer(StatusDialogContainer Container) {
		mCurrentContainer = Container;
	}

	/**
	 * Service status goes only through the status-detail scan, as APP_STATUS. There is no
	 * duplicate check, stop-key handling or reason fallback as there is for job attributes.
	 */
	public static StatusDialogContainer getInstance(Context context,
			CopyServiceAttributeSet attributes) {
		CopyStatusDetails statusDetails = (CopyStatusDetails) attributes
				.get(CopyStatusDetails.class);

		if (statusDetails == null) {
			return null;
		}

		return getInstance(context, attributes, statusDetails, MessageType.APP_STATUS);
	}

	/**
	 * Checks run in a fixed order, and the first that returns wins: same attributes as the current
	 * container, stop-key messages, charge-unit limit with restriction panels, the status details,
	 * and finally the job state reasons.
	 */
	public static StatusDialogContainer getInstance(Context context,
			CopyJobAttributeSet attributes) {
		// Skip same message
		if (mCurrentContainer != null && mCurrentContainer.equals(attributes)) {
			// Reached when the current container's job attributes print the same reasons, status
			// details and panel id. The private equals(CopyJobAttributeSet) overload is chosen
			// here by the argument's static type.
			return null;
		}

		CopyStatusDetails statusDetails = (CopyStatusDetails) attributes
				.get(CopyStatusDetails.class);
		StatusDialogContainer ret = null;

		if (statusDetails != null) {
			// Stop-key messages are checked first, so a job-stop dialog wins over any other
			// message in the same status.
			ret = getInstanceStopKeyAccept(context, attributes, statusDetails, MessageType.JOB_STATUS);

			if (ret != null) {
				return ret;
			}
		}

		boolean isChargeUnitLimit = false;
		CopyJobStateReasons jsrs = (CopyJobStateReasons) attributes
				.get(CopyJobStateReasons.class);
		if (jsrs != null) {
			isChargeUnitLimit = jsrs.hasReason(CopyJobStateReason.CHARGE_UNIT_LIMIT);
		}

		// A charge-unit limit opens a restriction dialog only when panel infos are present;
		// without them, the flow falls through to the status details.
		if (isChargeUnitLimit) {
			RestrictionPanelInfos restInfo = (RestrictionPanelInfos) attributes.get(RestrictionPanelInfos.class);
			if (restInfo != null) {	
				SimpleCopyApplication app = ((SimpleCopyApplication) ((MainActivity) context).getApplication());
				CopyStateMachine stMachine = app.getStateMachine();
				// Returns null while the limit screen is flagged, so repeated job events do not
				// stack dialogs. The flag is set before the dialog is built, and
				// onClickContinueAndLimitFlagOff clears it.
				if (stMachine.isChargeUnitLimitScreen()) {
					Log.i(TAG, "chargeUnitLimitScreen is opened.");
					return null;
				}
				stMachine.setChargeUnitLimitScreen(true);
				JobSettingDataHolder jobSetting = app.getJobSettingHolder();					
				boolean isDefactoJobEnd = jobSetting.isDefactoJobEnd();
				// Puts the app into the error state unless the job has de facto ended.
				if (!isDefactoJobEnd) {
					((MainActivity) context).setAppState(SmartSDKApplication.STAT_ERROR, R.string.txid_cmn_g_status_error_detail, MessageType.JOB_STATUS);
				}

				// While a restriction dialog is open no new one is made, but the limit screen flag
				// stays set.
				if (((MainActivity) context).mAuthRestrictDialog != null) {
					Log.i(TAG, "mAuthRestrictDialog is opened.");
					return null;
				} else {
					return getInstanceRestrict(context, restInfo.getValue(), MessageType.JOB_STATUS);
				}
			}
		}

		// Reached only when no stop-key or charge-unit result was returned.
		if (statusDetails != null) {
			ret = getInstance(context, attributes, statusDetails, MessageType.JOB_STATUS);	
		}

		// Falls back to the job state reasons, in iteration order. The loop stops at the first
		// WAIT_FOR_NEXT_ORIGINAL_AND_CONTINUE while the job has not ended, at USER_REQUEST, or at
		// WAIT_FOR_CONFIRM; only the last can produce a container.
		if (ret == null && jsrs != null) {

			SimpleCopyApplication app = ((SimpleCopyApplication) ((MainActivity) context).getApplication());
			CopyStateMachine stMachine = app.getStateMachine();				
			JobSettingDataHolder jobSetting = app.getJobSettingHolder();			
			boolean isDefactoJobEnd = jobSetting.isDefactoJobEnd();					
			for (CopyJobStateReason jst : jsrs) {
				if (CopyJobStateReason.WAIT_FOR_NEXT_ORIGINAL_AND_CONTINUE.equals(jst)) {
					if (!isDefactoJobEnd) {
						if (stMachine.isChargeUnitLimitScreen()) {
							stMachine.setRestartChargeUnitLimit(true);
							Log.i(TAG, "CHAR_UNIT_LIMIT to WAIT_FOR_NEXT_ORIGINAL_AND_CONTINUE");
						}
						// Flags the state machine to wait for user code authentication. If the
						// limit screen is open, it also asks for the charge-unit limit to restart.
						stMachine.setMsgCpyWaitForUserCodeAuth(true);					
						break;
					}
				}

				if (CopyJobStateReason.USER_REQUEST.equals(jst)) {
					break;
				}

				if (CopyJobStateReason.WAIT_FOR_CONFIRM.equals(jst)) {
					if (stMachine.isChargeUnitLimitScreen()) {
						stMachine.setRestartChargeUnitLimit(true);
					}


					// Get error level
					CopyJobState jobstate = (CopyJobState) attributes
							.get(CopyJobState.class);
					OccuredErrorLevel errorLevel = (OccuredErrorLevel) attributes
							.get(OccuredErrorLevel.class);

					// Only show when error and processing-stopped.
					if (OccuredErrorLevel.REPORT.equals(errorLevel) && CopyJobState.PROCESSING_STOPPED.equals(jobstate)) {
						// Built without a status detail, so its additional info is empty and
						// mMessageId stays null.
						ret = new StatusDialogContainer(context, attributes, null,
								BuilderMap.get(MessageId.MSG_CPY_WAIT_FOR_CONFIRM),
								MessageType.JOB_STATUS);
					}
					break;
				}
			}
		}

		return ret;
	}

	public static StatusDialogContainer getInstance(Context context,
			CopyAttributeException exception) {
		// Shows which requested settings are unsupported. The exception's string is split on "_",
		// and each piece becomes a job-setting name through Util.getJobSettingResId. The setup
		// reads the exception back through mCopyAttributeException.
		return new StatusDialogContainer(context, exception, null,
				new DropMessageBuilder(
						R.string.txid_2line_msg_cpy_same_no_sel) {

					@Override
					public void setup(final DropMessage dm,
							StatusDialogContainer container) {
						super.setup(dm, container);

						if (container.mCopyAttributeException != null) {
							String unsupported = container.mCopyAttributeException.getUnsupportedAttributes();
							String msg = Util.transSplitString(unsupported, "_", new Util.Translater() {
								@Override
								public String translate(String value) {
									return dm.getContext()
											.getResources()
											.getString(Util.getJobSettingResId(value, 8));
								}
							});
							dm.setAdditionalText(msg);
						}
					}
				},
				MessageType.JOB_EXCEPTION);
	}

	/**
	 * Generic error dialog with a confirm button. The authorization and panel-info factories fall
	 * back to it when no restriction panel is known.
	 */
	public static StatusDialogContainer getInstance(Context context) {
		return new StatusDialogContainer(context, null, null,
				new DialogBuilder(R.string.txid_cmn_d_009) {

					@Override
					public void setup(BlueDialog dialog,
							StatusDialogContainer container) {
						super.setup(dialog, container);
						dialog.setPositiveButton(R.string.txid_dlgbtn_confirm,
								DLG_CLICK_CONFIRM);
					}
				},
				MessageType.JOB_EXCEPTION);
	}

	/**
	 * Three outcomes. A need-to-login dialog when nobody is logged in and copier, color and user
	 * authentication all apply to the selected color. A certification warning when user login is
	 * unavailable, or when login is required and the selected color is not enabled. Otherwise
	 * null.
	 */
	public static StatusDialogContainer getInstance(Context context, AuthSettingDataHolder authSetting) {

		final MainActivity act = (MainActivity) context;
		SimpleCopyApplication app = ((SimpleCopyApplication) act.getApplication());

		JobSettingDataHolder jobSetting = app.getJobSettingHolder();
		final PrintColor printColor = jobSetting.getSelectedPrintColor();

		if (!AuthSettingDataHolder.getAuthStateBoolean("LOGIN_STATUS") &&
				AuthSettingDataHolder.isCopirAuth() &&
				AuthSettingDataHolder.isCopirColorAuth(printColor) &&
				AuthSettingDataHolder.getAuthSettingBoolean("USER_AUTH")) {

			return new StatusDialogContainer(context, null, null,
					new DialogBuilder(R.string.txid_cmn_d_certification_warn_need_to_login) {

						@Override
						public void setup(BlueDialog dialog,
								StatusDialogContainer container) {
							super.setup(dialog, container);

							// entry() stores this container as mCurrentContainer before calling
							// setup, so here mCurrentContainer is the container being shown.
							MainActivity act = (MainActivity) mCurrentContainer.mContext;
							int resId = JobSettingDataHolder.getAttributeResId(printColor, 16)[0];
							dialog.setFeedbackMessage(act.getText(resId), "");
							// Close resets the print color to an available one; login stops the
							// auto-reset timer and opens the login screen.
							dialog.setNegativeButton(R.string.txid_cmn_b_close_window, DLG_CLICK_COLOR_RESET);
							dialog.setPositiveButton(R.string.txid_cmn_b_login, DLG_CLICK_COLOR_LOGIN);
						}
					},
					MessageType.CERTIFICATION_ERROR);

		} else {
			final boolean isVisible = authSetting.isFunctionAvailableUserLogin();
			if (isVisible) {
				final ConfigurationDataHolder config = app.getConfigurationDataHolder();
				boolean isLogin = config.getAuthenticationRequired();

				if (isLogin && !jobSetting.isEnabled(printColor, false)) {
					// getInstanceCertification can itself return null for a machine administrator.
					return getInstanceCertification(context);
				}
			} else {
				return getInstanceCertification(context);
			}
		}

		return null;
	}

	/**
	 * The exception is not inspected; every access failure shows the same reset message with a
	 * confirm button.
	 */
	public static StatusDialogContainer getInstance(Context context,
			CopyAccessException accessException) {
		return new StatusDialogContainer(context, null, null,
				new DialogBuilder(R.string.txid_startreservedlg_reseted) {
					@Override
					public void setup(BlueDialog dialog,
							StatusDialogContainer container) {
						super.setup(dialog, container);
						dialog.setPositiveButton(R.string.txid_dlgbtn_confirm,
								DLG_CLICK_CONFIRM);
					}
				},
				MessageType.JOB_EXCEPTION);
	}

	/**
	 * Same as above, but with the caller's message resource.
	 */
	public static StatusDialogContainer getInstance(Context context,
			CopyAccessException accessException, int msgId) {
		return new StatusDialogContainer(context, null, null,
				new DialogBuilder(msgId) {
					@Override
					public void setup(BlueDialog dialog,
							StatusDialogContainer container) {
						super.setup(dialog, container);
						dialog.setPositiveButton(R.string.txid_dlgbtn_confirm,
								DLG_CLICK_CONFIRM);
					}

				},
				MessageType.JOB_EXCEPTION);
	}

	/**
	 * Returns null for a machine administrator once the activity's confirm-shown flag is set. The
	 * setup picks one of three messages: an admin confirm with login feedback, a color restriction
	 * message with a color setting button when user login is available, or a plain warning whose
	 * confirm finishes the activity.
	 */
	public static StatusDialogContainer getInstanceCertification(final Context context) {
		final MainActivity act = (MainActivity) context;
		AdditionalInfo.RESTRICT_ROLE_NAME role = AdditionalInfo.fromString(
				AdditionalInfo.RESTRICT_ROLE_NAME.class, AuthSettingDataHolder.getRestrictRoleName());
		if (AdditionalInfo.RESTRICT_ROLE_NAME.MACHINE_ADMINISTRATOR.equals(role) &&
				act.mIsShowedMachineAdminCofirmMessage) {
			return null;
		}

		return new StatusDialogContainer(context, null, null,
				new DialogBuilder(R.string.txid_dlg_msg_cpy_certification_warn) {

					@Override
					public void setup(BlueDialog dialog, StatusDialogContainer container) {

						Application application = act.getApplication();
						if (application instanceof SimpleCopyApplication) {
							SimpleCopyApplication app = (SimpleCopyApplication) application;

							// super.setup runs only when the application is a
							// SimpleCopyApplication; otherwise the dialog gets no text or buttons.
							super.setup(dialog, container);

							AdditionalInfo.RESTRICT_ROLE_NAME role = AdditionalInfo.fromString(
									AdditionalInfo.RESTRICT_ROLE_NAME.class, AuthSettingDataHolder.getRestrictRoleName());
							String userName = AuthSettingDataHolder.getLoginUserName();
							// The feedback shows the role's resource name when the role string
							// parses, otherwise the login user name. It is left out when empty.
							String feedback = userName;
							if (role != null) {
								feedback = dialog.getContext().getResources().
										getString(Util.getAdditionalInfoResId(AdditionalInfo.RESTRICT_ROLE_NAME.class, role, 8));
							}

							AuthSettingDataHolder authSetting = app.getAuthSettingDataHolder();
							if (AdditionalInfo.RESTRICT_ROLE_NAME.MACHINE_ADMINISTRATOR.equals(role)) {
								Log.i(TAG, "CERTIFICATION(MACHINE ADMINISTRATOR)");
								dialog.setMessage(R.string.txid_cmn_d_certification_warn_admin_confirm);
								dialog.setPositiveButton(R.string.txid_dlgbtn_confirm,DLG_CLICK_CONFIRM);
								if (!TextUtils.isEmpty(feedback)) {
									dialog.setFeedbackMessage(
											dialog.getContext().getResources().getText(R.string.txid_cmn_d_dlgfeedbacktitle_login),
											feedback);
								}
							} else if (authSetting.isFunctionAvailableUserLogin()) {
								Log.i(TAG, "CERTIFICATION(COPY PERMISSION)");

								dialog.setMessage(R.string.txid_cmn_d_certification_warn_following_feature);
								// When the user code dialog is due to reopen, confirm reopens it;
								// otherwise confirm resets the print color.
								if (app.isReopenInputUserCodeDialog()) {
									dialog.setPositiveButton(R.string.txid_dlgbtn_confirm, DLG_CLICK_OPEN_USERCODE_DIALOG);
								} else {
									dialog.setPositiveButton(R.string.txid_dlgbtn_confirm, DLG_CLICK_COLOR_RESET);
								}
								dialog.addSettingButtonType(SettingButtonType.COLOR);
							} else {
								Log.i(TAG, "CERTIFICATION");
								dialog.setMessage(R.string.txid_cmn_d_certification_warn);
								dialog.setPositiveButton(R.string.txid_dlgbtn_confirm, DLG_CLICK_DESTROY);
								if (!TextUtils.isEmpty(feedback)) {
									dialog.setFeedbackMessage(
											dialog.getContext().getResources().getText(R.string.txid_cmn_d_dlgfeedbacktitle_login),
											feedback);
								}
							}
						}
					}
				},
				MessageType.CERTIFICATION_ERROR);
	}

	/**
	 * Restriction-dialog variant for user code checks. Confirm is added only when the user code
	 * dialog is due to reopen, and mono machines show an app label instead of the color setting
	 * button.
	 */
	public static StatusDialogContainer getInstanceUsercodeCertification(final Context context) {
		return new StatusDialogContainer(context, null, null,
				new AuthRestrictDialogBuilder(R.string.txid_dlg_msg_cpy_certification_warn) {

					@Override
					public void setup(AuthRestrictBlueDialog dialog, StatusDialogContainer container) {
						super.setup(dialog, container);
						Log.i(TAG, "CERTIFICATION(COPY PERMISSION)");
						MainActivity act = (MainActivity) mCurrentContainer.mContext;
						SimpleCopyApplication app = ((SimpleCopyApplication) act.getApplication());
						boolean isColor = app.getMachineStatus().isFullColorMachine();

						dialog.setMessage(R.string.txid_cmn_d_certification_warn_following_feature);
						if (app.isReopenInputUserCodeDialog()) {
							dialog.setPositiveButton(R.string.txid_dlgbtn_confirm, DLG_CLICK_OPEN_USERCODE_DIALOG);
						}

						if (!isColor) {
							dialog.setFeedbackMessage(dialog.getContext().getResources().getText(R.string.txid_cmn_d_app_copy),"");
						} else {
							dialog.addSettingButtonType(SettingButtonType.COLOR);
						}
					}
				},
				MessageType.AUTH_CERTIFICATION_ERROR);
	}	
	/**
	 * The login check uses the selected print color: with nobody logged in and authentication
	 * applying to it, the need-to-login dialog is returned. Otherwise the color argument decides
	 * whether the user is unusable, giving the certification warning; else the result is null.
	 */
	public static StatusDialogContainer getInstance(final Context context, AuthSettingDataHolder authSetting, final PrintColor color) {

		JobSettingDataHolder jobSetting = ((SimpleCopyApplication) ((Activity) context).getApplication()).getJobSettingHolder();

		if (!AuthSettingDataHolder.getAuthStateBoolean("LOGIN_STATUS")) {
			final PrintColor printColor = jobSetting.getSelectedPrintColor();
			if (AuthSettingDataHolder.isCopirAuth() &&
					AuthSettingDataHolder.isCopirColorAuth(printColor) &&
					AuthSettingDataHolder.getAuthSettingBoolean("USER_AUTH")) {
				return new StatusDialogContainer(context, null, null,
						new DialogBuilder(R.string.txid_cmn_d_certification_warn_need_to_login) {

							@Override
							public void setup(BlueDialog dialog,
									StatusDialogContainer container) {
								super.setup(dialog, container);

								MainActivity act = (MainActivity) mCurrentContainer.mContext;
								int resId = JobSettingDataHolder.getAttributeResId(printColor, 16)[0];
								dialog.setFeedbackMessage(act.getText(resId), "");
								dialog.setNegativeButton(R.string.txid_cmn_b_close_window, DLG_CLICK_COLOR_RESET);
								dialog.setPositiveButton(R.string.txid_cmn_b_login, DLG_CLICK_COLOR_LOGIN);
							}
						},
						MessageType.CERTIFICATION_ERROR);
			}
		}

		boolean isUnusableUser = jobSetting.isUnusableUser(color);

		if (isUnusableUser) {

			return new StatusDialogContainer(context, null, null,
					new DialogBuilder(R.string.txid_dlg_msg_cpy_certification_warn) {

						@Override
						public void setup(BlueDialog dialog, StatusDialogContainer container) {
							super.setup(dialog, container);
							Log.i(TAG, "CERTIFICATION(COPY PERMISSION)");

							MainActivity act = (MainActivity) mCurrentContainer.mContext;
							SimpleCopyApplication app = ((SimpleCopyApplication) act.getApplication());
							dialog.setMessage(R.string.txid_cmn_d_certification_warn_following_feature);
							if (app.isReopenInputUserCodeDialog()) {
								dialog.setPositiveButton(R.string.txid_dlgbtn_confirm, DLG_CLICK_OPEN_USERCODE_DIALOG);
							} else {
								dialog.setPositiveButton(R.string.txid_dlgbtn_confirm, DLG_CLICK_COLOR_RESET);
							}
							dialog.addSettingButtonType(SettingButtonType.COLOR);
						}
					},
					MessageType.CERTIFICATION_ERROR);
		}

		return null;
	}

	/**
	 * Uses the generic error dialog when there is no exception or it has no restriction panel id.
	 * Otherwise it builds the restriction dialog from the auth holder's restricted device values,
	 * typed JOB_EXCEPTION.
	 */
	public static StatusDialogContainer getInstance(Context context,
			CopyAuthorizedException authException, AuthSettingDataHolder auth) {
		StatusDialogContainer container;
		if (authException == null) {
			Log.i(TAG, "getErrAuthExcep");
			container = getInstance(context);
		} else if (authException.getRestrictionPanelId() == null) {
			Log.i(TAG, "getAuthExcepNotId");
			container = getInstance(context);
		} else {
			Log.i(TAG, "CopyExecErr:getAuthExcep");
			container = getInstanceRestrict(context,
					auth.getRestrictAccDeveiceValues(), MessageType.JOB_EXCEPTION);
		}

		return container;
	}

	/**
	 * An empty panel list gives the generic error dialog. A list with entries goes to
	 * getInstanceRestrict with the caller's message type.
	 */
	public static StatusDialogContainer getInstance(Context context, List<String> panelInfo, MessageType type) {
		StatusDialogContainer container = null;
		if (panelInfo.size() == 0) {
			Log.i(TAG, "CopyExecErrRestPInfoNotId");
			container = getInstance(context);
		} else {
			Log.i(TAG, "ERR.getExecErrRestPInfo");
			container = getInstanceRestrict(context, panelInfo, type);
		}

		return container;
	}

	/**
	 * A null listener falls back to DLG_CLICK_CONFIRM, which only closes the message and refreshes
	 * the screen.
	 */
	public static StatusDialogContainer getInstance(Context context,
			final int resId,
			final MessageType msgType,
			final DialogInterface.OnClickListener listner) {
		return new StatusDialogContainer(context, null, null,
				new DialogBuilder(resId) {

					@Override
					public void setup(BlueDialog dialog,
							StatusDialogContainer container) {
						super.setup(dialog, container);
						dialog.setPositiveButton(R.string.txid_dlgbtn_confirm,
								listner != null? listner : DLG_CLICK_CONFIRM);
					}
				},
				msgType);
	}

	// 2line err message
	public static StatusDialogContainer getIntstance2line(Context context,
			int resId, MessageType msgType) {
		// Plain two-line message with no button and no start-key handler.
		return new StatusDialogContainer(context, null, null,
				new DropMessageBuilder(resId), msgType);
	}

	// 2line err message
	public static StatusDialogContainer getIntstance2line(Context context,
			int resId1, int resId2, MessageType msgType) {
		return new StatusDialogContainer(context, null, null,
				new DropMessageBuilder(resId1, resId2), msgType);
	}

	public static StatusDialogContainer getInstance(Context context,
			final int resId, MessageType type) {
		return getInstance(context, resId, type, null);
	}
	
	/**
	 * Confirm goes through DLG_CLICK_DESTROY, which closes the message and finishes the activity.
	 */
	public static StatusDialogContainer getInstanceSmartSDKVersion(final Context context) {
		return getInstance(context,
				R.string.txid_dlg_msg_cpy_controller_version_up,
				MessageType.SMART_SDK_VERSION_ERROR,
				DialogBuilder.DLG_CLICK_DESTROY);
	}
	
	/**
	 * Lets callers supply their own builder; entry() still decides how to show it from the
	 * builder's class.
	 */
	public static StatusDialogContainer getInstance(Context context,
			DialogBuilder builder, MessageType msgType) {
		return new StatusDialogContainer(context, null, null, builder, msgType);
	}

	/**
	 * Scans the status details in order and returns a container for the first message that has a
	 * builder and is not filtered out; returns null when none qualifies. Side effects happen
	 * during the scan even if nothing is returned. For job status without a certification warning,
	 * the first-warning flag is rearmed, so the next certification warning during a job plays no
	 * NACK in entry().
	 */
	private static StatusDialogContainer getInstance(Context context,
			Object attrs, CopyStatusDetails statusDetails,
			MessageType msgType) {
		boolean isJobStatus = MessageType.JOB_STATUS.equals(msgType);
		boolean hasConfirmWarn =statusDetails.hasMessage(MessageId.MSG_CPY_CERTIFICATION_WARN);
		Set<MessageId> noPaper = EnumSet.of(
				MessageId.MSG_CPY_PAPER_END,
				MessageId.MSG_CPY_PAPER_END_ALL);

		if (isJobStatus && !hasConfirmWarn) {
			SimpleCopyApplication application = (SimpleCopyApplication) ((MainActivity) context).getApplication();
			application.getJobSettingHolder().setIsFirstCertificationWarn(true);
		}

		boolean isError = isContinuedUnableError(context);
		StatusDialogContainer container;

		for (StatusDetail statusDetail : statusDetails) {

			MessageId msgId = MessageId.fromString(statusDetail.getMessage());

			// While the app is in a continued-unable error, every message except the two paper-end
			// ones is skipped.
			if (isError && !noPaper.contains(msgId)) {
				Log.i(TAG, "IGNORE JOB MESSAGE : " + msgId);
				continue;
			}

			// ORG_SET is still shown. Before that, it flags the state machine to wait for user
			// code authentication and, if the limit screen is open, to restart the charge-unit
			// limit.
			if (msgId == MessageId.MSG_CPY_ORG_SET) {
				CopyStateMachine stMachine = ((SimpleCopyApplication) ((MainActivity) context).getApplication())
						.getStateMachine();
				if (stMachine.isChargeUnitLimitScreen()){
					stMachine.setRestartChargeUnitLimit(true);
				}
				stMachine.setMsgCpyWaitForUserCodeAuth(true);
			} else if (msgId == MessageId.MSG_CPY_WAIT) {

				// Skip WAIT when another displayable message exists.
				if (attrs instanceof CopyJobAttributeSet
						&& !isShowWaitMessage(statusDetails, (CopyJobAttributeSet) attrs)) {
					Log.i(TAG, "didn't show " + msgId + ", because of other message.");
					continue;
				}

			} else if (msgId == MessageId.MSG_CPY_RBUSY_M_APL
					|| msgId == MessageId.MSG_CPY_RBUSY_M_APL_NO_CONT) {
				// Ignore these messages when other message is existed.
				if (hasOtherMessage(msgId, context, statusDetails,
						attrs instanceof CopyJobAttributeSet ? (CopyJobAttributeSet) attrs : null)) {
					Log.i(TAG, "didn't show " + msgId + ", because of other message.");
					continue;
				}
			}

			Object builder = BuilderMap.get(msgId);
			if (builder != null) {
				// Job-status containers keep their MessageId for entry()'s forced-attribute
				// update; other types use the five-argument constructor.
				container = msgType == MessageType.JOB_STATUS ? new StatusDialogContainer(
						context, attrs, statusDetail, builder, msgType, msgId)
						: new StatusDialogContainer(context, attrs, statusDetail,
								builder, msgType);
				return container;
			}
		}
		return null;
	}

	/**
	 * Reads the application-wide flag. While it is set, the status-detail scan passes only
	 * paper-end messages.
	 */
	private static boolean isContinuedUnableError(Context context) {
		final MainActivity act = (MainActivity) context;
		SimpleCopyApplication app = ((SimpleCopyApplication) act.getApplication());
		return app.isContinuedUnableError();
	}

	/**
	 * Looks only for messages that involve the stop key. A print-limit message met before any stop
	 * message returns null, and getInstance for job attributes then goes on with its other checks.
	 * Job stop and its changed variant become a JOB_STOP container with the job stop builder.
	 */
	private static StatusDialogContainer getInstanceStopKeyAccept(Context context, Object attrs, CopyStatusDetails statusDetails,
			MessageType msgType) {
		StatusDialogContainer container;

		for (StatusDetail statusDetail : statusDetails) {

			MessageId msgId = MessageId.fromString(statusDetail.getMessage());

			if (msgId == MessageId.MSG_CPY_PRINT_LIMIT
					|| msgId == MessageId.MSG_CPY_PRINT_LIMIT_OTHER) {
				return null;
			}

			if (msgId == MessageId.MSG_CPY_COPY_JOB_STOP) {
				Object builder = BuilderMap.get(msgId);
				if (builder != null) {
					return msgType == MessageType.JOB_STATUS ? new StatusDialogContainer(
							context, attrs, statusDetail, builder, MessageType.JOB_STOP, msgId)
							: new StatusDialogContainer(context, attrs, statusDetail,
									builder, msgType);
				}
			}

			// Changed job stop is shown as job stop
			if (msgId == MessageId.MSG_CPY_COPY_JOB_STOP_CHG) {
				msgId = MessageId.MSG_CPY_COPY_JOB_STOP;
				Object builder = BuilderMap.get(msgId);
				if (builder != null) {
					return msgType == MessageType.JOB_STATUS ? new StatusDialogContainer(
							context, attrs, statusDetail, builder, MessageType.JOB_STOP, msgId)
							: new StatusDialogContainer(context, attrs, statusDetail,
									builder, msgType);
				}
			}

			// From here only the one-shot certification message is handled. Its id has no table
			// entry, so a container results only when a USER_REQUEST reason turns it into job
			// stop, typed JOB_STOP_ONESHOT; otherwise the loop moves on.
			if (msgId != MessageId.MSG_CPY_CERTIFICATION_ONESHOT) {
				continue;
			}

			// The cast relies on job attributes, which is what getInstance for job attributes
			// passes in.
			CopyJobStateReasons jsrs = (CopyJobStateReasons) ((CopyJobAttributeSet) attrs).get(CopyJobStateReasons.class);

			if (jsrs != null) {
				for (CopyJobStateReason jst : jsrs) {
					if (CopyJobStateReason.USER_REQUEST.equals(jst)) {
						msgId = MessageId.MSG_CPY_COPY_JOB_STOP;
					}
				}
			}

			Object builder = BuilderMap.get(msgId);
			if (builder != null) {
				container = msgType == MessageType.JOB_STATUS ? new StatusDialogContainer(
						context, attrs, statusDetail, builder, MessageType.JOB_STOP_ONESHOT, msgId)
						: new StatusDialogContainer(context, attrs, statusDetail,
								builder, msgType);
				return container;
			}
		}

		return null;
	}

	/**
	 * Mirrors the checks that would otherwise produce a container: any different message with a
	 * builder, a charge-unit limit with panel infos, or a wait-for-confirm at REPORT level with
	 * processing stopped. The busy-application messages are dropped when any of these holds.
	 */
	private static boolean hasOtherMessage(MessageId showMessageId, Context context, CopyStatusDetails statusDetails, CopyJobAttributeSet attributes) {

		if (statusDetails != null) {
			for (StatusDetail statusDetail : statusDetails) {
				MessageId id = MessageId.fromString(statusDetail.getMessage());
				if (id != null && !id.equals(showMessageId)) {
					Object builder = BuilderMap.get(id);
					if (builder != null) {
						return true;
					}
				}
			}
		}

		CopyJobStateReasons jsrs = attributes == null ? null
				: (CopyJobStateReasons) attributes.get(CopyJobStateReasons.class);
		if (jsrs != null) {
			for (CopyJobStateReason jst : jsrs) {
				switch (jst) {
				case CHARGE_UNIT_LIMIT:
					RestrictionPanelInfos restInfo = (RestrictionPanelInfos) attributes.get(RestrictionPanelInfos.class);
					if (restInfo != null) {
						return true;
					}
					break;

				case WAIT_FOR_CONFIRM:
					// Get error level
					CopyJobState jobstate = (CopyJobState) attributes.get(CopyJobState.class);
					OccuredErrorLevel errorLevel = (OccuredErrorLevel) attributes.get(OccuredErrorLevel.class);

					// Only show when error and processing-stopped.
					if (OccuredErrorLevel.REPORT.equals(errorLevel) && CopyJobState.PROCESSING_STOPPED.equals(jobstate)) {
						return true;
					}
					break;

				default:
					break;
				}
			}
		}

		return false;
	}	

	/**
	 * Returns false when any message other than WAIT and the two busy-application ones has a
	 * builder. Details [WAIT, PAPER_END] give false; [WAIT, RBUSY_M_APL] give true.
	 */
	private static boolean isShowWaitMessage(CopyStatusDetails statusDetails, CopyJobAttributeSet attributes) {
		if (statusDetails != null) {
			for (StatusDetail statusDetail : statusDetails) {
				MessageId id = MessageId.fromString(statusDetail.getMessage());
				if (id != MessageId.MSG_CPY_WAIT
						&& id != MessageId.MSG_CPY_RBUSY_M_APL
						&& id != MessageId.MSG_CPY_RBUSY_M_APL_NO_CONT) {
					Object builder = BuilderMap.get(id);
					if (builder != null) {
						return false;
					}
				}
			}
		}

		return true;
	}

	// show restrictdevice screen
	private static StatusDialogContainer getInstanceRestrictDevice(final Context context, List<String> panelInfo, final MessageType type) {
		return new StatusDialogContainer(context, null, null,
				new AuthRestrictDialogBuilder(
						R.string.txid_cmn_d_press_key_and_follow_instruct) {
					@Override
					public void setup(AuthRestrictBlueDialog dialog,
							StatusDialogContainer container) {
						super.setup(dialog, container);

						final MainActivity act = (MainActivity) mCurrentContainer.mContext;
						SimpleCopyApplication app = ((SimpleCopyApplication) act.getApplication());

						boolean isColor = app.getMachineStatus().isFullColorMachine();

						JobSettingDataHolder jobSetting = app.getJobSettingHolder();
						boolean isDefactoJobEnd = jobSetting.isDefactoJobEnd();

						if (!isColor) {
							dialog.setFeedbackMessage(dialog
									.getContext().getResources()
									.getText(R.string.txid_cmn_d_app_copy), "");
						} else if (type.equals(MessageType.JOB_STATUS) && !isDefactoJobEnd) {
							dialog.addSettingButtonTypeDisable(BlueDialog.SettingButtonType.COLOR);	
						} else {
							dialog.addSettingButtonType(BlueDialog.SettingButtonType.COLOR);			
						}						

						AuthSettingDataHolder auth = app.getAuthSettingDataHolder();
						String curDevice = auth.getTempCurRestrictDevice();
						auth.setCurRestrictDevice(curDevice);
						dialog.addSettingButtonType(BlueDialog.SettingButtonType.RESTRICT_DEVICE);

						dialog.setPositiveButton(R.string.txid_cmn_ok, DLG_CLICK_OPEN_SELECTEDITEM_DIALOG);					

					}
				}, type);
	}

	/**
	 * Records the selected print color and paper size on the activity, then classifies each panel
	 * entry. The last recognised entry decides the message, while infonum counts every entry.
	 * ["key_card"] gives the key card dialog, ["key_card", "coin_box"] gives device selection, and
	 * ["other"] gives null with only a log line.
	 */
	private static StatusDialogContainer getInstanceRestrict(final Context context, List<String> panelInfo, final MessageType type) {

		StatusDialogContainer container = null;

		if (panelInfo == null) {
			return null;
		}

		int msgId = 0;
		boolean isUsercode = false;
		int infonum = 0;
		final MainActivity act = (MainActivity)context;
		SimpleCopyApplication app = ((SimpleCopyApplication) act.getApplication());

		String printColor = app.getJobSettingHolder().getSelectedPrintColor().getValue().toString();

		act.mOpenedCaseAuthRestrict.set(printColor);
		String paperSize = app.getJobSettingHolder().getSelectedPaperSize().getValue().toString();
		act.mOpenedCaseAuthRestrict.setPaperSize(paperSize);

		for(String s : panelInfo) {
			infonum ++;

			if (s.equals("coin_box")) {
				act.mOpenedCaseAuthRestrict.set(MainActivity.CaseAuthRestrict.CASE_COIN_BOX);
				msgId = R.string.txid_cmn_d_check_paper_and_use_coin_box;
			} else if (s.equals("coin_box_func")) {
				act.mOpenedCaseAuthRestrict.set(MainActivity.CaseAuthRestrict.CASE_COIN_BOX_FUNC);
				msgId = R.string.txid_cmn_d_check_paper_and_use_coin_box;
			} else if (s.equals("coin_box_paper_size")) {
				act.mOpenedCaseAuthRestrict.set(MainActivity.CaseAuthRestrict.CASE_COIN_BOX_TRAY);
				msgId = R.string.txid_cmn_d_check_paper_and_use_coin_box;
			} else if (s.equals("coin_box_paper_size_func")) {
				act.mOpenedCaseAuthRestrict.set(MainActivity.CaseAuthRestrict.CASE_COIN_BOX_TRAY_FUNC);
				msgId = R.string.txid_cmn_d_check_paper_and_use_coin_box;			
			} else if (s.equals("key_card")) {
				act.mOpenedCaseAuthRestrict.set(MainActivity.CaseAuthRestrict.CASE_KEY_CARD);
				msgId = R.string.txid_cmn_d_use_follow_func_set_key_card;
			} else if (s.equals("key_card_func")) {
				act.mOpenedCaseAuthRestrict.set(MainActivity.CaseAuthRestrict.CASE_KEY_CARD_FUNC);
				msgId = R.string.txid_cmn_d_use_follow_func_set_key_card;
			} else if (s.equals("key_counter")) {
				act.mOpenedCaseAuthRestrict.set(MainActivity.CaseAuthRestrict.CASE_KEY_COUNTER);
				msgId = R.string.txid_cmn_d_use_follow_func_set_key_counter;
			} else if (s.equals("key_counter_func")) {
				act.mOpenedCaseAuthRestrict.set(MainActivity.CaseAuthRestrict.CASE_KEY_COUNTER_FUNC);
				msgId = R.string.txid_cmn_d_use_follow_func_set_key_counter;
			} else if (s.equals("user_code") || s.equals("user_code_func")) {
				msgId = R.string.txid_cmn_d_enter_usercode;
				isUsercode = true;
			}
		}

		// A user code entry with a failure reason is handled before the count check:
		// permission_denied gives the certification warning and login_failed gives the
		// incorrect-code dialog. Any other reason goes on to the normal path.
		if (isUsercode) {
			final AuthSettingDataHolder auth = app.getAuthSettingDataHolder();
			String reason = auth.getUserCodeFailedReason();
			if ((reason != null) && (reason.equals("permission_denied"))) {
				act.mOpenedCaseAuthRestrict.set(MainActivity.CaseAuthRestrict.CASE_ID_CERTIFICATION);
				// The reopen flag is set just before the dialog is made, so its setup picks the
				// restricted-item button.
				app.setReopenInputUserCodeDialog(true);
				return new StatusDialogContainer(context, null, null,
						new AuthRestrictDialogBuilder(R.string.txid_dlg_msg_cpy_certification_warn) {

							@Override
							public void setup(AuthRestrictBlueDialog dialog, StatusDialogContainer container) {
								super.setup(dialog, container);
								Log.i(TAG, "CERTIFICATION(COPY PERMISSION)");
								MainActivity act = (MainActivity) mCurrentContainer.mContext;
								SimpleCopyApplication app = ((SimpleCopyApplication) act.getApplication());
								dialog.setMessage(R.string.txid_cmn_d_certification_warn_following_feature);
								if (app.isReopenInputUserCodeDialog()) {
									dialog.setPositiveButton(R.string.txid_dlgbtn_confirm, DLG_CLICK_OPEN_SELECTEDITEM_DIALOG);
								} else {
									dialog.setPositiveButton(R.string.txid_dlgbtn_confirm, DLG_CLICK_COLOR_RESET);
								}
								dialog.addSettingButtonType(SettingButtonType.COLOR);
							}
						},
						type);
			} else if ((reason != null) && (reason.equals("login_failed"))) {
				act.mOpenedCaseAuthRestrict.set(MainActivity.CaseAuthRestrict.CASE_USER_CODE_INCORRECT);
				return new StatusDialogContainer(context, null, null,
						new AuthRestrictDialogBuilder(R.string.txid_cmn_d_uncorrect_user_code) {

							@Override
							public void setup(AuthRestrictBlueDialog dialog, StatusDialogContainer container) {
								super.setup(dialog, container);
								dialog.setMessage(R.string.txid_cmn_d_uncorrect_user_code);
								dialog.setPositiveButton(R.string.txid_cmn_b_007,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int id) {
												// The activity's restriction dialog reference is
												// cleared first; getInstance for job attributes will
												// not open a new restriction dialog while it is set.
												Buzzer.onBuzzer(Buzzer.TYPE_ACK);

												MainActivity act = (MainActivity) mCurrentContainer.mContext;
												act.setAuthRestrictDialog(null);

												dialog.cancel();
												//show user code dialog
												TopScreen.reDisplayDialogUserCode();
											}
										});
							}
						},
						type);
			}
		}
		// A single recognised entry builds one restriction dialog. A user code entry reaching this
		// point also records the input-user-code case.
		if ((infonum == 1) && (msgId != 0)) {
			if (msgId == R.string.txid_cmn_d_enter_usercode) {
				act.mOpenedCaseAuthRestrict.set(MainActivity.CaseAuthRestrict.CASE_INPUT_USER_CODE);
			}
			container = new StatusDialogContainer(context, null, null,
					new AuthRestrictDialogBuilder(msgId) {
						@Override
						public void setup(AuthRestrictBlueDialog dialog,
								StatusDialogContainer container) {
							super.setup(dialog, container);
							final MainActivity act = (MainActivity) mCurrentContainer.mContext;
							final SimpleCopyApplication app = ((SimpleCopyApplication) act.getApplication());
							JobSettingDataHolder jobSetting = app.getJobSettingHolder();
							boolean isDefactoJobEnd = jobSetting.isDefactoJobEnd();

							boolean isColor = app.getMachineStatus().isFullColorMachine();

							// this.msgId is the resource chosen by the loop above. Coin box gets a
							// paper tray button, disabled during a running job; user code gets the
							// code field and a job start button; key card gets a reset button.
							if (this.msgId == R.string.txid_cmn_d_check_paper_and_use_coin_box) {
								if (type.equals(MessageType.JOB_STATUS) && !isDefactoJobEnd) {
									dialog.addSettingButtonTypeDisable (BlueDialog.SettingButtonType.PAPERTRAY);
								} else {
									dialog.addSettingButtonType(BlueDialog.SettingButtonType.PAPERTRAY);
								}
							} else if(this.msgId == R.string.txid_cmn_d_enter_usercode) {
								dialog.addSettingButtonType(BlueDialog.SettingButtonType.USER_CODE);
								// Job start copies the entered code into the auth holder and runs
								// UserCodeRestrictTask with this dialog; the dialog is not
								// dismissed here.
								dialog.setPositiveButton(R.string.txid_cmn_b_job_start, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										Buzzer.onBuzzer(Buzzer.TYPE_ACK);
										act.setAuthRestrictDialog(null);
										BlueDialog blueDialog = (BlueDialog) dialog;
										String strUserCode = blueDialog.getUserCode();
										AuthSettingDataHolder authSettingDataHolder = app.getAuthSettingDataHolder();
										authSettingDataHolder.setUserCode(strUserCode);

										UserCodeRestrictTask task = new UserCodeRestrictTask(dialog);
										task.execute(act);
									}
								});
							} else if(this.msgId == R.string.txid_cmn_d_use_follow_func_set_key_card) {
								dialog.setNeutralButton(R.string.txid_cmn_b_001, DLG_CLICK_RESET_AUTH);
							}

							// Mono machines show the app label. Color machines show the color
							// button, disabled while a job is running and has not ended.
							if (!isColor) {
								dialog.setFeedbackMessage(dialog
										.getContext().getResources()
										.getText(R.string.txid_cmn_d_app_copy), "");
							} else {
								if (type.equals(MessageType.JOB_STATUS) && !isDefactoJobEnd) {
									dialog.addSettingButtonTypeDisable(BlueDialog.SettingButtonType.COLOR);			
								} else {
									dialog.addSettingButtonType(BlueDialog.SettingButtonType.COLOR);			
								}
							}
						}

					},type);
		} else if (infonum > 1) {
			act.mOpenedCaseAuthRestrict.set(MainActivity.CaseAuthRestrict.CASE_RESTRICT_DEVICE_SELECT);
			container = getInstanceRestrictDevice(context, panelInfo, type);
		} else {
			Log.i(TAG, "errGetRestrictPInfo");
		}

		return container;
	}

	/**
	 * No dialog while connected; any other state shows the connection error with no buttons.
	 */
	public static StatusDialogContainer getInstance(Context context, AsyncConnectState connect) {
		if (connect.getState() == AsyncConnectState.STATE.CONNECTED) {
			return null;
		}

		return new StatusDialogContainer(context, null, null,
				new DialogBuilder(R.string.txid_cmn_g_012),
				MessageType.CONNECT_ERROR);
	}

	/**
	 * attributes may be a service set, a job set, an attribute exception or null, and it is stored
	 * only in the matching field. builder must be a DialogBuilder or DropMessageBuilder for
	 * entry() to show anything.
	 */
	public StatusDialogContainer(Context context, Object attributes,
			StatusDetail statusDetail, Object builder, MessageType msgType) {
		mContext = context;
		mBuilder = builder;
		mCopyServiceAttributeSet = attributes instanceof HashCopyServiceAttributeSet ? (CopyServiceAttributeSet) attributes
				: null;
		mCopyJobAttributeSet = attributes instanceof HashCopyJobAttributeSet ? (CopyJobAttributeSet) attributes
				: null;
		mAdditionalInfo = statusDetail != null ? statusDetail
				.getAdditionalInfo() : new HashMap<String, List<String>>();
		mCopyAttributeException = attributes instanceof CopyAttributeException ? (CopyAttributeException) attributes
				: null;
		mMessageType = msgType;
	}

	public StatusDialogContainer(Context context, Object attributes,
			StatusDetail statusDetail, Object builder, MessageType msgType, MessageId messageId) {
		this(context, attributes, statusDetail, builder, msgType);
		mMessageId = messageId;
	}

	/**
	 * Compares builder class and resource ids, additional info and message type; attribute sets
	 * and mMessageId play no part. A null target, or a target of another class, is never the same.
	 */
	public boolean isSameMessage(ViewContainer target) {

		if (target != null) {
			if (!(target instanceof StatusDialogContainer)) {
				Log.i(TAG, "Not same message by class");
				return false;
			}

			StatusDialogContainer container = (StatusDialogContainer) target;

			if (!isSameDialogMessage(mBuilder, container.mBuilder)) {
				Log.i(TAG, "Not same message by dialog");
				return false;
			}

			if (!isSameAdditionalInfo(mAdditionalInfo,
					container.mAdditionalInfo)) {
				Log.i(TAG, "Not same message by addinfo");
				return false;
			}

			if (mMessageType != container.mMessageType) {
				Log.i(TAG, "Not same message by type");
				return false;
			}

			return true;
		}

		return false;
	}

	public boolean isDropMessage() {
		return mBuilder instanceof DropMessageBuilder;
	}

	/**
	 * Recognises the BACK_NUM builder by its single resource id; every two-id drop message returns
	 * false.
	 */
	public boolean isCopyBackNumberDropMessage() {
		if (isDropMessage()) {
			DropMessageBuilder builder = (DropMessageBuilder)mBuilder;
			int messageIdLength = builder.msgIds.length;
			if (messageIdLength == 1) {
				return builder.msgIds[0] == R.string.txid_2line_msg_cpy_back_num;
			}
		}
		return false;
	}
	
	/**
	 * True only after entry() has built a restriction dialog; before entry() and after exit(),
	 * mDialog is null.
	 */
	public boolean isAuthRestrictBlueDialog() {
		return mDialog instanceof AuthRestrictBlueDialog;
	}

	/**
	 * The exact class comparison means two table entries with the same resource but different
	 * anonymous classes, such as MTRAY_UNMATCH_PAPER and its JOB_STOP variant, are different
	 * messages. Two nulls count as the same; one null does not.
	 */
	private static boolean isSameDialogMessage(Object target1, Object target2) {
		if (target1 != null && target2 != null) {
			if (target1.getClass() != target2.getClass()) {
				Log.i(TAG, "Not same builder by class");
				return false;
			}

			if (target1 instanceof DialogBuilder) {

				DialogBuilder data1 = (DialogBuilder) target1;
				DialogBuilder data2 = (DialogBuilder) target2;

				if (data1.msgId != data2.msgId) {
					Log.i(TAG, "Not same builder by megId");
					return false;
				}
			} else if (target1 instanceof DropMessageBuilder) {

				DropMessageBuilder data1 = (DropMessageBuilder) target1;
				DropMessageBuilder data2 = (DropMessageBuilder) target2;

				if (data1.msgIds.length != data2.msgIds.length) {
					Log.i(TAG, "Not same builder by megId len");
					return false;
				}

				for (int i = 0; i < data1.msgIds.length; i++) {
					if (data1.msgIds[i] != data2.msgIds[i]) {
						Log.i(TAG, "Not same builder by megId:" + i);
						return false;
					}
				}
			} else {
				Log.i(TAG, "Unknown builder class");
				return false;
			}

			return true;
		}

		return target1 == target2 ? true : false;
	}

	/**
	 * Lists are compared element by element in order, so ["a","b"] and ["b","a"] differ. Equal
	 * sizes plus every key of the first being found in the second means the key sets match. Two
	 * nulls are equal; null against non-null is not.
	 */
	private static boolean isSameAdditionalInfo(
			Map<String, List<String>> target1, Map<String, List<String>> target2) {
		if (target1 != null && target2 != null) {
			if (target1.size() != target2.size()) {
				Log.i(TAG, "Not same addinfo by len");
				return false;
			}

			for (String key : target1.keySet()) {
				List<String> value1 = target1.get(key);
				List<String> value2 = target2.get(key);
				if (value2 == null || value1.size() != value2.size()) {
					Log.i(TAG, "Not same addinfo value len:" + key);
					return false;
				}

				for (int i = 0; i < value1.size(); i++) {
					String val1 = value1.get(i);
					String val2 = value2.get(i);

					if (!val1.equals(val2)) {
						Log.i(TAG, "Not same addinfo value:" + key);
						return false;
					}
				}
			}

			return true;
		}

		return target1 == target2 ? true : false;
	}

	@Override
	public void entry() {

		Log.i(TAG, "entry()");

		// save current
		setCurrentContainer(this);

		SimpleCopyApplication app = ((SimpleCopyApplication) ((Activity) mContext).getApplication());
		AutoResetTimer autoResetTimer = app.getAutoResetTimer();

		// The AuthRestrict test must come first, because an AuthRestrictDialogBuilder also matches
		// instanceof DialogBuilder.
		if (mBuilder instanceof AuthRestrictDialogBuilder) {

			AuthRestrictDialogBuilder builder = (AuthRestrictDialogBuilder) mBuilder;

			// Message ids in this list show silently. A certification warning during a job uses up
			// the first-warning flag without sound. Later warnings play NACK unless a
			// reset-setting event is in progress. Any other dialog plays NACK, as onBuzzer(TYPE_NACK) is
			// the call the NACK log refers to.
			switch (builder.msgId) {
			case R.string.txid_cmn_m_press_finish_scan:
			case R.string.txid_cmn_d_use_follow_func_set_key_counter:
			case R.string.txid_cmn_d_use_follow_func_set_key_card:
			case R.string.txid_cmn_d_check_paper_and_use_coin_box:
			case R.string.txid_cmn_d_press_key_and_follow_instruct:
			case R.string.txid_cmn_d_certification_warn_need_to_login:
			case R.string.txid_dlg_msg_cpy_print_limit:
			case R.string.txid_dlg_msg_cpy_stpl_used:
			case R.string.txid_dlg_msg_cpy_stpl_used_no_cont:
			case R.string.txid_dlg_msg_cpy_copy_job_stop:
			case R.string.txid_dlg_msg_cpy_print_limit_other:
				break;
			case R.string.txid_dlg_msg_cpy_certification_warn:

				boolean isCertificationWarn = app.getStateMachine().hasJob();
				boolean isFirstWarn = app.getJobSettingHolder().isFirstCertificationWarn();

				if (isCertificationWarn && isFirstWarn) {
					app.getJobSettingHolder().setIsFirstCertificationWarn(false);
				} else if (!app.isResetSettingEvent()) {
					Buzzer.onBuzzer(Buzzer.TYPE_NACK);
				} else {
					Log.i(TAG, "didn't play NACK, because of RESET_SETTING_EVENT");
				}
				break;
			default:
				Buzzer.onBuzzer(Buzzer.TYPE_NACK);
				break;
			}

			// Built, shown, then stored in mDialog. The auto-reset timer is stopped here, whereas
			// ordinary dialogs only hold it pending.
			final AuthRestrictBlueDialog dialog = new AuthRestrictBlueDialog(
					mContext);
			builder.setup(dialog, this);
			dialog.show();

			mDialog = dialog;

			if (autoResetTimer != null) {
				//UI Auto Reset
				autoResetTimer.stopTimer(AutoResetTimer.ResetStopReason.DISPLAY_ALERT);
			}
		} else if (mBuilder instanceof DialogBuilder) {

			final DialogBuilder builder = (DialogBuilder) mBuilder;

			// Same silent list and NACK rule as the restriction branch.
			switch (builder.msgId) {
			case R.string.txid_cmn_m_press_finish_scan:
			case R.string.txid_cmn_d_use_follow_func_set_key_counter:
			case R.string.txid_cmn_d_use_follow_func_set_key_card:
			case R.string.txid_cmn_d_check_paper_and_use_coin_box:
			case R.string.txid_cmn_d_press_key_and_follow_instruct:
			case R.string.txid_cmn_d_certification_warn_need_to_login:
			case R.string.txid_dlg_msg_cpy_print_limit:
			case R.string.txid_dlg_msg_cpy_stpl_used:
			case R.string.txid_dlg_msg_cpy_stpl_used_no_cont:
			case R.string.txid_dlg_msg_cpy_copy_job_stop:
			case R.string.txid_dlg_msg_cpy_print_limit_other:
				break;
			case R.string.txid_dlg_msg_cpy_certification_warn:

				boolean isCertificationWarn = app.getStateMachine().hasJob();
				boolean isFirstWarn = app.getJobSettingHolder().isFirstCertificationWarn();

				if (isCertificationWarn && isFirstWarn) {
					app.getJobSettingHolder().setIsFirstCertificationWarn(false);
				} else if (!app.isResetSettingEvent()) {
					Buzzer.onBuzzer(Buzzer.TYPE_NACK);
				} else {
					Log.i(TAG, "didn't play NACK, because of RESET_SETTING_EVENT");
				}
				break;
			default:
				Buzzer.onBuzzer(Buzzer.TYPE_NACK);
				break;
			}

			// Ordinary dialogs hold the auto-reset timer pending; exit() releases that reason and
			// restarts the timer.
			mDialog = new BlueDialog(mContext);
			builder.setup(mDialog, this);
			mDialog.show();

			if (autoResetTimer != null) {
				//UI Auto Reset
				autoResetTimer.pendingTimer(AutoResetTimer.AutoResetPendingReason.DISPLAY_ALERT);
			}
		} else if (mBuilder instanceof DropMessageBuilder) {

			DropMessageBuilder builder = (DropMessageBuilder) mBuilder;

			// Drop messages change neither the buzzer nor the timer. The start-key handler is
			// bound only when setup chose one.
			mMessage = DropMessage.makeText(mContext, null);
			builder.setup(mMessage, this);
			// add startbutton handler
			if (builder.mStartClickListener != null) {
				((MainActivity) mContext).setStartClickListener(builder.mStartClickListener);
			}
			// For job status, the message id and additional info can change which attributes are
			// forced selectable. The screen is refreshed before the message shows only when
			// something changed.
			if (mMessageType == MessageType.JOB_STATUS) {
				JobSettingDataHolder jobSetting = ((SimpleCopyApplication) ((MainActivity) mContext).getApplication())
						.getJobSettingHolder();
				if (jobSetting != null) {
					if (jobSetting.updateForceSelectableAttributes(mMessageId, mAdditionalInfo)) {
						((MainActivity) mContext).update(null);
					}
				}
			}
			mMessage.show();
		}
	}

	/**
	 * Content is fixed when entry() runs setup, so there is nothing to refresh here.
	 */
	@Override
	public void update(Object param) {
	}

	@Override
	public void exit() {

		Log.i(TAG, "exit()");

		// remove current
		setCurrentContainer(null);

		// For dialogs, both timer calls run whichever timer call entry() made. Touch is turned
		// back on because onClickCancel and onClickContinueAndLimitFlagOff turn it off to block
		// repeated clicks.
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;

			SmartSDKApplication app = (SmartSDKApplication) ((Activity) mContext).getApplication();
			AutoResetTimer autoResetTimer = app.getAutoResetTimer();
			if (autoResetTimer != null) {
				//UI Auto Reset
				autoResetTimer.releasePendingTimer(AutoResetTimer.AutoResetPendingReason.DISPLAY_ALERT);
				autoResetTimer.startTimer(AutoResetTimer.ResetStopReason.DISPLAY_ALERT);
			}
			((MainActivity) mContext).setTouchable(true);
		}

		if (mMessage != null) {

			// The cast holds because mMessage is created only for DropMessageBuilder containers.
			DropMessageBuilder builder = (DropMessageBuilder) mBuilder;

			// remove startbutton handler
			if (builder.mStartClickListener != null) {
				MainActivity act = (MainActivity) mContext;
				act.setStartClickListener(null);
			}
			mMessage.dismiss();
			mMessage = null;
		}
	}

	/**
	 * The click handlers and exit() use whichever context is stored at the time they run.
	 */
	public void setContext(Context context) {
		mContext = context;
	}

	public MessageType getMessageType() {
		return mMessageType;
	}

	/**
	 * ID names are lowercased with Locale.ENGLISH so the key does not depend on the device locale;
	 * ID.TRAY_ID looks up "tray_id". Returns null when the detail has no such key.
	 */
	private List<String> getAdditionalInfo(ID id) {
		return mAdditionalInfo == null ? null : mAdditionalInfo.get(id
				.name().toLowerCase(Locale.ENGLISH));
	}

	/**
	 * Compares the string forms of reasons, status details and panel id, with a comma only after
	 * the reasons. It returns false whenever this container has no job attributes, so
	 * service-status and exception containers never suppress a job update.
	 */
	private boolean equals(CopyJobAttributeSet attributes) {
		if (mCopyJobAttributeSet != null && attributes != null) {
			String source = "";
			source += mCopyJobAttributeSet.get(CopyJobStateReasons.class)
					+ ",";
			source += mCopyJobAttributeSet.get(CopyStatusDetails.class);
			source += mCopyJobAttributeSet.get(RestrictionPanelId.class);
			String target = "";
			target += attributes.get(CopyJobStateReasons.class) + ",";
			target += attributes.get(CopyStatusDetails.class);
			target += attributes.get(RestrictionPanelId.class);
			return source.equals(target);
		}

		return false;
	}

	/**
	 * Handlers take a context but use mCurrentContainer's context. Confirm closes the message and
	 * refreshes the screen without sending a job event.
	 */
	private static void onClickConfirm(Context context) {
		Log.i(TAG, "onClickConfirm()");
		if (mCurrentContainer != null) {
			Buzzer.onBuzzer(Buzzer.TYPE_ACK);
			final MainActivity act = (MainActivity) mCurrentContainer.mContext;
			act.closeMessageView(mCurrentContainer.mMessageType);
			act.update(null);
		}
	}

	/**
	 * Like confirm, then requests job cancel after the view is closed.
	 */
	private static void onClickConfirmAndJobCancel(Context context) {
		Log.i(TAG, "onClickConfirmAndJobCancel()");
		if (mCurrentContainer != null) {
			Buzzer.onBuzzer(Buzzer.TYPE_ACK);
			final MainActivity act = (MainActivity) mCurrentContainer.mContext;
			act.closeMessageView(mCurrentContainer.mMessageType);
			act.update(null);

			SimpleCopyApplication app = (SimpleCopyApplication) act.getApplication();
			CopyStateMachine stMachine = app.getStateMachine();

			stMachine.procCopyEvent(CopyStateMachine.CopyEvent.REQUEST_JOB_CANCEL);
		}
	}

	private static void onClickDestroy(Context context) {
		Log.i(TAG, "onClickDestroy()");
		if (mCurrentContainer != null) {
			Buzzer.onBuzzer(Buzzer.TYPE_ACK);
			final MainActivity act = (MainActivity) mCurrentContainer.mContext;
			act.closeMessageView(mCurrentContainer.mMessageType);
			act.finish();
		}
	}

	/**
	 * Only dialog containers react. The first click turns touch off and sends job cancel; later
	 * clicks return silently until exit() turns touch back on. The message is not closed here.
	 */
	private static void onClickCancel(Context context) {
		if (mCurrentContainer != null && mCurrentContainer.mDialog != null) {
			final MainActivity act = (MainActivity) mCurrentContainer.mContext;
			if (act.isTouchable()) {
				act.setTouchable(false);
			} else {
				return;
			}

			Buzzer.onBuzzer(Buzzer.TYPE_ACK);
			SimpleCopyApplication app = (SimpleCopyApplication) act.getApplication();
			CopyStateMachine stMachine = app.getStateMachine();

			stMachine.procCopyEvent(CopyEvent.REQUEST_JOB_CANCEL);
		}
	}

	/**
	 * No touch guard and no dialog requirement, because drop-message buttons and the start key
	 * also use it. The view is closed before continue is sent.
	 */
	private static void onClickContinue(Context context) {
		if (mCurrentContainer != null) {
			Buzzer.onBuzzer(Buzzer.TYPE_ACK);
			MainActivity act = (MainActivity) mCurrentContainer.mContext;
			act.closeMessageView(mCurrentContainer.mMessageType);
			SimpleCopyApplication app = (SimpleCopyApplication) act.getApplication();
			CopyStateMachine stMachine = app.getStateMachine();
			stMachine.procCopyEvent(CopyEvent.REQUEST_JOB_CONTINUE);
		}
	}

	/**
	 * Guarded like onClickCancel. It clears the charge-unit limit flag and the activity's
	 * restriction dialog reference, stores the copy count edited in the dialog when there is one,
	 * then continues. The view is not closed here.
	 */
	private static void onClickContinueAndLimitFlagOff(Dialog dialog) {
		if (mCurrentContainer != null && mCurrentContainer.mDialog != null) {
			MainActivity mainActivity = (MainActivity) mCurrentContainer.mContext;
			if (mainActivity.isTouchable()) {
				mainActivity.setTouchable(false);
			} else {
				return;
			}

			Buzzer.onBuzzer(Buzzer.TYPE_ACK);
			CopyStateMachine stateMachine = ((SimpleCopyApplication) mainActivity.getApplication())
					.getStateMachine();
			boolean isChargeUnitLimitScreen = stateMachine.isChargeUnitLimitScreen();
			if (isChargeUnitLimitScreen) {
				stateMachine.setChargeUnitLimitScreen(false);
			}

			if (mainActivity.mAuthRestrictDialog != null) {
				mainActivity.mAuthRestrictDialog = null;
			}

			JobSettingDataHolder jobSetting = ((SimpleCopyApplication) mainActivity.getApplication())
					.getJobSettingHolder();

			if (dialog instanceof BlueDialog) {
				CopyRequestAttribute attr = ((BlueDialog)dialog).getCopyRequestAttribute();
				if (attr instanceof Copies) {					
					Copies copies = (Copies)attr;
					Integer numCopies = (Integer) copies.getValue();

					if (numCopies != null) {
						jobSetting.setSelectedCopies(numCopies);
					}
				}
			}

			stateMachine.procCopyEvent(CopyEvent.REQUEST_JOB_CONTINUE);
		}
	}

	private static void onClickTonerEndDetail(Context context) {
		if (mCurrentContainer != null) {
			Buzzer.onBuzzer(Buzzer.TYPE_ACK);
			// Copied to a local before closeMessageView, so the reads below do not depend on
			// mCurrentContainer, which exit() sets to null. The legacy screen gets the service set
			// if present, otherwise the job set; with neither, nothing opens.
			final StatusDialogContainer container = mCurrentContainer;
			final MainActivity act = (MainActivity) mCurrentContainer.mContext;
			act.closeMessageView(mCurrentContainer.mMessageType);

			if (container.mCopyServiceAttributeSet != null) {

				act.startMessageView(MessageType.LEGACY_SCREEN, AlertDialogContainer
						.getInstance(act, container.mCopyServiceAttributeSet));

			} else if (container.mCopyJobAttributeSet != null) {

				act.startMessageView(MessageType.LEGACY_SCREEN, AlertDialogContainer
						.getInstance(act, container.mCopyJobAttributeSet));

			}
		}
	}

	/**
	 * While the activity's restriction task is running, the click only plays NACK and the message
	 * stays. Otherwise the view closes and a job end request is sent.
	 */
	private static void onClickFinish(Context context) {

		if (mCurrentContainer != null) {
			final MainActivity act = (MainActivity) mCurrentContainer.mContext;
			if(act.mCopyRegtRestrictTask != null) {
				Buzzer.onBuzzer(Buzzer.TYPE_NACK);
			} else {
				Buzzer.onBuzzer(Buzzer.TYPE_ACK);
				act.closeMessageView(mCurrentContainer.mMessageType);
				SimpleCopyApplication app = (SimpleCopyApplication) act.getApplication();
				CopyStateMachine stMachine = app.getStateMachine();
				stMachine.procCopyEvent(CopyEvent.REQUEST_JOB_END);
			}
		}
	}

	/**
	 * Picks an available print color, refreshes the screen, then closes the message.
	 */
	private static void onClickColorReset(Context context) {
		Log.i(TAG, "onClickColorReset");
		if (mCurrentContainer != null) {
			Buzzer.onBuzzer(Buzzer.TYPE_ACK);

			final MainActivity act = (MainActivity) mCurrentContainer.mContext;
			JobSettingDataHolder jobSetting = ((SimpleCopyApplication) act.getApplication()).getJobSettingHolder();
			jobSetting.setSelectedAvailablePrintColor();

			act.update(null);
			act.closeMessageView(mCurrentContainer.mMessageType);
		}
	}

	/**
	 * Stops the auto-reset timer for the login screen and opens that screen; the message is not
	 * closed here.
	 */
	private static void onClickColorLogin(Context context) {
		Log.i(TAG, "onClickColorLogin");
		if (mCurrentContainer != null) {
			Buzzer.onBuzzer(Buzzer.TYPE_ACK);

			final MainActivity act = (MainActivity) mCurrentContainer.mContext;
			SmartSDKApplication app = (SmartSDKApplication) act.getApplication();
			AutoResetTimer autoResetTimer = app.getAutoResetTimer();

			if (autoResetTimer != null) {
				// Request timer-stop
				autoResetTimer.stopTimer(AutoResetTimer.ResetStopReason.DISPLAY_AUTHLOGIN);
			}			

			AuthEventReceiver.displayLoginScreen();
		}
	}

	/**
	 * Clears the reopen flag before closing, so later certification dialogs use the color reset
	 * button, then reopens the user code dialog.
	 */
	private static void onClickOpenInputUserCodeDialog(Context context) {
		Log.i(TAG, "onClickOpenInputUserCodeDialog");
		if (mCurrentContainer != null) {
			Buzzer.onBuzzer(Buzzer.TYPE_ACK);			
			final MainActivity act = (MainActivity) mCurrentContainer.mContext;
			SimpleCopyApplication app = (SimpleCopyApplication) act.getApplication();

			app.setReopenInputUserCodeDialog(false);
			act.closeMessageView(mCurrentContainer.mMessageType);
			act.reOpenDialogUserCode();
			act.setCertificationMessage(false);
		}
	}

	/**
	 * Uses the current restricted device, or the temporary one when none is set. It clears the
	 * stored user code and restriction dialog reference, closes the message and opens device
	 * selection. With the limit screen open, the job is also marked stopped.
	 */
	private static void onClickOpenSelectedRestrictItemDialog(Context context) {
		Log.i(TAG, "onClickOpenSelectedRestrictItemDialog");

		if (mCurrentContainer != null) {
			Buzzer.onBuzzer(Buzzer.TYPE_ACK);
			String curDevice = null;
			final MainActivity act = (MainActivity) mCurrentContainer.mContext;
			SimpleCopyApplication app = (SimpleCopyApplication) act.getApplication();

			AuthSettingDataHolder authSettingDataHolder = app.getAuthSettingDataHolder();
			curDevice = authSettingDataHolder.getCurRestrictDevice();
			if (curDevice == null) {
				curDevice = authSettingDataHolder.getTempCurRestrictDevice();
				authSettingDataHolder.setCurRestrictDevice(curDevice);
			}
			authSettingDataHolder.setUserCode(null);
			act.setAuthRestrictDialog(null);
			act.closeMessageView(mCurrentContainer.mMessageType);
			act.setCalledRestrictDevicesDialog(true);

			act.callSelectedRestrictDevice();
			CopyStateMachine stMachine = app.getStateMachine();
			if (stMachine.isChargeUnitLimitScreen()) {
				stMachine.setIsCopyJobStopped(true);
			}
		}
	}

	/**
	 * No buzzer here. The views open in order: root view, other settings popup, then the original
	 * size popup on top; the activity then records that the original size setting is open.
	 */
	private static void onClickOriginalSizeScreen(Context context) {
		Log.i(TAG, "onClickOriginalSizeScreen");

		if (mCurrentContainer != null) {			
			final MainActivity act = (MainActivity) mCurrentContainer.mContext;
			act.closeMessageView(mCurrentContainer.mMessageType);
			act.showRootView();
			ViewContainer otherScr = new PopContainer(
					new OtherSettingsScreen(act),
					act.findViewById(R.id.top_small_popup_layout),
					act.getLayoutInflater().inflate(R.layout.layout_screen_othersettings, null),
					R.anim.switch_screen_fadein,
					R.anim.animation_popup_fadeout);
			act.showChildView(otherScr);	
			ViewContainer originalSizeScr = new PopContainer(
					new OriginalSizeScreen(act),
					act.findViewById(R.id.top_middle_popup_layout),
					act.getLayoutInflater().inflate(R.layout.layout_screen_originalsize, null),
					R.anim.switch_screen_fadein,
					R.anim.animation_popup_fadeout);
			act.showChildView(originalSizeScr);		
			act.setOpenOrgSizeSet(true);
		}
	}

	/**
	 * Acts only while touch is enabled. It resets the screen and runs the restriction task,
	 * leaving the dialog open.
	 */
	private static void onClickReseAuthDialog(Context context) {
		Log.i(TAG, "onClickReseAuth");

		if (mCurrentContainer != null) {
			final MainActivity act = (MainActivity) mCurrentContainer.mContext;
			if (act.isTouchable()) {
				Buzzer.onBuzzer(Buzzer.TYPE_ACK);
				act.performReset();
				act.execCopyRegtRestrictTask();
			}
		}
	}

	/**
	 * Never returns null: a null list, an empty list or an empty first element all give "", so
	 * callers can format or parse the result directly. ["3","5"] gives "3".
	 */
	private static String getFirstValue(List<String> list) {
		if (list == null || list.size() <= 0) {
			return "";
		}

		if (TextUtils.isEmpty(list.get(0))) {
			return "";
		}

		return list.get(0);
	}

	/**
	 * ["a","b"] gives "a,b", and a null or empty list gives "". Callers split the result again on
	 * commas, so a value that itself contains a comma is split too.
	 */
	private static String joinListValue(List<String> list) {
		if (list == null || list.size() <= 0) {
			return "";
		}

		return TextUtils.join(",", list);
	}
}
