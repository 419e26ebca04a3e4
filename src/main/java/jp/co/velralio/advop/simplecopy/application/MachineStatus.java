/*
 * Keeps the device description and the current input tray list for the copy app, and answers
 * questions about them: color support, destination, paper transport, auto tray switching and
 * manual tray paper. init must run first: it stores the startup response and notes whether the
 * manual tray can sense paper size. Two paths later replace the tray list. requestTrayStatus polls
 * over REST in a background task, and handleTrayEvent decodes a pushed event. Both send a
 * CHANGE_TRAY_STATUS broadcast through the context. getSupportedTrayStatus and the auto tray
 * getters read whatever tray list is current at the time of the call.
 */
package jp.co.velralio.advop.simplecopy.application;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import jp.co.velralio.advop.simplecopy.attribute.PaperSize;
import jp.co.velralio.advop.simplecopy.attribute.PaperType;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.ssdk.sample.wrapper.client.BasicRestContext;
import jp.co.velralio.ssdk.sample.wrapper.common.ErrorResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.common.GenericJsonDecoder;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.common.Request;
import jp.co.velralio.ssdk.sample.wrapper.common.RequestHeader;
import jp.co.velralio.ssdk.sample.wrapper.common.Response;
import jp.co.velralio.ssdk.sample.wrapper.rws.property.DeviceProperty;
import jp.co.velralio.ssdk.sample.wrapper.rws.property.GetDeviceInfoResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.property.GetDeviceInfoResponseBody.ConnectedFeedTrayConfigInfo;
import jp.co.velralio.ssdk.sample.wrapper.rws.property.GetDeviceInfoResponseBody.ConnectedFeedTrayConfigInfosArray;
import jp.co.velralio.ssdk.sample.wrapper.rws.property.GetDeviceInfoResponseBody.DeviceDescription;
import jp.co.velralio.ssdk.sample.wrapper.rws.property.GetDeviceInfoResponseBody.FeedTrayInfo;
import jp.co.velralio.ssdk.sample.wrapper.rws.property.GetDeviceInfoResponseBody.Plotter;
import jp.co.velralio.ssdk.sample.wrapper.rws.property.GetDeviceInfoResponseBody.Scanner;
import jp.co.velralio.ssdk.sample.wrapper.rws.property.GetStartUpInfoResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody.InputTrays;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.SystemStatus;

public class MachineStatus {

	private static final String TAG = "KC:AP:MachSta";

	/**
	 * Values of the color_supported property of the plotter and scanner. They are compared with
	 * equals on the constant, so a null property matches none of them.
	 */
	private static final String MONO = "mono";

	private static final String TWO_COLOR = "two_color";
	
	private static final String FULL_COLOR = "full_color";

	/** Paper size type. Japan. */
	public static final String PAPER_SIZE_TYPE_JAPAN = "japan";

	/** Paper size type. North america. */
	public static final String PAPER_SIZE_TYPE_AMERICA = "north_america";

	/** Paper size type. Europe. */
	public static final String PAPER_SIZE_TYPE_EUROPE = "europe";

	/** Paper size type. China. */
	public static final String PAPER_SIZE_TYPE_CHINA = "china";

	/**
	 * One instance is shared by every call that finds no tray info, so callers must treat the map
	 * returned by getSupportedTrayStatus as read-only.
	 */
	private static final Map<PaperTray, InputTrays> EMPTY_MAP = new HashMap<PaperTray, InputTrays>();

	/**
	 * isSwitchTray accepts a tray only if its resolved paper type and its thickness are each
	 * either null or a member of this set.
	 */
	private static final Set<PaperType> APS_PAPER_TYPES = EnumSet
			.of(PaperType.PLAIN_PAPER, PaperType.PLAIN_PAPER_2,
					PaperType.RECYCLED_PAPER, PaperType.RECYCLED_PAPER_2,
					PaperType.PAPER_WEIGHT_2, PaperType.PAPER_WEIGHT_3);

	public static final String TRAY_MOVE_UPWARD = "upward";
	public static final String TRAY_MOVE_DOWNWARD = "downward";
	public static final String TRAY_MOVE_STOP = "stop";
	public static final String TRAY_MOVE_TANDEM_PAPER_MOVE = "tandem_paper_move";

