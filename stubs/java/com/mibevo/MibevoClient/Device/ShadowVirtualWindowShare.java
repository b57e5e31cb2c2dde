// Stand-in for the native client library (not here): VirtualWindowShare's natives.
package com.mibevo.MibevoClient.Device;

import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Endpoint.MediaFormat;
import com.mibevo.MibevoClient.Handles;
import com.mibevo.MibevoClient.Media;
import com.mibevo.MibevoClient.Stats.LocalVideoSourceStats;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * A VirtualWindowShare names a Devices.Dev of no client: a window whose frames the app gives. It
 * starts when a client sends it as its share and stops when none does; the object that made it
 * hears so through its IConstruct.
 */
@Implements(VirtualWindowShare.class)
public class ShadowVirtualWindowShare {
    @RealObject
    private VirtualWindowShare windowShare;

    private static Devices.Dev dev(long objPtr) {
        return Handles.get(objPtr, Devices.Dev.class);
    }

    /** One with no id is refused. */
    @Implementation
    protected long constructNative(String id, String name, String applicationName) {
        if (id == null || id.isEmpty()) return 0;
        Devices.Dev dev = new Devices.Dev(null, Media.VIRTUAL, id, name);
        dev.values.put("application", applicationName);
        dev.values.put("events", windowShare);
        return Handles.add(dev);
    }

    @Implementation
    protected long constructCopyNative(long sourcePtr) {
        return Handles.copy(sourcePtr);
    }

    @Implementation
    protected void destructNative(long virtualWindowSharePtr) {
        Handles.forget(virtualWindowSharePtr);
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
    protected String getApplicationNameNative(long objPtr) {
        return dev(objPtr) == null ? null : (String) dev(objPtr).values.get("application");
    }

    @Implementation
    protected boolean setPreviewLabelNative(long objPtr, String label) {
        return label != null && Media.constrain(dev(objPtr), "previewLabel", label);
    }

    @Implementation
    protected String getPreviewLabelNative(long objPtr) {
        return dev(objPtr) == null ? null : (String) dev(objPtr).values.get("previewLabel");
    }

    /** What it sent: the last frame's size and format, the frames, and the interval set (ms). */
    @Implementation
    protected boolean getStatsNative(long objPtr, LocalVideoSourceStats stats) {
        if (dev(objPtr) == null || stats == null) return false;
        Media.stats(dev(objPtr), stats);
        return true;
    }

    /** The width it is constrained to goes to its start and reconfigure callbacks. */
    @Implementation
    protected boolean setBoundsConstraintsNative(long objPtr, long width, long height, int roiWidth, int roiHeight, int xOffset, int yOffset) {
        return width > 0 && height > 0 && roiWidth >= 0 && roiHeight >= 0
                && Media.constrain(dev(objPtr), "width", width, "height", height, "region", new int[] {roiWidth, roiHeight, xOffset, yOffset});
    }

    @Implementation
    protected boolean setDiscreteConstraintsNative(long objPtr, long width, long height, int xOffset, int yOffset, float scaleFactor) {
        return width > 0 && height > 0 && scaleFactor > 0
                && Media.constrain(dev(objPtr), "width", width, "height", height, "region", new int[] {0, 0, xOffset, yOffset}, "scale", scaleFactor);
    }

    @Implementation
    protected void clearConstraintsNative(long objPtr) {
        Media.constrain(dev(objPtr), "width", null, "height", null, "region", null, "scale", null);
    }

    @Implementation
    protected boolean setScaleFactorNative(long objPtr, float factor) {
        return factor > 0 && Media.constrain(dev(objPtr), "scale", factor);
    }

    /** In nanoseconds, as the frame interval its callbacks ask for. */
    @Implementation
    protected boolean setFrameIntervalNative(long objPtr, long interval) {
        return interval >= 0 && Media.constrain(dev(objPtr), "interval", interval);
    }

    @Implementation
    protected boolean setLowLatencyProfileNative(long objPtr, boolean enable) {
        return Media.constrain(dev(objPtr), "lowLatency", enable);
    }

    @Implementation
    protected void onFrameNative(long objPtr, VideoFrame frameBuffer, MediaFormat mediaFormat) {
        if (dev(objPtr) != null) Media.send(dev(objPtr), Handles.of(frameBuffer, Devices.Frame.class));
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
    protected boolean setPositionInLocalRendererNative(long objPtr, LocalRenderer renderer, int x, int y, int width, int height, long renderId) {
        return Media.place(dev(objPtr), renderer, x, y, width, height, renderId);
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
