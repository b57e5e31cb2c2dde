// Stand-in for the native client library (not here): the native side of the camera detector.
package com.mibevo.LmiDeviceManager;

import android.content.Context;

import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Handles;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * The detector's handle names the Devices it lists cameras for. The static entry points let the
 * stand-in drive the package-private detector as the native side does.
 */
@Implements(LmiVideoCapturerManager.class)
public class ShadowLmiVideoCapturerManager {
    @RealObject
    private LmiVideoCapturerManager manager;

    /** A started detector of the context's cameras, or null when it could not start. */
    public static Object start(Context context, long handle) {
        LmiVideoCapturerManager manager = new LmiVideoCapturerManagerCamera2(context, handle);
        return manager.startDeviceDetector() ? manager : null;
    }

    public static String[] cameras(Object manager) {
        return ((LmiVideoCapturerManager) manager).devicesArray;
    }

    public static void stop(Object manager) {
        ((LmiVideoCapturerManager) manager).stopDeviceDetector();
    }

    /** Forgets the shared handler thread, camera manager and detector count, which outlive the app otherwise. */
    public static void reset() {
        LmiVideoCapturerManagerCamera2.stopHandler();
        ReflectionHelpers.setStaticField(LmiVideoCapturerManagerCamera2.class, "manager", null);
        ReflectionHelpers.setStaticField(LmiVideoCapturerManagerCamera2.class, "detectors", 0);
    }

    private Devices devices() {
        return Handles.get(manager.handle, Devices.class);
    }

    @Implementation
    protected void processDeviceChange() {
        Devices devices = devices();
        if (devices != null) devices.camerasChanged(manager.devicesArray);
    }

    @Implementation
    protected void processAvailable(String deviceId, boolean available) {
        Devices devices = devices();
        if (devices != null) devices.cameraAvailable(deviceId, available);
    }
}