	/** Tray status. **/
	public static final String TRAY_STATUS_ERROR = "error";
	public static final String TRAY_STATUS_READY = "ready";
	public static final String TRAY_STATUS_UNLOAD = "unload";
	public static final String TRAY_STATUS_REASONS_FENCE_ERROR = "fence_error";

	/**
	 * Null until init runs. The color, destination and paper size type queries fall back to
	 * UNKNOWN, false, true or an empty string when it is missing.
	 */
	private GetDeviceInfoResponseBody machineInfo = null;
	/**
	 * Set by init, then replaced by handleTrayEvent or by TrayStatusTask's non-null result. Every
	 * tray query reads it at call time.
	 */
	private GetTraysResponseBody trayinfo = null;

	/**
	 * Non-null while a tray poll is pending, which stops requestTrayStatus from starting a second
	 * one. It is cleared in onPostExecute and deinit.
	 */
	private TrayStatusTask trayStatusTask = null;
	/**
	 * These three flags are outputs of refreshAutoTrayFlag. getIsEnableAutoTray and
	 * getIsDpxForbiddenAutoTrays recompute them before reading, so the initial values only last
	 * until the first such call.
	 */
	private boolean isEnableAutoTray = true;
	private boolean isEnableDpxAutoTray = true;
	private boolean isDpxForbiddenAutoTrays = false;

	/** Manual tray paper size valid or not */
	private boolean mManualTrayPaperSizeSense = false;
	/** Manual tray paper size list */
	private Set<PaperSize> mManualTrayPaperSizeList = null;

	/**
	 * Must be a SimpleCopyApplication, because handleTrayEvent and getCurrentPaperSize cast it to
	 * that type.
	 */
	private Context context;


	public MachineStatus(Context context) {
		this.context = context;
	}

	/**
	 * get machine Info
	 *
	 * @param startUpInfo
	 */
	public void init(GetStartUpInfoResponseBody startUpInfo) {
		// startUpInfo must carry a device root with a plotter. Only the feed tray info and its
		// config list may be absent.
		machineInfo = startUpInfo.getDeviceRoot();
		FeedTrayInfo feedTrayInfo = machineInfo.getPlotter().getFeedTrayInfo();
		if (feedTrayInfo != null) {
			ConnectedFeedTrayConfigInfosArray connectedFeedTrayInfosArray = feedTrayInfo.getConnectedFeedTrayConfigInfos();
			if (connectedFeedTrayInfosArray != null) {
				for (ConnectedFeedTrayConfigInfo info : connectedFeedTrayInfosArray) {
					// Only the first entry named like the manual tray is examined. The sense flag
					// stays false unless that entry reports paperSizeSense as true.
					if (info.getName().equals(PaperTray.MANUAL.getValue())) {
						// get manual tray
						Boolean paperSizeSense = info.getPaperSizeSense();
						if (paperSizeSense != null && paperSizeSense == true) {
							mManualTrayPaperSizeSense = true;
						}
						break;
					}
				}
			}
		}
		trayinfo = startUpInfo.getTrayRoot();
	}

	/**
	 * release Info
	 */
	public void deinit() {
		// cancel(false) lets a getTrayStatus call already in progress finish. doInBackground
		// checks isCancelled before each attempt, and AsyncTask skips onPostExecute after a
		// cancel, so the result is never stored.
		if (trayStatusTask != null) {
			trayStatusTask.cancel(false);
			trayStatusTask = null;
		}
	}

	/**
	 * @return color_supported:full_color,two_color=Color false:=Mono
	 */
	public MachineType isColorSupported() {
		try {
			// A missing machineInfo, plotter or scanner throws NullPointerException, reported as
			// UNKNOWN. Either side reporting mono gives MONO. Anything else gives COLOR, even when
			// both values are null.
			Plotter plotter = machineInfo.getPlotter();
			String p_colorSupported = plotter.getColorSupported();
			Scanner scanner = machineInfo.getScanner();
			String s_colorSupported = scanner.getColorSupported();
			if ( MachineStatus.MONO.equals(p_colorSupported) ||
					MachineStatus.MONO.equals(s_colorSupported) ) {
				return MachineType.MONO;
			}
		} catch (NullPointerException e) {
			return MachineType.UNKNOWN;
		}
		return MachineType.COLOR;
	}

