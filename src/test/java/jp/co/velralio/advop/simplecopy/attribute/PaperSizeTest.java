/*
 * Checks the mapping between PaperSize constants and the lower-case strings that trays,
 * capabilities and jobs use. It also checks that each OriginalSize string names a PaperSize with
 * the same constant name, and that landscape sizes report orientation 2.
 */
package jp.co.velralio.advop.simplecopy.attribute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;

/** PaperSize's device strings: the values trays, capabilities and jobs carry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PaperSizeTest {

    @Test
    public void deviceStringsMapToTheirSizesAndBack() {
        assertSame(PaperSize.ISO_A4_LANDSCAPE, PaperSize.fromString("iso_a4_landscape"));
        assertSame(PaperSize.NA_LETTER, PaperSize.fromString("na_letter"));
        assertSame(PaperSize.CUSTOM_SIZE, PaperSize.fromString("custom_size"));
        // The screens turn a size into its string with toString().toLowerCase().
        for (PaperSize size : PaperSize.values()) {
            // Both routes must lead back to the same constant, so each value string equals the
            // constant's name in lower case.
            assertSame(size, PaperSize.fromString(size.toString().toLowerCase(Locale.ENGLISH)));
            assertSame(size, PaperSize.fromString((String) size.getValue()));
        }
        // Lookup is exact: upper case, short names and null all give null instead of a guessed
        // size.
        assertNull(PaperSize.fromString("ISO_A4"));
        assertNull(PaperSize.fromString("a4"));
        assertNull(PaperSize.fromString(null));
        // Unknown strings are dropped and the known ones keep their input order.
        assertEquals(Arrays.asList(PaperSize.JIS_B4, PaperSize.ISO_A3),
                PaperSize.getSupportedValue(Arrays.asList("jis_b4", "unknown_size", "iso_a3")));
    }

    @Test
    public void everyOriginalSizeStringNamesThePaperSizeOfTheSameName() {
        // OriginalSizeScreen finds the original size of a tray's paper by the paper size's name.
        for (OriginalSize original : OriginalSize.values()) {
            PaperSize paper = PaperSize.fromString((String) original.getValue());
            // The constant names must match, because the original size is found from the paper
            // size's lower-cased name.
            assertEquals(original.name(), paper.name());
            assertSame(original, OriginalSize.fromString(paper.toString().toLowerCase(Locale.ENGLISH)));
        }
    }

    @Test
    public void landscapeSizesReportTheOtherFeedOrientation() {
        // Orientation 1 holds for portrait sizes and AUTO; 2 holds for the landscape variants,
        // including the custom one.
        assertEquals(1, PaperSize.ISO_A4.getOrientation().intValue());
        assertEquals(2, PaperSize.ISO_A4_LANDSCAPE.getOrientation().intValue());
        assertEquals(2, PaperSize.CUSTOM_LANDSCAPE.getOrientation().intValue());
        assertEquals(1, PaperSize.AUTO.getOrientation().intValue());
    }
}
