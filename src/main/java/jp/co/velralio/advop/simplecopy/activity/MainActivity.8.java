package jp.co.velralio.advop.simplecopy.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.application.AuthSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.Buzzer;
import jp.co.velralio.advop.simplecopy.application.CopyStateMachine;
import jp.co.velralio.advop.simplecopy.application.JobSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.MachineStatus;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.simplecopy.attribute.PaperSize;
import jp.co.velralio.advop.simplecopy.screen.BlueDialog;
import jp.co.velralio.advop.simplecopy.screen.DropMessage;
import jp.co.velralio.advop.simplecopy.screen.ErrorBlueDialog;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.common.impl.SystemEventReceiver;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AutoDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ManualDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

public class MainActivity extends Activity {

	private static final EnumSet<FastbootState> FASTBTSTATE_START;
	private static final EnumSet<FastbootState> FASTBTSTATE_READY;

	private enum FastbootState {
		BOOTED, LOADED, SLEEPED, WAKEUPED, FOREGROUND_APP, COPY_ST_IDLE
	}

	private enum FastbootEvent {
		BOOT_COMPLETE, REQUEST_SLEEP, REQUEST_WAKEUP, START_RELOAD, END_RELOAD, GET_FOREGROUND_APP, COPY_ST_IDLE, DISCONNECTED
	}

	private CopyStateMachine mStateMachine;
	/**
	 * Changed only inside the UI thread block of procFastbootEvent.
	 */
	private Set<FastbootState> mFastbootStates = EnumSet
			.noneOf(FastbootState.class);
	private static Bundle mSavedInstanceState;
	private int setAppSource;
	private CopyServiceInitTask mCopyServiceInitTask;
	private Bundle mBootParams;
	/**
	 * -1 means no offline mode has been set yet.
	 */
	private int mOfflineMode = -1;

	private AuthSettingDataHolder mAuthSettingDataHolder;
	private SimpleCopyApplication mApplication;
	private static Map<MessageType, ViewContainer> mMessageViewSave;

	private boolean preloadHistory(String jobData) {
		boolean result = false;
		// A null job string is refused and reported as false.
		if (jobData == null) {
			Log.e("KC:AC:MainAct", "Can't preload hisotry, invalid param");
		} else {
			JobSettingDataHolder holder = mApplication.getJobSettingHolder();
			result = holder.preloadSetting(jobData);
		}

		return result;
	}

	private boolean loadHistoryFast(Bundle args) {
		Log.i("KC:AC:MainAct", "loadHistoryFast" + args);

		if (!mBootParams.containsKey("INFO_JOB_DATA")) {
			return false;
		}

		String jobData = mBootParams
				.getString("INFO_JOB_DATA");
		args.remove("INFO_JOB_DATA");

		if (!isEnableLoadHisotry(jobData)) {
			Buzzer.onBuzzer(1);
		} else {
			// A history load is refused while no init task has run yet or one is still running.
			// Only a new init task started here yields true.
			if (mCopyServiceInitTask == null
					|| mCopyServiceInitTask.getStatus() != AsyncTask.Status.FINISHED) {
				Log.e("KC:AC:MainAct", "Can't load history, task running");
				Buzzer.onBuzzer(1);
			} else {
				// Auth restrictions are reset and the state machine restarted before the wait
				// dialog and the reload task start.
				resetAuthRestrictForLoad();
				mApplication.getStateMachine().procCopyEvent(
						CopyStateMachine.CopyEvent.ACTIVITY_RESTART);
				mApplication.getStateMachine().showPleaseWaitDialog();
				Bundle param = new Bundle();
				param.putString("INFO_JOB_DATA", jobData);
				mCopyServiceInitTask = new CopyServiceInitTask();
				mCopyServiceInitTask.execute(param);
				return true;
			}
		}

		return false;
	}

