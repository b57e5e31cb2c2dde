// Stand-in for the native client library (not here): LocalSpeaker's natives.
package com.mibevo.MibevoClient.Device;

import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Handles;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A LocalSpeaker names one of a client's Devices.Dev. */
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
}
