/*
 * Feeds the builder capabilities written as the decoded JSON maps the device would send, then
 * checks the map it returns, which is keyed by attribute class. Values this side does not know are
 * dropped, and duplicates collapse while the reported order is kept. Numbers given as BigDecimal,
 * Integer or String come out as plain integer strings. A category absent from the capability, or
 * left with no known value, gets no key, and a null capability gives null.
 */
package jp.co.velralio.advop.ssdk.function.copy.impl.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.co.velralio.advop.simplecopy.attribute.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AutoDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ManualDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;
import jp.co.velralio.advop.ssdk.function.copy.supported.MagnificationSupported;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability;

/** The supported values the app reads are built from the capability the device reports. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SupportedAttributeBuilderTest {

    /** A JSON object as the decoder gives it. */
    private static Map<String, Object> json(Object... keysAndValues) {
        // Takes alternating keys and values and keeps insertion order, so the capability sees the
        // fields as listed; an odd count fails with an index error on the missing value.
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void buildsTheSupportedValuesOfACapability() {
        // The same kind of field is given in different number types and in scientific notation,
        // and sepia is a colour value the builder does not know.
        Capability cap = new Capability(json(
                "printColorList", Arrays.asList("monochrome", "sepia", "color"),
                "paperTrayList", Arrays.asList("auto", "tray1", "manual"),
                "paperSizeList", Arrays.asList("iso_a4", "na_letter_landscape"),
                "copiesRange", json("minValue", new BigDecimal("1"), "maxValue", new BigDecimal("9.99E+2"),
                        "step", new BigDecimal("1.0")),
                "manualDensityRange", json("minValue", new BigDecimal("-4"), "maxValue", 4, "step", "1"),
                "magnificationRange", json("minValue", 25, "maxValue", 400, "fitting", true),
                "autoDensityList", Arrays.asList(true, false, true)));

        Map<Class<? extends CopyRequestAttribute>, Object> supported =
                SupportedAttributeBuilder.getSupportedAttribute(cap);

        // Sepia is left out, and the other two keep the reported order.
        assertEquals(Arrays.asList(PrintColor.MONOCHROME, PrintColor.COLOR), supported.get(PrintColor.class));
        assertEquals(Arrays.asList(PaperTray.AUTO, PaperTray.TRAY1, PaperTray.MANUAL),
                supported.get(PaperTray.class));
        assertEquals(Arrays.asList(PaperSize.ISO_A4, PaperSize.NA_LETTER_LANDSCAPE),
                supported.get(PaperSize.class));
        // The app parses the bounds with Integer.valueOf.
        MaxMinSupported copies = (MaxMinSupported) supported.get(Copies.class);
        // 9.99E+2 must come out as 999 and 1.0 as 1, since a decimal point or an exponent would
        // not parse as an int.
        assertEquals(Arrays.asList("1", "999", "1"),
                Arrays.asList(copies.getMinValue(), copies.getMaxValue(), copies.getStep()));
        MaxMinSupported density = (MaxMinSupported) supported.get(ManualDensity.class);
        // A BigDecimal, an Integer and a String bound all give the same plain form.
        assertEquals(Arrays.asList("-4", "4", "1"),
                Arrays.asList(density.getMinValue(), density.getMaxValue(), density.getStep()));
        MagnificationSupported magnification = (MagnificationSupported) supported.get(Magnification.class);
        assertEquals("400", magnification.getMaxValue());
        assertTrue(magnification.getFitting());
        // The repeated true is dropped, leaving each value once in first-seen order.
        assertEquals(Arrays.asList(true, false), supported.get(AutoDensity.class));
    }

    @Test
    public void leavesOutSettingsTheCapabilityDoesNotReport() {
        // Holds only an unknown punch value and a magnification range without a fitting field;
        // staples and copies are absent.
        Capability cap = new Capability(json(
                "punchList", Arrays.asList("no_such_punch"),
                "magnificationRange", json("minValue", 50, "maxValue", 200)));

        Map<Class<? extends CopyRequestAttribute>, Object> supported =
                SupportedAttributeBuilder.getSupportedAttribute(cap);

        // Absent, or with no value this side knows: not a supported category.
        assertFalse(supported.containsKey(Staple.class));
        assertFalse(supported.containsKey(Punch.class));
        assertFalse(supported.containsKey(Copies.class));
        // The app unboxes the fitting flag.
        assertFalse(((MagnificationSupported) supported.get(Magnification.class)).getFitting());
        // A null capability gives null, not an empty map.
        assertNull(SupportedAttributeBuilder.getSupportedAttribute(null));
    }
}