	/** @return isFullColorMachine or not */
	public boolean isFullColorMachine() {
		String color = getPlotterColorSupported();
		return FULL_COLOR.equals(color);
	}

	/** @return isMonoMachine or not */
	public boolean isMonoMachine() {
		String color = getPlotterColorSupported();
		return MONO.equals(color);
	}
	
	/** @return isTwoColorMachine or not */
	public boolean isTwoColorMachine() {
		String color = getPlotterColorSupported();
		return TWO_COLOR.equals(color);
	}

	/**
	 * @return plotter color_supported, or null if unavailable
	 */
	private String getPlotterColorSupported() {
		// The log entry includes a new Throwable so the caller's stack trace appears. The null
		// return makes isFullColorMachine, isMonoMachine and isTwoColorMachine all false.
		String ret = null;
		if (null == machineInfo) {
			Log.e(TAG, "Can't get MachineInfo", new Throwable());
		} else {
			Plotter plotter = machineInfo.getPlotter();
			if (null == plotter) {
				Log.e(TAG, "Can't get Plotter", new Throwable());
			} else {
				ret = plotter.getColorSupported();
			}
		}
		return ret;
	}

	/**
	 * Scanner / Plotter use same "paper_transport_direction".
	 *
	 * @return true = Same <br>
	 *         false = Diff
	 */
	public boolean isSamePaperTransport() {
		// Defaults to true when machineInfo, the plotter or the scanner is missing.
		// TextUtils.equals also treats two null directions as equal.
		boolean ret = true;
		if (null != machineInfo) {
			Plotter plotter = machineInfo.getPlotter();
			if (null != plotter) {
				Scanner scanner = machineInfo.getScanner();
				if (null != scanner) {
					String pDirection = plotter.getPaperTransportDirection();
					String sDirection = scanner.getPaperTransportDirection();
					ret = TextUtils.equals(pDirection, sDirection);
				}
			}
		}
		return ret;
	}

	/**
	 * @return destination
	 */
	public String getDestination() {
		// The empty string is kept when machineInfo or its device description is missing, because
		// the NullPointerException is caught.
		String ret = "";
		try {
			DeviceDescription dd = machineInfo.getDeviceDescription();
			ret = dd.getDestination();
		} catch (NullPointerException e) {
		}
		return ret;
	}

	/**
	 * get tray status
	 *
	 * @return tray status
	 */
	public Map<PaperTray, InputTrays> getSupportedTrayStatus() {

		Map<PaperTray, InputTrays> ret = null;

		if (null != trayinfo) {
			Map<PaperTray, InputTrays> map = new HashMap<PaperTray, InputTrays>();
			ret = map;

			// Trays whose names PaperTray.fromString does not recognise are left out of the map.
			// When the manual tray cannot sense paper size, it is mapped to the InputTrays built
			// by setManualPaperSize, which carries a default size.
			for (InputTrays tray : trayinfo.getInputTrays()) {
				PaperTray paperTray = PaperTray.fromString(tray.getName());
				if (paperTray != null) {
					if (tray.getName().equals(PaperTray.MANUAL.getValue()) && mManualTrayPaperSizeSense == false) {
						// manualTray paper size is invalid, set available size.
						InputTrays modifyTrayInfo = setManualPaperSize(tray);
						map.put(paperTray, modifyTrayInfo);
					} else {
						map.put(paperTray, tray);
					}
				}
			}
		} else {
			ret = EMPTY_MAP;
		}
		return ret;
	}

