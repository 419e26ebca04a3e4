package jp.co.velralio.advop.ssdk.function.common.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A request's result arrives on the result looper while the requesting thread waits for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AbstractEventReceiverTest {

    @Test
    public void resultArrivingOnTheResultLooperEndsTheWaitOnce() throws InterruptedException {
        Looper looper = AbstractEventReceiver.getResultReceiverLooper();
        // The main thread blocks in getResultExtras, so results must come on a looper of their own.
        assertNotSame(Looper.getMainLooper(), looper);

        final AbstractEventReceiver.SDKServiceResultReceiver receiver =
                new AbstractEventReceiver.SDKServiceResultReceiver();
        final Bundle result = new Bundle();
        result.putBoolean("RESULT", true);
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                receiver.notifyResultExtras(result);
            }
        });
        assertEquals(true, receiver.getResultExtras().getBoolean("RESULT"));

        // Reused for a next request, the receiver waits for that request's result.
        final Bundle next = new Bundle();
        next.putBoolean("RESULT", false);
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                receiver.notifyResultExtras(next);
            }
        });
        assertSame(next, receiver.getResultExtras());
    }
}
