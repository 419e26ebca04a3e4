package jp.co.velralio.advop.ssdk.function.common;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Decoded JSON values (numbers come as BigDecimal or Integer, sometimes as text) to int. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConversionsTest {

    @Test
    public void decodedNumbersAndNumericTextGiveTheirIntElseTheDefault() {
        assertEquals(12, Conversions.getIntValue(new BigDecimal("12.7"), -1));
        assertEquals(3, Conversions.getIntValue(Integer.valueOf(3), -1));
        assertEquals(42, Conversions.getIntValue(" 42 ", -1));
        assertEquals(-1, Conversions.getIntValue("4.2", -1));
        assertEquals(-1, Conversions.getIntValue(new BigDecimal("1E+12"), -1));
        assertEquals(-1, Conversions.getIntValue(null, -1));
    }
}
