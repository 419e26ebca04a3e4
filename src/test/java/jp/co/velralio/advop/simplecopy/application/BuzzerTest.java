package jp.co.velralio.advop.simplecopy.application;

import static org.junit.Assert.assertEquals;

import android.media.ToneGenerator;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToneGenerator;

/** The buzzer: type 0 sounds the acknowledge tone, type 1 the refusal tone, under both names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BuzzerTest {

    @Test
    public void acceptedAndRefusedOperationsSoundDifferentTones() {
        ShadowToneGenerator.reset();
        Buzzer.onBuzzer(0);
        Buzzer.play(1);
        Buzzer.onBuzzer(1);
        Buzzer.play();

        List<ShadowToneGenerator.Tone> tones = ShadowToneGenerator.getPlayedTones();
        assertEquals(4, tones.size());
        assertEquals(ToneGenerator.TONE_PROP_ACK, tones.get(0).type());
        assertEquals(ToneGenerator.TONE_PROP_NACK, tones.get(1).type());
        assertEquals(ToneGenerator.TONE_PROP_NACK, tones.get(2).type());
        assertEquals(ToneGenerator.TONE_PROP_ACK, tones.get(3).type());
    }
}
