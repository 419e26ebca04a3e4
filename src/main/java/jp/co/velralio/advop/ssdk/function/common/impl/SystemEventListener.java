/*
 * Declares the callback for system events, each one delivered as a SystemEvent together with a
 * Bundle, along with EXTRAS_ key names and groups of integer codes.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

import android.os.Bundle;

public interface SystemEventListener {

	public void onReceiveSystemEvent(SystemEvent event, Bundle extras);

	/**
	 * A class nested in an interface is implicitly public and static, so these code groups can be
	 * reached wherever the interface can.
	 */
	static class ErrorCode {
		public static final int SUCCESS = 0;
		public static final int INVALID = 1;
		public static final int TIMEOUT = 2;
		public static final int BUSY = 3;
	}

	static class PowerMode {
		public static final int UNKNOWN = -1;
		public static final int NORMAL = 0;
		public static final int LOW = 1;
		public static final int HEATER_OFF = 2;
		public static final int NIGHT = 3;
		public static final int ENGINE_OFF = 4;
		public static final int CONTROLLER_STR = 5;
	}

	/**
	 * These values run from 2 down to -2, are listed out of order, and include two negatives,
	 * UNKNOWN and UNSUPPORTED.
	 */
	static class PowerModeReason {
		public static final int REQUEST = 2;
		public static final int KEYDOWN = 1;
		public static final int TIMER = 0;
		public static final int UNKNOWN = -2;
		public static final int UNSUPPORTED = -1;
	}

	static class OfflineMode {
		public static final int ONLINE = 0;
		public static final int OFFLINE = 1;
		public static final int CONDITIONAL_OFFLINE = 2;
		public static final int CTLREBOOT_OFFLINE = 3;
	}

	static class PanelState {
		public static final int ON = 0;
		public static final int OFF = 1;
		public static final int SLEEP = 2;
	}

	static class HddConnect {
		public static final int UNCONNECT = 0;
		public static final int CONNECT = 1;
		public static final int UNKNOWN = 2;
	}

	/**
	 * Key names for the Bundle that is passed to onReceiveSystemEvent. The code groups above reuse
	 * the same numbers, with 0 appearing in every group, so a value alone does not tell which
	 * group it belongs to.
	 */
	public static final String EXTRAS_PANEL_STATE = "PANEL_STATE";
	public static final String EXTRAS_TRAY_EVENT = "TRAY_EVENT";
	public static final String EXTRAS_REASON = "REASON";
	public static final String EXTRAS_POWER_MODE = "POWER_MODE";
	public static final String EXTRAS_OFFLINE_MODE = "OFFLINE_MODE";
	public static final String EXTRAS_HDD_CONNECT = "HDD_CONNECT";

	public enum SystemEvent {
		POWER_MODE_RESULT,
		OFFLINE_MODE_RESULT,
		NOTIFY_FOREGROUND_APP_RESULT,
		TRAY_EVENT,
		CONNECT_STATE,
		PANEL_STATE_RESULT,
		SHUTDOWN_READY,
		SYSCONFIG_CHANGE,
		CONTROLLER_REBOOTED
	}
}
