package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.co.velralio.advop.simplecopy.attribute.PaperSize;

/** How the device's strings map to the standard attributes and back, one test per mechanism. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WireStringMappingTest {

    @Test
    public void settingMapsItsExactWireStringBothWays() {
        assertSame(PaperTray.TRAY3, PaperTray.fromString("tray3"));
        assertEquals("tray3", PaperTray.TRAY3.getValue());
        // The app builds a "tray_id" from the lower-cased constant name.
        assertEquals(PaperTray.LCT.getValue(), PaperTray.LCT.toString().toLowerCase(Locale.ENGLISH));
        assertSame(PrintColor.MONOCHROME, PrintColor.fromString("monochrome"));
        assertNull(PaperTray.fromString("TRAY3"));
        assertNull(PrintColor.fromString(null));
    }

    @Test
    public void stateStringIsItsWireString() {
        // The app compares CopyState.IDLE.toString() with the raw "copyStatus" string.
        assertSame(CopyState.IDLE, CopyState.fromString("idle"));
        assertEquals("idle", CopyState.IDLE.toString());
        assertSame(CopyJobState.PROCESSING_STOPPED, CopyJobState.fromString("processing_stopped"));
        assertEquals("plotter_unit_error",
                CopyJobStateReason.fromString("plotter_unit_error").toString());
        assertNull(CopyJobState.fromString("paused"));
    }

    @Test
    public void messageIdMatchesIgnoringCase() {
        assertSame(MessageId.MSG_CPY_STAPLE_OVER, MessageId.fromString("msg_cpy_staple_over"));
        // The app builds details from a constant's name and reads them back.
        assertSame(MessageId.MSG_CPY_PAPER_END, MessageId.fromString(MessageId.MSG_CPY_PAPER_END.toString()));
        assertTrue(new StatusDetail("msg_cpy_paper_end", Collections.<String, List<String>>emptyMap())
                .hasMessage(MessageId.MSG_CPY_PAPER_END));
        assertNull(MessageId.fromString("msg_cpy_no_such_message"));
        assertNull(MessageId.fromString(null));
    }

    @Test
    public void everyPaperSizeHasTheOriginalSizeOfTheSameName() {
        // The original size screens turn a paper size into an original size by its name.
        for (PaperSize size : PaperSize.values()) {
            if (size == PaperSize.UNDETECTED) {
                continue;
            }
            OriginalSize original = OriginalSize.fromString(size.toString().toLowerCase(Locale.ENGLISH));
            assertNotNull(size.toString(), original);
            assertEquals(size.getValue(), original.getValue());
        }
    }

    @Test
    public void serviceReasonsKeepTheReportedOrderAndDropUnknownOnes() {
        CopyStateReasons reasons = CopyStateReasons.convertFrom(
                Arrays.asList("offline", "no_such_reason", "cover_open", "offline"));
        // The alert screen shows the first reason.
        assertEquals(Arrays.asList(CopyStateReason.OFFLINE, CopyStateReason.COVER_OPEN),
                Arrays.asList(reasons.getReasons().toArray()));
        assertNull(CopyStateReasons.convertFrom(null));
    }
}
