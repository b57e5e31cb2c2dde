// Stand-in for the native client library (not here): RemoteWindowShare's natives.
package com.mibevo.MibevoClient.Device;

import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Handles;
import com.mibevo.MibevoClient.Media;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A RemoteWindowShare names a share another member sends (window, monitor or virtual) as one client sees it. */
@Implements(RemoteWindowShare.class)
public class ShadowRemoteWindowShare {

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
    protected long addToLocalRendererNative(long objPtr, LocalRenderer localRenderer) {
        return Media.render(Handles.get(objPtr, Devices.Dev.class), localRenderer);
    }

    @Implementation
    protected boolean removeFromLocalRendererNative(long objPtr, LocalRenderer localRenderer) {
        return Media.unrender(Handles.get(objPtr, Devices.Dev.class), localRenderer);
    }

    @Implementation
    protected boolean setPositionInLocalRendererNative(long objPtr, LocalRenderer localRenderer, int x, int y, int width, int height, long streamID) {
        return Media.place(Handles.get(objPtr, Devices.Dev.class), localRenderer, x, y, width, height, streamID);
    }
}
