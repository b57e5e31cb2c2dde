// Stand-in for the native client library (not here): VirtualDeviceManager's natives.
package com.mibevo.MibevoClient.Device;

import com.mibevo.MibevoClient.Device.Device.DeviceState;
import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Endpoint.Endpoint;
import com.mibevo.MibevoClient.Endpoint.ShadowEndpoint;
import com.mibevo.MibevoClient.Handles;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A VirtualDeviceManager is made from an Endpoint's handle; what the app reports goes to the endpoint it names. */
@Implements(VirtualDeviceManager.class)
public class ShadowVirtualDeviceManager {

    @Implementation
    protected long constructCopyNative(long src) {
        return Handles.copy(src);
    }

    @Implementation
    protected void destructNative(long objPtr) {
        Handles.forget(objPtr);
    }

    @Implementation
    protected boolean localCameraEventNative(long objPtr, Endpoint endpoint, LocalCamera localCamera, DeviceState state) {
        return ShadowEndpoint.reported(objPtr, endpoint, Devices.CAMERA, localCamera, state);
    }

    @Implementation
    protected boolean localMicrophoneEventNative(long objPtr, Endpoint endpoint, LocalMicrophone localMicrophone, DeviceState state) {
        return ShadowEndpoint.reported(objPtr, endpoint, Devices.MICROPHONE, localMicrophone, state);
    }

    @Implementation
    protected boolean localSpeakerEventNative(long objPtr, Endpoint endpoint, LocalSpeaker localSpeaker, DeviceState state) {
        return ShadowEndpoint.reported(objPtr, endpoint, Devices.SPEAKER, localSpeaker, state);
    }

    @Implementation
    protected boolean mediaFailedEventNative(long objPtr, Endpoint endpoint) {
        return ShadowEndpoint.mediaFailed(objPtr, endpoint, Devices.CAMERA, Devices.MICROPHONE, Devices.SPEAKER);
    }
}