	private AsyncTask<Void, Void, Integer> mReqNotifyForegroundAppActTask = null;

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Log.i("KC:AC:MainAct", "onRestoreInstanceState()");
		// Kept in a static field, so the bundle outlives this activity instance.
		mSavedInstanceState = savedInstanceState;
		DropMessage.clearInstanceMap();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		JobSettingDataHolder jobSettingDataHolder = mApplication
				.getJobSettingHolder();
		// Keys come from the attribute name getters; restoring must read the same keys.
		outState.putString(PrintColor.getPrintColor(), jobSettingDataHolder
				.getSelectedPrintColor().toString());
		outState.putString(PaperTray.getPaperTray(), jobSettingDataHolder
				.getSelectedPaperTray().toString());
		outState.putString(PaperSize.getNamePaperSize(), jobSettingDataHolder
				.getSelectedPaperSize().toString());
		outState.putInt(Copies.getNameCopies(), jobSettingDataHolder
				.getSelectedCopies());
		outState.putString(OriginalOrientation.getOriginalorientation(),
				jobSettingDataHolder.getSelectedOriginalOrientation()
						.toString());
		outState.putString(Magnification.getNameMagnicitaion(),
				jobSettingDataHolder.getSelectedMagnification().getValue()
						.toString());
		outState.putString(OriginalSide.getOriginalside(),
				jobSettingDataHolder.getSelectedDuplex().getOriginalSide()
						.toString());
		outState.putString(PrintSide.getPrintside(), jobSettingDataHolder
				.getSelectedDuplex().getPrintSide().toString());
		outState.putString(Combine.getCombine(), jobSettingDataHolder
				.getSelectedCombine().toString());
		outState.putString(Staple.getStaple(), jobSettingDataHolder
				.getSelectedStaple().toString());
		outState.putString(Punch.getPunch(), jobSettingDataHolder
				.getSelectedPunch().toString());
		outState.putBoolean(AutoDensity.getNameAutodensity(),
				jobSettingDataHolder.getSelectedAutoDensity());
		outState.putInt(ManualDensity.getNameManualDensity(),
				jobSettingDataHolder.getSelectedManualDensity());
		outState.putString(OriginalSize.getNameOriginalSize(),
				jobSettingDataHolder.getSelectedOriginalSize().toString());

		outState.putLong("TimeoutMills", mApplication.getAutoResetTimer()
				.getTimeoutMillis());
		outState.putString("JobId", mApplication.getCopyJobId());
		outState.putString("ProgramTitle", mApplication.getJobSettingHolder()
				.getProgramTitle());

