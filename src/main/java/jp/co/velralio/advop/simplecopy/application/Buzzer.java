package jp.co.velralio.advop.simplecopy.application;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.Log;

/**
 * The operation panel's buzzer. Type 0 acknowledges an accepted operation, type 1 refuses one
 * (an operation that is not allowed, or an error). The tones are played with Android's
 * ToneGenerator.
 */
public final class Buzzer {

    private static final String TAG = "KC:AP:Buzzer";

    /** Accepted operation. */
    public static final int TYPE_ACK = 0;

    /** Refused operation or error. */
    public static final int TYPE_NACK = 1;

    /** Length of one tone in milliseconds. */
    private static final int DURATION_MS = 100;

    private static final int VOLUME = ToneGenerator.MAX_VOLUME / 2;

    private static ToneGenerator sToneGenerator;

    private Buzzer() {
    }

    /**
     * Sounds the acknowledge tone.
     */
    public static void play() {
        play(TYPE_ACK);
    }

    /**
     * Sounds the tone of the given type: 1 the refusal tone, any other value the acknowledge
     * tone.
     *
     * @param type 0 acknowledge, 1 refusal
     */
    public static synchronized void play(int type) {
        int tone = (type == TYPE_NACK) ? ToneGenerator.TONE_PROP_NACK : ToneGenerator.TONE_PROP_ACK;
        try {
            if (sToneGenerator == null) {
                sToneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, VOLUME);
            }
            sToneGenerator.startTone(tone, DURATION_MS);
        } catch (RuntimeException e) {
            // No audio output: the operation goes on without sound.
            Log.w(TAG, "tone " + type + " not played", e);
            sToneGenerator = null;
        }
    }

    /**
     * The same as {@link #play(int)}; both names are used by the screens.
     *
     * @param type 0 acknowledge, 1 refusal
     */
    public static void onBuzzer(int type) {
        play(type);
    }
}
