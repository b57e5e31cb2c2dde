// Stand-in for the native client library (not here): the native side of a camera capturer.
package com.mibevo.LmiDeviceManager;

import android.content.Context;

import com.mibevo.MibevoClient.Device.Device.DeviceState;
import com.mibevo.MibevoClient.Device.VideoCapability;
import com.mibevo.MibevoClient.Device.VideoCapability.VideoFrameIntervalRange;
import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Endpoint.MediaFormat;
import com.mibevo.MibevoClient.Handles;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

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
     * Each capture capability of the camera as one VideoCapability: its size, with one range of
     * frame durations (ns, shortest first) holding its one format.
     */
    public static List<VideoCapability> formats(Object camera) {
        List<VideoCapability> formats = new ArrayList<>();
        LmiVideoCapturerCapability[] capabilities = ((LmiVideoCapturer) camera).getCapabilities();
        for (int i = 0; capabilities != null && i < capabilities.length; i++) {
            LmiVideoCapturerCapability c = capabilities[i];
            VideoCapability format = new VideoCapability();
            format.width = c.width;
            format.height = c.height;
            VideoFrameIntervalRange range = format.new VideoFrameIntervalRange();
            range.formats.add(MediaFormat.valueOf("MIBEVO_MEDIAFORMAT_" + c.format));
            range.range.begin = c.minFrameInterval;
            range.range.end = c.maxFrameInterval;
            format.ranges.add(range);
            formats.add(format);
        }
        return formats;
    }

    /** The camera's capabilities as the app sees them: one entry a size, one range a frame-duration range with its formats. */
    public static ArrayList<VideoCapability> capabilities(Object camera) {
        ArrayList<VideoCapability> sizes = new ArrayList<>();
        for (VideoCapability format : formats(camera)) {
            VideoCapability size = null;
            for (VideoCapability s : sizes)
                if (s.width == format.width && s.height == format.height) size = s;
            if (size == null) {
                sizes.add(format);
                continue;
            }
            VideoFrameIntervalRange range = format.ranges.get(0), same = null;
            for (VideoFrameIntervalRange r : size.ranges)
                if (r.range.equals(range.range)) same = r;
            if (same == null) size.ranges.add(range);
            else if (!same.formats.contains(range.formats.get(0))) same.formats.add(range.formats.get(0));
        }
        return sizes;
    }

    /**
     * Starts video at the largest format the filter allows within width x height (the smallest it
     * allows when none fits), at frameRate frames a second where a range of that size allows it,
     * else at the nearest rate one allows (0: as fast as it goes).
     */
    public static boolean start(Object camera, Predicate<VideoCapability> allowed, int width, int height, long frameRate) {
        VideoCapability best = null, smallest = null;
        for (VideoCapability c : formats(camera)) {
            if (!allowed.test(c)) continue;
            if (smallest == null || area(c) < area(smallest)) smallest = c;
            if (c.width <= width && c.height <= height && (best == null || area(c) > area(best))) best = c;
        }
        if (best == null) best = smallest;
        if (best == null) return false;
        long asked = frameRate > 0 ? 1000000000L / frameRate : 0, interval = 0;
        VideoFrameIntervalRange range = null;
        for (VideoCapability c : formats(camera)) {
            if (!allowed.test(c) || c.width != best.width || c.height != best.height) continue;
            VideoFrameIntervalRange r = c.ranges.get(0);
            long near = Math.min(Math.max(asked, r.range.begin), r.range.end);
            if (range == null || Math.abs(near - asked) < Math.abs(interval - asked)) { range = r; interval = near; }
        }
        String format = range.formats.get(0).name().substring("MIBEVO_MEDIAFORMAT_".length());
        return ((LmiVideoCapturer) camera).startInternal(format, (int) best.width, (int) best.height, interval, true, 0, 0, 1);
    }

    private static long area(VideoCapability c) {
        return c.width * c.height;
    }

    /** Whether the camera takes still pictures (it has picture capabilities). */
    public static boolean takesPictures(Object camera) {
        LmiVideoCapturerCapability[] capabilities = ((LmiVideoCapturer) camera).getCapabilitiesCapture();
        return capabilities != null && capabilities.length > 0;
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
