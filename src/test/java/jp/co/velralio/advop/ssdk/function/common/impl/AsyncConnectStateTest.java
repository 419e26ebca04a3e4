package jp.co.velralio.advop.ssdk.function.common.impl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The SDK service's connect answers (state flag, int error code) map to the app's values. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AsyncConnectStateTest {

    @Test
    public void intErrorCodesMapAsTheSdkServiceCountsThem() {
        assertEquals(AsyncConnectState.valueOf(AsyncConnectState.STATE.CONNECTED,
                AsyncConnectState.ERROR_CODE.BUSY), new AsyncConnectState(true, SystemEventListener.ErrorCode.BUSY));
        assertEquals(AsyncConnectState.ERROR_CODE.NO_ERROR, new AsyncConnectState(true, 0).getErrorCode());
        assertEquals(AsyncConnectState.ERROR_CODE.INVALID, new AsyncConnectState(false, 1).getErrorCode());
        assertEquals(AsyncConnectState.ERROR_CODE.TIMEOUT, new AsyncConnectState(false, 2).getErrorCode());
        // No answer yet (-1) and codes the app does not know are neither success nor a known error.
        AsyncConnectState none = new AsyncConnectState(false, -1);
        assertEquals(AsyncConnectState.STATE.DISCONNECTED, none.getState());
        assertEquals(AsyncConnectState.ERROR_CODE.UNKNOWN, none.getErrorCode());
        assertEquals(AsyncConnectState.ERROR_CODE.UNKNOWN, new AsyncConnectState(true, 7).getErrorCode());
    }
}
