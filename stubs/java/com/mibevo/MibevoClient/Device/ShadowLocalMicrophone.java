// Stand-in for the native client library (not here): LocalMicrophone's natives.
package com.mibevo.MibevoClient.Device;

import com.mibevo.MibevoClient.Device.Device.DeviceAudioSignalType;
import com.mibevo.MibevoClient.Device.LocalMicrophone.VoiceProcessingMode;
import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Handles;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A LocalMicrophone names one of a client's Devices.Dev; its settings are kept in the device's
 * values ("volume", "autoGain", "signalType", "voiceProcessing", "paused", "tones", ...).
 */
@Implements(LocalMicrophone.class)
public class ShadowLocalMicrophone {
    static final String DTMF = "0123456789*#ABCD";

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

    @Implementation
    protected int getVolumeNative(long objPtr) {
        return LocalDevice.number(objPtr, "volume", 100);
    }

    @Implementation
    protected void setVolumeNative(long objPtr, int volume) {
        LocalDevice.volume(objPtr, volume);
    }

    @Implementation
    protected boolean getAutoGainNative(long objPtr) {
        return LocalDevice.is(objPtr, "autoGain");
    }

    @Implementation
    protected boolean setAutoGainNative(long objPtr, boolean autoGain) {
        return LocalDevice.set(objPtr, "autoGain", autoGain);
    }

    @Implementation
    protected DeviceAudioSignalType getSignalTypeNative(long objPtr) {
        return (DeviceAudioSignalType) LocalDevice.get(objPtr, "signalType", DeviceAudioSignalType.MIBEVO_DEVICEAUDIOSIGNALTYPE_Voice);
    }

    @Implementation
    protected boolean setSignalTypeNative(long objPtr, DeviceAudioSignalType signalType) {
        return signalType != null && LocalDevice.set(objPtr, "signalType", signalType);
    }

    /** Voice processing is on until the app turns it off. */
    @Implementation
    protected boolean getVoiceProcessingNative(long objPtr) {
        return Boolean.TRUE.equals(LocalDevice.get(objPtr, "voiceProcessing", true));
    }

    @Implementation
    protected boolean setVoiceProcessingNative(long objPtr, boolean enable, VoiceProcessingMode mode) {
        return mode != null && LocalDevice.set(objPtr, "voiceProcessing", enable) && LocalDevice.set(objPtr, "voiceProcessingMode", mode);
    }

    /** Cancels the echo of that local speaker's playback (null when off). */
    @Implementation
    protected boolean setEchoCancellationNative(long objPtr, LocalSpeaker speaker, boolean enableEchoCanceller) {
        Devices.Dev reference = Devices.dev(speaker);
        if (reference == null || reference.type != Devices.SPEAKER) return false;
        return LocalDevice.set(objPtr, "echoCancellation", enableEchoCanceller ? reference : null);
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

    /** A DTMF digit joins the tones the microphone has sent. */
    @Implementation
    protected void playToneNative(long objPtr, char digit) {
        Devices.Dev microphone = LocalDevice.dev(objPtr);
        if (microphone != null && DTMF.indexOf(Character.toUpperCase(digit)) >= 0)
            microphone.values.merge("tones", String.valueOf(Character.toUpperCase(digit)), (a, b) -> (String) a + b);
    }

    // Meters on speakers.

    @Implementation
    protected boolean addToLocalSpeakerNative(long objPtr, LocalSpeaker speaker) {
        return LocalDevice.add(objPtr, "localSpeakers", speaker);
    }

    @Implementation
    protected boolean removeFromLocalSpeakerNative(long objPtr, LocalSpeaker speaker) {
        return LocalDevice.remove(objPtr, "localSpeakers", speaker);
    }

    @Implementation
    protected boolean addToRemoteSpeakerNative(long objPtr, RemoteSpeaker speaker) {
        return LocalDevice.add(objPtr, "remoteSpeakers", speaker);
    }

    @Implementation
    protected boolean removeFromRemoteSpeakerNative(long objPtr, RemoteSpeaker speaker) {
        return LocalDevice.remove(objPtr, "remoteSpeakers", speaker);
    }

    // Debugging.

    /** Records the microphone's source into that file, which is created (false when it cannot be). */
    @Implementation
    protected boolean enableDebugRecordingNative(long objPtr, String fileName) {
        if (LocalDevice.dev(objPtr) == null || fileName == null || fileName.isEmpty()) return false;
        try {
            new FileOutputStream(fileName).close();
        } catch (IOException e) {
            return false;
        }
        return LocalDevice.set(objPtr, "debugRecording", fileName);
    }

    @Implementation
    protected boolean disableDebugRecordingNative(long objPtr) {
        Devices.Dev microphone = LocalDevice.dev(objPtr);
        return microphone != null && microphone.values.remove("debugRecording") != null;
    }

    @Implementation
    protected boolean isDebugRecordingEnabledNative(long objPtr) {
        return LocalDevice.get(objPtr, "debugRecording", null) != null;
    }

    @Implementation
    protected void showDebugDialogNative(long objPtr) {
        LocalDevice.set(objPtr, "debugDialog", true);
    }

    @Implementation
    protected void hideDebugDialogNative(long objPtr) {
        LocalDevice.set(objPtr, "debugDialog", false);
    }
}
