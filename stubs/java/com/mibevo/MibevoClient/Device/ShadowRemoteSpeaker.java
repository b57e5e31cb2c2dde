// Stand-in for the native client library (not here): RemoteSpeaker's natives.
package com.mibevo.MibevoClient.Device;

import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Handles;
import com.mibevo.MibevoClient.Media;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A RemoteSpeaker names another member's speaker as one client sees it; the client pauses its own view of it. */
@Implements(RemoteSpeaker.class)
public class ShadowRemoteSpeaker {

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

    @Implementation
    protected boolean isClientCanResumeNative(long objPtr) {
        return Media.canResume(Handles.get(objPtr, Devices.Dev.class));
    }

    @Implementation
    protected boolean isPausedNative(long objPtr) {
        return Media.paused(Handles.get(objPtr, Devices.Dev.class));
    }

    @Implementation
    protected boolean pauseNative(long objPtr) {
        return Media.pause(Handles.get(objPtr, Devices.Dev.class), true);
    }

    @Implementation
    protected boolean resumeNative(long objPtr) {
        return Media.pause(Handles.get(objPtr, Devices.Dev.class), false);
    }
}
