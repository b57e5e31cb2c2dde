// Stand-in for the native client library (not here): AudioFrame's natives.
package com.mibevo.MibevoClient.Device;

import com.mibevo.MibevoClient.Handles;
import com.mibevo.MibevoClient.Media;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * An AudioFrame names a microphone's Media.Audio: 16-bit mono samples at 48 kHz, their energy
 * (their root mean square) and whether they hold speech (energy above a whisper's).
 */
@Implements(AudioFrame.class)
public class ShadowAudioFrame {
    static final int SPEECH_ENERGY = 100;

    private static Media.Audio audio(long objPtr) {
        return Handles.get(objPtr, Media.Audio.class);
    }

    @Implementation
    protected long constructCopyNative(long ptr) {
        return Handles.copy(ptr);
    }

    @Implementation
    protected void destructNative(long objPtr) {
        Handles.forget(objPtr);
    }

    @Implementation
    protected long getBitsPerSampleNative(long objPtr) {
        return audio(objPtr) == null ? 0 : Media.Audio.BITS;
    }

    @Implementation
    protected long getSampleRateNative(long objPtr) {
        return audio(objPtr) == null ? 0 : Media.Audio.RATE;
    }

    @Implementation
    protected long getNumberOfChannelsNative(long objPtr) {
        return audio(objPtr) == null ? 0 : 1;
    }

    @Implementation
    protected long getNumberOfSamplesNative(long objPtr) {
        return audio(objPtr) == null ? 0 : audio(objPtr).samples();
    }

    @Implementation
    protected long getSizeNative(long objPtr) {
        return audio(objPtr) == null ? 0 : audio(objPtr).data.length;
    }

    /** Where the samples start in the frame's buffer, as VideoFrame's plane getters say: they fill it from its start. */
    @Implementation
    protected long getDataNative(long objPtr) {
        return 0;
    }

    @Implementation
    protected String getFormatNative(long objPtr) {
        return audio(objPtr) == null ? null : "PCM16";
    }

    @Implementation
    protected int getEnergyNative(long objPtr) {
        return audio(objPtr) == null ? 0 : audio(objPtr).energy();
    }

    @Implementation
    protected boolean getEnergyBitPresentNative(long objPtr) {
        return audio(objPtr) != null;
    }

    @Implementation
    protected boolean getSpeechNative(long objPtr) {
        return getEnergyNative(objPtr) > SPEECH_ENERGY;
    }

    @Implementation
    protected boolean getSpeechBitPresentNative(long objPtr) {
        return audio(objPtr) != null;
    }

    /** The first frame of a microphone's audio begins its stream. */
    @Implementation
    protected boolean getDiscontinuityNative(long objPtr) {
        return audio(objPtr) != null && audio(objPtr).discontinuity;
    }

    @Implementation
    protected boolean getDiscontinuityBitPresentNative(long objPtr) {
        return audio(objPtr) != null;
    }

    @Implementation
    protected long getTimestampNative(long objPtr) {
        return audio(objPtr) == null ? 0 : audio(objPtr).timestamp;
    }

    @Implementation
    protected long getElapsedTimeNative(long objPtr) {
        return audio(objPtr) == null ? 0 : audio(objPtr).elapsedTime;
    }
}
