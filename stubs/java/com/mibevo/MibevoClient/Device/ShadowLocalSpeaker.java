// Stand-in for the native client library (not here): LocalSpeaker's natives.
package com.mibevo.MibevoClient.Device;

import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Handles;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A LocalSpeaker names one of a client's Devices.Dev; "volume", "paused" and the "tone" it plays are its values. */
@Implements(LocalSpeaker.class)
public class ShadowLocalSpeaker {

    @Implementation
    protected long constructCopyNative(long objPtr) {
        return Handles.copy(objPtr);
    }

    @Implementation
    protected void destructNative(long objPtr) {
        Handles.forget(objPtr);
    }

    @Implementation
    protected String getIdNative(long objPtr) {
        return Devices.id(objPtr);
    }

    @Implementation
    protected String getNameNative(long objPtr) {
        return Devices.name(objPtr);
    }

    /** -1 for a handle naming no speaker. */
    @Implementation
    protected int getVolumeNative(long objPtr) {
        return LocalDevice.dev(objPtr) == null ? -1 : LocalDevice.number(objPtr, "volume", 100);
    }

    @Implementation
    protected void setVolumeNative(long objPtr, int volume) {
        LocalDevice.volume(objPtr, volume);
    }

    @Implementation
    protected boolean isPausedNative(long objPtr) {
        return LocalDevice.is(objPtr, "paused");
    }

    @Implementation
    protected void pauseNative(long objPtr) {
        LocalDevice.pause(objPtr, true);
    }

    @Implementation
    protected void resumeNative(long objPtr) {
        LocalDevice.pause(objPtr, false);
    }

    /** Telephone tones (DTMF digits and the ][/ signals) play until stopped. */
    @Implementation
    protected void playToneNative(long objPtr, char code) {
        if (ShadowLocalMicrophone.DTMF.indexOf(Character.toUpperCase(code)) >= 0 || "][/".indexOf(code) >= 0)
            LocalDevice.set(objPtr, "tone", code);
    }

    @Implementation
    protected void stopSoundNative(long objPtr) {
        Devices.Dev speaker = LocalDevice.dev(objPtr);
        if (speaker != null) speaker.values.remove("tone");
    }
}
