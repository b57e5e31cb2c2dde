// Stand-in for the native client library (not here): VideoFrame's natives.
package com.mibevo.MibevoClient.Device;

import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Endpoint.MediaFormat;
import com.mibevo.MibevoClient.Endpoint.VideoPlane;
import com.mibevo.MibevoClient.Handles;
import com.mibevo.MibevoClient.Media;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A VideoFrame names a Devices.Frame; its planes are Y, Cb and Cr (a packed frame has Y only). */
@Implements(VideoFrame.class)
public class ShadowVideoFrame {
    private static final VideoPlane NONE = new VideoPlane();

    private static Devices.Frame frame(long objPtr) {
        Devices.Frame frame = Handles.get(objPtr, Devices.Frame.class);
        return frame == null ? new Devices.Frame("", 0, 0, 0) : frame;
    }

    private static VideoPlane plane(long objPtr, int index) {
        VideoPlane[] planes = frame(objPtr).planes;
        return index < planes.length ? planes[index] : NONE;
    }

    @Implementation
    protected long constructCopyNative(long src) {
        return Handles.copy(src);
    }

    @Implementation
    protected void destructNative(long objPtr) {
        Handles.forget(objPtr);
    }

    @Implementation
    protected String getFormatNative(long objPtr) {
        Devices.Frame frame = Handles.get(objPtr, Devices.Frame.class);
        return frame == null ? null : frame.format;
    }

    @Implementation
    protected long getWidthNative(long objPtr) {
        return frame(objPtr).width;
    }

    @Implementation
    protected long getHeightNative(long objPtr) {
        return frame(objPtr).height;
    }

    @Implementation
    protected long getSizeNative(long objPtr) {
        return frame(objPtr).size;
    }

    @Implementation
    protected long getTimestampNative(long objPtr) {
        return frame(objPtr).timestamp;
    }

    @Implementation
    protected long getElapsedTimeNative(long objPtr) {
        return frame(objPtr).elapsedTime;
    }

    @Implementation
    protected long getWidthYNative(long objPtr) {
        return plane(objPtr, 0).width;
    }

    @Implementation
    protected long getHeightYNative(long objPtr) {
        return plane(objPtr, 0).height;
    }

    @Implementation
    protected long getPitchYNative(long objPtr) {
        return plane(objPtr, 0).pitch;
    }

    @Implementation
    protected long getSizeYNative(long objPtr) {
        return plane(objPtr, 0).size;
    }

    @Implementation
    protected long getOffsetYNative(long objPtr) {
        return plane(objPtr, 0).offset;
    }

    @Implementation
    protected long getWidthCbNative(long objPtr) {
        return plane(objPtr, 1).width;
    }

    @Implementation
    protected long getHeightCbNative(long objPtr) {
        return plane(objPtr, 1).height;
    }

    @Implementation
    protected long getPitchCbNative(long objPtr) {
        return plane(objPtr, 1).pitch;
    }

    @Implementation
    protected long getSizeCbNative(long objPtr) {
        return plane(objPtr, 1).size;
    }

    @Implementation
    protected long getOffsetCbNative(long objPtr) {
        return plane(objPtr, 1).offset;
    }

    @Implementation
    protected long getWidthCrNative(long objPtr) {
        return plane(objPtr, 2).width;
    }

    @Implementation
    protected long getHeightCrNative(long objPtr) {
        return plane(objPtr, 2).height;
    }

    @Implementation
    protected long getPitchCrNative(long objPtr) {
        return plane(objPtr, 2).pitch;
    }

    @Implementation
    protected long getSizeCrNative(long objPtr) {
        return plane(objPtr, 2).size;
    }

    @Implementation
    protected long getOffsetCrNative(long objPtr) {
        return plane(objPtr, 2).offset;
    }

    /**
     * A frame of the app's: the format and size lay out its planes; a buffer too short for them
     * (for JPEG: than the size given) is refused.
     */
    @Implementation
    protected long constructFromKnownFormatWithExternalBufferNative(MediaFormat format, byte[] data, long size, long width, long height) {
        if (format == null || data == null || width <= 0 || height <= 0) return 0;
        Devices.Frame frame = new Devices.Frame(Media.label(format), width, height, size);
        if (data.length < frame.size || size < frame.size) return 0;
        frame.data = data;
        return Handles.add(frame);
    }

    /** Where each plane's data starts in the frame's buffer. */
    @Implementation
    protected long getDataYNative(long objPtr) {
        return plane(objPtr, 0).offset;
    }

    @Implementation
    protected long getDataCbNative(long objPtr) {
        return plane(objPtr, 1).offset;
    }

    @Implementation
    protected long getDataCrNative(long objPtr) {
        return plane(objPtr, 2).offset;
    }

    @Implementation
    protected boolean setTimePropertiesNative(long objPtr, long elapsedTimeMsec, long timeStampMsec) {
        Devices.Frame frame = Handles.get(objPtr, Devices.Frame.class);
        if (frame == null) return false;
        frame.elapsedTime = elapsedTimeMsec;
        frame.timestamp = timeStampMsec;
        return true;
    }
}
