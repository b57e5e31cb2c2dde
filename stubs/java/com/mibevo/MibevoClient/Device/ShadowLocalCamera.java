// Stand-in for the native client library (not here): LocalCamera's natives.
package com.mibevo.MibevoClient.Device;

import com.mibevo.LmiDeviceManager.ShadowLmiVideoCapturer;
import com.mibevo.MibevoClient.Device.LocalCamera.LocalCameraPosition;
import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Handles;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A LocalCamera names one of a client's Devices.Dev. */
@Implements(LocalCamera.class)
public class ShadowLocalCamera {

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

    /** From the Android camera's facing, as its LmiVideoCapturerCamera2 reads it. */
    @Implementation
    protected LocalCameraPosition getPositionNative(long objPtr) {
        Devices.Dev camera = Handles.get(objPtr, Devices.Dev.class);
        if (camera == null) return null;
        if (camera.capturer == null) return LocalCameraPosition.MIBEVO_LOCALCAMERAPOSITION_Unknown;
        return ShadowLmiVideoCapturer.facing(camera.capturer) == 1 ? LocalCameraPosition.MIBEVO_LOCALCAMERAPOSITION_Back
                : LocalCameraPosition.MIBEVO_LOCALCAMERAPOSITION_Front;
    }
}
