// Stand-in for the native client library (not here): VirtualVideoSource's natives.
package com.mibevo.MibevoClient.Device;

import android.os.SystemClock;

import com.mibevo.MibevoClient.Device.VirtualVideoSource.VirtualVideoSourceType;
import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Endpoint.Endpoint;
import com.mibevo.MibevoClient.Endpoint.MediaFormat;
import com.mibevo.MibevoClient.Handles;
import com.mibevo.MibevoClient.Media;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * A VirtualVideoSource names a Devices.Dev of a client's (of none when the app makes one for no
 * client): a camera or share whose frames the app gives. It starts when its client sends it and
 * stops when it no longer does; its object registered for events hears so.
 */
@Implements(VirtualVideoSource.class)
public class ShadowVirtualVideoSource {
    @RealObject
    private VirtualVideoSource source;

    private static Devices.Dev dev(long objPtr) {
        return Handles.get(objPtr, Devices.Dev.class);
    }

    /** A source of that endpoint's (when it has devices), which its listener hears of; one with no type or id is refused. */
    @Implementation
    protected long constructNative(Endpoint endpoint, VirtualVideoSourceType type, String id, String name) {
        if (type == null || id == null || id.isEmpty()) return 0;
        Devices.Client client = Handles.of(endpoint, Devices.Client.class);
        if (client != null) return Handles.add(client.devices().media.createVirtual(id, name, "type", type));
        Devices.Dev dev = new Devices.Dev(null, Media.VIRTUAL, id, name);
        dev.values.put("type", type);
        return Handles.add(dev);
    }

    @Implementation
    protected long constructCopyNative(long virtualVideoSourcePtr) {
        return Handles.copy(virtualVideoSourcePtr);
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
    protected VirtualVideoSourceType getTypeNative(long objPtr) {
        return dev(objPtr) == null ? null : (VirtualVideoSourceType) dev(objPtr).values.get("type");
    }

    @Implementation
    protected MediaFormat getMediaTypeNative(long objPtr) {
        return dev(objPtr) == null ? null : Media.format(dev(objPtr));
    }

    @Implementation
    protected boolean isSelectedNative(long objPtr) {
        return dev(objPtr) != null && Boolean.TRUE.equals(dev(objPtr).values.get("started"));
    }

    @Implementation
    protected boolean isPreviewOnNative(long objPtr) {
        return dev(objPtr) != null && Media.previewed(dev(objPtr));
    }

    @Implementation
    protected boolean setPreviewLabelNative(long objPtr, String label) {
        return label != null && Media.constrain(dev(objPtr), "previewLabel", label);
    }

    @Implementation
    protected String getPreviewLabelNative(long objPtr) {
        return dev(objPtr) == null ? null : (String) dev(objPtr).values.get("previewLabel");
    }

    /** The object whose start, reconfigure, stop and buffer-released callbacks this source makes. */
    @Implementation
    protected boolean registerEventListenerNative(long objPtr) {
        return Media.constrain(dev(objPtr), "events", source);
    }

    /** The width it is constrained to goes to its start and reconfigure callbacks. */
    @Implementation
    protected boolean setBoundsConstraintsNative(long objPtr, long width, long height, int roiWidth, int roiHeight, int xOffset, int yOffset) {
        return width > 0 && height > 0 && roiWidth >= 0 && roiHeight >= 0
                && Media.constrain(dev(objPtr), "width", width, "height", height, "region", new int[] {roiWidth, roiHeight, xOffset, yOffset});
    }

    @Implementation
    protected boolean setDiscreteConstraintsNative(long objPtr, long width, long height, int roiWidth, int roiHeight) {
        return width > 0 && height > 0 && roiWidth >= 0 && roiHeight >= 0
                && Media.constrain(dev(objPtr), "width", width, "height", height, "region", new int[] {roiWidth, roiHeight, 0, 0});
    }

    @Implementation
    protected void clearConstraintsNative(long objPtr) {
        Media.constrain(dev(objPtr), "width", null, "height", null, "region", null);
    }

    /** In nanoseconds, as the frame interval its callbacks ask for. */
    @Implementation
    protected boolean setMinFrameIntervalNative(long objPtr, long interval) {
        return interval >= 0 && Media.constrain(dev(objPtr), "interval", interval);
    }

    /** The longer of its minimum interval and that of the rate the app last sent at. */
    @Implementation
    protected long getCurrentEncodeFrameIntervalNative(long objPtr) {
        Devices.Dev dev = dev(objPtr);
        return dev == null ? 0 : Math.max((Long) dev.values.getOrDefault("interval", 0L), (Long) dev.values.getOrDefault("sentInterval", 0L));
    }

    @Implementation
    protected boolean setLowLatencyProfileNative(long objPtr, boolean enable) {
        return Media.constrain(dev(objPtr), "lowLatency", enable);
    }

    @Implementation
    protected void onFrameNative(long objPtr, VideoFrame frameBuffer, MediaFormat mediaFormat) {
        if (dev(objPtr) != null) Media.send(dev(objPtr), Handles.of(frameBuffer, Devices.Frame.class));
    }

    /** A frame of the app's buffer, which must hold that format and size; sent once the source started. */
    @Implementation
    protected boolean sendFrameWithExternalDataNative(long objPtr, MediaFormat format, byte[] monitorData, long width, long height, long fps) {
        Devices.Dev dev = dev(objPtr);
        if (dev == null || format == null || monitorData == null || width <= 0 || height <= 0 || fps < 0) return false;
        Devices.Frame frame = new Devices.Frame(Media.label(format), width, height, monitorData.length);
        if (monitorData.length < frame.size) return false;
        frame.data = monitorData;
        frame.timestamp = SystemClock.uptimeMillis();
        dev.values.put("sentInterval", fps > 0 ? 1000000000L / fps : 0L);
        return Media.send(dev, frame);
    }

    @Implementation
    protected long addToLocalRendererNative(long objPtr, LocalRenderer renderer) {
        return Media.render(dev(objPtr), renderer);
    }

    @Implementation
    protected boolean removeFromLocalRendererNative(long objPtr, LocalRenderer renderer) {
        return Media.unrender(dev(objPtr), renderer);
    }

    @Implementation
    protected boolean setStreamParametersInLocalRendererNative(long objPtr, LocalRenderer renderer, int width, int height, long context) {
        return Media.streamIn(dev(objPtr), renderer) != 0 && width > 0 && height > 0
                && Media.constrain(dev(objPtr), "streamParameters", new long[] {width, height, context});
    }

    @Implementation
    protected boolean addToRemoteRendererNative(long objPtr, RemoteRenderer renderer) {
        return Media.remoteRenderer(dev(objPtr), renderer, true);
    }

    @Implementation
    protected boolean removeFromRemoteRendererNative(long objPtr, RemoteRenderer renderer) {
        return Media.remoteRenderer(dev(objPtr), renderer, false);
    }
}
