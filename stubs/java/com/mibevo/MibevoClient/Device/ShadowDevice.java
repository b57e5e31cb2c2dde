// Stand-in for the native client library (not here): Device's natives.
package com.mibevo.MibevoClient.Device;

import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Handles;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A Device is the generic view of any device handle (local, remote or virtual): the Devices.Dev behind it. */
@Implements(Device.class)
public class ShadowDevice {

    @Implementation
    protected long constructCopyNative(long ptr) {
        return Handles.copy(ptr);
    }

    @Implementation
    protected void destructNative(long idPtr) {
        Handles.forget(idPtr);
    }

    @Implementation
    protected String getIdNative(long idPtr) {
        return Devices.id(idPtr);
    }

    @Implementation
    protected String getNameNative(long idPtr) {
        return Devices.name(idPtr);
    }

    @Implementation
    protected Device.DeviceType getTypeNative(long idPtr) {
        Devices.Dev device = Handles.get(idPtr, Devices.Dev.class);
        return device == null ? null : device.type;
    }

    /** The handle names a device. */
    @Implementation
    protected boolean derivedEqualNative(long idPtr) {
        return Handles.get(idPtr, Devices.Dev.class) != null;
    }
}
