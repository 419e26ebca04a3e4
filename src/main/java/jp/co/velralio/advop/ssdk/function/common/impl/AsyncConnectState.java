package jp.co.velralio.advop.ssdk.function.common.impl;

import java.util.Objects;

/**
 * The state of a connection to an asynchronous event delivery of the SDK service: whether it is
 * connected, and the error code of the last request. The int error codes are those of
 * {@link SystemEventListener.ErrorCode} (0 success, 1 invalid, 2 timeout, 3 busy); any other code
 * (-1 before any answer) reads as {@link ERROR_CODE#UNKNOWN}.
 */
public final class AsyncConnectState {

	/**
	 * Connection state.
	 */
	public enum STATE {
		CONNECTED,
		DISCONNECTED
	}

	/**
	 * Error code of the last request.
	 */
	public enum ERROR_CODE {
		NO_ERROR(SystemEventListener.ErrorCode.SUCCESS),
		INVALID(SystemEventListener.ErrorCode.INVALID),
		TIMEOUT(SystemEventListener.ErrorCode.TIMEOUT),
		BUSY(SystemEventListener.ErrorCode.BUSY),
		/** Any other code: no answer, or an error the app has no handling for. */
		UNKNOWN(-1);

		private final int code;

		private ERROR_CODE(int code) {
			this.code = code;
		}

		/**
		 * @return The int code of the SDK service
		 */
		public int getCode() {
			return code;
		}

		/**
		 * @param code Int code of the SDK service
		 * @return Matching constant; UNKNOWN for a code not listed
		 */
		public static ERROR_CODE fromCode(int code) {
			for (ERROR_CODE value : values()) {
				if (value.code == code) {
					return value;
				}
			}
			return UNKNOWN;
		}
	}

	private final STATE mState;
	private final ERROR_CODE mErrorCode;

	/**
	 * Builds the state from the values the SDK service answers with.
	 *
	 * @param state true when connected
	 * @param errorCode Int error code of the SDK service
	 */
	public AsyncConnectState(boolean state, int errorCode) {
		this(state ? STATE.CONNECTED : STATE.DISCONNECTED, ERROR_CODE.fromCode(errorCode));
	}

	private AsyncConnectState(STATE state, ERROR_CODE errorCode) {
		mState = state;
		mErrorCode = errorCode;
	}

	/**
	 * @param state Connection state
	 * @param errorCode Error code
	 * @return The state with these values
	 */
	public static AsyncConnectState valueOf(STATE state, ERROR_CODE errorCode) {
		return new AsyncConnectState(state, errorCode);
	}

	/**
	 * @return Connection state
	 */
	public STATE getState() {
		return mState;
	}

	/**
	 * @return Error code of the last request
	 */
	public ERROR_CODE getErrorCode() {
		return mErrorCode;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof AsyncConnectState)) {
			return false;
		}
		AsyncConnectState other = (AsyncConnectState) obj;
		return mState == other.mState && mErrorCode == other.mErrorCode;
	}

	@Override
	public int hashCode() {
		return Objects.hash(mState, mErrorCode);
	}

	@Override
	public String toString() {
		return "AsyncConnectState{" + mState + ", " + mErrorCode + "}";
	}
}
