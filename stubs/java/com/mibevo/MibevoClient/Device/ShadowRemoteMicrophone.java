// Stand-in for the native client library (not here): RemoteMicrophone's natives.
package com.mibevo.MibevoClient.Device;

import com.mibevo.MibevoClient.Device.RemoteMicrophone.RemoteMicrophoneMode;
import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Handles;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/** A RemoteMicrophone names another member's microphone as one client sees it; it plays on that client's speakers. */
@Implements(RemoteMicrophone.class)
public class ShadowRemoteMicrophone {

    @Implementation
    protected long constructCopyNative(long src) {
        return Handles.copy(src);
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

    /** The signal type the member set on its microphone, voice when it set none. */
    @Implementation
    protected Device.DeviceAudioSignalType getSignalTypeNative(long objPtr) {
        Devices.Dev remote = Handles.get(objPtr, Devices.Dev.class);
        if (remote == null) return null;
        Object type = remote.source.values.get("signalType");
        return type instanceof Device.DeviceAudioSignalType ? (Device.DeviceAudioSignalType) type : Device.DeviceAudioSignalType.MIBEVO_DEVICEAUDIOSIGNALTYPE_Voice;
    }

    @SuppressWarnings("unchecked")
    private static Map<Devices.Dev, RemoteMicrophoneMode> speakers(Devices.Dev remote) {
        return (Map<Devices.Dev, RemoteMicrophoneMode>) remote.values.computeIfAbsent("speakers", k -> new HashMap<>());
    }

    /** Plays on one of the same client's speakers. */
    @Implementation
    protected boolean addToLocalSpeakerNative(long objPtr, LocalSpeaker localSpeaker, RemoteMicrophoneMode mode) {
        Devices.Dev remote = Handles.get(objPtr, Devices.Dev.class), speaker = Devices.dev(localSpeaker);
        if (remote == null || speaker == null || speaker.type != Devices.SPEAKER || speaker.owner != remote.owner || mode == null) return false;
        speakers(remote).put(speaker, mode);
        return true;
    }

    @Implementation
    protected boolean removeFromLocalSpeakerNative(long objPtr, LocalSpeaker localSpeaker) {
        Devices.Dev remote = Handles.get(objPtr, Devices.Dev.class);
        return remote != null && speakers(remote).remove(Devices.dev(localSpeaker)) != null;
    }
}