		mAuthSettingDataHolder.saveInstanceState(outState);
		// The message views are copied into a static map so that they survive recreation of the
		// activity.
		mMessageViewSave = new EnumMap<MessageType, ViewContainer>(
				mMessageView);
		String outStateString = outState.toString();
		if (outStateString != null) {
			Log.i("KC:AC:MainAct", "onSaveInstanceState()");
		}
	}

	private void procFastbootEvent(final FastbootEvent event) {
		Log.i("KC:AC:MainAct", "procFastbootEvent:" + event);
		Log.i("KC:AC:MainAct", "beforeFastbootStates: " + mFastbootStates);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Set<FastbootState> beforeFastbootStates = EnumSet
						.copyOf(mFastbootStates);

				switch (event) {
				// Boot clears any sleep or wakeup state left from before.
				case BOOT_COMPLETE:
					mFastbootStates.add(FastbootState.BOOTED);
					mFastbootStates.add(FastbootState.LOADED);
					mFastbootStates.remove(FastbootState.SLEEPED);
					mFastbootStates.remove(FastbootState.WAKEUPED);
					break;

				// Sleep is taken only once the app has booted and is not already asleep.
				// FOREGROUND_APP and COPY_ST_IDLE are dropped so that they must be reported again
				// after wakeup.
				case REQUEST_SLEEP:
					if (!mFastbootStates.contains(FastbootState.SLEEPED)
							&& mFastbootStates.contains(FastbootState.BOOTED)) {
						mFastbootStates.add(FastbootState.SLEEPED);
						mFastbootStates.remove(FastbootState.WAKEUPED);
						mFastbootStates.remove(FastbootState.FOREGROUND_APP);
						mFastbootStates.remove(FastbootState.COPY_ST_IDLE);
					}
					
					break;

				case REQUEST_WAKEUP:
					// A wakeup without a preceding sleep is ignored.
					if (mFastbootStates.contains(FastbootState.SLEEPED)) {
						mFastbootStates.add(FastbootState.WAKEUPED);
						mFastbootStates.remove(FastbootState.SLEEPED);
					}
					break;

				case START_RELOAD:
					mFastbootStates.remove(FastbootState.LOADED);
					break;

				case END_RELOAD:
					mFastbootStates.add(FastbootState.LOADED);
					break;

				case GET_FOREGROUND_APP:
					mFastbootStates.add(FastbootState.FOREGROUND_APP);
					break;
											
				case COPY_ST_IDLE:
					mFastbootStates.add(FastbootState.COPY_ST_IDLE);
					break;

				case DISCONNECTED:
					mFastbootStates.remove(FastbootState.COPY_ST_IDLE);
					break;
				}

				// Fast boot is only started or ended when the event actually changed the set.
				// Repeated events such as a second BOOT_COMPLETE or GET_FOREGROUND_APP are ignored
				// here.
				if (beforeFastbootStates.equals(mFastbootStates)) {
					Log.i("KC:AC:MainAct", "afterFastbootStates: "
							+ beforeFastbootStates + " not changed");
				} else {
					Log.i("KC:AC:MainAct", "afterFastbootStates: "
							+ mFastbootStates);

					// START needs only a superset of its states, but READY must match the set
					// exactly. START is tested first, so a set that satisfies both starts fast
					// boot and never ends it in the same pass.
					if (mFastbootStates.containsAll(FASTBTSTATE_START)) {
						mStateMachine
								.procCopyEvent(CopyStateMachine.CopyEvent.START_FASTBOOT);
					} else if (mFastbootStates.equals(FASTBTSTATE_READY)) {
						Log.i("KC:AC:MainAct", "endFastbootTask.execute");
						AsyncTask<Void, Void, Boolean> endFastbootTask = new AsyncTask<Void, Void, Boolean>() {
							@Override
							protected Boolean doInBackground(Void... args) {
								// This returns false only for a reserved job on a non-AUTO tray
								// whose stored and current tray data are both found, both "fixed",
								// and differ in some value. Every other path, including no tray
								// status at all, returns true and lets the job continue.
								if (CopyStateMachine.State.RESERVED_JOB_START
										.equals(mStateMachine.getAplState())) {
									JobSettingDataHolder holder = mApplication
											.getJobSettingHolder();

									PaperTray tray = holder
											.getSelectedPaperTray();
									if (!PaperTray.AUTO.equals(tray)) {

										GetTraysResponseBody.InputTrays beforeTrayInfo = mStateMachine
												.getJobReservedInputTrays();

										GetTraysResponseBody.InputTrays newTrayInfo = null;

										try {
											GetTraysResponseBody trayStatus = null;
											// Tray status is polled up to 100 times, 100 ms apart,
											// which is about 10 s at most. A null result after
											// that leaves newTrayInfo null, and the check is
											// skipped.
											for (int retry = 0; retry < 100; retry++) {
												if (isCancelled()) {
													break;
												}
												trayStatus = mApplication
														.getMachineStatus()
														.getTrayStatus();
												if (trayStatus != null) {
													break;
												}
												try {
													Thread.sleep(100);
												} catch (InterruptedException e) {
													e.printStackTrace();
												}
											}
											if (trayStatus != null) {
												PaperTray type;
												for (GetTraysResponseBody.InputTrays obj : trayStatus
														.getInputTrays()) {
													type = PaperTray
															.fromString(obj
																	.getName());
													if (type.equals(tray)) {
														newTrayInfo = obj;
														break;
													}
												}
											}
										} catch (InvalidResponseException e) {
											e.printStackTrace();
										}

										if (beforeTrayInfo != null
												&& newTrayInfo != null) {
											if (Boolean.FALSE
													.equals(beforeTrayInfo
															.getValue("fixed"))
													|| Boolean.FALSE
															.equals(newTrayInfo
																	.getValue("fixed"))) {
												Log.i("KC:AC:MainAct",
														"ignore fastBootCheck : tray fixed false.");
											} else {
												boolean ignoreSize = false;
												MachineStatus status = mApplication
														.getMachineStatus();
												// With no paper size sensing, the manual tray's
												// paperSize cannot be trusted, so it is left out of
												// the comparison. paperRemain is always left out,
												// since it changes with normal use.
												if (PaperTray.MANUAL
														.getValue().equals(
																beforeTrayInfo
																		.getName())
														&& !status
																.isManualTrayPaperSizeSense()) {

													ignoreSize = true;
												}
												Map<String, Object> map = beforeTrayInfo
														.getValues();
												Object valueA;
												Object valueB;
												Iterator<Map.Entry<String, Object>> iter = map
														.entrySet().iterator();
												// Only keys of the stored tray are compared. A key
												// present only in the new tray data never causes a
												// mismatch. A stored null matches only a null in the
												// new data.
												while (iter.hasNext()) {
													Map.Entry<String, Object> entry = iter
															.next();
													if (entry.getKey().equals(
															"paperRemain")) {
														continue;
													}
													if (ignoreSize
															&& entry.getKey()
																	.equals("paperSize")) {
														continue;
													}
													valueA = entry.getValue();
													if (null != valueA) {
														valueB = newTrayInfo
																.getValue(entry
																		.getKey());
														if (!valueA
																.equals(valueB)) {
															return false;
														}
													} else if (newTrayInfo
															.getValue(entry
																	.getKey()) != null) {
														return false;
														
													}
												}

											}
										}
									}
								}

								return true;
							}

							@Override
							protected void onPostExecute(Boolean result) {
								super.onPostExecute(result);

								// A false result cancels the reserved job and resets the settings.
								// Clearing latestret and sending END_FASTBOOT run in either case,
								// so fast boot always ends once this task finishes.
								if (!result) {
									mStateMachine
											.procCopyEvent(CopyStateMachine.CopyEvent.REQUEST_JOB_CANCEL);
									startMessageView(
											MessageType.APP_STATUS,
											StatusDialogContainer
													.getInstance(
															MainActivity.this,
															R.string.txid_startreservedlg_reseted,
															MessageType.APP_STATUS));
									performReset();
									execCopyRegtRestrictTask();
								}

								SystemEventReceiver receiver = mApplication
										.getSystemEventReceiver();
								if (receiver != null) {
									Log.i("KC:AC:MainAct",
											"Clear skip notify owner mode");
									receiver.latestret = 0;
								}
								mStateMachine
										.procCopyEvent(CopyStateMachine.CopyEvent.END_FASTBOOT);
							}
						};
						endFastbootTask.execute();
					} else {
						Log.i("KC:AC:MainAct",
								"NotFastBootConditions" + mFastbootStates);
					}
				}
			}
		});
		// runOnUiThread runs the block at once only when called on the UI thread; otherwise it is
		// queued. From a worker thread this line can therefore log the set before the event is
		// applied.
		Log.i("KC:AC:MainAct", "currentFastbootStates: " + mFastbootStates);
	}

	private void appResetFromCopyServiceAttributeUpdate() {
		CopyStateMachine.State state = mStateMachine.getAplState();

		// Under the print volume limit the reset is always deferred, whatever the job state.
		if (mStateMachine.isPrintVolumeLimit()) {
			Log.i("KC:AC:MainAct",
					"Receive reset job setting. pending until job end");
			mStateMachine.setPendingReset(true);
		} else if (!this.isJobEnded(state)
				&& (mOfflineMode == -1 || mOfflineMode == 0)) {
			Log.i("KC:AC:MainAct",
					"Receive reset job setting. pending until job end2");
			mStateMachine.setPendingReset(true);
		} else {
			Log.i("KC:AC:MainAct", "Receive reset job setting. reset");
			resetSetting();
			execCopyRegtRestrictTask();
		}
	}

	/**
	 * IDLE and the three terminal job states all count as ended, so a reset is not deferred in
	 * them.
	 */
	private boolean isJobEnded(CopyStateMachine.State state) {
		if (state == CopyStateMachine.State.IDLE) {
			return true;
		}
		if (state == CopyStateMachine.State.JOB_COMPLETED
				|| state == CopyStateMachine.State.JOB_CANCELED
				|| state == CopyStateMachine.State.JOB_ABORTED) {
			Log.i("KC:AC:MainAct", "job ending.");
			return true;
		} else {
			return false;
		}
	}

	private Map<MessageType, ViewContainer> mMessageView = new EnumMap<MessageType, ViewContainer>(
			MessageType.class);

	private BlueDialog mExecuteJobExitAppDialog = null;
	private AsyncTask<Void, Void, Boolean> mExecuteJobWatchTask = null;

	private CopyState mCopyState;

	private void showExecuteJobExitAppDialog() {
		// Only one exit dialog and watch task exist at a time; further calls do nothing while it
		// is shown.
		if (null == mExecuteJobExitAppDialog) {
			// The task polls every 100 ms while the copy state is unknown, PROCESSING or STOPPED.
			// It returns true at the first other state, and false only once cancelled.
			final AsyncTask<Void, Void, Boolean> executeJobWatchTask = new AsyncTask<Void, Void, Boolean>() {

				@Override
				protected Boolean doInBackground(Void... arg0) {
					while (!isCancelled()) {
						if (mCopyState == null
								|| CopyState.PROCESSING.equals(mCopyState)
								|| CopyState.STOPPED.equals(mCopyState)) {
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								Log.w("KC:AC:MainAct", "", e);
							}
						} else {
							break;
						}
						Log.i("KC:AC:MainAct", "Waiting for watch of Copy status.");
					}

					boolean res;
					if (isCancelled()) {
						Log.w("KC:AC:MainAct", "Was canceled watch of Copy status.");
						res = false;
					} else {
						res = true;
					}

					return res;
				}

				@Override
				protected void onPostExecute(Boolean result) {
					mExecuteJobWatchTask = null;
					super.onPostExecute(result);
					if (null != result) {
						// The dialog closes by itself only if the user has not already dismissed
						// it; auth restrictions are then re-applied.
						if (result &&mExecuteJobExitAppDialog != null) {
							mExecuteJobExitAppDialog.cancel();
							mExecuteJobExitAppDialog = null;
							update(mApplication.getAuthSettingDataHolder());
							updateMessage(mApplication.getAuthSettingDataHolder());
							callAuthRestrict(true);
						}
					}
				}
			};
			Buzzer.onBuzzer(1);
			mExecuteJobExitAppDialog = new ErrorBlueDialog(this);
			mExecuteJobExitAppDialog
					.setMessage(R.string.txid_cmn_d_003);
			mExecuteJobExitAppDialog.setPositiveButton(R.string.txid_cmn_ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();

							mExecuteJobExitAppDialog = null;

							if (mReqNotifyForegroundAppActTask != null) {
								mReqNotifyForegroundAppActTask.cancel(true);
								mReqNotifyForegroundAppActTask = null;
								Log.i("KC:AC:MainAct",
										"reqNotifyForegroundAppActTask is cancelled.");
							}
							mApplication.cancelForegroundApp();

							// The watch task is cancelled so that its loop stops before the
							// activity finishes.
							executeJobWatchTask.cancel(true);

							// Application state is sent back to normal only when a source was set.
							if (setAppSource != 0) {
								setAppState(SmartSDKApplication.STAT_NORMAL, 0);
							}

							finish();
						}
					});
			mExecuteJobExitAppDialog.show();
			mExecuteJobWatchTask = executeJobWatchTask;
			// The thread pool lets this watch loop run alongside other AsyncTasks instead of
			// waiting behind them on the default serial executor.
			executeJobWatchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			
		}
	}

	public enum MessageType {
		SMART_SDK_VERSION_ERROR, CONNECT_ERROR, JOB_STOP_ONESHOT, JOB_STOP, CERTIFICATION_ERROR, AUTH_CERTIFICATION_ERROR, JOB_EXCEPTION, JOB_STATUS, STAPLE_OVER, APP_STATUS, LEGACY_SCREEN, NOT_MANUAL_PAPER_SIZE, UNAUTH_COPY_WARN, TRAY_ERROR
	}
}
