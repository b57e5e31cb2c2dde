// Stand-in for the native client library (not here): the native side of a camera capturer.
package com.mibevo.LmiDeviceManager;

import android.content.Context;

import com.mibevo.MibevoClient.Device.Device.DeviceState;
import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Handles;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The capturer's handle names the camera's Devices.Dev. Frames go to the camera's client and are
 * released back at once; pictures are kept in the camera's values. The static entry points let
 * the stand-in drive the package-private capturer as the native side does.
 */
@Implements(LmiVideoCapturer.class)
public class ShadowLmiVideoCapturer {
    @RealObject
    private LmiVideoCapturer capturer;

    /** The Camera2 capturer of that Android camera, or null when it cannot drive the camera. */
    public static Object open(Context context, String deviceId, long handle) {
        try {
            return new LmiVideoCapturerCamera2(context, deviceId, handle);
        } catch (Exception e) {
            return null;
        }
    }

    public static String name(Object capturer) {
        return ((LmiVideoCapturer) capturer).getName();
    }

    /** 0 Front, 1 Back. */
    public static int facing(Object capturer) {
        return ((LmiVideoCapturer) capturer).getFacing();
    }

    /**
     * Starts video at the largest capability within width x height (the smallest when none fits),
     * at no more than frameRate frames a second (0: as fast as it goes).
     */
    public static boolean start(Object camera, int width, int height, long frameRate) {
        LmiVideoCapturer capturer = (LmiVideoCapturer) camera;
        LmiVideoCapturerCapability best = null, smallest = null;
        for (LmiVideoCapturerCapability c : capturer.getCapabilities()) {
            if (smallest == null || area(c) < area(smallest)) smallest = c;
            if (c.width <= width && c.height <= height && (best == null || area(c) > area(best))) best = c;
        }
        if (best == null) best = smallest;
        if (best == null) return false;
        long interval = Math.max(best.minFrameInterval, frameRate > 0 ? 1000000000L / frameRate : 0);
        return capturer.startInternal(best.format, best.width, best.height, interval, true, 0, 0, 1);
    }

    private static long area(LmiVideoCapturerCapability c) {
        return (long) c.width * c.height;
    }

    public static void stop(Object capturer) {
        ((LmiVideoCapturer) capturer).stopInternal(true);
    }

    private Devices.Dev camera() {
        return Handles.get(capturer.handle, Devices.Dev.class);
    }

    @Implementation
    protected void frameReceived(LmiVideoFrame frame) {
        Devices.Dev camera = camera();
        if (camera != null) camera.owner.captured(camera, frame.getFormat(), frame.getWidth(), frame.getHeight(), frame.getTimestamp());
        capturer.releaseFrame(frame);
    }

    @Implementation
    protected void pictureReceived(LmiVideoFrame frame) {
        Devices.Dev camera = camera();
        if (camera != null)
            camera.owner.picture(camera, frame == null ? null : new Devices.Frame(frame.getFormat(), frame.getWidth(), frame.getHeight(), 0));
        if (frame != null) capturer.releaseFrame(frame);
    }

    @Implementation
    protected void pictureReceivedStop() {
        Devices.Dev camera = camera();
        if (camera != null) camera.values.merge("pictureStops", 1, (a, b) -> (Integer) a + (Integer) b);
    }

    @Implementation
    protected void notifyError(String error) {
        Devices.Dev camera = camera();
        if (camera != null) camera.owner.failed(camera, DeviceState.MIBEVO_DEVICESTATE_Error);
    }

    @Implementation
    protected void notifyDisconnected() {
        Devices.Dev camera = camera();
        if (camera != null) camera.owner.failed(camera, DeviceState.MIBEVO_DEVICESTATE_Stopped);
    }
}
