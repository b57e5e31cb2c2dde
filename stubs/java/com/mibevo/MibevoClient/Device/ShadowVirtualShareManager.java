// Stand-in for the native client library (not here): VirtualShareManager's natives.
package com.mibevo.MibevoClient.Device;

import com.mibevo.MibevoClient.Device.Device.DeviceState;
import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Endpoint.Endpoint;
import com.mibevo.MibevoClient.Endpoint.ShadowEndpoint;
import com.mibevo.MibevoClient.Handles;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A VirtualShareManager is made from an Endpoint's handle; what the app reports goes to the endpoint it names. */
@Implements(VirtualShareManager.class)
public class ShadowVirtualShareManager {

    @Implementation
    protected long constructCopyNative(long src) {
        return Handles.copy(src);
    }

    @Implementation
    protected void destructNative(long objPtr) {
        Handles.forget(objPtr);
    }

    @Implementation
    protected boolean localMonitorEventNative(long objPtr, Endpoint endpoint, LocalMonitor localMonitor, DeviceState state) {
        return ShadowEndpoint.reported(objPtr, endpoint, Devices.MONITOR, localMonitor, state);
    }

    @Implementation
    protected boolean localWindowShareEventNative(long objPtr, Endpoint endpoint, LocalWindowShare localWindowShare, DeviceState state) {
        return ShadowEndpoint.reported(objPtr, endpoint, Devices.WINDOW_SHARE, localWindowShare, state);
    }

    @Implementation
    protected boolean mediaFailedEventNative(long objPtr, Endpoint endpoint) {
        return ShadowEndpoint.mediaFailed(objPtr, endpoint, Devices.MONITOR, Devices.WINDOW_SHARE);
    }
}