	/**
	 * refresh AutoTray enabale status
	 * @param supportedPaperTrays
	 */
	private void refreshAutoTrayFlag(Set<PaperTray> supportedPaperTrays) {
		if (null != trayinfo) {

			// Each flag starts at its most restrictive value and is relaxed by the first supported
			// tray that qualifies. Trays with a null switch-forbidden or duplex-forbidden value
			// are ignored. Example: tray A allows switching, forbids duplex and passes
			// isSwitchTray, and tray B forbids switching. Then isEnableAutoTray is true,
			// isEnableDpxAutoTray is false and isDpxForbiddenAutoTrays stays true. When trayinfo
			// is null, the previous values are kept.
			this.isDpxForbiddenAutoTrays = true;
			this.isEnableAutoTray = false;
			this.isEnableDpxAutoTray = false;

			for (InputTrays tray : trayinfo.getInputTrays()) {
				PaperTray paperTray = PaperTray.fromString(tray.getName());
				// supportedPaperTrays must be non-null whenever trayinfo is set.
				if (paperTray != null && supportedPaperTrays.contains(paperTray)) {
					if( tray.getSwitchForbidden() != null &&  tray.getDpxForbidden() != null ) {
						if( !tray.getSwitchForbidden() && !tray.getDpxForbidden() ) {
							this.isDpxForbiddenAutoTrays = false;
						}
						if (isSwitchTray(tray)) {
							this.isEnableAutoTray = true;
							if( !tray.getDpxForbidden() ) {
								this.isEnableDpxAutoTray = true;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * is switchTray
	 *
	 * @param tray tray info
	 * @return true:switchTray
	 */
	private boolean isSwitchTray(final InputTrays tray) {

		Boolean ret = false;
		// A tray qualifies when switching is allowed, its size is not either custom size, its
		// paper type detail exists, and both the resolved type and the thickness are null or in
		// APS_PAPER_TYPES.
		if (tray.getSwitchForbidden() != null && !tray.getSwitchForbidden() ) {
			PaperSize size = PaperSize.fromString(tray.getPaperSize());
			if (size != PaperSize.CUSTOM_SIZE && size != PaperSize.CUSTOM_LANDSCAPE) {
				Map<String, String> detail = tray.getPaperTypeDetail();
				if (null == detail) {
					Log.e(TAG, "PaperTypeDetail is null.");
					ret = false;
				} else {

					PaperType type = PaperType.fromString(detail.get("type"));

					// Resolve the actual paper type of the tray.
					type = Util.getCustomTrayPaperType(tray, type);

					if (null == type || APS_PAPER_TYPES.contains(type)) {
						PaperType thickness = PaperType.fromString(detail
								.get("thickness"));
						if (null == thickness
								|| APS_PAPER_TYPES.contains(thickness)) {
							ret = true;
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * modify ManualTrayInfo
	 * 
	 * @param trayInfo Trays
	 * @return Modified Trays
	 */
	private InputTrays setManualPaperSize(InputTrays trayInfo) {
		// With no size list, the result is letter landscape for north_america and A4 landscape
		// elsewhere. With a list, ISO_A3 gives landscape, then ISO_A3_LANDSCAPE or ISO_A4 gives
		// portrait, and otherwise landscape is used. Example: list {ISO_A4} with destination japan
		// gives ISO_A4. The chosen value goes under paperSize in a new InputTrays.
		Map<String, Object> values = trayInfo.cloneValues();
		String paperSize = null;
		if ((null == mManualTrayPaperSizeList) || (mManualTrayPaperSizeList.isEmpty())) {
			// Get paper size list fail. Use default size list.
			if (getDestination().equals(MachineStatus.DEST_NORTH_AMERICA)) {
				paperSize = (String) PaperSize.NA_LETTER_LANDSCAPE.getValue();
			} else {
				paperSize = (String) PaperSize.ISO_A4_LANDSCAPE.getValue();
			}
		} else {
			// paper size list available.
			boolean setLandscape = false;
			if (mManualTrayPaperSizeList.contains(PaperSize.ISO_A3)) {
				// Landscape.
				setLandscape = true;
			} else if ( mManualTrayPaperSizeList.contains(PaperSize.ISO_A3_LANDSCAPE) ) {
				// Portrait.
				setLandscape = false;
			} else if (mManualTrayPaperSizeList.contains(PaperSize.ISO_A4)) {
				// Portrait.
				setLandscape = false;
			} else {
				// Else. use Acrosswise.
				setLandscape = true;
			}
			if (getDestination().equals(MachineStatus.DEST_NORTH_AMERICA)) {
				if (setLandscape == true) {
					paperSize = (String) PaperSize.NA_LETTER_LANDSCAPE.getValue();
				} else {
					paperSize = (String) PaperSize.NA_LETTER.getValue();
				}
			} else {
				if (setLandscape == true) {
					paperSize = (String) PaperSize.ISO_A4_LANDSCAPE.getValue();
				} else {
					paperSize = (String) PaperSize.ISO_A4.getValue();
				}
			}
		}
		values.put("paperSize", paperSize);

		InputTrays newManualTray = new InputTrays(values);
		return newManualTray;
	}
	
	/**
	 * set Manual paper size list
	 * @param paperSizeList Paper size list
	 */
	public void setManualTrayPaperSizeList(Set<PaperSize> paperSizeList) {
		// The set is stored as given and read each time getSupportedTrayStatus rebuilds the manual
		// tray entry.
		mManualTrayPaperSizeList = paperSizeList;
	}

	/**
	 * get AutoTray Flag
	 *
	 * @return AutoTrayFlsg
	 */
	public boolean getIsEnableAutoTray(Set<PaperTray> supportedPaperTrays, boolean isDuplex) {
		// The flags are recomputed from the current trayinfo on every call. For duplex, the result
		// is false whenever isDpxForbiddenAutoTrays is true. Otherwise it depends on whether some
		// switch tray allows duplex.
		refreshAutoTrayFlag(supportedPaperTrays);

		if (isDuplex)
			return (!isDpxForbiddenAutoTrays) ? isEnableDpxAutoTray : false;
		else
			return isEnableAutoTray;
			
	}
	
	public boolean getIsDpxForbiddenAutoTrays(Set<PaperTray> supportedPaperTrays) {
		refreshAutoTrayFlag(supportedPaperTrays);
		return isDpxForbiddenAutoTrays;
	}

	/**
	 * refresh tray status asynchronously
	 */
	public void requestTrayStatus() {

		// The call is ignored while a poll is pending. execute must be called from the main
		// thread, as AsyncTask requires.
		if (null == trayStatusTask) {
			trayStatusTask = new TrayStatusTask();
			trayStatusTask.execute();
		}
	}


	/**
	 * handle Tray Event
	 * 
	 * @param trayEvent
	 */
	public void handleTrayEvent(String trayEvent) {
		Log.i(TAG, "handleTrayEvent: " + trayEvent);

		if (!TextUtils.isEmpty(trayEvent)) {
			// Make a GetTraysResponseBody instance from the event JSON.
			Map<String, Object> data = (Map<String, Object>) GenericJsonDecoder.decodeToMap(trayEvent).get("data");
			// Without a data object in the event, trayinfo is unchanged and no broadcast is sent.
			if (data != null) {
				// keep the previous manual tray state and paper size
				JobSettingDataHolder jobSetting = ((SimpleCopyApplication) context).getJobSettingHolder();
				PaperTray paperTray = jobSetting.getSelectedPaperTray();
				boolean before = isSetPaperOnManualTray();
				String beforePaperSize = getCurrentPaperSize(paperTray);

				// The tray list is replaced wholesale with the event data. The manual paper size
				// substitution is applied later by getSupportedTrayStatus, not here.
				trayinfo = new GetTraysResponseBody(data);


				boolean after = isSetPaperOnManualTray();
				boolean endNoPaper = false;
				// endNoPaper is true only when the manual tray goes from empty to loaded. Removing
				// paper leaves it false.
				if (!before && after) {
					endNoPaper = true;
				}

				Intent intent = new Intent(
					SimpleCopyApplication.InternalAction.CHANGE_TRAY_STATUS);

				intent.putExtra(MachineStatus.END_NO_PAPER, endNoPaper);

				String afterPaperSize = getCurrentPaperSize(paperTray);
				// The CHANGE_PAPER_SIZE extra is added only when the selected tray's size becomes
				// known or changes. It is false when the manual tray is selected but now holds no
				// paper. Example: the size goes from null to an A4 value while the manual tray is
				// empty, so the extra is false.
				if ( afterPaperSize != null &&
						(beforePaperSize == null || !beforePaperSize.equals(afterPaperSize))) {
					boolean isChgPaperSize = true;
					if( isTraySelectedManual(paperTray) ) {
						if( !after ) {
							isChgPaperSize = false;
						}
					}
					intent.putExtra(MachineStatus.CHANGE_PAPER_SIZE, isChgPaperSize);
				}
				// Make a broadcast.
				context.sendBroadcast(intent);
			}
		}
	}

	/**
	 * Manual tray paper check
	 * 
	 * @return true means paper is set on manual tray.
	 */
	public boolean isSetPaperOnManualTray() {
		// Paper counts as set when a manual tray entry reports a non-null, non-zero paperRemain.
		// The result is false when trayinfo is null or lists no manual tray.
		if (null != trayinfo) {
			for (InputTrays tray : trayinfo.getInputTrays()) {
				if (tray.getName().equals(PaperTray.MANUAL.getValue())) {
					Integer paperRemain = tray.getPaperRemain();
					if (null != paperRemain && paperRemain != 0) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * @return true if the given tray is the manual tray
	 */
	private boolean isTraySelectedManual(PaperTray paperTray) {
		return PaperTray.MANUAL.equals(paperTray);
	}

	/**
	 * Get current paper size
	 *
	 * @return paper size
	 */
	private String getCurrentPaperSize(PaperTray paperTray) {
		return  ((SimpleCopyApplication)context).getPaperSize(paperTray);
	}


	public GetStartUpInfoResponseBody getStartUpInfo() throws InvalidResponseException {

		// HTTP 400, 401 and 403 are rethrown to the caller. Any other failure returns null. Other
		// status codes are not logged, but I/O and other exceptions are.
		GetStartUpInfoResponseBody result = null;

		RequestHeader reqHeader = getRequestHeader();
		Request request = new Request();
		request.setHeader(reqHeader);

		// This local BasicRestContext shadows the Android context field for the rest of this
		// method.
		BasicRestContext context = new BasicRestContext();
		DeviceProperty deviceProperty = new DeviceProperty(context);

		Response<GetStartUpInfoResponseBody> response = null;
		try {
			response = deviceProperty.getStartUpInfo(request);
		} catch (InvalidResponseException ire) {
			int statusCode = ire.getStatusCode();
			switch (statusCode) {
			case HttpURLConnection.HTTP_BAD_REQUEST: // 400
			case HttpURLConnection.HTTP_UNAUTHORIZED: // 401
			case HttpURLConnection.HTTP_FORBIDDEN: // 403
				throw ire;
			default:
				break;
			}

		} catch (IOException ioe) {
			logOutputErrorResponse(ioe);
			return result;

		} catch (Exception e) {
			logOutputErrorResponse(e);
			return result;
		}

		if (null != response) {
			result = response.getBody();
		}

		return result;
	}

	public GetTraysResponseBody getTrayStatus() throws InvalidResponseException {

		// The InvalidResponseException is logged first, then 400, 401 and 403 are rethrown and
		// other codes return null. I/O errors also return null. Runtime exceptions are not caught
		// here.
		GetTraysResponseBody result = null;

		RequestHeader reqHeader = getRequestHeader();
		Request request = new Request();
		request.setHeader(reqHeader);

		BasicRestContext context = new BasicRestContext();
		SystemStatus status = new SystemStatus(context);

		Response<GetTraysResponseBody> response = null;
		try {
			response = status.getTrays(request);
		} catch (InvalidResponseException ire) {
			logOutputErrorResponse(ire);

			int statusCode = ire.getStatusCode();
			switch (statusCode) {
			case HttpURLConnection.HTTP_BAD_REQUEST: // 400
			case HttpURLConnection.HTTP_UNAUTHORIZED: // 401
			case HttpURLConnection.HTTP_FORBIDDEN: // 403
				throw ire;
			default:
				return result;
			}

		} catch (IOException ioe) {
			logOutputErrorResponse(ioe);
			return result;
		}

		result = response.getBody();

		return result;
	}

	private class TrayStatusTask extends
			AsyncTask<Void, Void, GetTraysResponseBody> {

		@Override
		protected GetTraysResponseBody doInBackground(Void... arg0) {
			Log.i(TAG, "request TrayInfo.");
			GetTraysResponseBody result = null;
			try {
				// Retry up to 100 times at 100 ms intervals until a result is returned.
				int max = 100;
				// A 400, 401 or 403 leaves the loop through the outer catch and returns the last
				// null. An interrupted sleep is printed and the next attempt runs at once. At
				// worst this makes 100 requests and sleeps for roughly 10 s.
				for (int idx = 0; idx < max; idx++) {

					if (isCancelled()) {
						return result;
					}

					result = getTrayStatus();
					if (null != result) {
						return result;
					} else {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (InvalidResponseException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(GetTraysResponseBody result) {
			// A null result leaves the previous trayinfo in place and sends no broadcast.
			if (result == null) {
				Log.i(TAG, "GetTrayResponseBody is null");
				// Release the tray status task.
				trayStatusTask = null;
			} else {
				Log.i(TAG, "GetTrayResponseBody[" + result + "]");

				super.onPostExecute(result);

				// Release the tray status task.
				trayStatusTask = null;
				// Is change paper tray status.
				boolean change = false;

				// Set tray status.
				if (result == null && trayinfo != null) {
					change = true;
				}
				// result is non-null in this branch, so only this check or the toString comparison
				// below can set change. trayinfo is replaced either way, but the broadcast is sent
				// only when something differs.
				if (result != null && trayinfo == null) {
					change = true;
				}
				if (null != result && null != trayinfo) {
					String next = result.toString();
					String prev = trayinfo.toString();
					change = !next.equals(prev);
				}
				trayinfo = result;
				if (change) {
					context.sendBroadcast(new Intent(
							SimpleCopyApplication.InternalAction.CHANGE_TRAY_STATUS));
				}
			}
		}
	}

	/**
	 * create request header
	 * @return request header with the application id
	 */
	private RequestHeader getRequestHeader() {
		// Every REST call in this class sends the product id as X-Application-Id.
		RequestHeader header = new RequestHeader();

		String key = "X-Application-Id";
		String value = SmartSDKApplication.getProductId();
		header.put(key, value);

		return header;
	}

	private void logOutputErrorResponse(Exception exception) {
		// An InvalidResponseException is logged with its status code, plus each error's message id
		// and message, one per line when a body is present. Any other exception is logged with its
		// message and stack trace.
		if (exception instanceof InvalidResponseException) {
			InvalidResponseException ire = (InvalidResponseException) exception;
			Log.e("", "", ire);

			StringBuffer buf = new StringBuffer();
			buf.append("Request failed.").append("\n");
			// Error code.
			buf.append("  ").append("Error code = ").append(ire.getStatusCode())
					.append("\n");
			if (ire.hasBody()) {
				// ErrorResponseBody.
				ErrorResponseBody errorBody = ire.getBody();

				// Errors.
				ErrorResponseBody.ErrorsArray errorsArray = errorBody
						.getErrors();
				Iterator<ErrorResponseBody.Errors> itr = errorsArray.iterator();
				while (itr.hasNext()) {
					ErrorResponseBody.Errors errors = itr.next();
					buf.append("    ").append(errors.getMessageId()).append(" : ")
							.append(errors.getMessage()).append("\n");
				}
			}

			Log.e("", buf.toString());

		} else {
			Log.e("", exception.getMessage(), exception);
		}
	}

	/**
	 * @return paper size type
	 */
	public String getPaperSizeType() {
		// The empty string is kept when machineInfo or its device description is missing.
		String ret = "";
		try {
			DeviceDescription dd = machineInfo.getDeviceDescription();
			ret = dd.getPaperSizeType();
		} catch (NullPointerException e) {
		}
		return ret;
	}

	/**
	 * get Roll Tray Support
	 * 
	 * @return true if a paper roll tray exists
	 */
	public boolean hasRollTray()
	{
		boolean result = false;
		if (null != trayinfo) {
			Map<PaperTray, InputTrays> map = new HashMap<PaperTray, InputTrays>();

			// The method returns true at the first tray whose trayType is paper_roll_trayType, and
			// false when trayinfo is null or no tray matches.
			for (InputTrays tray : trayinfo.getInputTrays()) {
				String trayType = tray.getTrayType();
				
				if ("paper_roll_trayType".equals(trayType)) {
					return true;
				}
			}
		}
		return result;
	}
	
	/**
	 * @return Manual tray paper size valid or not
	 */
	public boolean isManualTrayPaperSizeSense() {
		return mManualTrayPaperSizeSense;
	}

	/** Machine Type. **/
	public static enum MachineType {
		COLOR, MONO, UNKNOWN
	};

	/**
	 * Values compared with getDestination(). DEST_NORTH_AMERICA makes setManualPaperSize choose
	 * letter sizes instead of A4.
	 */
	public static final String DEST_JAPAN = "japan";
	public static final String DEST_NORTH_AMERICA = "north_america";
	public static final String DEST_NORTH_EUROPE = "europe";

	/**
	 * Boolean extra keys on the CHANGE_TRAY_STATUS broadcast from handleTrayEvent. The broadcast
	 * from TrayStatusTask carries neither of them.
	 */
	public static final String CHANGE_PAPER_SIZE = "changePaperSize";
	public static final String END_NO_PAPER = "endNoPaper";


}
